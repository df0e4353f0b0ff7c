package com.melvaria.whatsappstatussaver.Tab.Pages;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class tab_slide_videos_adapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int vid_position;
    private ArrayList<File> videos_data;

    public tab_slide_videos_adapter(Context context, int vid_position, ArrayList<File> videos_data)
    {
        this.context = context;
        this.videos_data = videos_data;
        this.vid_position = vid_position;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page View that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size; an empty list shows no pages.
        return videos_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        View renView = inflater.inflate(R.layout.slide_tab_videos, container, false);
        // Final so the listeners below can reach this page's player.
        final VideoView videoView = renView.findViewById(R.id.videoview);

        final File videosFile = videos_data.get(position);
        // Every page built gets its video URI, including the neighbours, but only the current page
        // is started below.
        videoView.setVideoURI(Uri.fromFile(videos_data.get(position)));

        Button btn = renView.findViewById(R.id.Share);

        // Playback is requested before the page is attached, for the shown page only; the pages
        // built next to it wait for a tap. VideoView starts only once its surface exists and the
        // file is prepared.
        if (((ViewPager) container).getCurrentItem() == position) {
            videoView.start();
        }
        // The page is attached after playback is requested; the same View is returned as the key
        // that destroyItem removes.
        container.addView(renView);

        // Each time the VideoView is laid out again, for example when the pager lays out its
        // pages, a playing video is paused; it resumes only when the page is tapped.
        videoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (videoView.isPlaying())
                    videoView.pause();
            }
        });


        // The whole page is the tap target. Each tap flips between pause and start, and start
        // after pause resumes from the paused point.
        renView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                else
                {
                    videoView.start();
                }
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // file:// URIs may not leave the app from Android 7.0 (API 24) on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                {
                    Classes.videos_share(context, Uri.fromFile(videosFile));
                }
                else
                {
                    // This is the same authority as in the images adapter; it must match the
                    // declared provider, or getUriForFile throws.
                    Uri videos_uri = FileProvider.getUriForFile(context,"com.melvaria.whatsappstatussaver.provider",videosFile);
                    Classes.videos_share(context,videos_uri);
                }
            }
        });



        return renView;
    }
}
