/*
 * Stores and reads back ads for one placement through AdCacheStore, keyed by the placement id set
 * after construction. fetchAds returns the cached batch only while it is younger than the SDK's
 * cache valid time, and drops ads whose app is already installed. An expired batch is deleted from
 * the store. saveAds writes a list back. Both methods are synchronized on the instance, and both
 * do nothing once the weakly held Context has been collected.
 */
package com.syrozo.ads.nativead.loader;

import android.content.Context;

import com.syrozo.core.api.Ad;
import com.syrozo.core.internal.ConfigManager;
import com.syrozo.core.internal.InstalledApps;
import com.syrozo.core.internal.SdkManager;
import com.syrozo.core.internal.db.AdCacheStore;
import com.syrozo.core.internal.model.AdData;
import com.syrozo.core.internal.model.SdkConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdCache {
    private String placementId;
    private SdkConfig config;
    private HashMap<Integer, List<Ad>> memoryCache = new HashMap<>();
    private WeakReference<Context> contextRef;

    public AdCache(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Null lists are ignored and store errors are swallowed. AdLoader calls this after each load
     * so that the merged result replaces the entries AdFetcher deleted before fetching.
     */
    public final void saveAds(List<Ad> ads) {
        synchronized (this) {
            try {
                if (!(this.contextRef == null || this.contextRef.get() == null)) {
                    AdCacheStore cacheStore = AdCacheStore.getInstance(this.contextRef.get());
                    if (ads != null) {
                        cacheStore.saveAds(ads, this.placementId);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Never returns null: a cache miss, an expired batch or an exception all yield an empty list.
     */
    public final List<Ad> fetchAds(int adCount) {
        List<Ad> ads;
        synchronized (this) {
            ads = new ArrayList<>();
            List<AdData> cacheAds = loadCachedAds(adCount);
            if (cacheAds != null) {
                ads.addAll(cacheAds);
            }
        }
        return ads;
    }

    private List<AdData> loadCachedAds(int adCount) {
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                AdCacheStore cacheStore = AdCacheStore.getInstance(this.contextRef.get());
                // The value 1 is the same one passed to deleteAds below, so the query and the
                // expiry delete act on the same stored entries.
                List<AdData> lst = cacheStore.queryAds(this.placementId, adCount, 1);
                if (lst != null && lst.size() > 0) {
                    // The SDK config is read once and kept, so later changes to the cache valid
                    // time are not seen by this instance.
                    if (this.config == null) {
                        this.config = ConfigManager.getConfig(SdkManager.getInstance().getContext());
                    }
                    long validTime = this.config.getCacheValidTime();
                    AdData cacheEntry = lst.get(0);
                    // the whole cached batch expires together, judged by its first entry
                    if (System.currentTimeMillis() - cacheEntry.getCacheTime() <= validTime) {
                        List<AdData> validAds = new ArrayList<>();
                        for (AdData ad : lst) {
                            // An ad whose app is installed is deleted from the store as well as
                            // left out of the result, so it is never served from the cache again.
                            if (InstalledApps.getInstance(this.contextRef.get()).isInstalled(ad.getPackageName())) {
                                cacheStore.deleteAd(ad.getId(), this.placementId);
                            } else {
                                validAds.add(ad);
                            }
                        }
                        return validAds;
                    }
                    cacheStore.deleteAds(this.placementId, 1);
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
