/* Stand-in for the ad SDK core's listener of ad loads and clicks. */
package com.syrozo.core.internal.model;

import com.syrozo.core.api.Ad;
import com.syrozo.core.api.AdError;

import java.util.List;

public interface AdEventListener {
    void onAdsLoaded(List<Ad> ads);

    void onError(AdError adError);

    void onAdClicked(Ad ad);

    void onAdClickStart(Ad ad);

    void onAdClickEnd(Ad ad);
}
