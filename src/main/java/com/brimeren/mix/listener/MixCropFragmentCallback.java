/*
 * Declares crop-step callbacks: a finished MixCropResult, next, back, and showing or hiding a
 * loading indicator.
 */
package com.brimeren.mix.listener;

import com.brimeren.mix.MixCropResult;

public interface MixCropFragmentCallback {

    //Call back for crop finish
    void onCropFinish(MixCropResult cropResult);

    void onNextClick();

    void onCropBackClick();

    void loadingProgress(boolean show);
}
