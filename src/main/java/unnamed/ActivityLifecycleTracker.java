/*
 * Lets callers observe activity lifecycle events across the whole application through a listener
 * base class whose methods all do nothing by default. The constructor resolves the application
 * context and creates a registry only on API 14 or later. register wraps a listener in a platform
 * callback, registers that callback with the Application and remembers it. unregister removes
 * every remembered callback from the Application. On older platforms there is no registry, so
 * register returns false and unregister does nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleTracker {
    private final Application application;
    private LifecycleCallbackRegistry registry;

    /**
     * The cast assumes getApplicationContext returns an Application. The registry is created only
     * from API 14 because the lifecycle callback API it relies on does not exist below that level.
     */
    public ActivityLifecycleTracker(Context context) {
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registry = new LifecycleCallbackRegistry(application);
        }
    }

    public void unregister() {
        if (registry != null)
            registry.unregisterAll();
    }

    /**
     * Returns false when no registry was created or the registry's application is null; otherwise
     * returns true once the listener is wired in.
     */
    public boolean register(ActivityLifecycleListener listener) {
        return registry != null && registry.registerListener(listener);
    }

    static class LifecycleCallbackRegistry {

        private final Application application;
        /**
         * Keeps every callback handed to the Application so unregisterAll can later remove those
         * exact instances. Each registration creates a new anonymous wrapper, so registering the
         * same listener twice adds two distinct entries.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        LifecycleCallbackRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private boolean registerListener(final ActivityLifecycleListener listener) {

            if (application != null) {

                // Each platform callback method passes its arguments unchanged to the matching
                // listener method.
                Application.ActivityLifecycleCallbacks callback =
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity,
                            Bundle savedInstanceState) {
                            listener.onActivityCreated(activity, savedInstanceState);
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            listener.onActivityDestroyed(activity);
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            listener.onActivityPaused(activity);
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            listener.onActivityResumed(activity);
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity,
                            Bundle outState) {
                            listener.onActivitySaveInstanceState(activity, outState);
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            listener.onActivityStarted(activity);
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            listener.onActivityStopped(activity);
                        }
                    };
                application.registerActivityLifecycleCallbacks(callback);
                callbacks.add(callback);
                return true;
            }
            return false;
        }

        /**
         * Walks the stored callbacks and unregisters each one from the Application it was
         * registered with.
         */
        @TargetApi(14)
        private void unregisterAll() {

            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }

    /**
     * Declared abstract but has no abstract methods: every event method is a no-op, so a subclass
     * overrides only the events it cares about.
     */
    public abstract static class ActivityLifecycleListener {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
