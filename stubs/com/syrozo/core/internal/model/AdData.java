/* Stand-in for the ad SDK core's served ad. */
package com.syrozo.core.internal.model;

import com.syrozo.core.api.Ad;

public class AdData implements Ad {
    private long id;
    private String packageName;
    private int adType;
    private String clickUrl;
    private long cacheTime;

    public AdData(long id, String packageName, int adType, String clickUrl) {
        this.id = id;
        this.packageName = packageName;
        this.adType = adType;
        this.clickUrl = clickUrl;
    }

    public long getId() {
        return this.id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
