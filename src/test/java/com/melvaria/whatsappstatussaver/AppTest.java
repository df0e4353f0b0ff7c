package com.melvaria.whatsappstatussaver;

import android.support.design.widget.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppTest extends Phone {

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
