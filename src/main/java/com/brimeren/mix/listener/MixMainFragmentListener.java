package com.brimeren.mix.listener;

import android.net.Uri;

public interface MixMainFragmentListener {

    /**
     * Delivers the chosen photo and the Uri its crop is saved to.
     */
    void onMixSelectPhotoListener(Uri inputUri, Uri destinationUri);

    void onMixCreationClick();

    void onMixPrivacyPolicyClickListener();
}
