package com.brimeren.mix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.bean.MixGraphicPath;
import com.brimeren.mix.listener.MixCutResultCallBack;
import com.brimeren.mix.util.MixUtils;
import com.brimeren.mix.view.MixDoubleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: The chosen background with the cut-out on it, and saving the mix as a creation
 */

public class MixCutResultFragment extends MixBaseFragment implements View.OnClickListener {

    private MixCutResultCallBack cutResultCallBack;
    private MixDoubleImageView doubleImageView;

    @Override
    protected void loadAd() {
        insertManager.load(Constant.CUT_RESULT_FRAGMENT_INSERT);
    }

    /**
     * Runs on every show (autoRefresh), since the background and the arguments change between
     * shows, and once the view exists, since the view needs a background and an outline before
     * its first layout and draw.
     */
    @Override
    protected void lazyLoad() {
        if (doubleImageView == null) {
            return;
        }
        // background1 … background15 in the order of MixBackgroundAdapter's list.
        int background = getResources().getIdentifier("background" + (Constant.BACKGROUND_INDEX + 1), "drawable", activity.getPackageName());
        doubleImageView.setBackground(BitmapFactory.decodeResource(getResources(), background));
        Bundle arguments = getArguments();
        if (arguments == null) {
            doubleImageView.setGraphicPath(new MixGraphicPath());
        } else {
            doubleImageView.setGraphicPath((MixGraphicPath) arguments.getParcelable("MixGraphicPath"));
            doubleImageView.setBitmap(BitmapFactory.decodeFile(Uri.parse(arguments.getString("uri")).getPath()));
        }
    }

    public void setCutResultCallBack(MixCutResultCallBack callBack) {
        cutResultCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_cut_result, container, false);
        doubleImageView = inflate.findViewById(R.id.doubleImageView);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        inflate.findViewById(R.id.save).setOnClickListener(this);
        autoRefreshData(true);
        return inflate;
    }

    /**
     * Writes what the view shows as a new file in CREATION_PATH.
     *
     * @return false when the file could not be written
     */
    private boolean save() {
        Bitmap bitmap = Bitmap.createBitmap(doubleImageView.getWidth(), doubleImageView.getHeight(), Bitmap.Config.ARGB_8888);
        doubleImageView.draw(new Canvas(bitmap));
        File file = MixUtils.newFile(Constant.CREATION_PATH);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (cutResultCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                cutResultCallBack.onMixResultBack();
                break;
            case R.id.save:
                cutResultCallBack.onMixResultNext(save());
                break;
        }
    }
}
