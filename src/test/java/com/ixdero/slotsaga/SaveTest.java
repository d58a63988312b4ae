/*
 * Checks that save records survive encryption and a restart. One test encrypts a record and
 * decrypts it. The other edits the running GameConfig.gameSession, saves it, starts the game again
 * and checks that progress, diamonds, user id, language and sound settings are back. onUpdate is
 * called with GameConfig.suspended set; the @After method clears that static flag so that later
 * tests start resumed.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SaveTest {

    @After
    public void resumeFlag() {
        GameConfig.suspended = false;
    }

    @Test
    public void saveCipherRoundTripsAndAWrongKeyGivesNoText() {
        AppHelper helper = new AppHelper();
        String record = "1234,0.5,0,,0,0,0,0,0.0,0,ab12cd-0123456789-ef3456,0,es";
        String stored = helper.encrypt(record, "SAVE_KEY_PLACEHOLDER");
        // The stored text starts with a fixed marker and must not show the record's user id in
        // plain text.
        assertTrue(stored.startsWith("ZIP"));
        assertEquals(-1, stored.indexOf("ab12cd"));
        assertEquals(record, helper.decrypt(stored, "SAVE_KEY_PLACEHOLDER"));
        // A wrong key gives an empty string, not an exception or garbled text.
        assertEquals("", helper.decrypt(stored, "another key"));
    }

    @Test
    public void progressDiamondsLanguageAndSoundSurviveARestart() {
        AppCoreTest.startGame();
        GameConfig.suspended = true;
        // One app update, so that GameConfig.gameSession is in place before it is edited.
        AppCoreTest.app().onUpdate();
        // Level 6 won with two stars and open.
        String[] table = Util.split(SlotBoard.serializeProgress(), "|");
        table[6] = "2:0";
        String progress = table[0];
        for (int i = 1; i < table.length; i++) {
            progress = progress + "|" + table[i];
        }
        SlotSaveState save = GameConfig.gameSession;
        save.note = progress;
        save.levelIndex = 6;
        save.diamonds = 250;
        save.language = "es";
        save.soundEnabled = 0;
        save.musicEnabled = 0;
        save.volume = 0.3f;
        String userId = save.userId;
        // The user id has 24 characters and must come back unchanged after the restart.
        assertEquals(24, userId.length());
        save.save();

        // A restart: the new app starts resumed.
        GameConfig.suspended = false;
        // The flag is cleared before the new start, then set again so that the update that loads
        // the save can run.
        AppCoreTest.startGame();
        GameConfig.suspended = true;
        AppCoreTest.app().onUpdate();
        SlotSaveState loaded = GameConfig.gameSession;
        assertEquals(6, loaded.levelIndex);
        assertEquals(6, SlotBoard.playingLevel);
        assertEquals(progress, SlotBoard.serializeProgress());
        assertEquals(250f, loaded.diamonds, 0f);
        assertEquals(userId, loaded.userId);
        assertEquals("es", GameStrings.language);
        // The loaded language also switches the labels, not only the language setting.
        assertEquals("JUEGOS", GameStrings.gamesLabel);
        assertFalse(Globals.soundEffectsOn);
        assertFalse(Globals.backgroundMusicOn);
        assertEquals(0.3f, Globals.masterVolume, 0f);
    }
}
