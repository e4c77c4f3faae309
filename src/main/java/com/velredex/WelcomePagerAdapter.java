package com.velredex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WelcomePagerAdapter extends CyclicPagerAdapter {
    private final LayoutInflater inflater;
    private final int[] pageLayouts;

    /**
     * Instantiates a new welcome pager adapter.
     * 
     * @param c
     *            the Context
     */
    public WelcomePagerAdapter(Context c, int[] pageLayouts) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pageLayouts = pageLayouts;
    }

    @Override
    public int getCount() {
        // The cyclic count, so the pages wrap around; getRealCount gives the real pages.
        return super.getCount();
    }

    @Override
    public View createView(int position, ViewGroup container) {
        // position indexes pageLayouts directly, so it must be below pageLayouts.length.
        ViewGroup pageView = (ViewGroup) inflater.inflate(pageLayouts[position], container, false);
        return pageView;
    }

    @Override
    public int getRealCount() {
        return pageLayouts.length;
    }
}
