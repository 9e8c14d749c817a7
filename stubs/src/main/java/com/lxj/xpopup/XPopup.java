/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves. Only what the
 * app calls: XPopup.Builder with dismissOnBackPressed, dismissOnTouchOutside and
 * asCustom(popup).show(). The popup is shown in a plain android.app.Dialog (see CenterPopupView).
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopup {

    private XPopup() {
    }

    /**
     * Collects the options of one popup; asCustom hands them to the popup, which show() opens.
     */
    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
        }

        /** Whether the back key closes the popup (default true). */
        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /** Whether a tap outside the popup closes it (default true). */
        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popupView) {
            popupView.setDismissOptions(dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}
