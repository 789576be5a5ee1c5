package com.kochava.base;

import android.content.Context;

/**
 * Stand-in for the Kochava tracker SDK, an analytics service this build does not have: it keeps
 * the configuration it is given and sends nothing.
 */
public final class Tracker {
    private static Configuration configuration;

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    public static final class Configuration {
        private final Context context;
        private String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }
}
