/*
 * Engine callbacks arrive here and fan out in a fixed order. onStart creates the graphics, audio
 * and input devices, registers each with Graphics, Audio and Input, builds the layout and display
 * modes, and then starts the app. Every other callback uses those devices, so onStart must come
 * first. Update and render refresh the layout and then run the app's work between the input
 * device's begin and end calls. Pause and resume mirror each other around the audio device.
 */
package com.ixdero.slotsaga;

/**
 * The engine's event delegate: it passes each runtime event to the app (GameClock.app) and its
 * devices. graphicsDevice, audioDevice and inputDevice stay null until onStart assigns them.
 */
class GameDelegate extends EventSink {

    public final GameDelegate self() {
        return this;
    }
    GraphicsDevice graphicsDevice = null;
    AudioDevice audioDevice = null;
    InputDevice inputDevice = null;

    @Override
    public final void onDiscardGraphics() {

        // graphicsDevice is assigned only in onStart, so this dereferences null if
        // onDiscardGraphics arrives first.
        this.graphicsDevice.reset();

    }

    @Override
    public final void onKeyEvent(int event, int key) {

        // The input device sees every key event first. Keys 432 and 416 are passed to the app
        // only for event 1; everything else falls through.
        this.inputDevice.keyEvent(event, key);
        switch (event) {
            case 1:
                switch (key) {
                    case 432:
                        GameClock.app.onCloseKey();
                        return;
                    case 416:
                        GameClock.app.onBackKey();
                        return;
                }
                break;
        }

    }

    @Override
    public final void onMotionEvent(int event, int data, float x, float y, float z) {

        // Motion and touch events go only to the input device; the app is not called directly.
        this.inputDevice.motionEvent(event, data, x, y, z);

    }

    @Override
    public final void onRender() {

        GameClock.refreshLayout(true);
        this.inputDevice.beginRender();
        // A mode of 0 skips the Graphics begin/end pair, 2 selects renderLoading, and any other
        // value uses render.
        int mode = this.graphicsDevice.beginRender();
        if (mode != 0) {
            Graphics.beginRender();
        }
        {
            if (mode == 2) {
                GameClock.app.renderLoading();
            } else {
                GameClock.app.render();
            }
        }
        if (mode != 0) {
            Graphics.endRender();
        }
        // The device and input endRender calls run for every mode, including 0, so each
        // beginRender above is always closed.
        this.graphicsDevice.endRender();
        this.inputDevice.endRender();

    }

    @Override
    public final void onResume() {

        // Audio comes back before the app's onResume, the reverse of onPause, where the app acts
        // before audio is suspended.
        this.audioDevice.resume();
        GameClock.app.onResume();

    }

    @Override
    public final void onStart() {

        // Order matters: every backend is registered and the display modes are built before
        // app.onStart runs.
        this.graphicsDevice = new GraphicsDevice();
        Graphics.setDevice(this.graphicsDevice);
        // A null font here loads and installs the default grid font, so text can be drawn before
        // the app picks a font.
        Graphics.setFontOrDefault(null);
        this.audioDevice = new AudioDevice();
        Audio.setDevice(this.audioDevice);
        this.inputDevice = new InputDevice().init();
        Input.setDevice(this.inputDevice);
        GameClock.refreshLayout(false);
        GameClock.initDisplayModes();
        GameClock.app.onStart();

    }

    @Override
    public final void onPause() {

        GameClock.app.onPause();
        this.audioDevice.suspend();

    }

    @Override
    public final void onTouchEvent(int event, int finger, float x, float y) {

        this.inputDevice.touchEvent(event, finger, x, y);

    }

    @Override
    public final void onUpdate() {

        GameClock.refreshLayout(true);
        this.inputDevice.beginUpdate();
        GameClock.app.onUpdate();
        this.inputDevice.endUpdate();

    }
}
