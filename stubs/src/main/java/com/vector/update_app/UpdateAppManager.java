/*
 * Stand-in for update-app's UpdateAppManager (com.vector.update_app.UpdateAppManager): download
 * fetches the bean's APK through the bean's HttpManager into its target path, then asks Android to
 * install it with an ACTION_VIEW intent for the file (through this stand-in's FileProvider from
 * Android 7 on, as the library does; the app's manifest declares it and the install permission).
 */
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class UpdateAppManager {
    private static final String TAG = "UpdateAppManager";

    public static void download(final Context context, UpdateAppBean bean, final DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || !fileName.endsWith(".apk")) {
            fileName = context.getPackageName() + ".apk";
        }
        bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onResponse(File file) {
                install(context, file);
            }

            @Override
            public void onError(String error) {
                Log.w(TAG, "download failed: " + error);
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** The download's listener; the app passes none. */
    public interface DownloadCallback {
    }
}
