// Stands in for the runnable of androidx.core.app.ActivityRecreator that unregisters the lifecycle watcher after a recreation.
package recreation;

import android.app.Application;

public final class WatcherRemover implements Runnable {
    private final Application application;
    private final ActivityRestarter.LifecycleWatcher watcher;

    public WatcherRemover(Application application, ActivityRestarter.LifecycleWatcher watcher) {
        this.application = application;
        this.watcher = watcher;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(watcher);
    }
}
