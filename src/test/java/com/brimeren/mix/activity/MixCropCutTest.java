/*
 * Drives the crop page (position 3) and the cut page (position 4) of MixTwoActivity. crop writes a
 * test PNG, hands it to the activity as a picked photo with an output Uri, waits for uCrop's image
 * view to decode it off the main thread, taps next and waits until the progress bar hides. One
 * crop test follows a successful crop to the cut page; the other gives an output in a folder that
 * does not exist and expects a toast with no page change. The trace test strokes the cut view with
 * one finger and follows the last outline into the arguments of the page at 6. SelfSetMatrixShadow
 * keeps uCrop's matrix from emptying itself during these moves.
 */
package com.brimeren.mix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.bean.MixGraphicPath;
import com.brimeren.mix.util.MixUtils;
import com.yalantis.ucrop.view.GestureCropImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@Config(shadows = SelfSetMatrixShadow.class)
public class MixCropCutTest extends PagesTestBase {

    /** Picks a written image for the crop with the output, waits until it shows, taps next. */
    private void crop(Uri output) throws Exception {
        // image creates OUTPUT_PATH if needed and writes a 60 x 40 PNG there.
        File input = image(Constant.OUTPUT_PATH, "input.png");
        activity.onMixSelectPhotoListener(Uri.fromFile(input), output);
        idle();
        GestureCropImageView crop = activity.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The bitmap is decoded on a background thread, so a single idle would return before it
        // exists; waitFor polls and drains the looper.
        waitFor(() -> crop.getViewBitmap() != null);
        idle();
        click(3, R.id.next);
        // Cropping also runs off the main thread; the test takes the hidden progress bar as the
        // end of the crop, whether it succeeded or toasted.
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void cropEndsOnCutPageWithTheCroppedImage() throws Exception {
        Uri output = MixUtils.getOutputUri();
        crop(output);
        assertEquals(4, pager.getCurrentItem());
        // ImageIO.read returns null for data it cannot decode, so a non-null image means the crop
        // wrote a readable file.
        assertNotNull(ImageIO.read(new File(output.getPath())));
        Bitmap shown = ReflectionHelpers.getField(view(4, R.id.markSizeView), "backgroundBitmap");
        // Robolectric records the path a bitmap was decoded from, which ties the cut view's
        // background to the file just written.
        assertEquals(output.getPath(), shadowOf(shown).getCreatedFromPath());
    }

    @Test
    public void cropThatCannotWriteToastsAndStays() throws Exception {
        // Nothing in this test creates the missing subfolder, so the crop has nowhere to write.
        crop(Uri.fromFile(new File(Constant.OUTPUT_PATH, "missing/out.jpg")));
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        assertEquals(3, pager.getCurrentItem());
    }

    /** Traces the points with one finger and draws the view. */
    private static void trace(View markSizeView, int[][] points) {
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last UP and the rest MOVE; three points give DOWN,
            // MOVE, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            markSizeView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points[i][0], points[i][1], 0));
        }
        // The view's path field is read after drawing, so each stroke ends with a draw; 400 x 400
        // covers every traced point.
        markSizeView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void tracedOutlineReachesResultArguments() {
        pager.setCurrentItem(4);
        idle();
        View markSizeView = view(4, R.id.markSizeView);
        trace(markSizeView, new int[][]{{200, 200}, {300, 250}, {250, 300}});
        trace(markSizeView, new int[][]{{10, 20}, {80, 15}, {90, 70}, {30, 60}});
        markSizeView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // The clip holds the last outline only.
        RectF clip = new RectF();
        ((Path) ReflectionHelpers.getField(markSizeView, "path")).computeBounds(clip, true);
        // These are the bounds of the second stroke alone: x 10 to 90, y 15 to 70; the first
        // stroke, at 200 to 300, left nothing in the path.
        assertEquals(new RectF(10, 15, 90, 70), clip);
        click(4, R.id.next);
        assertEquals(5, pager.getCurrentItem());
        // The outline goes as a parcelable argument to the page at 6, not to the background page
        // at 5 that next opened.
        MixGraphicPath path = fragment(6).getArguments().getParcelable("MixGraphicPath");
        // Points keep their traced order, split into one list of x and one of y, as whole numbers.
        assertEquals(Arrays.asList(10, 80, 90, 30), path.getXList());
        assertEquals(Arrays.asList(20, 15, 70, 60), path.getYList());
        assertEquals(Arrays.asList(10, 15, 90, 70), Arrays.asList(path.getLeft(), path.getTop(), path.getRight(), path.getBottom()));
    }
}
