/*
 * A mutable holder for the update server's record of the newest app version: its id, app code and
 * name, version string, download address and release notes. Only the version, download address and
 * description have getters; the id, code and name can be set but not read back through this class.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

/**
 * The update server's record of the newest app version.
 */
public class AppVersionInfo {

    private String id;
    private String appCode;
    private String appName;
    private String appVersion;
    private String appUpdateFile;//apk下载地址
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUpdateFile() {
        return appUpdateFile;
    }

    public void setAppUpdateFile(String appUpdateFile) {
        this.appUpdateFile = appUpdateFile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
