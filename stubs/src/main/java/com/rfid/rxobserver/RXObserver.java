/*
 * Stand-in for the UHF module SDK's RXObserver (com.rfid.rxobserver): receives what the reader
 * reports. Subclasses override the callbacks they need; the others ignore their report.
 */
package com.rfid.rxobserver;

import com.rfid.rxobserver.bean.RXInventoryTag;

public abstract class RXObserver {

    /** A tag read during an inventory round. */
    protected void onInventoryTag(RXInventoryTag tag) {
    }

    /** The end of an inventory round. */
    protected void onInventoryTagEnd(RXInventoryTag.RXInventoryTagEnd tagEnd) {
    }

    /** The status the module answered to a command that returns no data. */
    protected void onExeCMDStatus(byte cmd, byte status) {
    }

    /**
     * Called by the reader helper on its receive thread with each report from the module: a tag,
     * a round's end, or a command status ({cmd, status}).
     */
    public final void onReport(Object report) {
        if (report instanceof RXInventoryTag) {
            onInventoryTag((RXInventoryTag) report);
        } else if (report instanceof RXInventoryTag.RXInventoryTagEnd) {
            onInventoryTagEnd((RXInventoryTag.RXInventoryTagEnd) report);
        } else if (report instanceof byte[]) {
            byte[] status = (byte[]) report;
            onExeCMDStatus(status[0], status[1]);
        }
    }
}
