/*
 * Crops one image per bundle: setUri stores the input and output Uri strings, and showImage builds
 * a fresh UCropView once both the bundle and the layout exist, whichever of setUri and
 * onCreateView comes second. The next button crops to at most the page size, saves a JPEG to the
 * output Uri and reports a MixCropResult with RESULT_OK and the saved Uri. A failure while loading
 * or cropping reports one with UCrop.RESULT_ERROR instead. Set the callback before an image is
 * shown, because the error paths call it directly.
 */
package com.brimeren.mix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimeren.mix.Constant;
import com.brimeren.mix.MixCropResult;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixCropFragmentCallback;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.UCropView;

/**
 * Description: Crops the "InputUri" image of the bundle in a UCropView and saves it to its
 * "OutputUri"
 */

public class MixCropFragment extends MixBaseFragment implements View.OnClickListener {

    /**
     * Null until setCropFragmentCallBack; while null, onClick ignores both buttons.
     */
    private MixCropFragmentCallback cropFragmentCallBack;
    private FrameLayout cropLayout;
    private UCropView uCropView;
    private Bundle bundle;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.CROP_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {

    }

    public void setCropFragmentCallBack(MixCropFragmentCallback callBack) {
        cropFragmentCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_crop, container, false);
        cropLayout = inflate.findViewById(R.id.cropLayout);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        inflate.findViewById(R.id.next).setOnClickListener(this);
        showImage();
        return inflate;
    }

    /**
     * Takes the "InputUri" and "OutputUri" strings; the page may be shown before or after this.
     */
    public void setUri(Bundle bundle) {
        this.bundle = bundle;
        showImage();
    }

    /**
     * A new UCropView for each image: a UCropView lays out only its first image.
     */
    private void showImage() {
        // The first of setUri and onCreateView returns here; the second finds both set and shows
        // the image.
        if (cropLayout == null || bundle == null) {
            return;
        }
        // Removes the previous UCropView so that a new bundle does not stack a second view on the
        // old one.
        cropLayout.removeAllViews();
        uCropView = new UCropView(activity, null);
        cropLayout.addView(uCropView);
        try {
            // Any exception from parsing or loading the Uris becomes an error result through
            // onCropError rather than a crash.
            uCropView.getCropImageView().setImageUri(Uri.parse(bundle.getString("InputUri")), Uri.parse(bundle.getString("OutputUri")));
        } catch (Exception e) {
            onCropError(e);
        }
    }

    private void cropAndSaveImage() {
        // Both callbacks below switch the progress off before they report, so each result arrives
        // with the progress already off.
        cropFragmentCallBack.loadingProgress(true);
        // No larger than this page, so the cut page of the same size shows all of it.
        uCropView.getCropImageView().setMaxResultImageSizeX(uCropView.getWidth());
        uCropView.getCropImageView().setMaxResultImageSizeY(uCropView.getHeight());
        // Example: on a 1080 by 1500 page, the saved JPEG at quality 90 is at most 1080 by 1500
        // pixels.
        uCropView.getCropImageView().cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                cropFragmentCallBack.loadingProgress(false);
                cropFragmentCallBack.onCropFinish(new MixCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)));
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                cropFragmentCallBack.loadingProgress(false);
                onCropError(t);
            }
        });
    }

    private void onCropError(Throwable t) {
        // Load and crop failures share this path and carry the throwable under UCrop.EXTRA_ERROR.
        cropFragmentCallBack.onCropFinish(new MixCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t)));
    }

    @Override
    public void onClick(View v) {
        if (cropFragmentCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                cropFragmentCallBack.onCropBackClick();
                break;
            case R.id.next:
                // With no image shown yet there is nothing to crop.
                if (uCropView != null) {
                    cropAndSaveImage();
                }
                break;
        }
    }
}
