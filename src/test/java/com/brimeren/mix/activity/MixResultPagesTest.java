/*
 * Exercises the background chooser (position 5), the cut result (6) and the success page (7) of
 * MixTwoActivity. tapBackground opens the chooser, scrolls the list so the cell is bound, and
 * clicks its image. The tests check the index stored in Constant.BACKGROUND_INDEX, that saving
 * writes one creation that My creations then lists, that a two-finger pinch on the result view
 * scales about the outline's centre, and the share and back actions.
 */
package com.brimeren.mix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.bean.MixGraphicPath;
import com.brimeren.mix.view.MixDoubleImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import javax.imageio.ImageIO;

public class MixResultPagesTest extends PagesTestBase {

    /** Taps the background cell at the adapter position on the background page. */
    private void tapBackground(int position) {
        pager.setCurrentItem(5);
        idle();
        RecyclerView recycler = view(5, R.id.recycler);
        // Scrolling first gives the cell at the position a view holder; one off screen would come
        // back null.
        recycler.scrollToPosition(position);
        idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundImage).performClick();
        idle();
    }

    @Test
    public void backgroundTapStoresIndexAndOpensResult() {
        tapBackground(1);
        // Position 1 stores 1 while position 5 stores 4, so adapter positions and stored indices
        // do not always match.
        assertEquals(1, Constant.BACKGROUND_INDEX);
        assertEquals(6, pager.getCurrentItem());
        tapBackground(5);
        assertEquals(4, Constant.BACKGROUND_INDEX);
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void saveWritesCreationShownInMyCreations() throws Exception {
        tapBackground(2);
        click(6, R.id.save);
        assertEquals(7, pager.getCurrentItem());
        // The base class emptied the creation folder, so the single file here is the one save
        // wrote.
        File[] creations = new File(Constant.CREATION_PATH).listFiles();
        assertEquals(1, creations.length);
        assertNotNull(ImageIO.read(creations[0]));

        // Home returns to the main page, from which My creations reads the folder again.
        click(7, R.id.home);
        click(0, R.id.myCreation);
        RecyclerView recycler = view(1, R.id.recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    /**
     * Builds one event with two pointers, ids 0 and 1, both at y 100 and at the given x values.
     */
    private static MotionEvent twoFingers(int action, float leftX, float rightX) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = i == 0 ? leftX : rightX;
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Pointer count 2, meta and button state 0, precision 1 on both axes, then device id, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchScalesAroundTheOutline() {
        tapBackground(2);
        MixDoubleImageView doubleImageView = view(6, R.id.doubleImageView);
        MixGraphicPath outline = new MixGraphicPath();
        outline.addPath(10, 20);
        outline.addPath(90, 70);
        doubleImageView.setGraphicPath(outline);
        // POINTER_DOWN for the pointer at index 1 starts the pinch with the fingers 300 apart.
        doubleImageView.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
        doubleImageView.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 450));
        doubleImageView.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 540));
        Matrix matrix = ReflectionHelpers.getField(doubleImageView, "matrix");
        // (50, 45) is the centre of the outline's bounds, (10 + 90) / 2 and (20 + 70) / 2; it maps
        // onto itself only if the scale pivots on the outline rather than on the fingers.
        float[] center = {50, 45};
        matrix.mapPoints(center);
        assertArrayEquals(new float[]{50, 45}, center, 0.01f);
        // mapRadius(1) returns the matrix's scale factor.
        assertEquals(1.2f, matrix.mapRadius(1), 0.01f);
    }

    @Test
    public void shareStartsChooserAndBackKeyOnBackgroundGoesToCrop() {
        pager.setCurrentItem(7);
        idle();
        click(7, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        pager.setCurrentItem(5);
        // Back on the background page skips the cut page at 4 and returns to crop at 3.
        activity.onBackPressed();
        assertEquals(3, pager.getCurrentItem());
    }
}
