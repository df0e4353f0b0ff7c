/*
 * Checks the main screen under Robolectric. On launch it must ask for storage, and a grant must
 * recreate the screen so the pictures tab lists a file made in the meantime. Six tabs must carry
 * the expected titles in order.
 */
package com.melvaria.whatsappstatussaver;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends Phone {

    @Test
    public void asksForTheStoragePermissionAndListsAgainOnceGranted() throws Exception {
        // launch returns the controller, so the same activity can then receive the permission
        // result.
        ActivityController<Activity> app = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(app.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The file is made after the first listing, so a count of 1 can only come from the listing
        // after the grant.
        file(STATUSES, "a.jpg");
        // Granting in the shadow application first means the recreated activity finds the
        // permission held and does not ask again.
        shadowOf(app.get().getApplication()).grantPermissions(request.requestedPermissions);
        app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs pending main-looper work so the rebuilt pager and its first fragment are in place
        // before they are read.
        idle();
        assertEquals(1, ((RecyclerView) tab(app.get(), 0)).getAdapter().getItemCount());
    }

    @Test
    public void startsOnSixTabs() throws Exception {
        TabLayout tabs = start().findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        String[] titles = {"Pictures", "Videos", "GIF", "Saved pictures", "Saved videos", "Private"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
