/*
 * Groups a hot-update resource version string with a nested app version record; UpdateManager
 * fills and reads only the nested record.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class VersionInfo {

    private String appWgtVersion = "";//热更资源包版本
    /**
     * It is created eagerly, so getAppVersion returns null only after setAppVersion(null);
     * UpdateManager calls its setters right after construction and depends on this.
     */
    private AppVersionInfo appVersion = new AppVersionInfo();//APP版本

    public String getAppWgtVersion() {
        return appWgtVersion;
    }

    public void setAppWgtVersion(String appWgtVersion) {
        this.appWgtVersion = appWgtVersion;
    }

    public AppVersionInfo getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionInfo appVersion) {
        this.appVersion = appVersion;
    }


}
