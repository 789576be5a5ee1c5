/*
 * Shows one saved creation at full size and routes its back, edit and delete buttons to a
 * MixPreviewListener. setPreview must come after onCreateView, since it loads into the image view
 * found there, and it records the file and its file Uri only when the file exists. Edit passes
 * that Uri plus a fresh timestamped output Uri under the cutPhoto folder, while delete passes the
 * file itself.
 */
package com.brimeren.mix.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixPreviewListener;

import java.io.File;

/**
 * Description: Preview a saved creation, with edit and delete actions
 */

public class MixCreationPreviewFragment extends MixBaseFragment implements View.OnClickListener {

    private ImageView previewImage;
    private MixPreviewListener previewListener;
    private File file;
    /**
     * Set together with file in setPreview, and non-null only after a preview of an existing file.
     */
    private Uri uri;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.CREATION_PREVIEW_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_preview, container, false);
        previewImage = inflate.findViewById(R.id.previewImage);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        inflate.findViewById(R.id.editor).setOnClickListener(this);
        inflate.findViewById(R.id.delete).setOnClickListener(this);
        return inflate;
    }

    public void setPreview(File file) {
        // A missing file leaves the previous file, Uri and image unchanged.
        if (file.exists()) {
            uri = Uri.fromFile(file);
            this.file = file;
            Glide.with(previewImage.getContext()).load(file).into(previewImage);
        }
    }

    public void setOnPreviewListener(MixPreviewListener listener) {
        previewListener = listener;
    }

    /**
     * mkdir creates only the last folder level, so Constant.OUTPUT_PATH must already exist. If the
     * folder cannot be made, this returns null, and onClick passes that null on to the listener.
     */
    private Uri getOutputUri() {
        File fileDir = new File(Constant.OUTPUT_PATH, "cutPhoto");
        if (!fileDir.exists()) {
            if (!fileDir.mkdir()) {
                return null;
            }
        }
        // The name is the current time in milliseconds, so edits started at different moments
        // write to different files.
        File file = new File(fileDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        // uCrop writes to the output Uri's path, so this is the new file's file Uri on every SDK:
        // a FileProvider content Uri has no such path, and this Uri never leaves the app.
        return Uri.fromFile(file);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (previewListener != null) {
                    previewListener.onMixBackClick();
                }
                break;
            case R.id.editor:
                if (previewListener != null) {
                    // Both checks pass only after setPreview has accepted an existing file.
                    if (uri != null && !TextUtils.isEmpty(String.valueOf(uri))) {
                        // The file is checked again at tap time because it may have been removed
                        // since the preview was set. In that case the user sees a short toast
                        // instead of the editor.
                        if (file.exists()) {
                            previewListener.onMixEditorClick(uri, getOutputUri());
                        } else {
                            Toast.makeText(activity, R.string.fileNotExits, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.delete:
                // Delete is offered only once a preview is set and while its file still exists.
                if (previewListener != null && file != null && file.exists()) {
                    previewListener.onMixDeleteClick(file);
                }
                break;
        }
    }
}
