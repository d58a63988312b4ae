package com.ixdero.slotsaga;

abstract class Globals {
    static int gameWidth, gameHeight;
    static float scaleX,scaleY;
    static String baseUrl;
    static AppHelper platform;
    static DebugLog debugLog;
    static int lastLoadTime;
    static SoundPlayer clickSound;
    static boolean soundOn,soundEffectsOn,backgroundMusicOn;
    static float masterVolume;
    static boolean debugMode;
    static TextRenderer font,titleFont;
    static Image splashTexture;
    static int tapTime;
    static float drawScaleX,drawScaleY;
    static float drawOriginX, drawOriginY, dragOffsetX, dragOffsetY;
    static boolean backRequested;
    static int pressTime,longPressTime;
    static float loadingBgBlue;
    static int loadingFgGreen, loadingFgRed;
    static float loadingBgRed,loadingBgGreen;
    static int loadingAngle;
    static String splashImage;
    static boolean isMuted;
    static boolean longPressEnabled;
    static int touchSlop;
    static boolean creditsRequested;
    static boolean showLoadingText;
    static int labelTextRed, labelFillGreen, labelFillBlue;
    static int loadingFgBlue;
    static boolean labelTextShadow;
    static int loadDelay,labelFillRed;
    static int labelShadowRed;
    static float shakeAmount;
    static int labelShadowGreen;
    static int labelTextGreen;
    static boolean labelShowShadow;
    static int labelShadowBlue;
    static int stage;
    static int labelTextBlue;
    static boolean showLoadingLogo;
    static boolean useLoadDelay;
    static int selectedIndex;
    static int pageIndex;
    static String talkFile;
    // Loading-screen settings that GameApp sets and nothing reads.
    static boolean splashStretch, splashCentered, showSplash, fadeSplash;
    static float splashX, splashY, splashRotation, textSize, progressMin, progressMax;
    static int splashDuration, fadeDuration, textAlign, minDisplayTime, progressStep, progressValue;
    static String loadingText;

    public static void initialize() {
        baseUrl = "http://gamestudio.example/androidgames/";
        // The rate links open the game's own store page; the privacy policy is on the studio's site.
        GameConfig.storeListingUrl = "market://details?id=" + platform.getPackageName2();
        GameConfig.privacyPolicyUrl = baseUrl + "privacy.html";
        // platform must be assigned before this runs. The seed adds GameClock's elapsed
        // milliseconds to the wall-clock seconds since the base time times 1000.
        LcgRandom.seed = platform.secondsSinceBaseTime() * 1000 + GameClock.elapsedMillis();
        clickSound = (new SoundPlayer()).setPath("Click");
        soundOn = true;
        soundEffectsOn = true;
        backgroundMusicOn = true;
        masterVolume = 0.5F;
        debugMode = false;
        debugLog = (new DebugLog()).reset();
        font = (new TextRenderer()).self();
        // Each font loads into its renderer right after that renderer is created.
        font.loadFont("talk.txt");
        titleFont = (new TextRenderer()).self();
        titleFont.loadFont("title.txt");
        // splashImage must be non-null here. An empty name skips loading and leaves splashTexture
        // as it was.
        if (splashImage.compareTo("") != 0) {
            splashTexture = Graphics.loadImage(Globals.splashImage, 1, 1);
        }

    }
}
