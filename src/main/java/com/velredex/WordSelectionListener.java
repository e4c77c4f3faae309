/*
 * Callback for a chosen word index and for a change in an on/off toggle.
 */
package com.velredex;

public interface WordSelectionListener {
    public void onWordSelected(int index);

    public void onToggleChanged(boolean isChecked);
}
