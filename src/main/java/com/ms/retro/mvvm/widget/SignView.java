/*
 * An AppCompatEditText with only the standard constructors, so it behaves as a plain text field.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The sign written under a photo, edited in place.
 */
public class SignView extends AppCompatEditText {

    public SignView(Context context) {
        super(context);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
