/*
 * Application subclass that, only in the process named after the package, registers itself for
 * activity lifecycle callbacks, stores the static instance, sets the default toast position and
 * starts crash reporting. The lifecycle callbacks add each BaseActivity to the shared
 * ActivityManager when it is created and remove it when it is destroyed; other activity types are
 * ignored. It also holds one BLE reader that screens share through getReader and setReader.
 */
package com.solmetix.intellectualizationpda.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ToastUtils;
import com.reader.ble.BU01_Reader;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static App instance;
    private ActivityManager mActivityManager;
    private boolean LinkedStatus = false;
    private BU01_Reader reader;


    public BU01_Reader getReader() {
        return reader;
    }

    public void setReader(BU01_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once in every process of the app, but setup happens only when
        // the current process name matches the package. In any other process, or when the name
        // lookup returns an empty string, instance stays null and getAppContext throws.
        if ("com.solmetix.intellectualizationpda".equals(getAppProcessName())) {

            registerActivityLifecycleCallbacks(this);
            if (instance == null)
                instance = this;
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, -50);
            mActivityManager = ActivityManager.getActivityManager();
            // This call replaces the earlier setGravity call, so toasts appear centered with a y
            // offset of -100.
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, -100);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);


        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes from secondary dex files
        // can be loaded.
        MultiDex.install(base);
    }

    /**
     * 全局唯一实例
     *
     * @return 应用全局
     */
    public static App getAppContext() {
        if (instance == null) {
            throw new RuntimeException("应用未启动!");
        }
        return instance;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof BaseActivity) {
            mActivityManager.addActivity((BaseActivity<BasePresenter>) activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof BaseActivity) {
            mActivityManager.removeActivity((BaseActivity<BasePresenter>) activity);
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid and
     * returns its name, or an empty string when none matches.
     */
    private String getAppProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        android.app.ActivityManager manager = (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
