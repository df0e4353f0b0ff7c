package com.melvaria.whatsappstatussaver;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Starts the app as the phone does: the launcher intent names the activity to start.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvaria.whatsappstatussaver");
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void startsOnSixTabs() throws Exception {
        TabLayout tabs = start().get().findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        String[] titles = {"Pictures", "Videos", "GIF", "Saved pictures", "Saved videos", "Private"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
