/*
 * Robolectric test that each settings seek bar stores its value, shows it through its hint
 * formatter and sends one service reload per drag. drag sets the progress and then calls start and
 * stop tracking on the bar's own listener, as a touch would.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.dalnoria.support.widget.HintSeekBar;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each seek bar stores its value under its key, shows it in its hint and reloads the service. */
@RunWith(RobolectricTestRunner.class)
public class CoreSeekBarsTest extends CoreTestSupport {

    private static String drag(MainActivity a, int id, int progress) {
        HintSeekBar bar = a.findViewById(id);
        bar.setProgress(progress);
        // The listener comes from the shadow so the calls reach the one the screen installed, and
        // the stop call is what stores the value and reloads.
        SeekBar.OnSeekBarChangeListener l = shadowOf((SeekBar) bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
        // Returns the hint text for this progress so the caller can check the displayed value.
        return bar.hintFormatter.format(progress);
    }

    @Test
    public void storedHintedAndReloaded() {
        MainActivity a = start();
        int before = reloads();
        // Each bar maps progress its own way: size 10 shows 40, fade 25 shows 35, offset 60 stays
        // 60 and sensibility 35 shows 350.
        assertEquals("40", drag(a, R.id.settings_seekbar_customsize, 10));
        assertEquals("35", drag(a, R.id.settings_seekbar_customfade, 25));
        assertEquals("60", drag(a, R.id.settings_seekbar_customoffset, 60));
        assertEquals("350", drag(a, R.id.settings_seekbar_sensibility, 35));
        assertEquals(before + 4, reloads());

        AppSettings stored = new AppSettings(app);
        // Stored values equal the hint values, not raw progress, and the live settings object on
        // the activity is updated too.
        assertEquals(40, stored.circleSize);
        assertEquals(35, stored.customFade);
        assertEquals(60, stored.offsetPercent);
        assertEquals(350, stored.swipeTime);
        assertEquals(350, a.settings.swipeTime);
    }
}
