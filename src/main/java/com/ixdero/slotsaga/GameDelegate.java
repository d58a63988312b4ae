package com.ixdero.slotsaga;

/**
 * Screen event sink. spinner, hud and renderer stay null until onStart assigns them.
 */
class GameDelegate extends EventSink {

    public final GameDelegate self() {
        return this;
    }
    GraphicsDevice spinner = null;
    AudioDevice hud = null;
    InputDevice renderer = null;

    @Override
    public final void onDiscardGraphics() {

        // spinner is assigned only in onStart, so this dereferences null if onDiscardGraphics arrives
        // first.
        this.spinner.reset();

    }

    @Override
    public final void onKeyEvent(int clickType, int buttonId) {

        // The renderer sees every click first. Buttons 432 and 416 are dispatched only for click
        // type 1; everything else falls through.
        this.renderer.handleClick(clickType, buttonId);
        switch (clickType) {
            case 1:
                switch (buttonId) {
                    case 432:
                        GameClock.app.onKey432();
                        return;
                    case 416:
                        GameClock.app.onKey416();
                        return;
                }
                break;
        }

    }

    @Override
    public final void onMotionEvent(int touchId, int transformType, float x, float y, float scale) {

        this.renderer.handleTransform(touchId, transformType, x, y, scale);

    }

    @Override
    public final void onRender() {

        GameClock.refreshLayout(true);
        this.renderer.beforeDispose();
        // A mode of 0 skips the Graphics begin/end pair, 2 selects renderMode2, and any other
        // value uses render.
        int mode = this.spinner.beginRender();
        if (mode != 0) {
            Graphics.beginRender();
        }
        {
            if (mode == 2) {
                GameClock.app.renderMode2();
            } else {
                GameClock.app.render();
            }
        }
        if (mode != 0) {
            Graphics.endRender();
        }
        this.spinner.endRender();
        this.renderer.afterDispose();

    }

    @Override
    public final void onResume() {

        this.hud.resume();
        GameClock.app.onResume();

    }

    @Override
    public final void onStart() {

        // Order matters: every backend is registered and the display modes are built before
        // app.onStart runs.
        this.spinner = new GraphicsDevice();
        Graphics.setDevice(this.spinner);
        Graphics.setFontOrDefault(null);
        this.hud = new AudioDevice();
        Audio.setDevice(this.hud);
        this.renderer = new InputDevice().init();
        Input.setDevice(this.renderer);
        GameClock.refreshLayout(false);
        GameClock.initDisplayModes();
        GameClock.app.onStart();

    }

    @Override
    public final void onPause() {

        GameClock.app.onPause();
        this.hud.suspend();

    }

    @Override
    public final void onTouchEvent(int touchId, int transformType, float x, float y) {

        this.renderer.handleMove(touchId, transformType, x, y);

    }

    @Override
    public final void onUpdate() {

        GameClock.refreshLayout(true);
        this.renderer.beforeUpdate();
        GameClock.app.onUpdate();
        this.renderer.afterUpdate();

    }
}
