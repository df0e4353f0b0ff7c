/*
 * Full-screen video viewer that opens on the index passed in the intent extra "id". It builds a
 * tab_slide_videos_adapter over the files that list.get_videos finds in the videos folder, sets it
 * on the pager and moves to that index. A page-change listener pauses the video on every attached
 * page whenever a page is selected. After a swipe, the newly selected page plays only once it is
 * tapped.
 */
package com.melvaria.whatsappstatussaver.Tab.Pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

public class tab_video_view extends AppCompatActivity{

    private static final String VIDEOS_LOCATION = "sdcard/WhatsApp Status/Status Videos/";
    String app_id = "YOUR_STARTAPP_APP_ID";
    private StartAppAd startAppAd = new StartAppAd(this);
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, app_id, false);
        setContentView(R.layout.fragment_page_layout);

        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when the key is absent, which opens the first video; getExtras must
        // return a Bundle here.
        position = bundle.getInt("id");

        tab_slide_videos_adapter adapterView = new tab_slide_videos_adapter(this,position,list.get_videos(new File(VIDEOS_LOCATION)));
        ViewPager viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(adapterView);

        // Called after setAdapter, so an index past the end is clamped to the last video.
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Pauses the video of each page that the pager holds, so the page just left
                // stops too.
                for (int j = 0; j < viewPager.getChildCount(); j++) {
                    // Children are checked in attach order, not page order. Each child is a page
                    // from the adapter, whose layout carries the videoview id this lookup relies
                    // on.
                    VideoView videoView = viewPager.getChildAt(j).findViewById(R.id.videoview);
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

}
