/* Stand-in for the ad SDK core's record of a served ad. */
package com.syrozo.core.internal.model;

public class AdRecord {
    private long adId;
    private String clickUrl;
    private int clickCount;
    private int impressionCount;
    private long createTime;

    public long getAdId() {
        return this.adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
