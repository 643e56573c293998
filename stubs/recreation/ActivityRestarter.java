// Stands in for androidx.core.app.ActivityRecreator (not public): the framework handles SecondaryDispatchRunnable case 3 uses to recreate an activity below API 28, and the watcher of the recreated activity's lifecycle.
package recreation;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRestarter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String), API 24 to 27. */
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), before API 24. */
    public static final Method legacyStopMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, used on API 26 and 27. */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Watches the activity being recreated: if it is destroyed before it started again, its stop
     * is queued on the main thread when the next activity pauses, so the old one still stops.
     */
    public static final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        public Object token;
        private Activity activity;
        private final int hashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public LifecycleWatcher(Activity activity) {
            this.activity = activity;
            this.hashCode = activity.hashCode();
        }

        @Override
        public void onActivityStarted(Activity started) {
            if (activity == started) {
                this.started = true;
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyedActivity) {
            if (activity == destroyedActivity) {
                activity = null;
                destroyed = true;
            }
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (destroyed && !stopQueued && !started && queueStop(paused)) {
                stopQueued = true;
                token = null;
            }
        }

        private boolean queueStop(Activity paused) {
            try {
                final Object currentToken = tokenField.get(paused);
                if (currentToken != token || paused.hashCode() != hashCode) {
                    return false;
                }
                final Object activityThread = mainThreadField.get(paused);
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // ActivityRecreator rethrows a plain RuntimeException whose message begins
                        // "Unable to stop" and logs other failures; here every failure of the stop
                        // call is swallowed without a log.
                        try {
                            if (stopMethod != null) {
                                stopMethod.invoke(activityThread, currentToken, false, "AppCompat recreation");
                            } else {
                                legacyStopMethod.invoke(activityThread, currentToken, false);
                            }
                        } catch (Throwable t) {
                            // the activity stops in its normal course instead
                        }
                    }
                });
                return true;
            } catch (Throwable t) {
                // ActivityRecreator logs a failure to read the fields before giving false; here it
                // is dropped silently.
                return false;
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}
