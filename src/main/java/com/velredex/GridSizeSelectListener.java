/*
 * Stores the tapped row of the grid-size list as the activity's size and shows that row's label.
 */
package com.velredex;

import android.content.DialogInterface;

class GridSizeSelectListener implements DialogInterface.OnClickListener {
    final GridSizeClickListener parent;

    GridSizeSelectListener(GridSizeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // size is the row position itself, so it doubles as the index into sizeOptions on the next
        // line.
        parent.activity.size = which;
        parent.activity.sizeView.setText(parent.activity.sizeOptions[parent.activity.size]);
        parent.activity.getTrainerApp()
                .sendEvent(parent.activity.logTag, "GridSizeSelected=" + String.valueOf(parent.activity.sizeOptions[parent.activity.size]));

    }
}
