/*
 * Settings screen for a connected BU01_Reader, laid out as three tabs: reader options (battery,
 * buzzer, version info, name, indicator lamps, serial number), RF options (band, power, query
 * session, target and Q, factory reset) and a TID read. Each tab is an inner class that finds its
 * views inside its own tab container and attaches listeners. Most listeners follow one pattern:
 * show the running status, disable every control through updateButtons, call one reader method
 * and, in its callback, show success or the failing status and turn the controls back on. Status 0
 * means success everywhere. The reader comes from the App object, and handlers check it for null
 * each time they run.
 */
package com.solmetix.intellectualizationpda.scandata.blue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.utils.ByteUtils;
import com.reader.ble.BU01_Reader;
import com.reader.ble.impl.EpcReply;

import java.util.Locale;

public class BleSettingActivity extends BaseActivity {
    /**
     * Intent extra key written by actionStart and read back in initView to set the action bar
     * title.
     */
    private static final String Extra_SN = "sn";
    /**
     * Shared reader taken from the App object in onCreate, after initView has run. The listeners
     * read this field each time they run rather than capturing it, so that order still works. When
     * it is null, a handler shows the connect-Bluetooth toast and turns the controls back on.
     */
    private BU01_Reader reader;

    @BindView(R.id.tabHost_setting)
    TabHost mTabHost;

    /**
     * Tab helpers are created in initView. updateButtons reaches into their view fields, so it
     * must not run before initView.
     */
    private SettingReaderTab mSettingReaderTab;
    private TidTab mTidTab;
    private SettingRFTab mSettingRFTab;

    /**
     * Builds an explicit intent for this activity from any Context; the device name is its only
     * extra.
     */
    public static void actionStart(Context context, String devName) {
        Intent intent = new Intent(context, BleSettingActivity.class);
        intent.putExtra(Extra_SN, devName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ButterKnife fills mTabHost here, so this call must come before initView, which calls
        // mTabHost.setup().
        ButterKnife.bind(this);
        // Views and listeners are wired before the reader is fetched on the next line; this only
        // works because listeners look up the reader field at click time.
        initView();
        // May be null when no device is connected; every command path tests for that before
        // calling it.
        reader = ((App)getApplication()).getReader();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting;
    }



    @Override
    public void initView() {

        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        mTabHost.setup();

        // Each tab's content is a container that already exists in the layout, found by id. The
        // helper classes later look up their own views inside these containers.
        mTabHost.addTab(mTabHost.newTabSpec("setting reader").setIndicator(
                getResources().getString(R.string.text_tab_setting_reader)).setContent(R.id.tab_setting_reader));
        mTabHost.addTab(mTabHost.newTabSpec("setting rf").setIndicator(
                getResources().getString(R.string.text_tab_setting_rf)).setContent(R.id.tab_setting_rf));
        mTabHost.addTab(mTabHost.newTabSpec("read tag tid").setIndicator(
                getResources().getString(R.string.text_tab_tid)).setContent(R.id.tab_tid));

        // The helpers are created only after the tabs exist. Each helper's initView dereferences
        // the container it finds, so the layout must hold all three containers.
        mSettingReaderTab = new SettingReaderTab();
        mTidTab = new TidTab();
        mSettingRFTab = new SettingRFTab();
        mSettingReaderTab.initView();
        mSettingRFTab.initView();
        mTidTab.initView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The scan screen starts this through actionStart, with the reader's name in "sn".
            actionBar.setTitle(String.format("%s", getIntent().getStringExtra(Extra_SN)));
        }
    }

    /**
     * Turns every command control on all three tabs on or off together. Handlers call this with
     * false before sending a command, and with true in the callback or on an early return. While a
     * command is pending, no other command can be started from these controls.
     */
    private void updateButtons(boolean enabled) {
        mSettingReaderTab.btnGetBattery.setEnabled(enabled);
        mSettingReaderTab.btnGetInfo.setEnabled(enabled);
        mSettingReaderTab.btnSetName.setEnabled(enabled);
        mSettingReaderTab.btnGetBuzzer.setEnabled(enabled);
        mSettingReaderTab.switchBuzzer.setEnabled(enabled);
        mSettingReaderTab.btnGetLight.setEnabled(enabled);
        mSettingReaderTab.btnSetLight.setEnabled(enabled);
        mSettingReaderTab.btnGetSerialNumber.setEnabled(enabled);
        mSettingRFTab.btnGetBand.setEnabled(enabled);
        mSettingRFTab.btnSetBand.setEnabled(enabled);
        mSettingRFTab.btnGetPower.setEnabled(enabled);
        mSettingRFTab.btnSetPower.setEnabled(enabled);
        mSettingRFTab.btnFactoryReset.setEnabled(enabled);
        mSettingRFTab.btnGetParam.setEnabled(enabled);
        mSettingRFTab.btnSetParam.setEnabled(enabled);
        mTidTab.btnRead.setEnabled(enabled);
    }

    /**
     * Reader-level tab. Each setting has its own status text, so results from different commands
     * don't overwrite each other.
     */
    class SettingReaderTab {
        Button btnGetBattery;
        TextView tvStatus1;
        TextView tvBattery;

        Button btnGetBuzzer;
        TextView tvStatus2;
        Switch switchBuzzer;

        Button btnGetInfo;
        TextView tvStatus3;
        TextView tvInfo;

        Button btnSetName;
        TextView tvStatus4;
        EditText etName;

        Button btnGetLight;
        Button btnSetLight;
        TextView tvStatus5;
        CheckBox cbLeft;
        CheckBox cbMiddle;
        CheckBox cbRight;

        Button btnGetSerialNumber;
        TextView tvStatus6;
        EditText etSerialNumber;


        /**
         * Looks up this tab's views under tab_setting_reader and attaches one listener per
         * control.
         */
        void initView() {
            View parent = findViewById(R.id.tab_setting_reader);

            btnGetBattery = parent.findViewById(R.id.btn_get_battery);
            tvStatus1 = parent.findViewById(R.id.tv_status1);
            tvBattery = parent.findViewById(R.id.tv_battery);

            btnGetBuzzer = parent.findViewById(R.id.btn_get_buzzer);
            tvStatus2 = parent.findViewById(R.id.tv_status2);
            switchBuzzer = parent.findViewById(R.id.switch_buzzer);

            btnGetInfo = parent.findViewById(R.id.btn_get_info);
            tvStatus3 = parent.findViewById(R.id.tv_status3);
            tvInfo = parent.findViewById(R.id.tv_info);

            btnSetName = parent.findViewById(R.id.btn_set_name);
            tvStatus4 = parent.findViewById(R.id.tv_status4);
            etName = parent.findViewById(R.id.et_name);

            btnGetLight = parent.findViewById(R.id.btn_get_light);
            btnSetLight = parent.findViewById(R.id.btn_set_light);
            tvStatus5 = parent.findViewById(R.id.tv_status5);
            cbLeft = parent.findViewById(R.id.cb_light_left);
            cbMiddle = parent.findViewById(R.id.cb_light_middle);
            cbRight = parent.findViewById(R.id.cb_light_right);

            btnGetSerialNumber = parent.findViewById(R.id.btn_get_serial_number);
            tvStatus6 = parent.findViewById(R.id.tv_status6);
            etSerialNumber = parent.findViewById(R.id.et_serial_number);

            btnGetBattery.setOnClickListener(v -> {
                // Clears the previous reading so that a failed call does not leave a stale value
                // on screen.
                tvBattery.setText("");

                updateButtons(false);
                tvStatus1.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // On status 0 the battery value is formatted into text_tv_battery. Any other
                 // status is shown through the operate-failed string. The controls come back in
                 // both cases.
                 reader.getBattery((status, battery ) -> {

                    if (status == 0) {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_success));
                        tvBattery.setText(getResources().getString(R.string.text_tv_battery, battery));
                    } else {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

            btnGetBuzzer.setOnClickListener(v -> {
                try {
                    updateButtons(false);
                    tvStatus2.setText(getResources().getString(R.string.text_tv_status_running));
                    if (reader == null) {
                        ToastUtils.showShort("请连接蓝牙");
                        updateButtons(true);
                        return;
                    }



                     reader.getBuzzer((status, state ) -> {

                        if (status == 0) {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_success));
                            // Only state 0x01 turns the switch on; any other returned value shows
                            // it as off.
                            if (state == 0X01) {
                                switchBuzzer.setChecked(true);
                            } else {
                                switchBuzzer.setChecked(false);
                            }
                        } else {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                        }
                        updateButtons(true);

                    });
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(e.getMessage());
                }
            });

            // A Switch has already toggled when its click listener runs, so isChecked() is the
            // state the user asked for. Checked sends 0x1 and unchecked sends 0x0.
            switchBuzzer.setOnClickListener(switchView -> {
                updateButtons(false);
                tvStatus2.setText(getResources().getString(R.string.text_tv_status_running));
                if (switchBuzzer.isChecked()) {
                    if (reader == null) {
                        ToastUtils.showShort("请连接蓝牙");
                        updateButtons(true);
                        return;
                    }


                    reader.setBuzzer( status -> {
                        if (status == 0) {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_success));
                        } else {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                            // On failure the switch is put back to off, so it keeps matching the
                            // reader's actual state.
                            switchBuzzer.setChecked(false);
                        }
                        updateButtons(true);
                    },(byte) 0x1);
                } else {
                    if (reader == null) {
                        ToastUtils.showShort("请连接蓝牙");
                        updateButtons(true);
                        return;
                    }



                     reader.setBuzzer((status) -> {
                        if (status == 0) {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_success));
                        } else {
                            tvStatus2.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                            // Same as the other branch: a failed turn-off puts the switch back to
                            // on.
                            switchBuzzer.setChecked(true);
                        }
                        updateButtons(true);
                    },(byte) 0x0);
                }
            });

            btnGetInfo.setOnClickListener(v -> {
                // Cleared before the call for the same reason as the battery text. On success, the
                // version info string is shown unchanged.
                tvInfo.setText("");

                updateButtons(false);
                tvStatus3.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 reader.getVersion( (status, info ) -> {

                    if (status == 0) {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_success));
                        tvInfo.setText(info);
                    } else {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

            btnSetName.setOnClickListener(v -> {
                try {
                    // getName runs before the controls are disabled. An empty name therefore
                    // throws right here, the catch below shows the invalid-name message, and
                    // nothing is sent.
                    byte[] name = getName(etName.getText().toString());
                    updateButtons(false);
                    tvStatus4.setText(getResources().getString(R.string.text_tv_status_running));

                    if (reader == null) {
                        ToastUtils.showShort("请连接蓝牙");
                        updateButtons(true);
                        return;
                    }



                     reader.setReaderName(status -> {
                        if (status == 0) {
                            tvStatus4.setText(getResources().getString(R.string.text_tv_status_success));
                        } else {
                            tvStatus4.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                        }
                        updateButtons(true);
                    },name);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(e.getMessage());
                }
            });
            btnGetLight.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus5.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // Only a value of 1 checks a box. The red, green and blue flags drive the left,
                 // middle and right checkboxes, in that order.
                 reader.getLightIndicator((status, red, green, blue ) -> {

                    if (status == 0) {
                        tvStatus5.setText(getResources().getString(R.string.text_tv_status_success));
                        cbLeft.setChecked(red == 1);
                        cbMiddle.setChecked(green == 1);
                        cbRight.setChecked(blue == 1);
                    } else {
                        tvStatus5.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });
            btnSetLight.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus5.setText(getResources().getString(R.string.text_tv_status_running));
                // Each checkbox becomes 1 or 0. For example, with left and right checked, the call
                // sends red 1, green 0, blue 1.
                int red = (cbLeft.isChecked()) ? 1 : 0;
                int green = (cbMiddle.isChecked()) ? 1 : 0;
                int blue = (cbRight.isChecked()) ? 1 : 0;

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 reader.setLightIndicator((status) -> {
                    if (status == 0) {
                        tvStatus5.setText(getResources().getString(R.string.text_tv_status_success));
                    } else {
                        tvStatus5.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                }, (byte) red, (byte)green, (byte)blue);
            });

            btnGetSerialNumber.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus6.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 reader.getSerialNumber( (status, serialNumber ) -> {

                    if (status == 0) {
                        tvStatus6.setText(getResources().getString(R.string.text_tv_status_success));
                        // Pads the number with leading zeros to ten digits, e.g. 12345 is shown as
                        // 0000012345.
                        etSerialNumber.setText(String.format(Locale.getDefault(), "%010d", serialNumber));
                    } else {
                        tvStatus6.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

        }

        /**
         * Makes one byte per char by keeping its low 8 bits, so "AB" gives {0x41, 0x42}, and a
         * char above 0xFF loses its high byte. An empty or null name throws inside the try. That
         * exception is caught and thrown again with the invalid-name string as its message, so the
         * caller's toast shows readable text.
         */
        byte[] getName(String name) throws NumberFormatException {
            try {
                if (TextUtils.isEmpty(name)) {
                    throw new NumberFormatException();
                }
                byte[] nameBytes = new byte[name.length()];
                for (int i = 0; i < name.length(); i++) {
                    nameBytes[i] = (byte) (name.charAt(i) & 0xff);
                }
                return nameBytes;
            } catch (NumberFormatException e) {
                throw new NumberFormatException(getResources().getString(R.string.toast_err_invalid_name));
            }
        }
    }

    /**
     * RF tab. Holds the band radio group, the power and Q seek bars, and the session and target
     * radio groups, along with the factory-reset chain.
     */
    class SettingRFTab {
        Button btnGetBand;
        Button btnSetBand;
        TextView tvStatus1;
        RadioGroup rgBand;

        Button btnGetPower;
        Button btnSetPower;
        SeekBar seekBarPower;
        TextView tvStatus2;
        TextView tvPower;

        Button btnGetParam;
        Button btnSetParam;
        TextView tvStatus3;
        RadioGroup rgSession;
        RadioGroup rgTarget;
        SeekBar seekBarQ;
        TextView tvQ;

        Button btnFactoryReset;


        /**
         * Scoping findViewById to this container matters: ids such as tv_status1 to tv_status3 are
         * also used in the reader tab.
         */
        void initView() {
            View parent = findViewById(R.id.tab_setting_rf);

            btnGetBand = parent.findViewById(R.id.btn_get_band);
            btnSetBand = parent.findViewById(R.id.btn_set_band);
            tvStatus1 = parent.findViewById(R.id.tv_status1);
            rgBand = parent.findViewById(R.id.rg_band);

            btnGetPower = parent.findViewById(R.id.btn_get_power);
            btnSetPower = parent.findViewById(R.id.btn_set_power);
            seekBarPower = parent.findViewById(R.id.seekBar_power);
            tvStatus2 = parent.findViewById(R.id.tv_status2);
            tvPower = parent.findViewById(R.id.tv_power);

            btnGetParam = parent.findViewById(R.id.btn_get_parameter);
            btnSetParam = parent.findViewById(R.id.btn_set_parameter);
            tvStatus3 = parent.findViewById(R.id.tv_status3);
            rgSession = parent.findViewById(R.id.rg_session);
            rgTarget = parent.findViewById(R.id.rg_target);
            seekBarQ = parent.findViewById(R.id.seekBar_Q);
            tvQ = parent.findViewById(R.id.tv_Q);

            btnFactoryReset = parent.findViewById(R.id.btn_factory_reset);

            btnGetBand.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus1.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }

                reader.getBandArea( (status, band ) -> {
                    if (status == 0) {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_success));

                        // Maps the returned band code onto the radio group; a code with no
                        // matching button clears the selection.
                        setRgFreqArea(band);
                    } else {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

            btnSetBand.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus1.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // The band code is read from the radio group at click time through getFreqArea.
                 // With nothing checked, it sends 0x00.
                 reader.setBandArea( status -> {
                    if (status == 0) {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_success));
                    } else {
                        tvStatus1.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                },getFreqArea());
            });

            btnGetPower.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus2.setText(getResources().getString(R.string.text_tv_status_running));
                // Cleared first so a failed read does not leave the previous power value showing.
                tvPower.setText("");

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 reader.getPower( (status, power ) -> {

                    if (status == 0) {
                        tvStatus2.setText(getResources().getString(R.string.text_tv_status_success));
                        tvPower.setText(getResources().getString(R.string.text_tv_power, power));
                        // The seek bar holds power minus 15; for example, power 25 sets progress
                        // 10. setProgress also fires onProgressChanged, which writes the same 25
                        // back into tvPower.
                        seekBarPower.setProgress(power - 15);
                    } else {
                        tvStatus2.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

            btnSetPower.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus2.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // Sends the seek bar progress plus 15, cast to a byte; for example, progress 10
                 // sends power 25.
                 reader.setPower((status) -> {
                    if (status == 0) {
                        tvStatus2.setText(getResources().getString(R.string.text_tv_status_success));
                    } else {
                        tvStatus2.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                }, (byte) (seekBarPower.getProgress() + 15));
            });

            btnGetParam.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus3.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // On success, the session and target radio groups, the Q text and the Q seek bar
                 // are all refreshed from the reply.
                 reader.getQueryParameters((status, s, t, q ) -> {

                    if (status == 0) {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_success));

                        setSession(s);
                        setTarget(t);
                        tvQ.setText(String.format("%s", q));
                        // Setting the progress also fires the Q listener, which writes the same
                        // value into tvQ again.
                        seekBarQ.setProgress(q);
                    } else {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                });
            });

            btnSetParam.setOnClickListener(v -> {
                updateButtons(false);
                tvStatus3.setText(getResources().getString(R.string.text_tv_status_running));

                if (reader == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    updateButtons(true);
                    return;
                }



                 // Session, target and Q are read from the controls at click time. Session 0 and
                 // no session selected both send 0x00, and the same holds for target A and no
                 // target selected.
                 reader.setQueryParameters( status -> {
                    if (status == 0) {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_success));
                    } else {
                        tvStatus3.setText(getResources().getString(R.string.text_tv_status_operate_failed, status));
                    }
                    updateButtons(true);
                },  getSession(), getTarget(), (byte) seekBarQ.getProgress());
            });

            seekBarPower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shows the power that the bar position stands for, progress plus 15; for
                    // example, progress 0 shows 15.
                    tvPower.setText(getResources().getString(R.string.text_tv_power, progress + 15));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            seekBarQ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Q is shown as the raw progress, without the offset the power bar uses.
                    tvQ.setText(String.format("%s", progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Asks for confirmation, then runs four writes in a fixed order: buzzer on, band 0x52,
            // all three lamps on, power 25. Each write is sent only if the previous one returned
            // status 0. The first failure shows the reset-error toast and stops the chain. The
            // progress dialog closes and the controls come back when the chain has ended.
            btnFactoryReset.setOnClickListener(v -> {
                // Nothing is sent unless the user confirms this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(BleSettingActivity.this);
                builder.setMessage(getResources().getString(R.string.text_dialog_reset_message));
                builder.setPositiveButton(getResources().getString(R.string.text_dialog_btn_confirm),
                        (dialog, which) -> {
                            ProgressDialog progressDialog = new ProgressDialog(BleSettingActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            // Max 4 gives one progress step per write in the chain.
                            progressDialog.setMax(4);
                            progressDialog.setMessage(getResources().getString(R.string.text_dialog_resetting_message));
                            // Not cancelable, so the user cannot close it while writes are still
                            // pending.
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            updateButtons(false);

                            // This check comes after the dialog is shown, so the null case has to
                            // dismiss the dialog as well as turn the controls back on.
                            if (reader == null) {
                                ToastUtils.showShort("请连接蓝牙");
                                progressDialog.dismiss();
                                updateButtons(true);
                                return;
                            }



                             reader.setBuzzer((status) -> {
                                if (status == 0) {
                                    // Step 1 of 4 is done; the band write is issued only from
                                    // inside this callback, which keeps the writes in order.
                                    progressDialog.setProgress(1);


                                     // 0x52 is the code that setRgFreqArea maps to rb_china2.
                                     reader.setBandArea( (status1) -> {
                                        if (status1 == 0) {
                                            progressDialog.setProgress(2);


                                             // The lamp write turns on all three lamps, sending
                                             // 0x01 for each.
                                             reader.setLightIndicator((status2) -> {
                                                if (status2 == 0) {
                                                    progressDialog.setProgress(3);


                                                     // Last step in the chain; this is the only place the
                                                     // success toast can appear.
                                                     reader.setPower((status3) -> {
                                                        if (status3 == 0) {
                                                            progressDialog.setProgress(4);
                                                            ToastUtils.showShort(getResources().getString(R.string.toast_suc_reset));
                                                        } else {
                                                            ToastUtils.showShort(getResources().getString(R.string.toast_err_reset));
                                                        }
                                                        progressDialog.dismiss();
                                                        updateButtons(true);
                                                    }, (byte)25);
                                                } else {
                                                    ToastUtils.showShort(getResources().getString(R.string.toast_err_reset));
                                                    progressDialog.dismiss();
                                                    updateButtons(true);
                                                }
                                            } , (byte)0x01, (byte)0x01, (byte)0x01);
                                        } else {
                                            ToastUtils.showShort(getResources().getString(R.string.toast_err_reset));
                                            progressDialog.dismiss();
                                            updateButtons(true);
                                        }
                                    }, (byte)0x52);
                                } else {
                                    // Each failure branch repeats the dismiss and updateButtons
                                    // calls because the later steps never run, and nothing else
                                    // would close the dialog or re-enable the controls.
                                    ToastUtils.showShort(getResources().getString(R.string.toast_err_reset));
                                    progressDialog.dismiss();
                                    updateButtons(true);
                                }
                            }, (byte)0x1);
                        });
                // Cancel only closes the dialog; no reader call is made.
                builder.setNegativeButton(getResources().getString(R.string.text_dialog_btn_cancel),
                        (dialog, which) -> {
                        });
                builder.show();
            });
        }

        /**
         * Inverse of getFreqArea for the seven known codes. For example, 0x31 checks rb_europe,
         * while an unknown code leaves no band checked.
         */
        void setRgFreqArea(byte freqArea) {
            switch (freqArea) {
                case (byte) 0x11: // 韩国
                    rgBand.check(R.id.rb_korea);
                    break;
                case (byte) 0x21: // 美国1
                    rgBand.check(R.id.rb_us1);
                    break;
                case (byte) 0x22: // 美国2
                    rgBand.check(R.id.rb_us2);
                    break;
                case (byte) 0x31: // 欧洲
                    rgBand.check(R.id.rb_europe);
                    break;
                case (byte) 0x41: // 日本
                    rgBand.check(R.id.rb_japan);
                    break;
                case (byte) 0x51: // 中国1
                    rgBand.check(R.id.rb_china1);
                    break;
                case (byte) 0x52: // 中国2
                    rgBand.check(R.id.rb_china2);
                    break;
                default:
                    rgBand.clearCheck();
                    break;
            }
        }

        /**
         * Returns the code for the checked band button, e.g. rb_us2 gives 0x22. With no selection,
         * it returns 0x00, which setRgFreqArea would display as nothing checked.
         */
        byte getFreqArea() {
            switch (rgBand.getCheckedRadioButtonId()) {
                case R.id.rb_korea:
                    return (byte) 0x11;
                case R.id.rb_us1:
                    return (byte) 0x21;
                case R.id.rb_us2:
                    return (byte) 0x22;
                case R.id.rb_europe:
                    return (byte) 0x31;
                case R.id.rb_japan:
                    return (byte) 0x41;
                case R.id.rb_china1:
                    return (byte) 0x51;
                case R.id.rb_china2:
                    return (byte) 0x52;
                default:
                    return (byte) 0x00;
            }
        }

        /**
         * Values 0 to 3 check the matching session button; any other value clears the group.
         */
        void setSession(byte s) {
            switch (s) {
                case 0:
                    rgSession.check(R.id.rb_session0);
                    break;
                case 1:
                    rgSession.check(R.id.rb_session1);
                    break;
                case 2:
                    rgSession.check(R.id.rb_session2);
                    break;
                case 3:
                    rgSession.check(R.id.rb_session3);
                    break;
                default:
                    rgSession.clearCheck();
                    break;
            }
        }

        /**
         * rb_session0 has no case of its own and falls to default, so session 0 and no selection
         * both return 0x00.
         */
        byte getSession() {
            switch (rgSession.getCheckedRadioButtonId()) {
                case R.id.rb_session1:
                    return 0x01;
                case R.id.rb_session2:
                    return 0x02;
                case R.id.rb_session3:
                    return 0x03;
                default:
                    return 0x00;
            }
        }

        /**
         * 0 checks target A and 1 checks target B; any other value clears the group.
         */
        void setTarget(byte t) {
            switch (t) {
                case 0:
                    rgTarget.check(R.id.rb_targetA);
                    break;
                case 1:
                    rgTarget.check(R.id.rb_targetB);
                    break;
                default:
                    rgTarget.clearCheck();
                    break;
            }
        }

        /**
         * Only target B maps to 0x01; target A and no selection both return 0x00.
         */
        byte getTarget() {
            switch (rgTarget.getCheckedRadioButtonId()) {
                case R.id.rb_targetB:
                    return 0x01;
                default:
                    return 0x00;
            }
        }
    }

    /**
     * TID tab. Runs one inventory, takes the first tag's EPC, then reads from that tag with the
     * access password entered here, showing the EPC and the read data as hex.
     */
    class TidTab {
        Button btnRead;
        TextView tvStatus;
        EditText etAccPwd;
        TextView tvEpc;
        TextView tvTid;


        void initView() {
            View parent = findViewById(R.id.tab_tid);

            btnRead = parent.findViewById(R.id.btn_read);
            tvStatus = parent.findViewById(R.id.tv_status);
            etAccPwd = parent.findViewById(R.id.et_acc_pwd);
            tvEpc = parent.findViewById(R.id.tv_epc);
            tvTid = parent.findViewById(R.id.tv_tid);

            btnRead.setOnClickListener(v -> {
                tvEpc.setText("");
                // Both results are cleared first, so a failure at either step leaves no stale EPC
                // or TID on screen.
                tvTid.setText("");

                try {
                    // Parsed before the controls are disabled, so a password longer than eight
                    // characters ends here with a toast and nothing is sent.
                    byte[] accPwdBytes = getPassword(etAccPwd.getText().toString());

                    updateButtons(false);
                    tvStatus.setText(getResources().getString(R.string.text_tv_status_running));

                    if (reader == null) {
                        ToastUtils.showShort("请连接蓝牙");
                        updateButtons(true);
                        return;
                    }



                     reader.singleInventory( (status, tags ) -> {
                        if (status == 0) {
                            // An empty inventory ends the flow, shows the no-tag message in the
                            // status line and turns the controls back on.
                            if (tags.size() == 0) {
                                tvStatus.setText(getResources().getString(R.string.toast_err_no_tag));
                                updateButtons(true);
                                return;
                            }

                            // Only the first inventoried tag is used. The cast requires the list
                            // items to be EpcReply.
                            byte[] epc = ((EpcReply) tags.get(0)).getEpc();
                            // The EPC is shown before the second call, so it stays visible even if
                            // the read fails.
                            tvEpc.setText(ByteUtils.epcBytes2Hex(epc));

                            if (reader == null) {
                                ToastUtils.showShort("请连接蓝牙");
                                return;
                            }

                             // The read is sent only after a successful inventory, and it
                             // addresses the tag by the EPC just obtained. On success, memData
                             // goes into tvTid as hex.
                             reader.readTag( (status1, memData ) -> {
                                if (status1 == 0) {
                                    tvTid.setText(ByteUtils.epcBytes2Hex(memData));
                                    tvStatus.setText(getResources().getString(R.string.text_tv_status_success));
                                } else {
                                    // The read-failed string carries the readTag status, while the
                                    // branch below reports the inventory status instead.
                                    tvStatus.setText(getResources().getString(R.string.text_tv_status_read_failed, status1));
                                }
                                // The controls come back once the read has answered.
                                updateButtons(true);
                            }, accPwdBytes, epc, (byte) 0x02, (short) 0, (short) 4);
                        } else {
                            tvStatus.setText(getResources().getString(R.string.text_tv_status_read_failed, status));
                            updateButtons(true);
                        }
                    });
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(e.getMessage());
                }
            });
        }

        /**
         * Left-pads the password with zeros to exactly eight characters before handing it to
         * ByteUtils.str2hex. For example, "1234" becomes "00001234". Input longer than eight
         * characters throws NumberFormatException carrying the invalid-password string.
         */
        byte[] getPassword(String pwdStr) {
            if (pwdStr.length() > 8) {
                throw new NumberFormatException(getResources().getString(R.string.toast_err_invalid_pwd));
            }

            // Prefixing eight zeros and keeping the last eight characters gives exactly eight for
            // any input of length 0 to 8.
            String str = "00000000" + pwdStr;
            str = str.substring(str.length() - 8);
            return ByteUtils.str2hex(str);
        }
    }
}
