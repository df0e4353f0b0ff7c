/*
 * Shows status video files in a ViewPager, one VideoView per file, with Save and Share buttons.
 * Only the current page starts playing by itself; tapping a page toggles playback, and any layout
 * change of the video pauses it. Save copies the file into a fixed folder through
 * Classes.CopyAndSaveFiles_videos, and Share passes a file URI to Classes.videos_share, or a
 * FileProvider content URI from Android N on.
 */
package com.melvaria.whatsappstatussaver.Pages;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class slide_videos_adapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private int vid_position;
    MediaController mediaController;
    private ArrayList<File> videos_data;
    /**
     * Folder prefix for Save; the file name is appended directly, so the trailing slash must stay.
     */
    private static String VIDEOS_PATH = "sdcard/WhatsApp Status/Status Videos/";

    public slide_videos_adapter(Context context, int vid_position, ArrayList<File> videos_data) {
        this.context = context;
        this.vid_position = vid_position;
        this.videos_data = videos_data;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return videos_data.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Only removes the page view; the VideoView goes with it.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static VideoView[] videoViews;

    /**
     * The container must be a ViewPager, since it is cast to one to read the current item.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.slide_videos, container, false);
        final VideoView videoView = view.findViewById(R.id.videoview);
        final File videosFile = videos_data.get(position);

        videoView.setVideoURI(Uri.fromFile(videos_data.get(position)));

        ImageButton Save = view.findViewById(R.id.Save);
        ImageButton Share = view.findViewById(R.id.Share);

        // Only the shown page starts as soon as it is built. The pages that a ViewPager builds
        // next to the current one wait for a tap.
        if (((ViewPager) container).getCurrentItem() == position) {
            videoView.start();
        }

        // Appended as the last child; the returned view is the page key checked in
        // isViewFromObject.
        container.addView(view);

        // Any re-layout of the video, such as a resize, pauses a playing video until the page is
        // tapped again.
        videoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (videoView.isPlaying()) {
                    videoView.pause();

                }

            }
        });

        // Taps anywhere on the page toggle between pause and play.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });


        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the fixed folder plus the file name, so the same name always maps
                // to the same path. A copy error shows UnSuccess.
                File new_file = new File(VIDEOS_PATH + videosFile.getName());

                try {
                    Classes.CopyAndSaveFiles_videos(videosFile, new_file, context);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android N a file URI is shared; from N on FileProvider gives a content URI
                // under the app's provider authority.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Classes.videos_share(context, Uri.fromFile(videosFile));
                } else {
                    Uri data = FileProvider.getUriForFile(context, "com.melvaria.whatsappstatussaver.provider", videosFile);
                    Classes.videos_share(context, data);
                }
            }
        });

        return view;
    }


}
