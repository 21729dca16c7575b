package unnamed

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.belvetec.ang.ui.simple.SimpleActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The drawer's shares: a text as a QR code in a dialog, or on the clipboard. */
object QrCodeHelper {
    /** Shows the text's QR code with the text under it. */
    @JvmStatic
    fun showQrCodeDialog(activity: SimpleActivity, text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        val image = ImageView(activity)
        image.setImageBitmap(Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
        AlertDialog.Builder(activity).setView(image).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

/** One entry of the share sheet: what it is called and the text it shares. */
class ShareEntry(@JvmField val label: String, @JvmField val text: String)
