// Stands in for the runnable of androidx.core.app.ActivityRecreator that tells the watcher which activity token is being recreated.
package recreation;

public final class StartWatcher implements Runnable {
    private final ActivityRestarter.LifecycleWatcher watcher;
    private final Object token;

    public StartWatcher(ActivityRestarter.LifecycleWatcher watcher, Object token) {
        this.watcher = watcher;
        this.token = token;
    }

    @Override
    public void run() {
        watcher.token = token;
    }
}
