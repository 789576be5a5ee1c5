/*
 * Declares two callbacks with no arguments, one for a click and one for going back.
 */
package com.brimeren.mix.listener;

public interface MixBackgroundListener {

    void onMixBackgroundClick();

    void onMixBackgroundBack();
}
