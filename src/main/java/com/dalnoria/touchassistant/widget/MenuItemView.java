/*
 * Circular menu button that shows a Func's icon, inset inside its background, and holds that
 * Func's title as a label. It can also slide and scale toward the parent's center for the collapse
 * and expand animation. setFunc refreshes visibility, icon and label together. setOffset records
 * the distance from the center that applyProgress later uses to pull the item back.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;

public final class MenuItemView extends View {
	private Drawable icon;
	private int offsetX, offsetY; // 滑动动画

	private final Context context;

	Func func;
	public String label = "";
	public Func iconFunc;
	public boolean detailShown = false;

	public MenuItemView(RadialMenuView parent, Context context, Func func) {
		super(context);
		this.context = context;
		setFunc(func);
		if (!isInEditMode())
			setBackgroundResource(R.drawable.menubutton_background);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null) {
			int width = getWidth();
			// The inset is 26% of the width, rounded: a width of 100 gives a margin of 26, so the
			// icon covers 26..74. The width is used for both axes, which assumes a square view.
			int margin = (int) (0.26f * width + 0.5f);
			icon.setBounds(margin, margin, width - margin, width - margin);
			icon.draw(canvas);
		}
	}

	/**
	 * dynamic label, regarding to current language
	 */
	public final String getFuncLabel() {
		return FuncHelper.getFuncTitle(getContext(), iconFunc);
	}

	public final void applyProgress(float progress) {
		// At 0 the item sits back on the center, at half size and invisible. At 0.5 it is halfway
		// out, with scale 0.75 and alpha 0.5. At 1 it is in its laid-out place at full size.
		float np = (1 - progress);
		setTranslationX(-offsetX * np);
		setTranslationY(-offsetY * np);
		float scale = 0.5f + progress * 0.5f;
		setScaleX(scale);
		setScaleY(scale);
		setAlpha(progress);
	}

	public final void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	void setIcon(Drawable icon) {
		this.icon = icon;
		invalidate();
	}

	public final void setFunc(Func func) {
		// A null func leaves everything unchanged. An empty func hides the item with GONE.
		if ((this.func = func) != null) {
			setVisibility(FuncHelper.isEmptyFunc(func) ? GONE : VISIBLE);
			setIcon(FuncHelper.getFuncIcon(context, func));
			label = FuncHelper.getFuncTitle(context, func);
		}
	}
}
