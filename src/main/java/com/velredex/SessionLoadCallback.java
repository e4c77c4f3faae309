/*
 * Receives word selections and word-list changes from the crossword game and keeps the activity's
 * titles and word drawer in step.
 */
package com.velredex;

import java.util.ArrayList;

import unnamed.WordCallback;

/**
 * Gets the language label and the session type from LoadWordsTask.
 */
class SessionLoadCallback implements WordCallback {
    final LoadWordsTask task;
    final String langLabel;
    final String sessionType;

    SessionLoadCallback(LoadWordsTask task, String langLabel, String sessionType) {
        this.task = task;
        this.langLabel = langLabel;
        this.sessionType = sessionType;
    }

    @Override
    public void onSelect(int wordNumber) {
        // The title is modeLabel, a space, the selected number, a slash and the total, so word 3
        // of 20 gives modeLabel followed by "3/20".
        String title = task.activity.modeLabel + " " + String.valueOf(wordNumber) + "/" +
                String.valueOf(task.activity.game.getWordCount());
        task.activity.setTitles(title, langLabel);
    }

    @Override
    public void onWordsChanged(ArrayList words) {
        task.activity.drawerFragment.setItems(words);

        // After a list change the counter restarts at 0 of the game's new word count, and this
        // same title is part of the logged session event.
        String title = task.activity.modeLabel + " 0/" + String.valueOf(task.activity.game.getWordCount());
        task.activity.setTitles(title, langLabel);
        task.activity.getTrainerApp()
                .sendEvent("XWord", sessionType + "_" + title + "_" + langLabel);
    }
}
