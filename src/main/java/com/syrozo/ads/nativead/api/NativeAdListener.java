/*
 * Callbacks that AdLoader calls, through runnables posted via SdkManager, for load results, load
 * errors and click events.
 */
package com.syrozo.ads.nativead.api;

import com.syrozo.core.api.Ad;
import com.syrozo.core.api.AdError;

import java.util.List;

public interface NativeAdListener {
    void onAdClickEnd(Ad ad);

    void onAdClickStart(Ad ad);

    void onAdClicked(Ad ad);

    void onAdLoaded(List<Ad> list);

    void onLoadError(AdError adError);
}
