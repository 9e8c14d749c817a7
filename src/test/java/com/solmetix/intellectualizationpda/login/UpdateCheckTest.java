/*
 * Checks the update check the login screen makes when it opens. An OkGo interceptor counts
 * responses for checkUpdate, and openAndAwaitCheck waits until at least one has come back and no
 * call is still running. It then runs the main looper so the answer is handled before the dialogs
 * are checked. A newer version brings up an offer, and confirming it downloads the APK and hands
 * it to the installer. For a version that is the same or older, the server's version is set
 * through an HTTP route and no dialog may appear.
 */
package com.solmetix.intellectualizationpda.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;
import stubserver.UpdateRoutes;

/** The login screen asks the update server and offers a newer version's APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Counts checkUpdate responses that have passed through the interceptor; it is reset for each
     * round of the version loop.
     */
    private final AtomicInteger checks = new AtomicInteger();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The interceptor counts after proceed returns, so the count goes up only once a response
        // exists.
        OkGo.setOkHttpClient(OkGo.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().endsWith("/checkUpdate")) {
                checks.incrementAndGet();
            }
            return response;
        }).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the login screen and waits until the update check's answer has been handled. */
    private LoginActivity openAndAwaitCheck() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A count above 0 alone is not enough: the wait also needs no running OkHttp calls, so a
        // download or callback still in progress is not missed before the looper runs.
        TestSupport.waitFor(() -> checks.get() > 0 && OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newerVersionOffersUpgradeAndConfirmingDownloadsApkAndAsksToInstall() throws Exception {
        // The expected version and APK size come from the server's update seed, so the test
        // follows whatever that seed holds.
        JsonObject seed = StubServer.seed("update").getAsJsonObject();
        String version = seed.getAsJsonObject("appVersion").get("appVersion").getAsString();
        LoginActivity activity = openAndAwaitCheck();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith(",是否升级？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the waitFor lambda keep the install intent, since a local
        // variable it captures must stay unchanged.
        Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> {
            // Started intents are taken one at a time, so any that are not ACTION_VIEW are skipped
            // until the install intent appears.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The expected bytes are generated again from the seed's version and size and compared
        // with the file saved in the external cache.
        byte[] served = UpdateRoutes.apk(version, seed.get("apkSizeBytes").getAsInt());
        File apk = new File(activity.getExternalCacheDir(), "app-slaughter-pdadist.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // the installer is handed that file through the app's FileProvider
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is handed over through the app's update FileProvider with read permission, and
        // the URI ends with the APK's file name.
        assertEquals(activity.getPackageName() + ".updatefileprovider", install[0].getData().getAuthority());
        assertEquals(apk.getName(), install[0].getData().getLastPathSegment());
    }

    @Test
    public void sameOrOlderVersionOffersNothing() throws Exception {
        // installed: 1.0; 0.9 is older even though its second part is higher
        for (String version : new String[]{"1.0", "0.9"}) {
            // Sets the version the server reports, and expects 200 before the screen is opened.
            Request setVersion = new Request.Builder()
                    .url("http://127.0.0.1:" + server.port() + "/stub/update/version?appVersion=" + version).build();
            try (Response response = new OkHttpClient().newCall(setVersion).execute()) {
                assertEquals(200, response.code());
            }
            // Resetting the count makes openAndAwaitCheck wait for this round's check, not the one
            // before.
            checks.set(0);
            openAndAwaitCheck();
            // The version is used as the assertion message, so a failure names the round that
            // brought up a dialog.
            assertNull(version, ShadowDialog.getLatestDialog());
        }
    }
}
