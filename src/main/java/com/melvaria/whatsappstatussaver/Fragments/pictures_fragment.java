/*
 * Shows the files that list.get_pictures returns for the WhatsApp .Statuses folder in a
 * three-column grid. A left swipe asks the adapter to remove an item, and a snackbar offers UNDO.
 * The file list is built when the fragment instance is constructed, then handed to
 * picture_fragment_adapter together with the PICTURES_PATH folder. Swipes reach onSwiped through
 * RecyclerItemTouchHelper, with this fragment as its listener.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvaria.whatsappstatussaver.Adapters.picture_fragment_adapter;
import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.Helper.RecyclerItemTouchHelper;
import com.melvaria.whatsappstatussaver.Helper.RecyclerItemTouchHelperListener;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class pictures_fragment extends Fragment implements RecyclerItemTouchHelperListener {
    /**
     * The folder that is scanned for entries; PICTURES_PATH below is a separate folder passed to
     * the adapter.
     */
    private static final String PICTURES_LOCATION = "sdcard/WhatsApp/Media/.Statuses";
    private static String PICTURES_PATH= "sdcard/WhatsApp Status/Status Pictures/";
    RecyclerView recyclerView;
    picture_fragment_adapter p_adapter;
    GridLayoutManager layoutManager;

    View view;
    /**
     * Filled when the fragment instance is built, before any view exists. So it reflects the
     * folder at construction time, not at each onCreateView.
     */
    public ArrayList<File> pictures_data =new ArrayList<>(list.get_pictures(new File(PICTURES_LOCATION)));


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        Log.d("pc_data", "onCreateView: "+pictures_data);


        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        // The adapter receives the same list object that onSwiped indexes into, plus the
        // PICTURES_PATH folder.
        p_adapter = new picture_fragment_adapter(getContext(), pictures_data,PICTURES_PATH);
        recyclerView.setAdapter(p_adapter);
        if(pictures_data.isEmpty()){
        }

//listener
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        // Attaching the helper with this fragment as listener routes swipes to onSwiped; LEFT is
        // the only direction passed.
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        return view;

    }
    private void addItem() {

        pictures_data = new ArrayList<>(list.get_pictures(new File(PICTURES_LOCATION)));
        p_adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only the adapter's MyHolder rows are handled; any other holder type is ignored.
        if(viewHolder instanceof picture_fragment_adapter.MyHolder){

            // The file is read before removeItem runs, while the adapter position still points at
            // it. The file and the index are kept final so the UNDO click can pass them back to
            // restoreItem.
            final File deletedItem = pictures_data.get(viewHolder.getAdapterPosition());

            final int deletedIndex =viewHolder.getAdapterPosition();
            p_adapter.removeItem(deletedIndex,deletedItem);
            // Redraws the whole grid rather than a single item.
            p_adapter.notifyDataSetChanged();
            Snackbar snackbar = Snackbar.make(recyclerView,"Deleted Successfully",Snackbar.LENGTH_LONG);

            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the same file back at its old index. This is only possible while the
                    // snackbar, shown for LENGTH_LONG, is still visible.
                    p_adapter.restoreItem(deletedItem,deletedIndex);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

        }
    }
}
