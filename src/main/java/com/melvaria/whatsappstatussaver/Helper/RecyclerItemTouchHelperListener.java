/*
 * Receives a finished swipe with its holder, direction and adapter position.
 */
package com.melvaria.whatsappstatussaver.Helper;

import android.support.v7.widget.RecyclerView;

public interface RecyclerItemTouchHelperListener {
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
}
