package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Retry on the error dialog: forgets that the dictionary was loaded, then loads it and the game
 * again.
 */
class ClearFlagDialogListener implements DialogInterface.OnClickListener {

    final CrosswordFragment fragment;

    ClearFlagDialogListener(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.keyStored = false;
        new DictionaryLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
