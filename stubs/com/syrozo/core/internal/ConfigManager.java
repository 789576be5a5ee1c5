/* Stand-in for the ad SDK core's config manager; no config server is served, so configs hold defaults. */
package com.syrozo.core.internal;

import android.content.Context;

import com.syrozo.core.internal.model.SdkConfig;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static SdkConfig config = new SdkConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reloads the SDK config.
     */
    public void update() {
        config = new SdkConfig();
    }

    public static SdkConfig getConfig(Context context) {
        return config;
    }
}
