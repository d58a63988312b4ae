/*
 * Splits one bitmap into equal-width frames laid side by side and records each frame's top-left
 * offset. When the padding flags are set, it trims a one-pixel border from each frame. It also
 * keeps the handle point used when drawing. init must run before anything is read, and setHandle
 * later replaces the centred handle.
 */
package com.ixdero.slotsaga;

import android.graphics.Bitmap;

/**
 * An image: frames laid side by side in one surface, a handle (the point drawn at x, y) and flags
 * (1 handle in the middle, 2 and 4 a one-pixel padding around each frame in x and y).
 */
class Image {
    /** The flags images are loaded with when the caller gives no others. */
    static int defaultFlags;

    Bitmap surface;
    int width;
    int height;
    int flags;
    float handleX;
    float handleY;
    int[] frameX;
    int[] frameY;

    final Image init(Bitmap surface, int frameCount, int flags) {
        this.surface = surface;
        // Integer division drops any remainder. For example, a 130 px surface with 2 frames gives
        // width 65 and frameX 0, 65. With flag 2 the offsets become 1, 66 and the width becomes
        // 63.
        width = surface.getWidth() / frameCount;
        height = surface.getHeight();
        frameX = new int[frameCount];
        frameY = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frameX[i] = i * width;
        }
        this.flags = flags;
        if ((flags & 2) != 0) {
            for (int i = 0; i < frameCount; i++) {
                frameX[i] += 1;
            }
            width -= 2;
        }
        if ((flags & 4) != 0) {
            for (int i = 0; i < frameCount; i++) {
                frameY[i] += 1;
            }
            height -= 2;
        }
        // The centre is taken from the already trimmed size, so with padding the handle sits in
        // the middle of the inner area.
        if ((flags & 1) != 0) {
            handleX = width / 2.0f;
            handleY = height / 2.0f;
        }
        return this;
    }

    final int width() {
        return width;
    }

    final int height() {
        return height;
    }

    final void setHandle(float x, float y) {
        handleX = x;
        handleY = y;
        // Clearing flag 1 records that the handle no longer comes from the centring in init.
        flags &= ~1;
    }
}
