/*
 * Keeps the welcome page's indicator dots in step with the pager and logs each page change.
 */
package com.velredex;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeFragment fragment;

    WelcomePageChangeListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    // page scrolled
    @Override
    public void onPageScrolled(int pos, float po, int pop) {
    }

    // page selected
    @Override
    public void onPageSelected(int newPosition) {
        // The dot for the previous page is cleared first, so only one dot is selected at a time.
        fragment.indicatorLayout.getChildAt(fragment.currentPage).setSelected(false);
        // newPosition is the cyclic pager position; getRealPosition maps it to a real page index
        // before it picks a dot and is stored as currentPage.
        fragment.indicatorLayout.getChildAt(fragment.currentPage = fragment.pagerAdapter.getRealPosition(newPosition))
                .setSelected(true);
        // The event carries the raw cyclic position, not the real page index.
        fragment.getTrainerApp()
                .sendEvent("WelcomeSlider", "PageSelected" + String.valueOf(newPosition));
    }

    // scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
