/*
 * Tests RemoveAcidFragment, the first tab of ScanProductInfoActivity, through its views. A key-523
 * read fills the tag field, pickers set the level and track, and the save button stores them.
 * Results are checked on the server through productRank: a saved tag gains a rank, while an
 * unsaved or refused one has none. setUp waits for the presenter's lists (2 tracks, 3 levels)
 * before any picker opens. A repeat scan of a known tag brings up a confirmation, whose positive
 * button loads the saved rank and whose negative button clears the form.
 */
package com.solmetix.intellectualizationpda.scandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rfid.RFIDReaderHelper;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.api.ApiInterceptor;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;
import com.solmetix.intellectualizationpda.scandata.view.RemoveAcidFragment;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 排酸库 tab: tag, rank lookup, level and track pickers, the two-step save. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAcidFragmentTest {
    /**
     * The idnum text while no tag is held; its return after a save or a cancel shows that the form
     * was reset.
     */
    private static final String PLACEHOLDER = "PDA扫描时自动显示";
    private StubServer server;
    private ScanProductInfoActivity activity;
    private RemoveAcidFragment tab;
    /**
     * Time of the last completed scan, used by scan to space reads out.
     */
    private long lastScan;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        activity = ScanProductInfoActivityTest.start();
        tab = TestSupport.fragment(activity, RemoveAcidFragment.class);
        TestSupport.waitFor(() -> tab.mPresenter.getTrackNumberList().size() == 2
                && tab.mPresenter.getProductLevelList().size() == 3);
    }

    @After
    public void tearDown() {
        RFIDReaderHelper.setTagsInField();
        server.stop();
    }

    @Test
    public void newTagSavesLevelThenRecordAndItsRankComesBack() {
        scan("E200ACID0001");
        // No rank before saving, so the rank found later comes from this save.
        assertNull(rank("E200ACID0001"));
        pick(R.id.show_product_level, "二级(带蹄)");
        // The level field shows a display name that differs from the picker row's label.
        assertEquals("鲜肉二级", text(R.id.level));
        pick(R.id.track_num, "T02");
        click(R.id.remove_acid_save);
        // The record is saved only after the level; then the form resets.
        TestSupport.waitFor(() -> PLACEHOLDER.equals(text(R.id.idnum)));
        assertEquals("保存成功!", TestSupport.toast());
        // The stored rank's product code for the chosen level.
        assertEquals("4302", rank("E200ACID0001").getFProductCode());

        // The same tag again asks first; confirming looks the saved rank up, which now saves directly.
        AlertDialog confirm = scanAgain("E200ACID0001");
        // The positive button loads the saved rank into the form, so the level already shows and
        // only a track is picked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "鲜肉二级".equals(text(R.id.level)));
        pick(R.id.show_track_num, "T01");
        click(R.id.remove_acid_save);
        TestSupport.waitFor(() -> PLACEHOLDER.equals(text(R.id.idnum)));
        assertEquals("保存成功!", TestSupport.toast());
    }

    @Test
    public void incompleteFormRefusesAndACancelledRepeatClearsIt() {
        assertRefused();                          // no tag

        scan("E200ACID0002");
        pick(R.id.level, "一级(不带蹄)");
        assertRefused();                          // no track

        // The negative button clears the form: the tag returns to the placeholder and the level
        // empties.
        scanAgain("E200ACID0002").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> PLACEHOLDER.equals(text(R.id.idnum)));
        assertEquals("", text(R.id.level));

        scan("E200ACID0003");
        pick(R.id.show_track_num, "T01");
        assertRefused();                          // no level and no rank found
        // Neither refused tag reached the server.
        assertNull(rank("E200ACID0002"));
        assertNull(rank("E200ACID0003"));
    }

    private void assertRefused() {
        ShadowToast.reset();
        click(R.id.remove_acid_save);
        assertEquals("信息不完整!", TestSupport.toast());
    }

    /** Reads the tag with key 523 through the UHF module (which passes one read per 300 ms). */
    private void scan(String epc) {
        // For example, a last scan 100 ms ago gives wait = 350 − 100 = 250 ms; the 50 ms over the
        // 300 ms gate keeps the reader from dropping the read.
        long wait = lastScan + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        RFIDReaderHelper.setTagsInField(epc);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 523));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 523));
        TestSupport.waitFor(() -> epc.equals(text(R.id.idnum)));
        // Taken after the tag shows, so the gap is counted from the end of the scan.
        lastScan = System.currentTimeMillis();
        TestSupport.waitFor(() -> true);
    }

    /** Reads a tag seen before and returns the confirmation it brings up. */
    private AlertDialog scanAgain(String epc) {
        Dialog before = ShadowDialog.getLatestDialog();
        scan(epc);
        // Compared by identity with the dialog shown before, so an older dialog is not taken for
        // the confirmation.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens a picker with the given view, taps the named row and closes the picker. */
    private void pick(int opener, String label) {
        click(opener);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.product_level_recycler_view);
        // Rows may bind after the dialog shows; waiting keeps the loop from running over an empty
        // list.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // Only rows laid out as children are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.pop_list_item);
            if (label.equals(row.getText().toString())) {
                row.performClick();
            }
        }
        // Dismissed here so the next step does not depend on a row tap closing the picker.
        picker.dismiss();
        TestSupport.waitFor(() -> true);
    }

    private ProductRank rank(String rfid) {
        // Blocks on the first emission of the API call; null data means no rank is stored for that
        // RFID.
        return ApiInterceptor.getInstance().service.productRank(rfid).blockingFirst().getData();
    }

    private void click(int id) {
        // performClick returns true only if a click listener ran, so a view without one fails the
        // test.
        assertTrue(tab.getView().findViewById(id).performClick());
        TestSupport.waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }
}
