package com.solmetix.intellectualizationpda.scandata.storage;

import android.widget.Toast;
import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZzStorageDebugTest {
    @Test
    public void debug() {
        stubserver.StubServer server = TestSupport.startServer();
        TestSupport.login();
        ScanProductInfoActivity a = Robolectric.buildActivity(ScanProductInfoActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { TestSupport.waitFor(() -> true); }
        for (androidx.fragment.app.Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof com.solmetix.intellectualizationpda.scandata.view.TempStorageFragment) {
                System.out.println("DBG modifies=" + ((com.solmetix.intellectualizationpda.scandata.view.TempStorageFragment) fr).mPresenter.getProductModifyList().size());
            }
        }
        for (Toast tt : org.robolectric.shadows.ShadowToast.shownToasts()) System.out.println("DBG t=" + ((android.widget.TextView) tt.getView().findViewById(android.R.id.message)).getText());
        System.out.println("DBG modify api=" + new com.google.gson.Gson().toJson(com.solmetix.intellectualizationpda.base.api.ApiInterceptor.getInstance().service.productModifyInfo().blockingFirst()));
        ToastUtils.showShort("hello");
        TestSupport.waitFor(() -> true);
        System.out.println("DBG count=" + ShadowToast.shownToastCount() + " text=" + ShadowToast.getTextOfLatestToast());
        Toast t = ShadowToast.getLatestToast();
        System.out.println("DBG toast=" + t + " view=" + (t == null ? null : t.getView()));
        System.out.println("DBG notif=" + androidx.core.app.NotificationManagerCompat.from(org.robolectric.RuntimeEnvironment.getApplication()).areNotificationsEnabled());
    }
}
