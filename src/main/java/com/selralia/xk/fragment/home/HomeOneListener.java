package com.selralia.xk.fragment.home;

import androidx.appcompat.widget.u6e6u6d9u6d6_2;

/**
 * Holds its Fragment_one, and declares no methods of its own here.
 */
public final class HomeOneListener implements u6e6u6d9u6d6_2.u6e6u6d6u6eb_2 {
    public final Fragment_one fragment;

    public HomeOneListener(Fragment_one fragment) {
        this.fragment = fragment;
    }
}
