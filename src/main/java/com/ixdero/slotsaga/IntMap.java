package com.ixdero.slotsaga;

import java.util.HashMap;

/**
 * Glyphs by character code.
 */
class IntMap {
    final HashMap<Integer, Texture> map = new HashMap<Integer, Texture>();

    final IntMap init() {
        return this;
    }

    final void put(int key, Texture value) {
        map.put(key, value);
    }

    /** null when the key is absent. */
    final Texture get(int key) {
        return map.get(key);
    }
}
