/*
 * Requests at runtime every manifest permission that is not held yet, and after the system dialog
 * lists the refused ones in a toast. FCheckPermission must be called with the activity that will
 * receive onRequestPermissionsResult, and that callback must be forwarded here with its arguments.
 * REQUEST_CODE ties the two together, so answers to other requests are ignored.
 */
package com.jiguang.mgame.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    public static final int REQUEST_CODE = 10;

    /**
     * Asks for each permission of the manifest that is not granted yet. Install-time permissions
     * are granted by the system, so what is left are the runtime (dangerous) ones.
     */
    public static void FCheckPermission(Activity activity) {
        // Stays empty when the package lookup fails, so nothing is requested in that case.
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions gets null here, not an empty array.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("FCheckPermission:" + e);
        }
        // When everything is already granted, no request is made and no dialog appears.
        if (!missing.isEmpty()) {
            Logger.d("FCheckPermission request:" + missing);
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<String>();
        // Bounded by both arrays, because an interrupted request can deliver empty arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Logger.d("permission " + permissions[i] + ":" + grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (!refused.isEmpty()) {
            // One toast lists every refused permission, for example "Permission refused:
            // [android.permission.CAMERA]".
            Toast.makeText(activity, "Permission refused: " + refused, Toast.LENGTH_LONG).show();
        }
    }
}
