package com.solmetix.intellectualizationpda.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view and the requests of one screen. It observes the screen's lifecycle, so
 * subclasses override onCreate, onResume, onStop and onDestory to follow it.
 */
public abstract class BasePresenter<V extends BaseView> implements LifecycleObserver {
    public V mView;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void setView(V view) {
        this.mView = view;
    }

    public void setmLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
    }

    /**
     * The screen is gone: running requests are disposed and the view is let go.
     */
    public void onDeteched() {
        mCompositeDisposable.dispose();
        mView = null;
    }

    /**
     * Whether a view is still there to receive results.
     */
    public boolean onActivite() {
        return mView != null;
    }
}
