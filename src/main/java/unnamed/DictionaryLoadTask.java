package unnamed;

import android.os.AsyncTask;

import com.velredex.LangPair;

/**
 * Loads the nets and the word list of the game's language off the main thread, then starts the
 * game on it.
 */
class DictionaryLoadTask extends AsyncTask<Void, Void, Void> {

    final CrosswordFragment fragment;

    DictionaryLoadTask(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            fragment.storeEncryptedData(fragment.getActivity(), "nets.txt",
                    LangPair.fromIndex(fragment.language).getFileName(), UiUtils.decodeEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.startNewGame();
    }
}
