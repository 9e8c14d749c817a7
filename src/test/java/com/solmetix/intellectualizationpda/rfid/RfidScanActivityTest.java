package com.solmetix.intellectualizationpda.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * J9-J11: RfidScanActivity with the UHF module stand-in and the server's strips (seed
 * stubserver/strips.json: 12 products waiting, S001..S012, and 3 bound under two new RFIDs).
 */
@RunWith(RobolectricTestRunner.class)
public class RfidScanActivityTest {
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
        unbind = fragment(Fragment_UnBind.class);
        binded = fragment(Fragment_Binded.class);
        TestSupport.waitFor(() -> unbound().getData().size() == 10 && bound().getData().size() == 2);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        RFIDReaderHelper.setTagsInField();
        server.stop();
    }

    @Test
    public void tabsAndUnboundPagesLoadMore() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("待绑定", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("已绑定", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("S001", unbound().getItem(0).getId());

        // the footer of page 1 asks for page 2, the last one
        RecyclerView list = unbind.getView().findViewById(R.id.recycleView);
        list.scrollToPosition(unbound().getItemCount() - 1);
        TestSupport.waitFor(() -> unbound().getData().size() == 12);
        assertEquals("S012", unbound().getItem(11).getId());
    }

    private BaseQuickAdapter<ProductInfor, ?> unbound() {
        RecyclerView list = unbind.getView().findViewById(R.id.recycleView);
        return (BaseQuickAdapter<ProductInfor, ?>) list.getAdapter();
    }

    private BaseQuickAdapter<BindedBean.ItemBean, ?> bound() {
        RecyclerView list = binded.getView().findViewById(R.id.rec_binded);
        return (BaseQuickAdapter<BindedBean.ItemBean, ?>) list.getAdapter();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
