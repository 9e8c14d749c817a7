/*
 * Checks the server popup opened from the login screen's ipConfig button. Saving an IP or a domain
 * sets Utils.getBaseUrl, and reopening the popup shows the saved value on the tab it was saved
 * from. Invalid input leaves the popup open and no base URL set. Each save is done through the
 * popup's own views, found in its content view, so the whole path from typing to stored URL is
 * covered.
 */
package com.solmetix.intellectualizationpda.login;

import static com.solmetix.intellectualizationpda.login.LoginTestSupport.click;
import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;
import com.solmetix.intellectualizationpda.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login's ipConfig popup saves the IP or the domain, shows it again, and feeds getBaseUrl. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Each test opens a new login screen; no server is started, so the base URL begins unset.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Opens the popup and returns the latest popup the application has shown, after checking that
     * it is showing.
     */
    private PopupWindow openPopup() {
        click(activity.findViewById(R.id.ipConfig));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static TextView field(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private static TabLayout tabs(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.tablayout);
    }

    @Test
    public void ipThenDomainAreSavedShownAgainAndMadeTheBaseUrl() {
        // Nothing has been saved yet, so there is no base URL.
        assertNull(Utils.getBaseUrl());

        PopupWindow popup = openPopup();
        assertEquals(0, tabs(popup).getSelectedTabPosition());
        field(popup, R.id.ipAddress).setText("192.168.1.20");
        field(popup, R.id.ipPort).setText("8080");
        click(field(popup, R.id.isHttps));
        click(field(popup, R.id.save));
        assertFalse(popup.isShowing());
        assertEquals("https://192.168.1.20:8080/", Utils.getBaseUrl());

        // Reopening shows the IP tab with the saved address, port and https toggle restored.
        popup = openPopup();
        assertEquals(0, tabs(popup).getSelectedTabPosition());
        assertEquals("192.168.1.20", field(popup, R.id.ipAddress).getText().toString());
        assertEquals("8080", field(popup, R.id.ipPort).getText().toString());
        assertTrue(field(popup, R.id.isHttps).isSelected());

        // Selecting the second tab shows the domain layout and hides the IP one.
        tabs(popup).getTabAt(1).select();
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.lay_domain).getVisibility());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.lay_ip).getVisibility());
        field(popup, R.id.domain).setText("pda.example.com");
        click(field(popup, R.id.save));
        // The domain is saved as http with a trailing slash, taking the place of the earlier IP
        // URL.
        assertEquals("http://pda.example.com/", Utils.getBaseUrl());

        popup = openPopup();
        // After a domain save the popup reopens on the domain tab.
        assertEquals(1, tabs(popup).getSelectedTabPosition());
        assertEquals("pda.example.com", field(popup, R.id.domain).getText().toString());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.lay_ip).getVisibility());
    }

    @Test
    public void invalidIpAndDomainWithSchemeAreRefused() {
        PopupWindow popup = openPopup();
        // 300 is out of range for a part of an IPv4 address, so this address is refused.
        field(popup, R.id.ipAddress).setText("192.168.1.300");
        click(field(popup, R.id.save));
        assertEquals("请输入合法的IP地址", toast());
        assertTrue(popup.isShowing());
        assertNull(Utils.getBaseUrl());

        tabs(popup).getTabAt(1).select();
        field(popup, R.id.domain).setText("http://pda.example.com");
        click(field(popup, R.id.save));
        assertEquals("请输入合法的域名", toast());
        assertTrue(popup.isShowing());
        assertNull(Utils.getBaseUrl());

        // Cancel closes the popup without saving anything.
        click(field(popup, R.id.cancle));
        assertFalse(popup.isShowing());
    }
}
