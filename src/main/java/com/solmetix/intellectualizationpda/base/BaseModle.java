/*
 * Base for models that keeps the given presenter, reports it as active by asking its onActivite
 * (false without a presenter), and declares a generic success and error callback.
 */
package com.solmetix.intellectualizationpda.base;

public class BaseModle {
    public BasePresenter mPresent;

    public BaseModle(BasePresenter mPresent) {
        this.mPresent = mPresent;
    }

    public boolean onActivite() {
        if (mPresent != null) {
            return mPresent.onActivite();
        } else {
            return false;
        }

    }

    public interface ModleCallBack<T> {
        void success(T data);

        void requestError(Throwable throwable);

    }
}
