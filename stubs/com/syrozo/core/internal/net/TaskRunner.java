/* Stand-in for the ad SDK core's task runner; it runs the task on the caller's thread. */
package com.syrozo.core.internal.net;

import android.content.Context;

public final class TaskRunner {
    public TaskRunner(Context context) {
    }

    /**
     * Runs the task, then reports DONE.
     */
    public void run(NetworkTask task, NetworkTask.Callback callback) {
        task.doWork();
        callback.onStateChanged(NetworkTask.Status.DONE);
    }
}
