/*
 * Pairs a ShareDialogFragment with an AlertDialog so that each view click calls
 * ShareDialogFragment.onShareMenuItemClick with both and the clicked view.
 */
package com.selralia.xk.fragment.share;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ShareMenuClickListener implements View.OnClickListener {
    public final ShareDialogFragment fragment;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        ShareDialogFragment.onShareMenuItemClick(this.fragment, this.dialog, view);
    }

    /**
     * Takes the dialog first and the fragment second, the reverse of the handler's argument order.
     */
    public ShareMenuClickListener(AlertDialog dialog, ShareDialogFragment fragment) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
