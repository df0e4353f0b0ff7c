/*
 * Shows, in a three-column grid, the files that list.get_gif returns for the WhatsApp .Statuses
 * folder on emulated storage, using gif_fragment_adapter. The folder is scanned again each time
 * the view is created, so a recreated view picks up newly arrived files.
 */
package com.melvaria.whatsappstatussaver.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvaria.whatsappstatussaver.Adapters.gif_fragment_adapter;
import com.melvaria.whatsappstatussaver.Data.list;
import com.melvaria.whatsappstatussaver.R;

import java.io.File;

public class gif_fragment extends Fragment {
    private static final String GIF_LOCATION = "/storage/emulated/0/WhatsApp/Media/.Statuses";
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recyclerview,container,false);
        recyclerView = view.findViewById(R.id.recyclerview);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change the
        // RecyclerView's own size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(),3));
        // The file list is built here on every onCreateView and is not kept in a field, so nothing
        // outside this call refers to it.
        gif_fragment_adapter adapter = new gif_fragment_adapter(getContext(),list.get_gif(new File(GIF_LOCATION)));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
