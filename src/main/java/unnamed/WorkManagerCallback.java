/*
 * Binder callback that receives either a byte-array result or an error string. DESCRIPTOR replaces
 * each $ in its literal with a dot.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface WorkManagerCallback extends IInterface {

    public static final String DESCRIPTOR = "androidx$work$multiprocess$IWorkManagerImplCallback".replace('$', '.');

    void onResult(byte[] answer) throws RemoteException;

    void onError(String error) throws RemoteException;
}
