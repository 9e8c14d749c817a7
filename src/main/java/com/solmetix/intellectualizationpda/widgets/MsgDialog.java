/*
 * A Dialog with a title, up to three buttons, and either a text message (TYPE_ALERT) or an input
 * field (TYPE_PROMPT), chosen at construction. The constructor inflates the layout and sizes it to
 * three quarters of the screen width and half its height, and onCreate installs it. Most setters
 * return this, so they can be chained before show. The input can be checked against built-in
 * regexes selected by bit flags, or against any caller pattern, with errors shown on the field.
 * dismiss restores the default labels and listeners and hides the cancel buttons, so the same
 * instance can be reused.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.solmetix.intellectualizationpda.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 消息对话框,可选择button类型，可显示消息或提示
 *
 */
public class MsgDialog extends Dialog {
    public static final int TYPE_ALERT = 0;
    public static final int TYPE_PROMPT = 1;

    /**
     * The default error text shown on the input when the caller passes neither a message nor an
     * icon.
     */
    public static final String MSG_ERROR_INPUT_INVALI = "输入不合法";
    // 验证电话格式
    private static final String PATTERN_PHONE = "\\d{3}-\\d{8}|\\d{4}-\\d{7}";//tel: 111-11111111 or 1111-1111111
    // 验证电子邮箱
    private static final String PATTERN_EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";//email: xxx@xxx.com
    // 验证网址，URL
    private static final String PATTERN_URL = "[a-zA-Z]+://[^\\s]*";//url: https://  or http://
    // 验证身份证
    private static final String PATTERN_ID = "\\d{15}|\\d{18}";//id:111111111111111 or 111111111111111111

    /**
     * 输入校验标志位
     */

    public static final int VALID_PHONE = 0x01;
    /**
     * Each flag is a distinct bit, so flags can be ORed together; for example, VALID_PHONE |
     * VALID_EMAIL is 3 and runs both checks.
     */
    public static final int VALID_EMAIL = 0x02;
    public static final int VALID_URL = 0x04;
    public static final int VALID_ID = 0x08;

    /**
     * Content size in px, fixed at construction; used whenever setContentView gets no explicit
     * size.
     */
    private int width, height;
    private View view;
    private Button yesBtn, cancleBtn;
    /**
     * A third button that only dismisses; it stays hidden until showCancleButton2.
     */
    private View cancleBtn2;
    private TextView titleTv;
    private TextView msgTv;
    private EditText promTv;

    private int type;

    public MsgDialog(Context context) {
        this(context, TYPE_ALERT);
    }

    public MsgDialog(Context context, int type) {
        super(context);
        // Integer arithmetic: a 1080 × 1920 screen gives 810 × 960.
        this.width = (ScreenUtils.getScreenWidth() * 3) / 4;
        this.height = ScreenUtils.getScreenHeight() * 1 / 2;
        this.type = type;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        this.yesBtn = view.findViewById(R.id.yes_btn);
        this.cancleBtn = view.findViewById(R.id.no_btn);
        this.cancleBtn2= view.findViewById(R.id.cancel_btn);
        this.cancleBtn2.setVisibility(View.GONE);
        this.titleTv = view.findViewById(R.id.dialog_title);
        this.msgTv = view.findViewById(R.id.dialog_msg);
        this.promTv = view.findViewById(R.id.dialog_prompt);
        // defaultListener is an instance field initialised before this constructor body runs, so
        // it is non-null here. The yes button dismisses the dialog unless setYesButton replaces
        // the listener.
        if (yesBtn != null)
            yesBtn.setOnClickListener(defaultListener);

        setupType(type);
    }

    /**
     * TYPE_ALERT shows only the message and TYPE_PROMPT only the input; any other value leaves
     * both views as the layout inflated them.
     */
    private void setupType(int type) {
        switch (type) {
            case TYPE_ALERT:
                msgTv.setVisibility(View.VISIBLE);
                promTv.setVisibility(View.GONE);
                break;
            case TYPE_PROMPT:
                msgTv.setVisibility(View.GONE);
                promTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The ints are boxed to the Integer overload, which builds RelativeLayout params from the
        // constructor's size.
        setContentView(view, width, height);
    }

    /**
     * In prompt mode msg is ignored; use setPrompt or setInput for the input field instead.
     */
    public MsgDialog show(String title, String msg) {
        setTitle(title);
        if (type == TYPE_ALERT)
            setMsg(msg);
        super.show();
        return this;
    }

    public MsgDialog show(int title, int msg) {
        setTitle(title);
        if (type == TYPE_ALERT)
            setMsg(msg);
        super.show();
        return this;
    }

    /**
     * Makes the yes button visible. A null text keeps the current label, and a null listener keeps
     * the current one, which is dismissal by default.
     */
    public MsgDialog setYesButton(CharSequence text, View.OnClickListener listener) {
        yesBtn.setVisibility(View.VISIBLE);
        if (text != null)
            yesBtn.setText(text);
        if (listener != null)
            yesBtn.setOnClickListener(listener);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * Type-guarded setters like this one do nothing in the other type, so text set for the wrong
     * type is dropped.
     */
    public void setMsg(CharSequence msg) {
        if (type == TYPE_ALERT)
            msgTv.setText(msg);
    }

    public MsgDialog setPrompt(CharSequence text) {
        if (type == TYPE_PROMPT)
            promTv.setHint(text);
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        titleTv.setText(titleId);
    }

    public MsgDialog setMsg(int msgId) {
        if (type == TYPE_ALERT)
            msgTv.setText(msgId);
        return this;
    }

    public MsgDialog setPrompt(int textId) {
        if (type == TYPE_PROMPT)
            promTv.setHint(textId);
        return this;
    }

    /**
     * 设置输入框内容
     *
     * @param text
     * @return
     */
    public MsgDialog setInput(CharSequence text) {
        if (type == TYPE_PROMPT)
            promTv.setText(text);
        return this;
    }

    /**
     * 设置输入框内容
     *
     * @param textId
     * @return
     */
    public MsgDialog setInput(int textId) {
        if (type == TYPE_PROMPT)
            promTv.setText(textId);
        return this;
    }

    /**
     * 返回输入框的内容，只有在类型为TYPE_PROMPT的情况下才有意义
     *
     * @return
     */
    public CharSequence getInput() {
        // Outside prompt mode an empty value comes back, which verifyNotNull treats as missing.
        if (type == TYPE_PROMPT)
            return promTv.getText();
        return "";
    }

    public boolean verifyInput(int checkFlag) {
        return verifyInput(checkFlag, null);
    }

    public boolean verifyInput(int checkFlag, CharSequence errorMsg) {
        return verifyInput(checkFlag, errorMsg, null);
    }

    /**
     *
     * @param checkFlag   检测标志
     * @param errorMsg    错误提示消息
     * @param errorIcon   错误图标
     * @return 输入是否合法
     */
    public boolean verifyInput(int checkFlag, CharSequence errorMsg, Drawable errorIcon) {
        // Checks run in the order phone, email, URL, id and stop at the first failure, so only
        // that error is shown. A flag of 0 runs nothing and returns true.
        boolean checked = true;

        // check whether the phone format is valid or not
        if ((checkFlag & VALID_PHONE) == VALID_PHONE) {
            checked = verifyInput(PATTERN_PHONE, errorMsg, errorIcon);
            if (!checked)
                return checked;
        }

        // check whether the email format is valid or not
        if (((checkFlag & VALID_EMAIL) >> 1) == 1) {
            checked = verifyInput(PATTERN_EMAIL, errorMsg, errorIcon);
            if (!checked)
                return checked;
        }

        // check whether the url format is valid or not
        if (((checkFlag & VALID_URL) >> 2) == 1) {
            checked = verifyInput(PATTERN_URL, errorMsg, errorIcon);
            if (!checked)
                return checked;
        }

        // check whether the id format is valid or not
        if (((checkFlag & VALID_ID) >> 3) == 1) {
            checked = verifyInput(PATTERN_ID, errorMsg, errorIcon);
            if (!checked)
                return checked;
        }

        return checked;
    }

    public boolean verifyNotNull() {
        return verifyNotNull(null,null);
    }

    public boolean verifyNotNull(CharSequence errorMsg) {
        return verifyNotNull(errorMsg,null);
    }

    public boolean verifyNotNull(CharSequence errorMsg, Drawable errorIcon) {
        // Error precedence: an icon is shown together with errorMsg; otherwise errorMsg alone;
        // otherwise MSG_ERROR_INPUT_INVALI.
        if (TextUtils.isEmpty(getInput())) {
            if (errorIcon != null) {
                promTv.setError(errorMsg, errorIcon);
            } else if (errorMsg != null) {
                promTv.setError(errorMsg);
            } else {
                promTv.setError(MSG_ERROR_INPUT_INVALI);
            }
            return false;
        }

        return true;
    }

    public boolean verifyInput(String pattern) {
        return verifyInput(pattern,null);
    }

    public boolean verifyInput(String pattern, CharSequence errorMsg) {
        return verifyInput(pattern,errorMsg,null);
    }

    public boolean verifyInput(String pattern, CharSequence errorMsg, Drawable errorIcon) {
        // A null or empty pattern fails without setting an error on the field.
        if (TextUtils.isEmpty(pattern))
            return false;

        try {
            // Compiled on every call. A malformed pattern surfaces as a RuntimeException rather
            // than a false result.
            Pattern p = Pattern.compile(pattern);
            Matcher matcher = p.matcher(getInput());
            // matches() needs the whole input to fit the pattern; "x010-12345678y" fails the phone
            // check.
            if (!matcher.matches()) {
                if (errorIcon != null) {
                    promTv.setError(errorMsg, errorIcon);
                } else if (errorMsg != null) {
                    promTv.setError(errorMsg);
                } else {
                    promTv.setError(MSG_ERROR_INPUT_INVALI);
                }
                return false;
            }
        } catch (PatternSyntaxException e) {
            throw new RuntimeException("传入的模式字符串：" + pattern + "不合法");
        }

        return true;
    }

    /**
     * Shows the cancel button. A null text or listener keeps the current one, which after any
     * dismiss is the default label and dismissal.
     */
    public MsgDialog setCancleButton(CharSequence text, View.OnClickListener listener) {
        cancleBtn.setVisibility(View.VISIBLE);
        if (text != null)
            cancleBtn.setText(text);
        if (listener != null)
            cancleBtn.setOnClickListener(listener);
        return this;
    }
    public MsgDialog showCancleButton2() {
        cancleBtn2.setVisibility(View.VISIBLE);

        // Reassigned on each call, so this button only ever dismisses.
        cancleBtn2.setOnClickListener(defaultListener);
        return this;
    }

    @Override
    public void dismiss() {
        // After closing, this restores the default labels and dismiss listeners and hides both
        // cancel buttons, so a reused instance starts plain. The yes button's visibility is left
        // as it was.
        super.dismiss();
        yesBtn.setText("确定");
        cancleBtn.setText("取消");
        yesBtn.setOnClickListener(defaultListener);
        cancleBtn.setOnClickListener(defaultListener);
        cancleBtn.setVisibility(View.GONE);
        cancleBtn2.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Null params fall back to the constructor's width and height.
        if(params == null)
            params = new RelativeLayout.LayoutParams( width,  height);
        super.setContentView(view, params);
    }

    public void setContentView(View view, Integer width, Integer height) {
        // A null width or height falls back to the constructor's size.
        if(width == null)
            width = this.width;
        if(height == null)
            height = this.height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        setContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * The default action shared by the buttons. It calls this dialog's dismiss, so using it also
     * triggers the reset above.
     */
    View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
