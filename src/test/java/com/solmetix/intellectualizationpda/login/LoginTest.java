/*
 * Runs the login screen against a local server started by TestSupport: input checks in the order
 * they are made, wrong and right passwords, remembered credentials, the password eye and clear
 * button, the back button, and the permission request. Each test opens LoginActivity with an
 * optional intent, types into fields, clicks through the shared click helper so the looper runs,
 * and then checks toasts and the values stored in BaseSpUtils. Network answers come back
 * asynchronously, so results that depend on the server are awaited with waitFor.
 */
package com.solmetix.intellectualizationpda.login;

import static com.solmetix.intellectualizationpda.login.LoginTestSupport.click;
import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.basket.ScanRfidActivity;
import com.solmetix.intellectualizationpda.constants.Constants;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** Login and its permissions on the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Stays null in a test that never starts a server, and the first test starts it only partway
     * through, so tearDown checks for null.
     */
    private StubServer server;
    private LoginActivity activity;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A null intent opens the screen the way a normal launch does; a LOGINBACK extra is used for
     * the return-to-login case.
     */
    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void missingServerIdOrPasswordIsToldBeforeLoggingIn() {
        // The screen is opened before any server is started, so the first click is refused with
        // the server address toast.
        activity = open(null);
        click(activity.findViewById(R.id.loginbtn));
        assertEquals("请配置IP或域名", toast());

        server = TestSupport.startServer();
        // An id of only spaces is refused as missing, so the id is trimmed before it is checked.
        type(R.id.idnum, "  ");
        click(activity.findViewById(R.id.loginbtn));
        assertEquals("请输入工号", toast());

        type(R.id.idnum, TestSupport.ACCOUNT);
        click(activity.findViewById(R.id.loginbtn));
        assertEquals("请输入密码", toast());
        assertNull(BaseSpUtils.getInstance().getLoginUserInfo());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensBasketScreen() {
        server = TestSupport.startServer();
        activity = open(null);
        type(R.id.idnum, TestSupport.ACCOUNT);
        type(R.id.pwd, "654321");
        // The tap turns the remember box off, so the failed login below must leave the stored id
        // and password empty.
        click(activity.findViewById(R.id.record_pwd_txt));
        assertFalse(((CheckBox) activity.findViewById(R.id.record_pwd)).isChecked());
        click(activity.findViewById(R.id.loginbtn));

        // The wrong password is rejected by the server, and its message is shown as a toast; the
        // screen stays open and no user info is stored.
        TestSupport.waitFor(() -> "密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(BaseSpUtils.getInstance().getLoginUserInfo());
        // not remembered
        assertEquals("", BaseSpUtils.getInstance().getUserName());
        assertEquals("", BaseSpUtils.getInstance().getPwd());

        // Turns remembering back on, so the successful login stores the account and password that
        // are checked at the end.
        click(activity.findViewById(R.id.record_pwd_txt));
        type(R.id.pwd, TestSupport.PASSWORD);
        click(activity.findViewById(R.id.loginbtn));

        // On success the screen finishes, stores the user name the server returned and starts
        // ScanRfidActivity.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("登录成功!", toast());
        assertEquals("张三", BaseSpUtils.getInstance().getUser_name());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanRfidActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TestSupport.ACCOUNT, BaseSpUtils.getInstance().getUserName());
        assertEquals(TestSupport.PASSWORD, BaseSpUtils.getInstance().getPwd());
    }

    @Test
    public void rememberedLoginShownPasswordToggleClearIdAndBackOnlyWhenLoginBack() {
        // Credentials saved beforehand fill both fields and tick the remember box; without the
        // LOGINBACK extra the back button is hidden.
        BaseSpUtils.getInstance().saveUserName(TestSupport.ACCOUNT);
        BaseSpUtils.getInstance().savePwd(TestSupport.PASSWORD);
        activity = open(null);
        assertEquals(TestSupport.ACCOUNT, text(R.id.idnum));
        assertEquals(TestSupport.PASSWORD, text(R.id.pwd));
        assertTrue(((CheckBox) activity.findViewById(R.id.record_pwd)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.btnback).getVisibility());

        View eye = activity.findViewById(R.id.checkpwd);
        EditText pwd = activity.findViewById(R.id.pwd);
        // The eye toggles its selected state and switches the password field between shown and
        // masked text.
        click(eye);
        assertTrue(eye.isSelected());
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(eye);
        assertFalse(eye.isSelected());
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Clearing the id also hides the clear button.
        click(activity.findViewById(R.id.clear_text));
        assertEquals("", text(R.id.idnum));
        assertEquals(View.GONE, activity.findViewById(R.id.clear_text).getVisibility());

        // Opening with LOGINBACK set to true shows the back button.
        Intent back = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(Constants.LOGINBACK, true);
        assertEquals(View.VISIBLE, open(back).findViewById(R.id.btnback).getVisibility());
    }

    @Test
    public void refusedPermissionShowsTipsDialog_grantedOnesAreNotAskedAgain() {
        activity = open(null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1 is the code the result is passed back with below.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Only the first result is set to denied; all the rest are granted.
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1, request.requestedPermissions, results);

        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        TextView message = tips.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("当前应用缺少必要权限"));

        // With every permission already granted, the new screen makes no request, so the last
        // requested permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity = open(null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
