// Stands in for a library's merged-lambda runnable (its body is not in this project) that DispatchRunnable case 8 queues for a PendingJob: it runs the job's step.
package callbacks;

import jobs.PendingJob;

public final class IndexedTask implements Runnable {
    private final PendingJob job;

    /** type picks one of the merged lambdas; DispatchRunnable only queues type 6, the job's step. */
    public IndexedTask(PendingJob job, int type) {
        // type is dropped, so every type runs the step.
        this.job = job;
    }

    @Override
    public void run() {
        job.step.run();
    }
}
