/*
 * Declares callbacks for a picture clicked, given by its file path, and for finishing.
 */
package com.brimeren.mix.listener;

public interface MixMyCreationListener {

    void onMixPictureClick(String filePath);

    void onMixMyCreationFinish();
}
