/*
 * Subclasses supply getRealCount and createView, and instantiateItem folds each pager position
 * through getRealPosition before building the view. The view itself serves as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.velredex;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that reports an effectively endless item count and maps each
 * page position onto a finite set of real items.
 */
public abstract class CyclicPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public abstract View createView(final int position, final ViewGroup view);

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = this.createView(this.getRealPosition(position), container);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    public int getRealPosition(final int position) {
        // Position 7 with 3 real items maps to item 1. A real count of 0 makes this throw
        // ArithmeticException.
        return position % this.getRealCount();
    }

    public abstract int getRealCount();

}
