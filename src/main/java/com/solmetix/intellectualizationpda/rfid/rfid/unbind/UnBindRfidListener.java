/*
 * Single-method callback interface for telling a listener that an RFID unbind succeeded.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

public interface UnBindRfidListener {
    void notifyUnBindRfidSuccess();
}
