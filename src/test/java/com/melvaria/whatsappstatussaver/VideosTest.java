/*
 * Tests the video tab 1, the gif tab 2 and the videoview player. Before each test, five files of
 * mixed types go into both the status folder and the GIF folder, and the app starts on tab 1. The
 * filters list.get_videos and list.get_gif are also called directly. The static helpers
 * assertStarted and assertOnlyTheShownVideoPlays are shared with SavedTest, which calls them on
 * its own pager.
 */
package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.Pages.videoview;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.melvaria.whatsappstatussaver.PicturesTest.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends Phone {
    static final File SAVED = new File("sdcard/WhatsApp Status/Status Videos");
    /**
     * An absolute folder, separate from STATUSES; the videoview activity is checked to play its
     * files.
     */
    static final File GIF = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    Activity app;
    RecyclerView grid;

    @Before
    public void startOnVideos() throws Exception {
        // Each name goes into both folders, so each folder holds three mp4 files, one jpg and one
        // gif.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.jpg", "e.gif"}) {
            file(STATUSES, name);
            file(GIF, name);
        }
        app = start();
        grid = (RecyclerView) tab(app, 1);
    }

    /**
     * Checks that the video shows this file and was started. Robolectric's VideoView plays at once,
     * so a layout change after a page's start pauses it there; on a phone the start waits until
     * the file is prepared, after that layout.
     */
    static void assertStarted(VideoView video, File file) {
        assertEquals(Uri.fromFile(file).toString(), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying() || shadowOf(video).getPrevVideoState() == ShadowVideoView.START);
    }

    /**
     * In a pager opened at the second of three videos, only the shown page starts, and a swipe
     * pauses the page that it leaves, whichever child of the pager that page is.
     */
    static void assertOnlyTheShownVideoPlays(ViewPager pager) {
        // The pager's children are not kept in page order, so each child is compared with the
        // shown page. Every other child is expected to keep shadow state -1, which means its video
        // was never started.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) != page(pager)) {
                VideoView neighbour = pager.getChildAt(i).findViewById(R.id.videoview);
                assertEquals(-1, shadowOf(neighbour).getCurrentVideoState());
            }
        }
        // Jumping straight to the third page and idling lets layout run; per assertStarted, that
        // layout can pause the start, so a tap makes the video play before the swipe back.
        pager.setCurrentItem(2, false);
        idle();
        VideoView video = page(pager).findViewById(R.id.videoview);
        page(pager).performClick();
        assertTrue(video.isPlaying());
        pager.setCurrentItem(1, false);
        idle();
        // Going back to page 1 must pause the video of the page being left.
        assertFalse(video.isPlaying());
    }

    @Test
    public void gridShowsTheVideosOfTheStatusFolder() {
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void getVideosKeepsMp4AndGetGifKeepsGif() throws Exception {
        file(STATUSES, "F.MP4");
        // The upper-case F.MP4 counts as a video, while d.jpg and e.gif do not; get_gif keeps only
        // e.gif.
        assertEquals(Arrays.asList("F.MP4", "a.mp4", "b.mp4", "c.mp4"), names(list.get_videos(STATUSES)));
        assertEquals(Arrays.asList("e.gif"), names(list.get_gif(STATUSES)));
        // A folder that doesn't exist gives an empty list, not null and not an exception.
        assertTrue(list.get_gif(new File("sdcard/absent")).isEmpty());
    }

    @Test
    public void tapOpensThePagerAtThatVideoWhichPlaysAndPausesOnTap() throws Exception {
        cell(grid, 1).findViewById(R.id.imageView).performClick();
        Activity pages = open(app);
        View page = page((ViewPager) pages.findViewById(R.id.viewPager));
        VideoView video = page.findViewById(R.id.videoview);
        assertStarted(video, new File(STATUSES, "b.mp4"));
        page.performClick();
        boolean playing = video.isPlaying();
        page.performClick();
        assertEquals(!playing, video.isPlaying());

        page.findViewById(R.id.Save).performClick();
        // Saving from the pager puts just b.mp4 into Status Videos.
        assertArrayEquals(new String[]{"b.mp4"}, SAVED.list());
        page.findViewById(R.id.Share).performClick();
        assertShared(pages, "video/*", new File(STATUSES, "b.mp4"));
        assertOnlyTheShownVideoPlays((ViewPager) pages.findViewById(R.id.viewPager));
    }

    @Test
    public void saveCopiesTheVideoIntoStatusVideosAndShareSendsIt() throws Exception {
        cell(grid, 2).findViewById(R.id.Save).performClick();
        // The saved video must match the status file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(STATUSES, "c.mp4").toPath()),
                Files.readAllBytes(new File(SAVED, "c.mp4").toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video saved"));
        cell(grid, 2).findViewById(R.id.Share).performClick();
        assertShared(app, "video/*", new File(STATUSES, "c.mp4"));
    }

    @Test
    public void swipeLeftDeletesTheVideoAndUndoPutsItBack() {
        // A left swipe deletes b.mp4 from the status folder, and the snackbar's undo action brings
        // back both the file and the grid cell.
        swipeLeft(grid, 1);
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), names(list.get_videos(STATUSES)));
        app.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), names(list.get_videos(STATUSES)));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aSwipeWhoseCopyFailsKeepsTheVideoAndUndoShowsItAgain() throws Exception {
        // A plain file takes the name .Statuses under sdcard/WhatsApp Status, so no folder of that
        // name can exist there; after the swipe b.mp4 must still be present, and undo must still
        // give three cells.
        file(new File("sdcard/WhatsApp Status"), ".Statuses");
        swipeLeft(grid, 1);
        assertTrue(new File(STATUSES, "b.mp4").exists());
        app.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void twoDeletesInARowEachDeleteTheSwipedVideo() {
        // Swiping position 0 twice removes a.mp4 and then b.mp4, so each delete acts on the cell
        // now at that position, not on the first swiped file.
        swipeLeft(grid, 0);
        swipeLeft(grid, 0);
        assertEquals(Arrays.asList("c.mp4"), names(list.get_videos(STATUSES)));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void gifTabShowsTheGifsOfTheStatusFolder() {
        RecyclerView gifs = (RecyclerView) tab(app, 2);
        // Only e.gif passes the gif filter, so the gif tab shows one cell.
        assertEquals(1, gifs.getAdapter().getItemCount());
        assertTrue(cell(gifs, 0).isShown());
    }

    @Test
    public void videoviewPlaysTheVideoAtItsIndex() {
        // With id 1 the player must show b.mp4, the second file, from the GIF folder, and must be
        // playing once the activity is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), videoview.class).putExtra("id", 1);
        Activity player = Robolectric.buildActivity(videoview.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.VideoView);
        assertStarted(video, new File(GIF, "b.mp4"));
        assertTrue(video.isPlaying());
    }
}
