/*
 * Shows the cropped image for tracing. setBitmapUri stores a file Uri, and showBitmap decodes it
 * from its path into the MixMarkSizeView once both the view and the Uri exist, whichever comes
 * second. Back and next go to the listener, next with the same Uri and the path traced on the
 * view; reset clears the view alone.
 */
package com.brimeren.mix.fragment;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixCutListener;
import com.brimeren.mix.view.MixMarkSizeView;

/**
 * Description: Shows the cropped image for the finger to trace the outline to cut out
 */

public class MixCutFragment extends MixBaseFragment implements View.OnClickListener {

    private MixCutListener cutListener;
    private MixMarkSizeView markSizeView;
    /**
     * Null until setBitmapUri; next passes it on as it is.
     */
    private Uri uri;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.CUT_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {

    }

    public void setCutListener(MixCutListener listener) {
        cutListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_cut, container, false);
        markSizeView = inflate.findViewById(R.id.markSizeView);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        inflate.findViewById(R.id.reset).setOnClickListener(this);
        inflate.findViewById(R.id.next).setOnClickListener(this);
        showBitmap();
        return inflate;
    }

    /**
     * Takes the file Uri of the cropped image; the page may be shown before or after this.
     */
    public void setBitmapUri(Uri uri) {
        this.uri = uri;
        showBitmap();
    }

    private void showBitmap() {
        // decodeFile reads uri.getPath(), so the Uri must point at a local file; a file that
        // cannot be decoded yields a null bitmap, which goes to the view.
        if (markSizeView != null && uri != null) {
            markSizeView.setBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (cutListener != null) {
                    cutListener.onCutBack();
                }
                break;
            case R.id.reset:
                // Works without a listener; it needs only the view from onCreateView.
                markSizeView.reset();
                break;
            case R.id.next:
                // Without a listener, next and back do nothing.
                if (cutListener != null) {
                    cutListener.onMixCutNext(uri, markSizeView.getGraphicPath());
                }
                break;
        }
    }
}
