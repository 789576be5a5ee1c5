package com.syrozo.ads.nativead.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syrozo.ads.nativead.view.ViewReferences;
import com.syrozo.core.api.Ad;
import com.syrozo.core.internal.model.AdEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks clicks on one ad's views at a time. A click reports its start, then opens the ad's click
 * Url on the main thread and reports clicked and end. The views are held in ViewReferences.
 */
public class ViewTracker {
    /**
     * Shared by all trackers to open click Urls; made by prepare.
     */
    private static Handler handler;
    private Context context;
    private AdEventListener listener;
    private ViewReferences viewReferences;

    public ViewTracker(String adUnitId, Context context) {
        this.context = context;
    }

    /**
     * Makes the shared main-thread handler ready. AdFetcher calls it before each fetch.
     */
    public static void prepare() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any earlier registration. With no click views the parent view itself is clicked.
     */
    public final void register(final Ad ad, View parentView, List<View> clickViews) {
        unregister();
        prepare();
        View.OnClickListener clickListener = new View.OnClickListener() {
            public final void onClick(View view) {
                final AdEventListener listener = ViewTracker.this.listener;
                listener.onAdClickStart(ad);
                handler.post(new Runnable() {
                    public final void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ViewTracker.this.context.startActivity(intent);
                        listener.onAdClicked(ad);
                        listener.onAdClickEnd(ad);
                    }
                });
            }
        };
        List<WeakReference<View>> childViews = new ArrayList<>();
        for (View view : clickViews != null ? clickViews : Collections.singletonList(parentView)) {
            view.setOnClickListener(clickListener);
            childViews.add(new WeakReference<>(view));
        }
        this.viewReferences = new ViewReferences();
        this.viewReferences.setMainView(new WeakReference<>(parentView));
        this.viewReferences.setChildViews(childViews);
    }

    public final void unregister() {
        if (this.viewReferences != null) {
            for (WeakReference<View> reference : this.viewReferences.getChildViews()) {
                View view = reference.get();
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
            this.viewReferences = null;
        }
    }
}
