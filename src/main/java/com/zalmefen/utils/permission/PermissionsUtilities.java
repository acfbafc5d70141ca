/*
 * Wraps Android runtime-permission checks and requests around ContextCompat and ActivityCompat.
 * The has* methods only read the current grant state. The request* methods check first and, when
 * something is missing, ask the system to prompt; the answer arrives later in the activity's
 * onRequestPermissionsResult under the request code passed here. hasBasePermissions and
 * requestBaseAppPermissions pick the same OS-level-dependent array, so they stay in step.
 */
package com.zalmefen.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionsUtilities {

    /**
     * Request codes come back to onRequestPermissionsResult so the caller can tell which request
     * is answering, so each must stay distinct.
     */
    public static final int REQUEST_CODE_BASE_PERMISSIONS = 100;

    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_AND_CAMERA = 101;

    public static final int REQUEST_CODE_WRITE_READ_EXTERNAL_STORAGE = 102;

    public static final int REQUEST_CODE_CAMERA = 103;

    public static final int REQUEST_CODE_LOCATION = 104;

    private static final String[] basePermissionsList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Chosen from Android 10 (API 29) on, adding fine location to the storage permission of the
     * older list.
     */
    private static final String[] basePermissionsListA10 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestBaseAppPermissions(Activity activity) {
        // No dialog is shown when everything is granted; otherwise the whole level-dependent list
        // is requested, not only the missing entries.
        if (!hasBasePermissions(activity)) {
            String[] basePermissionsList = isAtLeastAndroid10() ?
                    PermissionsUtilities.basePermissionsListA10 : PermissionsUtilities.basePermissionsList;
            ActivityCompat.requestPermissions(activity, basePermissionsList, REQUEST_CODE_BASE_PERMISSIONS);
        }
    }

    public static boolean hasBasePermissions(Context context) {
        String[] basePermissionsList = isAtLeastAndroid10() ?
                PermissionsUtilities.basePermissionsListA10 : PermissionsUtilities.basePermissionsList;
        // Stops at the first permission not granted; true only when every entry of the chosen list
        // is granted.
        for (String permission : basePermissionsList) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        // An empty array returns true, since the loop has nothing to reject.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean requestCameraPermissions(Activity activity) {
        // True means already granted; false means an asynchronous request under
        // REQUEST_CODE_CAMERA was started, not that the user refused.
        if (hasCameraPermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        return false;
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    //request write and read external storage
    public static boolean requestStoragePermissions(Activity activity) {
        // Both read and write must be granted for true; if either is missing, both are requested
        // together and false is returned.
        if (hasPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_READ_EXTERNAL_STORAGE);
        return false;
    }

    public static void showAppSettings(Context context) {
        // A null context returns without opening anything.
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI points the details screen at this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static boolean isAtLeastAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
