package unnamed;

import android.content.DialogInterface;

/**
 * Close on the hint dialog: the dialog dismisses itself and the hint is no longer shown.
 */
class UnlockDialogListener implements DialogInterface.OnClickListener {

    final CrosswordFragment fragment;

    UnlockDialogListener(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hintShown = false;
    }
}
