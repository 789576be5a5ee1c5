package com.brimeren.mix.listener;

import android.net.Uri;

public interface MixMainFragmentListener {

    /**
     * Both selected photos are delivered in one call.
     */
    void onMixSelectPhotoListener(Uri firstPhotoUrl, Uri secondPhotoUrl);

    void onMixCreationClick();

    void onMixPrivacyPolicyClickListener();
}
