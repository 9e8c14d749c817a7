/*
 * Checks a remote service for a newer app version and, when one exists, asks the user before
 * downloading the new APK. checkUpdate posts the installed version name as JSON, copies the
 * reply's appVersion map into a VersionInfo and passes it to checkHasNewVersion, which compares
 * dotted versions segment by segment. A newer server version opens a confirm dialog whose positive
 * button calls appUpdate with the file URL from the reply. appUpdate downloads into the directory
 * picked by downloadPath. Every step uses the one Context given to the constructor.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;

import java.util.HashMap;
import java.util.Map;

public class UpdateManager {


	/*
	* App 版本更新
	* */
    private Context context;

    public UpdateManager(Context baseActivity) {
        context = baseActivity;
    }

    //版本检测
    public void checkUpdate() {
        // The body names the app, the installed version and the OS, and is sent as a JSON string
        // rather than as form fields.
        Map<String, String> params = new HashMap<>();
        params.put("appCodeStr", "app-slaughter-pdadist");
        params.put("appVerStr", getApkVersion());
        params.put("osVerStr", "android");

        Gson gson = new Gson();
        String json = gson.toJson(params);

        // The request runs asynchronously, so checkUpdate returns before any reply or dialog;
        // everything after this happens in the callback.
        OkGo.<String>post("https://updates.example/api/admin/myAppMobileVersion/checkUpdate")
                .upJson(json)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        VersionInfo _versionInfo = new VersionInfo();
                        try {
                            //先转Map
                            Map<String, Object> entity = gson.fromJson(result, Map.class);
                            Map<String, Object> map = (Map<String, Object>) entity.get("appVersion");

                            _versionInfo.getAppVersion().setId((String) map.get("id"));
                            _versionInfo.getAppVersion().setAppCode((String) map.get("appCode"));
                            _versionInfo.getAppVersion().setAppName((String) map.get("appName"));
                            _versionInfo.getAppVersion().setAppVersion((String) map.get("appVersion"));
                            _versionInfo.getAppVersion().setAppUpdateFile((String) map.get("appUpdateFile"));
                            _versionInfo.getAppVersion().setDescription((String) map.get("description"));

                            // The version comparison runs inside this try, so a
                            // NumberFormatException from a non-numeric segment is caught and
                            // logged too, and no dialog appears.
                            checkHasNewVersion(_versionInfo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }



    /**
     * app更新
     *
     * @param url apk下载路径
     */
    public void appUpdate(String url) {
        // The bean tells the update library where to fetch the APK, where to save it and which
        // HTTP transport to use, here an OkGoUpdateHttpUtil instance.
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(url);
        updateAppBean.setTargetPath(downloadPath());//apk下载路径
        updateAppBean.setHttpManager(new OkGoUpdateHttpUtil());
        // The third argument is null, so no download progress or completion callback is registered
        // from here.
        UpdateAppManager.download(context, updateAppBean, null);
    }


    //下载路径
    private String downloadPath() {
        String path = "";
        // Internal cache is used only when external storage is both not mounted and removable;
        // otherwise the external cache is tried first.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
            path = context.getCacheDir().getAbsolutePath();
        } else {
            try {
                // getExternalCacheDir returns null when external storage is unavailable, so this
                // throws; the catch leaves path empty and the Downloads fallback below applies.
                path = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * 检测是否有更新
     *
     * @param versionInfo 远程版本记录
     */
    private void checkHasNewVersion(VersionInfo versionInfo) {
        boolean _hasNew = false;
        String cVersion = getApkVersion();
        String sVersion = versionInfo.getAppVersion().getAppVersion();

        // split takes a regular expression, so the dot is escaped; an unescaped dot matches every
        // character and leaves an empty array.
        String[] currentVersions = cVersion.split("\\.");
        String[] serverVersions = sVersion.split("\\.");

        //各段版本号按数值比较，第一个不同的段决定新旧
        for (int i = 0; i < serverVersions.length; i++) {
            // Only segments present in both versions are compared: server 1.3.0 against current
            // 1.2.9 gives diff 1 at index 1 and reports an update, while server 1.2.1 against
            // current 1.2 stops at index 2 with no difference and reports none.
            if (i > currentVersions.length - 1) break;
            int diff = Integer.parseInt(serverVersions[i]) - Integer.parseInt(currentVersions[i]);
            if (diff != 0) {
                _hasNew = diff > 0;
                break;
            }
        }

        if (_hasNew) {
            showTip(versionInfo);
        }
    }

    /**
     * 更新确认框
     * @param versionInfo
     */
    private void showTip(final VersionInfo versionInfo) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(versionInfo.getAppVersion().getDescription()+",是否升级？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener keeps the VersionInfo it was built with, so the download
                        // uses that record's appUpdateFile URL.
                        appUpdate(versionInfo.getAppVersion().getAppUpdateFile());
                    }
                })
                .show();
    }


    //获取版本号
    private String getApkVersion() {
        // The versionName read here is both sent to the server and used for the comparison, so
        // both steps see the same value.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

}
