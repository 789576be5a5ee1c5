package com.brimeren.mix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;

import java.io.File;

public class MixUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Offers the app's store page to any app that can send text.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /**
     * A new file in the folder, named by the time in milliseconds; the folders are created.
     */
    public static File newFile(String folder) {
        File fileDir = new File(folder);
        fileDir.mkdirs();
        return new File(fileDir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Where the crop writes: a file Uri, since uCrop writes to the Uri's path.
     */
    public static Uri getOutputUri() {
        return Uri.fromFile(newFile(Constant.OUTPUT_PATH + "cutPhoto"));
    }

    /**
     * Starts the camera on a new file under OUTPUT_PATH, shared through the FileProvider from
     * SDK 24 on; the result comes to the fragment with TAKE_PHOTO_REQUEST_CODE.
     *
     * @return the file the camera writes
     */
    public static File takePhoto(Fragment fragment) {
        File file = newFile(Constant.OUTPUT_PATH);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(fragment.getContext(), "com.auto.cut.photo.grey.koay.cutPhoto", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, Constant.TAKE_PHOTO_REQUEST_CODE);
        return file;
    }
}
