package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.airbnb.lottie.LottieAnimationView;

/**
 * For the stand-in art: a button that shows by its image alone, which is a plain shape here, shows its
 * contentDescription as a word over the image. An image resource that has a string of the same name (a state,
 * such as ic_video_pause) brings its word with it. It is a LottieAnimationView so that the browser's animated
 * download button gets a word too; with no animation it is a plain ImageView.
 */
public class LabelImageView extends LottieAnimationView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Looks up a string with the same entry name as the image; 0 means there is none, and the
        // current description stays.
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        if (word != 0) {
            setContentDescription(getResources().getText(word));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No description means the plain image is drawn with no word.
        if (getContentDescription() == null) {
            return;
        }
        String word = getContentDescription().toString();
        // The size is reset to 12sp on every draw, so shrinking never compounds.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // The word may take 80% of the width. Example: width 100px gives 80px of room; a 120px
        // word is scaled by 80/120 to two thirds of its size.
        float room = getWidth() * 0.8f;
        float width = paint.measureText(word);
        if (width > room) {
            paint.setTextSize(paint.getTextSize() * room / width);
        }
        // The baseline that centers the text vertically. Example: height 100, ascent -10, descent
        // 3 gives (100 + 10 - 3) / 2 = 53.5.
        canvas.drawText(word, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
