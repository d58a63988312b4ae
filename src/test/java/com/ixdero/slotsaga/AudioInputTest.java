/*
 * Feeds an InputDevice raw touch and key events between beginUpdate and endUpdate and reads them
 * back through the static Input queries. It then plays sounds through an AudioDevice whose
 * SoundPool Robolectric records.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The input device as the frame loop drives it, and sounds played through the audio device.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioInputTest {

    @Test
    public void aTouchIsHitForOneUpdateAndDownUntilReleased() {
        InputDevice device = new InputDevice().init();
        Input.setDevice(device);
        device.beginUpdate();
        // The first event here presses finger 0 at (120, 300), so both hit and down read 1 within
        // this update.
        device.touchEvent(7, 0, 120f, 300f);
        assertEquals(1, Input.touchHit(0));
        assertEquals(1, Input.touchDown(0));
        device.endUpdate();
        device.beginUpdate();
        // A hit lasts one update, while down persists until a release.
        assertEquals(0, Input.touchHit(0));
        assertEquals(1, Input.touchDown(0));
        // The next event moves finger 0, and the one after lifts it, clearing down at once.
        device.touchEvent(9, 0, 130f, 310f);
        assertEquals(130f, Input.touchX(0), 0f);
        assertEquals(310f, Input.touchY(0), 0f);
        device.touchEvent(8, 0, 130f, 310f);
        assertEquals(0, Input.touchDown(0));
        device.endUpdate();
        // the back key comes down and up at once: the next update still sees the hit
        device.keyEvent(1, 27);
        device.keyEvent(2, 27);
        device.beginUpdate();
        assertEquals(1, Input.keyHit(27));
        // Events between updates are applied at beginUpdate, so hit reads 1 though the key is
        // already up.
        assertEquals(0, Input.keyDown(27));
        device.endUpdate();
        // endUpdate clears the hit.
        assertEquals(0, Input.keyHit(27));
    }

    @Test
    public void soundsPlayOnTheirChannelAndAMissingOneIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GameController(activity, new CerberusGame.GameView(activity, null));
        GameClock.platform = AbstractRuntime.instance();
        Globals.debugLog = new DebugLog().reset();
        Globals.soundEffectsOn = true;
        AudioDevice audio = new AudioDevice();
        Audio.setDevice(audio);

        SoundPlayer scroll = new SoundPlayer().setPath("scroll");
        assertNotNull(scroll.sound);
        scroll.play(0, 1);
        // setPath adds .mp3, and the sound is read from the audio folder under the cache
        // directory.
        String file = new File(activity.getCacheDir(), "audio/scroll.mp3").getPath();
        List<ShadowSoundPool.Playback> played = shadowOf(audio.pool).getPathPlaybacks(file);
        assertEquals(1, played.size());
        // A second play argument of 1 plays it looping, which SoundPool records as loop -1,
        // forever.
        assertEquals(-1, played.get(0).loop);
        // sound effects are off: nothing more plays
        Globals.soundEffectsOn = false;
        scroll.play(1, 0);
        assertEquals(1, shadowOf(audio.pool).getPathPlaybacks(file).size());

        SoundPlayer missing = new SoundPlayer().setPath("nope");
        // Twelve plays of a sound that can't load still log its failure only once and never load
        // it.
        for (int i = 0; i < 12; i++) {
            missing.play(0, 0);
        }
        assertNull(missing.sound);
        assertEquals(1, Globals.debugLog.failures.size());
        assertEquals("Fail:nope.mp3", Globals.debugLog.failures.get(0));
    }
}
