/*
 * Keeps app-wide static state: the current activity, stored by setCurrentActivity, plus a loading
 * count and a loading message.
 */
package unnamed;

import android.app.Activity;

public class ActivityHolder {
    private static int loadingCount = 0;
    private static String loadingMessage = "Загрузка...";
    private static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
