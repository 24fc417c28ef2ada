/*
 * Sends a view click to one of two static handlers by the index given at construction. 0 goes to
 * Fragment_one.onHomeTap and any other value to ShareDialogFragment.onShareClick, with the stored
 * fragment cast to that handler's type.
 */
package com.selralia.xk.fragment.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.selralia.xk.fragment.share.ShareDialogFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int index;
    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Fragment_one.onHomeTap((Fragment_one) this.fragment, view);
                break;
            default:
                ShareDialogFragment.onShareClick((ShareDialogFragment) this.fragment, view);
                break;
        }
    }

    public HomeClickListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
