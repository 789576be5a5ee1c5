/* Stand-in for the ad SDK core's record of an ad app found installed. */
package com.syrozo.core.internal.model;

public class InstalledAppRecord {
    private long adId;
    private String packageName;
    private long time;

    public InstalledAppRecord(long adId, String packageName, long time) {
        this.adId = adId;
        this.packageName = packageName;
        this.time = time;
    }
}
