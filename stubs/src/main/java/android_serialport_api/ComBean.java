/*
 * Stand-in for android_serialport_api.ComBean of the serial port library: one chunk of bytes
 * received on a serial port, handed to SerialHelper.onDataReceived.
 */
package android_serialport_api;

public class ComBean {
    /** The bytes received. */
    public byte[] bRec;

    public ComBean(byte[] buffer, int size) {
        bRec = new byte[size];
        System.arraycopy(buffer, 0, bRec, 0, size);
    }
}
