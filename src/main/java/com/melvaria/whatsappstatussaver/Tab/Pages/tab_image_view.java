/*
 * Full-screen image viewer that opens on the picture whose index arrives in the launching intent
 * under "id". It lists the files in the pictures folder through list.get_pictures and hands that
 * list and the index to a tab_slide_images_adapter inside the ViewPager, then moves the pager to
 * the index. The index picks the right file only if get_pictures returns the files in the order
 * the caller used.
 */
package com.melvaria.whatsappstatussaver.Tab.Pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class tab_image_view extends AppCompatActivity{

    /**
     * Filled once, when the activity object is built; onCreate fetches its own fresh list for the
     * adapter rather than reading this one.
     */
    public ArrayList<File> pictures_data = new ArrayList<>(list.get_pictures(new File(PICTURES_LOCATION)));

    private static final String PICTURES_LOCATION = "sdcard/WhatsApp Status/Status Pictures";
    String app_id = "YOUR_STARTAPP_APP_ID";
    private StartAppAd startAppAd = new StartAppAd(this);
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, app_id, false);
        setContentView(R.layout.fragment_page_layout);

        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when "id" is absent, so the viewer then opens on the first picture;
        // getExtras must return a Bundle here.
        position = bundle.getInt("id");

        getSupportActionBar().setHomeButtonEnabled(true);
        tab_slide_images_adapter adapterView = new tab_slide_images_adapter(this,position,list.get_pictures(new File(PICTURES_LOCATION)));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapterView);
        // Set after the adapter so the pager has a page count to clamp to; for example, id 3 with
        // five files opens the fourth image.
        viewPager.setCurrentItem(position);

    }


}
