/*
 * Dispatches a view click to one of three static handlers, chosen by an index fixed at
 * construction. Each handler receives the stored fragment, cast to its own class, and the clicked
 * view.
 */
package com.selralia.xk.fragment.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.selralia.xk.fragment.my.Fragment_three;
import com.selralia.xk.fragment.share.ShareDialogFragment;

public final class HomeSwitchClickListener implements View.OnClickListener {
    public final int index;
    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        // 0 selects Fragment_one and 1 selects Fragment_three; every other value reaches
        // ShareDialogFragment. The index and the fragment's class must be paired when the listener
        // is built.
        switch (this.index) {
            case 0:
                Fragment_one.onHomeSwitch((Fragment_one) this.fragment, view);
                break;
            case 1:
                Fragment_three.onMyClick((Fragment_three) this.fragment, view);
                break;
            default:
                ShareDialogFragment.onShareSwitch((ShareDialogFragment) this.fragment, view);
                break;
        }
    }

    public HomeSwitchClickListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
