/*
 * Reacts to the crossword drawer opening and closing by refreshing the activity's options menu.
 * The first open also records in shared preferences that the drawer has been seen, under
 * navigation_drawer_learned.
 */
package com.velredex;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle for the crossword drawer. It changes state only while fragment.isAdded() returns
 * true, and it stores the drawer-learned flag once.
 */
class XWordDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final XWordDrawerFragment fragment;

    XWordDrawerToggle(XWordDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    // drawer opened
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // isAdded guards the getActivity calls below, which return null once the fragment is
        // detached.
        if (fragment.isAdded()) {

            // The in-memory flag skips the preference write after the first open; apply() writes
            // it in the background.
            if (!fragment.drawerLearned) {
                fragment.drawerLearned = true;
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                        .edit()
                        .putBoolean("navigation_drawer_learned", true)
                        .apply();
            }

            // Invalidating makes the activity rebuild its options menu for the new drawer state.
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    // drawer closed
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Closing writes no preference; it only refreshes the menu, with the same isAdded guard.
        if (fragment.isAdded()) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
