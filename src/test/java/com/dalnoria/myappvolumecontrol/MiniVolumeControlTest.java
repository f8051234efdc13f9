/*
 * Replaces Robolectric's AudioManager shadow with one that records adjustSuggestedStreamVolume.
 * Opening VolumeControlActivity must call it exactly once, with no volume change, the default
 * stream and the show-UI flag, and the activity must then finish.
 */
package com.dalnoria.myappvolumecontrol;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import static org.junit.Assert.*;

/** Function 22 raises the system volume panel and the activity finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MiniVolumeControlTest.PanelAudioManager.class)
public class MiniVolumeControlTest {

    /** Robolectric's AudioManager keeps no record of this call: this one notes it. */
    @Implements(AudioManager.class)
    public static class PanelAudioManager extends ShadowAudioManager {
        /**
         * The fields are static so that they outlive the shadow instance; they also persist across
         * tests, so calls is reset before each use.
         */
        static int calls;
        static int direction;
        static int stream;
        static int flags;

        @Implementation
        protected void adjustSuggestedStreamVolume(int direction, int suggestedStreamType, int flags) {
            calls++;
            PanelAudioManager.direction = direction;
            stream = suggestedStreamType;
            PanelAudioManager.flags = flags;
        }
    }

    @Test
    public void raisesTheVolumePanelAndFinishes() {
        PanelAudioManager.calls = 0;

        VolumeControlActivity activity = Robolectric.buildActivity(VolumeControlActivity.class).setup().get();

        assertEquals(1, PanelAudioManager.calls);
        assertEquals(AudioManager.ADJUST_SAME, PanelAudioManager.direction);
        assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, PanelAudioManager.stream);
        // Only the show-UI bit is required; other flags may be set alongside it.
        assertTrue((PanelAudioManager.flags & AudioManager.FLAG_SHOW_UI) != 0);
        assertTrue(activity.isFinishing());
    }
}
