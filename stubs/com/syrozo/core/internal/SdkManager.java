/* Stand-in for the ad SDK core's manager: the host app's init and posting to the main thread. */
package com.syrozo.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the host app before it loads any ad.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return this.context != null;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
