package com.selralia.xk.activity.login.fragment;

import android.view.View;

import androidx.appcompat.app.u6e6u6d6u6e8_2;

import com.selralia.xk.fragment.share.ShareDialogFragment;

public final class LoginMenuClickListener implements View.OnClickListener {
    public final int index;
    public final View.OnCreateContextMenuListener listener;

    @Override
    public final void onClick(View view) {
        // Index 0 requires a QrcodeLoginFragment, and any other value casts to u6e6u6d6u6e8_2. The
        // constructor accepts any OnCreateContextMenuListener, so a mismatch fails only on click.
        switch (this.index) {
            case 0:
                QrcodeLoginFragment.onLoginMenuClick((QrcodeLoginFragment) this.listener, view);
                break;
            default:
                ShareDialogFragment.onShareMenuClick((u6e6u6d6u6e8_2) this.listener, view);
                break;
        }
    }

    public LoginMenuClickListener(View.OnCreateContextMenuListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }
}
