/*
 * Forwards a tap on a drawer list row to StatisticDrawerFragment.selectItem with the tapped
 * position; the parent, row view and row id are not used.
 */
package com.velredex;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticDrawerFragment drawerFragment;
    DrawerItemClickListener(StatisticDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }
    @Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        StatisticDrawerFragment.selectItem(drawerFragment, position);
    }
}
