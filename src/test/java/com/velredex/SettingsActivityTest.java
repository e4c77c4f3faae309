/*
 * Robolectric tests of the settings screen that starts games. Each test seeds the "XWORD_SETTINGS"
 * preferences, builds SettingsActivity with open(), and drives its dialogs with click(). It then
 * checks the Intent started for XWordActivity, StatisticActivity or SubscriptionActivity. The
 * stored LANG and SIZE must travel as extras into every started game. A saved game (WORDS, TIME,
 * MODE in the same preferences) adds a second dialog that continues, replaces or discards it.
 * awaitInventory polls the application until its start-up billing query is done, and
 * SubscriptionActivityTest reuses it.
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
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.InventoryEntry;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SharedPreferences prefs;
    private SettingsActivity hub;

    @Before
    public void setUp() {
        // Mode 0 is MODE_PRIVATE. The values written here are what SettingsActivity reads when
        // open() builds it, so a test that adds a saved game must write it before calling open().
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("XWORD_SETTINGS", 0);
        prefs.edit().putInt("LANG", 14).putInt("SIZE", 2).putBoolean("USE_CORRECT", true).commit();
    }

    private void open() {
        hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * A viewId of 0 means no view is clicked: the dialog raised by the previous click is already
     * showing, and only its button is pressed. Idling the main looper lets posted work, such as
     * starting the next activity, run before the caller asserts.
     */
    private void click(int viewId, int button) {
        if (viewId != 0) hub.findViewById(viewId).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLevelStartsAGameWithItsModeAndTheSettings() {
        open();
        int[] views = {R.id.level_easy, R.id.level_normal, R.id.level_hard};
        // Expected MODE extras, paired by index with the Easy, Normal and Hard rows; for example,
        // the Hard row must start a game with MODE 6.
        int[] modes = {1, 3, 6};
        for (int i = 0; i < 3; i++) {
            click(views[i], AlertDialog.BUTTON_POSITIVE);
            Intent game = LaunchTest.nextStarted(hub, XWordActivity.class);
            assertEquals(modes[i], game.getIntExtra("MODE", 0));
            assertEquals(14, game.getIntExtra("LANG", 0));
            assertEquals(2, game.getIntExtra("SIZE", 0));
            // USE_CORRECT is stored as true in setUp, so every started game is expected to carry
            // REUSE true.
            assertTrue(game.getBooleanExtra("REUSE", false));
            assertNull(game.getStringExtra("WORDS"));
        }
        // Declining the level dialog must start nothing.
        click(R.id.level_hard, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void aSavedGameCanBeContinuedReplacedOrDiscarded() {
        // An easy game is saved (it stored its own MODE); continued from the Normal row, it stays easy.
        prefs.edit().putString("WORDS", "[]").putLong("TIME", 5).putInt("MODE", 1).commit();
        open();
        // The level row first asks for confirmation. With a save present, the second click (viewId
        // 0) answers the follow-up dialog, and positive continues the saved words "[]".
        click(R.id.level_normal, AlertDialog.BUTTON_POSITIVE);
        click(0, AlertDialog.BUTTON_POSITIVE);
        Intent game = LaunchTest.nextStarted(hub, XWordActivity.class);
        assertEquals("[]", game.getStringExtra("WORDS"));
        assertEquals(1, game.getIntExtra("MODE", 0));

        click(R.id.level_easy, AlertDialog.BUTTON_POSITIVE);
        // Neutral on the follow-up dialog starts a fresh game: no WORDS extra is passed.
        click(0, AlertDialog.BUTTON_NEUTRAL);
        game = LaunchTest.nextStarted(hub, XWordActivity.class);
        assertNull(game.getStringExtra("WORDS"));
        assertEquals(1, game.getIntExtra("MODE", 0));

        click(R.id.level_easy, AlertDialog.BUTTON_POSITIVE);
        // Negative discards the save. Nothing starts, WORDS is emptied to "" and TIME becomes -1.
        click(0, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("", prefs.getString("WORDS", null));
        assertEquals(-1, prefs.getLong("TIME", 0));
    }

    @Test
    public void statisticsAndTheOfferOpenTheirScreens() {
        open();
        hub.findViewById(R.id.statistics).performClick();
        // They open on the course language (Spanish here).
        Intent stats = LaunchTest.nextStarted(hub, StatisticActivity.class);
        // stat_type 1 selects the global statistics form; a finished game passes 0 instead.
        assertEquals(1, stats.getIntExtra("stat_type", 0));
        // The captured intent is replayed into a real StatisticActivity so that its language label
        // can be read.
        StatisticActivity screen = Robolectric.buildActivity(StatisticActivity.class, stats).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LangPair.ES.getLabel(hub.getTrainerApp()), ((TextView) screen.findViewById(R.id.lang)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.subscription).getVisibility());
        // The subscription row asks for confirmation first; only the positive button opens
        // SubscriptionActivity.
        click(R.id.subscription, AlertDialog.BUTTON_POSITIVE);
        LaunchTest.nextStarted(hub, SubscriptionActivity.class);
    }

    /** Waits until the app's start-up inventory query has delivered (it then drops its helper). */
    static VelreDexApp awaitInventory() throws InterruptedException {
        VelreDexApp app = (VelreDexApp) RuntimeEnvironment.getApplication();
        // Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // the query's main-thread callbacks can run. The app is returned even on timeout, and the
        // caller's assertions decide.
        for (int i = 0; i < 500 && app.billingHelper != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }

    @Test
    public void theOfferIsHiddenOnceBought() throws InterruptedException {
        // The wait comes first so the purchase is set on an app whose start-up query has already
        // delivered.
        awaitInventory().fullPurchase = new InventoryEntry("m12", "subs");
        open();
        assertFalse(((VelreDexApp) RuntimeEnvironment.getApplication()).isNoPurchase());
        assertEquals(View.GONE, hub.findViewById(R.id.subscription).getVisibility());
    }
}
