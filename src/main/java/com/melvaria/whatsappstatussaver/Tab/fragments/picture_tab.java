/*
 * Fragment that shows the pictures in the status folder as a three-column grid through
 * picture_tab_adapter. The file list is read once, when the fragment object is built, and that
 * same list is handed to the adapter each time onCreateView runs. Files added to the folder later
 * are not in the grid until a new fragment instance is created.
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
import com.melvaria.whatsappstatussaver.Tab.Adapters.picture_tab_adapter;

import java.io.File;
import java.util.ArrayList;

public class picture_tab extends Fragment {

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    picture_tab_adapter p_adapter;

    private static String PICTURES_LOCATION = "sdcard/WhatsApp Status/Status Pictures";

    /**
     * Filled at construction, before any view exists; a recreated view reuses this same list.
     */
    public ArrayList<File> pictures_data = new ArrayList<>(list.get_pictures(new File(PICTURES_LOCATION)));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recyclerview,container,false);

        // The grid shows three items per row.
        int numberOfColumns = 3;

        recyclerView = view.findViewById(R.id.recyclerview);
        // A new GridLayoutManager is built every time the view is created, so the grid layout does
        // not carry over between views.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),numberOfColumns));
        p_adapter = new picture_tab_adapter(getContext(), pictures_data);
        recyclerView.setAdapter(p_adapter);

        return view;
    }
}
