/*
 * Stand-in for update-app's HTTP interface (com.vector.update_app.HttpManager): the app supplies
 * the implementation that fetches the APK.
 */
package com.vector.update_app;

import java.io.File;

public interface HttpManager {

    /** Downloads url to path/fileName and reports the file or the failure. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }
}
