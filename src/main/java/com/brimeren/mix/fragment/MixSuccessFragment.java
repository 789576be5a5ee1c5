/*
 * Page after a save whose buttons mostly forward to the MixSuccessCallBack: share, new background,
 * home and back. The camera button instead starts MixUtils.takePhoto from here and keeps the file.
 * A successful camera result reaches onMixTakePhoto with that file's Uri and a new output Uri from
 * MixUtils.getOutputUri. Without a callback, every button is ignored and the camera result is
 * dropped.
 */
package com.brimeren.mix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixSuccessCallBack;
import com.brimeren.mix.util.MixUtils;

import java.io.File;

/**
 * Description: After a save: share, take a new photo, a new background, home, back
 */

public class MixSuccessFragment extends MixBaseFragment implements View.OnClickListener {

    private MixSuccessCallBack successCallBack;
    /**
     * The file the camera writes, kept until its result comes back.
     */
    private File photoFile;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.SUCCESS_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {

    }

    public void setSuccessCallBack(MixSuccessCallBack callBack) {
        successCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_success, container, false);
        inflate.findViewById(R.id.share).setOnClickListener(this);
        inflate.findViewById(R.id.camera).setOnClickListener(this);
        inflate.findViewById(R.id.newBackground).setOnClickListener(this);
        inflate.findViewById(R.id.home).setOnClickListener(this);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so even the camera does not start without a callback.
        if (successCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.share:
                successCallBack.onMixShare();
                break;
            case R.id.camera:
                // The kept file becomes the source Uri in onActivityResult.
                photoFile = MixUtils.takePhoto(this);
                break;
            case R.id.newBackground:
                successCallBack.onMixNewBackground();
                break;
            case R.id.home:
                successCallBack.onMixGoHome();
                break;
            case R.id.back:
                successCallBack.onMixSuccessBack();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a camera shot that returned RESULT_OK goes on; a cancel or any other request code
        // does nothing.
        if (requestCode == Constant.TAKE_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK && successCallBack != null) {
            // photoFile becomes a file Uri, though the camera got a FileProvider Uri on SDK 24 and
            // up; the output Uri is a new file named by the time.
            successCallBack.onMixTakePhoto(Uri.fromFile(photoFile), MixUtils.getOutputUri());
        }
    }
}
