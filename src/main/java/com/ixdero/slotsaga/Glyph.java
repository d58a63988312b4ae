/*
 * Holds one glyph's page index, its source rectangle on that page, its pen offset and its advance,
 * all read by Graphics.drawText. setup zeroes both offsets, so glyphs built through it draw at the
 * pen position; init returns the object untouched.
 */
package com.ixdero.slotsaga;

/**
 * A font glyph: its place on a page, its offset from the pen and how far it moves the pen.
 */
class Glyph {
    int id;
    int page;
    int x;
    int y;
    int width;
    int height;
    int xOffset;
    int yOffset;
    int xAdvance;

    final Glyph init() {
        return this;
    }

    final Glyph setup(int page, int id, int x, int y, int width, int height, int advance) {
        this.page = page;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xOffset = 0;
        this.yOffset = 0;
        this.xAdvance = advance;
        return this;
    }
}
