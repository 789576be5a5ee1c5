/* Stand-in for the ad SDK core's config, with plain defaults in place of served values. */
package com.syrozo.core.internal.model;

public class SdkConfig {
    /**
     * How long cached ads stay valid, in milliseconds.
     */
    private long cacheValidTime = 60 * 60 * 1000;

    public long getCacheValidTime() {
        return this.cacheValidTime;
    }
}
