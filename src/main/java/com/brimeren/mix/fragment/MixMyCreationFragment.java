/*
 * Lists the files of CREATION_PATH in a two-column grid. onCreateView sets up the grid and turns
 * on autoRefreshData, and each lazyLoad then swaps in a new MixMyCreationAdapter built from a
 * fresh listing, so creations saved since the last show appear. Back goes to the listener.
 */
package com.brimeren.mix.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.adapter.MixMyCreationAdapter;
import com.brimeren.mix.listener.MixMyCreationListener;

import java.io.File;

/**
 * Description: Grid of the saved creations, read again each time the page shows
 */

public class MixMyCreationFragment extends MixBaseFragment implements View.OnClickListener {

    private MixMyCreationListener myCreationListener;
    private RecyclerView recyclerView;

    /**
     * No ad placement is loaded for this page.
     */
    @Override
    protected void loadAd() {

    }

    /**
     * Runs on every show (autoRefresh), which can come before the view exists.
     */
    @Override
    protected void lazyLoad() {
        if (recyclerView == null) {
            return;
        }
        // listFiles returns null when the folder is missing or unreadable, and that null goes to
        // the adapter as it is; the order of the files is not fixed.
        recyclerView.setAdapter(new MixMyCreationAdapter(activity, new File(Constant.CREATION_PATH).listFiles(), myCreationListener));
    }

    public void setMyCreationListener(MixMyCreationListener listener) {
        myCreationListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mycreation, container, false);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        recyclerView = inflate.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Called after recyclerView is set, so a refresh run from here finds the view.
        autoRefreshData(true);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back && myCreationListener != null) {
            myCreationListener.onMixMyCreationFinish();
        }
    }
}
