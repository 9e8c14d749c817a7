package com.solmetix.intellectualizationpda.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Steps the login tests share. */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** Taps a view, then runs the main looper so ButterKnife's click debouncer re-arms. */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest toast's text. blankj ToastUtils shows a Toast built with new Toast(app) whose own
     * view carries the text in android.R.id.message, so ShadowToast.getTextOfLatestToast() stays
     * null for it; the text is read from that view.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
