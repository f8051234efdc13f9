/*
 * Formats a label by adding 30 to the given index, so index 0 shows "30", which matches the
 * minimum size stored by CircleSizeSeekBarListener.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.support.widget.ValueFormatter;

final class Plus30LabelFormatter implements ValueFormatter{
    Plus30LabelFormatter(MainActivity activity){

    }
    @Override
    public final String format(int index) {
        return String.valueOf(index + 30);
    }
}
