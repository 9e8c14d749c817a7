/*
 * Stand-in for com.reader.ble.BU01_Reader, the SDK of the BU01 handheld Bluetooth LE UHF RFID
 * reader (not served by any registry here). Written from the app's callers only: a plain device
 * that keeps its settings (buzzer, band, power, lights, query parameters) so what is set
 * reads back, holds its serial number, battery and version, connects and disconnects, answers
 * inventories with the tags in its field and readTag with a tag's memory, and refuses every call
 * while not connected. Replies come back later on the main looper, as a device's would.
 * Hooks: setTagsInField (static: the tags in front of the reader) and pressButton (the reader's
 * trigger button, pressed and released).
 */
package com.reader.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.reader.ble.impl.EpcReply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BU01_Reader {
    /** Status of a reply: done. */
    public static final int STATUS_SUCCESS = 0;
    /** Status of a reply: the reader is not connected. */
    public static final int STATUS_NOT_CONNECTED = 1;
    /** Status of a reply: a parameter is out of the device's range. */
    public static final int STATUS_INVALID_PARAMETER = 2;
    /** Status of a reply: no tag with the given EPC is in the field. */
    public static final int STATUS_TAG_NOT_FOUND = 3;
    /** Status of a reply: the memory range is outside the tag's bank. */
    public static final int STATUS_MEMORY_OVERRUN = 4;

    /** Memory bank of the tag's TID. */
    private static final byte BANK_TID = 0x02;

    private static final byte[] BANDS = {0x11, 0x21, 0x22, 0x31, 0x41, 0x51, 0x52};
    private static final int MIN_POWER = 15;
    private static final int MAX_POWER = 30;
    private static final int MAX_NAME_BYTES = 20;

    private static final List<Tag> FIELD = new ArrayList<>();

    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private Callback callback;
    private OnBtnCallback btnCallback;

    private byte buzzer = 0x01;
    private byte band = 0x52;
    private int power = 25;
    private byte red = 0x01;
    private byte green = 0x01;
    private byte blue = 0x01;
    private byte session = 0x01;
    private byte target = 0x00;
    private byte q = 0x04;
    private final long serialNumber;
    private final int battery = 80;
    private final String version = "BU01 V1.0";

    /** Connection events. */
    public interface Callback {
        void onConnect();

        void onDisconnect();
    }

    /** The reader's trigger button. */
    public interface OnBtnCallback {
        void onBtnPress();

        void onBtnRelease();
    }

    public interface StatusCallback {
        void onResult(int status);
    }

    public interface BatteryCallback {
        void onResult(int status, int battery);
    }

    public interface BuzzerCallback {
        void onResult(int status, byte state);
    }

    public interface VersionCallback {
        void onResult(int status, String version);
    }

    public interface LightCallback {
        void onResult(int status, byte red, byte green, byte blue);
    }

    public interface SerialNumberCallback {
        void onResult(int status, long serialNumber);
    }

    public interface BandCallback {
        void onResult(int status, byte band);
    }

    public interface PowerCallback {
        void onResult(int status, int power);
    }

    public interface QueryParametersCallback {
        void onResult(int status, byte session, byte target, byte q);
    }

    public interface InventoryCallback {
        void onResult(int status, List<EpcReply> tags);
    }

    public interface ReadTagCallback {
        void onResult(int status, byte[] data);
    }

    /** A tag in the reader's field: its EPC and TID, in hex. */
    public static class Tag {
        final byte[] epc;
        final byte[] tid;

        public Tag(String epcHex, String tidHex) {
            this.epc = hex(epcHex);
            this.tid = hex(tidHex);
        }
    }

    /** Hook: the tags now in the reader's field (none clears it). */
    public static void setTagsInField(Tag... tags) {
        synchronized (FIELD) {
            FIELD.clear();
            FIELD.addAll(Arrays.asList(tags));
        }
    }

    public BU01_Reader(BluetoothDevice device) {
        this.device = device;
        String address = device.getAddress();
        // The serial number is printed on the device; here it is taken from the low four bytes
        // of its Bluetooth address, so every reader keeps its own.
        this.serialNumber = Long.parseLong(address.replace(":", "").substring(4), 16);
    }

    /** Hook: the reader's button is pressed and released. Only a connected reader reports it. */
    public void pressButton() {
        handler.post(() -> {
            if (connected && btnCallback != null) {
                btnCallback.onBtnPress();
            }
        });
        handler.post(() -> {
            if (connected && btnCallback != null) {
                btnCallback.onBtnRelease();
            }
        });
    }

    public void connect(Context context, Callback callback) {
        this.callback = callback;
        handler.post(() -> {
            connected = true;
            if (this.callback != null) {
                this.callback.onConnect();
            }
        });
    }

    public void disconnect() {
        connected = false;
        handler.post(() -> {
            if (callback != null) {
                callback.onDisconnect();
            }
        });
    }

    /** The Bluetooth name of the device this reader was made with. */
    public String getDeviceName() {
        return device.getName();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setBtnCallback(OnBtnCallback btnCallback) {
        this.btnCallback = btnCallback;
    }

    public void getBattery(BatteryCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, battery), () -> cb.onResult(STATUS_NOT_CONNECTED, 0));
    }

    public void getBuzzer(BuzzerCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, buzzer), () -> cb.onResult(STATUS_NOT_CONNECTED, (byte) 0));
    }

    public void setBuzzer(StatusCallback cb, byte state) {
        reply(() -> {
            if (state != 0x00 && state != 0x01) {
                cb.onResult(STATUS_INVALID_PARAMETER);
                return;
            }
            buzzer = state;
            cb.onResult(STATUS_SUCCESS);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    public void getVersion(VersionCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, version), () -> cb.onResult(STATUS_NOT_CONNECTED, null));
    }

    public void setReaderName(StatusCallback cb, byte[] newName) {
        reply(() -> {
            if (newName == null || newName.length == 0 || newName.length > MAX_NAME_BYTES) {
                cb.onResult(STATUS_INVALID_PARAMETER);
                return;
            }
            cb.onResult(STATUS_SUCCESS);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    public void getLightIndicator(LightCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, red, green, blue),
                () -> cb.onResult(STATUS_NOT_CONNECTED, (byte) 0, (byte) 0, (byte) 0));
    }

    public void setLightIndicator(StatusCallback cb, byte r, byte g, byte b) {
        reply(() -> {
            if (!isSwitch(r) || !isSwitch(g) || !isSwitch(b)) {
                cb.onResult(STATUS_INVALID_PARAMETER);
                return;
            }
            red = r;
            green = g;
            blue = b;
            cb.onResult(STATUS_SUCCESS);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    public void getSerialNumber(SerialNumberCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, serialNumber), () -> cb.onResult(STATUS_NOT_CONNECTED, 0));
    }

    public void getBandArea(BandCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, band), () -> cb.onResult(STATUS_NOT_CONNECTED, (byte) 0));
    }

    public void setBandArea(StatusCallback cb, byte newBand) {
        reply(() -> {
            for (byte b : BANDS) {
                if (b == newBand) {
                    band = newBand;
                    cb.onResult(STATUS_SUCCESS);
                    return;
                }
            }
            cb.onResult(STATUS_INVALID_PARAMETER);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    public void getPower(PowerCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, power), () -> cb.onResult(STATUS_NOT_CONNECTED, 0));
    }

    public void setPower(StatusCallback cb, byte newPower) {
        reply(() -> {
            if (newPower < MIN_POWER || newPower > MAX_POWER) {
                cb.onResult(STATUS_INVALID_PARAMETER);
                return;
            }
            power = newPower;
            cb.onResult(STATUS_SUCCESS);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    public void getQueryParameters(QueryParametersCallback cb) {
        reply(() -> cb.onResult(STATUS_SUCCESS, session, target, q),
                () -> cb.onResult(STATUS_NOT_CONNECTED, (byte) 0, (byte) 0, (byte) 0));
    }

    public void setQueryParameters(StatusCallback cb, byte s, byte t, byte newQ) {
        reply(() -> {
            if (s < 0 || s > 3 || t < 0 || t > 1 || newQ < 0 || newQ > 15) {
                cb.onResult(STATUS_INVALID_PARAMETER);
                return;
            }
            session = s;
            target = t;
            q = newQ;
            cb.onResult(STATUS_SUCCESS);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED));
    }

    /** One inventory round: every tag in the field answers with its EPC. */
    public void singleInventory(InventoryCallback cb) {
        reply(() -> {
            List<EpcReply> replies = new ArrayList<>();
            synchronized (FIELD) {
                for (Tag tag : FIELD) {
                    replies.add(new EpcReply(tag.epc));
                }
            }
            cb.onResult(STATUS_SUCCESS, replies);
        }, () -> cb.onResult(STATUS_NOT_CONNECTED, new ArrayList<>()));
    }

    /**
     * Reads len words from word start of a bank of the tag with the given EPC. The stand-in's
     * tags hold only a TID bank and no access password, so the password is not checked.
     */
    public void readTag(ReadTagCallback cb, byte[] accessPassword, byte[] epc, byte bank, short start, short len) {
        reply(() -> {
            Tag found = null;
            synchronized (FIELD) {
                for (Tag tag : FIELD) {
                    if (Arrays.equals(tag.epc, epc)) {
                        found = tag;
                    }
                }
            }
            if (found == null) {
                cb.onResult(STATUS_TAG_NOT_FOUND, null);
                return;
            }
            if (bank != BANK_TID || accessPassword == null || accessPassword.length != 4 || start < 0 || len <= 0) {
                cb.onResult(STATUS_INVALID_PARAMETER, null);
                return;
            }
            int from = start * 2;
            int to = from + len * 2;
            if (to > found.tid.length) {
                cb.onResult(STATUS_MEMORY_OVERRUN, null);
                return;
            }
            cb.onResult(STATUS_SUCCESS, Arrays.copyOfRange(found.tid, from, to));
        }, () -> cb.onResult(STATUS_NOT_CONNECTED, null));
    }

    /** Answers later on the main looper: the work when connected, the refusal otherwise. */
    private void reply(Runnable work, Runnable refusal) {
        handler.post(() -> {
            if (connected) {
                work.run();
            } else {
                refusal.run();
            }
        });
    }

    private static boolean isSwitch(byte value) {
        return value == 0x00 || value == 0x01;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
