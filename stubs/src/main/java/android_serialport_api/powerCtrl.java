/*
 * Stand-in for android_serialport_api.powerCtrl of the terminal's serial port library: the GPIO
 * line that powers the RFID reader. The stand-in reader (see SerialHelper) answers only while it
 * is powered.
 */
package android_serialport_api;

public class powerCtrl {

    private static volatile boolean powered;

    /** Switches the reader's power on. */
    public void powerOpen() {
        powered = true;
    }

    /** Switches the reader's power off. */
    public void powerClose() {
        powered = false;
    }

    static boolean isPowered() {
        return powered;
    }
}
