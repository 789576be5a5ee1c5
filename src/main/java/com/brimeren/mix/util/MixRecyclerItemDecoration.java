/*
 * Gives every item the same inset of half itemSpace on all four sides, so two neighbouring items
 * end up a full itemSpace apart. With space 20 each side gets 10; with an odd space the remainder
 * is lost to integer division.
 */
package com.brimeren.mix.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MixRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int itemNum;

    public MixRecyclerItemDecoration(int space, int num) {
        itemSpace = space;
        itemNum = num;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = itemSpace / 2;
        outRect.bottom = itemSpace / 2;
        outRect.left = itemSpace / 2;
        outRect.right = itemSpace / 2;
    }
}
