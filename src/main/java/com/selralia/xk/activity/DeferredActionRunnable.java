/*
 * Runs one of two deferred actions, chosen by the index given at construction. Index 0 passes the
 * held callback to SplashTimerTask.onTimerTask as a SplashActivity, and any other index passes it
 * to BannerViewPager.showNextPage.
 */
package com.selralia.xk.activity;

import android.view.KeyEvent;

import com.zhpan.bannerview.BannerViewPager;

public final class DeferredActionRunnable implements Runnable {
    public final int index;
    /**
     * Typed as KeyEvent.Callback, which Activity and View both implement, so one field can hold
     * either target.
     */
    public final KeyEvent.Callback callback;

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                SplashTimerTask.onTimerTask((SplashActivity) this.callback);
                break;
            default:
                BannerViewPager.showNextPage((BannerViewPager) this.callback);
                break;
        }
    }

    public DeferredActionRunnable(KeyEvent.Callback callback, int index) {
        this.index = index;
        this.callback = callback;
    }
}
