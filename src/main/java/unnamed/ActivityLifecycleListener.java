package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity events LifecycleHelper passes on.
 */
public interface ActivityLifecycleListener {
    void onCreated(Activity activity, Bundle bundle);

    void onStarted(Activity activity);

    void onResumed(Activity activity);

    void onPaused(Activity activity);

    void onStopped(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onDestroyed(Activity activity);
}
