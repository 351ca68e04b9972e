package com.melletra.videodownloader.hdvideodownloader.utils;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** while attached to a RecyclerView, it takes the list's touches, so the list can't be scrolled */
public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
