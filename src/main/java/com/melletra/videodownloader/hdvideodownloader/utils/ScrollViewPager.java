/*
 * Drives page turns with a self-reposting Runnable on the view's message queue. startAutoScroll
 * schedules it after interval, and each run moves one page and schedules the next. Touch handling
 * cancels it on down and reschedules it on up or cancel.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns its page every interval, back to the first after the last when cycling,
 * and waits while it is touched.
 */
public class ScrollViewPager extends ViewPager {
    private long interval = 3000;
    private boolean cycle;
    private boolean stopScrollWhenTouch;
    private boolean autoScroll;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            int next = getCurrentItem() + 1;
            // With 3 pages at item 2, next is 3: without cycle the runnable returns without
            // reposting and scrolling stops, with cycle it wraps to 0; an adapter-less pager
            // counts 0 pages.
            if (next >= count) {
                if (!cycle) return;
                next = 0;
            }
            setCurrentItem(next, true);
            postDelayed(this, interval);
        }
    };

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated starts from stacking several runnables that would turn
        // pages faster.
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll && stopScrollWhenTouch) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Reposting waits a full interval after the finger lifts, not what remained of the
                // earlier wait.
                postDelayed(turnPage, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
