/*
 * Drives the settings screen through Robolectric against the XWORD_SETTINGS preferences. Each test
 * builds the activity, clicks rows, works the dialogs they open through the latest-dialog shadow,
 * and reads back both the row texts and the stored keys. Edits are read from the preferences only
 * after the activity is paused, while a UI language choice is read back at once. The language test
 * replays a process restart by resetting the configuration and calling the application's onCreate
 * again.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Locale;

import unnamed.InventoryEntry;

/** The game settings screen, used as a new user would: every row, saving, closing, the UI language. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsActivityTest {
    /**
     * The application is cast to the app's own class so that a test can set its purchase field
     * directly.
     */
    private final VelreDexApp app = (VelreDexApp) RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the screen reads and writes; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("XWORD_SETTINGS", 0);

    private static String text(GameSettingsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row and returns the dialog it opened. */
    private static AlertDialog click(GameSettingsActivity a, int id) {
        a.findViewById(id).performClick();
        // Robolectric keeps the most recently shown alert dialog, which is the one this click
        // opened as long as the row opens one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button's handler posted before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(GameSettingsActivity a, int id, int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) click(a, id);
        // Sets the time as a user turning the wheels would, then confirms, so the row shows the
        // time as picked.
        picker.updateTime(hour, minute);
        press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void showsTheSavedValues() {
        // Values are written before the activity is built so that its creation reads them; SIZE 1
        // shows as the small grid and the locale override fr as French.
        prefs.edit().putInt("PUSH_PERIOD", 45).putString("PUSH_TIME_1", "9:05").putString("PUSH_TIME_2", "21:30")
                .putInt("LANG", LangPair.DE.getIndex()).putInt("SIZE", 1).putBoolean("TRAIN_247", false)
                .putString("OVERRIDDEN_LOCALE", "fr").commit();
        GameSettingsActivity a = Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
        assertFalse(((CheckBox) a.findViewById(R.id.train247)).isChecked());
        assertNotNull("the theme's check box style draws the box", ((CheckBox) a.findViewById(R.id.train247)).getButtonDrawable());
        assertEquals("45 min", text(a, R.id.push_period));
        // A stored time is shown as stored, with a From or Till prefix.
        assertEquals("From 9:05", text(a, R.id.push_time1));
        assertEquals("Till 21:30", text(a, R.id.push_time2));
        assertEquals("German", text(a, R.id.lang));
        assertEquals("Small (12 words)", text(a, R.id.size));
        assertEquals("French", text(a, R.id.app_lang));
    }

    @Test
    public void editsAreSavedWhenTheMenuClosesTheScreen() throws Exception {
        ActivityController<GameSettingsActivity> controller = Robolectric.buildActivity(GameSettingsActivity.class).setup();
        GameSettingsActivity a = controller.get();
        CheckBox box = (CheckBox) a.findViewById(R.id.train247);
        // With nothing stored, the reminders box starts checked.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // Unchecking it stops XWordService, which Robolectric records as the next stopped service.
        assertEquals(XWordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        AlertDialog periods = click(a, R.id.push_period);
        // Three reminder periods are offered; item 1 is 30 min.
        assertEquals(3, shadowOf(periods).getItems().length);
        shadowOf(periods).clickOnItem(1);
        assertEquals("30 min", text(a, R.id.push_period));
        pickTime(a, R.id.push_time1, 9, 5);
        pickTime(a, R.id.push_time2, 14, 30);
        assertEquals("From 9:05", text(a, R.id.push_time1));
        assertEquals("Till 14:30", text(a, R.id.push_time2));

        AlertDialog langs = click(a, R.id.lang);
        // Seven language pairs are offered; position 2 is Spanish and is stored as the index of
        // LangPair.ES.
        assertEquals(7, shadowOf(langs).getItems().length);
        assertEquals("Spanish", shadowOf(langs).getItems()[2].toString());
        shadowOf(langs).clickOnItem(2);
        assertEquals("Spanish", text(a, R.id.lang));

        // The close item finishes the screen; the stored values are checked only after pause.
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_close));
        assertTrue(a.isFinishing());
        controller.pause();
        // Each getter's default differs from the expected value, so each assertion shows that the
        // key was written.
        assertFalse(prefs.getBoolean("TRAIN_247", true));
        assertEquals(30, prefs.getInt("PUSH_PERIOD", 0));
        assertEquals("9:05", prefs.getString("PUSH_TIME_1", ""));
        assertEquals("14:30", prefs.getString("PUSH_TIME_2", ""));
        assertEquals(LangPair.ES.getIndex(), prefs.getInt("LANG", -1));
    }

    @Test
    public void gridSizeNeedsASubscription() {
        GameSettingsActivity a = Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
        // Without a purchase the size row opens a message instead of the list, and its positive
        // button opens the subscription screen.
        AlertDialog limited = click(a, R.id.size);
        assertEquals(a.getString(R.string.msg_change_size_limited), shadowOf(limited).getMessage().toString());
        press(limited, DialogInterface.BUTTON_POSITIVE);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The purchase is set before the next activity is built, which unlocks the list; item 2 is
        // the big grid and is stored as SIZE 2.
        app.fullPurchase = new InventoryEntry("m12", "subs");
        ActivityController<GameSettingsActivity> controller = Robolectric.buildActivity(GameSettingsActivity.class).setup();
        a = controller.get();
        shadowOf(click(a, R.id.size)).clickOnItem(2);
        assertEquals("Big (30 words)", text(a, R.id.size));
        controller.pause();
        assertEquals(2, prefs.getInt("SIZE", 0));
    }

    /** Picks a UI language, confirms the restart and starts the app again; the screen then speaks it. */
    private GameSettingsActivity switchLanguage(GameSettingsActivity a, int position, String code) {
        shadowOf(click(a, R.id.app_lang)).clickOnItem(position);
        // The choice is stored as soon as it is clicked, before the restart is confirmed.
        assertEquals(code, prefs.getString("OVERRIDDEN_LOCALE", ""));
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.lbl_restart_app), shadowOf(restart).getMessage().toString());
        press(restart, DialogInterface.BUTTON_POSITIVE);
        // Confirming kills the process, which Robolectric only records, so the test carries on in
        // the same process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The new process starts in the device's language (en-US here); the app then applies its own.
        Configuration config = app.getResources().getConfiguration();
        config.setLocale(Locale.US);
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
        Locale.setDefault(Locale.US);
        // Calling onCreate again replays the start of the new process, which applies the stored
        // locale before the next screen is built.
        app.onCreate();
        return Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
    }

    @Test
    public void interfaceLanguageAppliesOnTheNextStart() {
        GameSettingsActivity a = Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
        // Position 0 is Russian; the period row shows the default of 15 minutes in Russian.
        a = switchLanguage(a, 0, "ru");
        assertEquals("Напоминания с подсказками", text(a, R.id.train247));
        assertEquals("15 мин", text(a, R.id.push_period));
        assertEquals("Русский", text(a, R.id.app_lang));
        // From the Russian screen, position 3 picks German, and the default start time shows as
        // 10:00.
        a = switchLanguage(a, 3, "de");
        assertEquals("Hinweis-Erinnerungen", text(a, R.id.train247));
        assertEquals("Von 10:00", text(a, R.id.push_time1));
    }
}
