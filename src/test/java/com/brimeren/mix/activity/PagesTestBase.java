/*
 * Shared setup for tests that drive MixTwoActivity under Robolectric. Before each test it empties
 * Constant.CREATION_PATH, builds the activity through to resume and keeps its view pager. Helpers
 * then reach a page's fragment and views by pager position, click and drain the main looper, write
 * small PNG files, and poll for work done on background threads.
 */
package com.brimeren.mix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.view.MixNoScrollViewPager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Builds MixTwoActivity and reaches into its pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class PagesTestBase {
    MixTwoActivity activity;
    MixNoScrollViewPager pager;

    @Before
    public void setUpActivity() {
        // listFiles returns null when the folder does not exist yet, which the loop condition
        // allows for.
        File[] old = new File(Constant.CREATION_PATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Emptying the folder before setup means the activity never sees creations left by an
        // earlier test.
        activity = Robolectric.buildActivity(MixTwoActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewPager);
    }

    Fragment fragment(int position) {
        // view calls getView on the result, so it only works for a page whose view exists.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    <T extends View> T view(int position, int id) {
        return fragment(position).getView().findViewById(id);
    }

    /** Clicks the view with the id on the page at the position. */
    void click(int position, int id) {
        view(position, id).performClick();
        // Clicks often post work to the main looper, so it is drained before the caller checks the
        // result.
        idle();
    }

    /** Writes a 60 x 40 PNG. */
    static File image(String folder, String name) throws IOException {
        new File(folder).mkdirs();
        File file = new File(folder, name);
        // A solid red 60 x 40 bitmap; its content only has to decode.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work on background threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 tries of 10 ms, about five seconds, without failing; the caller's
        // assertions then report what did not happen.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
