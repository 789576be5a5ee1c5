/* Stand-in for the ad SDK core's ad cache database, kept in memory. */
package com.syrozo.core.internal.db;

import android.content.Context;

import com.syrozo.core.api.Ad;
import com.syrozo.core.internal.model.AdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument names the kind of cache; this store keeps one kind, so it picks nothing.
 */
public final class AdCacheStore {
    private static final AdCacheStore INSTANCE = new AdCacheStore();
    /**
     * Cached ads per placement, oldest first.
     */
    private final Map<String, List<AdData>> ads = new HashMap<>();

    public static AdCacheStore getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Stores the ads with the current time as their cache time.
     */
    public synchronized void saveAds(List<Ad> ads, String placementId) {
        for (Ad ad : ads) {
            ((AdData) ad).setCacheTime(System.currentTimeMillis());
            placementAds(placementId).add((AdData) ad);
        }
    }

    public synchronized List<AdData> queryAds(String placementId, int count, int type) {
        List<AdData> list = placementAds(placementId);
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public synchronized void deleteAd(long id, String placementId) {
        placementAds(placementId).removeIf(ad -> ad.getId() == id);
    }

    public synchronized void deleteAds(String placementId, int type) {
        this.ads.remove(placementId);
    }

    private List<AdData> placementAds(String placementId) {
        return this.ads.computeIfAbsent(placementId, key -> new ArrayList<>());
    }
}
