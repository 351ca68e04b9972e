package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.MediaContentImpl;

/** Stand-in for Google Mobile Ads' native-ad MediaView. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both setters ignore their argument here; the SDK view applies them.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(MediaContentImpl mediaContent) {
    }
}
