/*
 * Implements RecyclerView.OnItemTouchListener with no behaviour of its own, which subclasses can
 * override one method at a time.
 */
package com.nordadex.ptt.ui.adapter.recylistener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public  class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Because this returns false, RecyclerView never routes the gesture to onTouchEvent below,
        // and the list and its items get every touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
