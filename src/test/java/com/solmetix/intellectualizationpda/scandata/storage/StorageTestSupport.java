package com.solmetix.intellectualizationpda.scandata.storage;


import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.api.ApiInterceptor;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;


import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Steps shared by the two storage tabs' tests. */
final class StorageTestSupport {

    private StorageTestSupport() {
    }

    /** Selects the tab at index and answers its fragment. */
    static <T extends Fragment> T selectTab(ScanProductInfoActivity activity, int index, Class<T> type) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(index).select();
        return TestSupport.fragment(activity, type);
    }

    /** A tag read, handed to the screen as the reader presenters hand it. */
    static void scan(ScanProductInfoActivity activity, String epc) {
        activity.receiveRfidNumSuccess(new InventoryBean(epc, "", "", ""));
    }


    /** The server's pig count on an RFID, as the tabs look it up. */
    static double pigNumber(String rfid) {
        RequestBody body = RequestBody.create("{\"rfidNo\":\"" + rfid + "\",\"fFactoryCode\":\"F01\"}",
                MediaType.parse("application/json;charset=utf-8"));
        Object data = ApiInterceptor.getInstance().service.rfidPigNumber(body).blockingFirst().getData();
        return (Double) ((Map<?, ?>) data).get("Result");
    }

    /** The product name of the server's rank for an RFID. */
    static String rankName(String rfid) {
        return ApiInterceptor.getInstance().service.productRank(rfid).blockingFirst().getData().getFProductName();
    }
}
