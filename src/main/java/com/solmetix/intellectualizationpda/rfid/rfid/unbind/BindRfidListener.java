/*
 * Single-method callback that Fragment_UnBind calls after a bind request succeeds.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

public interface BindRfidListener {
    void notifyBindNewRfidSuccess();
}
