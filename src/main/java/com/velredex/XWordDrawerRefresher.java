package com.velredex;

/**
 * Wraps openDrawer() so opening the drawer can be passed as a Runnable.
 */
class XWordDrawerRefresher implements Runnable {
    final XWordDrawerFragment fragment;

    XWordDrawerRefresher(XWordDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openDrawer();
    }
}
