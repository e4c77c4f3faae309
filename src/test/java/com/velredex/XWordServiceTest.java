/*
 * Robolectric tests drive the reminder service through the saved game in the XWORD_SETTINGS
 * preferences and advance the main looper to see which notification comes and when. clockAt moves
 * the wall clock by swapping the default time zone so the service's Calendar reads a chosen hour,
 * and restoreZone puts the captured zone back after every test. start must write the words and the
 * PUSH_TIME_1/PUSH_TIME_2 window before the service is built, because the service reads them when
 * started. nextReminder waits one period, expects exactly one notification and cancels it, so each
 * later check starts again from zero.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.GridPoint;
import unnamed.WordSlot;

/** The clue reminders: who starts them, when they come, which clue they carry, when they stop. */
@RunWith(RobolectricTestRunner.class)
public class XWordServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("XWORD_SETTINGS", 0);
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    /**
     * Captured when the test instance is built, before any clockAt call, so restoreZone can undo
     * the zone the test chose.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The service reads the wall clock through Calendar: a time zone chosen now makes it read hour:minute. */
    private static void clockAt(int hour, int minute) {
        // now % day is the milliseconds since midnight UTC, so the offset is how far local time
        // must be shifted to read hour:minute.
        long day = 86400000L, now = Calendar.getInstance().getTimeInMillis();
        // floorMod keeps the shift in [0, day); for example 02:00 wanted at 23:00 UTC gives 2h -
        // 23h = -21h, which becomes +3h.
        long offset = Math.floorMod((hour * 60L + minute) * 60000L - now % day, day);
        // Shifts over half a day become negative (+13h turns into -11h), keeping the zone offset
        // within twelve hours either way.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** Saves a game whose word i has the clue "clue i" (reminder settings untouched), then starts the service as leaving the game does. */
    private ServiceController<XWordService> start(String from, String till, boolean... filled) {
        WordSlot[] words = new WordSlot[filled.length];
        for (int i = 0; i < words.length; i++) {
            // Every word starts at its own point, two apart in the second coordinate, and its clue
            // carries its index so the reminder text names the word.
            words[i] = new WordSlot("CAT", "clue " + i, new GridPoint(0, 2 * i), 3, true);
            words[i].setScore(i);
            // The loop condition checks filled[i] first, so an unfilled word keeps all three cells
            // empty.
            for (int c = 0; filled[i] && c < 3; c++) words[i].fillCell(words[i].getCellCodes()[c], "CAT".charAt(c));
        }
        // commit writes synchronously, so the words and window are stored before the service is
        // created on the next line.
        prefs.edit().putString("WORDS", new Gson().toJson(words))
                .putString("PUSH_TIME_1", from).putString("PUSH_TIME_2", till).commit();
        // startCommand(0, 1) passes no flags and start id 1;
        // aSecondStartReplacesThePendingReminder sends id 2 afterwards.
        return Robolectric.buildService(XWordService.class).create().startCommand(0, 1);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Waits one period (15 minutes by default; the half minute keeps the steps off its ends) and returns the reminder. */
    private Notification nextReminder() {
        // 930 seconds is 15.5 minutes: one whole period plus half a minute, so a reminder due at
        // exactly 15 minutes has fired but the next one has not.
        idle(Duration.ofSeconds(930));
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        // Clearing all notifications lets the next call again demand exactly one.
        manager.cancelAll();
        return n;
    }

    private static String clue(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void leavingAGameStartsTheReminders() throws InterruptedException {
        // Mode 3 must start the service when the game is paused; mode 6 must start nothing.
        for (int mode : new int[] {3, 6}) {
            ActivityController<XWordActivity> game = Robolectric.buildActivity(XWordActivity.class,
                    new Intent(app, XWordActivity.class).putExtra("MODE", mode)).setup();
            // Polls up to 200 times, 50 ms apart (about 10 seconds), running due looper tasks each
            // time, until the activity's game exists and is added.
            for (int i = 0; i < 200 && (game.get().game == null || !game.get().game.isAdded()); i++) {
                Thread.sleep(50);
                idle(Duration.ZERO);
            }
            // Pausing is what leaves the game and starts the service.
            game.pause();
            Intent started = shadowOf(app).getNextStartedService();
            if (mode == 6) assertNull("never in hard mode", started);
            else assertEquals(XWordService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void remindsOfTheNextUnfilledClueAndOpensTheApp() {
        clockAt(12, 0);
        // Words 0 and 2 are filled, so the first unfilled word after the start is word 1.
        start("10:00", "20:00", true, false, true, false, false);
        Notification first = nextReminder();
        assertEquals("clue 1", clue(first));
        assertEquals(SplashActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // After reminding of word 1 the stored index points one past it, at 2.
        assertEquals(2, prefs.getInt("IDX", -1));
        Notification second = nextReminder();
        assertEquals("the filled word 2 is passed over", "clue 3", clue(second));
        assertEquals(3, prefs.getInt("WORD_ID", -1));
        assertEquals("the tap opens the new clue", 3, shadowOf(second.contentIntent).getSavedIntent().getIntExtra("WORD_ID", -1));
    }

    @Test
    public void checksTheLastWordAndWrapsOnlyToUnfilledOnes() {
        clockAt(12, 0);
        // Only the last word is unfilled; the scan must reach it rather than stop before the end.
        ServiceController<XWordService> last = start("10:00", "20:00", true, true, false);
        assertEquals("clue 2", clue(nextReminder()));
        last.destroy();
        // Words 0 and 2 are filled, so once word 1 is reminded the scan wraps past 0 and lands on
        // 1 again.
        start("10:00", "20:00", true, false, true);
        assertEquals("clue 1", clue(nextReminder()));
        assertEquals("word 0 is filled: the scan goes on to word 1", "clue 1", clue(nextReminder()));
    }

    @Test
    public void aSecondStartReplacesThePendingReminder() {
        clockAt(12, 0);
        // A second start, sent before any period has passed, must not add a second pending
        // reminder: after one period there is one notification and the index moved only once.
        start("10:00", "20:00", false, false, false, false).startCommand(0, 2);
        nextReminder();
        assertEquals("one reminder, one step on", 1, prefs.getInt("IDX", -1));
    }

    @Test
    public void stopsWhenRemindersAreOffOrEveryWordIsFilled() {
        clockAt(12, 0);
        ServiceController<XWordService> off = start("10:00", "20:00", false, false);
        // Turning TRAIN_247 off after the start makes the service stop itself instead of posting;
        // 16 minutes covers a full period.
        prefs.edit().putBoolean("TRAIN_247", false).commit();
        idle(Duration.ofMinutes(16));
        assertEquals(0, notifications.size());
        assertTrue(shadowOf(off.get()).isStoppedBySelf());

        // With every word filled the service stops itself already during the start.
        assertTrue(shadowOf(start("10:00", "20:00", true, true).get()).isStoppedBySelf());
    }

    /** Starts the service at hour:minute and checks that its first reminder comes after exactly {@code wait}. */
    private void firstReminderAfter(int hour, int minute, String from, String till, Duration wait) {
        clockAt(hour, minute);
        ServiceController<XWordService> service = start(from, till, false);
        // The check allows one minute either side: nothing by wait - 1 minute, exactly one by wait
        // + 1 minute.
        idle(wait.minusMinutes(1));
        assertEquals(hour + ":" + minute + " in " + from + "-" + till, 0, notifications.size());
        idle(Duration.ofMinutes(2));
        assertEquals(1, notifications.size());
        manager.cancelAll();
        service.destroy();
    }

    @Test
    public void theWindowDecidesWhenTheFirstReminderComes() {
        // 23:00 and 02:00 both lie in the window 22:00-6:00 that spans midnight, so the first
        // reminder comes one period later.
        firstReminderAfter(23, 0, "22:00", "6:00", Duration.ofMinutes(15));
        firstReminderAfter(2, 0, "22:00", "6:00", Duration.ofMinutes(15));
        // 07:00 is after the window, so the first reminder comes at 22:00, 15 hours on, not 15
        // minutes after the window opens.
        firstReminderAfter(7, 0, "22:00", "6:00", Duration.ofHours(15));
        // 21:30 is after 20:00, so the next 10:00 is 12.5 hours away: 750 minutes.
        firstReminderAfter(21, 30, "10:00", "20:00", Duration.ofMinutes(750));
        // 12:10 is before 12:30, so the wait is the 20 minutes to the window's start.
        firstReminderAfter(12, 10, "12:30", "20:00", Duration.ofMinutes(20));
    }
}
