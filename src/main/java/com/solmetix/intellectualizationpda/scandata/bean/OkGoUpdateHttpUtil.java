/*
 * Implements update-app's HttpManager download hook with OkGo. The file is fetched by GET into the
 * given path and file name, and OkGo's success and error callbacks are passed on to update-app's
 * FileCallback.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * update-app的网络请求，通过OkGo下载apk
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // String.valueOf turns the exception into text, so a missing exception arrives as
                // the text null.
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }
}
