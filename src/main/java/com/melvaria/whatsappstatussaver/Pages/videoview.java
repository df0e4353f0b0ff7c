/*
 * Plays one status video: the "id" extra indexes the list that list.get_videos builds from the
 * status folder, and playback starts at once.
 */
package com.melvaria.whatsappstatussaver.Pages;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class videoview extends AppCompatActivity {

    private static final String VIDEOS_LOCATION = "/storage/emulated/0/WhatsApp/Media/.Statuses";
    ArrayList<File> videos_data;
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);

        Bundle extras = getIntent().getExtras();
        position = extras.getInt("id");


        videos_data = list.get_videos(new File(VIDEOS_LOCATION));

        VideoView videoView = findViewById(R.id.VideoView);
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        videoView.setVideoURI(Uri.fromFile(videos_data.get(position)));
        videoView.start();

    }


}
