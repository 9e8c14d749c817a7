/*
 * Drives the temp-storage-to-division tab (index 2) of ScanProductInfoActivity against a
 * StubServer that each test starts, logs into and stops. A hat tag read twice and confirmed yields
 * a pig-count popup. That count then limits what a save can move from the hat to an ear tag. A
 * shortage is reported in a popup that also resets the tab. Each check reads the tab's fields, the
 * latest toast or dialog, or the pig count and rank that StorageTestSupport reads back for a tag.
 */
package com.solmetix.intellectualizationpda.scandata.storage;

import static com.solmetix.intellectualizationpda.scandata.storage.StorageTestSupport.pigNumber;
import static com.solmetix.intellectualizationpda.scandata.storage.StorageTestSupport.rankName;
import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.scandata.ScanProductInfoActivityTest;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;
import com.solmetix.intellectualizationpda.scandata.view.TempStorageToDivisionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The 暂存-分割 tab of the scan screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TempStorageToDivisionTest {
    /**
     * Both code fields show this text when empty, after a save and after a shortage reset.
     */
    private static final String SCAN_HINT = "PDA扫描时自动显示";
    private StubServer server;
    private ScanProductInfoActivity activity;
    private TempStorageToDivisionFragment tab;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        activity = ScanProductInfoActivityTest.start();
        tab = StorageTestSupport.selectTab(activity, 2, TempStorageToDivisionFragment.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oneEarTagAndOneHatWithOnePigSave() {
        Dialog tips = readHatTwice("E200HAT0001", "鲜肉一级");
        // E200HAT0001 carries one pig, so the popup reports 1.0.
        assertEquals("现在上面还有1.0头猪，是否继续操作？", text(tips, R.id.tips_popup_content));
        // Unlike the temporary-storage tab, this popup offers cancel, and cancelling closes it.
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tips_popup_cancel).getVisibility());
        tips.findViewById(R.id.tips_popup_cancel).performClick();
        assertFalse(tips.isShowing());

        click(R.id.temp_storage_division_rfid_type_radio_bg);
        scan("E200EAR0001");
        assertEquals("E200EAR0001", text(R.id.temp_storage_division_idnum));
        // An ear tag plus the hat's single pig is enough for this save to pass.
        click(R.id.temp_storage_division_save);

        TestSupport.waitFor(() -> "保存成功!".equals(toast()));
        assertEquals(SCAN_HINT, text(R.id.temp_storage_division_idnum));
        assertEquals(SCAN_HINT, text(R.id.temp_storage_division_marychrismes_idnum));
        // The pig went from the hat to the ear tag, which now has the hat's rank.
        assertEquals(0, pigNumber("E200HAT0001"), 0);
        assertEquals(1, pigNumber("E200EAR0001"), 0);
        assertEquals("鲜肉一级", rankName("E200EAR0001"));

        // The saved hat's count is gone with it: a new ear tag and a hat read once fall short.
        click(R.id.temp_storage_division_rfid_type_radio_bg);
        scan("E200EAR0009");
        click(R.id.temp_storage_division_merichrismas_type_radio_bg);
        scan("E200HAT0003");
        // A save with a shortfall brings up the shortage popup and moves nothing, so the new ear
        // tag keeps 0 pigs.
        click(R.id.temp_storage_division_save);
        assertEquals("钩子上猪的数量无法满足为扁担钩上的猪的数量为1，请重新分配扫描",
                text(ShadowDialog.getLatestDialog(), R.id.tips_popup_content));
        assertEquals(0, pigNumber("E200EAR0009"), 0);
    }

    @Test
    public void pigCountBelowOneShowsThePopupAndResets() {
        click(R.id.temp_storage_division_rfid_type_radio_bg);
        scan("E200EAR0002");
        click(R.id.temp_storage_division_save);
        // An ear tag alone is refused with 信息不完整! before any pig count is checked.
        assertEquals("信息不完整!", toast());

        // E200HAT0002 holds 0.5 pigs, below the 1 named in the popup text, so the save below fails
        // with the shortage popup.
        readHatTwice("E200HAT0002", "鲜肉二级").findViewById(R.id.tips_popup_confirm).performClick();
        click(R.id.temp_storage_division_save);

        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("钩子上猪的数量无法满足为扁担钩上的猪的数量为1，请重新分配扫描", text(tips, R.id.tips_popup_content));
        // The shortage popup offers only confirm, and showing it clears both code fields and the
        // product name.
        assertEquals(View.GONE, tips.findViewById(R.id.tips_popup_cancel).getVisibility());
        assertEquals(SCAN_HINT, text(R.id.temp_storage_division_idnum));
        assertEquals(SCAN_HINT, text(R.id.temp_storage_division_marychrismes_idnum));
        assertEquals("", text(R.id.temp_storage_division_rfid_product_name_value));
        // Nothing moved: the hat keeps 0.5 pigs and the ear tag 0.
        assertEquals(0.5, pigNumber("E200HAT0002"), 0);
        assertEquals(0, pigNumber("E200EAR0002"), 0);
    }

    /** Reads a hat tag into the first hat slot, then again and confirms; answers the pig count popup. */
    private Dialog readHatTwice(String hat, String productName) {
        click(R.id.temp_storage_division_merichrismas_type_radio_bg);
        scan(hat);
        // The first read fills the product name after a lookup. Only the second read of the same
        // tag raises the AlertDialog that is answered below.
        TestSupport.waitFor(() -> productName.equals(text(R.id.temp_storage_division_rfid_product_name_value)));
        scan(hat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pig-count popup comes after the positive answer, so this waits until a dialog
        // holding tips_popup_content is the latest one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tips_popup_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void scan(String epc) {
        StorageTestSupport.scan(activity, epc);
        TestSupport.waitFor(() -> true);
    }

    private void click(int id) {
        assertTrue(tab.getView().findViewById(id).performClick());
        TestSupport.waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /**
     * Reads text from a dialog, while the one-argument text reads from the tab's view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
