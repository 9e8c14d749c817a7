/*
 * Drives RfidScanActivity under Robolectric against a StubServer and checks both of its tabs. The
 * unbound tab covers paging, row checks and the bind button, and the bound tab covers groups keyed
 * by new RFID and their revocation. Each test starts a server, logs in, builds the activity and
 * waits for the first pages (10 unbound rows, 2 bound groups). Tag reads are placed with
 * RFIDReaderHelper and fired by dispatching key 523 down and up. The unbound() and bound() helpers
 * read each list from its RecyclerView's adapter, so assertions see what the screen holds.
 * tearDown resets the reader's presence and tags so one test's reader setup does not carry into
 * the next.
 */
package com.solmetix.intellectualizationpda.rfid;

import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.rfid.RFIDReaderHelper;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.api.ApiInterceptor;
import com.solmetix.intellectualizationpda.rfid.bean.BindedBean;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;
import com.solmetix.intellectualizationpda.rfid.rfid.RfidScanActivity;
import com.solmetix.intellectualizationpda.rfid.rfid.binded.Fragment_Binded;
import com.solmetix.intellectualizationpda.rfid.rfid.unbind.Fragment_UnBind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/**
 * RfidScanActivity with the UHF module stand-in and the server's strips (seed
 * stubserver/strips.json: 12 products waiting, S001..S012, and 3 bound under two new RFIDs).
 */
@RunWith(RobolectricTestRunner.class)
public class RfidScanActivityTest {
    /**
     * A tag the seed leaves unbound; the bind test attaches the first two products to it, and
     * revoking detaches them again.
     */
    private static final String BLANK_TAG = "E2000017221101441890ABCD";

    private StubServer server;
    private ActivityController<RfidScanActivity> controller;
    private RfidScanActivity activity;
    private Fragment_UnBind unbind;
    private Fragment_Binded binded;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        controller = Robolectric.buildActivity(RfidScanActivity.class).setup();
        activity = controller.get();
        unbind = TestSupport.fragment(activity, Fragment_UnBind.class);
        binded = TestSupport.fragment(activity, Fragment_Binded.class);
        // 10 and 2 are the first page sizes; with 12 waiting products, the load-more test's second
        // page adds the last 2. Waiting here keeps every test from reading an adapter that is
        // still empty.
        TestSupport.waitFor(() -> unbound().getData().size() == 10 && bound().getData().size() == 2);
    }

    @After
    public void tearDown() {
        // theTagTipsTimedCloseGoesWithTheScreen destroys the activity itself, so a second destroy
        // through the controller is skipped.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // RFIDReaderHelper keeps this state statically, so presence and the tags in the field are
        // put back for the next test.
        RFIDReaderHelper.setPresent(true);
        RFIDReaderHelper.setTagsInField();
        server.stop();
    }

    @Test
    public void tabsAndUnboundPagesLoadMore() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        // The tab titles live in custom views, hence the cast of getCustomView to TextView.
        assertEquals("待绑定", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("已绑定", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("S001", unbound().getItem(0).getId());

        // the footer of page 1 asks for page 2, the last one
        RecyclerView list = unbind.getView().findViewById(R.id.recycleView);
        // Scrolling to the last row reaches the load-more footer; with 12 products the list grows
        // from 10 to 12.
        list.scrollToPosition(unbound().getItemCount() - 1);
        TestSupport.waitFor(() -> unbound().getData().size() == 12);
        assertEquals("S012", unbound().getItem(11).getId());
    }

    @Test
    public void bindButtonRefusesNothingCheckedAndAnEmptyList_tapsToggleTheCount() {
        TextView button = unbind.getView().findViewById(R.id.bindRfid);
        button.performClick();
        // With nothing checked the click only toasts, and the button stays unselected, so bind
        // mode is not entered.
        assertEquals("请选择要绑定的产品", toast());
        assertFalse(button.isSelected());

        // Each tap toggles one row's check, and the count in the label follows it: one tap gives
        // (1), a second tap on the same row removes it.
        tapRow(0);
        assertEquals("绑定空白RFID(1)", button.getText().toString());
        tapRow(0);
        assertEquals("绑定空白RFID", button.getText().toString());
        tapRow(2);
        // With one row checked the click enters bind mode, turning the button selected with a scan
        // prompt; the next click leaves it and brings the count label back.
        button.performClick();
        idle();
        assertEquals("请扫描空白RFID", button.getText().toString());
        assertTrue(button.isSelected());
        button.performClick();
        idle();
        assertEquals("绑定空白RFID(1)", button.getText().toString());
        assertFalse(button.isSelected());

        // every product gets bound elsewhere; the refreshed list is empty and is refused
        StringBuilder all = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // %04d pads i to four digits, so i = 1 gives an RFID ending in 0001; all twelve go out
            // joined by commas in one API call, outside the screen.
            all.append(all.length() == 0 ? "" : ",").append(String.format("E2801100000000000000%04d", i));
        }
        assertTrue(ApiInterceptor.getInstance().service.bindOrUnbindNewRFID("OTHER", all.toString()).blockingFirst().isSuccess());
        // onRefresh reloads from the server, so the next refusal comes from the empty list rather
        // than from nothing being checked.
        unbind.onRefresh();
        TestSupport.waitFor(() -> unbound().getData().isEmpty());
        button.performClick();
        assertEquals("没有待绑定的产品", toast());
        assertFalse(button.isSelected());
    }

    @Test
    public void triggerInBindModeBindsCheckedProducts_andRevokingReturnsThem() {
        TextView button = unbind.getView().findViewById(R.id.bindRfid);
        tapRow(0);
        tapRow(1);
        assertEquals("绑定空白RFID(2)", button.getText().toString());
        button.performClick();
        idle();

        // The read binds the checked products only because bind mode is on; outside bind mode the
        // same trigger looks a product up instead.
        RFIDReaderHelper.setTagsInField(BLANK_TAG);
        pressTrigger();
        TestSupport.waitFor(() -> "绑定成功".equals(toast()));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // The tip dialog shows the tag's code as the first child of dialog_LL.
        assertEquals("芯片识别码", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(BLANK_TAG, ((TextView) ((ViewGroup) tip.findViewById(R.id.dialog_LL)).getChildAt(0)).getText().toString());

        // both lists reload: the two products leave the unbound list and show under the tag
        TestSupport.waitFor(() -> "S003".equals(unbound().getItem(0).getId()) && group(BLANK_TAG) != null);
        // Binding clears the checks, so the label drops its count.
        assertEquals("绑定空白RFID", button.getText().toString());
        BindedBean.ItemBean group = group(BLANK_TAG);
        assertEquals("张三", group.getCheckPeople());
        assertEquals(2, group.getChildList().size());
        assertEquals("S001", group.getChildList().get(0).getId());
        assertEquals("S002", group.getChildList().get(1).getId());
        // The 2 seeded groups plus the new one.
        assertEquals(3, bound().getData().size());
        // Advancing the main looper by 3 seconds lets the tip's timed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());

        // revoke the group on the bound tab, confirm, and both products are waiting again
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switching to the bound page and idling lets it lay out before the group's row is found
        // by its index in the adapter.
        pager.setCurrentItem(1);
        idle();
        RecyclerView list = binded.getView().findViewById(R.id.rec_binded);
        list.findViewHolderForAdapterPosition(bound().getData().indexOf(group))
                .itemView.findViewById(R.id.revocation).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否撤销本次绑定操作？", ((TextView) ((ViewGroup) confirm.findViewById(R.id.dialog_LL)).getChildAt(0)).getText().toString());
        // dialog_call confirms; the revoke request goes out only after it.
        confirm.findViewById(R.id.dialog_call).performClick();
        TestSupport.waitFor(() -> "解除绑定成功!".equals(toast()));
        // The returned products lead the list again in order, S001 then S002, and the bound list
        // falls back to its 2 seeded groups.
        TestSupport.waitFor(() -> "S001".equals(unbound().getItem(0).getId()) && group(BLANK_TAG) == null);
        assertEquals("S002", unbound().getItem(1).getId());
        assertEquals(2, bound().getData().size());
    }

    @Test
    public void triggerOutsideBindModeAppendsTheTagsProduct_unknownTagShowsServerMessage() {
        // A tag the seed maps to product S101; outside bind mode the read appends that product as
        // row 11.
        RFIDReaderHelper.setTagsInField("E28011000000000000000101");
        pressTrigger();
        TestSupport.waitFor(() -> unbound().getData().size() == 11);
        assertEquals("S101", unbound().getItem(10).getId());

        // Lets 3 seconds pass on the main looper before the second read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RFIDReaderHelper.setTagsInField("E2FFFFFFFFFFFFFFFFFFFFFF");
        pressTrigger();
        TestSupport.waitFor(() -> "未查询到RFID E2FFFFFFFFFFFFFFFFFFFFFF 的产品信息".equals(toast()));
        // An unknown tag adds nothing, so the list stays at 11.
        assertEquals(11, unbound().getData().size());
    }

    @Test
    public void theTagTipsTimedCloseGoesWithTheScreen() throws Exception {
        RFIDReaderHelper.setTagsInField("E28011000000000000000101");
        pressTrigger();
        TestSupport.waitFor(() -> unbound().getData().size() == 11);
        // mHandler is private, so reflection fetches it; a pending message with what = 0 is the
        // tip's scheduled close.
        Field closer = Fragment_UnBind.class.getDeclaredField("mHandler");
        closer.setAccessible(true);
        Handler tipCloser = (Handler) closer.get(unbind);
        assertTrue(tipCloser.hasMessages(0));

        // The assertion after it requires destroying the screen to drop the pending close.
        controller.pause().stop().destroy();
        assertFalse(tipCloser.hasMessages(0));
    }

    @Test
    public void withoutTheUhfModuleTheTriggerReadsNothing() {
        // With the module reported absent, a read with a tag in the field must still bring up no
        // dialog.
        RFIDReaderHelper.setPresent(false);
        RFIDReaderHelper.setTagsInField(BLANK_TAG);
        // A separate activity is built because the one from setUp was created while the module was
        // present.
        ActivityController<RfidScanActivity> other = Robolectric.buildActivity(RfidScanActivity.class).setup();
        other.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 523));
        other.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 523));
        TestSupport.waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        other.pause().stop().destroy();
    }

    private void pressTrigger() {
        // Key code 523 is the key the screen takes as its trigger; both the down and the up event
        // are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 523));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 523));
    }

    private void tapRow(int position) {
        RecyclerView list = unbind.getView().findViewById(R.id.recycleView);
        // A click on the row's itemView reaches the adapter's item click; idle lets the label
        // update run.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search by newRfidNo; null when no group matches, which the revoke step checks for.
     */
    private BindedBean.ItemBean group(String newRfidNo) {
        for (BindedBean.ItemBean item : bound().getData()) {
            if (newRfidNo.equals(item.getNewRfidNo())) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<ProductInfor, ?> unbound() {
        RecyclerView list = unbind.getView().findViewById(R.id.recycleView);
        return (BaseQuickAdapter<ProductInfor, ?>) list.getAdapter();
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<BindedBean.ItemBean, ?> bound() {
        RecyclerView list = binded.getView().findViewById(R.id.rec_binded);
        return (BaseQuickAdapter<BindedBean.ItemBean, ?>) list.getAdapter();
    }
}
