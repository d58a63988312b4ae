package com.ixdero.slotsaga;

/**
 * Board state is held in static arrays shared by all callers. Cell arrays are indexed row * 9 +
 * col.
 */
abstract class SlotBoard {
    static int lastSpinRound;     static int[] cellFrameIndex;
    static int[] cellCharge; static boolean[] cellActive; static int[] blockers; static int[] bonusCounts; static int[] cellGroupId;
    static EffectPlayer bigWinEffect; static EffectPlayer cornerTile;

    // Packs four selection codes into one value. Codes 1-7 always contribute;
    // codes 11-17 contribute with a 5-in-9 chance and codes 21-27 with a 2-in-9 chance.
    public static int packSelections(int s1, int s2, int s3, int s4) {
        // first selection: low value 1, 3, 5 or 9
        int s1sym;
        switch (s1) {
            case 1: s1sym = 3; break;
            case 2:
                // Every LcgRandom call advances the generator, and codes differ in how many draws
                // they make. Reordering the switches or branches therefore changes every later
                // draw.
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 5; }
                break;
            case 3: s1sym = 5; break;
            case 4:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 9; }
                break;
            case 5:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 5; } else { s1sym = 9; }
                break;
            case 6:
                s1sym = 9;
                break;
            case 11:
                // The first selection never adds 0: when a 11-27 code fails its roll, it falls
                // back to 1, the same value the default gives.
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s1sym = 3; } else { s1sym = 1; }
                break;
            case 12:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 5; }
                } else { s1sym = 1; }
                break;
            case 13:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s1sym = 5; } else { s1sym = 1; }
                break;
            case 14:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 9; }
                } else { s1sym = 1; }
                break;
            case 15:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 5; } else { s1sym = 9; }
                } else { s1sym = 1; }
                break;
            case 16:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s1sym = 9; } else { s1sym = 1; }
                break;
            case 21:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s1sym = 3; } else { s1sym = 1; }
                break;
            case 22:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 5; }
                } else { s1sym = 1; }
                break;
            case 23:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s1sym = 5; } else { s1sym = 1; }
                break;
            case 24:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 3; } else { s1sym = 9; }
                } else { s1sym = 1; }
                break;
            case 25:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s1sym = 5; } else { s1sym = 9; }
                } else { s1sym = 1; }
                break;
            case 26:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s1sym = 9; } else { s1sym = 1; }
                break;
            // Codes 7, 17 and 27 are not listed for the first three selections and land on a
            // default, unlike the fourth selection. Here the default is 1, so the low bit is
            // always set and the packed value is always odd.
            default: s1sym = 1; break;
        }
        int packed = s1sym;

        // second selection: adds 128, 256, 512 or nothing
        int s2bits;
        switch (s2) {
            case 1: s2bits = 128; break;
            case 2:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 256; }
                break;
            case 3: s2bits = 256; break;
            case 4:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 512; }
                break;
            case 5:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 256; } else { s2bits = 512; }
                break;
            case 6: s2bits = 512; break;
            case 11:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s2bits = 128; } else { s2bits = 0; }
                break;
            case 12:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 256; }
                } else { s2bits = 0; }
                break;
            case 13:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s2bits = 256; } else { s2bits = 0; }
                break;
            case 14:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 512; }
                } else { s2bits = 0; }
                break;
            case 15:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 256; } else { s2bits = 512; }
                } else { s2bits = 0; }
                break;
            case 16:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s2bits = 512; } else { s2bits = 0; }
                break;
            case 21:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s2bits = 128; } else { s2bits = 0; }
                break;
            case 22:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 256; }
                } else { s2bits = 0; }
                break;
            case 23:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s2bits = 256; } else { s2bits = 0; }
                break;
            case 24:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 128; } else { s2bits = 512; }
                } else { s2bits = 0; }
                break;
            case 25:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s2bits = 256; } else { s2bits = 512; }
                } else { s2bits = 0; }
                break;
            case 26:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s2bits = 512; } else { s2bits = 0; }
                break;
            // For the second and third selections, codes 7, 17, 27 and any unlisted code add
            // nothing.
            default: s2bits = 0; break;
        }
        packed += s2bits;

        // third selection: adds 16, 32, 64 or nothing
        int s3bits;
        switch (s3) {
            case 1: s3bits = 16; break;
            case 2:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 32; }
                break;
            case 3: s3bits = 32; break;
            case 4:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 64; }
                break;
            case 5:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 32; } else { s3bits = 64; }
                break;
            case 6: s3bits = 64; break;
            case 11:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s3bits = 16; } else { s3bits = 0; }
                break;
            case 12:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 32; }
                } else { s3bits = 0; }
                break;
            case 13:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s3bits = 32; } else { s3bits = 0; }
                break;
            case 14:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 64; }
                } else { s3bits = 0; }
                break;
            case 15:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 32; } else { s3bits = 64; }
                } else { s3bits = 0; }
                break;
            case 16:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s3bits = 64; } else { s3bits = 0; }
                break;
            case 21:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s3bits = 16; } else { s3bits = 0; }
                break;
            case 22:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 32; }
                } else { s3bits = 0; }
                break;
            case 23:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s3bits = 32; } else { s3bits = 0; }
                break;
            case 24:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 16; } else { s3bits = 64; }
                } else { s3bits = 0; }
                break;
            case 25:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s3bits = 32; } else { s3bits = 64; }
                } else { s3bits = 0; }
                break;
            case 26:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s3bits = 64; } else { s3bits = 0; }
                break;
            default: s3bits = 0; break;
        }
        packed += s3bits;

        // fourth selection: adds 2048, 4096 or 8192; without it the value is returned as is
        int s4bits;
        switch (s4) {
            case 1: s4bits = 2048; break;
            case 2: s4bits = 4096; break;
            case 3: s4bits = 8192; break;
            case 4:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 4096; }
                break;
            case 5:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 8192; }
                break;
            case 6:
                if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 4096; } else { s4bits = 8192; }
                break;
            case 7:
                // The else-if makes a second draw rather than reusing the first, so the three
                // outcomes are not even thirds. With uniform draws, 2048 comes 3 in 9, 4096 comes
                // 2 in 9 and 8192 comes 4 in 9.
                if (LcgRandom.nextFloatScaled(15f) < 5f) { s4bits = 2048;
                } else if (LcgRandom.nextFloatScaled(15f) >= 10f) { s4bits = 4096; } else { s4bits = 8192; }
                break;
            case 11:
                // This early return skips the raise below, so a first-selection value of 1 stays 1
                // whenever the fourth selection adds nothing.
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s4bits = 2048; } else { return packed; }
                break;
            case 12:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s4bits = 4096; } else { return packed; }
                break;
            case 13:
                if (LcgRandom.nextFloatScaled(9f) < 5f) { s4bits = 8192; } else { return packed; }
                break;
            case 14:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 4096; }
                } else { return packed; }
                break;
            case 15:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            case 16:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 4096; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            case 17:
                if (LcgRandom.nextFloatScaled(9f) < 5f) {
                    if (LcgRandom.nextFloatScaled(15f) < 5f) { s4bits = 2048;
                    } else if (LcgRandom.nextFloatScaled(15f) >= 10f) { s4bits = 4096; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            case 21:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s4bits = 2048; } else { return packed; }
                break;
            case 22:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s4bits = 4096; } else { return packed; }
                break;
            case 23:
                if (LcgRandom.nextFloatScaled(9f) < 2f) { s4bits = 8192; } else { return packed; }
                break;
            case 24:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 4096; }
                } else { return packed; }
                break;
            case 25:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 2048; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            case 26:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(10f) < 5f) { s4bits = 4096; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            case 27:
                if (LcgRandom.nextFloatScaled(9f) < 2f) {
                    if (LcgRandom.nextFloatScaled(15f) < 5f) { s4bits = 2048;
                    } else if (LcgRandom.nextFloatScaled(15f) >= 10f) { s4bits = 4096; } else { s4bits = 8192; }
                } else { return packed; }
                break;
            // Code 0, negative codes and any unlisted code return here without the fourth field.
            default: return packed;
        }
        // The fields do not overlap, so adding them works like OR. The first selection sits in
        // bits 0-3, the third in bits 4-6, the second in bits 7-9 and the fourth in bits 11-13.
        // Bit 10 (1024) is never set. The largest result is 9+512+64+8192 = 8777.
        int withS4 = packed + s4bits;
        // a first-selection value of 1 (bits 1-3 clear) is raised to 3 once the fourth selection adds its bits
        if ((withS4 & 0xe) == 0) {
            // Only a first-selection value of 1 has bits 1-3 all clear, since 3, 5 and 9 each set
            // one of them. For example 1+2048 = 2049 gives 2049 & 0xe = 0, so 2051 is returned.
            return withS4 + 2;
        }
        return withS4;
    }

    // Counts (or sums) the cells of the 11x9 board that match the given mode.
    public static int countCellsByMode(int mode) {
        int count = 0;
        // The board is 11 rows by 9 columns, 99 cells, so each array read here needs at least 99
        // entries. Only the array tied to the requested mode is read.
        for (int row = 0; row <= 10; row++) {
            for (int col = 0; col <= 8; col++) {
                // Row-major index, 0 to 98. For example, row 2, column 4 gives 22.
                int idx = row * 9 + col;
                int n;
                if (mode == 0) {   // active cells
                    if (cellActive[idx]) n = 1; else continue;
                } else if (mode == 1) {   // sum of charges
                    // Modes 1, 2 and 3 add the stored values, while modes 11, 12 and 13 count the
                    // nonzero cells of the same arrays. Negative values lower a sum.
                    if (cellCharge[idx] != 0) { n = cellCharge[idx]; } else continue;
                } else if (mode == 11) {  // cells with a charge
                    if (cellCharge[idx] != 0) n = 1; else continue;
                } else if (mode == 2) {   // sum of bonus counts
                    if (bonusCounts[idx] != 0) { n = bonusCounts[idx]; } else continue;
                } else if (mode == 12) {  // cells with a bonus
                    if (bonusCounts[idx] != 0) n = 1; else continue;
                } else if (mode == 3) {   // sum of blockers
                    if (blockers[idx] != 0) { n = blockers[idx]; } else continue;
                } else if (mode == 13) {  // cells with a blocker
                    if (blockers[idx] != 0) n = 1; else continue;
                } else if (mode == 4) {   // group id 1
                    if (cellGroupId[idx] == 1) n = 1; else continue;
                } else if (mode == 5) {   // group id 2
                    if (cellGroupId[idx] == 2) n = 1; else continue;
                } else if (mode == 6) {   // group id 3
                    if (cellGroupId[idx] == 3) n = 1; else continue;
                } else if (mode == 14) {  // any group id
                    if (cellGroupId[idx] != 0) n = 1; else continue;
                } else {
                    // An unrecognised mode still walks all 99 cells but reads nothing, so the
                    // result is 0.
                    continue;
                }
                count += n;
            }
        }
        // This is 0 when no cell matches. A count is at most 99.
        return count;
    }

}
