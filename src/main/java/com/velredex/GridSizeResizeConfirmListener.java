/*
 * Handles Yes in the limited grid-size dialog by opening the activity's subscription screen.
 */
package com.velredex;

import android.content.DialogInterface;

class GridSizeResizeConfirmListener implements DialogInterface.OnClickListener {
    final GridSizeClickListener parent;

    GridSizeResizeConfirmListener(GridSizeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.openSubscription();
    }
}
