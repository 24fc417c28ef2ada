package com.selralia.xk.activity.login.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selralia.xk.fragment.share.ShareDialogFragment;

public final class LoginMenuClickListener implements View.OnClickListener {
    public final int index;
    public final View.OnCreateContextMenuListener listener;

    @Override
    public final void onClick(View view) {
        // Index 0 requires a QrcodeLoginFragment, and any other value casts to AlertDialog. The
        // constructor accepts any OnCreateContextMenuListener, so a mismatch fails only on click.
        switch (this.index) {
            case 0:
                QrcodeLoginFragment.onLoginMenuClick((QrcodeLoginFragment) this.listener, view);
                break;
            default:
                ShareDialogFragment.onShareMenuClick((AlertDialog) this.listener, view);
                break;
        }
    }

    public LoginMenuClickListener(View.OnCreateContextMenuListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }
}
