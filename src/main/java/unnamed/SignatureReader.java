/*
 * Emoji compat config helper that reads a package's signing signatures via getPackageInfo with
 * GET_SIGNATURES, letting an unknown package surface as NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

public final class SignatureReader extends DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper {
    /**
     * The byte argument is not used.
     */
    public SignatureReader(byte b) {
        super();
    }

    @Override
    public final Signature[] getSigningSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Without GET_SIGNATURES the signatures field is not filled.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
