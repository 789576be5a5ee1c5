/*
 * Holds weak references to an ad's main view and its child views, so the holder does not keep them
 * alive. The main view can be set but not read back.
 */
package com.syrozo.ads.nativead.view;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ViewReferences {
    private WeakReference<View> mainView;
    private List<WeakReference<View>> childViews;

    public final void setMainView(WeakReference<View> mainView) {
        this.mainView = mainView;
    }

    public final List<WeakReference<View>> getChildViews() {
        return this.childViews;
    }

    public final void setChildViews(List<WeakReference<View>> childViews) {
        this.childViews = childViews;
    }
}
