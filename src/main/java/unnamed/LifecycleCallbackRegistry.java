/*
 * Registers lifecycle adapters with the application and remembers them in a set so unregisterAll
 * can remove them all from the application later. Both methods target API 14, where these
 * callbacks exist.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class LifecycleCallbackRegistry {
    private final Application application;
    private final Set callbacks = new HashSet();

    LifecycleCallbackRegistry(Application application) {
        this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void unregisterAll() {
        Iterator callbackIterator = this.callbacks.iterator();

        while(callbackIterator.hasNext()) {
            Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks)callbackIterator.next();
            this.application.unregisterActivityLifecycleCallbacks(callback);
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final boolean register(ActivityLifecycleListener listener) {
        if (this.application != null) {
            Application.ActivityLifecycleCallbacks callback = new LifecycleCallbackAdapter(this, listener);
            this.application.registerActivityLifecycleCallbacks(callback);
            this.callbacks.add(callback);
            return true;
        } else {
            return false;
        }
    }
}
