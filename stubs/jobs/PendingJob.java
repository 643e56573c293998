// Stands in for a library job (its class is not in this project) whose next step DispatchRunnable case 8 puts on the job's queue.
package jobs;

import java.util.concurrent.ExecutorService;

public class PendingJob {
    /** Runs the job's steps. */
    public final ExecutorService queue;
    /** The step to run next. */
    public final Runnable step;

    public PendingJob(ExecutorService queue, Runnable step) {
        this.queue = queue;
        this.step = step;
    }
}
