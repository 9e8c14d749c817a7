/*
 * Stand-in for the UHF module SDK's ReaderConnector (com.rfid): opens the module's serial port for
 * the default RFIDReaderHelper. No hardware: the port is a flag on the helper.
 */
package com.rfid;

import android.content.Context;

import com.module.interaction.ModuleConnector;

import java.security.InvalidParameterException;

public class ReaderConnector implements ModuleConnector {

    /**
     * An empty path or a baud rate that is not positive is refused with InvalidParameterException,
     * as a serial port refuses a bad configuration; otherwise the port opens.
     */
    @Override
    public boolean connectCom(String path, int baud, Context context) {
        if (path == null || path.isEmpty() || baud <= 0) {
            throw new InvalidParameterException("serial port " + path + " @ " + baud);
        }
        RFIDReaderHelper.getDefaultHelper().open(path,
                context == null ? null : context.getApplicationContext());
        return true;
    }
}
