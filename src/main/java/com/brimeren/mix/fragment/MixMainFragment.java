/*
 * Home page that starts both ways to get a photo: a gallery pick through ACTION_PICK for images,
 * or the camera through MixUtils.takePhoto, which returns the file the camera will write. Both
 * come back through onActivityResult, told apart by request code. They reach the listener as
 * onMixSelectPhotoListener with the source Uri and a new output Uri from MixUtils.getOutputUri.
 * The creations and privacy buttons call the listener directly.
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
import com.brimeren.mix.listener.MixMainFragmentListener;
import com.brimeren.mix.util.MixUtils;

import java.io.File;

/**
 * Description: Home page: pick a photo from the gallery or take one, my creations, privacy policy
 */

public class MixMainFragment extends MixBaseFragment implements View.OnClickListener {

    /**
     * When null, the creations and privacy buttons do nothing and photo results are dropped.
     */
    private MixMainFragmentListener mainListener;
    /**
     * The file the camera writes, kept until its result comes back.
     */
    private File photoFile;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.MAIN_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {

    }

    public void setMainListener(MixMainFragmentListener listener) {
        mainListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_main, container, false);
        inflate.findViewById(R.id.gallery).setOnClickListener(this);
        inflate.findViewById(R.id.camera).setOnClickListener(this);
        inflate.findViewById(R.id.myCreation).setOnClickListener(this);
        inflate.findViewById(R.id.privacy).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, Constant.SELECT_PHOTO_REQUEST_CODE);
                break;
            case R.id.camera:
                // The camera writes to this file; keeping it is how onActivityResult later knows
                // where the photo is.
                photoFile = MixUtils.takePhoto(this);
                break;
            case R.id.myCreation:
                if (mainListener != null) {
                    mainListener.onMixCreationClick();
                }
                break;
            case R.id.privacy:
                if (mainListener != null) {
                    mainListener.onMixPrivacyPolicyClickListener();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes nothing; a pick without an image hands on null, which
        // the listener reports.
        if (resultCode != Activity.RESULT_OK || mainListener == null) {
            return;
        }
        if (requestCode == Constant.SELECT_PHOTO_REQUEST_CODE) {
            // A gallery result carries the chosen Uri in data; a camera result is read from
            // photoFile instead.
            mainListener.onMixSelectPhotoListener(data == null ? null : data.getData(), MixUtils.getOutputUri());
        } else if (requestCode == Constant.TAKE_PHOTO_REQUEST_CODE) {
            // Uri.fromFile gives a file Uri even on SDK 24 and up, where the camera itself was
            // handed a FileProvider Uri. Each result also gets a new output file named by the
            // current time.
            mainListener.onMixSelectPhotoListener(Uri.fromFile(photoFile), MixUtils.getOutputUri());
        }
    }
}
