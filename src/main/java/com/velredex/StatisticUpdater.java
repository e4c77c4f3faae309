package com.velredex;

/**
 * Wraps the toggle's syncState() call so it can be passed where a Runnable is expected.
 */
class StatisticUpdater implements Runnable {
    final StatisticDrawerFragment fragment;

    StatisticUpdater(StatisticDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
