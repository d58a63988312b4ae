package com.ixdero.slotsaga;

abstract class Globals {
    static int gameWidth, gameHeight;
    static float scaleX,scaleY;
    static String baseUrl;
    static AppHelper timer;
    // The same AppHelper as timer, under the name GameScreen uses for its clock and app calls.
    static AppHelper platform;
    static DebugLog settings;
    static int frameRate;
    static SoundPlayer clickSound;
    static boolean soundOn,musicOn,vibrationOn;
    static float masterVolume;
    static boolean debugMode;
    static TextRenderer font,titleScript;
    static Texture2 backgroundMusic;
    static int reelIndex;
    static float cardWidth,cardHeight;
    static float offsetX, offsetY, speedX, speedY;
    static boolean isPaused;
    static int score,coins;
    static float alpha;
    static int level, lives;
    static float touchX,touchY;
    static int touchCount;
    static String musicFile;
    static boolean isMuted;
    static boolean isLoaded;
    static int spinCount;
    static boolean isAnimating;
    static boolean isGameOver;
    static int credits, bet, lineBet;
    static int wins;
    static boolean isShaking;
    static int combo,maxCombo;
    static int bonusCount;
    static float shakeAmount;
    static int multiplier;
    static int jackpot;
    static boolean isBonusActive;
    static int tickCount;
    static int stage;
    static int timeLeft;
    static boolean hasWon;
    static boolean isTutorial;
    static int selectedIndex;
    static int pageIndex;
    static String talkFile;
    // Loading-screen settings that GameScreen sets and nothing reads.
    static boolean splashStretch, splashCentered, showSplash, fadeSplash;
    static float splashX, splashY, splashRotation, textSize, progressMin, progressMax;
    static int splashDuration, fadeDuration, textAlign, minDisplayTime, progressStep, progressValue;
    static String loadingText;

    public static void initialize() {
        baseUrl = "http://gamestudio.example/androidgames/";
        // The rate links open the game's own store page; the privacy policy is on the studio's site.
        GameConfig.storeListingUrl = "market://details?id=" + platform.getPackageName2();
        GameConfig.privacyPolicyUrl = baseUrl + "privacy.html";
        // timer must be assigned before this runs. The seed adds the saved GameClock value to
        // wall-clock seconds times 1000.
        LcgRandom.seed = timer.secondsSinceEpoch() * 1000 + GameClock.getSavedValue();
        clickSound = (new SoundPlayer()).setPath("Click");
        soundOn = true;
        musicOn = true;
        vibrationOn = true;
        masterVolume = 0.5F;
        debugMode = false;
        settings = (new DebugLog()).reset();
        font = (new TextRenderer()).self();
        // Each font loads into its renderer right after that renderer is created.
        font.loadFont("talk.txt");
        titleScript = (new TextRenderer()).self();
        titleScript.loadFont("title.txt");
        // musicFile must be non-null here. An empty name skips loading and leaves backgroundMusic
        // as it was.
        if (musicFile.compareTo("") != 0) {
            backgroundMusic = Graphics.loadTexture(Globals.musicFile, 1, 1);
        }

    }
}
