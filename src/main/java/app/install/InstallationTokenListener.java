/*
 * Completes a task with an entry's string field b once that entry is in state 3, 4 or 5.
 */
package app.install;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallationTokenListener implements StateListener {
    public final TaskCompletionSource<String> tokenTask;

    public InstallationTokenListener(TaskCompletionSource<String> tokenTask) {
        this.tokenTask = tokenTask;
    }

    @Override
    public final boolean onStateReceived(c5.a_2 entry) {
        // Any other state returns false and leaves the task pending; trySetResult ignores later
        // results, so repeated qualifying entries do not throw.
        if (entry.f() != 3 && entry.f() != 4 && entry.f() != 5) {
            return false;
        }
        this.tokenTask.trySetResult(entry.b);
        return true;
    }

    @Override
    public final void onFailure() {
    }
}
