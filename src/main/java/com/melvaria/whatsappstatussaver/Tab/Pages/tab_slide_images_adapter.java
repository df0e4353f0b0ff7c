package com.melvaria.whatsappstatussaver.Tab.Pages;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class tab_slide_images_adapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int pic_position;
    private ArrayList<File> pictures_data;


    public tab_slide_images_adapter(Context context, int pic_position, ArrayList<File> pictures_data)
    {
        this.context = context;
        this.pictures_data = pictures_data;
        this.pic_position = pic_position;
        inflater = LayoutInflater.from(this.context);
    }


    public int getCount() {
        // The list must not be null; an empty list gives zero pages.
        return pictures_data.size();
    }

    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page View as its key, so a page matches only its own View.
        return view.equals(object);
    }

    public void destroyItem(ViewGroup view, int position, Object object)
    {
        view.removeView((View) object);
        this.notifyDataSetChanged();
    }

    public void restoreState(Parcelable state, ClassLoader loader)  {}

    /**
     * The adapter saves no state, and restoreState ignores what it is given, so pages are always
     * rebuilt from the list.
     */
    public Parcelable saveState() {
        return null;
    }

    public void notifyDataSetChanged() { super.notifyDataSetChanged(); }

    public Object instantiateItem(ViewGroup viewGroup,final int position) {
        View renView = inflater.inflate(R.layout.slide_tab_images, viewGroup, false);
        ImageView imageView= renView.findViewById(R.id.image);
        // The image is loaded straight from the file; ViewPager only asks for positions from 0 to
        // getCount() - 1.
        imageView.setImageURI(Uri.fromFile(pictures_data.get(position)));
        Button btn = renView.findViewById(R.id.Share);

        // Final so the anonymous listener below can reach the file of this page when the button is
        // tapped.
        final File pictureFile = pictures_data.get(position);

        // The page is inserted at index 0 of the container; the same View is returned as the key
        // that destroyItem removes.
        viewGroup.addView(renView, 0);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // file:// URIs may not leave the app from Android 7.0 (API 24) on
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri image_uri = Uri.fromFile(pictureFile);
                    Classes.image_share(context,image_uri);
                }
                else {
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under a path it exposes, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri image_uri = FileProvider.getUriForFile(context,"com.melvaria.whatsappstatussaver.provider",pictureFile);
                    Classes.image_share(context,image_uri);
                }
            }
        });

        return renView;
    }


}
