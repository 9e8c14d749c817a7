/*
 * Runs one permission request at a time through static state. requestPermissionsResult stores the
 * request code and listener, then calls the listener at once if every permission is already
 * granted, or else asks Android. The activity must forward its own onRequestPermissionsResult to
 * the method of the same name here, which answers only when the code matches the stored one. A
 * second request before the answer arrives replaces the first request's code and listener.
 * showTipsDialog stands apart from this and only sends the user to the app's settings page.
 */
package com.solmetix.intellectualizationpda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and hands the answer to one listener.
 */
public class MPermissionUtils {
    /**
     * Stays -1 until the first request, so results arriving before then are ignored.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        // The code and listener are stored even when the permissions are already granted and
        // Android is never asked.
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        if (allGranted(activity, permissions)) {
            listener.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or for a time when no listener is stored, are dropped.
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        // An empty grantResults array counts as denied. [GRANTED, DENIED] also ends false, because
        // one denial clears the flag for good.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mOnPermissionListener.onPermissionGranted();
        } else {
            mOnPermissionListener.onPermissionDenied();
        }
    }

    /**
     * Returns true for an empty array, so a request with no permissions goes straight to
     * onPermissionGranted.
     */
    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells why the app needs the permissions and leads to its settings page.
     */
    public static void showTipsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Opens the system details page of this app's own package, where the user can
                    // grant the permissions.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }).show();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
