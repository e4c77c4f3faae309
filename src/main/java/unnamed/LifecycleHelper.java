/*
 * Entry point for lifecycle listening that creates the registry only on API 14 and above; on older
 * versions register returns false and release does nothing. The context's application context is
 * cast to Application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class LifecycleHelper {
    private final Application application;
    private LifecycleCallbackRegistry registry;

    public LifecycleHelper(Context context) {
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registry = new LifecycleCallbackRegistry(application);
        }
    }

    public void release() {
        if (registry != null) {
            registry.unregisterAll();
        }
    }

    public boolean register(ActivityLifecycleListener listener) {
        return registry != null && registry.register(listener);
    }
}
