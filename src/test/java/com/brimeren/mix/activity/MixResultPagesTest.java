package com.brimeren.mix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;

import org.junit.Test;

import java.io.File;

import javax.imageio.ImageIO;

public class MixResultPagesTest extends PagesTestBase {

    /** Taps the background cell at the adapter position on the background page. */
    private void tapBackground(int position) {
        pager.setCurrentItem(5);
        idle();
        RecyclerView recycler = view(5, R.id.recycler);
        recycler.scrollToPosition(position);
        idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundImage).performClick();
        idle();
    }

    @Test
    public void backgroundTapStoresIndexAndOpensResult() {
        tapBackground(1);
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
        File[] creations = new File(Constant.CREATION_PATH).listFiles();
        assertEquals(1, creations.length);
        assertNotNull(ImageIO.read(creations[0]));

        click(7, R.id.home);
        click(0, R.id.myCreation);
        RecyclerView recycler = view(1, R.id.recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void shareStartsChooserAndBackKeyOnBackgroundGoesToCrop() {
        pager.setCurrentItem(7);
        idle();
        click(7, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        pager.setCurrentItem(5);
        activity.onBackPressed();
        assertEquals(3, pager.getCurrentItem());
    }
}
