/*
 * Builds the main screen: a ViewPager whose six pages are fragments created by class name, with
 * titles from a string array, tied to a TabLayout. On start it asks for read and write storage if
 * write is not yet granted. When the first answer is a grant, it recreates itself so the fragments
 * list files again with access.
 */
package com.melvaria.whatsappstatussaver;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.melvaria.whatsappstatussaver.Fragments.gif_fragment;
import com.melvaria.whatsappstatussaver.Fragments.lock_fragment;
import com.melvaria.whatsappstatussaver.Fragments.pictures_fragment;
import com.melvaria.whatsappstatussaver.Fragments.videos_fragment;
import com.melvaria.whatsappstatussaver.Tab.fragments.picture_tab;
import com.melvaria.whatsappstatussaver.Tab.fragments.videos_tab;

/**
 * The start: a tab for each list. It asks for the storage permission, and lists again once it is
 * granted.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Array order is tab order. Each position's title comes from the same index of R.array.tabs,
     * so both must stay in step and the array needs at least six entries.
     */
    private static final Class<?>[] TABS = {pictures_fragment.class, videos_fragment.class, gif_fragment.class,
            picture_tab.class, videos_tab.class, lock_fragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position; Fragment.instantiate needs a public no-argument constructor on each
                // class.
                return Fragment.instantiate(MainActivity.this, TABS[position].getName());
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Only the write permission is checked, but read and write are requested together under
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is looked at, which is read in the order requested above. A grant
        // recreates the activity, so its tabs are rebuilt and list the now-readable files.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }
}
