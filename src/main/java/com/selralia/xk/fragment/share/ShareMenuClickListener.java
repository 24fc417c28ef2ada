package com.selralia.xk.fragment.share;

import android.view.View;

import androidx.appcompat.app.u6e6u6d6u6e8_2;

public final class ShareMenuClickListener implements View.OnClickListener {
    public final ShareDialogFragment fragment;
    public final u6e6u6d6u6e8_2 dialog;

    @Override
    public final void onClick(View view) {
        ShareDialogFragment.onShareMenuItemClick(this.fragment, this.dialog, view);
    }

    /**
     * The constructor takes the dialog first and the fragment second, the reverse of the order
     * passed to onShareMenuItemClick.
     */
    public ShareMenuClickListener(u6e6u6d6u6e8_2 dialog, ShareDialogFragment fragment) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
