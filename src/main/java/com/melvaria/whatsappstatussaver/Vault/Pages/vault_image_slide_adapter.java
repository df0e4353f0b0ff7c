/*
 * Shows stored images one per page in a swipeable pager, where each image is held as encoded bytes
 * in a User. For each page, the bytes are decoded once into a bitmap, which the image view, the
 * save button and the share button all use. Save writes the bitmap to a file under a fixed
 * pictures folder, named after the entry, through Classes.SaveImage_sql. Share writes a PNG copy
 * into the app's external cache and passes a Uri for it to Classes.image_share_sql.
 */
package com.melvaria.whatsappstatussaver.Vault.Pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class vault_image_slide_adapter extends PagerAdapter {
    /**
     * The entry name is appended directly, so the trailing slash is required: a name "a.jpg"
     * becomes "sdcard/WhatsApp Status/Status Pictures/a.jpg".
     */
    private static String PICTURES_PATH = "sdcard/WhatsApp Status/Status Pictures/";
    Context context;
    private ArrayList<User> users;
    int pic_position;
    private LayoutInflater inflater;
    DataBaseHelper myDb;

    public vault_image_slide_adapter(Context context, int pic_position, ArrayList<User> users) {
        this.context = context;
        this.users = users;
        this.pic_position = pic_position;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The page count follows the list the adapter was given, which it holds by reference.
        return users.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so comparing the
        // view with the key is enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);


        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();


    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The layout is not attached here because it is added to the container by hand just below.
        View myImageLayout = inflater.inflate(R.layout.slide_vault_images, view, false);
        final ImageView imageView = myImageLayout.findViewById(R.id.image);
        myDb = new DataBaseHelper(context);
        final ImageButton save = myImageLayout.findViewById(R.id.Save);
        final ImageButton share = myImageLayout.findViewById(R.id.Share);
        // If the bytes are not a decodable image, decodeByteArray returns null and the page shows
        // nothing.
        byte[] image = users.get(position).getImage();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        imageView.setImageBitmap(bitmap);
        // Index 0 puts the new page view at the start of the container's children.
        view.addView(myImageLayout, 0);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so each page's button saves its own entry rather
                // than the current one.
                File file = new File(PICTURES_PATH + users.get(position).getName());
                Log.d("save", String.valueOf(file));
                try {
                    // Only an IOException is caught here, and it shows a toast; any other feedback
                    // comes from SaveImage_sql.
                    Classes.SaveImage_sql(bitmap, file, context);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                }

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The fixed file name means each share overwrites the previous cached copy.
                    File imageFile = new File(context.getExternalCacheDir(), "image.png");
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Makes the copy readable by every app, which the plain file Uri path depends
                    // on.
                    imageFile.setReadable(true, false);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Uri bmpUri = Uri.fromFile(imageFile);
                        Classes.image_share_sql(context, bmpUri);
                    } else {
                        Uri bmpUri = FileProvider.getUriForFile(context, "com.melvaria.whatsappstatussaver.provider", imageFile);
                        Classes.image_share_sql(context, bmpUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return myImageLayout;

    }


}
