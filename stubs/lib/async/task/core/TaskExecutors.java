/*
 * Stand-in for a private helper (not a served library): TaskExecutors holds the Executor that the
 * app's AsyncTasks are started on (AsyncTask.executeOnExecutor). It hands on to AsyncTask's own
 * thread pool.
 */
package lib.async.task.core;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor POOL = AsyncTask.THREAD_POOL_EXECUTOR;
}
