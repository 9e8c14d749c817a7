/*
 * Stand-in for android_serialport_api.SerialHelper of the serial port library, together with the
 * terminal's low-frequency RFID reader on /dev/ttyMT0, written from the app's callers. An open
 * port writes the commands sent to it on its own thread; the reader (while powered through
 * powerCtrl) answers the read command with the frame
 *   FE 01 12 00 type id[16] sum 8F      (sum = low byte of 01 + 12 + the 18 data bytes)
 * for the tag lying on it, which reaches onDataReceived on that same thread, as a real port's
 * read thread delivers it. The beep command only beeps; no tag, other commands and other ports
 * get no answer. The hook putTag puts a tag on the reader (or takes it away); the hook
 * splitReplies makes the port hand a reply over in two reads, as a read that wakes on the first
 * bytes does.
 */
package android_serialport_api;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class SerialHelper {

    /** The port the RFID reader is wired to. */
    static final String READER_PORT = "/dev/ttyMT0";
    private static final byte[] READ_COMMAND = {(byte) 0xFE, 0x01, 0x02, 0x00, 0x00, 0x03, (byte) 0x8F};
    private static final byte[] BEEP_COMMAND = {(byte) 0xFE, 0x04, 0x02, 0x00, 0x00, 0x06, (byte) 0x8F};
    /** The reader reports a tag's ID in a field of this many characters. */
    private static final int ID_LENGTH = 16;

    /** The tag on the reader: its type byte followed by its ID; null when there is none. */
    private static volatile byte[] tagOnReader;
    /** How many bytes of a reply come in a first read of their own; 0: one read. */
    private static volatile int firstReadLength;

    private String sPort;
    private int iBaudRate;
    private final BlockingQueue<byte[]> outgoing = new LinkedBlockingQueue<>();
    private Thread portThread;

    /**
     * Puts a tag on the reader: type 0 FDX-B, 1 FDX-A, 2 HDX (other values as given), id of 16
     * ASCII characters. A null id takes the tag away.
     */
    public static void putTag(int type, String id) {
        if (id == null) {
            tagOnReader = null;
            return;
        }
        byte[] idBytes = id.getBytes(StandardCharsets.US_ASCII);
        if (idBytes.length != ID_LENGTH) {
            throw new IllegalArgumentException("the reader reports IDs of " + ID_LENGTH + " characters: " + id);
        }
        byte[] tag = new byte[1 + ID_LENGTH];
        tag[0] = (byte) type;
        System.arraycopy(idBytes, 0, tag, 1, ID_LENGTH);
        tagOnReader = tag;
    }

    /** Hands each reply over as its first n bytes, then the rest; 0 gives one read again. */
    public static void splitReplies(int n) {
        firstReadLength = n;
    }

    public void setPort(String sPort) {
        this.sPort = sPort;
    }

    public void setBaudRate(String sBaud) {
        iBaudRate = Integer.parseInt(sBaud);
    }

    public void open() throws SecurityException, IOException, InvalidParameterException {
        if (sPort == null || sPort.isEmpty() || iBaudRate <= 0) {
            throw new InvalidParameterException();
        }
        if (portThread != null) {
            return;
        }
        portThread = new Thread(this::runPort, "serial " + sPort);
        portThread.setDaemon(true);
        portThread.start();
    }

    public void close() {
        if (portThread != null) {
            portThread.interrupt();
            portThread = null;
        }
        outgoing.clear();
    }

    /** Drops the commands not yet written to the port. */
    public void stopSend() {
        outgoing.clear();
    }

    /** Writes the bytes to the port; bytes sent to a closed port go nowhere. */
    public void sendHex(byte[] bOutArray) {
        if (portThread != null) {
            outgoing.add(bOutArray.clone());
        }
    }

    protected abstract void onDataReceived(ComBean ComRecData);

    private void runPort() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                byte[] reply = answer(outgoing.take());
                if (reply != null) {
                    int first = firstReadLength;
                    if (first > 0 && first < reply.length) {
                        onDataReceived(new ComBean(reply, first));
                        reply = Arrays.copyOfRange(reply, first, reply.length);
                    }
                    onDataReceived(new ComBean(reply, reply.length));
                }
            }
        } catch (InterruptedException e) {
            // closed
        }
    }

    /** What the device on this port answers to a command, or null. */
    private byte[] answer(byte[] command) {
        if (!READER_PORT.equals(sPort) || !powerCtrl.isPowered()) {
            return null;
        }
        if (Arrays.equals(command, BEEP_COMMAND)) {
            Log.d("SerialHelper", "reader beeps");
            return null;
        }
        byte[] tag = tagOnReader;
        if (!Arrays.equals(command, READ_COMMAND) || tag == null) {
            return null;
        }
        int dataLength = 1 + tag.length;
        byte[] frame = new byte[dataLength + 5];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x01;
        frame[2] = (byte) dataLength;
        frame[3] = 0x00;
        System.arraycopy(tag, 0, frame, 4, tag.length);
        int sum = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = (byte) 0x8F;
        return frame;
    }
}
