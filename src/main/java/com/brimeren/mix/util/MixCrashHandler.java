package com.brimeren.mix.util;

import android.content.Context;

public class MixCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "MixCrashHandler";
    /**
     * volatile makes a fully built instance visible to threads that skip the synchronized block.
     */
    private static volatile MixCrashHandler sCrashHandler;
    private Context mContext;
    /**
     * The default handler at the time this one was made, before App installs this one.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MixCrashHandler(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static MixCrashHandler getInstance(Context context) {
        if (sCrashHandler == null) {
            synchronized (MixCrashHandler.class) {
                if (sCrashHandler == null) {
                    // Keeps the application context so the singleton does not hold on to an
                    // activity.
                    sCrashHandler = new MixCrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Passes every exception on unchanged to the handler that was the default before this one.
        mDefaultHandler.uncaughtException(t, e);
    }
}
