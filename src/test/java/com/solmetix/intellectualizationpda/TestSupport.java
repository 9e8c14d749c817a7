package com.solmetix.intellectualizationpda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.base.api.ApiInterceptor;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;
import com.solmetix.intellectualizationpda.utils.AesUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.UpdateRoutes;

/**
 * Shared steps of the tests: the server stand-in on 127.0.0.1, the server setting pointing at it,
 * a logged-in user, and waiting for answers that arrive on the main looper.
 */
public final class TestSupport {
    public static final String ACCOUNT = "1001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts a fresh server stand-in and points the app's server setting and OkGo at it. */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        UpdateRoutes.pointOkGoAt(server);
        BaseSpUtils.getInstance().saveIpAddress("127.0.0.1");
        BaseSpUtils.getInstance().saveIpPort(String.valueOf(server.port()));
        BaseSpUtils.getInstance().saveIsHttps(false);
        BaseSpUtils.getInstance().saveDomain("");
        return server;
    }

    /** Logs the seeded user in as the login screen does and stores the user. */
    public static void login() {
        String password = AesUtil.encryptByte2Base64(PASSWORD.getBytes(), "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2");
        BaseBean<UserBean> bean = ApiInterceptor.getInstance().service.getToken(ACCOUNT, password).blockingFirst();
        BaseSpUtils.getInstance().setLoginUserInfo(bean.getData());
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The latest toast's text. blankj ToastUtils shows a Toast with its own view that carries the
     * text in android.R.id.message, so ShadowToast.getTextOfLatestToast() stays null for it.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The screen's fragment of the given type. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
