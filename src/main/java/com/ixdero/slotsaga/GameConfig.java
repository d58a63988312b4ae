/*
 * Shared static state for the whole game lives in these class fields, which other classes read and
 * write by name instead of passing objects around. initDefaults first points the engine globals
 * (GameClock, AsyncEvents, Globals) at their platform objects and sets the language,
 * loading-screen colours and touch limits. It then builds the save object, the service objects and
 * three panels, replacing any left by an earlier call. Ad pacing runs through lastAdShown:
 * tryShowInterstitial and showRewardVideo both stamp it, so either kind of ad restarts the
 * interstitial wait.
 */
package com.ixdero.slotsaga;

/**
 * The game's globals: initDefaults() sets them up before anything runs, and startGame()
 * creates the app.
 */
class GameConfig {
    // The save object.
    static SlotSaveState gameSession;

    /**
     * Created fresh by initDefaults; null until it runs, and a later call swaps in new instances.
     */
    static NotificationScheduler notificationScheduler;
    static ServerClient serverClient;
    static AdsBridge adsBridge;

    // Panels the menu lays out and GameApp opens.
    static TutorialScreen tutorialPanel;
    /**
     * The three notice panels are rebuilt on each initDefaults call; the three particle emitters
     * are not assigned there.
     */
    static MoneyCollectedNotice moneyPanel;
    static EndNotice endOfGamePanel;
    static ParticleEmitter moneyPanelEmitter;
    static ParticleEmitter diamondEmitter;
    static ParticleEmitter boardCoinEmitter;

    /**
     * initDefaults does not assign the music or the two sound players.
     */
    static SoundClip music;
    static SoundPlayer rewardSound;
    static SoundPlayer purchaseSound;

    // The app is suspended.
    static boolean suspended = false;

    static String hostPartA;
    static String hostPartB;
    static String hostPartC;
    static String hostPartD;
    static String hostPartE;
    static String hostPartF;
    static String hostPartG;
    static String hostPartH;
    static String hostPartI;
    static String hostPartJ;
    static String hostPartK;

    /**
     * Three product ids, one per diamond pack.
     */
    static String[] purchaseProductIds = new String[] {"diamond100", "diamond500", "diamond1000"};
    // Pending purchases, parallel: order id, product id, check count, round count.
    static String[] defaultStrings = new String[0];
    static String[] slotStringTable = new String[0];
    static String[] lobbyStrings = new String[0];
    static String[] jackpotLabels = new String[0];
    static String currentMessage = "";

    // Buy request from the shop: 1, 2, 3 buy pack 1, 2, 3.
    static int packToBuy = 0;
    // Where the abandon dialog leads: 0 menu, 1 level list, 2 replay.
    static int abandonDialogTarget = 0;
    static int rewardVideoRequest = 0;
    static int offline = 0;

    static boolean showRatePrompt = false;
    static boolean rateDialogRequested = false;
    static boolean outOfTimeDialogRequested = false;
    static boolean outOfCoinsDialogRequested = false;
    static boolean oneMoreHandDialogRequested = false;
    static boolean abandonDialogRequested = false;
    static boolean coverTopBar = false;
    static boolean moneyPanelRequested = false;
    static boolean endOfGamePanelRequested = false;
    static boolean interstitialPending = false;
    static boolean levelWonPending = false;
    static boolean rewardClaimed = false;
    static boolean spinPressesCounted = false;
    static boolean musicEnabled = true;
    static int gameOverCount = 0;
    static int spinPressCount = 0;

    static int boardOffsetX = 0;
    static int boardOffsetY = 0;

    // Panel colours: body fill, header strip, title text, then the close X and body text.
    static int panelRed = 30;
    static int panelGreen = 40;
    static int panelBlue = 90;
    static int headerRed = 204;
    static int headerGreen = 49;
    static int headerBlue = 2;
    static int titleRed = 255;
    static int titleGreen = 255;
    static int titleBlue = 255;
    /**
     * accent and closeButton start with the same values 230, 120, 0, so changing one set leaves
     * the other as it was.
     */
    static int accentRed = 230;
    static int accentGreen = 120;
    static int accentBlue = 0;
    static int closeButtonRed = 230;
    static int closeButtonGreen = 120;
    static int closeButtonBlue = 0;

    static int configInterval = 600000;
    /**
     * tryShowInterstitial compares this with differences of GameClock.elapsedMillis, so 30000
     * means 30 seconds between full-screen ads.
     */
    static int interstitialInterval = 30000;
    static int newUserNoAdsCount = 0;
    static int adsUseInterval = 0;
    static boolean refreshEnabled = false;
    static int interstitialActive = 0;
    static int rewardedActive = 0;
    static int interstitialStart = 0;
    static int rewardedStart = 0;
    static int lastBannerRequest = 0;
    static int lastConfigFetch = 0;
    static int lastConnectivityPoll = 0;
    static int lastInterstitialLoad = 0;
    static int lastInterstitialRetry = 0;
    static int lastPurchaseCheck = 0;
    static int lastRefresh = 0;
    static int lastReturnTime = 0;
    static int lastRewardedLoad = 0;
    static int lastRewardedRetry = 0;
    static int lastNetworkCheck = 0;
    static int bannerRequests = 0;
    /**
     * Starts at 0, so with the default interval the first interstitial can show only once
     * elapsedMillis passes 30000.
     */
    static int lastAdShown = 0;
    static boolean needsRegistration = false;
    static boolean purchaseChecksEnabled = true;
    static int offlineBonus = 0;

    static String privacyPolicyUrl = "";
    static String storeListingUrl = "";

    public static void initDefaults() {
        GameClock.platform = AbstractRuntime.instance();
        AsyncEvents.sources = new TaskList().self();
        Globals.platform = new AppHelper();
        // A start begins unsuspended, even in a process where an earlier game was suspended.
        suspended = false;
        GameStrings.language = "en";
        Globals.splashImage = "";
        Globals.talkFile = "";
        // Loading screen: black background, white logo and text, "LOADING" shown.
        Globals.loadingBgRed = 0.0F;
        Globals.loadingBgGreen = 0.0F;
        Globals.loadingBgBlue = 0.0F;
        Globals.loadingFgRed = 255;
        Globals.loadingFgGreen = 255;
        Globals.loadingFgBlue = 255;
        Globals.showLoadingText = true;
        // Touch limits: a tap is released within tapTime ms, a long press is held longPressTime ms,
        // and a finger that moves touchSlop or more is dragging.
        Globals.tapTime = 500;
        Globals.longPressTime = 1000;
        Globals.touchSlop = 20;
        Globals.longPressEnabled = true;
        // Each call replaces the save object, services and panels with new ones, so anything held
        // in the previous instances is dropped.
        gameSession = new SlotSaveState().init();
        notificationScheduler = new NotificationScheduler();
        serverClient = new ServerClient();
        adsBridge = new AdsBridge();
        tutorialPanel = new TutorialScreen().init();
        moneyPanel = new MoneyCollectedNotice().init();
        endOfGamePanel = new EndNotice().init();
    }

    public static void startGame() {
        new GameApp().init();
    }

    // An interstitial shows when one is loaded and interstitialInterval ms have passed since the
    // last full-screen ad.
    public static void tryShowInterstitial() {
        // The test is strictly greater than: with lastAdShown 10000 and interval 30000, a loaded
        // ad still waits at 40000, and at 40001 it shows and lastAdShown becomes 40001.
        if (adsBridge.isInterstitialLoaded() && GameClock.elapsedMillis() - lastAdShown > interstitialInterval) {
            adsBridge.showInterstitial();
            lastAdShown = GameClock.elapsedMillis();
        }
    }

    // The reward video the shop asked for (rewardVideoRequest); it counts as the last full-screen ad.
    public static void showRewardVideo() {
        adsBridge.showRewarded();
        // Stamping the time here means an interstitial cannot follow a reward video until
        // interstitialInterval has passed again.
        lastAdShown = GameClock.elapsedMillis();
    }

    // Called when the save is loaded (applySettings, restoreState), once a won level's successor is
    // started (releaseResources; startLevel has already saved it as the current level) and by the
    // HUD's hidden counter (resumeAfterPause); GameApp, BoardPanel and HudPanel already do
    // what the tree asks there.
    public static void applySettings() {
    }

    public static void restoreState() {
    }

    // The saved current level (SlotBoard.startLevel writes it) becomes the board's current level.
    public static void refreshLevel() {
        // The index is copied as it is, with no range check.
        SlotBoard.playingLevel = gameSession.levelIndex;
    }

    public static void releaseResources() {
    }

    public static void resumeAfterPause() {
    }

    // Patterns for generated levels (SlotBoard.generateLevel), at most 5x5: rows split by "|",
    // cells by ",". In layouts each "1" is a cell to fill; the 5x5 block lets generation reach
    // every cell target. tweakLayouts hold packed cell codes, 2051 a level-dependent one.
    static String[] layouts = {"1,1,1,1,1|1,1,1,1,1|1,1,1,1,1|1,1,1,1,1|1,1,1,1,1", "1,1,1|1,1,1|1,1,1", "0,1,0|1,1,1|0,1,0", "1,1,1,1,1"};
    /**
     * Both counts are fixed from the array lengths (4 and 2) when the class loads, so replacing an
     * array later leaves its count stale.
     */
    static int layoutCount = layouts.length;
    static String[] tweakLayouts = {"1,1,1|1,2051,1|1,1,1", "2051,1,2051|1,1,1|2051,1,2051"};
    static int tweakLayoutCount = tweakLayouts.length;
}
