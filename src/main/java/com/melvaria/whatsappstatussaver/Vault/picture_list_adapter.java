/*
 * Shows the private gallery: each User's bytes are decoded into a bitmap for a grid cell. A tap
 * starts vault_image_view with the list index in "id". A long press asks for confirmation, and Yes
 * looks up the database row by the picture's name and deletes it, then drops the entry from the
 * list and redraws the grid.
 */
package com.melvaria.whatsappstatussaver.Vault;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvaria.whatsappstatussaver.Database.DataBaseHelper;
import com.melvaria.whatsappstatussaver.Gallery.User;
import com.melvaria.whatsappstatussaver.R;
import com.melvaria.whatsappstatussaver.Vault.Pages.vault_image_view;

import java.util.ArrayList;

/**
 * Grid cells of the private gallery's pictures, decoded from their bytes; a tap opens the pager at
 * that picture, and a long press removes it from the gallery.
 */
public class picture_list_adapter extends RecyclerView.Adapter<picture_list_adapter.MyHolder> {
    private Context context;
    /**
     * The list passed in by the caller; a confirmed removal edits this same list object.
     */
    private ArrayList<User> users;

    public picture_list_adapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.grid_image, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        byte[] image = users.get(position).getImage();
        // Decodes the full bytes on the main thread at each bind. decodeByteArray returns null for
        // bytes it cannot decode, and the cell then shows no image.
        myHolder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, vault_image_view.class);
                // Passes this cell's index in the list as the pager's start page.
                intent.putExtra("id", position);
                context.startActivity(intent);
            }
        });
        myHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to remove this picture from your Private Gallery ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A new helper is made for each confirmation.
                                DataBaseHelper myDb = new DataBaseHelper(context);
                                String name = users.get(position).getName();
                                // Walks every row the name query returns and keeps the column-0 id
                                // of the last one; with no match, itemId stays -1.
                                Cursor data = myDb.getdata(name);
                                int itemId = -1;
                                while (data.moveToNext()) {
                                    itemId = data.getInt(0);
                                }
                                data.close();
                                // The id and the name are both handed to deletedata.
                                myDb.deletedata(itemId, name);
                                // The entry is removed before notifyDataSetChanged rebinds every
                                // cell, so each cell's captured position shifts down to match the
                                // shorter list.
                                users.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Picture removed from your Private Gallery", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Closes the dialog and leaves the gallery unchanged.
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                // Returning true consumes the long press, so it does not also fire the click that
                // opens the pager.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
