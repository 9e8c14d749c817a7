package com.solmetix.intellectualizationpda.base;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The application Robolectric creates for every test (src/test/resources/robolectric.properties):
 * the manifest's App, run unchanged, after two statics that outlive a test in Robolectric's shared
 * class loader are put back as a freshly started process has them.
 * - App.instance: App keeps only the first application ("if (instance == null)"), so without this
 *   App.getAppContext() would hand every later test the first test's application, and the settings
 *   stored through it (server, logged-in user) would leak from test to test.
 * - ButterKnife's DebouncingOnClickListener.enabled: a click turns it off until a posted runnable
 *   turns it on again; when a test ends before the main looper runs that runnable, Robolectric drops
 *   it, and every bound click in every later test would be ignored.
 * - ActivityManager's stack: activities a test never destroyed would stay the "current" one.
 * - OkGo's client: the update check asks a fixed host; until TestSupport.startServer points it at
 *   the server stand-in, it fails here without leaving the machine.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        setStatic(App.class, "instance", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((List<?>) getField(ActivityManager.getActivityManager(), "activities")).clear();
        OkGo.setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no update server in this test");
        }).build());
        super.onCreate();
    }

    private static Object getField(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
