/*
 * Builds one tab label as a centered, black 14sp TextView with a selectable background, sized to
 * share a horizontal row equally with its siblings.
 */
package com.dalnoria.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

final class TabLabelView extends TextView {
  /**
   * Tab position passed in by the creator, readable within the package.
   */
  final int index;

  public TabLabelView(Context context, CharSequence label, int index) {
    super(context);

    this.index = index;

    setTextColor(Color.BLACK);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    setText(label);
    setGravity(Gravity.CENTER);
    setBackgroundResource(R.drawable.selectable_item_backgound);
    // Width 0 with weight 1 splits the row evenly, so four labels each take a quarter.
    setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
  }
}
