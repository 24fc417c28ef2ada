/*
 * Forwards a WebView download request to the onDownloadStart method of one of two fragments,
 * chosen by an index fixed at construction, and passes every argument through unchanged.
 */
package com.selralia.xk.fragment.apps;

import android.webkit.DownloadListener;

import androidx.fragment.app.Fragment;

import com.selralia.xk.fragment.more.Fragment_four;

public final class AppsDownloadListener implements DownloadListener {
    public final int index;
    public final Fragment fragment;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Index 0 treats the fragment as Fragment_two and any other index treats it as
        // Fragment_four. The cast is checked only when a download starts.
        switch (this.index) {
            case 0:
                ((Fragment_two) this.fragment).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                break;
            default:
                ((Fragment_four) this.fragment).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                break;
        }
    }

    public AppsDownloadListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
