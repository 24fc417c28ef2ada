package com.selralia.xk.fragment.home;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Holds its Fragment_one and hands each toolbar menu click to it.
 */
public final class HomeOneListener implements Toolbar.OnMenuItemClickListener {
    public final Fragment_one fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return Fragment_one.onHomeMenuItemClick(this.fragment, item);
    }

    public HomeOneListener(Fragment_one fragment) {
        this.fragment = fragment;
    }
}
