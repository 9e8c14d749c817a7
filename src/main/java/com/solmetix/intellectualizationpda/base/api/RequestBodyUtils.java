/*
 * Builds OkHttp request bodies in four shapes: a URL-encoded form from a string map, a multipart
 * form with text fields plus files that all share the part name "Filedata", a multipart form whose
 * files each carry their own part name, and a raw JSON body. The methods are static and share no
 * state. Both multipart variants add the text parts first and then one file part per path. Each
 * file part gets a URL-encoded file name and a media type chosen from the path's ending.
 */
package com.solmetix.intellectualizationpda.base.api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 工具类
 */

public class RequestBodyUtils {

    /**
     * A null map gives an empty form. Null or empty values are added as "", so every key in the
     * map is sent.
     */
    public static RequestBody getRequestBody(ArrayMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(params.get(key))) {
                    builder.add(key, params.get(key));
                } else {
                    builder.add(key, "");
                }
            }
        }
        return builder.build();
    }

    /**
     * 获取图片上传的个文件体
     */
    public static RequestBody getRequestBody(List<String> files, ArrayMap<String, String> params) {
        // Text parts are added before file parts, so they come first in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                // As in the form body, a null value is sent as "".
                builder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
            }
        }
        // A null or empty list adds no file parts, which leaves a body of text fields only.
        if (files != null && files.size() > 0) {
            for (String path : files) {
                File file = new File(path);
                String fileName = file.getName();
                try {
                    // The name is URL-encoded as UTF-8, so "a b.jpg" becomes "a+b.jpg". If
                    // encoding throws, the raw name set above is kept.
                    fileName = URLEncoder.encode(file.getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The ending checks are case-sensitive. ".png" and ".PNG" match the PNG branch,
                // but ".JPG" or ".gif" fall through to the last branch, which also sends
                // image/jpeg.
                if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {//判断图片的类型
                    builder.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
                } else if (path.endsWith(".png") || path.endsWith(".PNG")) {
                    builder.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/png"), file));
                } else if (path.endsWith(".bmp")) {
                    builder.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/bmp"), file));
                } else {
                    // Any ending not matched above, including ".JPG" and ".Png", is sent as
                    // image/jpeg.
                    builder.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
            }
        }
        return builder.build();
    }

    public static RequestBody getRequestBody(ArrayMap<String, String> files, ArrayMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                // As in the form body, a null value is sent as "".
                builder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
            }
        }
        if (files != null && files.size() > 0) {
            for (String key : files.keySet()) {
                // Each map key becomes the part name of its file, so files under different keys
                // arrive as separate fields.
                String path = files.get(key);
                File file = new File(path);
                String fileName = file.getName();
                try {
                    fileName = URLEncoder.encode(file.getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {//判断图片的类型
                    builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
                } else if (path.endsWith(".png") || path.endsWith(".PNG")) {
                    builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/png"), file));
                } else if (path.endsWith(".bmp")) {
                    builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/bmp"), file));
                } else {
                    builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
            }
        }
        return builder.build();
    }

    /**
     * The string is sent as the body unchanged, with a UTF-8 JSON content type. FormBody.create is
     * the static create inherited from RequestBody.
     */
    public static RequestBody getRequestBody(String json) {
        return FormBody
                .create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
