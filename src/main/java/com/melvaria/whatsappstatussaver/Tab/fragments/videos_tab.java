/*
 * Fragment that shows the videos in the status folder as a three-column grid through
 * videos_tab_adapter. Unlike the picture tab, the adapter gets a list fetched from the folder each
 * time onCreateView runs, so rebuilding the view picks up the folder's current contents. The
 * videos_data field, filled at construction, is not the list the grid shows.
 */
package com.melvaria.whatsappstatussaver.Tab.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;
import com.melvaria.whatsappstatussaver.Tab.Adapters.videos_tab_adapter;

import java.io.File;
import java.util.ArrayList;

public class videos_tab extends Fragment {
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    videos_tab_adapter v_adapter;
    private static String VIDEOS_LOCATION = "sdcard/WhatsApp Status/Status Videos";
    public ArrayList<File> videos_data = new ArrayList<>(list.get_videos(new File(VIDEOS_LOCATION)));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recyclerview,container,false);

        int numberOfColumns = 3;

        recyclerView = view.findViewById(R.id.recyclerview);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),numberOfColumns));
        // The folder is scanned again here, separately from the videos_data field.
        v_adapter = new videos_tab_adapter(getContext(),list.get_videos(new File(VIDEOS_LOCATION)));
        recyclerView.setAdapter(v_adapter);

        return view;
    }
}
