/*
 * Shows a two-column grid of the fifteen bundled background drawables, with a full-width ad row
 * after every four backgrounds, 18 rows in all. Layout positions and background indices are two
 * separate numberings: getItemViewType marks every fifth position as an ad, and binding and clicks
 * convert a position back to a drawable index by subtracting the ad rows before it. A tap stores
 * that index in Constant.BACKGROUND_INDEX and then notifies the listener without arguments, so the
 * listener reads the choice from that shared static.
 */
package com.brimeren.mix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.core.corelibrary.ad_controller.BannerAD;
import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixBackgroundListener;
import com.brimeren.mix.util.MixUtils;

public class MixBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MixBackgroundListener listener;
    /**
     * One banner loader is created per adapter and reused for every ad row it binds.
     */
    private BannerAD nativeManager;

    private static final int TYPE_AD = 100;
    private static final int TYPE_BACKGROUND = 101;

    public MixBackgroundAdapter(Context context, MixBackgroundListener listener) {
        this.context = context;
        this.listener = listener;
        nativeManager = new BannerAD(context);
    }

    /**
     * Order matters: an entry's index in this array is the value written to
     * Constant.BACKGROUND_INDEX when it is tapped.
     */
    int[] backgrounds = {
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BACKGROUND) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_background, parent, false);
            ImageView backgroundImage = inflate.findViewById(R.id.backgroundImage);
            // Each cell is half the screen wide and 1.78 times as tall as it is wide; on a
            // 1080-pixel screen that is 540 by (int) 961.2 = 961.
            int screenWidth = MixUtils.getScreenWidth(context);
            int cellWidth = screenWidth / 2;
            backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, (int) (cellWidth * 1.78)));
            return new MixBackgroundHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            return new MixAdHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_BACKGROUND) {
            final MixBackgroundHolder mixBackgroundHolder = (MixBackgroundHolder) holder;
            // pos - pos / 5 removes the ad rows above this one: position 5 gives 5 - 1 = 4,
            // position 13 gives 13 - 2 = 11, and position 17 gives 17 - 3 = 14, the last drawable.
            Glide.with(context).load(backgrounds[holder.getAdapterPosition() - holder.getAdapterPosition() / 5]).into(mixBackgroundHolder.backgroundImage);
            mixBackgroundHolder.backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is recomputed from the holder's current adapter position at tap
                    // time rather than captured at bind time, so it still matches if the holder
                    // has moved since binding.
                    Constant.BACKGROUND_INDEX = holder.getAdapterPosition() - holder.getAdapterPosition() / 5;
                    if (listener != null) {
                        listener.onMixBackgroundClick();
                    }
                }
            });
        } else {
            MixAdHolder adHolder = (MixAdHolder) holder;
            nativeManager.load(Constant.BACKGROUND_FRAGMENT_NATIVE, 3, adHolder.adRoot);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ads land at positions 4, 9 and 14. The fragment's span lookup uses the same test to
        // stretch these rows across both columns.
        if ((position + 1) % 5 == 0) {
            return TYPE_AD;
        } else {
            return TYPE_BACKGROUND;
        }
    }

    @Override
    public int getItemCount() {
        // 15 + 15 / 4 = 15 + 3 = 18, which is the fifteen backgrounds plus the three ad slots that
        // getItemViewType marks.
        return backgrounds.length + backgrounds.length / 4;
    }

    static class MixBackgroundHolder extends RecyclerView.ViewHolder {

        ImageView backgroundImage;

        MixBackgroundHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.backgroundImage);
        }
    }


    static class MixAdHolder extends RecyclerView.ViewHolder {

        FrameLayout adRoot;

        MixAdHolder(View itemView) {
            super(itemView);
            adRoot = itemView.findViewById(R.id.adRoot);
        }
    }
}
