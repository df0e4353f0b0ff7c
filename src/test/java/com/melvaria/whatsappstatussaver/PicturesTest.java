/*
 * Drives the pictures tab as a user would, over six files in the status folder, three of them
 * still images. It checks listing, the grid's shape, the pager's buttons, saving, sharing, swipe
 * delete with undo, and the lock flow's dialogs, preferences and gallery rows. Each test starts
 * from the same files and a fresh app start. Stored settings are read back from the "hello"
 * preferences and gallery rows from DataBaseHelper.
 */
package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PicturesTest extends Phone {
    /**
     * The folder that Save copies into; tests compare its files by name and bytes.
     */
    static final File SAVED = new File("sdcard/WhatsApp Status/Status Pictures");
    Activity app;
    RecyclerView grid;
    SharedPreferences settings;

    @Before
    public void startOnPictures() throws Exception {
        // Only a.jpg, b.png and c.jpeg pass get_pictures, so the grid starts with three cells in
        // that order: positions 0, 1 and 2.
        for (String name : new String[]{"a.jpg", "b.png", "c.jpeg", "d.mp4", "e.gif", "notes.txt"}) {
            file(STATUSES, name);
        }
        app = start();
        grid = (RecyclerView) tab(app, 0);
        // The preferences file the lock flow writes to; tests read security, Password, color and
        // lock from it.
        settings = app.getSharedPreferences("hello", Context.MODE_PRIVATE);
    }

    static ArrayList<String> names(ArrayList<File> files) {
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    static ArrayList<String> gallery(Context context) {
        ArrayList<String> names = new ArrayList<>();
        Cursor rows = new DataBaseHelper(context).getListContents();
        while (rows.moveToNext()) {
            // Bytes 1 to 3 of any PNG file spell "PNG", so every stored blob must be PNG-encoded
            // even when the source is a JPEG, such as a.jpg.
            assertEquals("PNG", new String(rows.getBlob(2), 1, 3));
            // Column 1 holds the picture's file name.
            names.add(rows.getString(1));
        }
        return names;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the dialog shown last; its listener runs from the main looper.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void gridShowsThePicturesOfTheStatusFolderInThreeColumns() {
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void getPicturesKeepsStillImagesOnlyAndAnAbsentFolderIsEmpty() throws Exception {
        // F.PNG matches because names are lower-cased before the suffix test. It sorts first
        // because File comparison on Unix is case-sensitive and 'F' comes before 'a'.
        file(STATUSES, "F.PNG");
        assertEquals(Arrays.asList("F.PNG", "a.jpg", "b.png", "c.jpeg"), names(list.get_pictures(STATUSES)));
        // An absent folder gives an empty list, not an exception.
        assertTrue(list.get_pictures(new File("sdcard/absent")).isEmpty());
    }

    @Test
    public void tapOpensThePagerAtThatPictureWithSaveShareAndLockOnEachPage() throws Exception {
        // Cell 1 is b.png, so the pager opens on it and the shown page's Save copies only b.png.
        cell(grid, 1).findViewById(R.id.imageView).performClick();
        Activity pages = open(app);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        page(pager).findViewById(R.id.Save).performClick();
        assertArrayEquals(new String[]{"b.png"}, SAVED.list());

        // Moves to c.jpeg without animation, so page() finds it at the scroll position at once.
        pager.setCurrentItem(2, false);
        idle();
        page(pager).findViewById(R.id.Share).performClick();
        assertShared(pages, "image/*", new File(STATUSES, "c.jpeg"));

        // The first Lock asks for the mode, and choosing later saves nothing; only the second Lock
        // adds c.jpeg to the gallery.
        page(pager).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_later).performClick();
        assertEquals("later", settings.getString("security", "NULL"));
        page(pager).findViewById(R.id.Lock).performClick();
        assertEquals(Arrays.asList("c.jpeg"), gallery(pages));
    }

    @Test
    public void saveCopiesThePictureIntoStatusPictures() throws Exception {
        // Save on a grid cell copies without opening the pager.
        cell(grid, 1).findViewById(R.id.Save).performClick();
        assertArrayEquals(Files.readAllBytes(new File(STATUSES, "b.png").toPath()),
                Files.readAllBytes(new File(SAVED, "b.png").toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved"));
    }

    @Test
    public void shareSendsThePictureFromTheFileProvider() throws Exception {
        // Cell 0 is a.jpg.
        cell(grid, 0).findViewById(R.id.Share).performClick();
        assertShared(app, "image/*", new File(STATUSES, "a.jpg"));
    }

    @Test
    public void swipeLeftDeletesThePictureAndUndoPutsItBack() {
        // Swiping b.png moves it into the .Statuses folder under WhatsApp Status rather than
        // losing its bytes, and the grid drops to two cells.
        swipeLeft(grid, 1);
        assertFalse(new File(STATUSES, "b.png").exists());
        assertTrue(new File("sdcard/WhatsApp Status/.Statuses/b.png").exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Deleted Successfully",
                ((TextView) app.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        // Undo brings the file back, and both the sorted listing and the grid return to three.
        app.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(new File(STATUSES, "b.png").exists());
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.jpeg"), names(list.get_pictures(STATUSES)));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void twoDeletesInARowEachDeleteTheSwipedPicture() {
        // After the first swipe removes a.jpg, b.png moves to position 0, so the second swipe at 0
        // must remove b.png and leave c.jpeg.
        swipeLeft(grid, 0);
        swipeLeft(grid, 0);
        assertEquals(Arrays.asList("c.jpeg"), names(list.get_pictures(STATUSES)));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void firstLockAsksTheSecurityModeAndEachChoiceStoresIt() {
        // With no security stored, Lock asks for the mode; the inbuilt choice stores "screen".
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_inbuilt).performClick();
        assertEquals("screen", settings.getString("security", "NULL"));

        // commit writes synchronously, so the next Lock finds no mode and asks again.
        settings.edit().clear().commit();
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_later).performClick();
        assertEquals("later", settings.getString("security", "NULL"));
        // Choosing later adds no gallery row.
        assertTrue(gallery(app).isEmpty());
    }

    @Test
    public void pinChoiceRefusesAnEmptyFieldAndStoresThePinWithItsAnswer() {
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_lock).performClick();
        // With only the pin filled and the second field empty, Set shows a toast and leaves
        // security unset, so the default "NULL" comes back.
        Dialog set = dialog();
        ((EditText) set.findViewById(R.id.password1)).setText("1234");
        set.findViewById(R.id.btn_set).performClick();
        assertEquals("Please Fill all Data", ShadowToast.getTextOfLatestToast());
        assertEquals("NULL", settings.getString("security", "NULL"));

        ((EditText) set.findViewById(R.id.color)).setText("blue");
        // With both fields filled, one Set stores the pin, its answer, the mode "lock" and the
        // "saved" marker.
        set.findViewById(R.id.btn_set).performClick();
        assertEquals("1234", settings.getString("Password", "NULL"));
        assertEquals("blue", settings.getString("color", "NULL"));
        assertEquals("lock", settings.getString("security", "NULL"));
        assertEquals("saved", settings.getString("lock", "NULL"));
    }

    @Test
    public void pinChoiceWithAPinSavedEarlierSwitchesToIt() {
        // A pin and the saved marker are stored in advance. Choosing the pin mode then stores
        // "lock" right after the click, first from the pager's Lock and then from the grid's.
        settings.edit().putString("Password", "1234").putString("lock", "saved").commit();
        cell(grid, 0).findViewById(R.id.imageView).performClick();
        Activity pages = open(app);
        page((ViewPager) pages.findViewById(R.id.viewPager)).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_lock).performClick();
        assertEquals("lock", settings.getString("security", "NULL"));

        // Removing security makes the grid's Lock ask for the mode again.
        settings.edit().remove("security").commit();
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        dialog().findViewById(R.id.radioBtn_lock).performClick();
        assertEquals("lock", settings.getString("security", "NULL"));
    }

    @Test
    public void lockAddsThePictureToTheGalleryAndAsksBeforeAddingItAgain() {
        // With the mode already set to lock, Lock saves at once without asking.
        settings.edit().putString("security", "lock").commit();
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        assertEquals(" Picture saved inside your app Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.jpg"), gallery(app));

        // A second Lock of the same name asks first, and No leaves a single row.
        cell(grid, 0).findViewById(R.id.Lock).performClick();
        assertEquals("Do you want to Save this picture again ?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("a.jpg"), gallery(app));

        cell(grid, 0).findViewById(R.id.Lock).performClick();
        // Yes adds a second row under the same name, so gallery names can repeat.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a.jpg", "a.jpg"), gallery(app));
    }
}
