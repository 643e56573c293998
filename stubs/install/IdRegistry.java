// Stand-in for FirebaseInstallations: the app's installation entry, the ids it makes and the listeners it tells.
package install;

import app.install.IdGenerator;
import app.install.StateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import platform.AppInstance;

import store.Entry;
import store.EntryStore;

public final class IdRegistry {
    public static final Object LOCK = new Object();

    public final AppInstance app;
    public final EntryStore store;
    public final Executor executor;
    public final List<StateListener> listeners = new ArrayList<>();

    public IdRegistry(AppInstance app, Executor executor) {
        this.app = app;
        this.store = new EntryStore(app.applicationContext);
        this.executor = executor;
    }

    /** There is no older instance id to carry over here, so a new id is always made. */
    public String generateId(Entry entry) {
        return IdGenerator.generateFid();
    }

    /** Hands the entry to each listener; one that has used it is dropped. */
    public void handleEntry(Entry entry) {
        synchronized (listeners) {
            Iterator<StateListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onStateReceived(entry)) {
                    iterator.remove();
                }
            }
        }
    }
}
