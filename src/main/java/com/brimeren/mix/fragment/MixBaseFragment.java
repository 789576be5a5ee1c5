/*
 * Base for pager-style fragments that run a lazyLoad hook and own a BannerAD and an InsertAD
 * loader. The first lazyLoad happens in onViewCreated or on the first visible hint, whichever
 * comes first, and later ones happen only while autoRefresh is on. Whenever the fragment becomes
 * visible while attached and past its first load, both loaders are destroyed and rebuilt and
 * loadAd runs again, so a subclass's loadAd must work on fresh loaders each time.
 */
package com.brimeren.mix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.core.corelibrary.ad_controller.BannerAD;
import com.core.corelibrary.ad_controller.InsertAD;

public abstract class MixBaseFragment extends Fragment {
    protected InsertAD insertManager;

    private boolean isFirstVisibility = true;
    protected boolean autoRefresh = false;
    protected Activity activity;
    protected BannerAD nativeManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be an Activity. Both ad loaders are built from this
        // reference.
        activity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the loaders are created below, so lazyLoad must not touch the ad
        // managers.
        isCanLoadData();

        nativeManager = new BannerAD(activity);
        insertManager = new InsertAD(activity);
        loadAd();
    }

    protected abstract void loadAd();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isCanLoadData();

            // activity stays null until onAttach, so visibility hints that arrive before
            // attachment only trigger the lazy load.
            if (activity != null) {
                // isCanLoadData above has already cleared the first-visibility flag, so once the
                // fragment is attached, even its first visible hint reaches this branch and
                // rebuilds the loaders.
                if (!isFirstVisibility) {
                    if (null != nativeManager) {
                        nativeManager.destroy();
                    }
                    if (null != insertManager) {
                        insertManager.destroy();
                    }
                    nativeManager = new BannerAD(activity);
                    insertManager = new InsertAD(activity);
                    loadAd();
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void autoRefreshData(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    private void isCanLoadData() {
        // With autoRefresh false, lazyLoad runs once per fragment instance. With it true, it runs
        // on every call.
        if (isFirstVisibility || autoRefresh) {
            lazyLoad();
            isFirstVisibility = false;
        }
    }

    protected abstract void lazyLoad();

    @Override
    public void onDestroy() {
        if (null != nativeManager) {
            nativeManager.destroy();
        }
        super.onDestroy();
    }
}
