/*
 * Hosts the background picker, a two-column grid backed by the ad-interleaving background adapter,
 * plus a back button. Taps on the back button and on backgrounds both go to the single listener
 * set through setBackgroundClickListener. That setter must be called before onCreateView, because
 * the adapter receives the listener reference when it is built there.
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
import com.brimeren.mix.adapter.MixBackgroundAdapter;
import com.brimeren.mix.listener.MixBackgroundListener;
import com.brimeren.mix.util.MixRecyclerItemDecoration;

public class MixBackgroundFragment extends MixBaseFragment implements View.OnClickListener {

    private MixBackgroundListener listener;

    @Override
    protected void loadAd() {
        // insertManager is created by the base class in onViewCreated, which runs after
        // onCreateView, so it exists by the time this is called.
        insertManager.load(Constant.BACKGROUND_FRAGMENT_INSERT);
    }

    @Override
    protected void lazyLoad() {}

    public void setBackgroundClickListener(MixBackgroundListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_background, container, false);
        inflate.findViewById(R.id.back).setOnClickListener(this);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // Every fifth position takes both columns, matching the adapter's ad rows: positions 0 to
        // 3 take one column each, and position 4 spans 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((position + 1) % 5 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new MixRecyclerItemDecoration(10, 2));
        recyclerView.setAdapter(new MixBackgroundAdapter(activity, listener));
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this handler. Nothing happens when no listener is
        // set.
        if (v.getId() == R.id.back && listener != null) {
            listener.onMixBackgroundBack();
        }
    }
}
