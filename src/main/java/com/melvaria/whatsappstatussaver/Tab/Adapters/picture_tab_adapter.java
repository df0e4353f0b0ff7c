/*
 * Binds a list of files to grid cells that load each image with Glide. A tap starts the activity
 * given by page() and passes the cell's position in "id". A subclass overrides only page() to
 * reuse the same grid for another pager.
 */
package com.melvaria.whatsappstatussaver.Tab.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvaria.whatsappstatussaver.R;
import com.melvaria.whatsappstatussaver.Tab.Pages.tab_image_view;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the saved pictures; a tap opens the pager at that picture.
 */
public class picture_tab_adapter extends RecyclerView.Adapter<picture_tab_adapter.MyHolder> {
    /**
     * Used to inflate cells, to scope Glide loads and to start the pager activity.
     */
    Context context;
    private ArrayList<File> files_data;

    public picture_tab_adapter(Context context, ArrayList<File> files_data) {
        this.context = context;
        this.files_data = files_data;
    }

    /**
     * The pager that a tap opens.
     */
    Class<?> page() {
        return tab_image_view.class;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.grid_image, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        // Loads by absolute path; Glide decodes off the main thread and replaces any earlier load
        // into the same recycled view.
        Glide.with(context).load(files_data.get(position).getAbsolutePath()).into(myHolder.imageView);
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page() is called at tap time, so an overriding subclass decides which activity
                // opens.
                Intent intent = new Intent(context, page());
                // The position captured at bind time becomes the pager's start index.
                intent.putExtra("id", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor; later changes to that list show only after a
        // notify call.
        return files_data.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
