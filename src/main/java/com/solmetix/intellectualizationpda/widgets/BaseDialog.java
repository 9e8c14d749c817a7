/*
 * Abstract base for a titled popup built on AlertDialog. The constructor inflates a shared frame
 * and fills its body with either a subclass layout or a plain message TextView, then creates the
 * AlertDialog with a theme. Subclasses supply the body through initLayoutId and initView, and
 * extra window setup through initConfig. Nothing appears until showDialog runs: it stores the
 * callback, shows the dialog, fills in the title, message and button labels, and installs the
 * frame as window content at a fraction of screen width. Button clicks go through onClick to the
 * DialogCallBack and then dismiss the dialog.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.solmetix.intellectualizationpda.R;

/**
 * 标准对话框
 */
public abstract class BaseDialog implements View.OnClickListener
{
    private View mDialogView;//根view
    private ImageView dialog_close;
    private TextView mDialogTitle;//标题
    private LinearLayout mDialogLL;//子view容器
    private View mDialogMessageDivider;//分割线
    private View mDialogBtnDivider;//分割线
    /**
     * Created only when initLayoutId returns 0. Otherwise it stays null, and setMessage and
     * getmDialogMessage have nothing to act on.
     */
    private TextView mDialogMessage;//内容
    private TextView mDialogCall;//确定
    private TextView mDialogCancle;//取消
    private AlertDialog mDialog;
    /**
     * Set only by showDialog. While it is null, a button click just dismisses the dialog.
     */
    private DialogCallBack mDialogCallBack;
    /**
     * Zero, the default left by the one-argument constructor, selects R.style.dialogstyle_white in
     * initDialog.
     */
    private int mThemeResId;//dialog主题id

    private Context mContext;

    /**
     * Multiplied by the screen width in showDialog; 0.8 on a 1080 px wide screen gives 864 px.
     */
    private float showWidthScale = 0.8f;//弹框占屏幕总宽度的比例

    public BaseDialog(Context context)
    {
        mContext = context;
        initDialog();
    }

    public BaseDialog(Context context, int themeResId)
    {
        mContext = context;
        mThemeResId = themeResId;
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog()
    {
        // Inflated without a parent, so the root's own layout params are dropped; showDialog later
        // sets this view as the window content.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_view, null);
        mDialogTitle = mDialogView.findViewById(R.id.dialog_title);
        mDialogLL = mDialogView.findViewById(R.id.dialog_LL);
        dialog_close = mDialogView.findViewById(R.id.dialog_close);
        // Only the close icon is wired here; the call and cancel buttons get their listener in
        // showDialog.
        dialog_close.setOnClickListener(this);
        /**
         * 判断是否需要获取子View进行修改
         */
        if (initLayoutId() != 0) {
            View view = LayoutInflater.from(mContext).inflate(initLayoutId(), null);
            mDialogLL.addView(view);//将子view 添加至根布局
            initView(view, mContext);//初始化子view设置
        } else {
            mDialogMessage = new TextView(mContext);
            mDialogMessage.setGravity(Gravity.CENTER);
            mDialogMessage.setTextSize(15f);
            mDialogMessage.setTextColor(mContext.getResources().getColor(R.color.red));
            mDialogLL.addView(mDialogMessage);
            // 48 / 2 and 72 / 2 give 24 px left/right and 36 px top/bottom padding, in raw pixels
            // because setPadding takes px.
            mDialogLL.setPadding(48 / 2, 72 / 2, 48 / 2, 72 / 2);
        }

        mDialogCall = mDialogView.findViewById(R.id.dialog_call);
        mDialogCancle = mDialogView.findViewById(R.id.dialog_cancle);
        mDialogMessageDivider = mDialogView.findViewById(R.id.dialog_message_divider);
        mDialogBtnDivider = mDialogView.findViewById(R.id.dialog_btn_divider);

        // Any non-zero id passed to the two-argument constructor replaces the default style.
        if (mThemeResId == 0) {
            mDialog = new AlertDialog.Builder(mContext, R.style.dialogstyle_white).create();//设置对话框主题
        } else {
            mDialog = new AlertDialog.Builder(mContext, mThemeResId).create();
        }
    }

    /**
     * 单按钮显示时的按钮样式处理（当前不做修改）
     */
    private void setSingleButtonColor() {
        if (mDialogCall.getVisibility() == View.VISIBLE && mDialogCancle.getVisibility() == View.GONE) {
        } else if (mDialogCall.getVisibility() == View.GONE && mDialogCancle.getVisibility() == View.VISIBLE) {
        }
    }

    /**
     * 设置标题显示内容
     *
     * @param title
     */
    private void setTitle(String title) {
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);
        }
    }

    /**
     * 设置内容显示内容
     *
     * @param message
     */
    private void setMessage(String message) {
        if (mDialogMessage == null)//当外部未传入子view时，当前值存在
        {
            return;
        }
        // The message and its divider are shown or hidden together.
        if (TextUtils.isEmpty(message)) {
            mDialogMessage.setVisibility(View.GONE);
            mDialogMessageDivider.setVisibility(View.GONE);
        } else {
            mDialogMessage.setVisibility(View.VISIBLE);
            mDialogMessageDivider.setVisibility(View.VISIBLE);
            setTextStyle(mDialogMessage, message);
        }
    }

    /**
     * 设置确定按钮
     *
     * @param call
     */
    private void setCall(String call) {
        // setCall and setCancle both drive mDialogBtnDivider, so the later call decides.
        // showDialog calls setCancle last, so an empty cancel label hides the divider even when
        // the call button is visible.
        if (TextUtils.isEmpty(call)) {
            mDialogCall.setVisibility(View.GONE);
            mDialogBtnDivider.setVisibility(View.GONE);
        } else {
            mDialogCall.setVisibility(View.VISIBLE);
            mDialogBtnDivider.setVisibility(View.VISIBLE);
            mDialogCall.setText(call);
        }
    }

    /**
     * 设置取消按钮
     *
     * @param cancle
     */
    private void setCancle(String cancle) {
        if (TextUtils.isEmpty(cancle)) {
            mDialogCancle.setVisibility(View.GONE);
            mDialogBtnDivider.setVisibility(View.GONE);
        } else {
            mDialogCancle.setVisibility(View.VISIBLE);
            mDialogBtnDivider.setVisibility(View.VISIBLE);
            mDialogCancle.setText(cancle);
        }
    }

    /**
     * 是否可取消
     */
    private boolean mCancelable = false;
    /**
     * 设置弹框外部区域触摸是否可取消
     */
    private boolean mCanceledOnTouchOutside = false;

    /**
     * 设置是否可取消
     *
     * @param cancelable
     */
    public void setCancelable(Boolean cancelable) {
        // Stored so that showDialog can reapply it; mDialog already exists after construction, so
        // the value also takes effect at once. Both flags default to false, so the back key and
        // outside touches do not dismiss the dialog unless enabled.
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(mCancelable);
        }
    }

    /**
     * 设置弹框外部区域触摸是否可取消
     *
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        }
    }

    /**
     * Return 0 to use the built-in message TextView; any other value is inflated as the dialog
     * body.
     */
    protected abstract int initLayoutId();//获取子view

    /**
     * 初始化子view
     */
    protected abstract void initView(View view, Context mContext);

    /**
     * 需要修改配置操作（例如setOnKeyListener）
     */
    protected abstract void initConfig();

    /**
     * 测量textView长度与高度
     *
     * @param textView
     * @param string   文本内容
     * @param width    取值范围
     * @param line     行数
     * @return
     */
    protected int[] measureTextViewHeight(TextView textView, String string, int width, int line) {
        int[] size = new int[3];
        TextPaint paint = textView.getPaint();
        StaticLayout layout = new StaticLayout(string, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        size[0] = layout.getLineCount();//返回文本行数

        if (size[0] > line)//如果行数不在范围内
        {
            size[1] = layout.getLineStart(line) - 1;
            StaticLayout staticLayout = new StaticLayout(string.substring(0, size[1]), paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            size[2] = staticLayout.getHeight();
        } else {
            size[1] = -1;
            size[2] = layout.getHeight();
        }
        return size;
    }

    /**
     * 按钮监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The callback runs before dismiss. The close icon and the cancel button both report
        // doselectno.
        switch (view.getId()) {
            case R.id.dialog_call:
                if (mDialogCallBack != null) {
                    mDialogCallBack.doselectok();
                }
                mDialog.dismiss();
                break;
            case R.id.dialog_cancle:
                if (mDialogCallBack != null) {
                    mDialogCallBack.doselectno();
                }
                mDialog.dismiss();
                break;
            case R.id.dialog_close:
                if (mDialogCallBack != null) {
                    mDialogCallBack.doselectno();
                }
                mDialog.dismiss();
                break;
        }
    }

    /**
     * 设置滑动组件
     *
     * @param textView
     * @param text
     */
    public void setTextStyle(TextView textView, String text) {
        //向TextView中添加需要显示的内容
        textView.setText(text);
        //设置TextView可以滑动
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 24 px at the sides and 12 px at top and bottom; the scrolling movement method lets long
        // text scroll inside the view.
        textView.setPadding(48 / 2, 24 / 2, 48 / 2, 24 / 2);

        int[] size;

        // Measured at a fixed 600 px width with a 20-line limit; only the line count is read.
        size = measureTextViewHeight(textView, text, 600, 20);
        int lines = size[0];
        if (lines <= 1) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Returns null when a subclass supplies its own body.
     */
    public TextView getmDialogMessage() {
        return mDialogMessage;
    }

    public Context getContext() {

        return mContext;
    }

    /**
     * Only hides the AlertDialog. The inflated views stay in the fields, so showDialog can be
     * called again.
     */
    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * 配置dialogBuilder
     *
     * @param title          标题
     * @param message        内容文本 注：继承时没有重写initLayoutId，若重写initLayoutId，则在initView中设置
     * @param call           确定
     * @param cancle         取消
     * @param mDialogCallBack
     */
    protected TipDialog showDialog(String title, String message, String call, String cancle, DialogCallBack mDialogCallBack) {
        // Stored before showing so that onClick sees it from the first click.
        this.mDialogCallBack = mDialogCallBack;
        // The dialog is shown first; initConfig and the setters then run on it, and the frame view
        // becomes the window content last, after the width is set.
        mDialog.show();//显示对话框
        initConfig();
        // Reapplies flags that may have been set before this call.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        setTitle(title);
        setMessage(message);//显示内容为传入值
        setCall(call);
        setCancle(cancle);
        setSingleButtonColor();
        // Wired on every show; repeated calls replace the same listener.
        mDialogCall.setOnClickListener(BaseDialog.this);
        mDialogCancle.setOnClickListener(BaseDialog.this);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width in px; for example, a 720 px screen times 0.8 gives 576.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * showWidthScale);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(layoutParams);
        window.setContentView(mDialogView);

        return null;
    }

}
