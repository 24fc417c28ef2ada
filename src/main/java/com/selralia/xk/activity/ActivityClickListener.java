/*
 * Routes a view click to one of two static handlers chosen by an index fixed at construction.
 * Index 0 sends it to SplashActivity.onSplashClick and every other index to
 * QrcodeLoginFragment_old.onQrcodeClick, with the stored target cast to the type that handler
 * expects.
 */
package com.selralia.xk.activity;

import android.view.View;

import com.selralia.xk.activity.login.fragment.QrcodeLoginFragment_old;

public final class ActivityClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SplashActivity.onSplashClick((SplashActivity) this.target, view);
                break;
            default:
                QrcodeLoginFragment_old.onQrcodeClick((QrcodeLoginFragment_old) this.target, view);
                break;
        }
    }

    public ActivityClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}
