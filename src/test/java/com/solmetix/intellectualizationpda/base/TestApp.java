package com.solmetix.intellectualizationpda.base;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates (src/test/resources/robolectric.properties): the manifest's
 * App, run unchanged, after dropping the App.instance an earlier test left behind. Robolectric
 * creates a new application for every test in the same class loader, and App keeps only the first
 * one ("if (instance == null)"), so without this App.getAppContext() would hand every later test
 * the first test's application, and the settings stored through it (server, logged-in user)
 * would leak from test to test.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field instance = App.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
