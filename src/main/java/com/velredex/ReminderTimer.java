/*
 * Counts down once and, on finishing, posts a reminder notification for one word and asks the
 * service to schedule the next one. TRAIN_247 is read only when the timer finishes, so switching
 * reminders off while it is counting stops the service instead of notifying. The notification
 * opens SplashActivity with the word id, the service's word JSON and its mode.
 */
package com.velredex;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;

class ReminderTimer extends CountDownTimer {
    final XWordService service;
    final int wordId;
    final String text;

    ReminderTimer(XWordService service, long millisInFuture, long countDownInterval,
            int wordId, String text) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.wordId = wordId;
        this.text = text;
    }

    @Override
    public void onFinish() {
        // The default of true means a missing preference counts as reminders on.
        if (service.prefs.getBoolean("TRAIN_247", true)) {
            service.getTrainerApp()
                    .sendEvent("XWordService", "NotificationSent");
            // The word id and the service's current word index are stored before the notification
            // is posted.
            service.prefs.edit()
                    .putInt("WORD_ID", wordId)
                    .commit();
            service.prefs.edit()
                    .putInt("IDX", service.wordIndex)
                    .commit();
            Intent intent = new Intent(service.getBaseContext(), SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("WORD_ID", wordId);
            intent.putExtra("WORDS", service.wordsJson);
            intent.putExtra("MODE", service.mode);
            NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            // With request code 0 and FLAG_UPDATE_CURRENT, an earlier pending intent for the same
            // activity gets the new extras instead of a second one being made.
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("velreDex")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentText(text)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            mBuilder.setContentIntent(contentIntent);
            mBuilder.setAutoCancel(true);

            // The fixed id 1 makes each reminder replace the previous one instead of stacking.
            mNotificationManager.notify(1, mBuilder.build());
            service.scheduleNextPush();
        } else {
            service.stopSelf();
        }
    }

    /**
     * Ticks do nothing; all the work happens in onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
