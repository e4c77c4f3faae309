/*
 * Turns the saved crossword into timed clue reminders. Each start reloads the reminder period, the
 * daily window, the words and the start index from XWORD_SETTINGS; when words are saved it decodes
 * them with Gson and calls scheduleNextPush. That method picks the next unfilled word, wrapping to
 * the first, works out the delay from the window and starts one ReminderTimer for its clue, or
 * stops the service when every word is filled. Binding is not supported, and a pending timer is
 * cancelled when the service is destroyed.
 */
package com.velredex;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.WordSlot;

public class XWordService extends Service {
    /**
     * Minutes between reminders while the current time is inside the daily window.
     */
    @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"}) private int pushPeriod;
    /**
     * Position where the next search for an unfilled word begins; it moves past each word chosen.
     */
    int wordIndex;
    int mode;
    @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"}) private String pushTime2, pushTime1;
    String wordsJson;
    private CountDownTimer timer;
    SharedPreferences prefs;
    private WordSlot[] words;
    /**
     * Returns the first unfilled index from current, scanning up to the last word. Returns 0, without
     * checking, when current is beyond the last index, and -1 when nothing is found. With 4
     * words, current 1, words[1] filled and words[2] unfilled, the result is 2.
     */
    private int findNextWordIndex(int current) {
        if (current < words.length) {
            for (int i = current; i < words.length; i++) {
                if (!words[i].isFilled()) {
                    current = i;
                    return current;
                }
            }
        } else {
            current = 0;
            return current;
        }
        current = -1;
        return current;
    }
    @SuppressLint("SimpleDateFormat") final void scheduleNextPush() {
        // Inside the window the delay is the period, e.g. 15 minutes gives 900000 ms.
        long mils = pushPeriod * 60 * 1000;
        // The times are 24-hour ("9:05", "14:30"); "hh" would read 12:30 as 00:30.
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        Date alarmTime1 = null, alarmTime2 = null;
        Calendar cal = Calendar.getInstance();
        try {
            // Parsing a time alone gives that time on 1 January 1970, so the date fields are then
            // copied from today.
            alarmTime1 = sdf.parse(pushTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        // noinspection ConstantConditions
        calendar1.setTime(alarmTime1);
        calendar1.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        calendar1.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar1.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        try {
            alarmTime2 = sdf.parse(pushTime2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar2 = Calendar.getInstance();
        // noinspection ConstantConditions
        calendar2.setTime(alarmTime2);
        calendar2.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        calendar2.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar2.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        Log.d("CALENDAR 1", String.valueOf(calendar1.get(Calendar.YEAR)) + String.valueOf(calendar1.get(Calendar.MONTH)) + String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH))
                + "  " + String.valueOf(calendar1.get(Calendar.HOUR)) + ":" + String.valueOf(calendar1.get(Calendar.MINUTE)));
        Log.d("CALENDAR 2", String.valueOf(calendar2.get(Calendar.YEAR)) + String.valueOf(calendar2.get(Calendar.MONTH)) + String.valueOf(calendar2.get(Calendar.DAY_OF_MONTH))
                + "  " + String.valueOf(calendar2.get(Calendar.HOUR)) + ":" + String.valueOf(calendar2.get(Calendar.MINUTE)));
        // A start later than the end means the window crosses midnight, e.g. 22:00 to 06:00: before
        // today's end the window began yesterday, otherwise the end moves to tomorrow.
        if (calendar1.after(calendar2)) {
            if (cal.before(calendar2)) {
                calendar1.add(Calendar.DATE, -1);
            } else {
                calendar2.add(Calendar.DATE, 1);
            }
        }
        // Outside the window the delay runs to the next window start: before today's start it
        // waits for it, and after it the start moves to tomorrow. With 10:00 to 20:00, 08:00 sharp
        // gives 7200000 ms and 21:00 sharp gives 46800000 ms. Exactly at the start the current
        // time is not after it, so the delay is 0.
        if (!(cal.after(calendar1) && cal.before(calendar2))) {
            if (cal.after(calendar1)) {
                calendar1.add(Calendar.DATE, 1);
            }
            mils = calendar1.getTimeInMillis() - cal.getTimeInMillis();
        }
        int next = findNextWordIndex(wordIndex);
        // Stops only when no unfilled word is found from wordIndex on nor from word 0. Otherwise the
        // scan wraps to word 0.
        if (next < 0 && findNextWordIndex(0) < 0) {
            // Reached only when no saved word is unfilled, so no timer is started.
            stopSelf();
        } else {
            if (next < 0) {
                next = findNextWordIndex(0);
            }
            WordSlot nextWord = words[next];
            // The next search starts just after the chosen word and wraps to 0 after the last;
            // with 4 words, choosing index 3 resets it to 0.
            if (next < words.length - 1) {
                wordIndex = next + 1;
            } else {
                wordIndex = 0;
            }
            String nextClue = nextWord.getClue();
            int slotNum = nextWord.getScore();
            Log.d("CALENDAR NOW", String.valueOf(cal.get(Calendar.YEAR)) + String.valueOf(cal.get(Calendar.MONTH)) + String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
                    + "  " + String.valueOf(cal.get(Calendar.HOUR)) + ":" + String.valueOf(cal.get(Calendar.MINUTE)));
            Log.d("TIMER", "mils = " + mils);
            // Passes the word's score as the slot number, with a 1000 ms tick. A new start replaces
            // the pending reminder.
            if (timer != null) {
                timer.cancel();
            }
            timer = new ReminderTimer(this, mils, 1000, slotNum, nextClue).start();
        }
    }
    final VelreDexApp getTrainerApp() {
        return (VelreDexApp) getApplication();
    }
    @Override public IBinder onBind(Intent intent) {
        return null;
    }
    @Override public void onCreate() {
        super.onCreate();
    }
    @Override public void onDestroy() {
        if (timer != null) {
            // Cancelling keeps a pending countdown from firing after the service is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = getApplicationContext().getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        // Defaults are 15 minutes, a 10:00 to 20:00 window, mode 0, no words and index 0.
        pushPeriod = prefs.getInt("PUSH_PERIOD", 15);
        pushTime1 = prefs.getString("PUSH_TIME_1", "10:00");
        pushTime2 = prefs.getString("PUSH_TIME_2", "20:00");
        mode = prefs.getInt("MODE", 0);
        wordsJson = prefs.getString("WORDS", "");
        wordIndex = prefs.getInt("IDX", 0);
        // With no saved words nothing is scheduled and stopSelf is not called.
        if (wordsJson != null && !wordsJson.isEmpty()) {
            words = new Gson().fromJson(wordsJson, WordSlot[].class);
            scheduleNextPush();
        }
        // Returns whatever the base Service gives, which decides the restart behaviour if the
        // process is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
