/*
 * Shows the files that list.get_videos returns for the WhatsApp .Statuses folder in a three-column
 * grid, through video_fragment_adapter. A left swipe removes an item, with UNDO on a snackbar. The
 * list is built when the fragment instance is constructed and is shared with the adapter, which
 * also receives the VIDEOS_PATH folder. Swipes arrive in onSwiped because this fragment is the
 * RecyclerItemTouchHelper listener.
 */
package com.melvaria.whatsappstatussaver.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvaria.whatsappstatussaver.Adapters.video_fragment_adapter;
import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.Helper.RecyclerItemTouchHelper;
import com.melvaria.whatsappstatussaver.Helper.RecyclerItemTouchHelperListener;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class videos_fragment extends Fragment implements RecyclerItemTouchHelperListener {
    /**
     * This is the same folder the pictures tab scans; list.get_videos decides which of its entries
     * appear here.
     */
    private static final String VIDEOS_LOCATION = "sdcard/WhatsApp/Media/.Statuses";
    private static String VIDEOS_PATH = "sdcard/WhatsApp Status/Status Videos/";
    video_fragment_adapter v_adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Built once per fragment instance, so a recreated view reuses this list rather than
     * rescanning the folder.
     */
    public ArrayList<File> videos_data= new ArrayList<>(list.get_videos(new File(VIDEOS_LOCATION)));
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_recyclerview,container,false);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(),3));
        v_adapter = new video_fragment_adapter (getContext(),videos_data,VIDEOS_PATH);
        recyclerView.setAdapter(v_adapter);

        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        // Passing this fragment as listener routes swipes to onSwiped; LEFT is the only direction
        // given.
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        return view;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if(viewHolder instanceof video_fragment_adapter.MyHolder){

            // The file is taken from the list before removeItem runs, so the index still refers to
            // it. Both values stay final for the UNDO action.
            final File deletedItem = videos_data.get(viewHolder.getAdapterPosition());

            final int deletedIndex =viewHolder.getAdapterPosition();
            v_adapter.removeItem(deletedIndex,deletedItem);
            v_adapter.notifyDataSetChanged();
            Snackbar snackbar = Snackbar.make(recyclerView,"Deleted Successfully",Snackbar.LENGTH_LONG);

            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reinserts the removed file at its former index while the snackbar is still
                    // shown.
                    v_adapter.restoreItem(deletedItem,deletedIndex);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

        }
    }
}
