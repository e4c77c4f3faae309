package com.velredex;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle for the statistics drawer. It changes state only while fragment.k() returns true,
 * and it stores the drawer-learned flag on the first opening.
 */
class StatisticDrawerToggle extends android.support.v4.app.a {
    final StatisticDrawerFragment fragment;

    StatisticDrawerToggle(StatisticDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    // drawer opened
    @Override
    public void a(View drawerView) {
        super.a(drawerView);
        if (fragment.k()) {
            // The in-memory flag means the preference is written once; later openings skip the
            // write.
            if (!fragment.drawerLearned) {
                fragment.drawerLearned = true;
                PreferenceManager.getDefaultSharedPreferences(fragment.g())
                        .edit()
                        .putBoolean("navigation_drawer_learned", true)
                        .apply();
            }
            fragment.g().d();
        }
    }

    // drawer closed
    @Override
    public void b(View drawerView) {
        // Closing does no preference work and only repeats the g().d() call.
        super.b(drawerView);
        if (fragment.k()) {
            fragment.g().d();
        }
    }
}
