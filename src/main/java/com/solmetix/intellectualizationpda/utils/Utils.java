package com.solmetix.intellectualizationpda.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solmetix.intellectualizationpda.base.BaseSpUtils;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The API base URL from the server setting: the domain when one is set, else http or https,
     * the IP and the port if any. Null when neither is set.
     */
    public static String getBaseUrl() {
        BaseSpUtils sp = BaseSpUtils.getInstance();
        if (!TextUtils.isEmpty(sp.getDomain())) {
            return "http://" + sp.getDomain() + "/";
        }
        if (TextUtils.isEmpty(sp.getIpAddress())) {
            return null;
        }
        String port = TextUtils.isEmpty(sp.getIpPort()) ? "" : ":" + sp.getIpPort();
        return (sp.getIsHttps() ? "https://" : "http://") + sp.getIpAddress() + port + "/";
    }
}
