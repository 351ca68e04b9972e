package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** a panel that opens and closes, sliding when asked to animate */
public class ExpandLayout extends FrameLayout {
    /**
     * Starts open, matching a view that is visible when inflated.
     */
    private boolean expanded = true;

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand(boolean animate) {
        expanded = true;
        animate().cancel(); // a collapse still sliding out does not hide the panel at its end
        setVisibility(VISIBLE);
        if (animate) {
            // Starts one full height down and slides up over 300 ms. Before layout the height is
            // 0, so there is no slide.
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(300).start();
        } else {
            setTranslationY(0);
        }
    }

    public void collapse(boolean animate) {
        // The flag changes at once, but an animated collapse hides the view only when its slide
        // ends.
        expanded = false;
        if (animate) {
            animate().translationY(getHeight()).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
        } else {
            setVisibility(GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
