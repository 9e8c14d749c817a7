/*
 * Fragment version of the base shell. onCreateView inflates base_fragment, puts the subclass
 * layout into its content container and binds ButterKnife to that container; onActivityCreated
 * then creates the presenter by reflection and calls initView and initData. The config comes from
 * initConfig in onCreate and is built without an activity, so no status bar changes. Loading and
 * error layers are inflated from their stubs on first use and follow the same counter rules as
 * BaseActivity, except that the loading layer consumes touches and only a null error message is
 * skipped.
 */
package com.solmetix.intellectualizationpda.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.utils.InstanceUtil;
import com.solmetix.intellectualizationpda.utils.MPermissionUtils;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {
    public P mPresenter;
    private View baseView;
    private ConstraintLayout contentparent, base_loading, errorView;
    private BaseConfig mBaseConfig;
    private LinearLayout lay_dialogTip;

    /**
     * 布局加载计数(处理立即调用显示方法隐藏方法无动画问题)
     */
    private int tipProgressCounts = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseConfig = initConfig();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View baeSelfView = inflater.inflate(R.layout.base_fragment, container, false);
        if (baeSelfView == null)
            baeSelfView = super.onCreateView(inflater, container, savedInstanceState);
        baseView = baeSelfView;
        // A new view hierarchy has its own, not yet inflated, loading and error layers.
        base_loading = null;
        lay_dialogTip = null;
        errorView = null;
        contentparent = baseView.findViewById(R.id.contentparent);
        // Clears any children the shell declares in the content container before the subclass
        // layout is added.
        contentparent.removeAllViews();
        // There is no check for 0 here, so initLayoutId must return an existing layout resource; a
        // missing id makes inflation throw.
        LayoutInflater.from(getActivity()).inflate(initLayoutId(), contentparent);
        contentparent.setFitsSystemWindows(mBaseConfig.ismFitSystemWindow());
        // Binding against contentparent resolves only views inside the subclass layout.
        ButterKnife.bind(this, contentparent);
        return baseView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so the presenter and initView can reach the views bound in
        // onCreateView.
        initPresenter();
        initView();
        initData();

    }


    protected abstract void initData();

    /**
     * Looks up views in the fragment's own root, so it works only after onCreateView has set
     * baseView; the result is a plain View that callers cast.
     */
    public <T extends View> View findViewById(int id) {
        return baseView.findViewById(id);
    }

    public abstract void initView();

    public abstract int initLayoutId();

    public BaseConfig initConfig() {
        // Passing null skips status bar styling.
        return new BaseConfig.Builder().build(null);
    }


    /**
     * Like the activity version, this uses the first type argument of the direct generic
     * superclass; without one, mPresenter stays null.
     */
    public void initPresenter() {
        if (this instanceof BaseView) {
            if (getClass().getGenericSuperclass() instanceof ParameterizedType
                    &&
                    ((ParameterizedType) getClass().getGenericSuperclass())
                            .getActualTypeArguments().length > 0) {
                mPresenter = (P) InstanceUtil.getInstance((Class) ((ParameterizedType) getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0]);
                mPresenter.setView(this);
                mPresenter.setmLifecycle(getLifecycle());
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //权限回调
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void showDialogProgress(String msg, int type) {
        mBaseConfig.setmTipType(type);
        showDialogProgress(msg);

    }


    @Override
    public void showDialogProgress(String msg) {

        tipProgressCounts += 1;
        hideErrorLayout();
        // Without the base loading layer there is no layer or tip box to show.
        if (!mBaseConfig.ismUseBaseLoading())
            return;

        if (mBaseConfig.ismUseBaseLoading() && base_loading == null) {
            ViewStub viewstubLoading = baseView.findViewById(R.id.viewstubLoadingFragment);
            base_loading = (ConstraintLayout) viewstubLoading.inflate();
            // 拦截加载层下方的触摸事件
            base_loading.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // Returning true consumes every touch, including the initial down, so nothing
                    // beneath the layer reacts.
                    return true;
                }
            });
            lay_dialogTip = (LinearLayout) findViewById(R.id.lay_dialogTip);
        } else if (mBaseConfig.ismUseBaseLoading()) {
            // Unlike the activity version, this sets visibility on every later call without
            // checking it first.
            base_loading.setVisibility(View.VISIBLE);
        }


        if (mBaseConfig.getmTipType() == 1) {//白色
            base_loading.setBackgroundResource(R.color.white);
            lay_dialogTip.setBackground(null);
        } else if (mBaseConfig.getmTipType() == 2) {//透明
            base_loading.setBackgroundResource(R.color.transparent_00);
            lay_dialogTip.setBackground(null);
        } else if (mBaseConfig.getmTipType() == 3) {//提示框
            base_loading.setBackgroundResource(R.color.transparent_00);
            // The tip box here uses shape_round_white, not the shape_round_white80 drawable that
            // the activity uses.
            lay_dialogTip.setBackgroundResource(R.drawable.shape_round_white);

        }

        // The null check tolerates a loading layout without loadingTip.
        if (findViewById(R.id.loadingTip) != null)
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
            // Resetting to 2 makes a later show without a type transparent, even though the
            // Builder default is 1.
            mBaseConfig.setmTipType(2);
        }
    }


    @Override
    public void error(String errorMsg) {
        disDialogProgress();
        // Only null is filtered here, so an empty string still reaches ToastUtils.showShort.
        if (errorMsg != null)
            ToastUtils.showShort(errorMsg);
    }


    @Override
    public void setParentViewInVisible() {
        if (getContentparent() != null) {
            getContentparent().setVisibility(View.INVISIBLE);
        }
    }

    //显示错误布局
    @Override
    public void showErrorLayout(String errorMsg) {
        if (mBaseConfig.ismUseBaseLoading() && base_loading != null) {
            base_loading.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
        }
        if (errorView == null) {
            ViewStub viewstubLoading = (ViewStub) findViewById(R.id.errorViewStub);
            errorView = (ConstraintLayout) viewstubLoading.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        // Clicks on the error layer go to onClick, which is empty here and can be overridden by
        // subclasses.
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
    public void onClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached when the fragment is destroyed, not when its view is
        // destroyed.
        if (mPresenter != null)
            mPresenter.onDeteched();
    }


    public ConstraintLayout getContentparent() {
        return contentparent;
    }


}
