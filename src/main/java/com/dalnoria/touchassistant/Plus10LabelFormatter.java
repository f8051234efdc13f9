/*
 * Formats a label by adding 10 to the given index, so index 0 shows "10" and index 5 shows "15".
 */
package com.dalnoria.touchassistant;

import com.dalnoria.support.widget.ValueFormatter;

final class Plus10LabelFormatter implements ValueFormatter{
    Plus10LabelFormatter(MainActivity activity){

    }
    @Override
    public final String format(int index) {
        return String.valueOf(index+10);
    }
}
