/*
 * Stand-in for the UHF module SDK's ModuleConnector (com.module.interaction): the link that opens
 * the reader module's serial port. Only what the app calls.
 */
package com.module.interaction;

import android.content.Context;

public interface ModuleConnector {

    /**
     * Opens the serial port at path with the given baud rate; true when the module is linked.
     */
    boolean connectCom(String path, int baud, Context context);
}
