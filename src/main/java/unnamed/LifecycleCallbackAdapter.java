/*
 * Adapts the platform's activity lifecycle callbacks to an ActivityLifecycleListener, forwarding
 * each of the seven activity events to the matching listener method with the same activity and
 * bundle. One adapter wraps one listener, and the registry makes a fresh adapter for each register
 * call.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {
    final LifecycleCallbackRegistry owner;
    /**
     * Receives every event with no null check, so it must be non-null when events arrive.
     */
    final ActivityLifecycleListener callback;

    LifecycleCallbackAdapter(LifecycleCallbackRegistry owner, ActivityLifecycleListener value) {
        this.owner = owner;
        this.callback = value;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        callback.onCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callback.onDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callback.onResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        callback.onSaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callback.onStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callback.onStopped(activity);
    }
}
