/*
 * Tests the private gallery, tab 5, under Robolectric. Pictures locked from the Pictures tab show
 * up there. The "security" value in the "hello" preferences decides how the grid opens: "later"
 * shows it at once, "lock" asks for a PIN, and "screen" asks for the phone's own credential
 * confirmation. The helpers lockTwoPictures and startOnPrivate fill the app and settings fields,
 * which menu() and the later assertions read, so each test calls one of them first. enter() fills
 * in a field of the current dialog and submits it. The options menu sets, changes and removes
 * passwords, and DataBaseHelper deletes entries.
 */
package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.melvaria.whatsappstatussaver.PicturesTest.dialog;
import static com.melvaria.whatsappstatussaver.PicturesTest.gallery;
import static com.melvaria.whatsappstatussaver.PicturesTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivateTest extends Phone {
    /**
     * Set by lockTwoPictures or startOnPrivate; menu() clicks items on this activity, so it needs
     * one of those calls first.
     */
    Activity app;
    /**
     * The "hello" preferences file holds the keys "security", "Password", "lock" and "color" that
     * the tests write and read back.
     */
    SharedPreferences settings;

    /**
     * Locks two status pictures into the private gallery from the Pictures tab, with the mode
     * later, then stores the mode that the test gives.
     */
    void lockTwoPictures(String mode) throws Exception {
        file(STATUSES, "a.png");
        file(STATUSES, "b.jpg");
        app = start();
        settings = app.getSharedPreferences("hello", Context.MODE_PRIVATE);
        settings.edit().putString("security", "later").commit();
        // Both status files are locked from the Pictures tab, so the gallery's database ends up
        // holding a.png and then b.jpg.
        RecyclerView pictures = (RecyclerView) tab(app, 0);
        cell(pictures, 0).findViewById(R.id.Lock).performClick();
        cell(pictures, 1).findViewById(R.id.Lock).performClick();
        // The PIN "1234" and the answer "blue" written here are the values that the PIN and
        // forgot-answer steps type later.
        settings.edit().putString("security", mode).putString("Password", "1234").putString("lock", "saved")
                .putString("color", "blue").commit();
    }

    /**
     * Starts the app without locking anything and returns the private grid, so the gallery starts
     * empty unless a test writes preferences itself.
     */
    RecyclerView startOnPrivate() throws Exception {
        app = start();
        settings = app.getSharedPreferences("hello", Context.MODE_PRIVATE);
        return (RecyclerView) tab(app, 5);
    }

    /**
     * The button depends on the field: password1 belongs to the set-PIN dialog and is sent with
     * btn_set, while old_password and txt_color are sent with btn_change. For example,
     * enter(R.id.txt_color, "red") clicks btn_change.
     */
    static void enter(int field, String text) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(field == R.id.password1 ? R.id.btn_set : R.id.btn_change).performClick();
    }

    void menu(int item) {
        shadowOf(app).clickMenuItem(item);
    }

    @Test
    public void galleryShowsItsPicturesAndOpensThePagerThatSavesAndShares() throws Exception {
        // In "later" mode the grid shows without any prompt, holds both locked pictures and lays
        // them out in three columns.
        lockTwoPictures("later");
        RecyclerView grid = (RecyclerView) tab(app, 5);
        assertTrue(grid.isShown());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        cell(grid, 1).findViewById(R.id.imageView).performClick();
        Activity pages = open(app);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        page(pager).findViewById(R.id.Save).performClick();
        // Decoding the saved copy checks that it is a readable image, and not just a file with the
        // right name.
        assertEquals(4, BitmapFactory.decodeFile("sdcard/WhatsApp Status/Status Pictures/b.jpg").getWidth());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved"));
        page(pager).findViewById(R.id.Share).performClick();
        // Share sends image.png from the external cache directory, not the gallery's own file.
        assertShared(pages, "image/*", new File(pages.getExternalCacheDir(), "image.png"));
    }

    @Test
    public void emptyGalleryShowsAToast() throws Exception {
        RecyclerView grid = startOnPrivate();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("There is no Pictures inside your Private Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinModeOpensTheGalleryOnlyWithThePin() throws Exception {
        lockTwoPictures("lock");
        RecyclerView grid = (RecyclerView) tab(app, 5);
        // In PIN mode the grid stays hidden until the PIN dialog is answered, and a wrong PIN
        // keeps it hidden.
        assertFalse(grid.isShown());
        enter(R.id.old_password, "9999");
        assertEquals(" Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isShown());
        enter(R.id.old_password, "1234");
        assertTrue(grid.isShown());

        // Leaving for tab 4 and coming back hides the grid again, so the PIN is asked on every
        // visit and not just once.
        tab(app, 4);
        tab(app, 5);
        assertFalse(grid.isShown());
        enter(R.id.old_password, "1234");
        assertTrue(grid.isShown());
    }

    @Test
    public void screenLockModeOpensTheGalleryOnlyThroughThePhonesConfirmation() throws Exception {
        lockTwoPictures("screen");
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The device is marked secure before the tab opens, because switching to the tab must
        // start the confirmation request that the next line picks up.
        shadowOf(keyguard).setIsDeviceSecure(true);
        RecyclerView grid = (RecyclerView) tab(app, 5);
        Intent confirm = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        shadowOf(app).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertFalse(grid.isShown());

        // After a cancel, a fresh visit to the tab starts a new confirmation, and RESULT_OK is
        // what finally shows the grid.
        tab(app, 0);
        grid = (RecyclerView) tab(app, 5);
        confirm = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(grid.isShown());
    }

    @Test
    public void longPressRemovesThePictureFromTheGallery() throws Exception {
        lockTwoPictures("later");
        RecyclerView grid = (RecyclerView) tab(app, 5);
        cell(grid, 0).findViewById(R.id.imageView).performLongClick();
        // Confirming the long-press dialog removes a.png both from the stored gallery and from the
        // adapter.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("b.jpg"), gallery(app));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void menuSetPasswordStoresThePinThroughTheModeDialog() throws Exception {
        startOnPrivate();
        menu(R.id.set_password);
        // Choosing the lock option leads on to the PIN entry; an empty submit is refused with a
        // toast until the colour answer and the PIN are filled in.
        dialog().findViewById(R.id.radioBtn_lock).performClick();
        enter(R.id.password1, "");
        assertEquals("Please Fill all Data", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.color)).setText("blue");
        enter(R.id.password1, "4321");
        assertEquals("4321", settings.getString("Password", "NULL"));
        assertEquals("lock", settings.getString("security", "NULL"));

        menu(R.id.set_password);
        // Choosing the inbuilt option stores "screen" at once, with no further input.
        dialog().findViewById(R.id.radioBtn_inbuilt).performClick();
        assertEquals("screen", settings.getString("security", "NULL"));
    }

    @Test
    public void changePasswordAsksTheOldPinOrTheAnswerInPinModeOnly() throws Exception {
        startOnPrivate();
        menu(R.id.change_password);
        // With no "security" key stored, changing the password is refused, and it is refused again
        // in "screen" mode; only "lock" reaches the old-PIN dialog.
        assertEquals("Till now didn't set 4 PIN Password", ShadowToast.getTextOfLatestToast());
        settings.edit().putString("security", "screen").putString("Password", "1234").putString("lock", "saved")
                .putString("color", "blue").commit();
        menu(R.id.change_password);
        assertEquals("Please Select 4 PIN Password in security settigs to change password", ShadowToast.getTextOfLatestToast());

        settings.edit().putString("security", "lock").commit();
        menu(R.id.change_password);
        Dialog change = dialog();
        enter(R.id.old_password, "9999");
        assertEquals(" Password is incorrect", ShadowToast.getTextOfLatestToast());
        // The right old PIN opens the set-PIN dialog; a wrong one leaves only the error toast.
        enter(R.id.old_password, "1234");
        assertNotNull(dialog().findViewById(R.id.password1));
        enter(R.id.password1, "");

        menu(R.id.change_password);
        // The forgot path checks the stored "color" answer instead of the old PIN: "red" is
        // rejected, "blue" opens the set-PIN dialog and closes the change dialog kept in change.
        dialog().findViewById(R.id.txt_forgot).performClick();
        enter(R.id.txt_color, "red");
        assertEquals("Your answer is incorrect", ShadowToast.getTextOfLatestToast());
        enter(R.id.txt_color, "blue");
        assertNotNull(dialog().findViewById(R.id.password1));
        assertFalse(change.isShowing());
    }

    @Test
    public void removePasswordClearsTheModeOrThePinWithItsAnswer() throws Exception {
        startOnPrivate();
        menu(R.id.remove_password);
        // Removal depends on the mode. It is refused when nothing is set or the mode is "later".
        // In "screen" mode only "security" is removed. In "lock" mode all four keys are removed. A
        // read of "NULL", the default passed to getString, means the key is gone.
        assertEquals("Till now didn't set Password", ShadowToast.getTextOfLatestToast());
        settings.edit().putString("security", "later").commit();
        menu(R.id.remove_password);
        assertEquals("You selected Later option in Security Settings , Please set Password", ShadowToast.getTextOfLatestToast());

        settings.edit().putString("security", "screen").commit();
        menu(R.id.remove_password);
        assertEquals("Screen lock password removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("NULL", settings.getString("security", "NULL"));

        settings.edit().putString("security", "lock").putString("Password", "1234").putString("lock", "saved")
                .putString("color", "blue").commit();
        menu(R.id.remove_password);
        assertEquals("4 PIN password removed successfully", ShadowToast.getTextOfLatestToast());
        for (String key : new String[]{"security", "Password", "lock", "color"}) {
            assertEquals("NULL", settings.getString(key, "NULL"));
        }
    }

    @Test
    public void deletedataNeedsIdAndNameAndGetimageOfAMissingIdIsNull() throws Exception {
        lockTwoPictures("later");
        DataBaseHelper db = new DataBaseHelper(app);
        // Deleting id 1 with the name b.jpg removes nothing, because id 1 holds a.png; a row goes
        // only when both its id and its name match.
        db.deletedata(1, "b.jpg");
        assertEquals(Arrays.asList("a.png", "b.jpg"), gallery(app));
        assertNotNull(db.getimage(1));
        db.deletedata(1, "a.png");
        assertEquals(Arrays.asList("b.jpg"), gallery(app));
        assertNull(db.getimage(1));
    }
}
