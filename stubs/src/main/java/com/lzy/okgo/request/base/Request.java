/*
 * Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): builds the okhttp3
 * request, runs it on OkGo's client and hands the converted answer to the callback on the main
 * thread; a failed call or a non-2xx status goes to onError.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T> {
    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final AbsCallback<T> callback) {
        OkGo.getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.runOnMain(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("HTTP " + response.code() + " " + url);
                        OkGo.runOnMain(() -> callback.onError(Response.<T>error(e)));
                        return;
                    }
                    T body = callback.convertResponse(response);
                    OkGo.runOnMain(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    OkGo.runOnMain(() -> callback.onError(Response.<T>error(e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
