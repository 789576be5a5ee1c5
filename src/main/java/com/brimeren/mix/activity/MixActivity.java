/*
 * Base for the app's screens. It creates an interstitial and a native ad manager before subclasses
 * build their views, and it closes the screen when a FinishEvent is posted on the default
 * EventBus.
 */
package com.brimeren.mix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.core.corelibrary.ad_controller.BannerAD;
import com.core.corelibrary.ad_controller.InsertAD;
import com.core.corelibrary.eventbus.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class MixActivity extends FragmentActivity {

    protected BannerAD nativeManager;
    protected InsertAD insertManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insertManager = new InsertAD(MixActivity.this);
        nativeManager = new BannerAD(MixActivity.this);
        // Registration lasts until onDestroy, so every live subclass receives the same FinishEvent
        // and they all close together.
        EventBus.getDefault().register(MixActivity.this);
    }

    @Subscribe
    public void finishAll(FinishEvent finishEvent) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad before the activity is torn down.
        if (nativeManager != null) {
            nativeManager.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(MixActivity.this);
    }
}
