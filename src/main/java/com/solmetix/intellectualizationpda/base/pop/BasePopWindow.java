/*
 * Abstract base for popup windows. The constructor inflates the layout id that the subclass
 * returns, sets the width to full or wrap, sets wrap height, and enables focus and outside touch.
 * Each show method toggles: if the popup is showing it dismisses it; otherwise it calls initView
 * on the inflated view, positions the popup, and dims the activity window to alpha 0.5 unless that
 * was turned off. dismiss restores alpha 1.0. The context is cast to BaseActivity both here and
 * when dimming, so it must be one. Clicks reach onClick and are forwarded to the PopViewClick
 * listener.
 */
package com.solmetix.intellectualizationpda.base.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.utils.LogUtils;

/**
 * popwindow基类
 *
 */
public abstract class BasePopWindow extends PopupWindow implements View.OnClickListener {


    /**
     * 上下文
     */
    public Context mContext;


    /**
     * Root of the inflated layout; it stays null when initLayoutId returns 0. The same instance is
     * passed to initView on every show.
     */
    private View conentView;

    /**
     * These scale factors multiply the offsets in the drop-down show methods. They are private and
     * never reassigned, so they stay 1 and offsets pass through unchanged.
     */
    private float hightProportion = 1f;

    private float widthProportion = 1f;

    /**
     * 默认宽度全屏
     */
    private boolean isWidthMatch = true;


    /**
     * 默认半透明
     */
    private boolean isBGtranslucent = true;

    /**
     * The flag is assigned before initPopWindow runs because initPopWindow reads it. The other constructor
     * keeps full width.
     */
    public BasePopWindow(Context context, boolean isWidthMatch) {
        this.isWidthMatch = isWidthMatch;
        this.mContext = context;
        initPopWindow(context);
    }

    public BasePopWindow(Context context) {
        this.mContext = context;
        initPopWindow(context);
    }

    private void initPopWindow(Context context) {
        // Any Context that is not a BaseActivity throws ClassCastException here.
        LayoutInflater inflater = (LayoutInflater) ((BaseActivity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This runs inside the constructor chain, before subclass field initializers, so
        // initLayoutId must return a value that does not depend on subclass fields.
        if (initLayoutId() != 0) {
            conentView = inflater.inflate(initLayoutId(), null);
        } else {
            LogUtils.e("错误的布局");
        }
        // If the layout id was 0, the content view is set to null.
        setContentView(conentView);

        if (isWidthMatch) {
            //设置宽度为全屏宽度
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            //设置宽度为wrap_content
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        //设置高度为wrap_content
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        setFocusable(true);
        // Together with focus, this lets a touch outside the popup close it through the overridden
        // dismiss, which also restores the window alpha.
        setOutsideTouchable(true);
        // 刷新状态
        update();

        //设置背景透明
        ColorDrawable dw = new ColorDrawable(50000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
    }

    /**
     * 初始化布局
     */
    protected abstract int initLayoutId();

    /**
     * 布局inflate后执行初始化
     */

    protected abstract void initView(View contentView, Context context);


    /**
     * 显示在点击View的正下方
     */
    public void showPopupWindow(View view, int topMargin, int leftMargin) {

        // Calling this while the popup is showing closes it instead, so repeated taps on the
        // anchor toggle it.
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                // initView runs on every show, not once, so subclass setup must tolerate being
                // repeated.
                initView(conentView, mContext);
            }

            // topMargin is used as the x offset of showAsDropDown and leftMargin as the y offset.
            // With the factors at 1, topMargin 200 picks the bottom-up scale animation and 400
            // picks the top-left one.
            if (((topMargin * widthProportion) < 375f)) {
                setAnimationStyle(R.style.PopAnim_Scale_DOWN2UP);//从下到上缩放
            } else {
                setAnimationStyle(R.style.PopAnim_Scale_LT2RB);//自左上到右下弹出及收缩
            }
            //按比例调整偏移量后弹出
            showAsDropDown(view, (int) (topMargin * widthProportion), (int) (leftMargin * hightProportion));

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }

    /**
     * 在他下方显示
     */
    public void showPopupBelowView(View view) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }

            // No animation style is set here, so the popup uses whichever style was set last.
            showAsDropDown(view, 0, 0);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示在点击View下方，自左上弹出
     */

    public void showLeftPopupWindow(View view, int topMargin, int leftMargin) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }

            setAnimationStyle(R.style.PopAnim_Scale_LT2RB);//自左上到右下弹出及收缩

            //按比例调整偏移量后弹出
            showAsDropDown(view,  (int) (topMargin * widthProportion),  (int) (leftMargin * hightProportion));

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }


    /**
     * 显示在点击View下方，自右上弹出
     */
    public void showRightPopupWindow(View view, int topMargin, int leftMargin) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            setAnimationStyle(R.style.PopAnim_Scale_RT2LB);//自右上到左下弹出及收缩

            //按比例调整偏移量后弹出
            showAsDropDown(view, (int) (topMargin * widthProportion),  (int) (leftMargin * hightProportion));

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示在View所在的屏幕位置
     */
    public void showUpPopupWindow(View view) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            // The view is measured with UNSPECIFIED specs to get its natural height before it is
            // shown.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = getContentView().getMeasuredHeight();
            setAnimationStyle(R.style.PopAnim_btb);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup's top-left corner is placed at the anchor's top-left corner on screen.
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }


    }

    /**
     * 滚动 弹出放大动画
     */
    public void showUpContainsViewPopupWindow(View view) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int height = getContentView().getMeasuredHeight();
            setAnimationStyle(R.style.PopAnim_Scale_DOWN2UP);//从下到上缩放弹出及收缩

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final int viewHeight = view.getHeight();
            //底部与View底部对齐
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - height + viewHeight);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }


    public void showUpContainsViewNoScale(View view) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = getContentView().getMeasuredHeight();
            setAnimationStyle(R.style.PopAnim_btb);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewHeight = view.getHeight();
            //底部与View底部对齐
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - height + viewHeight);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }


    /**
     * 适用于V4中Fragment使用#showUpContainsViewNoScale，在这里添加了统一的高度
     */
    public void showUpContainsViewNoScale_Fragment(View view) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = getContentView().getMeasuredHeight();
            setAnimationStyle(R.style.PopAnim_btb);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewHeight = view.getHeight();
            // Unlike showUpContainsViewNoScale, this adds the screen height from ScreenUtils
            // instead of the view height: y = location[1] - popup height + screen height.
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - height + ScreenUtils.getScreenHeight());

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示在界面中间
     */
    public void show_Center(BaseActivity activity) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            setAnimationStyle(R.style.PopAnim_btb);
            // Centered on the activity's content parent; with CENTER gravity, a y offset of -100
            // moves it up 100 px.
            showAtLocation(activity.getContentparent(), Gravity.CENTER, 0, -100);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);


        } else {
            this.dismiss();
        }
    }

    /**
     * @param activity
     * @param verticalOffset y偏移量（解决标题栏的问题）
     */
    public void show_Center(BaseActivity activity, int verticalOffset) {
        if (!isShowing()) {
            //布局控件查找及初始化等操作
            if (getContentView() != null) {
                initView(conentView, mContext);
            }
            // No animation style is set here, so the style from an earlier show call stays in
            // effect.
            showAtLocation(activity.getContentparent(), Gravity.CENTER, 0, verticalOffset);

            if (isBGtranslucent)
                setBackgroundAlpha(mContext, 0.5f);


        } else {
            this.dismiss();
        }
    }

    /**
     * 设置透明度
     *
     * @param context 上下文
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(Context context, float bgAlpha) {
        // Changing alpha on the window attributes dims the whole activity window. Show methods
        // pass 0.5 and dismiss passes 1.0.
        BaseActivity activity = (BaseActivity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Alpha is restored before the window closes. Every close path that goes through dismiss,
        // including outside touches, undoes the dimming.
        setBackgroundAlpha(mContext, 1.0f);
        super.dismiss();
    }

    /**
     * 设置背景是否透明
     */
    public void setBGtranslucent(boolean isBGtranslucent) {
        // Only affects later show calls. dismiss resets alpha to 1.0 whatever this flag is.
        this.isBGtranslucent = isBGtranslucent;
    }

    public void setPopViewClick(PopViewClick popViewClick) {
        this.popViewClick = popViewClick;
    }

    /**
     * While this is null, forwarded clicks are ignored.
     */
    public PopViewClick popViewClick;

    /**
     * This only forwards clicks from views whose click listener has been set to this popup.
     */
    @Override
    public void onClick(View v) {
        if (popViewClick != null)
            popViewClick.popViewClicked(v);
    }
}
