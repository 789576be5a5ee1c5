/*
 * Connects the public native-ad API to the cache, the fetcher and the view tracker for one
 * placement. loadAds answers from AdCache when it holds enough ads. Otherwise it fills cachedAds
 * with the cache hits and asks AdFetcher only for the shortfall, and the loading flag blocks
 * overlapping fetches. coreListener posts each fetcher and tracker event through SdkManager before
 * calling the NativeAdListener. Load results are merged with cachedAds, delivered as a copy and
 * saved back to the cache.
 */
package com.syrozo.ads.nativead.loader;

import android.content.Context;
import android.view.View;

import com.syrozo.ads.nativead.api.NativeAdListener;
import com.syrozo.core.api.Ad;
import com.syrozo.core.api.AdError;
import com.syrozo.core.internal.SdkManager;
import com.syrozo.core.internal.model.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private static final String TAG = AdLoader.class.getSimpleName();
    private AdFetcher fetcher;
    private String adUnitId;
    private Context context;
    NativeAdListener listener;
    AdCache cache;
    private ViewTracker viewTracker;
    /**
     * Set when a fetch starts. It is cleared only by coreListener's posted result handlers, or
     * when loadAds throws. While it is true, any loadAds call that misses the cache does nothing.
     */
    volatile boolean loading = false;
    private int adCount;
    /**
     * Holds the current load's cache hits plus any fetched ads. It is reset at the start of each
     * fetch.
     */
    List<Ad> cachedAds = new ArrayList<>();
    private AdEventListener coreListener = new AdEventListener() {
        // Example: 5 ads requested and 2 cached means 3 are fetched. If 3 arrive, the listener
        // gets all 5; if none arrive, it still gets the 2 cached ads.
        public final void onAdsLoaded(List<Ad> ads) {
            final List<Ad> mAds = ads;
            final boolean success = ads != null && ads.size() > 0;
            final AdError mError = new AdError();
            mError.setCode(7);
            mError.setMessage("NO ADS FILLED");
            SdkManager.getInstance().post(new Runnable() {
                public final void run() {
                    if (mAds != null) {
                        AdLoader.this.cachedAds.addAll(mAds);
                    }
                    // An empty result with no cache hits reports no fill, code 7.
                    if (AdLoader.this.cachedAds == null || AdLoader.this.cachedAds.size() <= 0) {
                        if (!success && AdLoader.this.listener != null) {
                            AdLoader.this.listener.onLoadError(mError);
                        }
                    } else if (AdLoader.this.listener != null) {
                        List<Ad> list = new ArrayList<>();
                        list.addAll(AdLoader.this.cachedAds);
                        AdLoader.this.listener.onAdLoaded(list);
                    }
                    // The merged list is written back because AdFetcher deleted the placement's
                    // cached entries before fetching.
                    if (AdLoader.this.cachedAds != null) {
                        AdLoader.this.cache.saveAds(AdLoader.this.cachedAds);
                    }
                    AdLoader.this.loading = false;
                }
            });
        }

        // Takes the same merge path with no new ads. If the load had cache hits, the listener gets
        // those through onAdLoaded and never sees the error. The error reaches the listener only
        // when cachedAds is empty.
        public final void onError(AdError adError) {
            final AdError mError = adError;
            final boolean success = false;
            final List<Ad> mAds = null;
            SdkManager.getInstance().post(new Runnable() {
                public final void run() {
                    if (mAds != null) {
                        AdLoader.this.cachedAds.addAll(mAds);
                    }
                    if (AdLoader.this.cachedAds == null || AdLoader.this.cachedAds.size() <= 0) {
                        if (!success && AdLoader.this.listener != null) {
                            AdLoader.this.listener.onLoadError(mError);
                        }
                    } else if (AdLoader.this.listener != null) {
                        List<Ad> list = new ArrayList<>();
                        list.addAll(AdLoader.this.cachedAds);
                        AdLoader.this.listener.onAdLoaded(list);
                    }
                    if (AdLoader.this.cachedAds != null) {
                        AdLoader.this.cache.saveAds(AdLoader.this.cachedAds);
                    }
                    AdLoader.this.loading = false;
                }
            });
        }

        // Click events are only forwarded, on a posted runnable, and only while a listener is set.
        public final void onAdClicked(final Ad ad) {
            SdkManager.getInstance().post(new Runnable() {
                public final void run() {
                    if (AdLoader.this.listener != null) {
                        AdLoader.this.listener.onAdClicked(ad);
                    }
                }
            });
        }

        public final void onAdClickStart(final Ad ad) {
            SdkManager.getInstance().post(new Runnable() {
                public final void run() {
                    if (AdLoader.this.listener != null) {
                        AdLoader.this.listener.onAdClickStart(ad);
                    }
                }
            });
        }

        public final void onAdClickEnd(final Ad ad) {
            SdkManager.getInstance().post(new Runnable() {
                public final void run() {
                    if (AdLoader.this.listener != null) {
                        AdLoader.this.listener.onAdClickEnd(ad);
                    }
                }
            });
        }
    };

    /**
     * The fetcher's listener is set here, before any load can start. The cache is tied to this
     * placement.
     */
    public AdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.fetcher = new AdFetcher(context, adUnitId);
        this.fetcher.setListener(this.coreListener);
        this.cache = new AdCache(this.context);
        this.cache.setPlacementId(this.adUnitId);
    }

    public final void setListener(NativeAdListener listener) {
        try {
            this.listener = listener;
        } catch (Exception e) {
        }
    }

    public final void loadAds(int adCount) {
        try {
            // The not-initialized error goes through coreListener.onError, so it is posted, saves
            // cachedAds and clears loading like any fetch error.
            if (!SdkManager.getInstance().isInitialized()) {
                AdError error = new AdError();
                error.setCode(6);
                error.setMessage("SDK IS NOT INIT");
                if (this.coreListener != null) {
                    this.coreListener.onError(error);
                }
            } else {
                this.adCount = adCount;
                List<Ad> cacheAds = this.cache.fetchAds(this.adCount);
                // Example: adCount 5 with 5 cached ads delivers them straight from the cache; no
                // fetch starts and loading is not touched.
                if (cacheAds.size() >= this.adCount) {
                    final List<Ad> list = new ArrayList<>();
                    list.addAll(cacheAds);
                    SdkManager.getInstance().post(new Runnable() {
                        public final void run() {
                            if (AdLoader.this.listener != null) {
                                AdLoader.this.listener.onAdLoaded(list);
                            }
                        }
                    });
                } else if (!this.loading) {
                    this.loading = true;
                    this.cachedAds.clear();
                    this.cachedAds.addAll(cacheAds);
                    // only the ads missing from the cache are requested
                    this.fetcher.loadAds(this.adCount - cacheAds.size());
                }
            }
        } catch (Exception e) {
            this.loading = false;
        }
    }

    /**
     * One ViewTracker is created on first use and reused for every later ad. Its listener is
     * coreListener, so clicks reach the NativeAdListener through the same posted path.
     */
    public final void trackView(Ad ad, View parentView, List<View> clickViews) {
        try {
            if (SdkManager.getInstance().isInitialized()) {
                if (this.viewTracker == null) {
                    this.viewTracker = new ViewTracker(this.adUnitId, this.context);
                }
                this.viewTracker.setListener(this.coreListener);
                this.viewTracker.register(ad, parentView, clickViews);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only if trackView has created a tracker; exceptions are swallowed.
     */
    public final void untrackView() {
        try {
            if (SdkManager.getInstance().isInitialized() && this.viewTracker != null) {
                this.viewTracker.unregister();
            }
        } catch (Exception e) {
        }
    }
}
