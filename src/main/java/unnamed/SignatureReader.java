package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

public final class SignatureReader extends DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper {
    public SignatureReader(byte b) {
        super();
    }

    @Override
    public final Signature[] getSigningSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is GET_SIGNATURES. Without it the signatures field is not filled.
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
