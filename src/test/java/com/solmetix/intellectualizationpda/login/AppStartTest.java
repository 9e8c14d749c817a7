package com.solmetix.intellectualizationpda.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solmetix.intellectualizationpda.base.ActivityManager;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The manifest's App runs its main-process setup and the launcher entry opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appSetsUpInMainProcessAndLauncherOpensLogin() {
        App app = (App) RuntimeEnvironment.getApplication();
        // getAppContext throws unless onCreate found the main process by its name.
        assertSame(app, App.getAppContext());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        ResolveInfo login = null;
        for (ResolveInfo entry : entries) {
            if (entry.activityInfo.name.equals(LoginActivity.class.getName())) {
                login = entry;
            }
        }
        assertNotNull("LoginActivity is a MAIN/LAUNCHER entry", login);

        launcher.setClassName(app, login.activityInfo.name);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The lifecycle callbacks registered in the main process put it on the activity stack.
        assertEquals(activity, ActivityManager.getActivityManager().currentActivity());
    }
}
