package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.Date;

/**
 * Saves the game's words as JSON under WORDS, and the time of saving under TIME.
 */
class WordSaveTask extends AsyncTask<Void, Void, Void> {

    final CrosswordFragment fragment;

    WordSaveTask(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.prefs.edit()
                .putString("WORDS", new Gson().toJson(fragment.words))
                .putLong("TIME", new Date().getTime())
                .commit();
        return null;
    }
}
