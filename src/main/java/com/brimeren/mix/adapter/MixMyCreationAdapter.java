/*
 * Lists saved creation images as a two-column grid, one cell per entry of the file array given at
 * construction, and hands the tapped file's absolute path to the listener. Cells use the same
 * half-screen width and 1.78 height ratio as the background grid.
 */
package com.brimeren.mix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.brimeren.mix.R;
import com.brimeren.mix.listener.MixMyCreationListener;
import com.brimeren.mix.util.MixUtils;

import java.io.File;

public class MixMyCreationAdapter extends RecyclerView.Adapter<MixMyCreationAdapter.MixMyCreationHolder> {

    private Context context;
    /**
     * The caller's array is kept as given and read directly. A null array yields an empty list.
     */
    private File[] files;
    private MixMyCreationListener myCreationListener;

    public MixMyCreationAdapter(Context context, File[] files, MixMyCreationListener myCreationListener) {
        this.context = context;
        this.files = files;
        this.myCreationListener = myCreationListener;
    }

    @NonNull
    @Override
    public MixMyCreationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_mycreation, parent, false);
        ImageView image = inflate.findViewById(R.id.image);
        int screenWidth = MixUtils.getScreenWidth(context);
        int cellWidth = screenWidth / 2;
        // On a 720-pixel-wide screen a cell is 360 wide and (int) 640.8 = 640 tall.
        image.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, (int) (cellWidth * 1.78)));
        return new MixMyCreationHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MixMyCreationHolder holder, int position) {
        // Glide takes its context from the image view rather than from the adapter's context
        // field.
        Glide.with(holder.image.getContext()).load(files[position]).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCreationListener != null) {
                    // The file is looked up from the holder's current adapter position at tap
                    // time, so it follows the holder if items move after binding.
                    myCreationListener.onMixPictureClick(files[holder.getAdapterPosition()].getAbsolutePath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.length;
    }

    static class MixMyCreationHolder extends RecyclerView.ViewHolder {

        ImageView image;

        MixMyCreationHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
