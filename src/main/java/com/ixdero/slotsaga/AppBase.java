/*
 * Base class for the game: the final on* methods route runtime calls to overridable hooks, which
 * all return 0 unless a subclass overrides them.
 */
package com.ixdero.slotsaga;

/**
 * The app base: initApp registers the app with the runtime, and the runtime's delegate
 * (GameDelegate) and GameClock call the hooks below. Each hook reaches the app method of the same
 * meaning: start is initialize, update is update, suspend is onSuspend, back is onBack, close is
 * onClose and resize is onResized; render, renderLoading and onResume are overridden directly.
 */
abstract class AppBase {

    /**
     * Call once before frames run, since GameClock.delegate stays null until then and the view's
     * onDraw draws nothing while it is. The delegate is created before setSink so that the
     * platform receives an existing sink.
     */
    public final void initApp() {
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

    public int renderLoading() {
        return 0;
    }

    public int onResume() {
        return 0;
    }

    public final int onPause() {
        return onSuspend();
    }

    public final int onBackKey() {
        return onBack();
    }

    public final int onCloseKey() {
        return onClose();
    }

    public final int onResize() {
        return onResized();
    }

    public int initialize() {
        return 0;
    }

    public int update() {
        return 0;
    }

    public int onSuspend() {
        return 0;
    }

    public int onBack() {
        return 0;
    }

    public int onClose() {
        return 0;
    }

    public int onResized() {
        return 0;
    }
}
