package com.melvaria.whatsappstatussaver.Tab.Adapters;

import android.content.Context;

import com.melvaria.whatsappstatussaver.Tab.Pages.tab_video_view;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the saved videos; a tap opens the video pager at that video.
 */
public class videos_tab_adapter extends picture_tab_adapter {

    public videos_tab_adapter(Context context, ArrayList<File> videos_data) {
        super(context, videos_data);
    }

    @Override
    Class<?> page() {
        return tab_video_view.class;
    }
}
