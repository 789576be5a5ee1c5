/*
 * Declares callbacks for back, for editing from an input Uri to a destination Uri, and for
 * deleting a File.
 */
package com.brimeren.mix.listener;

import android.net.Uri;

import java.io.File;

public interface MixPreviewListener {
    void onMixBackClick();

    void onMixEditorClick(Uri inputUri, Uri destinationUri);

    void onMixDeleteClick(File file);
}
