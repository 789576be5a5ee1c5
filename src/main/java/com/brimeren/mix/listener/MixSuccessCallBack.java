package com.brimeren.mix.listener;

import android.net.Uri;

public interface MixSuccessCallBack {

    /**
     * Both images are passed so the host can rebuild the mix.
     */
    void onMixTakePhoto(Uri bgUri, Uri cutUri);

    void onMixNewBackground();

    void onMixShare();

    void onMixSuccessBack();

    void onMixGoHome();
}
