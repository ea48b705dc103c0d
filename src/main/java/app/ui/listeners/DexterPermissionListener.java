/*
 * Receives the outcome of the permission request started by ConfigResponseListener and moves
 * startup forward by scheduling an OpenFirstScreenTask after a one-second delay.
 */
package app.ui.listeners;

import android.os.Handler;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class DexterPermissionListener implements MultiplePermissionsListener {
    public final ConfigResponseListener owner;

    public DexterPermissionListener(ConfigResponseListener configResponseListener) {
        this.owner = configResponseListener;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        // Continues the request straight away, with no explanation step.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // The report is not inspected, so granted and denied permissions take the same path; the
        // Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new OpenFirstScreenTask(17, this), 1000);
    }
}
