/*
 * Opens the vault image pager at the item that was tapped. It reads every row from
 * DataBaseHelper.getListContents into a User, taking the name from column 1 and the image bytes
 * from column 2. It then hands the list to vault_image_slide_adapter and moves the pager to the
 * index passed in the "id" extra.
 */
package com.melvaria.whatsappstatussaver.Vault.Pages;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.R;
import com.melvaria.whatsappstatussaver.Vault.picture_list_adapter;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class vault_image_view extends AppCompatActivity {
    int position;
    DataBaseHelper myDb;
    picture_list_adapter pl_adapter;

    String app_id= "YOUR_STARTAPP_APP_ID";
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is set.
        StartAppSDK.
                init(this,app_id, false);
        setContentView(R.layout.fragment_page_layout);
        Intent intent = getIntent();
        // The launching intent must carry extras: getExtras() returns null otherwise, and this
        // line throws. A missing "id" key yields 0, which is the first page.
        position = intent.getExtras().getInt("id");
        getSupportActionBar().setHomeButtonEnabled(true);
        myDb = new DataBaseHelper(this);
        ArrayList<User> users = new ArrayList<>();
        Cursor data = myDb.getListContents();
        if (data.getCount() != 0) {
            // Rows are added in cursor order, so the "id" passed in must index that same order.
            while (data.moveToNext()) {
                //get the value from the database in column 1
                //then add it to the ArrayList
                users.add(new User(data.getString(1), data.getBlob(2)));
            }
        }
        // The cursor can be closed here because the name and blob have already been copied into
        // each User.
        data.close();

        vault_image_slide_adapter imageSlideAdapter = new vault_image_slide_adapter(this, position, users);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(imageSlideAdapter);
        // This must come after setAdapter. ViewPager clamps an out-of-range index to the first or
        // last page.
        mViewPager.setCurrentItem(position);
    }


}
