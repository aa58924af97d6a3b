package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions.
 */
public class PermissionUtil {

    public static boolean isAllGranted(int[] grantResults) {
        // An empty result array counts as not granted; Android sends one when the request is
        // interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permission is held; otherwise asks for it (the answer comes to the activity's
     * onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean checkOrRequest(Activity activity, String permission, int requestCode) {
        // Before Android 6.0 (M), permissions are granted at install, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
