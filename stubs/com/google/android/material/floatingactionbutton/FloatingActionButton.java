package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Material library's floating action button (not served here): a Button. */
public class FloatingActionButton extends Button {
    /**
     * Material's FloatingActionButton is an ImageButton, but this stub is a plain Button.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
