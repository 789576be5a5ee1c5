/*
 * Declares callbacks for going on with an image Uri and its MixGraphicPath outline, or going back.
 */
package com.brimeren.mix.listener;

import android.net.Uri;

import com.brimeren.mix.bean.MixGraphicPath;

public interface MixCutListener {

    void onMixCutNext(Uri uri, MixGraphicPath graphicPath);

    void onCutBack();
}
