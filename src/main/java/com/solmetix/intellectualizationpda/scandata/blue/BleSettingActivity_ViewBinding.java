/*
 * Looks up the tab host of a BleSettingActivity by id, stores it in mTabHost, and undoes that on
 * unbind.
 */
package com.solmetix.intellectualizationpda.scandata.blue;

import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

public class BleSettingActivity_ViewBinding implements Unbinder {

    private BleSettingActivity target;

    public BleSettingActivity_ViewBinding(BleSettingActivity target) {
        // Delegates using the window's decor view as the search root, which requires the layout to
        // be set first.
        this(target, target.getWindow().getDecorView());
    }

    public BleSettingActivity_ViewBinding(BleSettingActivity target, View source) {
        this.target = target;
        // Throws when tabHost_setting is absent or of another type, naming mTabHost in the
        // message.
        target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabHost_setting, "field 'mTabHost'", TabHost.class);
    }

    @Override
    public void unbind() {
        BleSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes unbind one-shot; the view field is then nulled so the
        // activity drops its reference to the view.
        this.target = null;

        target.mTabHost = null;
    }

}
