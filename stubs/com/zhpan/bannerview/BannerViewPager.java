// Stand-in for BannerViewPager, which no registry here serves: a ViewFlipper that shows one of its
// pages at a time and turns to the next every few seconds once its loop is started.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.selralia.xk.activity.DeferredActionRunnable;

/**
 * Pages don't follow drags here, unlike BannerViewPager, whose ViewPager2 lets users swipe between
 * them.
 */
public class BannerViewPager extends ViewFlipper {
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        postDelayed(new DeferredActionRunnable(this, 1), 3000);
    }

    public static void showNextPage(BannerViewPager banner) {
        banner.showNext();
        banner.startLoop();
    }
}
