/*
 * Maps progress t to 1 + (t - 1)^5: 0 at t = 0, rising fast, then easing into 1.
 */
package com.dalnoria.touchassistant.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		float f = input - 1.0f;
		return 1.0f + f * (f * f * f * f);
	}
}
