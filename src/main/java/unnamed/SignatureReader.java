package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureReader extends ByteStringUtil {
    public SignatureReader(byte b) {
        super(b);
    }

    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is GET_SIGNATURES. Without it the signatures field is not filled.
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
