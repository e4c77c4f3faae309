/*
 * Opens the crossword drawer when run, so that opening can be posted as a Runnable.
 */
package com.velredex;

class XWordDrawerOpener implements Runnable {
    final XWordDrawerFragment fragment;

    XWordDrawerOpener(XWordDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openDrawer();
    }
}
