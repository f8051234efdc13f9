/*
 * Toggle button usable from layouts: the two-argument constructor is the one inflation calls, and
 * the one-argument form delegates to it.
 */
package com.dalnoria.myapptorch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TorchToggleButton extends ToggleButton {
    public TorchToggleButton(Context context) {
        this(context, null);
    }

    public TorchToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
