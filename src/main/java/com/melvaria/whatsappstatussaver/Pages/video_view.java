/*
 * Hosts the status-video pager, opening at the index passed in the launching intent. The ad SDK is
 * set up before the layout is set. When a page is selected, every VideoView the pager holds is
 * paused, so only a tap starts playback on the new page.
 */
package com.melvaria.whatsappstatussaver.Pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class video_view extends AppCompatActivity {

    String app_id = "YOUR_STARTAPP_APP_ID";
    private StartAppAd startAppAd = new StartAppAd(this);
    int position;

    private static final String VIDEOS_LOCATION = "sdcard/WhatsApp/Media/.Statuses";
    /**
     * Filled when the activity object is created, before onCreate runs; the adapter gets its own
     * list from list.get_videos.
     */
    public ArrayList<File> videos_data = new ArrayList<>(list.get_pictures(new File(VIDEOS_LOCATION)));
    private static final String TAG = "MyActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, app_id, false);

        setContentView(R.layout.fragment_page_layout);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; "id" is the index of the first page, and getInt
        // gives 0 if the key is absent.
        position = extras.getInt("id");
        slide_videos_adapter adapter = new slide_videos_adapter(video_view.this, position, list.get_videos(new File(VIDEOS_LOCATION)));

        ViewPager viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            int lastPage;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Pauses the video of each page that the pager holds, so the page just left
                // stops too.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    // Every child the pager holds must contain a view with the id videoview.
                    final VideoView videoView = viewPager.getChildAt(i).findViewById(R.id.videoview);

                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }

                Log.d(TAG, "onPageSelected: " + position);


            }


            public void onPageScrollStateChanged(int state) {
            }

        });


    }
}
