/*
 * Public entry point for one placement's native ads. It hands loading, listener registration and
 * view tracking to the single AdLoader built in the constructor.
 */
package com.syrozo.ads.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syrozo.ads.nativead.loader.AdLoader;
import com.syrozo.core.api.Ad;
import com.syrozo.core.internal.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private AdLoader loader;

    public NativeAd(Context context, String placementId) {
        this.loader = new AdLoader(context, placementId);
    }

    public void loadAd(int adCount) {
        this.loader.loadAds(adCount);
    }

    public void setAdListener(NativeAdListener l) {
        this.loader.setListener(l);
    }

    /**
     * When parent is a ViewGroup, only its direct children become click views, not deeper
     * descendants. Any other view, including null, is tracked with a null list. Nothing happens
     * before SDK initialization, and exceptions are swallowed.
     */
    public void registerView(Ad ad, View parent) {
        try {
            if (SdkManager.getInstance().isInitialized()) {
                if (parent != null && (parent instanceof ViewGroup)) {
                    List<View> list = new ArrayList<>();
                    for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                        list.add(((ViewGroup) parent).getChildAt(i));
                    }
                    this.loader.trackView(ad, parent, list);
                    return;
                }
                this.loader.trackView(ad, parent, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the caller's list through unchanged and does no initialization check itself;
     * AdLoader.trackView does that check.
     */
    public void registerView(Ad ad, View parent, List<View> childs) {
        this.loader.trackView(ad, parent, childs);
    }

    public void unRegisterView() {
        this.loader.untrackView();
    }
}
