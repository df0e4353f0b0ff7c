/*
 * Lists status videos in a grid of grid_layout_vid tiles, with Glide drawing a frame of each file
 * as its preview. A tap opens video_view with the tile's position, Save copies the file into the
 * folder given to the constructor, and Share hands the file out through a file or content Uri.
 * removeItem moves a video into a temp folder and restoreItem copies it back, each keeping the
 * list and the grid notifications in step. Tiles here have no lock button.
 */
package com.melvaria.whatsappstatussaver.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvaria.whatsappstatussaver.Data.Classes;
import com.melvaria.whatsappstatussaver.Pages.video_view;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class video_fragment_adapter extends RecyclerView.Adapter<video_fragment_adapter.MyHolder> {
    private Context context;
    private ArrayList<File> videos_data;
    /**
     * Static, so each constructor call replaces it for every instance. It must end with a
     * separator, because the file name is appended directly.
     */
    private static String VIDEOS_PATH;
    /**
     * Ends with a separator, so restoreItem appends the name without adding one.
     */
    private static final String VIDEOS_LOCATION = "sdcard/WhatsApp/Media/.Statuses/";
    private static final String VIDEOS_TEMP_LOCATION = "sdcard/WhatsApp Status/.Statuses/";




    public video_fragment_adapter(Context context, ArrayList<File> videos_data,String VIDEOS_PATH) {

        this.context = context;
        this.videos_data = videos_data;
        this.VIDEOS_PATH = VIDEOS_PATH;


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.grid_layout_vid, null);



        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // i is captured at bind time; removeItem and restoreItem call notifyDataSetChanged so the
        // listeners are rebound with current positions.
        final File file = videos_data.get(i);
        Glide.with(context).load(file.getAbsolutePath()).into(myHolder.imageView);
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, video_view.class);
                intent.putExtra("id",i);
                context.startActivity(intent);
                Toast.makeText(context,"Tap Anywhere to Play/Pause/Resume Video",Toast.LENGTH_LONG).show();
            }
        });
        myHolder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, "/x/Videos/" plus "v.mp4" gives "/x/Videos/v.mp4". Any exception
                // from the copy shows "UnSuccess".
                File destFile = new File(VIDEOS_PATH  + file.getName());
                try {
                    Classes.CopyAndSaveFiles_videos(file, destFile, context);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(context, "UnSuccess", Toast.LENGTH_SHORT).show();

                }


            }

        });

        myHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 7.0 and later reject file Uris passed to other apps, so a FileProvider
                // content Uri with the app's provider authority is used there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Classes.videos_share(context, Uri.fromFile(file));
                }else{
                    Uri contentUri = FileProvider.getUriForFile(context, "com.melvaria.whatsappstatussaver.provider",file);
                    Classes.videos_share(context,contentUri);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return videos_data.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageButton save, share;
        ImageView imageView;


        MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            save = itemView.findViewById(R.id.Save);
            share = itemView.findViewById(R.id.Share);


        }
    }
    /**
     * The original is deleted only when the copy to the temp folder did not throw, but the row
     * leaves the list either way. position must be a valid index in videos_data.
     */
    public void removeItem(int position,File file) {
        videos_data.remove(position);
        File destFile = new File(VIDEOS_TEMP_LOCATION  + file.getName());
        try {
            Classes.copyFileUsingChannel_Temp_Files(file, destFile, context);
            file.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        // The full refresh after the removal notice rebinds every row, so the click listeners
        // capture the shifted positions.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the video back from the temp folder to the statuses folder, leaving the temp copy.
     * position must lie between 0 and the list size for the insert.
     */
    public void restoreItem(File file, int position) {

        File sourceFile = new File(VIDEOS_TEMP_LOCATION+ file.getName());
        File destFile = new File(VIDEOS_LOCATION  + file.getName());

        try {
            Classes.copyFileUsingChannel_Temp_Files(sourceFile,destFile, context);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        // Shown again only when its file is back, or was never deleted.
        if (destFile.exists()) {
            videos_data.add(position, file);
        }

        notifyItemInserted(position);
        notifyDataSetChanged();
    }

}
