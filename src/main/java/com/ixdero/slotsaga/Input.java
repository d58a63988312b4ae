/*
 * Static front end over one shared InputDevice, installed by setDevice. Each getter reads the
 * device's arrays directly, so setDevice must be called before any read. A finger index outside 0
 * to 31, or a key outside 0 to 511, throws on the array access. Hit counts stay readable until the
 * device's endUpdate zeroes them.
 */
package com.ixdero.slotsaga;

/**
 * Reads the input device. Touch positions are in device pixels. A "hit" counts the presses since
 * the last update, so a key pressed and released between two updates is still seen; the back key
 * (27) arrives that way.
 */
abstract class Input {
    static InputDevice device;

    public static void setDevice(InputDevice dev) {
        device = dev;
    }

    public static float touchX(int finger) {
        return device.touchX[finger];
    }

    public static float touchY(int finger) {
        return device.touchY[finger];
    }

    /** Presses of the finger since the last update. */
    public static int touchHit(int finger) {
        // Finger n is read as key 384 + n, the same key slots that touchEvent feeds.
        return device.keyHit[InputDevice.KEY_TOUCH0 + finger];
    }

    /** 1 while the finger is down. */
    public static int touchDown(int finger) {
        return device.keyDown[InputDevice.KEY_TOUCH0 + finger] ? 1 : 0;
    }

    /** Presses of the key since the last update. */
    public static int keyHit(int key) {
        return device.keyHit[key];
    }

    /** 1 while the key is down. */
    public static int keyDown(int key) {
        return device.keyDown[key] ? 1 : 0;
    }
}
