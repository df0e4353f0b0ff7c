/*
 * Shows the status pictures in a swipeable pager that starts at the index given in the "id" intent
 * extra.
 */
package com.melvaria.whatsappstatussaver.Pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;

/**
 * Activity hosting the status-picture pager, opened at the index given by the "id" extra.
 */
public class image_view extends AppCompatActivity {

    /**
     * A relative path; get_pictures gives an empty list when this folder cannot be listed.
     */
    private static final String PICTURES_LOCATION = "sdcard/WhatsApp/Media/.Statuses";
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page_layout);

        // The index points into the same name-sorted list the grid built from this folder, so the
        // pager lands on the tapped picture.
        position = getIntent().getExtras().getInt("id");
        slide_images_adapter adapter = new slide_images_adapter(image_view.this, position, list.get_pictures(new File(PICTURES_LOCATION)));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }
}
