/*
 * The static block fills all 1000 slots with empty strings, so every entry starts as an empty
 * string rather than null.
 */
package com.ixdero.slotsaga;

/**
 * The level table read by SlotBoard.startLevel: one definition per level 0..999. An empty entry
 * makes the level procedural (SlotBoard.generateLevel); a filled one has the form
 * "base,setting,type|target|t1|c1|t2|c2|t3|c3@cell,piece,direction,ice,crate,chain|...".
 */
final class GameData {
    static String[] levelDefinitions = new String[1000];

    static {
        java.util.Arrays.fill(levelDefinitions, "");
    }
}
