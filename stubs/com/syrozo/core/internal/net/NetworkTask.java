/* Stand-in for the ad SDK core's task that a TaskRunner runs. */
package com.syrozo.core.internal.net;

public abstract class NetworkTask {
    public static final class Status {
        public static final int DONE = 1;
    }

    public interface Callback {
        void onStateChanged(int status);
    }

    public abstract void doWork();
}
