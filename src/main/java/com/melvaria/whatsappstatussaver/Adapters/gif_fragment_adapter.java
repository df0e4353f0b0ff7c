/*
 * Shows GIF files in a grid. Each tile inflates grid_layout, and when a tile is bound Glide loads
 * the file at that position, by its absolute path, into the tile's image view. The list is held by
 * reference, so the item count follows whatever the caller's list contains. The tile's lock, save
 * and share buttons are looked up in the holder but get no handlers here.
 */
package com.melvaria.whatsappstatussaver.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class gif_fragment_adapter extends RecyclerView.Adapter<gif_fragment_adapter.MyHolder> {
    private Context context;
    private ArrayList<File> gif_data;
    private static String GIF_PATH = "/storage/emulated/0/WhatsApp Status/GIF/";
    public gif_fragment_adapter(Context context,ArrayList<File> gif_data) {

        this.context = context;
        this.gif_data = gif_data;


    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        // Inflating against the parent with attachToRoot false keeps the root's XML layout
        // parameters and leaves attaching the view to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.grid_layout, viewGroup,false);


        return new gif_fragment_adapter.MyHolder(v);
    }

    @Override
    public void onBindViewHolder(gif_fragment_adapter.MyHolder myHolder, int i) {
        File file = gif_data.get(i);
        Glide.with(context).load(file.getAbsolutePath()).into(myHolder.imageView);

    }

    @Override
    public int getItemCount() {
        return gif_data.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageButton lock, save, share;
        ImageView imageView;


        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            lock = itemView.findViewById(R.id.Lock);
            save = itemView.findViewById(R.id.Save);
            share = itemView.findViewById(R.id.Share);


        }
    }
}
