/*
 * Logs in, opens ScanRfidActivity, then restarts the server so the session held by the app is no
 * longer known. The next API call returns 401, which clears the stored user info and starts
 * LoginActivity with LOGINBACK set to true. A second 401 while that login screen is in front opens
 * no further one. Logging in again finishes the login screen with a success result code instead of
 * starting a new screen, leaves the scan screen open, and later calls are accepted.
 */
package com.solmetix.intellectualizationpda.login;

import static com.solmetix.intellectualizationpda.login.LoginTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.basket.ScanRfidActivity;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.constants.Constants;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Once the server has forgotten the session, the next call leads to login and back. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
    private StubServer server;
    /**
     * The scan screen's controller is kept so tearDown can run it through pause, stop and destroy
     * before the server is stopped.
     */
    private ActivityController<ScanRfidActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        server.stop();
    }

    /**
     * Makes one basket query and waits for its reply. Errors are swallowed, so a failed call never
     * sets the reply, and the code comes from the reply body.
     */
    private static int nextCallCode() {
        AtomicReference<BaseBean<?>> reply = new AtomicReference<>();
        ApiFactory.queryBasketProduct("B0001").subscribe(reply::set, e -> { });
        TestSupport.waitFor(() -> reply.get() != null);
        return reply.get().getCode();
    }

    @Test
    public void afterServerRestartNextCallOpensLoginWithBackAndLoginReturns() {
        server = TestSupport.startServer();
        TestSupport.login();
        screen = Robolectric.buildActivity(ScanRfidActivity.class).setup();

        // Stops the server and starts a new one, which no longer knows the session from
        // TestSupport.login.
        server.stop();
        server = TestSupport.startServer();
        assertEquals(401, nextCallCode());

        assertNull(BaseSpUtils.getInstance().getLoginUserInfo());
        // The 401 was reacted to from the scan screen, so the login intent is taken from that
        // activity's started intents.
        Intent toLogin = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra(Constants.LOGINBACK, false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnback).getVisibility());
        // with the login screen in front, another 401 opens no second one
        assertEquals(401, nextCallCode());
        assertNull(shadowOf(login).getNextStartedActivity().getComponent());

        ((EditText) login.findViewById(R.id.idnum)).setText(TestSupport.ACCOUNT);
        ((EditText) login.findViewById(R.id.pwd)).setText(TestSupport.PASSWORD);
        click(login.findViewById(R.id.loginbtn));
        TestSupport.waitFor(login::isFinishing);

        // Logging in again sets the success result code and starts no new screen, so the user goes
        // back to the scan screen, which is still open.
        assertEquals(Constants.CODE_LOGINSCUUESS, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("张三", BaseSpUtils.getInstance().getUser_name());
        assertFalse(screen.get().isFinishing());
        // the new session is accepted (the server answers about the basket, not 401)
        assertNotEquals(401, nextCallCode());
    }
}
