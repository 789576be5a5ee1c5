package com.brimeren.mix.listener;

import android.net.Uri;

public interface MixSuccessCallBack {

    /**
     * Delivers the new photo and the Uri its crop is saved to.
     */
    void onMixTakePhoto(Uri inputUri, Uri destinationUri);

    void onMixNewBackground();

    void onMixShare();

    void onMixSuccessBack();

    void onMixGoHome();
}
