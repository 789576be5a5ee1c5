/*
 * Checks navigation around the home page of MixTwoActivity: the order of the eight pages, back on
 * the main page, the gallery pick result, and the My creations list with its preview, delete and
 * edit actions. Pages are reached by clicking their buttons through PagesTestBase, and results are
 * read from the pager's current item, the toasts Robolectric records and the files under
 * Constant.CREATION_PATH. Each test starts with that folder emptied by the base class.
 */
package com.brimeren.mix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.brimeren.mix.fragment.MixBackgroundFragment;
import com.brimeren.mix.fragment.MixCreationPreviewFragment;
import com.brimeren.mix.fragment.MixCropFragment;
import com.brimeren.mix.fragment.MixCutFragment;
import com.brimeren.mix.fragment.MixCutResultFragment;
import com.brimeren.mix.fragment.MixMainFragment;
import com.brimeren.mix.fragment.MixMyCreationFragment;
import com.brimeren.mix.fragment.MixSuccessFragment;
import com.yalantis.ucrop.view.GestureCropImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MixHomePagesTest extends PagesTestBase {

    @Test
    public void pagesInPositionOrderAndBackOnMainOpensExitScreen() {
        // Each index here is the pager position the other tests rely on, such as 3 for crop, 4 for
        // cut and 6 for the cut result.
        Class<?>[] pages = {MixMainFragment.class, MixMyCreationFragment.class, MixCreationPreviewFragment.class,
                MixCropFragment.class, MixCutFragment.class, MixBackgroundFragment.class,
                MixCutResultFragment.class, MixSuccessFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].isInstance(fragment(i)));
        }
        activity.onBackPressed();
        // Back on position 0 starts the exit screen.
        assertEquals(MixThreeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryResultOpensCropOrToasts() {
        click(0, R.id.gallery);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A result with no data Uri is rejected with a toast and the pager stays on the main page.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        click(0, R.id.gallery);
        pick = shadowOf(activity).getNextStartedActivity();
        // No file needs to exist behind this Uri for the pager to move to the crop page at 3.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(3, pager.getCurrentItem());
    }

    /** Opens My creations and taps its cell at the position. */
    private void tapCreation(int count, int position) {
        click(0, R.id.myCreation);
        RecyclerView recycler = view(1, R.id.recycler);
        // count is the number of files expected in the creation folder at that moment; the later
        // calls with 1 show the list follows the folder as it is when the page opens.
        assertEquals(count, recycler.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out; the idle
        // after clicking My creations has laid the list out.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        idle();
    }

    @Test
    public void creationsPreviewDeleteAndMissingFile() throws Exception {
        // Delete before any preview is set does nothing.
        pager.setCurrentItem(2);
        idle();
        // With no creation chosen, delete leaves the pager on the preview page.
        click(2, R.id.delete);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();

        // Two PNGs give the list two cells.
        image(Constant.CREATION_PATH, "1.png");
        image(Constant.CREATION_PATH, "2.png");
        tapCreation(2, 0);
        assertEquals(2, pager.getCurrentItem());

        click(2, R.id.delete);
        assertEquals(activity.getString(R.string.deleteSuccess), ShadowToast.getTextOfLatestToast());
        // A delete removes the file, toasts and returns to the main page, not to the list.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, new File(Constant.CREATION_PATH).list().length);

        // The remaining file is kept so it can be removed outside the app below.
        File left = new File(Constant.CREATION_PATH).listFiles()[0];
        click(1, R.id.back);
        tapCreation(1, 0);
        assertEquals(2, pager.getCurrentItem());
        click(2, R.id.back);
        // The list still shows the deleted file, so the next tap hits a missing file, which toasts
        // and keeps the pager on the list at 1.
        assertTrue(left.delete());
        tapCreation(1, 0);
        assertEquals(activity.getString(R.string.fileNotExits), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void editOpensCropWithNewOutputUnderCutPhoto() throws Exception {
        File creation = image(Constant.CREATION_PATH, "1.png");
        tapCreation(1, 0);
        click(2, R.id.editor);
        assertEquals(3, pager.getCurrentItem());
        GestureCropImageView crop = activity.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // uCrop's view gets its output path only after loading the image on a background thread.
        waitFor(() -> crop.getImageOutputPath() != null);
        File output = new File(crop.getImageOutputPath());
        // Edit crops into a new file in the cutPhoto folder under OUTPUT_PATH rather than over the
        // creation, and that file does not exist before the crop runs.
        assertEquals(new File(Constant.OUTPUT_PATH, "cutPhoto"), output.getParentFile());
        assertNotEquals(creation, output);
        assertFalse(output.exists());
    }
}
