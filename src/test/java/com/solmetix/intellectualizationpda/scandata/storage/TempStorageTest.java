/*
 * Drives the temporary-storage tab of ScanProductInfoActivity through Robolectric, with a
 * StubServer started and logged into before each test and stopped after it. Each test taps views
 * of the tab, feeds tag reads through StorageTestSupport.scan and answers the dialogs that appear.
 * It then checks the tab's fields, the latest toast, or the pig count and rank that
 * StorageTestSupport reads back for a tag. The helpers at the end wrap every click and scan with a
 * waitFor call, and they look views up in the tab's own view.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.scandata.ScanProductInfoActivityTest;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;
import com.solmetix.intellectualizationpda.scandata.view.TempStorageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The 暂存库 tab of the scan screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TempStorageTest {
    private StubServer server;
    private ScanProductInfoActivity activity;
    private TempStorageFragment tab;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        activity = ScanProductInfoActivityTest.start();
        // Index 1 selects this tab. Setup then blocks until the presenter holds three modify
        // options, so pickModify finds the options 废猪, 去后段 and 整猪 already loaded.
        tab = StorageTestSupport.selectTab(activity, 1, TempStorageFragment.class);
        TestSupport.waitFor(() -> tab.mPresenter.getProductModifyList().size() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qrLinkFillsTheCodeAndARepeatedCodeShowsItsPigCount() {
        click(R.id.temp_storage_rfid_type_radio_bg);
        EditText code = view(R.id.temp_storage_idnum);
        // The code field accepts a whole link and keeps only the value of its Code query
        // parameter, so the assertion below sees QR20240001 and not the URL.
        code.setText("http://trace.example.com/pig?Code=QR20240001&from=pda");
        assertEquals("QR20240001", code.getText().toString());
        // The product name appears only after a lookup, so the test waits for it instead of
        // asserting at once.
        TestSupport.waitFor(() -> "鲜肉一级".equals(text(R.id.temp_storage_rfid_product_name_value)));

        // The hook E200HAT0003 (2 pigs) read twice into the second field: confirm → its pig count.
        click(R.id.temp_storage_rfid_type_radio_bg_2);
        scan("E200HAT0003");
        TestSupport.waitFor(() -> "鲜肉一级".equals(text(R.id.temp_storage_rfid_another_product_name_value)));
        scan("E200HAT0003");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tips_popup_content) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("现在上面还有2.0头猪，是否继续操作？",
                ((TextView) tips.findViewById(R.id.tips_popup_content)).getText().toString());
        // On this tab the pig-count popup offers only confirm, and its cancel button stays hidden.
        assertEquals(View.GONE, tips.findViewById(R.id.tips_popup_cancel).getVisibility());
        tips.findViewById(R.id.tips_popup_confirm).performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void modifyPickerShowsWasteReasonsOrTheHatInput() {
        View reasons = view(R.id.temp_storage_rfid_nouse);
        View hatType = view(R.id.temp_storage_merichrismas_type_radio_bg);
        // Waste reasons stay hidden until 废猪 is picked.
        assertEquals(View.GONE, reasons.getVisibility());

        pickModify("废猪");
        assertEquals(View.VISIBLE, reasons.getVisibility());
        assertEquals(View.GONE, hatType.getVisibility());

        // Picks a reason so that, after the switch to 去后段 and back, the check can show it was
        // cleared.
        click(R.id.temp_storage_nouse_customer_chargeback_radio_bg);

        pickModify("去后段");
        assertEquals(View.GONE, reasons.getVisibility());
        assertEquals(View.VISIBLE, hatType.getVisibility());
        // 去后段 also shows the hat tag field next to its type button.
        assertEquals(View.VISIBLE, view(R.id.temp_storage_marychrismes_rfid).getVisibility());

        // Leaving 废猪 drops its reason, and no reason shows as picked on coming back.
        pickModify("废猪");
        assertFalse(((RadioButton) view(R.id.temp_storage_nouse_customer_chargeback)).isChecked());
    }

    @Test
    public void saveChecksCodeModifyHatAndHeadCount() {
        // Refusals come in a set order: missing code or modify first, then a hat tag for 去后段, then
        // the head count. Each step below fills one gap and meets the next message.
        assertSaveRefused("信息不完整!");             // no code, no modify

        click(R.id.temp_storage_rfid_type_radio_bg);
        scan("E28011700000020ABCDE0001");
        pickModify("去后段");
        assertSaveRefused("信息不完整!");             // 去后段 without a hat tag

        // 整猪 needs no hat, so the only gap left is the head count.
        pickModify("整猪");
        assertSaveRefused("请选择头数!");
    }

    @Test
    public void aLinkWithoutCodeOrACancelledRepeatLeavesNoCodeToSave() {
        click(R.id.temp_storage_rfid_type_radio_bg);
        EditText code = view(R.id.temp_storage_idnum);
        // A link without a Code parameter leaves neither code field holding a code, so the save is
        // refused even with modify and head count set.
        code.setText("http://trace.example.com/pig?from=pda");
        click(R.id.temp_storage_rfid_type_radio_bg_2);
        EditText code2 = view(R.id.temp_storage_idnum_2);
        code2.setText("http://trace.example.com/pig?from=pda");
        pickModify("整猪");
        click(R.id.temp_storage_rfid_nouse_number_one_bg);
        assertSaveRefused("信息不完整!");

        click(R.id.temp_storage_rfid_type_radio_bg);
        scan("E200HAT0003");
        scan("E200HAT0003");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> "".equals(text(R.id.temp_storage_idnum)));
        click(R.id.temp_storage_rfid_nouse_number_one_bg);
        assertSaveRefused("信息不完整!");
        assertEquals(2, pigNumber("E200HAT0003"), 0);
    }

    @Test
    public void aPigCountLookupThatFailsLeavesTheScreenRunning() throws Exception {
        // Exceptions thrown on any thread without its own handler land in this list instead of
        // ending the run. The previous default handler is restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(R.id.temp_storage_rfid_type_radio_bg);
            scan("E200HAT0003");
            scan("E200HAT0003");
            // Stopping the server before confirming makes the pig-count lookup fail, which should
            // show up only as the 网络链接异常 toast.
            server.stop();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> "网络链接异常".equals(toast()));
            // The sleep and the extra waitFor give any late callback time to run, and to throw,
            // before crashes is checked.
            Thread.sleep(300);
            TestSupport.waitFor(() -> true);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void fullSaveReportsSuccessAndTheHatTakesOverPigsAndRank() {
        click(R.id.temp_storage_rfid_type_radio_bg);
        // This tag's product name comes back as 鲜肉二级, the rank later expected on the new hat.
        scan("E28011700000020ABCDE0001");
        TestSupport.waitFor(() -> "鲜肉二级".equals(text(R.id.temp_storage_rfid_product_name_value)));
        pickModify("去后段");
        click(R.id.temp_storage_merichrismas_type_radio_bg);
        scan("E200NEWHAT01");
        // One and a half pigs, so the hat should carry 1.5 after the save.
        click(R.id.temp_storage_rfid_nouse_number_one_point_half_bg);
        click(R.id.temp_storage_save);

        TestSupport.waitFor(() -> "保存成功!".equals(toast()));
        // After a success the code field is emptied, and the hat field shows its scan hint again.
        assertEquals("", text(R.id.temp_storage_idnum));
        assertEquals("PDA扫描时自动显示", text(R.id.temp_storage_marychrismes_idnum));
        assertEquals(1.5, pigNumber("E200NEWHAT01"), 0);
        assertEquals("鲜肉二级", rankName("E200NEWHAT01"));
    }

    @Test
    public void failedRfidListsItsRemark() {
        click(R.id.temp_storage_rfid_type_radio_bg);
        scan("E200REFUSED01");
        pickModify("废猪");
        click(R.id.temp_storage_nouse_trauma_radio_bg);
        click(R.id.temp_storage_rfid_nouse_number_one_bg);
        click(R.id.temp_storage_save);

        // The server refuses this tag. Its remark comes back in the toast, the code stays in the
        // field and no pig is recorded for it.
        TestSupport.waitFor(() -> "E200REFUSED01，该RFID已出库，不能暂存；".equals(toast()));
        assertEquals("E200REFUSED01", text(R.id.temp_storage_idnum));
        assertEquals(0, pigNumber("E200REFUSED01"), 0);
    }

    private void assertSaveRefused(String message) {
        // Resets the toasts so that toast() reports the message from this save, not an earlier
        // one.
        ShadowToast.reset();
        click(R.id.temp_storage_save);
        assertEquals(message, toast());
    }

    /** Opens the modify picker, taps the named option and closes the picker. */
    private void pickModify(String name) {
        click(R.id.temp_storage_modify_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.product_level_recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out. Here it gets
        // 480 pixels of width and up to 600 of height, so the options are bound and can be
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 600);
        // Every child whose text equals name is clicked, because the loop does not stop at the
        // first match.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView option = list.getChildAt(i).findViewById(R.id.pop_list_item);
            if (name.equals(option.getText().toString())) {
                option.performClick();
            }
        }
        picker.dismiss();
        // The wait ends once the tab's modify label shows the picked name.
        TestSupport.waitFor(() -> name.equals(text(R.id.temp_storage_modify_tv)));
    }

    private void scan(String epc) {
        // Passes the read to the activity, then gives pending work one waitFor pass on a condition
        // that already holds.
        StorageTestSupport.scan(activity, epc);
        TestSupport.waitFor(() -> true);
    }

    private void click(int id) {
        // performClick returns false when no click listener ran, so the assertion fails on a view
        // that ignores taps.
        assertTrue(view(id).performClick());
        TestSupport.waitFor(() -> true);
    }

    private <T extends View> T view(int id) {
        // Looks ids up only inside the tab's view, not the whole activity.
        return tab.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
