/*
 * Each frame, update() paints three parallax background layers and then every panel and dialog
 * from back to front, while handleInput() ticks the same widgets in a fixed priority order.
 * Widgets answer only through the integer their tick() returns, and the director maps those codes
 * to panel transitions, diamond trades and level starts. Other code asks for dialogs through
 * one-shot flags in GameConfig and SlotBoard, and the director clears each flag when it acts on
 * it. Every timed dialog shares one snapshot in SlotBoard, from which timerStart is recomputed
 * while any of them is open. layoutScreen() must run once before the first update().
 */
package com.ixdero.slotsaga;

/**
 * The director: the one screen, which owns the menu and every other panel and dialog. update()
 * draws them, and handleInput() hands each frame's input to the first one that reports an action.
 */
class Director extends ScreenBase {

    /**
     * Layer 0 of the parallax. It is tiled every 360 units at y 0 and moves one unit per unit of
     * scrollOffset.
     */
    ImageSprite background0;
    /**
     * Layer 1, tiled every 720 units at y 650 and moving twice as fast as scrollOffset.
     */
    ImageSprite background1;
    /**
     * Layer 2, tiled every 720 units at y 800 and moving four times as fast as scrollOffset.
     */
    ImageSprite background2;
    /**
     * Ticked first in handleInput(), so while it claims a frame nothing else gets input. It opens
     * when GameConfig.offline is 1 and is drawn last among the dialogs.
     */
    ConnectionErrorDialog connectionErrorDialog;
    /**
     * Ticked every frame with its result ignored, so it never blocks the widgets after it.
     */
    FreeDiamondNotice freeDiamondNotice;
    /**
     * Opened by HUD result 201, and from the add-money, out-of-coins, out-of-time and hold paths
     * when diamonds are short. Each opening first clears closed and takes the timer snapshot.
     */
    PurchaseDialog purchaseDialog;
    /**
     * Opened by HUD result 202. Its results 101 and 102 turn diamonds into SlotBoard.credits.
     */
    AddMoneyDialog addMoneyDialog;
    /**
     * Opened by HUD result 203. Its results 101 and 102 turn diamonds into extra
     * SlotBoard.holdLimit.
     */
    AddHandsDialog addHandsDialog;
    /**
     * Drawn by update() only while the background panel or the board panel is not hidden.
     */
    ImageSprite logoBanner;
    /**
     * The only widget that layoutScreen() scales in. Its tick result 100 starts play.
     */
    MenuPanel menuPanel;
    /**
     * rateDialog through outOfTimeDialog share the 350 by 350 box set in layoutScreen(). While any
     * of them is not hidden, handleInput() recomputes SlotBoard.timerStart from the shared
     * snapshot.
     */
    RateDialog rateDialog;
    AbandonDialog abandonDialog;
    OneMoreHandDialog oneMoreHandDialog;
    OutOfCoinsDialog outOfCoinsDialog;
    OutOfTimeDialog outOfTimeDialog;
    /**
     * Drawn at half scale. Its tick results restart the level (44), end the frame (10), ask to
     * abandon (3), return to the menu (55) or report a lost level (33).
     */
    BoardPanel boardPanel;
    /**
     * Shown and hidden together with the board. Its results open dialogs, slide in the level intro
     * or raise abandon requests, and never start or end a level directly.
     */
    HudPanel hudPanel;
    /**
     * Its pageOffset is chosen per level group, and a result of 1000 or more starts level result −
     * 1000.
     */
    LevelListScreen levelListPanel;
    /**
     * Results 1001 to 1010 choose a group and open the level list. Result 3 goes back to the menu.
     */
    LevelGroupScreen levelGroupPanel;
    /**
     * Never updated or ticked by this class. It is scaled in and out alongside the level screens,
     * and its hidden flag decides whether the logo banner is drawn.
     */
    BackgroundScreen backgroundPanel;
    /**
     * Its result 3 steps back from the level list to the groups, or from the groups to the menu,
     * depending on which one is showing.
     */
    BackPanel backPanel;
    /**
     * Kept within -360 to 360 by handleInput(). Every parallax layer is drawn relative to it.
     */
    float scrollOffset;
    /**
     * Added to scrollOffset every input frame. Starts at 0.2 and is then set to 0.1 or -0.1
     * depending on which half of the screen was touched.
     */
    float scrollSpeed;

    Director() {
        // The three backgrounds and logoBanner stay null until layoutScreen() runs. update() draws
        // them without a null check, so layout must happen before the first update.
        this.background0 = null;
        this.background1 = null;
        this.background2 = null;
        // Every widget is created with init(), whose result is what gets stored. It receives its
        // geometry only later, in layoutScreen().
        this.connectionErrorDialog = new ConnectionErrorDialog().init();
        this.freeDiamondNotice = new FreeDiamondNotice().init();
        this.purchaseDialog = new PurchaseDialog().init();
        this.addMoneyDialog = new AddMoneyDialog().init();
        this.addHandsDialog = new AddHandsDialog().init();
        this.logoBanner = null;
        this.menuPanel = new MenuPanel().init();
        this.rateDialog = new RateDialog().init();
        this.abandonDialog = new AbandonDialog().init();
        this.oneMoreHandDialog = new OneMoreHandDialog().init();
        this.outOfCoinsDialog = new OutOfCoinsDialog().init();
        this.outOfTimeDialog = new OutOfTimeDialog().init();
        this.boardPanel = new BoardPanel().init();
        this.hudPanel = new HudPanel().init();
        this.levelListPanel = new LevelListScreen().init();
        this.levelGroupPanel = new LevelGroupScreen().init();
        this.backgroundPanel = new BackgroundScreen().init();
        this.backPanel = new BackPanel().init();
        this.scrollOffset = 0.0f;
        // Twice the ±0.1 that a touch sets. This speed lasts only until the first frame whose
        // input reaches the base handler, which always replaces it.
        this.scrollSpeed = 0.2f;
    }

    @Override
    public final int renderLoading() {
        // Delegates all work to the base class and always reports 0.
        super.renderLoading();
        return 0;
    }

    @Override
    public final void onResume() {
        // Paired with onSuspend(): an app resume calls the board panel's onPause and a suspend its
        // onResume (both are empty).
        super.onResume();
        this.menuPanel.enter();
        this.boardPanel.onPause();
    }

    @Override
    public final void onSuspend() {
        super.onSuspend();
        this.menuPanel.exit();
        this.boardPanel.onResume();
    }

    @Override
    public final int update() {
        int result = 0;
        // When the base update reports a non-zero result, nothing on this screen is drawn this
        // frame.
        if(super.update() != 0) {
            // On this path even endRender() is skipped, so the whole frame is left to the base
            // class.
            result = 0;
        } else {
            // Three parallax layers, each tiled left and right of the scroll position so the
            // screen stays covered while scrollOffset swings between -360 and 360.
            Graphics.pushMatrix();
            // Colour and alpha are reset before the backgrounds because drawing state carries over
            // from whatever was drawn before.
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            Graphics.setAlpha(1.0f);
            // Layer 0 moves at scroll speed with one copy every 360 units. Copies at -360 to +720
            // cover every offset in that range.
            this.background0.draw(0.0f + this.scrollOffset, 0.0f);
            this.background0.draw(0.0f + this.scrollOffset + 360.0f, 0.0f);
            this.background0.draw(0.0f + this.scrollOffset + 720.0f, 0.0f);
            // The copy 360 units to the left fills the gap at positive offsets. At offset 300 the
            // copies start at -60, 300, 660 and 1020, so x 0 is covered.
            this.background0.draw(0.0f + this.scrollOffset + -360.0f, 0.0f);
            // Layer 1 moves at twice the scroll speed with one copy every 720 units. For example,
            // scrollOffset 100 puts copies at -1240, -520, 200, 920 and 1640.
            this.background1.draw(0.0f + this.scrollOffset * 2.0f, 650.0f);
            this.background1.draw(0.0f + this.scrollOffset * 2.0f + 720.0f, 650.0f);
            this.background1.draw(0.0f + this.scrollOffset * 2.0f + 1440.0f, 650.0f);
            this.background1.draw(0.0f + this.scrollOffset * 2.0f + -720.0f, 650.0f);
            // Five copies 720 apart span 3600 units. At offset -360 the copies sit at -2160,
            // -1440, -720, 0 and 720.
            this.background1.draw(0.0f + this.scrollOffset * 2.0f + -1440.0f, 650.0f);
            // Layer 2 moves at four times the scroll speed with copies at 360 plus multiples of
            // 720. When scrollOffset resets from 360 to 0, this layer shifts by 1440, which is
            // exactly two tile steps, so the reset leaves no visible jump.
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + 360.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + 1080.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + 1800.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + 2520.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + 3240.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + -360.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + -1080.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + -1800.0f, 800.0f);
            this.background2.draw(0.0f + this.scrollOffset * 4.0f + -2520.0f, 800.0f);
            // Pairs with the pushMatrix() above, so the panels below start from the transform that
            // was in place before the backgrounds.
            Graphics.popMatrix();
            // Full-screen panels are drawn first. The dialogs drawn after applyClip() appear on
            // top of them.
            this.levelGroupPanel.update();
            this.levelListPanel.update();
            this.backPanel.update();
            this.menuPanel.update();
            this.hudPanel.update();
            this.boardPanel.update();
            super.applyClip();
            this.addMoneyDialog.update();
            this.addHandsDialog.update();
            // The logo banner is drawn only while the background panel or the board panel is visible.
            if(!this.backgroundPanel.hidden || !this.boardPanel.hidden) {
                // The banner is drawn after the add dialogs and before the rate dialog, so it
                // covers the add dialogs and is covered by every dialog drawn after it.
                this.logoBanner.draw(0.0f, 0.0f);
            }

            // These dialogs draw on top of the board and the banner. When several are open, the
            // one later in this list is on top.
            this.rateDialog.update();
            this.abandonDialog.update();
            this.oneMoreHandDialog.update();
            this.outOfTimeDialog.update();
            this.outOfCoinsDialog.update();
            // tutorialPanel, moneyPanel and endOfGamePanel are held in GameConfig rather than in
            // fields here, but this class lays them out, draws them and ticks them.
            GameConfig.tutorialPanel.update();
            this.freeDiamondNotice.update();
            GameConfig.moneyPanel.update();
            GameConfig.endOfGamePanel.update();
            this.purchaseDialog.update();
            // Drawn last of the dialogs, so it covers all the others, matching its first place in
            // the input chain.
            this.connectionErrorDialog.update();
            // The purchase notice and the top-bar cover are drawn after this second layer break,
            // so they sit above every dialog.
            super.applyClip();
            // one waiting notice for every non-empty entry
            int i;
            // Runs over indices 0 to length − 1. An empty array draws no notice.
            for(i = 0; i <= Util.lengthOf(GameConfig.defaultStrings) - 1; ++i) {
                // Only an entry equal to the empty string is skipped. Any other text, even a
                // single space, counts as pending.
                if(GameConfig.defaultStrings[i].compareTo("") != 0) {
                    // The clip is widened first so that no clip set by an earlier panel can cut
                    // off the notice.
                    Graphics.setClip(0.0f, 0.0f, 2000.0f, 2000.0f);
                    Graphics.pushMatrix();
                    Graphics.setAlpha(1.0f);
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    // Every notice uses the same rectangle, so several pending entries look like a
                    // single notice.
                    Graphics.drawRect(100.0f, 130, 280.0f, 30.0f);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    // (240, 145) is the centre of the 280 by 30 box drawn at (100, 130).
                    Globals.font.drawTextScaled("PROCESS THE PURCHASE, PLEASE WAIT..", 240, 145, 0.5f, 0.5f, 0.5f, 0.5f);
                    Graphics.popMatrix();
                }
            }

            // Paints a solid black band over the top 72 units of a 480-wide screen, then restores
            // white as the drawing colour.
            if(GameConfig.coverTopBar) {
                // Drawn after everything else, so the band hides whatever any panel drew in the
                // top 72 units.
                Graphics.setColor(0.0f, 0.0f, 0.0f);
                Graphics.setAlpha(1.0f);
                Graphics.drawRect(0.0f, 0.0f, 480.0f, 72.0f);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
            }

            // Drawing always finishes with endRender(). update() returns 0 on both paths.
            super.endRender();
            result = 0;
        }

        return result;
    }

    @Override
    public final int handleInput() {
        // This beginInput() is matched by exactly one endInput() on every return path below,
        // including the two early returns. A new branch must keep that pairing.
        super.beginInput();
        // Both limits snap back to 0 rather than wrapping. This works only because 360 is a whole
        // tile step for every parallax layer in update().
        this.scrollOffset += this.scrollSpeed;
        // At the start speed of 0.2 the offset passes 360 after about 1800 frames and snaps to 0.
        // At ±0.1 it takes about 3600 frames.
        if(this.scrollOffset > 360.0f) {
            this.scrollOffset = 0.0f;
        }

        if(this.scrollOffset < -360.0f) {
            this.scrollOffset = 0.0f;
        }

        // offline equal to 1 is a one-shot request. It is cleared as soon as the dialog is
        // shown, so the dialog opens only once.
        if(GameConfig.offline == 1) {
            // The dialog is only opened here. Whether it claims later frames depends on its own
            // tick() just below.
            this.connectionErrorDialog.scaleIn(26, 0, 15);
            GameConfig.offline = 0;
        }

        // handleInput() is a priority chain. Each widget ticks in turn, and the first one that
        // reports an action ends the frame, so widgets further down get no input that frame.
        if(this.connectionErrorDialog.tick() != 0) {
            // Returning here leaves every request flag that is checked further down still set, so
            // those requests wait until the dialog stops claiming input.
            super.endInput();
            return 0;
        } else {
            // These three tick every frame, but their results are ignored, so none of them can end
            // the frame or block the chain.
            this.freeDiamondNotice.tick();
            GameConfig.moneyPanel.tick();
            GameConfig.endOfGamePanel.tick();
            // rateDialogRequested is a one-shot request for the rate dialog. It is raised here while
            // a rate prompt is asked for, the level-group screen is showing and the dialog is
            // closed, and by the settings' rate button.
            if(GameConfig.showRatePrompt && !this.levelGroupPanel.hidden && this.rateDialog.hidden) {
                GameConfig.rateDialogRequested = true;
            }

            // The flag is cleared before rateState is checked, so a request made after the player
            // has rated is dropped rather than kept for later.
            if(GameConfig.rateDialogRequested) {
                GameConfig.rateDialogRequested = false;
                // The dialog appears only while rateState is 0. Confirming a rating sets it to 1
                // and saves it, so the question is not asked again.
                if(GameConfig.gameSession.rateState == 0) {
                    this.rateDialog.scaleIn(26, 0, 15);
                    // Opening a timed dialog always takes this snapshot. The start time and the
                    // current saved value are stored so the deadline can be pushed back while the
                    // dialog stays open. A dialog opened without the snapshot would shift the
                    // deadline from stale values.
                    SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                    SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                }
            }

            // while a dialog is open, the start time moves on with the clock
            if(!this.rateDialog.hidden) {
                // For example, suppose the snapshot is 50000 and elapsedMillis() returned 10000
                // when the dialog opened. Once it returns 13000, timerStart becomes 53000, so
                // the time spent in the dialog is added back.
                SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
            }

            // abandonDialogRequested is the request to open the abandon dialog. The board's back
            // key and the HUD panel set it together with abandonDialogTarget to choose where
            // confirming leads.
            if(GameConfig.abandonDialogRequested) {
                // Cleared as soon as it is seen, so each request opens the dialog once, even if it
                // was raised several frames earlier.
                GameConfig.abandonDialogRequested = false;
                this.abandonDialog.scaleIn(26, 0, 15);
                // Unlike the rate request, this one opens the dialog with no further condition and
                // always takes the snapshot.
                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
            }

            // When several timed dialogs are open together, each of these updates writes the same
            // value from the shared snapshot, so their order does not matter.
            if(!this.abandonDialog.hidden) {
                SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
            }

            // Handled like the abandon request: the flag is cleared, the dialog opened and the
            // snapshot taken.
            if(GameConfig.oneMoreHandDialogRequested) {
                GameConfig.oneMoreHandDialogRequested = false;
                this.oneMoreHandDialog.scaleIn(26, 0, 15);
                // If another timed dialog is already open, the snapshot is retaken from the
                // timerStart that dialog has kept moving, so the pause carries on from there.
                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
            }

            if(!this.oneMoreHandDialog.hidden) {
                SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
            }

            // Same pattern for the out-of-coins dialog. Its confirm and cancel results are handled
            // further down the chain.
            if(GameConfig.outOfCoinsDialogRequested) {
                GameConfig.outOfCoinsDialogRequested = false;
                this.outOfCoinsDialog.scaleIn(26, 0, 15);
                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
            }

            if(!this.outOfCoinsDialog.hidden) {
                SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
            }

            // Same pattern for the out-of-time dialog, whose confirm result later sets timerStart
            // to this snapshot plus 60000.
            if(GameConfig.outOfTimeDialogRequested) {
                GameConfig.outOfTimeDialogRequested = false;
                this.outOfTimeDialog.scaleIn(26, 0, 15);
                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
            }

            if(!this.outOfTimeDialog.hidden) {
                SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
            }

            // The tutorial panel outranks every dialog below it. When it reports an action, nothing
            // else ticks this frame.
            if(GameConfig.tutorialPanel.tick() != 0) {
                // The timed-dialog requests above have already been handled by now, so only the
                // later parts of the chain wait while the tutorial claims input.
                super.endInput();
                return 0;
            } else {
                // This update sits after the tutorial check, so a frame the tutorial claims skips
                // it. Because the value is rebuilt from the snapshot each time, the next frame
                // catches up with no time lost.
                if(!this.purchaseDialog.hidden) {
                    SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
                }

                // Purchase dialog results: 3 closes it, 101 is the reward video, and 102 to 104
                // record bundle 1 to 3 in packToBuy. Every one of them ends the frame.
                int purchaseAction = this.purchaseDialog.tick();
                int result;
                // Result 3 does no work here beyond ending the frame.
                if(purchaseAction == 3) {
                    super.endInput();
                    result = 0;
                } else if(purchaseAction == 101) {
                    GameConfig.serverClient.logEvent("RewardVideo");
                    // Marks the reward video as requested (GameApp pays its reward once earned)
                    // and shows it.
                    GameConfig.rewardVideoRequest = 1;
                    // rewardVideoRequest is set before showRewardVideo() is called, so it is
                    // already 1 when the video starts.
                    GameConfig.showRewardVideo();
                    super.endInput();
                    result = 0;
                } else if(purchaseAction == 102) {
                    // The three bundle results only play a click, log the bundle and store its
                    // number in packToBuy. No purchase is made in this method.
                    Globals.clickSound.play(0, 0);
                    GameConfig.serverClient.logEvent("IAP_1");
                    GameConfig.packToBuy = 1;
                    super.endInput();
                    result = 0;
                } else if(purchaseAction == 103) {
                    Globals.clickSound.play(0, 0);
                    GameConfig.serverClient.logEvent("IAP_2");
                    GameConfig.packToBuy = 2;
                    super.endInput();
                    result = 0;
                } else if(purchaseAction == 104) {
                    Globals.clickSound.play(0, 0);
                    GameConfig.serverClient.logEvent("IAP_3");
                    GameConfig.packToBuy = 3;
                    super.endInput();
                    result = 0;
                } else {
                    // Reached only when the purchase dialog reported none of 3 or 101 to 104. On
                    // frames the purchase dialog claims, this update is skipped, and the next
                    // frame rebuilds it from the snapshot.
                    if(!this.addHandsDialog.hidden) {
                        SlotBoard.timerStart = SlotBoard.pausedTimerStart + (GameClock.elapsedMillis() - SlotBoard.pauseStartTime);
                    }

                    // Add-money dialog: 101 trades 1 diamond for 2000 credits and 102 trades 3
                    // diamonds for 8000. When diamonds are short, it plays a click and opens the
                    // purchase dialog instead.
                    int action = this.addMoneyDialog.tick();
                    // Result 3 again only ends the frame.
                    if(action == 3) {
                        super.endInput();
                        result = 0;
                    } else if(action == 101) {
                        // diamonds is a float, so a balance of 0.5 fails this 1-diamond check and
                        // opens the purchase dialog.
                        if(GameConfig.gameSession.diamonds >= 1.0f) {
                            // The first argument grows with the diamonds spent: 600 for one
                            // diamond, 1200 for two and 1800 for three, in every trade in this
                            // method.
                            GameConfig.diamondEmitter.resetWithFromAndTo(600, 1, -210, -300, -100, -300);
                            Globals.clickSound.play(0, 0);
                            GameConfig.gameSession.diamonds -= 1.0f;
                            // For example, 5 diamonds and 1000 credits become 4 diamonds and 3000
                            // credits.
                            SlotBoard.credits += 2000;
                            GameConfig.serverClient.logEvent("AddMoney1");
                        } else {
                            Globals.clickSound.play(0, 0);
                            // Cleared before scaleIn(), as at every other place that reopens the
                            // purchase dialog.
                            this.purchaseDialog.closed = false;
                            // The purchase dialog opens on top of the add-money dialog, which is
                            // not closed here.
                            this.purchaseDialog.scaleIn(26, 0, 15);
                            SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                            SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                            GameConfig.serverClient.logEvent("IAP");
                        }

                        // The frame ends whether the trade went through or the purchase dialog was
                        // opened instead.
                        super.endInput();
                        result = 0;
                    } else if(action == 102) {
                        if(GameConfig.gameSession.diamonds >= 3.0f) {
                            GameConfig.diamondEmitter.resetWithFromAndTo(1800, 1, -210, -300, -100, -300);
                            Globals.clickSound.play(0, 0);
                            GameConfig.gameSession.diamonds -= 3.0f;
                            // For example, 3 diamonds and 0 credits become 0 diamonds and 8000
                            // credits. With 2.9 diamonds the purchase dialog opens instead.
                            SlotBoard.credits += 8000;
                            GameConfig.serverClient.logEvent("AddMoney2");
                        } else {
                            Globals.clickSound.play(0, 0);
                            this.purchaseDialog.closed = false;
                            this.purchaseDialog.scaleIn(26, 0, 15);
                            SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                            SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                            GameConfig.serverClient.logEvent("IAP");
                        }

                        super.endInput();
                        result = 0;
                    } else {
                        // Add-hands dialog: 101 trades 1 diamond for one hold and 102 trades 2
                        // diamonds for two. When diamonds are short, nothing changes, but the
                        // action is still consumed.
                        action = this.addHandsDialog.tick();
                        if(action == 3) {
                            super.endInput();
                            result = 0;
                        } else if(action == 101) {
                            if(GameConfig.gameSession.diamonds >= 1.0f) {
                                GameConfig.diamondEmitter.resetWithFromAndTo(600, 1, -210, -300, 120, -300);
                                Globals.clickSound.play(0, 0);
                                GameConfig.gameSession.diamonds -= 1.0f;
                                // For example, 2 diamonds and holdLimit 3 become 1 diamond and
                                // holdLimit 4.
                                ++SlotBoard.holdLimit;
                                GameConfig.serverClient.logEvent("Addhand1");
                            }

                            super.endInput();
                            result = 0;
                        } else if(action == 102) {
                            if(GameConfig.gameSession.diamonds >= 2.0f) {
                                GameConfig.diamondEmitter.resetWithFromAndTo(1200, 1, -210, -300, 120, -300);
                                Globals.clickSound.play(0, 0);
                                GameConfig.gameSession.diamonds -= 2.0f;
                                // For example, 2 diamonds and holdLimit 3 become 0 diamonds and
                                // holdLimit 5. One diamond is not enough for this trade.
                                SlotBoard.holdLimit += 2;
                                GameConfig.serverClient.logEvent("Addhand2");
                            }

                            super.endInput();
                            result = 0;
                        } else {
                            // The rate dialog is ticked only when every purchase-related dialog
                            // above reported nothing.
                            action = this.rateDialog.tick();
                            // Confirming a rating marks the session as rated, stores the
                            // serialized progress in note, and saves before the store page opens.
                            // The rate dialog then stays closed on later visits.
                            if(action == 100) {
                                // The event is logged before rateState is set and saved.
                                GameConfig.serverClient.logEvent("RatePlaystore");
                                GameConfig.gameSession.rateState = 1;
                                GameConfig.gameSession.note = SlotBoard.serializeProgress();
                                GameConfig.gameSession.save();
                                this.rateDialog.scaleOut(0, 0, 15);
                                Globals.platform.openUrl(GameConfig.storeListingUrl);
                                super.endInput();
                                result = 0;
                            } else if(action == 3) {
                                // Result 3 leaves rateState at 0, so a later request can open the
                                // dialog again.
                                super.endInput();
                                result = 0;
                            } else {
                                action = this.outOfCoinsDialog.tick();
                                // The panel is hidden before spending, so it closes whether or not
                                // the purchase succeeds. Both paths clear SlotBoard.offerRaised.
                                if(action == 100) {
                                    this.outOfCoinsDialog.scaleOut(0, 0, 15);
                                    // Checked after the dialog has been told to close, so on a
                                    // short balance the out-of-coins dialog gives way to the
                                    // purchase dialog.
                                    if(GameConfig.gameSession.diamonds >= 1.0f) {
                                        GameConfig.diamondEmitter.resetWithFromAndTo(600, 1, -210, -300, -100, -300);
                                        Globals.clickSound.play(0, 0);
                                        GameConfig.gameSession.diamonds -= 1.0f;
                                        // For example, 1 diamond and 0 credits become 0 diamonds
                                        // and 2000 credits, the same rate as the add-money
                                        // dialog's first trade.
                                        SlotBoard.credits += 2000;
                                        GameConfig.serverClient.logEvent("AddMoney0");
                                        SlotBoard.offerRaised = false;
                                    } else {
                                        Globals.clickSound.play(0, 0);
                                        this.purchaseDialog.closed = false;
                                        this.purchaseDialog.scaleIn(26, 0, 15);
                                        // The snapshot is retaken from the timerStart that the
                                        // out-of-coins dialog was keeping current, so the pause
                                        // carries on while the purchase dialog is open.
                                        SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                                        SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                                        GameConfig.serverClient.logEvent("IAP");
                                        SlotBoard.offerRaised = false;
                                    }

                                    super.endInput();
                                    result = 0;
                                } else if(action == 3) {
                                    // Declining more coins ends the game. The flags are set and
                                    // the level sound stopped before the game-over sound plays.
                                    SlotBoard.gameOver = true;
                                    // gameOver and gameOverConfirmed are set together, with no
                                    // further dialog shown.
                                    SlotBoard.gameOverConfirmed = true;
                                    SlotBoard.levelBegunSound.stop(-1);
                                    SlotBoard.gameOverSound.play(2, 0);
                                    super.endInput();
                                    result = 0;
                                } else {
                                    action = this.outOfTimeDialog.tick();
                                    // The panel is hidden before spending, so it closes whether or
                                    // not the purchase succeeds. Both paths clear
                                    // SlotBoard.offerRaised.
                                    if(action == 100) {
                                        // On a short balance no time is added: the purchase dialog
                                        // opens instead, and the out-of-time dialog stays closed.
                                        this.outOfTimeDialog.scaleOut(0, 0, 15);
                                        if(GameConfig.gameSession.diamonds >= 1.0f) {
                                            GameConfig.diamondEmitter.resetWithFromAndTo(600, 1, -210, -300, 0, 300);
                                            Globals.clickSound.play(0, 0);
                                            GameConfig.gameSession.diamonds -= 1.0f;
                                            // Adds 60000 to the start time captured when this
                                            // panel opened. Any time that passed while the panel
                                            // was open is dropped. For example, a snapshot of
                                            // 20000 gives 80000.
                                            SlotBoard.timerStart = SlotBoard.pausedTimerStart + 60000;
                                            GameConfig.serverClient.logEvent("Addtime0");
                                            SlotBoard.offerRaised = false;
                                        } else {
                                            Globals.clickSound.play(0, 0);
                                            // As on the out-of-coins path, the purchase dialog
                                            // replaces the closing dialog when the balance is
                                            // short.
                                            this.purchaseDialog.closed = false;
                                            this.purchaseDialog.scaleIn(26, 0, 15);
                                            SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                                            SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                                            GameConfig.serverClient.logEvent("IAP");
                                            SlotBoard.offerRaised = false;
                                        }

                                        super.endInput();
                                        result = 0;
                                    } else if(action == 3) {
                                        // Declining extra time ends the game in the same way as
                                        // declining more coins.
                                        SlotBoard.gameOver = true;
                                        // The same four steps as the out-of-coins decline, in the
                                        // same order.
                                        SlotBoard.gameOverConfirmed = true;
                                        SlotBoard.levelBegunSound.stop(-1);
                                        SlotBoard.gameOverSound.play(2, 0);
                                        super.endInput();
                                        result = 0;
                                    } else {
                                        // holdRequested is a one-shot request that is cleared before use.
                                        // It does not end the frame, so the abandon dialog below
                                        // still ticks in the same frame.
                                        if(SlotBoard.holdRequested) {
                                            // The request is consumed even when diamonds are
                                            // short, so a refused hold is not retried on its own.
                                            SlotBoard.holdRequested = false;
                                            // For example, 1 diamond, holdLimit 2 and holdsUsed 2
                                            // become 0 diamonds, holdLimit 3 and holdsUsed 3.
                                            if(GameConfig.gameSession.diamonds >= 1.0f) {
                                                GameConfig.diamondEmitter.resetWithFromAndTo(600, 1, -210, -360, 120, -360);
                                                Globals.clickSound.play(0, 0);
                                                GameConfig.gameSession.diamonds -= 1.0f;
                                                // holdRequestCell must be a valid index into
                                                // SlotBoard.cellLocked, or the lock below throws
                                                // ArrayIndexOutOfBoundsException.
                                                ++SlotBoard.holdLimit;
                                                GameConfig.serverClient.logEvent("Addhand0");
                                                // On top of the extra hold, the cell at holdRequestCell
                                                // is locked and holdsUsed rises by one.
                                                SlotBoard.cellLocked[SlotBoard.holdRequestCell] = true;
                                                ++SlotBoard.holdsUsed;
                                                SlotBoard.selectSound.play(0, 0);
                                            } else {
                                                // On a short balance no hold is added and no cell is
                                                // locked. The purchase dialog opens, and the chain
                                                // still goes on to the abandon dialog in this same
                                                // frame.
                                                Globals.clickSound.play(0, 0);
                                                this.purchaseDialog.closed = false;
                                                this.purchaseDialog.scaleIn(26, 0, 15);
                                                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                                                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                                                GameConfig.serverClient.logEvent("IAP");
                                            }
                                        }

                                        // abandonDialogTarget, set before the abandon dialog was
                                        // requested, decides the destination. 0 returns to the
                                        // main menu, 1 returns to the level list, and 2 reloads
                                        // level playingLevel and restarts it.
                                        action = this.abandonDialog.tick();
                                        // scaleOut runs first, so the dialog closes for every
                                        // target. A target other than 0, 1 or 2 does nothing more.
                                        if(action == 100) {
                                            this.abandonDialog.scaleOut(0, 0, 15);
                                            // Target 0 hides the board, HUD, level screens,
                                            // background and back button, leaving only the menu
                                            // shown.
                                            if(GameConfig.abandonDialogTarget == 0) {
                                                GameConfig.tryShowInterstitial();
                                                this.menuPanel.scaleIn(0, 0, 15);
                                                this.levelGroupPanel.scaleOut(0, 0, 15);
                                                this.boardPanel.scaleOut(0, 0, 15);
                                                this.hudPanel.scaleOut(0, 0, 15);
                                                this.levelListPanel.scaleOut(0, 0, 15);
                                                this.backgroundPanel.scaleOut(0, 0, 15);
                                                this.backPanel.scaleOut(0, 0, 15);
                                            } else if(GameConfig.abandonDialogTarget == 1) {
                                                // Target 1 leaves the level-group screen untouched
                                                // and shows the list with the background and back
                                                // button.
                                                GameConfig.tryShowInterstitial();
                                                this.boardPanel.scaleOut(0, 0, 15);
                                                this.hudPanel.scaleOut(0, 0, 15);
                                                this.levelListPanel.scaleIn(0, 0, 15);
                                                this.backgroundPanel.scaleIn(0, 0, 15);
                                                this.backPanel.scaleIn(0, 0, 15);
                                            } else if(GameConfig.abandonDialogTarget == 2) {
                                                // Target 2 restarts without an interstitial and
                                                // without changing which panels are shown.
                                                SlotBoard.startLevel(SlotBoard.playingLevel);
                                                // lastMoveTime is set 2000 ms in the past, and every
                                                // restart path uses the same offset.
                                                SlotBoard.lastMoveTime = GameClock.elapsedMillis() - 2000;
                                                this.boardPanel.reset();
                                            }

                                            super.endInput();
                                            result = 0;
                                        } else if(action == 3) {
                                            super.endInput();
                                            result = 0;
                                        } else {
                                            // Result 44 reloads and restarts the level but does
                                            // not end the frame, so the checks below still see 44
                                            // and fall through to the HUD panel.
                                            action = this.boardPanel.tick();
                                            // The same three steps as abandon target 2, with no
                                            // dialog in between.
                                            if(action == 44) {
                                                SlotBoard.startLevel(SlotBoard.playingLevel);
                                                SlotBoard.lastMoveTime = GameClock.elapsedMillis() - 2000;
                                                this.boardPanel.reset();
                                            }

                                            // Result 10 ends the frame with no other effect.
                                            if(action == 10) {
                                                super.endInput();
                                                result = 0;
                                            } else if(action == 3) {
                                                // A board-panel cancel sends the player through the
                                                // abandon dialog on the next frame, and confirming
                                                // there leads to the level list.
                                                GameConfig.abandonDialogTarget = 1;
                                                GameConfig.abandonDialogRequested = true;
                                                super.endInput();
                                                result = 0;
                                            } else {
                                                // Result 55 returns to the main menu and sets
                                                // endOfGamePanelRequested. It does not end the frame
                                                // either, so the chain continues.
                                                if(action == 55) {
                                                    // The same panels change as for abandon target 0,
                                                    // but no interstitial is offered.
                                                    this.menuPanel.scaleIn(0, 0, 15);
                                                    this.levelGroupPanel.scaleOut(0, 0, 15);
                                                    this.boardPanel.scaleOut(0, 0, 15);
                                                    this.hudPanel.scaleOut(0, 0, 15);
                                                    this.levelListPanel.scaleOut(0, 0, 15);
                                                    this.backgroundPanel.scaleOut(0, 0, 15);
                                                    this.backPanel.scaleOut(0, 0, 15);
                                                    GameConfig.endOfGamePanelRequested = true;
                                                }

                                                if(action == 33) {
                                                    // A lost level goes back to the list like abandon
                                                    // target 1, logged as LevelFail and without an
                                                    // interstitial.
                                                    GameConfig.serverClient.logEvent("LevelFail");
                                                    this.boardPanel.scaleOut(0, 0, 15);
                                                    this.hudPanel.scaleOut(0, 0, 15);
                                                    this.levelListPanel.scaleIn(0, 0, 15);
                                                    this.backgroundPanel.scaleIn(0, 0, 15);
                                                    this.backPanel.scaleIn(0, 0, 15);
                                                    super.endInput();
                                                    result = 0;
                                                } else {
                                                    // levelWonPending is one-shot. It is cleared, an
                                                    // interstitial is offered, and the view goes back to
                                                    // the level list.
                                                    if(GameConfig.levelWonPending) {
                                                        // Checked only when the board reported none of 3, 10
                                                        // or 33. On frames claimed earlier the flag stays
                                                        // set, so the return to the list waits rather than
                                                        // being lost.
                                                        GameConfig.levelWonPending = false;
                                                        GameConfig.tryShowInterstitial();
                                                        this.boardPanel.scaleOut(0, 0, 15);
                                                        this.hudPanel.scaleOut(0, 0, 15);
                                                        this.levelListPanel.scaleIn(0, 0, 15);
                                                        this.backgroundPanel.scaleIn(0, 0, 15);
                                                        this.backPanel.scaleIn(0, 0, 15);
                                                        super.endInput();
                                                        result = 0;
                                                    } else {
                                                        // Any non-zero result from the HUD panel ends the
                                                        // frame, including results that match no branch.
                                                        action = this.hudPanel.tick();
                                                        if(action != 0) {
                                                            // Results 100, 101 and 102 do not act directly. They
                                                            // store the destination in abandonDialogTarget and
                                                            // request the abandon dialog for the next frame.
                                                            if(action == 100) {
                                                                // Each of these sets the target first and the
                                                                // request second. The abandon dialog reads the
                                                                // target when its confirm arrives, not when it
                                                                // opens.
                                                                GameConfig.abandonDialogTarget = 0;
                                                                GameConfig.abandonDialogRequested = true;
                                                            } else if(action == 101) {
                                                                GameConfig.abandonDialogTarget = 1;
                                                                GameConfig.abandonDialogRequested = true;
                                                            } else if(action == 102) {
                                                                GameConfig.abandonDialogTarget = 2;
                                                                GameConfig.abandonDialogRequested = true;
                                                            } else if(action == 200) {
                                                                // exiting is cleared before slideInFromRight(), just
                                                                // as closed is cleared before the other dialogs'
                                                                // scaleIn().
                                                                Globals.clickSound.play(0, 0);
                                                                this.boardPanel.levelIntroScreen.exiting = false;
                                                                this.boardPanel.levelIntroScreen.slideInFromRight(26, 0, 15);
                                                            } else if(action == 201) {
                                                                Globals.clickSound.play(0, 0);
                                                                this.purchaseDialog.closed = false;
                                                                this.purchaseDialog.scaleIn(26, 0, 15);
                                                                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                                                                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                                                                GameConfig.serverClient.logEvent("IAP");
                                                            } else if(action == 202) {
                                                                Globals.clickSound.play(0, 0);
                                                                this.addMoneyDialog.closed = false;
                                                                this.addMoneyDialog.scaleIn(26, 0, 15);
                                                            } else if(action == 203) {
                                                                // Like result 201, this opening takes the shared
                                                                // timer snapshot that the add-hands timer update
                                                                // relies on.
                                                                Globals.clickSound.play(0, 0);
                                                                this.addHandsDialog.closed = false;
                                                                this.addHandsDialog.scaleIn(26, 0, 15);
                                                                SlotBoard.pausedTimerStart = SlotBoard.timerStart;
                                                                SlotBoard.pauseStartTime = GameClock.elapsedMillis();
                                                            }

                                                            super.endInput();
                                                            result = 0;
                                                        } else if((action = this.backPanel.tick()) == 3
                                                            && !this.levelGroupPanel.hidden) {
                                                            // The condition above stored the back panel's result
                                                            // in action, so the next test reuses it without
                                                            // ticking the panel twice. With neither level screen
                                                            // shown, a 3 falls through to the group screen.
                                                            this.menuPanel.scaleIn(0, 0, 15);
                                                            this.backgroundPanel.scaleOut(0, 0, 15);
                                                            this.backPanel.scaleOut(0, 0, 15);
                                                            this.levelGroupPanel.scaleOut(0, 0, 15);
                                                            super.endInput();
                                                            result = 0;
                                                        } else if(action == 3 && !this.levelListPanel.hidden) {
                                                            // From the list, back returns to the group screen
                                                            // and leaves the background and back button showing.
                                                            this.levelGroupPanel.scaleIn(0, 0, 15);
                                                            this.levelListPanel.scaleOut(0, 0, 15);
                                                            super.endInput();
                                                            result = 0;
                                                        } else {
                                                            // Level-group screen results: 3 returns to the menu, and
                                                            // values above 1000 pick a level group.
                                                            action = this.levelGroupPanel.tick();
                                                            // The group screen's own result 3 has the same
                                                            // effect as the back button while this screen is
                                                            // shown.
                                                            if(action == 3) {
                                                                this.menuPanel.scaleIn(0, 0, 15);
                                                                this.backgroundPanel.scaleOut(0, 0, 15);
                                                                this.backPanel.scaleOut(0, 0, 15);
                                                                this.levelGroupPanel.scaleOut(0, 0, 15);
                                                                super.endInput();
                                                                result = 0;
                                                            } else if(action > 1000) {
                                                                // Exactly 1000 is not a pick, since only values
                                                                // above it reach here. The group screen closes
                                                                // before the list opens.
                                                                this.levelGroupPanel.scaleOut(0, 0, 15);
                                                                // group runs from 1 to 10. It sets levelGroup to
                                                                // group - 1 and moves the list page by 100 per
                                                                // group, so 1003 gives levelGroup 2 and pageOffset
                                                                // 200. Any other group leaves both unchanged but
                                                                // still opens the list.
                                                                int group = action - 1000;
                                                                if(group == 1) {
                                                                    SlotBoard.levelGroup = 0;
                                                                    this.levelListPanel.pageOffset = 0;
                                                                } else if(group == 2) {
                                                                    SlotBoard.levelGroup = 1;
                                                                    this.levelListPanel.pageOffset = 100;
                                                                } else if(group == 3) {
                                                                    SlotBoard.levelGroup = 2;
                                                                    this.levelListPanel.pageOffset = 200;
                                                                } else if(group == 4) {
                                                                    SlotBoard.levelGroup = 3;
                                                                    this.levelListPanel.pageOffset = 300;
                                                                } else if(group == 5) {
                                                                    SlotBoard.levelGroup = 4;
                                                                    this.levelListPanel.pageOffset = 400;
                                                                } else if(group == 6) {
                                                                    SlotBoard.levelGroup = 5;
                                                                    this.levelListPanel.pageOffset = 500;
                                                                } else if(group == 7) {
                                                                    SlotBoard.levelGroup = 6;
                                                                    this.levelListPanel.pageOffset = 600;
                                                                } else if(group == 8) {
                                                                    SlotBoard.levelGroup = 7;
                                                                    this.levelListPanel.pageOffset = 700;
                                                                } else if(group == 9) {
                                                                    SlotBoard.levelGroup = 8;
                                                                    this.levelListPanel.pageOffset = 800;
                                                                } else if(group == 10) {
                                                                    SlotBoard.levelGroup = 9;
                                                                    this.levelListPanel.pageOffset = 900;
                                                                }

                                                                this.levelListPanel.scaleIn(0, 0, 15);
                                                                super.endInput();
                                                                result = 0;
                                                            } else {
                                                                action = this.levelListPanel.tick();
                                                                // From the list, 3 returns to the group screen, and
                                                                // values of 1000 and above start a level: 1000
                                                                // starts level 0 and 1037 starts level 37.
                                                                if(action == 3) {
                                                                    this.levelGroupPanel.scaleIn(0, 0, 15);
                                                                    this.levelListPanel.scaleOut(0, 0, 15);
                                                                    super.endInput();
                                                                    result = 0;
                                                                } else if(action > 999) {
                                                                    // Music stops before the click plays, and
                                                                    // startLevel() runs before boardPanel.reset(), the
                                                                    // same order as every restart path.
                                                                    SoundClip.stopMusic();
                                                                    Globals.clickSound.play(0, 0);
                                                                    this.levelListPanel.scaleOut(0, 0, 15);
                                                                    SlotBoard.startLevel(action - 1000);
                                                                    this.boardPanel.reset();
                                                                    this.boardPanel.scaleIn(0, 0, 15);
                                                                    this.hudPanel.scaleIn(0, 0, 15);
                                                                    super.endInput();
                                                                    result = 0;
                                                                } else if(this.menuPanel.tick() == 100) {
                                                                    // While levelIndex is below 1, play goes straight
                                                                    // into that level. From 1 upward, the level groups are
                                                                    // shown instead.
                                                                    if(GameConfig.gameSession.levelIndex < 1) {
                                                                        SoundClip.stopMusic();
                                                                        Globals.clickSound.play(0, 0);
                                                                        this.menuPanel.scaleOut(0, 0, 15);
                                                                        // For example, a session with levelIndex 0 starts
                                                                        // level 0 directly and skips the group and list
                                                                        // screens.
                                                                        SlotBoard.startLevel(
                                                                            GameConfig.gameSession.levelIndex);
                                                                        this.boardPanel.reset();
                                                                        this.boardPanel.scaleIn(0, 0, 15);
                                                                        this.hudPanel.scaleIn(0, 0, 15);
                                                                    } else {
                                                                        this.menuPanel.scaleOut(0, 0, 15);
                                                                        this.levelGroupPanel.scaleIn(0, 0, 15);
                                                                        this.backgroundPanel.scaleIn(0, 0, 15);
                                                                        this.backPanel.scaleIn(0, 0, 15);
                                                                    }

                                                                    // Both paths close the menu and end the frame.
                                                                    super.endInput();
                                                                    result = 0;
                                                                } else {
                                                                    // Only input that no widget claimed reaches the base
                                                                    // handler.
                                                                    action = super.handleInput();
                                                                    // 240 is half of the 480-wide layout. A touch on the
                                                                    // left half makes the background drift right, and a
                                                                    // touch on the right half makes it drift left.
                                                                    if(this.touchX < 240) {
                                                                        // scrollSpeed is set on every frame that reaches
                                                                        // this point, whether or not there was a touch, so
                                                                        // the 0.2 starting speed ends on the first such
                                                                        // frame. touchX equal to 240 counts as the right
                                                                        // half.
                                                                        this.scrollSpeed = 0.1f;
                                                                    } else {
                                                                        this.scrollSpeed = -0.1f;
                                                                    }

                                                                    // This is the only path that can return 1, and only
                                                                    // when the base handler returned 1.
                                                                    if(action == 1) {
                                                                        // The 1 comes only from the base handler. No widget
                                                                        // result can produce it.
                                                                        super.endInput();
                                                                        result = 1;

                                                                    } else {
                                                                        super.endInput();
                                                                        result = 0;

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The single exit for every branch after the tutorial check. Only the two earlier
                // claims return directly.
                return result;
            }
        }
    }

    /**
     * Returns this so construction can be chained, as the constructor does for its own members.
     */
    public final Director init() {
        // The result of super.self() is not used. init() always returns this.
        super.self();
        return this;
    }

    /**
     * Builds every sprite and sets the geometry of every panel. It must run before update(), which
     * draws the backgrounds and logo created here.
     */
    public final void layoutScreen() {
        // The background sprites are the only fields still null before this point.
        this.background0 = new ImageSprite().load("bg0.png", 0.0f, 0.0f);
        this.background1 = new ImageSprite().load("bg1.png", 0.0f, 1.0f);
        this.background2 = new ImageSprite().load("bg2.png", 0.0f, 1.0f);
        // Every widget below is set up with init(x, y, width, height, …) and then layout(). Here
        // the dialog is centred at x 240 of the 480-wide area, with a 300 by 380 box.
        this.connectionErrorDialog.init(240, 350, 300, 380, 1.0f, 1.0f, -1, -1);
        this.connectionErrorDialog.layout();
        this.freeDiamondNotice.init(240, 400, 400, 100, 1.0f, 1.0f, -1, -1);
        this.freeDiamondNotice.layout();
        // showShadow is switched off for every widget laid out here except connectionErrorDialog,
        // which keeps whatever init() left.
        this.freeDiamondNotice.showShadow = false;
        // The money panel sits at x 370, to the right of the 240 used by the other notices.
        GameConfig.moneyPanel.init(370, 600, 400, 100, 1.0f, 1.0f, -1, -1);
        GameConfig.moneyPanel.layout();
        GameConfig.moneyPanel.showShadow = false;
        GameConfig.endOfGamePanel.init(240, 400, 400, 100, 1.0f, 1.0f, -1, -1);
        GameConfig.endOfGamePanel.layout();
        GameConfig.endOfGamePanel.showShadow = false;
        // The tutorial and the three purchase-related dialogs each get the full 480 by 800 area,
        // centred at (240, 400).
        GameConfig.tutorialPanel.init(240, 400, 480, 800, 1.0f, 1.0f, -1, -1);
        GameConfig.tutorialPanel.layout();
        GameConfig.tutorialPanel.showShadow = false;
        this.purchaseDialog.init(240, 400, 480, 800, 1.0f, 1.0f, -1, -1);
        this.purchaseDialog.layout();
        this.purchaseDialog.showShadow = false;
        this.addMoneyDialog.init(240, 400, 480, 800, 1.0f, 1.0f, -1, -1);
        this.addMoneyDialog.layout();
        this.addMoneyDialog.showShadow = false;
        this.addHandsDialog.init(240, 400, 480, 800, 1.0f, 1.0f, -1, -1);
        this.addHandsDialog.layout();
        this.addHandsDialog.showShadow = false;
        // Loaded here as well, since update() draws it whenever the background or board panel is
        // shown.
        this.logoBanner = new ImageSprite().load("logobanner.png", 0.0f, 0.0f);
        // The menu panel covers the whole design area and is the only panel shown after layout, so
        // the menu is what appears first.
        this.menuPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            1.0f, 1.0f, -1, -1);
        this.menuPanel.layout();
        // stepsX and stepsY are zeroed after layout() on the menu, board, HUD and both level
        // screens.
        this.menuPanel.stepsX = 0;
        this.menuPanel.stepsY = 0;
        // Panels are shown with 0 as the first scaleIn argument, as every panel change in
        // handleInput() does. Dialogs are opened with 26.
        this.menuPanel.scaleIn(0, 0, 15);
        this.menuPanel.showShadow = false;
        // closesOnBack is true for the menu, the board and both level screens, and false for the
        // HUD, background and back panels.
        this.menuPanel.closesOnBack = true;
        // The five small dialogs share a 350 by 350 box at (250, 400), ten units right of the 240
        // centre used elsewhere.
        this.rateDialog.init(250, 400, 350, 350, 1.0f, 1.0f, -1, -1);
        this.rateDialog.layout();
        this.rateDialog.showShadow = false;
        this.abandonDialog.init(250, 400, 350, 350, 1.0f, 1.0f, -1, -1);
        this.abandonDialog.layout();
        this.abandonDialog.showShadow = false;
        this.oneMoreHandDialog.init(250, 400, 350, 350, 1.0f, 1.0f, -1, -1);
        this.oneMoreHandDialog.layout();
        this.oneMoreHandDialog.showShadow = false;
        this.outOfCoinsDialog.init(250, 400, 350, 350, 1.0f, 1.0f, -1, -1);
        this.outOfCoinsDialog.layout();
        this.outOfCoinsDialog.showShadow = false;
        this.outOfTimeDialog.init(250, 400, 350, 350, 1.0f, 1.0f, -1, -1);
        this.outOfTimeDialog.layout();
        this.outOfTimeDialog.showShadow = false;
        // The board panel is drawn at half scale with a content area twice the design size, and
        // its touch area is limited to 480 by 540 starting at y 115.
        this.boardPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            0.5f, 0.5f, this.designWidth * 2, this.designHeight * 2);
        // With scale 0.5 and content twice the design size, the board's content fits the panel
        // once scaled: for 480 by 800, 960 by 1600 at half scale is 480 by 800.
        this.boardPanel.layout();
        this.boardPanel.stepsX = 0;
        this.boardPanel.stepsY = 0;
        this.boardPanel.closesOnBack = true;
        // Board scrolling is off in both directions. The list and group screens turn off only Y,
        // so they can still move sideways.
        this.boardPanel.movableX = false;
        this.boardPanel.movableY = false;
        this.boardPanel.useHitRect = true;
        this.boardPanel.hitX = 0.0f;
        this.boardPanel.hitY = 115.0f;
        this.boardPanel.hitW = 480.0f;
        this.boardPanel.hitH = 540.0f;
        this.boardPanel.showShadow = false;
        this.boardPanel.restY = 10.0f;
        this.hudPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            1.0f, 1.0f, -1, -1);
        this.hudPanel.layout();
        this.hudPanel.showShadow = false;
        this.hudPanel.stepsX = 0;
        this.hudPanel.stepsY = 0;
        this.hudPanel.closesOnBack = false;
        // The level list's content is two design widths plus 186 wide. Its restX comes from the
        // same width. With a design width of 480, restX is (960 + 100) / 2 = 530.
        this.levelListPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            1.0f, 1.0f, this.designWidth * 2 + 186, this.designHeight);
        this.levelListPanel.layout();
        this.levelListPanel.stepsX = 0;
        this.levelListPanel.stepsY = 0;
        this.levelListPanel.restX = (this.designWidth * 2 + 100) / 2;
        this.levelListPanel.closesOnBack = true;
        this.levelListPanel.movableY = false;
        this.levelListPanel.showShadow = false;
        // The level-group screen's content is 1800 wide, and restX 900 is half of that.
        this.levelGroupPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            1.0f, 1.0f, 1800, this.designHeight);
        this.levelGroupPanel.layout();
        this.levelGroupPanel.stepsX = 0;
        this.levelGroupPanel.stepsY = 0;
        // restX is fixed at 900 here, while the list's restX is derived from designWidth.
        this.levelGroupPanel.restX = 900.0f;
        this.levelGroupPanel.closesOnBack = true;
        this.levelGroupPanel.movableY = false;
        this.levelGroupPanel.showShadow = false;
        this.backgroundPanel.init(this.designWidth / 2, this.designHeight / 2, this.designWidth, this.designHeight,
            1.0f, 1.0f, -1, -1);
        this.backgroundPanel.layout();
        this.backgroundPanel.closesOnBack = false;
        this.backgroundPanel.showShadow = false;
        // An 80 by 80 back button centred 42 units from the left and bottom edges, which leaves a
        // 2-unit margin.
        this.backPanel.init(42, this.designHeight - 42, 80, 80, 1.0f, 1.0f, -1, -1);
        this.backPanel.layout();
        this.backPanel.closesOnBack = false;
        this.backPanel.showShadow = false;
    }
}
