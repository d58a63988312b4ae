package com.ixdero.slotsaga;

/**
 * Reads the input device. Touch positions are in device pixels. A "hit" counts the presses since
 * the last update, so a key pressed and released between two updates is still seen; the back key
 * (27) arrives that way.
 */
abstract class Input {
    static InputDevice device;

    public static void setHandler(InputDevice handler) {
        device = handler;
    }

    public static float touchX(int finger) {
        return device.touchX[finger];
    }

    public static float touchY(int finger) {
        return device.touchY[finger];
    }

    public static float getX(int finger) {
        return touchX(finger);
    }

    public static float getY(int finger) {
        return touchY(finger);
    }

    /** Presses of the finger since the last update. */
    public static int justPressed(int finger) {
        return device.keyHit[InputDevice.KEY_TOUCH0 + finger];
    }

    public static int touchStarted(int finger) {
        return justPressed(finger);
    }

    /** 1 while the finger is down. */
    public static int isTouched(int finger) {
        return device.keyDown[InputDevice.KEY_TOUCH0 + finger] ? 1 : 0;
    }

    public static int touchHeld(int finger) {
        return isTouched(finger);
    }

    /** Presses of the key since the last update. */
    public static int keyPressed(int key) {
        return device.keyHit[key];
    }

    public static int isKeyDown(int key) {
        return keyPressed(key);
    }
}
