/*
 * Maps an int character code to its Glyph through a HashMap with boxed keys. Putting the same code
 * twice keeps only the later glyph.
 */
package com.ixdero.slotsaga;

import java.util.HashMap;

/**
 * Glyphs by character code.
 */
class IntMap {
    final HashMap<Integer, Glyph> map = new HashMap<Integer, Glyph>();

    final IntMap init() {
        return this;
    }

    final void put(int key, Glyph value) {
        map.put(key, value);
    }

    /** null when the key is absent. */
    final Glyph get(int key) {
        return map.get(key);
    }
}
