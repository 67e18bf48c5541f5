package com.ms.basepack.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose look follows its state (enabled, pressed) through its background selector.
 */
public class StateButton extends AppCompatButton {

    /**
     * Adds no behaviour to AppCompatButton; the two constructors let it be made in code and
     * inflated from XML with attributes.
     */
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
