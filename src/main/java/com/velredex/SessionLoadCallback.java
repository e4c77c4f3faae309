package com.velredex;

import java.util.ArrayList;

import unnamed.WordCallback;

/**
 * session receives the language label and mode the session type, in that order, from
 * LoadWordsTask.
 */
class SessionLoadCallback implements WordCallback {
    final LoadWordsTask task;
    final String session;
    final String mode;

    SessionLoadCallback(LoadWordsTask task, String session, String mode) {
        this.task = task;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public void onSelect(int wordNumber) {
        // For word 3 of 12 this gives "<modeLabel> 3/12".
        String title = task.activity.modeLabel + " " + String.valueOf(wordNumber) + "/" +
                String.valueOf(task.activity.game.getWordCount());
        task.activity.setTitles(title, session);
    }

    @Override
    public void onWordsChanged(ArrayList words) {
        task.activity.drawerFragment.setItems(words);

        // The counter restarts at 0 whenever the word list changes.
        String title = task.activity.modeLabel + " 0/" + String.valueOf(task.activity.game.getWordCount());
        task.activity.setTitles(title, session);
        task.activity.getTrainerApp()
                .sendEvent("XWord", mode + "_" + title + "_" + session);
    }
}
