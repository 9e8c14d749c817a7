/*
 * Base activity that wraps each screen in a shared shell with a toolbar, a content stub and lazily
 * inflated loading and error layers, and implements the BaseView display calls on that shell.
 * onCreate builds the config first, then startBaseCycleMethod calls the hooks in a fixed order.
 * The presenter class is taken from the generic type argument and created by reflection. A counter
 * pairs show and dismiss calls so the loading layer hides only after the last pending show is
 * dismissed.
 */
package com.solmetix.intellectualizationpda.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.utils.InstanceUtil;
import com.solmetix.intellectualizationpda.utils.MPermissionUtils;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView, View.OnClickListener {
    public BaseToolBar mToolBar;
    public P mPresenter;
    private ConstraintLayout base_loading, contentparent, errorView;
    private LinearLayout lay_dialogTip;
    long exitTime = 0;
    private ConstraintLayout baseparent;
    private BaseConfig mBaseConfig;

    /**
     * 布局加载计数(处理立即调用显示方法隐藏方法无动画问题)
     */
    private int tipProgressCounts = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must exist before startBaseCycleMethod, because initBaseView and the loading
        // calls read it; building it also styles this activity's status bar.
        mBaseConfig = initConfig();

        startBaseCycleMethod();

    }

    /**
     * Order matters: initBaseView needs the shell layout, inflates the subclass layout and binds
     * ButterKnife, and initPresenter runs before initView and initData so that both can use
     * mPresenter.
     */
    public void startBaseCycleMethod() {

        setContentView(R.layout.base_activity);

        initBundleData();

        initBaseView();

        initPresenter();

        initView();

        initData();


    }


    public abstract void initView();


    protected abstract void initData();


    /**
     * Return 0 to get the shell only; then no layout is inflated into the content area and
     * ButterKnife is not bound.
     */
    public abstract int initLayoutId();


    public void initBundleData() {

    }

    /**
     * Override this to change the Builder settings; the default keeps every Builder default and
     * passes this activity so that its status bar is styled.
     */
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().build(this);
    }


    public void initBaseView() {
        baseparent = findViewById(R.id.baseparent);
        mToolBar = findViewById(R.id.mToolBar);
        mToolBar.setmTitle("标题");

        if (!mBaseConfig.ismIfToolBar()) {
            mToolBar.setVisibility(View.GONE);
        }

        ViewStub contentStub = findViewById(R.id.viewstubContent);
        contentparent = (ConstraintLayout) contentStub.inflate();
        contentparent.setFitsSystemWindows(mBaseConfig.ismFitSystemWindow());
        if (initLayoutId() != 0) {
            LayoutInflater.from(this).inflate(initLayoutId(), contentparent);
            ButterKnife.bind(this);
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        if (mBaseConfig.ismIfHome()) {
            // A press more than 2000 ms after the last recorded press shows a toast and records
            // the time, and a press within 2000 ms exits. Because exitTime starts at 0, the first
            // press always shows the toast. Presses at t=10000 and t=11500 exit; presses at
            // t=10000 and t=12500 show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getActivityManager().appExit(this);
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the first type argument of the direct generic superclass, so it works only when the
     * concrete class itself extends BaseActivity with a type argument; otherwise mPresenter stays
     * null.
     */
    public void initPresenter() {
        //绑定Activity
        if (this instanceof BaseView) {
            if (getClass().getGenericSuperclass() instanceof ParameterizedType
                    &&
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments().length > 0) {
                mPresenter = (P) InstanceUtil.getInstance((Class) ((ParameterizedType) getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0]);
                mPresenter.setmLifecycle(getLifecycle());
                mPresenter.setView(this);
            }
        }

    }


    public void finishActivity(int resultCod, Intent data) {
        setResult(resultCod, data);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //权限回调
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * The type stays in the config until disDialogProgress hides the layer and resets it to 2.
     */
    @Override
    public void showDialogProgress(String msg, int type) {
        mBaseConfig.setmTipType(type);
        showDialogProgress(msg);

    }


    /**
     * The counter rises even when base loading is disabled, which keeps calls balanced. Show,
     * show, dismiss leaves the count at 1 and the layer visible; a second dismiss brings it to 0
     * and hides the layer.
     */
    @Override
    public void showDialogProgress(String msg) {
        hideErrorLayout();
        tipProgressCounts += 1;
        // Without the base loading layer there is no layer, tip box or text to show.
        if (!mBaseConfig.ismUseBaseLoading())
            return;
        // The first use inflates the stub, which makes the layer visible and yields lay_dialogTip;
        // later calls only make the existing layer visible again.
        if (mBaseConfig.ismUseBaseLoading() && base_loading == null) {
            ViewStub viewstubLoading = findViewById(R.id.viewstubLoading);
            base_loading = (ConstraintLayout) viewstubLoading.inflate();
            lay_dialogTip = findViewById(R.id.lay_dialogTip);
        } else if (mBaseConfig.ismUseBaseLoading()) {
            if (base_loading.getVisibility() != View.VISIBLE) {
                base_loading.setVisibility(View.VISIBLE);
            }
        }

        // Type 1 covers the content with white, type 2 uses a transparent layer, and type 3 adds a
        // rounded tip box on a transparent layer. Any other value keeps the previous backgrounds.
        if (mBaseConfig.getmTipType() == 1) {//白色
            base_loading.setBackgroundResource(R.color.white);
            lay_dialogTip.setBackground(null);
        } else if (mBaseConfig.getmTipType() == 2) {//透明
            base_loading.setBackgroundResource(R.color.transparent_00);
            lay_dialogTip.setBackground(null);
        } else if (mBaseConfig.getmTipType() == 3) {//提示框
            base_loading.setBackgroundResource(R.color.transparent_00);
            lay_dialogTip.setBackgroundResource(R.drawable.shape_round_white80);

        }

        // A null or empty message clears any tip text left by an earlier call.
        if (TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.loadingTip)).setText("");
        } else {
            ((TextView) findViewById(R.id.loadingTip)).setText(msg);
        }

    }


    @Override
    public void disDialogProgress() {
        if (tipProgressCounts >= 1)
            tipProgressCounts -= 1;

        if (mBaseConfig.ismUseBaseLoading() && base_loading != null && tipProgressCounts == 0) {
            base_loading.setVisibility(View.GONE);

            // After hiding, the tip type falls back to 2. A later showDialogProgress(msg) without
            // a type is therefore transparent, even though the Builder default is 1.
            mBaseConfig.setmTipType(2);
        }
    }


    @Override
    public void error(String errorMsg) {
        disDialogProgress();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
        }
    }


    @Override
    public void setParentViewInVisible() {
        if (getContentparent() != null) {
            getContentparent().setVisibility(View.INVISIBLE);
        }

    }

    //显示错误布局
    @Override
    public void showErrorLayout(String msg) {
        if (mBaseConfig.ismUseBaseLoading() && base_loading != null) {
            base_loading.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
        if (errorView == null) {
            ViewStub viewstubLoading = findViewById(R.id.errorViewStub);
            errorView = (ConstraintLayout) viewstubLoading.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(this);
    }


    //隐藏错误布局
    @Override
    public void hideErrorLayout() {
        if (errorView != null && errorView.isShown()) {
            errorView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDeteched();
    }


    public ConstraintLayout getContentparent() {
        return contentparent;
    }

    //处理android 4.4以上版本虚拟键隐藏的问题
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // On API 12 to 18 only the navigation bar is hidden. From API 19 the status bar is
            // hidden too, and immersive sticky mode lets a swipe show the bars briefly.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
