/*
 * Shows the paired Bluetooth devices in a two-line list, with the name above the address, backed
 * by the devices list that loadBondedDevices refills at start and on every pull-to-refresh.
 * Loading uses the adapter and the swipe layout that initView sets up, so it needs initView to
 * have run first.
 */
package com.solmetix.intellectualizationpda.scandata.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.reader.ble.BU01_Reader;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the phone's paired Bluetooth devices; pulling the list reloads it. Tapping a device
 * creates the BU01_Reader for it, stores it in App and closes the screen. The scan screen
 * connects the stored reader in its onResume.
 */
public class BleServiceActivity extends BaseActivity {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * One list backs both the adapter and the click handler, so a row's position is also its index
     * here.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<BluetoothDevice> adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_ble_service;
    }

    @Override
    public void initView() {
        mToolBar.setmTitle("选择蓝牙设备");
        ListView listView = findViewById(R.id.lv_ble_devices);
        // simple_list_item_2 holds two text views. The base adapter fills text1 with the device's
        // toString, and getView then overwrites both views with the name and the address.
        adapter = new ArrayAdapter<BluetoothDevice>(this, android.R.layout.simple_list_item_2, android.R.id.text1, devices) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                BluetoothDevice device = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(device.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectDevice(devices.get(position)));
        swipe.setOnRefreshListener(this::loadBondedDevices);
    }

    @Override
    protected void initData() {
        loadBondedDevices();
    }

    /**
     * Reads the paired devices again. A phone without Bluetooth lists nothing.
     */
    private void loadBondedDevices() {
        // Clearing first makes a refresh replace the list instead of appending duplicates; on a
        // phone without Bluetooth the list stays empty.
        devices.clear();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showShort("设备不支持蓝牙");
        } else {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                devices.addAll(bonded);
            }
            // This message is reached only when an adapter exists but reports no paired device.
            if (devices.isEmpty()) {
                ToastUtils.showShort("没有已配对的蓝牙设备");
            }
        }
        // Runs on every path, including the one without Bluetooth, so the list shows the current
        // state and the refresh spinner stops.
        adapter.notifyDataSetChanged();
        swipe.setRefreshing(false);
    }

    private void selectDevice(BluetoothDevice device) {
        ((App) getApplication()).setReader(new BU01_Reader(device));
        finish();
    }
}
