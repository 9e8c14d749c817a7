/*
 * Drives the handheld's RFID reader over two serial ports and looks up the basket product for a
 * tag that has been read. initScan opens both ports and switches on GPIO power, sendBeep and
 * sendReadHex write fixed command frames to the second port, and closeScan undoes initScan. Bytes
 * arriving on either port go into one shared buffer, which is scanned for a frame. The decoded
 * text passes through a Handler to the view's basketRfid. queryBasketProduct then calls the server
 * and reports either the product or an error message back to the view.
 */
package com.solmetix.intellectualizationpda.basket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import android_serialport_api.ComBean;
import android_serialport_api.MyFunc;
import android_serialport_api.SerialHelper;
import android_serialport_api.powerCtrl;

import com.solmetix.intellectualizationpda.ApiFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

public class ScanRfidPresenter extends ScanRfidInterface.Presenter {

    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    byte[] Testcomm = {(byte) 0xFE, 0x00, 0x00, 0x00, (byte) 0x8F};
    /**
     * Written by sendReadHex to the second port.
     */
    byte[] Readcomm = {(byte) 0xFE, 0x01, 0x02, 0x00, 0x00, 0x03, (byte) 0x8F};
    /**
     * Written by sendBeep to the second port.
     */
    byte[] Beepcomm = {(byte) 0xFE, 0x04, 0x02, 0x00, 0x00, 0x06, (byte) 0x8F};
    byte[] SetKeyCOMM = {(byte) 0xFE, 0x0B, 0x0F, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x1A, (byte) 0x8F};
    /**
     * Collects bytes across onDataReceived calls until a frame is parsed; both port helpers share
     * it.
     */
    byte[] animalreadbuff = new byte[100];
    /**
     * Number of bytes held in animalreadbuff; the next chunk is written after them. For example,
     * one 7-byte chunk from 0 fills bytes 0..6 and sets it to 7.
     */
    int Date_Len = 0;
    int ID_Numble = 0;
    MyFunc myFunc = new MyFunc();
    ListView animalReadcard;    //宠物卡列表
    powerCtrl powerctrl;


    SerialControl com1;
    SerialControl com_2;

    //---------------------------------RFID串口功能------------------------------
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 set to 1 reach the view, and both send paths below set it.
            // handleMessage runs on the looper of the thread that built this presenter, and that
            // is where the view is updated.
            if (msg.arg1 == 1) {
                Log.d("ScanRfidActivity", "Read Data this is OK!" + msg.obj);
                mView.basketRfid((String) msg.obj);
            }
        }
    };


    private class SerialControl extends SerialHelper {

        public SerialControl() {
        }

        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            //帧格式：  FE   00   00   00    8F
            int ii;
            // Copies at most the buffer's size from one chunk. If the chunk does not fit after the
            // bytes already held, the check below restarts at 0 and drops them; for example, with
            // 96 bytes held, a 7-byte chunk restarts the buffer and lands in bytes 0..6.
            int count = Math.min(ComRecData.bRec.length, animalreadbuff.length);
            if (Date_Len < 0 || Date_Len + count > animalreadbuff.length) {
                Date_Len = 0;
            }
            for (ii = 0; ii < count; ii++)
                animalreadbuff[Date_Len + ii] = ComRecData.bRec[ii];
            Date_Len = Date_Len + count;

            Message msg = new Message();
            // Checks held bytes from the start. The first non-FE byte reached takes the else
            // branch, which sends the whole current chunk as UTF-8 text and zeroes Date_Len, and
            // that ends this loop.
            for (int k = 0; k < Date_Len; k++) {
                if (MyFunc.Byte2Hex(animalreadbuff[k]).equals("FE")) {
                    for (int q = 0; q < Date_Len; q++) {
                        // The k + 4 < Date_Len check keeps the type byte at k + 4 inside the
                        // filled part.
                        if (MyFunc.Byte2Hex(animalreadbuff[q]).equals("8F") && k + 4 < Date_Len) {
                            String testbuf1 = MyFunc.Byte2Hex(animalreadbuff[k + 1]);
                            String testbuf2 = MyFunc.Byte2Hex(animalreadbuff[k + 2]);
                            if (testbuf1.equals("01") && testbuf2.equals("12")) {
                                // Starts empty, so an unknown type byte gives the ID characters
                                // with no prefix.
                                String IDtypr = "";
                                if (MyFunc.Byte2Hex(animalreadbuff[k + 4]).equals("00"))
                                //FDX-B
                                {
                                    IDtypr = "FDX-B  ";
                                }
                                if (MyFunc.Byte2Hex(animalreadbuff[k + 4]).equals("01"))
                                //FDX-A
                                {
                                    IDtypr = "FDX-A  ";
                                }
                                if (MyFunc.Byte2Hex(animalreadbuff[k + 4]).equals("02"))
                                //HDX
                                {
                                    IDtypr = "HDX  ";
                                }
                                // the ID starts after the type byte; the scan position
                                // carries over to the outer loop
                                for (k += 5; k < q - 1; k++) {
                                    // Casts each byte straight to a char and stops before q - 1,
                                    // so the byte just before the 8F end byte is left out. For
                                    // example, FE at 0 and 8F at 12 copies bytes 5..10.
                                    IDtypr += (char) animalreadbuff[k];
                                }

                                msg.arg1 = 1;//数据接收完毕
                                msg.obj = IDtypr;
                                handler.sendMessage(msg);

                                // Both loop bounds read Date_Len, so zeroing it ends both loops
                                // and at most one frame is sent per call.
                                Date_Len = 0;
                            }
                        }
                    }
                } else {
                    try {
                        // Decodes only the incoming chunk, not the buffer, so bytes held from
                        // earlier chunks are not included.
                        String s = new String(ComRecData.bRec, "UTF-8");

                        msg.arg1 = 1;//数据接收完毕
                        msg.obj = s;
                        handler.sendMessage(msg);

                        Date_Len = 0;
                        Log.d("ScanRfidActivity", s);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }
                }
            }
            // Past 22 bytes the buffer restarts, so leftover bytes never collect across replies.
            if (Date_Len > 22) {
                Date_Len = 0;
            }
        }
    }

    /**
     * Closes the command port and the first port, then powers the reader off.
     */
    public void closeScan() {
        closeComPort(com_2);//关闭扫描 串口
        closeComPort(com1);
        powerctrl.powerClose(); //关闭GPIO控制
    }

    /**
     * initScan must run first, since com_2 is null until then.
     */
    public void sendBeep() {
        com_2.sendHex(Beepcomm);
    }

    public void sendReadHex() {
        com_2.sendHex(Readcomm);
    }

    /**
     * Both ports use the same speed. A port that fails to open is only logged, and the method
     * carries on to the next port and to the power control.
     */
    public void initScan() {
        com1 = new SerialControl();
        com1.setPort("/dev/ttyMT1");
        com1.setBaudRate("115200");
        openComPort(com1); //打开串口

        com_2 = new SerialControl();
        com_2.setPort("/dev/ttyMT0");
        com_2.setBaudRate("115200");
        openComPort(com_2);  //打开串口
        powerctrl = new powerCtrl();
        powerctrl.powerOpen(); //打开GPIO控制

    }

    /**
     * Skips a null port, so closing twice, as happens with the back key followed by onDestroy,
     * does nothing the second time.
     */
    private void closeComPort(SerialHelper ComPort) {
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }


    /**
     * Logs and swallows each kind of failure; the caller gets no signal of whether the port
     * opened.
     */
    private void openComPort(SerialHelper ComPort) {
        try {
            ComPort.open();
            Log.d("ScanRfidActivity", "打开串口成功。 ");
        } catch (SecurityException e) {
            Log.d("ScanRfidActivity", "打开串口失败:没有串口读/写权限! ");
        } catch (IOException e) {
            Log.d("ScanRfidActivity", "打开串口失败:未知错误! ");
        } catch (InvalidParameterException e) {
            Log.d("ScanRfidActivity", "打开串口失败:参数错误! ");
        }
    }

    public void queryBasketProduct(String rfid) {
        // Adds the subscription to the presenter's shared disposable set. Code 200 passes the
        // product to the view, and any other code passes the server's message instead.
        mCompositeDisposable.add(ApiFactory.queryBasketProduct(rfid)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        mView.basketProductInfo(result.getData());
                    } else {
                        mView.basketProductInfoFailed(result.getMsg());
                    }
                }, throwable -> {
                    // A network or parsing error reports the throwable's localized message, which
                    // can be null.
                    mView.basketProductInfoFailed(throwable.getLocalizedMessage());
                }));
    }
}
