/*
 * Dispatches a view click to one of three static fragment handlers by an index set at
 * construction. Each handler gets the stored fragment, cast to its own class, along with the
 * clicked view.
 */
package com.selralia.xk.activity.login.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.selralia.xk.fragment.apps.Fragment_two;
import com.selralia.xk.fragment.home.Fragment_one;

public final class LoginFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly; any other value, negative ones included, reaches
        // Fragment_one. A fragment of the wrong class fails with ClassCastException at click time,
        // not at construction.
        switch (this.index) {
            case 0:
                QrcodeLoginFragment.onLoginClick((QrcodeLoginFragment) this.fragment, view);
                break;
            case 1:
                Fragment_two.onAppsClick((Fragment_two) this.fragment, view);
                break;
            default:
                Fragment_one.onHomeClick((Fragment_one) this.fragment, view);
                break;
        }
    }

    public LoginFragmentClickListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
