/*
 * Wraps one private SharedPreferences file in a singleton tied to the current App context. Each
 * setter writes one key with apply, so a later read in the process sees the value at once while
 * the disk write happens in the background. Each getter returns a fixed default when the key is
 * absent: an empty string, false or null. The logged-in user is stored as Gson JSON and parsed
 * again on every read.
 */
package com.solmetix.intellectualizationpda.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solmetix.intellectualizationpda.constants.Constants;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;

/**
 * The app's stored settings: the remembered login, the logged-in user and the server setting.
 */
public class BaseSpUtils {
    /**
     * These keys are kept here rather than in Constants, but they live in the same preferences
     * file.
     */
    private static final String SP_SERVICE_HTTPS = "service_https";
    private static final String SP_SERVICE_DOMAIN = "service_domain";
    private static BaseSpUtils instance;
    private final App app;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private BaseSpUtils(App app) {
        this.app = app;
        sp = app.getSharedPreferences(Constants.SP_USER, Context.MODE_PRIVATE);
    }

    public static synchronized BaseSpUtils getInstance() {
        // Rebuilds the instance when App.getAppContext() returns a different object than the one
        // it was built with, so reads and writes go through the current context's preferences.
        if (instance == null || instance.app != App.getAppContext()) {
            instance = new BaseSpUtils(App.getAppContext());
        }
        return instance;
    }

    public void saveUserName(String userName) {
        sp.edit().putString(Constants.SP_USERNAME, userName).apply();
    }

    public String getUserName() {
        return sp.getString(Constants.SP_USERNAME, "");
    }

    public void savePwd(String pwd) {
        sp.edit().putString(Constants.SP_USERPWD, pwd).apply();
    }

    public String getPwd() {
        return sp.getString(Constants.SP_USERPWD, "");
    }

    public void setLoginUserInfo(UserBean userBean) {
        sp.edit().putString(Constants.USER_INFO, gson.toJson(userBean)).apply();
    }

    public UserBean getLoginUserInfo() {
        // A null default marks that no user is stored, so parsing runs only when JSON exists.
        String json = sp.getString(Constants.USER_INFO, null);
        // Each call parses a new UserBean, so changes to the returned object are not stored until
        // it is passed to setLoginUserInfo.
        return json == null ? null : gson.fromJson(json, UserBean.class);
    }

    /**
     * The logged-in user's name, or null when nobody is logged in.
     */
    public String getUser_name() {
        UserBean userBean = getLoginUserInfo();
        return userBean == null ? null : userBean.getUserName();
    }

    public void saveIpAddress(String ip) {
        sp.edit().putString(Constants.SP_SERVICE_IP, ip).apply();
    }

    public String getIpAddress() {
        // An empty string means no server address was saved.
        return sp.getString(Constants.SP_SERVICE_IP, "");
    }

    public void saveIpPort(String port) {
        sp.edit().putString(Constants.SP_SERVICE_PORT, port).apply();
    }

    public String getIpPort() {
        return sp.getString(Constants.SP_SERVICE_PORT, "");
    }

    public void saveIsHttps(boolean isHttps) {
        sp.edit().putBoolean(SP_SERVICE_HTTPS, isHttps).apply();
    }

    public boolean getIsHttps() {
        return sp.getBoolean(SP_SERVICE_HTTPS, false);
    }

    public void saveDomain(String domain) {
        sp.edit().putString(SP_SERVICE_DOMAIN, domain).apply();
    }

    public String getDomain() {
        return sp.getString(SP_SERVICE_DOMAIN, "");
    }

    /**
     * Forgets the logged-in user. The server setting and the remembered id stay.
     */
    public void clearAll() {
        sp.edit().remove(Constants.USER_INFO).apply();
    }
}
