/*
 * Drives the game activity through Robolectric and then checks static game state. It covers the
 * globals set by the first frame, the suspended flag as window focus changes, the alarms scheduled
 * on suspend and the bonus granted on return. Expected values are read before acting, since the
 * frame run inside startGame changes them.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game starts as Android starts it and runs its first frame. Later frames are driven by hand
 * with the game's suspended flag (GameConfig.suspended) set, so that GameApp.update skips
 * the package check; the frame loop itself is stopped and never reaches that check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AppCoreTest {

    static ActivityController<CerberusGame> startGame() {
        // setup takes the activity through its start-up, during which the first frame runs;
        // loop(false) then halts the frame loop.
        ActivityController<CerberusGame> game = Robolectric.buildActivity(CerberusGame.class).setup();
        ((ActivityProvider) AbstractRuntime.instance()).loop(false);
        return game;
    }

    /** Where the loading screen's spinner stands after one more drawn frame. */
    static int spinnerAfterAFrame() {
        // Mirrors one frame's spinner step: five degrees down, wrapping to 360 below zero, so 90
        // becomes 85 and 3 becomes 360; call it before that frame runs.
        return Globals.loadingAngle - 5 < 0 ? 360 : Globals.loadingAngle - 5;
    }

    static GameApp app() {
        return (GameApp) GameClock.app;
    }

    @After
    public void resumeFlag() {
        GameConfig.suspended = false;
    }

    @Test
    public void startReachesInitializeAndTheLoadingScreen() {
        // Read before startGame, whose first frame moves the spinner.
        int spinner = spinnerAfterAFrame();
        startGame();
        // startGame created the app and registered its delegate with the runtime.
        assertTrue(GameClock.app instanceof GameApp);
        assertSame(GameClock.delegate, AbstractRuntime.instance().getSink());
        // The first frame ran GameApp.initialize: splash image, strings in English.
        assertEquals("logomain.png", Globals.splashImage);
        assertEquals("GAMES", GameStrings.gamesLabel);
        // ... and drew the loading screen once, turning its spinner.
        assertTrue(app().director.keepRendering);
        assertEquals(spinner, Globals.loadingAngle);
    }

    @Test
    public void aReminderOpenedAfterASuspendStartsAGameThatLoads() {
        startGame().get().onWindowFocusChanged(false);
        assertTrue(GameConfig.suspended);
        // The reminder's intent starts a new game in the same process: it draws its loading
        // screen, turning the spinner, and then loads.
        int spinner = spinnerAfterAFrame();
        startGame();
        assertFalse(GameConfig.suspended);
        assertEquals(spinner, Globals.loadingAngle);
        GameConfig.suspended = true;
        app().onUpdate();
        // The new game's keepRendering is off after a single manual update.
        assertFalse(app().director.keepRendering);
    }

    @Test
    public void suspendSchedulesRemindersAndResumeGrantsTheOfflineBonus() {
        ActivityController<CerberusGame> game = startGame();
        GameApp screen = app();
        GameConfig.suspended = true;
        screen.onUpdate();
        // The first manual update already ends keepRendering, so the steps below start past the
        // loading screen.
        assertFalse(screen.director.keepRendering);
        GameConfig.suspended = false;
        AlarmManager alarms = (AlarmManager) game.get().getSystemService(Context.ALARM_SERVICE);

        game.get().onWindowFocusChanged(false);
        assertTrue(GameConfig.suspended);
        // Losing focus schedules exactly three alarms.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // Back three hours after the last save.
        GameConfig.gameSession.lastSeenTime -= 3 * 3600;
        // Read after lastSeenTime moves back 10800 seconds, so only the update's change shows in
        // the comparison.
        float diamonds = GameConfig.gameSession.diamonds;
        game.get().onWindowFocusChanged(true);
        ((ActivityProvider) AbstractRuntime.instance()).loop(false);
        assertFalse(GameConfig.suspended);
        GameConfig.suspended = true;
        screen.onUpdate();
        // Coming back cancels all three alarms, and three hours away adds exactly three diamonds
        // and shows the notice.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(diamonds + 3, GameConfig.gameSession.diamonds, 0f);
        assertFalse(screen.director.freeDiamondNotice.hidden);
    }
}
