/*
 * Walks the game's screens by simulated touches and checks which panels are hidden and which
 * shared static state (SlotBoard, GameConfig, Globals, GameStrings) has changed. The helpers build
 * on one another: touch sends a raw event, input runs one update, draw renders one frame, tap does
 * a press and a release and then a frame, and tapIn moves a point by a panel's position and
 * scroll. Each test starts from a reset progress table. A test sets the session fields it needs,
 * such as levelIndex or diamonds, before it taps.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Drives the screens behind the package check: the game is started (its first frame runs during
 * set-up), loading is marked done, and each frame is then run here by hand (draw, input, end of
 * update), never through the frame loop. Touches are in design units (a 480x800 screen gives a
 * scale of 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScreensTest {

    private ActivityController<CerberusGame> game;
    private Director director;

    @Before
    public void start() {
        game = Robolectric.buildActivity(CerberusGame.class).setup();
        // The app and its director exist only once setup() has run the first frame, so they are
        // read after it.
        director = ((GameApp) GameClock.app).director;
        // what the end of loading does on a fresh install
        SlotBoard.resetProgress();
        // Clearing this flag ends the loading screen, so the menu can take taps.
        director.keepRendering = false;
        // a first update and frame, so that no tap below waits on first-use work
        input();
        draw();
    }

    /** One update: the input chain, then the end of the update (hit counts cleared). */
    private void input() {
        director.handleInput();
        // Without this, the hit counts of a tap would still be set at the next update and could
        // act twice.
        GameClock.delegate.inputDevice.endUpdate();
    }

    private void draw() {
        // director.update draws, so it must sit between beginRender and endRender.
        Graphics.beginRender();
        director.update();
        Graphics.endRender();
    }

    private void touch(int action, float x, float y) {
        // Event and down times are 0. With a scale of 1 the coordinates go through unchanged.
        game.get().view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A press and a release in two updates (a tap must be released within Globals.tapTime ms,
     * and the clock is the real one), an update with no touch, then a drawn frame.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        input();
        touch(MotionEvent.ACTION_UP, x, y);
        input();
        // An update with no touch, so that the release is seen before the frame.
        input();
        draw();
    }

    /** Taps a point given in the coordinates of a full-screen panel, wherever it has scrolled. */
    private void tapIn(ReelSprite panel, float x, float y) {
        // The panel's position plus its scroll offset, so a point on the panel is hit however far
        // it has scrolled.
        tap(panel.x + panel.posX + x, panel.y + panel.posY + y);
    }

    private void updates(int count) {
        for (int i = 0; i < count; i++) {
            input();
        }
    }

    private void play() {
        // In the menu panel, (0,100) is the play button.
        tapIn(director.menuPanel, 0, 100);
    }

    /** Play on a first game; the level intro, which opens 300 ms after the start, is left out. */
    private void playFirstLevel() {
        // levelIndex 0 marks a first game, and play then opens the board directly; the tests that
        // use 3 reach the level groups instead.
        GameConfig.gameSession.levelIndex = 0;
        play();
        SlotBoard.introPending = false;
    }

    @Test
    public void playLeadsToTheFirstLevelOnAFirstGame() {
        GameConfig.gameSession.levelIndex = 0;
        play();
        assertFalse(director.boardPanel.hidden);
        assertFalse(director.hudPanel.hidden);
        // the menu is not left drawn under the game
        assertTrue(director.menuPanel.hidden);
        assertTrue(director.levelListPanel.hidden);
    }

    @Test
    public void groupsLeadToTheirListAndALockedLevelDoesNotOpen() {
        GameConfig.gameSession.levelIndex = 3;
        play();
        assertTrue(director.menuPanel.hidden);
        assertFalse(director.levelGroupPanel.hidden);
        assertFalse(director.backPanel.hidden);
        // The grid is given 50 updates before it is tapped.
        updates(50);
        // group 1, the first tile of the scrolling grid
        tapIn(director.levelGroupPanel, -680, -150);
        assertTrue(director.levelGroupPanel.hidden);
        assertFalse(director.levelListPanel.hidden);
        updates(50);
        // level 2 (second cell of the first column) is locked on a fresh install
        tapIn(director.levelListPanel, -450, -220);
        assertFalse(director.levelListPanel.hidden);
        assertTrue(director.boardPanel.hidden);
        // level 1 is open
        tapIn(director.levelListPanel, -450, -290);
        assertTrue(director.levelListPanel.hidden);
        assertFalse(director.boardPanel.hidden);
        // Levels count from 0 here, so level 1 is 0.
        assertEquals(0, SlotBoard.currentLevel);
    }

    @Test
    public void backButtonLeadsFromTheLevelGroupsToTheMenu() {
        GameConfig.gameSession.levelIndex = 3;
        play();
        // The back button sits at its panel's own position.
        tap(director.backPanel.x, director.backPanel.y);
        assertTrue(director.levelGroupPanel.hidden);
        assertTrue(director.backPanel.hidden);
        assertFalse(director.menuPanel.hidden);
    }

    @Test
    public void hudSpinStartsASpin() {
        playFirstLevel();
        int spins = SlotBoard.losingSpins;
        tapIn(director.hudPanel, 155, 360);
        // One spin is counted by losingSpins going up by one.
        assertEquals(spins + 1, SlotBoard.losingSpins);
        assertTrue(SlotBoard.turnAvailable);
    }

    @Test
    public void homeOpensTheAbandonDialogAndYesReturnsToTheMenu() {
        playFirstLevel();
        tapIn(director.hudPanel, -195, 360);
        // The dialog is shown only after one more update.
        input();
        assertFalse(director.abandonDialog.hidden);
        // The yes button, 20 left of and 80 below the dialog's position.
        tap(director.abandonDialog.x - 20, director.abandonDialog.y + 80);
        assertFalse(director.menuPanel.hidden);
        assertTrue(director.boardPanel.hidden);
        assertTrue(director.hudPanel.hidden);
    }

    @Test
    public void theBackKeyClosesAnOpenDialog() {
        playFirstLevel();
        tapIn(director.hudPanel, -195, 360);
        input();
        assertFalse(director.abandonDialog.hidden);
        game.get().onBackPressed();
        // The back key is only acted on during the next update.
        input();
        assertTrue(director.abandonDialog.hidden);
        // the game stays
        assertFalse(director.boardPanel.hidden);
    }

    @Test
    public void addMoneySpendsDiamondsOrOpensTheShop() {
        playFirstLevel();
        // Exactly 1 diamond, so the first row (1 diamond for 2000 credits) uses them all: 1
        // becomes 0 and the credits rise by 2000.
        GameConfig.gameSession.diamonds = 1.0f;
        int bet = SlotBoard.credits;
        // money in the top bar, then the first row (1 diamond for 2000)
        tapIn(director.hudPanel, 25, -300);
        assertFalse(director.addMoneyDialog.hidden);
        tap(240, 390);
        assertEquals(0.0f, GameConfig.gameSession.diamonds, 0.0f);
        assertEquals(bet + 2000, SlotBoard.credits);
        assertTrue(director.purchaseDialog.hidden);
        // no diamond left: the shop opens instead
        tapIn(director.hudPanel, 25, -300);
        tap(240, 390);
        // With 0 diamonds the same row must leave the credits alone.
        assertEquals(bet + 2000, SlotBoard.credits);
        assertFalse(director.purchaseDialog.hidden);
        // buying the first pack asks for diamond100 and closes the shop
        tapIn(director.purchaseDialog, 0, -20);
        assertEquals(1, GameConfig.packToBuy);
        assertTrue(director.purchaseDialog.hidden);
    }

    /** Slides the settings strip in with the "..." tab at the left edge, then taps one of its buttons. */
    private void tapInSettings(TextLabel button) {
        MenuPanel menu = director.menuPanel;
        // The tab at (15,760), then 30 updates for the strip to slide fully in to x 0.
        tap(15, 760);
        updates(30);
        assertEquals(0.0f, menu.settingsScreen.x, 0.0f);
        // Button x inside the strip plus the strip's own x, at row y 360.
        tapIn(menu, menu.settingsScreen.x + button.x, 360);
    }

    @Test
    public void theSoundButtonInSettingsTurnsEffectsOff() {
        Globals.soundEffectsOn = true;
        tapInSettings(director.menuPanel.settingsScreen.soundButton);
        assertFalse(Globals.soundEffectsOn);
        assertEquals(0, GameConfig.gameSession.soundEnabled);
    }

    @Test
    public void theMusicButtonInSettingsMutesAndRestoresTheMusic() {
        TextLabel music = director.menuPanel.settingsScreen.musicButton;
        Globals.backgroundMusicOn = true;
        Globals.masterVolume = 0.5f;
        tapInSettings(music);
        // Muting sets the music volume to 0; the second tap restores masterVolume, here 0.5.
        assertEquals(0.0f, Audio.device.musicVolume, 0.0f);
        updates(30);
        tapIn(director.menuPanel, director.menuPanel.settingsScreen.x + music.x, 360);
        assertEquals(0.5f, Audio.device.musicVolume, 0.0f);
    }

    private String openedAddress() {
        // Each call takes the next activity started, so every check sees the page opened by the
        // tap just before it.
        return shadowOf(game.get()).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateAndPrivacyLinksOpenTheStorePageAndThePrivacyPage() {
        MenuPanel menu = director.menuPanel;
        // credits, then its Privacy Policy button
        tapInSettings(menu.settingsScreen.creditButton);
        updates(30);
        tapIn(menu, 0, 160);
        // The privacy page is built on Globals.baseUrl.
        assertEquals(Globals.baseUrl + "privacy.html", openedAddress());
        // rate while not rated yet: the rate dialog, then its Rate button
        updates(30);
        tapInSettings(menu.settingsScreen.rateButton);
        updates(30);
        // The rate dialog's Rate button, which also marks the game as rated for the next visit.
        tap(230, 440);
        assertEquals("market://details?id=com.ixdero.slotsaga", openedAddress());
        // once rated, the star popup: five stars, then its confirm button
        updates(30);
        tapInSettings(menu.settingsScreen.rateButton);
        updates(30);
        // The star popup's buttons are given in menu coordinates, so tapIn on the menu reaches
        // them.
        tapIn(menu, menu.starRatingDialog.starButton5.x, menu.starRatingDialog.starButton5.y);
        updates(30);
        tapIn(menu, menu.starRatingDialog.storeButton.x, menu.starRatingDialog.storeButton.y);
        assertEquals("market://details?id=com.ixdero.slotsaga", openedAddress());
    }

    @Test
    public void theTimeSpentInTheRatePromptIsGivenBackToTheTimedLevel() {
        GameConfig.gameSession.levelIndex = 3;
        GameConfig.gameSession.rateState = 0;
        play();
        GameConfig.showRatePrompt = true;
        // The level timer is started at 1000 ms while the rate prompt is asked for.
        SlotBoard.timerStart = 1000;
        input();
        assertFalse(director.rateDialog.hidden);
        GameClock.platform.startTime -= 5000;
        updates(2);
        // The 5000 ms spent in the prompt is added to the timer start, so 1000 + 5000 gives at
        // least 6000 and the level's time left does not shrink.
        assertTrue(SlotBoard.timerStart >= 6000);
        // declined, it closes and stays closed
        updates(30);
        // The decline button, which must also clear showRatePrompt so the prompt does not come
        // back.
        tapIn(director.rateDialog, 70, -150);
        updates(30);
        assertTrue(director.rateDialog.hidden);
        assertFalse(GameConfig.showRatePrompt);
    }

    @Test
    public void choosingSpanishChangesTheLabels() {
        MenuPanel menu = director.menuPanel;
        // (0,220) opens the language dialog; (0,30) in it picks Spanish.
        tapIn(menu, 0, 220);
        assertFalse(menu.languageDialog.hidden);
        tapIn(menu, 0, 30);
        assertTrue(menu.languageDialog.hidden);
        assertEquals("es", GameStrings.language);
        assertEquals("es", GameConfig.gameSession.language);
        assertEquals("Spanish", menu.languageButton.text);
        assertEquals("JUEGOS", menu.settingsScreen.moreGamesButton.text);
        assertEquals("S\u00cd", GameStrings.yesLabel);
        // the shop laid out in English follows too
        director.purchaseDialog.scaleIn(26, 0, 15);
        // One update, so the shop opened after the change takes up the new labels.
        input();
        assertEquals("GRATIS", director.purchaseDialog.freeButton.text);
    }

    /** The app's own update, with the suspended flag set so that it skips the package check. */
    private void appUpdate() {
        GameConfig.suspended = true;
        ((GameApp) GameClock.app).onUpdate();
        // The flag is cleared at once, so the input and drawing that follow see a resumed game.
        GameConfig.suspended = false;
    }

    @Test
    public void aLevelWonOnCreditsPaysThemOutOpensTheNextOneAndSavesIt() {
        // the loading delay passes and the app loads the save, as at every start
        GameClock.platform.startTime -= 10000;
        draw();
        appUpdate();
        // a first level with 10000 credits and no goal left: the board's first tick reaches its goals
        GameData.levelDefinitions[0] = "10000,3,1|0|0|0|0|0|0|0@40,1,0,0,0,0";
        playFirstLevel();
        GameData.levelDefinitions[0] = "";
        int coins = GameConfig.gameSession.coins;
        BoardPanel level = director.boardPanel;
        LevelCompleteScreen payout = level.levelCompleteScreen;
        // whole frames 100 ms apart on the game clock: the goal notice, 5 s of fireworks, the
        // credits counted into the coins, then the level-complete screen until its stars and its next
        // button are in
        for (int frames = 0; frames < 200 && (payout.hidden || !payout.nextShown || SlotBoard.credits > 0); frames++) {
            GameClock.platform.startTime -= 100;
            appUpdate();
            input();
            draw();
        }
        updates(20);
        // All 10000 credits were added to the coins.
        assertEquals(coins + 10000, GameConfig.gameSession.coins);
        // no credits left, but a won level offers none
        assertTrue(director.outOfCoinsDialog.hidden);
        assertFalse(payout.nextButton.hidden);
        // the next button, 120 below the panel's centre
        tap(level.x, level.y + 120);
        assertEquals(1, SlotBoard.currentLevel);
        // The level's stars are kept in its slot, 0 for the first level.
        assertEquals(3, SlotBoard.levelStars[0]);
        assertTrue(level.hidden);
        assertFalse(director.levelListPanel.hidden);

        // a restart: the progress is read back from the save as the start reads it
        String won = SlotBoard.serializeProgress();
        // Wiping the progress and then reading it back in the order a start uses (load the
        // session, load the progress, unlock the level blocks) proves the win was saved.
        SlotBoard.resetProgress();
        GameConfig.gameSession.load();
        assertEquals(won, GameConfig.gameSession.note);
        SlotBoard.loadProgress(GameConfig.gameSession.note);
        SlotBoard.unlockLevelBlocks();
        updates(50);
        // level 2 (second cell of the first column) now opens
        tapIn(director.levelListPanel, -450, -220);
        assertTrue(director.levelListPanel.hidden);
        assertFalse(level.hidden);
    }
}
