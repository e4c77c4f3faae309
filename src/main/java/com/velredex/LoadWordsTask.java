/*
 * Loads the word list off the main thread, then builds a CrosswordFragment for the crossword
 * activity. doInBackground calls loadWords, which reads every correct word from WordDatabaseHelper
 * unless the activity reuses its game or already holds words. onPostExecute passes the result to
 * showWords. showWords configures the fragment from the activity's language, mode and size,
 * restores any saved words, and swaps the fragment into the container. The fragment then reports
 * back through a SessionLoadCallback.
 */
package com.velredex;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.CrosswordFragment;
import unnamed.WordDatabaseHelper;

class LoadWordsTask extends AsyncTask {
    final XWordActivity activity;

    LoadWordsTask(XWordActivity activity) {
        this.activity = activity;
    }

    protected ArrayList loadWords(Void... params) {
        ArrayList words = null;
        // Returns null without opening the database when reuse is set or saved words exist;
        // showWords then relies on activity.words.
        if (activity.reuse || activity.words != null && !activity.words.isEmpty()) {
            return words;
        }
        WordDatabaseHelper db = null;
        try {
            db = new WordDatabaseHelper(activity);
            words = db.getAllCorrectWords();
            return words;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return words;
    }

    protected void showWords(ArrayList words) {
        super.onPostExecute(words);
        Bundle b = new Bundle();
        b.putInt("LANG", activity.language);
        activity.game = new CrosswordFragment();
        activity.game.setArguments(b);
        activity.game.setDifficulty(activity.mode);
        activity.game.setGridType(activity.size);
        // This label feeds the titles and the session event built by SessionLoadCallback.
        String langLabel = LangPair.fromIndex(activity.language).getLabel((VelreDexApp) activity.getApplication());
        // Stays NewSession unless saved words are restored just below, which makes it
        // ContinueSession.
        String sessionType = "NewSession";
        if (activity.words != null && !activity.words.isEmpty()) {
            activity.game.restoreWords(activity.words);
            sessionType = "ContinueSession";
        }
        // A saved game goes to restoreWords above; a non-empty loaded list is handed to the game as
        // its word list, an empty or null list changes nothing.
        if (words != null && words.size() > 0) {
            activity.game.setWordList(words);
        }
        activity.game.setGameData(new SessionLoadCallback(this, langLabel, sessionType));
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, activity.game)
                .commit();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute() hands over an empty Object[], which cannot be cast to Void[]; no parameter is
        // used.
        return this.loadWords();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showWords((ArrayList) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
