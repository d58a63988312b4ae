/*
 * Stand-in for the ads and consent bridge (GameConfig.adsBridge: banner, interstitial and reward
 * video network with its consent form), which is not here. It starts at once with no consent
 * answer; the banner is visible once shown; interstitials and reward videos load at once and show
 * at once; the reward is earned once a reward video has been shown.
 */
package com.ixdero.slotsaga;

class AdsBridge {
    private boolean started;
    private String consent = "";
    private boolean bannerVisible;
    private boolean interstitialLoaded;
    private boolean rewardedLoaded;
    private boolean rewardEarned;

    boolean isStarted() {
        return started;
    }

    void start(boolean personalized, String consentData) {
        started = true;
        consent = consentData;
    }

    boolean isInitialized() {
        return started;
    }

    boolean hasConsent() {
        return false;
    }

    String getConsent() {
        return consent;
    }

    /** -1: no consent answer. */
    int consentResult() {
        return -1;
    }

    void clearConsentResult() {
    }

    void showBanner(int position, int offset, boolean personalized, boolean test, int width, int height) {
        bannerVisible = true;
    }

    boolean isBannerVisible() {
        return bannerVisible;
    }

    void loadInterstitial(boolean retry) {
        interstitialLoaded = true;
    }

    boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    void showInterstitial() {
        interstitialLoaded = false;
    }

    void loadRewarded(boolean retry) {
        rewardedLoaded = true;
    }

    boolean isRewardedLoaded() {
        return rewardedLoaded;
    }

    /** Shows the reward video, loading it first if needed; watching it earns the reward. */
    void showRewarded() {
        rewardedLoaded = false;
        rewardEarned = true;
    }

    boolean isRewardEarned() {
        return rewardEarned;
    }

    void clearReward() {
        rewardEarned = false;
    }

    boolean hasRefreshInterval() {
        return false;
    }

    int refreshInterval() {
        return 0;
    }

    void onResume() {
    }

    void update() {
    }
}
