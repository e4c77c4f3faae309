/*
 * Callback that reports a chosen position as a single int index.
 */
package com.velredex;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
