package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.belvetec.ang.ui.perappproxy.PerAppProxyViewModel;
import com.belvetec.ang.ui.simple.ZackAppsActivity;

/** ZackAppsActivity's result of the GET_INSTALLED_APPS permission request. */
public final class AppsPermissionCallback implements ActivityResultCallback {
    public final ZackAppsActivity target;

    public AppsPermissionCallback(ZackAppsActivity target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ZackAppsActivity zackAppsActivity = this.target;
        boolean granted = ((Boolean) obj).booleanValue();
        // The denied state is refreshed on every result, whether granted or not.
        boolean denied = zackAppsActivity.checkPermissionDenied();
        zackAppsActivity.permissionDenied.setValue(Boolean.valueOf(denied));
        if (granted) {
            PerAppProxyViewModel viewModel = zackAppsActivity.getViewModel();
            // Loading starts only once. The app list is reset first so no stale list is
            // shown.
            if (!viewModel.appsLoadStarted) {
                viewModel.apps = null;
                viewModel.loadApps(zackAppsActivity);
            }
        } else if (zackAppsActivity.permissionRequested && !zackAppsActivity.shouldShowRequestPermissionRationale("com.android.permission.GET_INSTALLED_APPS")) {
            zackAppsActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", zackAppsActivity.getPackageName(), null)));
        }
        // Reset so settings open only in response to a request this activity made.
        zackAppsActivity.permissionRequested = false;
    }
}
