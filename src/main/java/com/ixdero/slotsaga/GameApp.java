/*
 * Drives the whole game through the platform lifecycle callbacks. initialize sets splash and
 * loading globals and builds the session, strings, board, sounds, server client and billing;
 * render and renderLoading pass drawing to the director. update is the per-frame driver: it
 * handles ads and consent and finishes resume and first-load work once director.delayElapsed is
 * true. After that, when the director no longer forces rendering, it checks the network, verifies
 * purchases, grants rewards, opens panels, reads server settings, runs remote commands and
 * forwards input. Pending purchases live in four index-aligned GameConfig string arrays that
 * addPurchase appends to, verification clears, and savePurchases and loadPurchases convert through
 * currentMessage.
 */
package com.ixdero.slotsaga;

class GameApp extends AppBase implements Callback, ArrayHandler, ArrayProcessor {

    /**
     * Set in initialize and cleared by update once the first-load block has run, so that block
     * runs only once.
     */
    boolean firstLoadPending = false;
    Director director = new Director().init();
    /**
     * Stays null until initialize creates it; the pack-buying branch in update checks for null
     * before using it.
     */
    PurchaseManager billing = null;
    /**
     * Set by onResume; update clears it when it runs the resume block after the director's delay.
     */
    boolean resumePending = false;
    // Order ids already handled, each followed by '#'
    String processedOrders = "";

    @Override
    public final int initialize() {
        GameClock.setUpdateRate(40);
        Globals.splashImage = "logomain.png";
        Globals.splashStretch = false;
        Globals.splashCentered = false;
        Globals.splashX = 0.0F;
        Globals.splashY = 0.0F;
        Globals.splashRotation = 0.0F;
        Globals.showSplash = true;
        Globals.showLoadingLogo = true;
        Globals.fadeSplash = true;
        Globals.splashDuration = 5000;
        Globals.fadeDuration = 700;
        Globals.labelFillRed = 204;
        Globals.labelFillGreen = 49;
        Globals.labelFillBlue = 2;
        Globals.labelTextRed = 255;
        Globals.labelTextGreen = 255;
        Globals.labelTextBlue = 255;
        Globals.labelShadowRed = 0;
        Globals.labelShadowGreen = 0;
        Globals.labelShadowBlue = 0;
        Globals.labelShowShadow = true;
        Globals.labelTextShadow = true;
        Globals.textSize = 50.0F;
        Globals.textAlign = 0;
        Globals.loadingText = "";
        Globals.minDisplayTime = 1000;
        Globals.progressStep = 10;
        Globals.progressValue = 0;
        Globals.progressMin = 0.0F;
        Globals.progressMax = 1.0F;
        // With firstLoadPending set and keepRendering true, update runs the first-load block and
        // skips the game-logic block until loading finishes.
        firstLoadPending = true;
        director.keepRendering = true;
        // The session object is created here, but only load() in the first-load block of update
        // fills it from saved data.
        GameConfig.gameSession = new SlotSaveState().init();
        Globals.initialize();
        GameStrings.loadStrings();
        SlotBoard.initGame();
        director.setDesignSize(480, 800);
        director.layoutScreen();
        // Backdated by 300000 ms, which exceeds the 180000 ms interval, so the network check in
        // update fires on the first game-logic frame.
        GameConfig.lastNetworkCheck = GameClock.elapsedMillis() - 300000;
        GameConfig.rewardSound = new SoundPlayer().setPath("bell.mp3");
        GameConfig.purchaseSound = new SoundPlayer().setPath("bellbell.mp3");
        GameConfig.serverClient.init();
        // hostPartK is parts A to J joined in order; update compares the platform package name
        // with it and calls closeApp when they differ.
        GameConfig.hostPartK = GameConfig.hostPartA + GameConfig.hostPartB + GameConfig.hostPartC + GameConfig.hostPartD + GameConfig.hostPartE + GameConfig.hostPartF + GameConfig.hostPartG + GameConfig.hostPartH + GameConfig.hostPartI + GameConfig.hostPartJ;
        GameConfig.music = new SoundClip().setSource("bgmusic");
        billing = new PurchaseManager().initialize();
        billing.addProducts(
                GameConfig.purchaseProductIds, 1
        );
        // Products are added before restore is called, and restore is given this, so restored
        // records can arrive in handle.
        billing.restore(this);
        // Every non-empty pending entry gets its check count reset to "0", which gives it a fresh
        // run of checks in update on each launch.
        for (int i = 0; i <= Util.lengthOf(GameConfig.defaultStrings) - 1; i++) {
            if (GameConfig.defaultStrings[i].compareTo("") != 0) {
                GameConfig.lobbyStrings[i] = "0";
            }
        }
        return 0;
    }

    @Override
    public final int render() {
        // Drawing is skipped while suspended; onSuspend sets that flag and onResume clears it.
        if (!GameConfig.suspended) {
            director.update();
        }
        return 0;
    }

    // Stores pending purchases as order^product^checks^rounds entries joined by '|'
    public static void savePurchases() {
        String temp = "";
        MutedLog.log("LEN:" + String.valueOf(Util.lengthOf(GameConfig.defaultStrings) - 1));

        // The last index gets no trailing '|', and cleared entries (empty order) are skipped.
        // Example: entries A/diamond100/2/0 and B/diamond500/0/1 give
        // "A^diamond100^2^0|B^diamond500^0^1".
        for (int i = 0; i <= Util.lengthOf(GameConfig.defaultStrings) - 1; i++) {
            if (i != Util.lengthOf(GameConfig.defaultStrings) - 1) {
                if (GameConfig.defaultStrings[i].compareTo("") != 0) {
                    temp = temp + GameConfig.defaultStrings[i] + "^" + GameConfig.slotStringTable[i] + "^" + GameConfig.lobbyStrings[i] + "^" + GameConfig.jackpotLabels[i] + "|";
                }
            } else {
                if (GameConfig.defaultStrings[i].compareTo("") != 0) {
                    temp = temp + GameConfig.defaultStrings[i] + "^" + GameConfig.slotStringTable[i] + "^" + GameConfig.lobbyStrings[i] + "^" + GameConfig.jackpotLabels[i];
                }
            }
        }

        MutedLog.log("PackPurchase:#" + temp + "#");
        // currentMessage is the string that loadPurchases later splits; this method does not save,
        // so callers call gameSession.save() afterwards.
        GameConfig.currentMessage = temp;
    }

    /**
     * Appends every stored entry to whatever the four arrays already hold; nothing is cleared
     * first, so index alignment depends on the arrays being in step beforehand.
     */
    public static void loadPurchases() {
        if (GameConfig.currentMessage.compareTo("") != 0) {
            String[] purchases = Util.split(GameConfig.currentMessage, "|");
            MutedLog.log("len:" + String.valueOf(Util.lengthOf(purchases) - 1));

            for (int i = 0; i <= Util.lengthOf(purchases) - 1; i++) {
                // Empty pieces, such as one left by a trailing '|', are skipped.
                if (purchases[i].compareTo("") != 0) {
                    String[] purchase = Util.split(purchases[i], "^");
                    GameConfig.defaultStrings = Util.resizeStrings(GameConfig.defaultStrings, Util.lengthOf(GameConfig.defaultStrings) + 1);
                    GameConfig.defaultStrings[Util.lengthOf(GameConfig.defaultStrings) - 1] = purchase[0];
                    GameConfig.slotStringTable = Util.resizeStrings(GameConfig.slotStringTable, Util.lengthOf(GameConfig.slotStringTable) + 1);
                    GameConfig.slotStringTable[Util.lengthOf(GameConfig.slotStringTable) - 1] = purchase[1];
                    // An entry with only order^product gets "0" for both its check count and its
                    // round count.
                    if (Util.lengthOf(purchase) > 2) {
                        GameConfig.lobbyStrings = Util.resizeStrings(GameConfig.lobbyStrings, Util.lengthOf(GameConfig.lobbyStrings) + 1);
                        GameConfig.lobbyStrings[Util.lengthOf(GameConfig.lobbyStrings) - 1] = purchase[2];
                        GameConfig.jackpotLabels = Util.resizeStrings(GameConfig.jackpotLabels, Util.lengthOf(GameConfig.jackpotLabels) + 1);
                        GameConfig.jackpotLabels[Util.lengthOf(GameConfig.jackpotLabels) - 1] = purchase[3];
                    } else {
                        GameConfig.lobbyStrings = Util.resizeStrings(GameConfig.lobbyStrings, Util.lengthOf(GameConfig.lobbyStrings) + 1);
                        GameConfig.lobbyStrings[Util.lengthOf(GameConfig.lobbyStrings) - 1] = "0";
                        GameConfig.jackpotLabels = Util.resizeStrings(GameConfig.jackpotLabels, Util.lengthOf(GameConfig.jackpotLabels) + 1);
                        GameConfig.jackpotLabels[Util.lengthOf(GameConfig.jackpotLabels) - 1] = "0";
                    }
                }
            }
        }
    }

    @Override
    public final void handle(LevelRecord[] list) {
        // Each record goes through handlePurchase, which ignores orders already listed in
        // processedOrders.
        for (final LevelRecord product : list) {
            handlePurchase(product);
        }
    }

    @Override
    public final void invoke() {
    }

    @Override
    public final void process(LevelRecord[] list) {
    }

    @Override
    public final int onBack() {
        Globals.backRequested = true;
        return 0;
    }

    @Override
    public final int renderLoading() {
        director.renderLoading();
        return 0;
    }

    @Override
    public final int onResume() {
        // The resume work itself waits in update until director.delayElapsed is true, so it runs
        // on a later frame, not here.
        resumePending = true;
        director.onResume();
        GameConfig.suspended = false;
        return 0;
    }

    @Override
    public final int onClose() {
        return 0;
    }

    @Override
    public final int onResized() {
        return 0;
    }

    @Override
    public final int onSuspend() {
        // The hour is the text before the first ':' of currentTimeText. Hours 5 to 19 schedule the
        // first reminder with delay 10800 and other hours with 43200, and two more reminders,
        // 82800 and 255600, are always added. refreshRewards cancels them all when the game
        // resumes.
        int hour = AppHelper.parseIntSafe(Util.split(Globals.platform.currentTimeText(), ":")[0].trim());
        if (hour >= 5 && hour < 20) {
            GameConfig.notificationScheduler.scheduleNotification(GameStrings.loginDiamondFullMessage, GameStrings.collectNowLabel, 10800, "General");
        } else {
            GameConfig.notificationScheduler.scheduleNotification(GameStrings.loginDiamondFullMessage, GameStrings.collectNowLabel, 43200, "General");
        }
        GameConfig.notificationScheduler.scheduleNotification(GameStrings.collectDiamondMessage, GameStrings.dontWasteMessage, 82800, "General");
        GameConfig.notificationScheduler.scheduleNotification(GameStrings.collectDiamondMessage, GameStrings.dontWasteMessage, 255600, "General");
        director.onSuspend();
        // suspended stops rendering, the package check, config reads, remote commands and input
        // until onResume clears it.
        GameConfig.suspended = true;
        return 0;
    }

    @Override
    public final int update() {
        AsyncEvents.updateSources();
        // Registration waits for both the flag set at first load (empty registrationId) and a live
        // server connection, then runs once.
        if (GameConfig.needsRegistration && GameConfig.serverClient.isConnected()) {
            GameConfig.serverClient.register();
            GameConfig.needsRegistration = false;
        }

        if (GameConfig.adsBridge != null) {
            // start is called on every frame until isStarted reports true, passing the consent
            // data kept in the session.
            if (!GameConfig.adsBridge.isStarted()) {
                GameConfig.adsBridge.start(false, GameConfig.gameSession.consentData);
            }
            if (GameConfig.adsBridge.isInitialized()) {
                if (GameConfig.adsBridge.hasConsent()) {
                    if (!GameConfig.adsBridge.isBannerVisible()) {
                        // While no banner is visible, requests are spaced more than 60000 ms
                        // apart. With consent, the session's consentData is refreshed first and
                        // showBanner gets true; without consent it gets false.
                        if (GameClock.elapsedMillis() - GameConfig.lastBannerRequest > 60000) {
                            GameConfig.gameSession.consentData = GameConfig.adsBridge.getConsent();
                            GameConfig.lastBannerRequest = GameClock.elapsedMillis();
                            GameConfig.bannerRequests++;
                            // Each request increments bannerRequests, and when the count reaches 5
                            // closeApp is called; showBanner is still called after it in the same
                            // pass.
                            if (GameConfig.bannerRequests >= 5) {
                                Globals.platform.closeApp();
                            }
                            GameConfig.adsBridge.showBanner(4, 0, true, false, GameClock.getScreenWidth(), GameClock.getScreenHeight());
                        }
                    }
                } else {
                    if (!GameConfig.adsBridge.isBannerVisible()) {
                        if (GameClock.elapsedMillis() - GameConfig.lastBannerRequest > 60000) {
                            GameConfig.lastBannerRequest = GameClock.elapsedMillis();
                            GameConfig.bannerRequests++;
                            if (GameConfig.bannerRequests >= 5) {
                                Globals.platform.closeApp();
                            }
                            GameConfig.adsBridge.showBanner(4, 0, false, false, GameClock.getScreenWidth(), GameClock.getScreenHeight());
                        }
                    }
                }
            }

            // consentResult is -1 when nothing is waiting. 1 and 11 set server consent to true and
            // false, 2 and 3 are only logged, and clearConsentResult makes each result handled
            // once.
            if (GameConfig.adsBridge.consentResult() != -1) {
                if (GameConfig.adsBridge.consentResult() == 1) {
                    MutedLog.log("GIVE CONSENT TO EU");
                    GameConfig.serverClient.setConsent(true);
                }
                if (GameConfig.adsBridge.consentResult() == 11) {
                    MutedLog.log("NOT GIVE CONSENT EU");
                    GameConfig.serverClient.setConsent(false);
                }
                if (GameConfig.adsBridge.consentResult() == 2) {
                    MutedLog.log("NOT REQUIRED CONSENT");
                }
                if (GameConfig.adsBridge.consentResult() == 3) {
                    MutedLog.log("UNKNOWN CONSENT");
                }
                GameConfig.adsBridge.clearConsentResult();
            }

            // Interstitials switch on 60000 ms and rewarded ads 120000 ms after the start times
            // set in the first-load block; the check for 0 makes each switch happen once.
            if (GameClock.elapsedMillis() - GameConfig.interstitialStart > 60000 && GameConfig.interstitialActive == 0) {
                GameConfig.interstitialActive = 1;
                GameConfig.lastInterstitialLoad = GameClock.elapsedMillis();
            }
            if (GameClock.elapsedMillis() - GameConfig.rewardedStart > 120000 && GameConfig.rewardedActive == 0) {
                GameConfig.rewardedActive = 1;
                GameConfig.lastRewardedLoad = GameClock.elapsedMillis();
            }

            // With adsUseInterval 0, each ad type is checked every 30000 ms and loaded with false
            // only if it is not loaded yet. The timestamp moves even when the ad was already
            // loaded.
            if (GameConfig.adsUseInterval == 0) {
                if (GameConfig.interstitialActive == 1) {
                    if (GameClock.elapsedMillis() - GameConfig.lastInterstitialLoad > 30000) {
                        if (!GameConfig.adsBridge.isInterstitialLoaded()) {
                            GameConfig.adsBridge.loadInterstitial(false);
                        }
                        GameConfig.lastInterstitialLoad = GameClock.elapsedMillis();
                    }

                }
                if (GameConfig.rewardedActive == 1) {
                    if (GameClock.elapsedMillis() - GameConfig.lastRewardedLoad > 30000) {
                        if (!GameConfig.adsBridge.isRewardedLoaded()) {
                            GameConfig.adsBridge.loadRewarded(false);
                        }
                        GameConfig.lastRewardedLoad = GameClock.elapsedMillis();
                    }
                }
            } else {
                // Otherwise a missing ad is retried every 30000 ms. It passes true while no more
                // than 240000 ms have passed since lastInterstitialLoad and false after that, and
                // this branch never moves that mark. Example: activation at 100000 and a retry at
                // 300000 give 200000, so true; a retry at 360000 gives 260000, so false.
                if (GameConfig.interstitialActive == 1) {
                    if (!GameConfig.adsBridge.isInterstitialLoaded()) {
                        if (GameClock.elapsedMillis() - GameConfig.lastInterstitialRetry > 30000) {
                            if (GameClock.elapsedMillis() - GameConfig.lastInterstitialLoad > 240000) {
                                GameConfig.adsBridge.loadInterstitial(false);
                            } else {
                                GameConfig.adsBridge.loadInterstitial(true);
                            }
                            GameConfig.lastInterstitialRetry = GameClock.elapsedMillis();
                        }
                    }

                }
                if (GameConfig.rewardedActive == 1) {
                    if (!GameConfig.adsBridge.isRewardedLoaded()) {
                        if (GameClock.elapsedMillis() - GameConfig.lastRewardedRetry > 30000) {
                            if (GameClock.elapsedMillis() - GameConfig.lastRewardedLoad > 240000) {
                                GameConfig.adsBridge.loadRewarded(false);
                            } else {
                                GameConfig.adsBridge.loadRewarded(true);
                            }
                            GameConfig.lastRewardedRetry = GameClock.elapsedMillis();
                        }
                    }
                }
            }

            // Refresh calls adsBridge.onResume once per interval: refreshInterval() times 1000,
            // compared with elapsed milliseconds, or 60000 ms when the bridge has no interval.
            if (GameConfig.refreshEnabled) {
                if (GameConfig.adsBridge.hasRefreshInterval()) {
                    if (GameClock.elapsedMillis() - GameConfig.lastRefresh > GameConfig.adsBridge.refreshInterval() * 1000) {
                        GameConfig.lastRefresh = GameClock.elapsedMillis();
                        GameConfig.adsBridge.onResume();
                    }
                } else {
                    if (GameClock.elapsedMillis() - GameConfig.lastRefresh > 60000) {
                        GameConfig.lastRefresh = GameClock.elapsedMillis();
                        GameConfig.adsBridge.onResume();
                    }
                }
            }
            // adsBridge.update runs on every frame after all the checks above, as long as the
            // bridge exists.
            GameConfig.adsBridge.update();
        }

        // Runs once per onResume, and only after the director's delay. purchaseChecksEnabled is
        // off while it runs, so purchase verification, pack buying and rewarded payouts wait, and
        // it is switched back on at the end.
        if (director.delayElapsed && resumePending) {
            resumePending = false;
            MutedLog.log("RESUME UPDATE");
            GameConfig.purchaseChecksEnabled = false;
            GameConfig.gameSession.launchCount++;
            // && binds tighter than ||, so the prompt shows at exactly the 10th launch, or after
            // launch 50 when more than 600000 ms have passed since lastReturnTime. That value is
            // read before refreshRewards below overwrites it.
            if (GameConfig.gameSession.launchCount == 10 || GameConfig.gameSession.launchCount > 50 && GameClock.elapsedMillis() - GameConfig.lastReturnTime > 600000) {
                if (GameConfig.gameSession.rateState == 0) {
                    GameConfig.showRatePrompt = true;
                }
            }
            // An empty userId means there is no account yet, so no user request is sent.
            if (GameConfig.gameSession.userId.compareTo("") != 0) {
                MutedLog.log("REQ: " + GameConfig.gameSession.userId);
                GameConfig.serverClient.requestUser(GameConfig.gameSession.userId);
            }
            refreshRewards();
            GameConfig.purchaseChecksEnabled = true;
        }

        // First-load work runs once, after the director's delay. The session load comes first so
        // that registrationId, language, progress and sound settings come from saved data, and the
        // language is copied before loadStrings and initGame run again.
        if (director.delayElapsed && firstLoadPending) {
            firstLoadPending = false;
            GameConfig.gameSession.load();
            // An empty registrationId sets needsRegistration, which the top of update handles once
            // the server connects.
            if (GameConfig.gameSession.registrationId.compareTo("") == 0) {
                GameConfig.needsRegistration = true;
            }

            // These marks start the ad and refresh timers from the end of loading, not from app
            // start.
            GameConfig.interstitialStart = GameClock.elapsedMillis();
            GameConfig.rewardedStart = GameClock.elapsedMillis();
            GameConfig.lastRefresh = GameClock.elapsedMillis();
            GameConfig.lastInterstitialLoad = GameClock.elapsedMillis();
            GameConfig.lastRewardedLoad = GameClock.elapsedMillis();

            GameConfig.gameSession.launchCount++;
            // The first-load path prompts for a rating at counts 3, 10, 20 and 30, and only while
            // rateState is 0; the resume path increments the same counter with its own rule.
            if (GameConfig.gameSession.launchCount == 3 || GameConfig.gameSession.launchCount == 10 || GameConfig.gameSession.launchCount == 20 || GameConfig.gameSession.launchCount == 30) {
                if (GameConfig.gameSession.rateState == 0) {
                    GameConfig.showRatePrompt = true;
                }
            }

            GameStrings.language = GameConfig.gameSession.language;
            GameStrings.loadStrings();
            SlotBoard.initGame();

            // An empty note means no saved progress, so the board is reset and its serialized form
            // stored; otherwise the note is loaded and the level blocks unlocked.
            if (GameConfig.gameSession.note.compareTo("") == 0) {
                SlotBoard.resetProgress();
                GameConfig.gameSession.note = SlotBoard.serializeProgress();
            } else {
                SlotBoard.loadProgress(GameConfig.gameSession.note);
                SlotBoard.unlockLevelBlocks();
            }
            if (GameConfig.gameSession.soundEnabled == 0) {
                Globals.soundEffectsOn = false;
            } else {
                Globals.soundEffectsOn = true;
            }

            // Music starts at the saved volume, which also becomes Globals.masterVolume; when
            // music is off, the volume is then forced to 0 instead of stopping playback.
            GameConfig.music.play();
            SoundClip.setMusicVolume(Globals.masterVolume = GameConfig.gameSession.volume);

            if (GameConfig.gameSession.musicEnabled == 0) {
                Globals.backgroundMusicOn = false;
                SoundClip.setMusicVolume(0.0F);
            } else {
                Globals.backgroundMusicOn = true;
            }

            GameConfig.applySettings();
            GameConfig.restoreState();

            if (GameConfig.gameSession.userId.compareTo("") != 0) {
                GameConfig.serverClient.requestUser(GameConfig.gameSession.userId);
            }

            refreshRewards();
            GameConfig.refreshLevel();
            // Clearing keepRendering lets the game-logic block below run in this same call.
            director.keepRendering = false;
        }

        if (!director.keepRendering) {

            if (!GameConfig.suspended) {
                // While not suspended, any package name other than hostPartK makes the app close.
                if (Globals.platform.getPackageName2().compareTo(GameConfig.hostPartK) != 0) {
                    Globals.platform.closeApp();
                }
            }

            // The network check runs every 180000 ms and also resets the poll mark, and the poll
            // then moves its own mark 180000 ms ahead. Example: a check at T lets the poll fire
            // after T+30000 and set the mark to T+210000; the next check at T+180000 resets it to
            // T+180000. So the status is read about 30000 ms after each check.
            if (GameClock.elapsedMillis() - GameConfig.lastNetworkCheck > 180000) {
                AppHelper.checkNetwork();
                GameConfig.lastConnectivityPoll = GameConfig.lastNetworkCheck = GameClock.elapsedMillis();
            }
            if (GameClock.elapsedMillis() - GameConfig.lastConnectivityPoll > 30000) {
                // Status 1 sets offline to 0 and -1 sets it to 1; any other value leaves it
                // unchanged.
                int state = AppHelper.getNetworkStatus();
                if (state == 1) {
                    GameConfig.offline = 0;
                } else if (state == -1) {
                    GameConfig.offline = 1;
                }
                GameConfig.lastConnectivityPoll = GameClock.elapsedMillis() + 180000;
            }

            if (GameConfig.purchaseChecksEnabled) {
                // Pending purchases are verified at most every 10000 ms; addPurchase resets this
                // mark, so a new order waits a full interval.
                if (GameClock.elapsedMillis() - GameConfig.lastPurchaseCheck > 10000) {
                    GameConfig.lastPurchaseCheck = GameClock.elapsedMillis();

                    for (int i2 = 0; i2 <= Util.lengthOf(GameConfig.defaultStrings) - 1; i2++) {
                        if (GameConfig.defaultStrings[i2].compareTo("") != 0) {
                            MutedLog.log("------------SEMAK-------->" + GameConfig.defaultStrings[i2]);
                            MutedLog.log("------------VERIVIED RESULT-------->" + GameConfig.serverClient.verificationResult(GameConfig.defaultStrings[i2]));

                            // A verification result equal to the stored product name counts as
                            // success. diamond100, diamond500 and diamond1000 add that many
                            // diamonds and play a sound, other names add nothing, and the server
                            // is told to confirm in every case.
                            if (GameConfig.serverClient.verificationResult(GameConfig.defaultStrings[i2]).compareTo(GameConfig.slotStringTable[i2]) == 0) {
                                String reward = GameConfig.slotStringTable[i2];
                                if (reward.compareTo("diamond100") == 0) {
                                    GameConfig.gameSession.diamonds += 100;
                                    GameConfig.purchaseSound.play(0, 0);
                                } else if (reward.compareTo("diamond500") == 0) {
                                    GameConfig.gameSession.diamonds += 500;
                                    GameConfig.purchaseSound.play(0, 0);
                                } else if (reward.compareTo("diamond1000") == 0) {
                                    GameConfig.gameSession.diamonds += 1000;
                                    GameConfig.purchaseSound.play(0, 0);
                                }

                                GameConfig.serverClient.confirmPurchase(GameConfig.gameSession.userId, GameConfig.defaultStrings[i2]);
                                // Setting all four fields to "" drops the entry from savePurchases
                                // and from this loop; the arrays do not shrink.
                                GameConfig.defaultStrings[i2] = "";
                                GameConfig.slotStringTable[i2] = "";
                                GameConfig.lobbyStrings[i2] = "";
                                GameConfig.jackpotLabels[i2] = "";

                                savePurchases();
                                GameConfig.gameSession.note = SlotBoard.serializeProgress();
                                GameConfig.gameSession.save();
                            } else {
                                // "FALSE" drops the entry without a reward.
                                if (GameConfig.serverClient.verificationResult(GameConfig.defaultStrings[i2]).compareTo("FALSE") == 0) {
                                    GameConfig.defaultStrings[i2] = "";
                                    GameConfig.slotStringTable[i2] = "";
                                    GameConfig.lobbyStrings[i2] = "";
                                    GameConfig.jackpotLabels[i2] = "";

                                    savePurchases();
                                    GameConfig.gameSession.note = SlotBoard.serializeProgress();
                                    GameConfig.gameSession.save();
                                } else {
                                    // Any other result counts as one check. Checks 0 to 9 ask the
                                    // server to retry. The check that reads 10 drops the entry if
                                    // rounds is already 3 or more, and otherwise adds one round.
                                    // Later checks do nothing until initialize resets the count to
                                    // "0". Example: checks "10" and rounds "1" become "11" and
                                    // "2", which are then saved.
                                    int referenceValue = AppHelper.parseIntSafe(GameConfig.lobbyStrings[i2]);
                                    int rewardValue = AppHelper.parseIntSafe(GameConfig.jackpotLabels[i2]);

                                    GameConfig.lobbyStrings[i2] = String.valueOf((referenceValue + 1));
                                    if (referenceValue < 10) {
                                        GameConfig.serverClient.retryVerification(GameConfig.gameSession.userId, GameConfig.defaultStrings[i2]);
                                    } else if (referenceValue == 10) {
                                        if (rewardValue >= 3) {
                                            GameConfig.defaultStrings[i2] = "";
                                            GameConfig.slotStringTable[i2] = "";
                                            GameConfig.lobbyStrings[i2] = "";
                                            GameConfig.jackpotLabels[i2] = "";

                                            savePurchases();
                                            GameConfig.gameSession.note = SlotBoard.serializeProgress();
                                            GameConfig.gameSession.save();
                                        } else {
                                            GameConfig.jackpotLabels[i2] = String.valueOf((rewardValue + 1));
                                            savePurchases();
                                            GameConfig.gameSession.note = SlotBoard.serializeProgress();
                                            GameConfig.gameSession.save();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // packToBuy 1, 2 and 3 pick the diamond100, diamond500 and diamond1000 products by
                // title, and the first match is bought with this as the callback. packToBuy is
                // reset to 0 even when billing is null, not ready or has no match, so a request is
                // tried only once.
                if (GameConfig.packToBuy != 0) {
                    if (GameConfig.packToBuy == 1) {
                        if (billing != null) {
                            if (billing.isReady()) {
                                LevelRecord[] products = billing.getInventory();
                                for (int j = 0; j < Util.lengthOf(products); j++) {
                                    LevelRecord next = products[j];
                                    if (next.getTitle().compareTo("diamond100") == 0) {
                                        billing.purchase(next, this);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (GameConfig.packToBuy == 2) {
                        if (billing != null) {
                            if (billing.isReady()) {
                                LevelRecord[] products = billing.getInventory();
                                for (int j = 0; j < Util.lengthOf(products); j++) {
                                    LevelRecord next = products[j];
                                    if (next.getTitle().compareTo("diamond500") == 0) {
                                        billing.purchase(next, this);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (GameConfig.packToBuy == 3) {
                        if (billing != null) {
                            if (billing.isReady()) {
                                LevelRecord[] products = billing.getInventory();
                                for (int j = 0; j < Util.lengthOf(products); j++) {
                                    LevelRecord next = products[j];
                                    if (next.getTitle().compareTo("diamond1000") == 0) {
                                        billing.purchase(next, this);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    GameConfig.packToBuy = 0;
                }
            }

            // Any positive offlineBonus, whatever its hour count, grants 3 diamonds and shows the
            // free-diamond notice. Example: 2 hours away gives offlineBonus 2 and +3 diamonds.
            // closed and shownTime are set before scaleIn so the notice's 3000 ms slide-out timer
            // starts now.
            if (GameConfig.offlineBonus > 0) {
                GameConfig.offlineBonus = 0;
                GameConfig.gameSession.diamonds += 3;
                director.freeDiamondNotice.closed = false;
                director.freeDiamondNotice.shownTime = GameClock.elapsedMillis();
                director.freeDiamondNotice.scaleIn(26, 0, 15);
                GameConfig.rewardSound.play(0, 0);
                GameConfig.gameSession.save();
            }

            if (GameConfig.moneyPanelRequested) {
                GameConfig.moneyPanelRequested = false;
                // The emitter runs for the panel's duration minus 1000.
                GameConfig.moneyPanelEmitter.reset(GameConfig.moneyPanel.duration - 1000, 30);
                GameConfig.moneyPanel.closed = false;
                GameConfig.moneyPanel.shownTime = GameClock.elapsedMillis();
                GameConfig.moneyPanel.scaleIn(26, 0, 15);
            }

            if (GameConfig.endOfGamePanelRequested) {
                GameConfig.endOfGamePanelRequested = false;
                GameConfig.endOfGamePanel.closed = false;
                GameConfig.endOfGamePanel.shownTime = GameClock.elapsedMillis();
                GameConfig.endOfGamePanel.scaleIn(26, 0, 15);
            }

            if (!GameConfig.suspended) {
                // Server settings are read every configInterval ms while not suspended, and an
                // empty value keeps the current setting. interstitialInterval is raised to at
                // least 30000, so "12000" becomes 30000.
                if (GameClock.elapsedMillis() - GameConfig.lastConfigFetch > GameConfig.configInterval) {
                    GameConfig.lastConfigFetch = GameClock.elapsedMillis();

                    String setting = GameConfig.serverClient.getConfig("COREINTERSIALINTERVAL");
                    if (setting.compareTo("") != 0) {
                        GameConfig.interstitialInterval = AppHelper.parseIntSafe(setting.trim());
                        if (GameConfig.interstitialInterval < 30000) {
                            GameConfig.interstitialInterval = 30000;
                        }
                    }
                    setting = GameConfig.serverClient.getConfig("CORENEWUSERCOUNTERNOADS");
                    if (setting.compareTo("") != 0) {
                        GameConfig.newUserNoAdsCount = AppHelper.parseIntSafe(setting.trim());
                    }
                    setting = GameConfig.serverClient.getConfig("ADSUSEINTERVAL");
                    if (setting.compareTo("") != 0) {
                        GameConfig.adsUseInterval = AppHelper.parseIntSafe(setting.trim());
                        MutedLog.log("#################> ADSUSEINTERVAL:" + String.valueOf(GameConfig.adsUseInterval));
                    }
                }
            }

            if (GameConfig.purchaseChecksEnabled) {
                // A rewarded video pays 5 diamonds once the bridge reports it earned; clearReward
                // and resetting rewardVideoRequest make it pay only once.
                if (GameConfig.rewardVideoRequest == 1) {
                    if (GameConfig.adsBridge.isRewardEarned()) {
                        GameConfig.adsBridge.clearReward();
                        GameConfig.rewardVideoRequest = 0;
                        GameConfig.gameSession.diamonds += 5;
                        GameConfig.rewardSound.play(0, 0);
                    }
                }
            }

            // Called on every game-logic frame; while suspended it does nothing.
            runRemoteCommands();

            if (!GameConfig.suspended) {
                director.handleInput();
            }
        }

        return 0;
    }

    // Remote commands: "Key=value" sets, "Key+value" adds, "Key?" asks for the current value
    final void runRemoteCommands() {
            if (!GameConfig.suspended) {
                // Each comma-separated command is split on '=', '+' and '?' in turn, and a split
                // acts only when its first piece is exactly Money, Level or Point. So "Money+20"
                // only adds and "Money=20" only sets.
                String commands = GameConfig.serverClient.pendingCommands();

                if (commands.compareTo("") != 0) {

                    String[] list = Util.split(commands, ",");

                    String result = "";

                    for (int i = 0; i <= Util.lengthOf(list) - 1; i++) {
                        if (list[i].compareTo("") != 0) {

                            String[] assignment = Util.split(list[i], "=");
                            if (assignment[0].compareTo("Money") == 0) {
                                GameConfig.gameSession.diamonds = AppHelper.parseIntSafe(assignment[1].trim());
                            }
                            if (assignment[0].compareTo("Level") == 0) {
                                // refreshLevel runs right after every change to levelIndex,
                                // whether set or added.
                                GameConfig.gameSession.levelIndex = AppHelper.parseIntSafe(assignment[1].trim());
                                GameConfig.refreshLevel();
                            }
                            if (assignment[0].compareTo("Point") == 0) {
                                GameConfig.gameSession.points = AppHelper.parseIntSafe(assignment[1].trim());
                            }

                            String[] addition = Util.split(list[i], "+");
                            if (addition[0].compareTo("Money") == 0) {
                                GameConfig.gameSession.diamonds += AppHelper.parseIntSafe(addition[1].trim());
                            }
                            if (addition[0].compareTo("Level") == 0) {
                                GameConfig.gameSession.levelIndex += AppHelper.parseIntSafe(addition[1].trim());
                                GameConfig.refreshLevel();
                            }
                            if (addition[0].compareTo("Point") == 0) {
                                GameConfig.gameSession.points += AppHelper.parseIntSafe(addition[1].trim());
                            }

                            // Queries collect "Name?value," pieces in request order. Example:
                            // "Money+20,Level?" with levelIndex 7 adds 20 diamonds and replies
                            // "Level?7".
                            String[] query = Util.split(list[i], "?");
                            if (query[0].compareTo("Money") == 0) {
                                result = result + "Money?" + String.valueOf(GameConfig.gameSession.diamonds) + ",";
                            }
                            if (query[0].compareTo("Level") == 0) {
                                result = result + "Level?" + String.valueOf(GameConfig.gameSession.levelIndex) + ",";
                            }
                            if (query[0].compareTo("Point") == 0) {
                                result = result + "Point?" + String.valueOf(GameConfig.gameSession.points) + ",";
                            }
                        }
                    }


                    // The trailing comma is cut off; a non-empty batch with no queries still sends
                    // an empty reply.
                    commands = result.compareTo("") != 0 ? Util.substringSafe(result, 0, result.length() - 1) : result;

                    GameConfig.serverClient.sendCommandReply(GameConfig.gameSession.userId, commands);
                }

            }
    }

    public final GameApp init() {
        super.initApp();

        return this;
    }

    public final void handlePurchase(LevelRecord product) {
        // The subtitle serves as the order key, so a record whose subtitle plus '#' is already in
        // processedOrders is ignored. Only state 1 adds a pending purchase, but every new subtitle
        // is recorded and the session saved, so a record in another state is not looked at again.
        if (processedOrders.indexOf(product.getSubtitle() + "#", 0) == -1) {

            if (product.getState() == 1) {
                MutedLog.log("PurchaseToken:<hidden>");
                MutedLog.log("PackageName:" + product.getImagePath());
                MutedLog.log("PurchaseTime:" + product.getSoundPath());
                // The arguments map to token, packName, packSubtitle and orderId in that order, so
                // the subtitle becomes the stored order and the title becomes the product name
                // that verification compares against.
                addPurchase(product.getSoundPath(), product.getSubtitle(), product.getTitle(), product.getToken());
            }

            processedOrders = processedOrders + product.getSubtitle() + "#";

            // As on every path here that changes purchases, the board progress is re-serialized
            // into note before the session is saved.
            GameConfig.gameSession.note = SlotBoard.serializeProgress();
            GameConfig.gameSession.save();
        }


    }

    // Grants a bonus when the player was away for more than one hour, capped at three
    public final void refreshRewards() {
        // lastReturnTime marks this resume for the next rate-prompt check, and the notifications
        // scheduled by onSuspend are cancelled here.
        GameConfig.lastReturnTime = GameClock.elapsedMillis();
        int hoursAway = 0;
        GameConfig.notificationScheduler.cancelNotifications();
        // secondsAway is the platform seconds count minus lastSeenTime, and integer division gives
        // whole hours. Examples: 7300 gives 2, 20000 gives 5 and is capped to 3, and 3000 gives 0.
        GameConfig.gameSession.secondsAway = Globals.platform.secondsSinceBaseTime() - GameConfig.gameSession.lastSeenTime;

        hoursAway = GameConfig.gameSession.secondsAway / 3600;
        if (hoursAway > 3) {
            hoursAway = 3;
        }
        // A zero or negative hour count leaves offlineBonus at 0, so update grants nothing.
        if (hoursAway > 0) {
            GameConfig.offlineBonus = hoursAway;
        } else {
            GameConfig.offlineBonus = 0;
        }
    }

    public final void addPurchase(String token, String packName, String packSubtitle, String orderId) {

        // Appends a pending entry with check and round counts of "0", keeping the four arrays the
        // same length. It tells the server, sets lastPurchaseCheck so the first verification comes
        // about 10000 ms later, then rewrites currentMessage and saves the session.
        GameConfig.defaultStrings = Util.resizeStrings(GameConfig.defaultStrings, Util.lengthOf(GameConfig.defaultStrings) + 1);
        GameConfig.defaultStrings[Util.lengthOf(GameConfig.defaultStrings) - 1] = packName;
        GameConfig.slotStringTable = Util.resizeStrings(GameConfig.slotStringTable, Util.lengthOf(GameConfig.slotStringTable) + 1);
        GameConfig.slotStringTable[Util.lengthOf(GameConfig.slotStringTable) - 1] = packSubtitle;

        GameConfig.lobbyStrings = Util.resizeStrings(GameConfig.lobbyStrings, Util.lengthOf(GameConfig.lobbyStrings) + 1);
        GameConfig.lobbyStrings[Util.lengthOf(GameConfig.lobbyStrings) - 1] = "0";
        GameConfig.jackpotLabels = Util.resizeStrings(GameConfig.jackpotLabels, Util.lengthOf(GameConfig.jackpotLabels) + 1);
        GameConfig.jackpotLabels[Util.lengthOf(GameConfig.jackpotLabels) - 1] = "0";

        GameConfig.serverClient.submitPurchase(GameConfig.gameSession.userId, packName, packSubtitle, orderId);
        GameConfig.lastPurchaseCheck = GameClock.elapsedMillis();

        savePurchases();
        GameConfig.gameSession.note = SlotBoard.serializeProgress();
        GameConfig.gameSession.save();

    }
}
