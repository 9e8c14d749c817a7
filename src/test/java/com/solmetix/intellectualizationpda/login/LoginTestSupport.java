package com.solmetix.intellectualizationpda.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


/** Steps the login tests share. */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** Taps a view, then runs the main looper so ButterKnife's click debouncer re-arms. */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

}
