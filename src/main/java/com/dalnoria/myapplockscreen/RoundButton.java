/*
 * Pill-shaped button with white 14 dp text whose background changes color while pressed.
 */
package com.dalnoria.myapplockscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

final class RoundButton extends Button {
	public RoundButton(LockScreenActivity activity, Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

		GradientDrawable normal = new GradientDrawable();
		// Alpha byte 0xe6 (230 of 255) leaves both colors slightly translucent.
		normal.setColor(0xe62b2e33);
		// A radius far larger than any button height gives fully rounded ends.
		normal.setCornerRadius(9999);
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(0xe603a9f4);
		pressed.setCornerRadius(9999);
		StateListDrawable drawable = new StateListDrawable();
		drawable.setExitFadeDuration(100);
		// StateListDrawable uses the first matching entry and EMPTY_STATE_SET matches every state,
		// so the pressed entry must be added first.
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.EMPTY_STATE_SET, normal);
		setBackgroundDrawable(drawable);
	}
}
