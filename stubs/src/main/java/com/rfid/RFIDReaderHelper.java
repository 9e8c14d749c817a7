/*
 * Stand-in for the UHF module SDK's RFIDReaderHelper (com.rfid): the handheld's UHF reader module
 * on its serial port, with no hardware. ReaderConnector opens the port; startWith starts the
 * thread that reads the module's reports; an inventory command runs one round on that thread,
 * which reports each tag in the field (setTagsInField) to every registered RXObserver and then
 * the round's end. Commands while the port is closed are refused (-1) and report nothing. The
 * module serves one running app: a link from a new application instance forgets the observers an
 * earlier instance left registered.
 *
 * Test hook: RFIDReaderHelper.setTagsInField("E2000017221101441890ABCD", ...) puts tags in the
 * reader's field (replacing any before; no argument empties it). Reports arrive on the reader's
 * own thread, as from the device, so wait for them (the app moves them to the main thread).
 * RFIDReaderHelper.setPresent(false) takes the module away: getDefaultHelper then throws.
 */
package com.rfid;

import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.bean.RXInventoryTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RFIDReaderHelper {

    static final byte CMD_REAL_TIME_INVENTORY = (byte) 0x89;
    static final byte CMD_CUSTOMIZED_SESSION_TARGET_INVENTORY = (byte) 0x8B;
    static final byte CMD_SET_OUTPUT_POWER = (byte) 0x76;
    static final byte STATUS_SUCCESS = (byte) 0x10;

    private static final RFIDReaderHelper DEFAULT = new RFIDReaderHelper();
    private static final List<String> TAGS_IN_FIELD = new CopyOnWriteArrayList<>();
    private static volatile boolean present = true;

    private final List<RXObserver> observers = new CopyOnWriteArrayList<>();
    /** The opened serial port's path, or null while it is closed. */
    private volatile String port;
    /** The application instance that linked the module last. */
    private volatile Object application;
    /** The thread reading the module's reports; null until startWith. */
    private volatile ExecutorService receiver;

    private RFIDReaderHelper() {
    }

    /** The helper of the module's serial port; throws while there is no module. */
    public static RFIDReaderHelper getDefaultHelper() {
        if (!present) {
            throw new IllegalStateException("no UHF module");
        }
        return DEFAULT;
    }

    /** Test hook: whether the handheld has its UHF module. */
    public static void setPresent(boolean present) {
        RFIDReaderHelper.present = present;
    }

    /** Test hook: the tags now in the reader's field, by EPC; replaces the earlier ones. */
    public static void setTagsInField(String... epcs) {
        TAGS_IN_FIELD.clear();
        TAGS_IN_FIELD.addAll(Arrays.asList(epcs));
    }

    /**
     * Opens the port for the given application. The module belongs to one running app: a link
     * from another application instance (the app started again) forgets the observers the earlier
     * instance left registered.
     */
    void open(String path, Object application) {
        if (application != null && application != this.application) {
            observers.clear();
            this.application = application;
        }
        this.port = path;
    }

    /** Starts reading the module's reports (once; later calls keep the running reader). */
    public synchronized void startWith() {
        if (receiver == null) {
            receiver = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "RFIDReaderHelper-receiver");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public void registerObserver(RXObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(RXObserver observer) {
        observers.remove(observer);
    }

    /** Sets the output power in dBm; 0 when the command went out, -1 when the port is closed. */
    public int setOutputPower(byte btReadId, byte power) {
        if (port == null) {
            return -1;
        }
        report(new byte[]{CMD_SET_OUTPUT_POWER, STATUS_SUCCESS});
        return 0;
    }

    /** One inventory round, repeated btRepeat times; 0 when sent, -1 when the port is closed. */
    public int realTimeInventory(byte btReadId, byte btRepeat) {
        return inventory(CMD_REAL_TIME_INVENTORY, btRepeat);
    }

    /** As realTimeInventory, with the session and target the tags are read in. */
    public int customizedSessionTargetInventory(byte btReadId, byte btSession, byte btTarget, byte btRepeat) {
        return inventory(CMD_CUSTOMIZED_SESSION_TARGET_INVENTORY, btRepeat);
    }

    private int inventory(byte cmd, byte btRepeat) {
        if (port == null) {
            return -1;
        }
        final List<String> field = new ArrayList<>(TAGS_IN_FIELD);
        final int repeat = Math.max(1, btRepeat & 0xFF);
        ExecutorService reader = receiver;
        if (reader != null) {
            reader.execute(() -> {
                for (int r = 0; r < repeat; r++) {
                    for (String epc : field) {
                        dispatch(tag(epc));
                    }
                }
                RXInventoryTag.RXInventoryTagEnd end = new RXInventoryTag.RXInventoryTagEnd();
                end.cmd = cmd;
                dispatch(end);
            });
        }
        return 0;
    }

    private void report(Object message) {
        ExecutorService reader = receiver;
        if (reader != null) {
            reader.execute(() -> dispatch(message));
        }
    }

    private void dispatch(Object message) {
        for (RXObserver observer : observers) {
            observer.onReport(message);
        }
    }

    private static RXInventoryTag tag(String epc) {
        String hex = epc.replace(" ", "");
        RXInventoryTag tag = new RXInventoryTag();
        tag.strEPC = spaced(hex);
        int words = (hex.length() + 3) / 4;
        tag.strPC = spaced(String.format(Locale.US, "%04X", (words << 11) & 0xFFFF));
        tag.strRSSI = "-" + (45 + Math.abs(hex.hashCode() % 20));
        tag.strFreq = String.format(Locale.US, "%.3f", 920.125 + 0.25 * Math.abs(hex.hashCode() % 16));
        return tag;
    }

    /** "E2000017" → "E2 00 00 17", as the module reports hex bytes. */
    private static String spaced(String hex) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return builder.toString();
    }
}
