package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a phone user: start the app, tap, swipe, and make and remove the files that
 * the app lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
    static final File STATUSES = new File("sdcard/WhatsApp/Media/.Statuses");

    /**
     * Starts the app as the phone does: the launcher intent names the activity to start.
     */
    static <T extends Activity> T start() {
        return Phone.<T>launch().get();
    }

    static <T extends Activity> ActivityController<T> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvaria.whatsappstatussaver");
        return Robolectric.buildActivity(Phone.<T>classOf(intent), intent).setup();
    }

    /**
     * Selects the tab at this position, as a tap on it does, and gives its fragment's view.
     */
    static View tab(Activity app, int position) {
        ((TabLayout) app.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
        return ((FragmentActivity) app).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /**
     * Starts the activity that the app started last, as the phone does.
     */
    static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Phone.<T>classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The page that a ViewPager shows now.
     */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Swipes the cell at this position to the left, as a finger does.
     */
    static void swipeLeft(RecyclerView grid, int position) {
        View cell = cell(grid, position);
        float x = cell.getLeft() + cell.getWidth() * 0.9f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Checks that the last thing started is the share chooser for this file's bytes, streamed from
     * the app's FileProvider.
     */
    static void assertShared(Activity from, String type, File file) throws IOException {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melvaria.whatsappstatussaver.provider", stream.getAuthority());
        try (InputStream in = from.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a small image of the kind that the name gives, or a few other bytes.
     */
    static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        String kind = name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg");
        if (!ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), kind, file)) {
            Files.write(file.toPath(), name.getBytes());
        }
        return file;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @After
    public void clean() {
        delete(new File("sdcard"));
        delete(new File("/storage/emulated/0/WhatsApp"));
        for (File made = new File("/storage/emulated/0"); made != null; made = made.getParentFile()) {
            made.delete();
        }
    }
}
