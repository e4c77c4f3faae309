package com.velredex;

/**
 * Wraps the toggle's syncState() call so it can be passed as a Runnable.
 */
class XWordDrawerUpdater implements Runnable {
    final XWordDrawerFragment fragment;

    XWordDrawerUpdater(XWordDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
