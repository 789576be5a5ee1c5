/* Stand-in for the ad SDK core's placement config, with plain defaults in place of served values. */
package com.syrozo.core.internal.model;

public class PlacementConfig {
    private int maxPages = 5;
    /**
     * -2 means "use the requested count".
     */
    private int requestLimit = -2;

    public int getMaxPages() {
        return this.maxPages;
    }

    public int getRequestLimit() {
        return this.requestLimit;
    }
}
