/*
 * Declares callbacks for going on with a boolean result, or going back.
 */
package com.brimeren.mix.listener;

public interface MixCutResultCallBack {

    void onMixResultNext(boolean result);

    void onMixResultBack();
}
