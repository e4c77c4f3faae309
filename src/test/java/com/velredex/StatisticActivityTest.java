/*
 * Robolectric tests of the statistics screen in its two forms. stat_type 0 shows one finished game
 * from the extras that finishedGame builds. stat_type 1 shows totals for a language picked in a
 * dialog, read back from the WordDatabaseHelper store. open() replays an intent into a fresh
 * activity and idles the main looper, show() switches the drawer page, and firstRow() reads the
 * first entry on that page. Opening a finished-game screen adds that game to the global totals,
 * which the global test relies on. Pressing back asks the player to rate the app until the
 * RATE_APP preference is cleared.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.GridPoint;
import unnamed.WordDatabaseHelper;
import unnamed.WordSlot;

@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {
    private StatisticActivity activity;

    /**
     * Places the word at column 1 of the given row, with as many cells as answer letters, and
     * types into its first typed.length() cells. An empty typed leaves the word unanswered, and
     * "DIG" against "DOG" makes it wrong.
     */
    private static WordSlot slot(String answer, String typed, int row) {
        WordSlot slot = new WordSlot(answer, "clue of " + answer, new GridPoint(row, 1), answer.length(), true);
        for (int i = 0; i < typed.length(); i++) slot.fillCell(slot.getCellCodes()[i], typed.charAt(i));
        return slot;
    }

    /** The extras XWordActivity hands over when a game ends: 1 correct, 1 wrong, 1 unanswered word. */
    private static Intent finishedGame(int lang, long millis) {
        WordSlot[] words = {slot("CAT", "CAT", 1), slot("DOG", "DIG", 3), slot("SUN", "", 5)};
        return new Intent().putExtra("stat_type", 0).putExtra("LANG", lang).putExtra("correct", 1)
                .putExtra("incorrect", 1).putExtra("noanswer", 1).putExtra("rating", 3)
                .putExtra("max_rating", 12).putExtra("GAME_TIME", millis)
                .putExtra("WORDS", new Gson().toJson(words));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(StatisticActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), StatisticActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void show(int item) {
        StatisticDrawerFragment.selectItem((StatisticDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer), item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object firstRow() {
        return ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(0);
    }

    @Test
    public void aFinishedGameShowsItsFiguresAndWordLists() {
        open(finishedGame(1, 3723000L));
        assertTrue(text(R.id.caption_correct).endsWith(": 1"));
        assertTrue(text(R.id.caption_incorrect).endsWith(": 1"));
        assertTrue(text(R.id.caption_noanswer).endsWith(": 1"));
        // The correct bar shows correct words out of all three words, so progress is 1 and max is
        // 3.
        assertEquals(1, ((ProgressBar) activity.findViewById(R.id.pbar_correct)).getProgress());
        assertEquals(3, ((ProgressBar) activity.findViewById(R.id.pbar_correct)).getMax());
        // 1 correct of 3 words gives 33%, truncated.
        assertEquals("33%", text(R.id.score));
        assertTrue(text(R.id.caption_rating).endsWith(": 7"));
        // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s, shown as 1:02:03.
        assertTrue(text(R.id.caption_gametime).endsWith(": 1:02:03"));

        // Drawer items 1, 2 and 3 list the correct, wrong and unanswered words. Each row is
        // numbered from 1 and reads "answer - clue".
        show(1);
        assertEquals("1.CAT - clue of CAT", firstRow());
        show(2);
        assertEquals("2.DOG - clue of DOG", firstRow());
        show(3);
        assertEquals("3.SUN - clue of SUN", firstRow());
    }

    @Test
    public void anEmptyListShowsItsOwnCaption() {
        // A single solved word leaves the wrong and unanswered pages empty, so each of them shows
        // its own caption in place of rows.
        Intent perfect = finishedGame(1, 1000L).putExtra("WORDS", new Gson().toJson(new WordSlot[] {slot("CAT", "CAT", 1)}));
        open(perfect);
        show(2);
        assertEquals(activity.getString(R.string.lbl_no_wrong_answers), text(R.id.empty_caption));
        show(3);
        assertEquals(activity.getString(R.string.lbl_no_empty_answers), text(R.id.empty_caption));
    }

    @Test
    public void globalStatisticsAddUpSessionsAndFollowThePickedLanguage() {
        // Two finished games for language 14 are recorded, each with 3 words, lasting 60000 ms and
        // 2000 ms. The totals later read 6 words and 62 s, shown as 0:01:02.
        open(finishedGame(14, 60000L));
        open(finishedGame(14, 2000L));
        WordDatabaseHelper db = new WordDatabaseHelper(activity);
        // Two answer rows are saved straight into the database for the same language; the second
        // page later lists the GATO row.
        db.saveAnswer(14, "GATO", "cat", "2026-12-16", 1, 1);
        db.saveAnswer(14, "PERRO", "dog", "2026-12-16", 1, 0);
        db.close();

        // Opened without a LANG extra, the screen first shows a total of 0.
        open(new Intent().putExtra("stat_type", 1));
        assertTrue(text(R.id.caption_total).endsWith(": 0"));
        activity.findViewById(R.id.lang).performClick();
        // Picking the third item (index 2) in the language dialog switches to the language
        // labelled ES and reloads every figure.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(LangPair.ES.getLabel((VelreDexApp) activity.getApplication()), text(R.id.lang));
        assertTrue(text(R.id.caption_total).endsWith(": 6"));
        assertTrue(text(R.id.caption_correct).endsWith(": 1"));
        assertTrue(text(R.id.caption_incorrect).endsWith(": 1"));
        assertTrue(text(R.id.caption_gametime).endsWith(": 0:01:02"));

        show(1);
        assertEquals("1.GATO - cat", firstRow());
        // Going back to the summary page keeps the picked language.
        show(0);
        assertTrue(text(R.id.caption_total).endsWith(": 6"));
    }

    @Test
    public void closingAsksToRateTheAppUntilRated() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("XWORD_SETTINGS", 0);
        open(finishedGame(1, 1000L));
        // With RATE_APP not yet cleared, back raises the rate dialog. Negative leaves the
        // preference as it is and opens the settings screen.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LaunchTest.nextStarted(activity, SettingsActivity.class);

        open(finishedGame(1, 1000L));
        activity.onBackPressed();
        // Positive opens the store listing for the app's package and stores RATE_APP false, so the
        // question is not asked again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.velredex", store.getDataString());
        assertFalse(prefs.getBoolean("RATE_APP", true));

        // Resetting clears the latest dialog, so the null check can only see a dialog raised by
        // the next back press.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        LaunchTest.nextStarted(activity, SettingsActivity.class);
    }
}
