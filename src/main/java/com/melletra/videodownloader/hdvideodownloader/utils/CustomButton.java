package com.melletra.videodownloader.hdvideodownloader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.melletra.videodownloader.hdvideodownloader.R;

/**
 * Every instance gets the rounded_button background and black text. These are set after the XML
 * attributes are applied, so they override any background or text color given in layout.
 */
public class CustomButton extends AppCompatButton {

    @SuppressLint("UseCompatLoadingForDrawables")
    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackground(getResources().getDrawable(R.drawable.rounded_button));
        setTextColor(Color.BLACK);
    }
}
