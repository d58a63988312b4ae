/*
 * Collects platform key and touch events into arrays that Input reads. keyEvent counts a hit only
 * when a key goes from up to down. touchEvent turns finger down and up into key events on keys 384
 * to 415 and stores the finger's position. endUpdate zeroes all hit counts, so hits last for one
 * update.
 */
package com.ixdero.slotsaga;

/**
 * The input device: keeps which keys are down, how often each was hit since the last update and
 * where each finger is. Key events: 1 down, 2 up; touch events: 7 down, 8 up, 9 move. Finger i
 * is key 384 + i.
 */
class InputDevice {
    static final int KEY_TOUCH0 = 384;

    /**
     * 512 slots cover ordinary key codes plus the 32 touch keys, 384 to 415.
     */
    final boolean[] keyDown = new boolean[512];
    final int[] keyHit = new int[512];
    final float[] touchX = new float[32];
    final float[] touchY = new float[32];

    final InputDevice init() {
        return this;
    }

    final void keyEvent(int event, int key) {
        // Key 0 and out-of-range codes are dropped silently.
        if (key <= 0 || key >= 512) {
            return;
        }
        if (event == 1) {
            // A repeated down event while the key is held counts no extra hit.
            if (!keyDown[key]) {
                keyDown[key] = true;
                keyHit[key]++;
            }
        } else if (event == 2) {
            keyDown[key] = false;
        }
    }

    final void touchEvent(int event, int finger, float x, float y) {
        if (finger < 0 || finger >= 32) {
            return;
        }
        if (event == 7) {
            keyEvent(1, KEY_TOUCH0 + finger);
        } else if (event == 8) {
            keyEvent(2, KEY_TOUCH0 + finger);
        }
        // The position is stored for every event on a valid finger, not only for moves, so a down
        // event also places the finger.
        touchX[finger] = x;
        touchY[finger] = y;
    }

    /** Motion (accelerometer) events: the game reads none. */
    final void motionEvent(int event, int data, float x, float y, float z) {
    }

    final void beginUpdate() {
    }

    /** Hits are counted from one update to the next. */
    final void endUpdate() {
        java.util.Arrays.fill(keyHit, 0);
    }

    final void beginRender() {
    }

    final void endRender() {
    }
}
