package com.ixdero.slotsaga;

/**
 * The app base: initScreen registers the app with the runtime, and the runtime's delegate
 * (GameDelegate) and GameClock call the hooks below. Each hook reaches the app method of the same
 * meaning: start is initialize, update is update, suspend is scheduleNotifications, back is
 * onClose; render, renderMode2 (loading) and onResume are overridden directly.
 */
abstract class AppBase {

    public final void initScreen() {
        GameClock.app = this;
        GameClock.delegate = new GameDelegate().self();
        GameClock.platform.setSink(GameClock.delegate);
    }

    public final int onStart() {
        return initialize();
    }

    public final int onUpdate() {
        return update();
    }

    public int render() {
        return 0;
    }

    public int renderMode2() {
        return 0;
    }

    public int onResume() {
        return 0;
    }

    public final int onPause() {
        return scheduleNotifications();
    }

    public final int onKey416() {
        return onClose();
    }

    public final int onKey432() {
        return onHide();
    }

    public final int onResize() {
        return onIdle();
    }

    public int initialize() {
        return 0;
    }

    public int update() {
        return 0;
    }

    public int scheduleNotifications() {
        return 0;
    }

    public int onClose() {
        return 0;
    }

    public int onHide() {
        return 0;
    }

    public int onIdle() {
        return 0;
    }
}
