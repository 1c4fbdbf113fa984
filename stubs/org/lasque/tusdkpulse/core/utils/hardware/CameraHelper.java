// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.core.utils.hardware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

public final class CameraHelper {
    private CameraHelper() {
    }

    /** Shows an alert and answers true when the device has no camera. */
    public static boolean showAlertIfNotSupportCamera(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false;
        new AlertDialog.Builder(activity)
                .setTitle("无法使用相机")
                .setMessage("此设备没有可用的相机")
                .setPositiveButton("确定", null)
                .show();
        return true;
    }
}
