/*
 * Tests the two saved tabs: tab 3 lists the pictures and tab 4 the videos kept under
 * sdcard/WhatsApp Status. It checks how many cells each grid has, opens the pager from a cell,
 * shares the saved file itself, and reuses the video checks from VideosTest. Folders that don't
 * exist give empty grids.
 */
package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SavedTest extends Phone {
    static final File PICTURES = new File("sdcard/WhatsApp Status/Status Pictures");
    static final File VIDEOS = new File("sdcard/WhatsApp Status/Status Videos");

    @Test
    public void savedPicturesOpenInThePagerWithTheActionBarAndShare() throws Exception {
        file(PICTURES, "a.jpg");
        file(PICTURES, "b.png");
        file(PICTURES, "c.mp4");
        Activity app = start();
        RecyclerView grid = (RecyclerView) tab(app, 3);
        // c.mp4 sits in the pictures folder as well, but only the two image files are counted.
        assertEquals(2, grid.getAdapter().getItemCount());

        cell(grid, 1).findViewById(R.id.imageView).performClick();
        AppCompatActivity pages = open(app);
        assertNotNull(pages.getSupportActionBar());
        page((ViewPager) pages.findViewById(R.id.viewPager)).findViewById(R.id.Share).performClick();
        // Share sends the file in the saved folder itself, not a cache copy.
        assertShared(pages, "image/*", new File(PICTURES, "b.png"));
    }

    @Test
    public void savedVideosOpenInThePagerThatPlaysPausesOnTapAndShares() throws Exception {
        file(VIDEOS, "a.mp4");
        file(VIDEOS, "b.mp4");
        file(VIDEOS, "c.mp4");
        Activity app = start();
        RecyclerView grid = (RecyclerView) tab(app, 4);
        assertEquals(3, grid.getAdapter().getItemCount());

        cell(grid, 1).findViewById(R.id.imageView).performClick();
        Activity pages = open(app);
        View page = page((ViewPager) pages.findViewById(R.id.viewPager));
        VideoView video = page.findViewById(R.id.videoview);
        VideosTest.assertStarted(video, new File(VIDEOS, "b.mp4"));
        // Whether the first tap plays or pauses depends on the state the start left, so the test
        // only checks that the second tap reverses the first.
        page.performClick();
        boolean playing = video.isPlaying();
        page.performClick();
        assertEquals(!playing, video.isPlaying());

        page.findViewById(R.id.Share).performClick();
        assertShared(pages, "video/*", new File(VIDEOS, "b.mp4"));
        VideosTest.assertOnlyTheShownVideoPlays((ViewPager) pages.findViewById(R.id.viewPager));
    }

    @Test
    public void absentSavedFoldersShowEmptyGrids() throws Exception {
        Activity app = start();
        // Neither saved folder is created here, and both grids must still come up, with no cells.
        assertEquals(0, ((RecyclerView) tab(app, 3)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) tab(app, 4)).getAdapter().getItemCount());
    }
}
