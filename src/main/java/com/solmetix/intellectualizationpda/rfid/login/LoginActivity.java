/*
 * Login screen. initBundleData reads whether the caller wants a result, and initView starts an
 * update check, pre-fills saved credentials, requests permissions and links the clear and
 * show-password icons to their fields. The login button runs userLogin, which validates input,
 * encrypts the password and passes it to LoginPresenter.getToken. The presenter then either
 * returns a result to the caller or opens the scan screen. The remember-password checkbox decides
 * whether the entered credentials are stored or blanked.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import static com.solmetix.intellectualizationpda.constants.Constants.LOGINBACK;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseConfig;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.scandata.bean.UpdateManager;
import com.solmetix.intellectualizationpda.scandata.blue.BleServiceActivity;
import com.solmetix.intellectualizationpda.utils.AesUtil;
import com.solmetix.intellectualizationpda.utils.Utils;

public final class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.btnback)
    ImageView btnback;
    @BindView(R.id.idnum)
    AppCompatEditText idNum;
    @BindView(R.id.clear_text)
    ImageView clear_text;
    @BindView(R.id.pwd)
    AppCompatEditText pwd;
    @BindView(R.id.checkpwd)
    ImageView checkpwd;
    @BindView(R.id.record_pwd)
    CheckBox checkBox;
    private UpdateManager updateManager;
    /**
     * False unless the launching intent carries LOGINBACK=true. When true, a successful login
     * finishes with a result instead of opening the scan screen.
     */
    private boolean loginBack=false;
    private String tenantIdTest="000000";


    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder()
                .ifToolBar(false)
                .tipType(3)
                .build(this);
    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        // With no extra the field keeps false, so a plain launch goes to the scan screen after
        // login.
        if(getIntent().hasExtra(LOGINBACK)){
            loginBack=getIntent().getBooleanExtra(LOGINBACK,false);
        }
    }

    @Override
    public void initView() {

        // The update check starts each time the view is set up, before any login is attempted.
        updateManager= new UpdateManager(this);
        updateManager.checkUpdate();

        // These texts are set before the TextWatchers below are attached, so the watchers do not
        // run for the pre-filled values.
        idNum.setText(BaseSpUtils.getInstance().getUserName());
        pwd.setText(BaseSpUtils.getInstance().getPwd());
        // The box starts ticked, so unless the user unticks it, the next login stores the entered
        // name and password again.
        checkBox.setChecked(true);


        if(loginBack){
            btnback.setVisibility(View.VISIBLE);
        }else {
            btnback.setVisibility(View.GONE);
        }
        // Permissions are requested on every initView; a denial only shows a tips dialog and does
        // not block login.
        mPresenter.requestPermission(this);

        idNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The clear icon shows only while the id field has text. Tapping it sets the text to
            // "", which runs this watcher and hides the icon again.
            @Override
            public void afterTextChanged(Editable editable) {
                if(idNum.getText().length()<=0){
                    clear_text.setVisibility(View.GONE);
                }else {
                    clear_text.setVisibility(View.VISIBLE);
                }
            }
        });

        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The show/hide-password icon appears only while the password field is non-empty.
            @Override
            public void afterTextChanged(Editable editable) {
                if(pwd.getText().length()<=0){
                    checkpwd.setVisibility(View.GONE);
                }else {
                    checkpwd.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initTestDada() {
        idNum.setText("root");
        pwd.setText("TEST_PASSWORD_PLACEHOLDER");
    }


    /**
     * Ids listed here must match the listeners set in LoginActivity_ViewBinding; a view missing
     * from either place never reaches this switch.
     */
    @Override
    @OnClick({R.id.loginbtn, R.id.clear_text, R.id.checkpwd, R.id.ipConfig,R.id.record_pwd_txt,R.id.blueConfig})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loginbtn:
                userLogin();
                break;
            case R.id.clear_text:
                idNum.setText("");
                break;
            // The icon's selected state tracks the mode. Selected shows the password as plain
            // text; unselected masks it again.
            case R.id.checkpwd:
                if(checkpwd.isSelected()){
                    checkpwd.setSelected(false);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    checkpwd.setSelected(true);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.ipConfig:
                new Pop_IpConfig(this,true).show_Center(this);
                break;
            // Tapping the label text toggles the checkbox as if the box itself had been tapped.
            case R.id.record_pwd_txt:
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.blueConfig:
                startActivity(new Intent(this, BleServiceActivity.class));
                break;
        }
    }


    /**
     * Checks run in order: server address first, then id, then password, and the first failure
     * shows a toast and stops the login.
     */
    private void userLogin() {
        if(Utils.getBaseUrl()==null){
            ToastUtils.showShort("请配置IP或域名");
            return;
        }
        // The id is trimmed for this check, so an id made only of spaces counts as empty.
        if (idNum.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("请输入工号");
            return;
        }
        // The password is not trimmed, so spaces are counted as part of it.
        if (pwd.getText().toString().isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
        byte[] bytes = pwd.getText().toString().getBytes();
        //数据先通过aes加密之后再通过base64加密
        String password = AesUtil.encryptByte2Base64(bytes,"KEY_PLACEHOLDER_1","KEY_PLACEHOLDER_2");

        // getToken only starts the request, so the lines after it run before the server answers.
        // Credentials are therefore stored or blanked whatever the login outcome. The id is sent
        // untrimmed but saved trimmed.
        mPresenter.getToken(idNum.getText().toString(),password,this,loginBack);

        if(checkBox.isChecked()){
            BaseSpUtils.getInstance().saveUserName(idNum.getText().toString().trim());
            BaseSpUtils.getInstance().savePwd(pwd.getText().toString());
        }else {
            BaseSpUtils.getInstance().saveUserName("");
            BaseSpUtils.getInstance().savePwd("");
        }


    }




    /**
     * No data loading is needed; all setup happens in initBundleData and initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public int initLayoutId() {
        return R.layout.launch_fragment_login;
    }


}
