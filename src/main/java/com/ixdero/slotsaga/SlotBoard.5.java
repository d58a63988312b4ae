package com.ixdero.slotsaga;

abstract class SlotBoard {
    static EffectPlayer gridQ, bottomLayer, backLayer, gameLayer, bonusSound, bigWinEffect;

    // Mode 1..3 replaces the set flags of each 3-bit group (bits 1-3, 4-6, 7-9) with a single flag of that group.
    public static int alignBitField(int i, int i2) {
        // Mode 0 and any mode outside 1..3 return i unchanged. Bit 0 and bits 10 and up are never
        // touched, so only the three groups change.
        if (i2 != 0) {
            if (i2 == 1) {
                // A group with no flags set stays empty. Each subtraction is guarded by its own
                // bit test, so it clears only a flag that is set and cannot borrow from a
                // neighbouring group.
                if ((i & 14) != 0) {
                    if ((i & 2) != 0) {
                        i -= 2;
                    }
                    if ((i & 4) != 0) {
                        i -= 4;
                    }
                    if ((i & 8) != 0) {
                        i -= 8;
                    }
                    i += 2;
                }
                // For the 7-9 group, modes 1 and 2 both keep 128, and only mode 3 keeps 256. The
                // other two groups follow the mode: first, second, third flag.
                if ((i & 896) != 0) {
                    if ((i & 128) != 0) {
                        i -= 128;
                    }
                    if ((i & 256) != 0) {
                        i -= 256;
                    }
                    if ((i & 512) != 0) {
                        i -= 512;
                    }
                    i += 128;
                }
                if ((i & 112) != 0) {
                    if ((i & 16) != 0) {
                        i -= 16;
                    }
                    if ((i & 32) != 0) {
                        i -= 32;
                    }
                    if ((i & 64) != 0) {
                        i -= 64;
                    }
                    i += 16;
                }
            } else if (i2 == 2) {
                if ((i & 14) != 0) {
                    if ((i & 2) != 0) {
                        i -= 2;
                    }
                    if ((i & 4) != 0) {
                        i -= 4;
                    }
                    if ((i & 8) != 0) {
                        i -= 8;
                    }
                    i += 4;
                }
                if ((i & 896) != 0) {
                    if ((i & 128) != 0) {
                        i -= 128;
                    }
                    if ((i & 256) != 0) {
                        i -= 256;
                    }
                    if ((i & 512) != 0) {
                        i -= 512;
                    }
                    i += 128;
                }
                if ((i & 112) != 0) {
                    if ((i & 16) != 0) {
                        i -= 16;
                    }
                    if ((i & 32) != 0) {
                        i -= 32;
                    }
                    if ((i & 64) != 0) {
                        i -= 64;
                    }
                    i += 32;
                }
            } else if (i2 == 3) {
                // Example: i = 6 | 640 = 646 gives 8 | 256 = 264. With mode 1, i = 70 (2|4|64)
                // gives 2 | 16 = 18.
                if ((i & 14) != 0) {
                    if ((i & 2) != 0) {
                        i -= 2;
                    }
                    if ((i & 4) != 0) {
                        i -= 4;
                    }
                    if ((i & 8) != 0) {
                        i -= 8;
                    }
                    i += 8;
                }
                if ((i & 896) != 0) {
                    if ((i & 128) != 0) {
                        i -= 128;
                    }
                    if ((i & 256) != 0) {
                        i -= 256;
                    }
                    if ((i & 512) != 0) {
                        i -= 512;
                    }
                    i += 256;
                }
                if ((i & 112) != 0) {
                    if ((i & 16) != 0) {
                        i -= 16;
                    }
                    if ((i & 32) != 0) {
                        i -= 32;
                    }
                    if ((i & 64) != 0) {
                        i -= 64;
                    }
                    i += 64;
                }
            }
        }
        return i;
    }

    // Fills every "1" cell of a random layout with a packed selection depending on the mode i, then places it.
    public static void buildReelStrip(int i, int i2, int i3, int i4) {
        int bonusIndex;
        int altBonusIndex;
        // A bonus is chosen only when the truncated roll exceeds 5. Otherwise both indices stay 0,
        // which also disables the swap below.
        if ((int) RandomUtil.nextFloatScaled(10.0F) > 5) {
            // Roll 0-2 gives 1..3, roll 3-8 gives 11..13, and roll 9 gives 21..23.
            int roll = (int) RandomUtil.nextFloatScaled(10.0F);
            if (roll < 3) {
                bonusIndex = (int) RandomUtil.nextFloatScaled(3.0F) + 1;
            } else if (roll >= 3 && roll <= 8) {
                bonusIndex = (int) RandomUtil.nextFloatScaled(3.0F) + 11;
            } else {
                bonusIndex = (int) RandomUtil.nextFloatScaled(3.0F) + 21;
            }
            // The alternate is always drawn from 21..23, whichever band bonusIndex came from.
            altBonusIndex = (int) RandomUtil.nextFloatScaled(3.0F) + 21;
        } else {
            bonusIndex = 0;
            altBonusIndex = 0;
        }
        // The layout is rows split on "|" and cells split on ",". The loops rebuild it with the
        // same separators, so the row and cell counts are preserved.
        String[] split = StringUtil.split(pickRandomSymbolSet(), "|");
        String str = "";
        // An empty split skips the loop and leaves str empty before the transforms.
        if (StringUtil.lengthOf(split) - 1 >= 0) {
            int i5 = 0;
            while (true) {
                String[] split2 = StringUtil.split(split[i5], ",");
                if (StringUtil.lengthOf(split2) - 1 >= 0) {
                    int i6 = 0;
                    while (true) {
                        // Only cells exactly equal to "1" are replaced. Every other cell, and any
                        // "1" under a mode outside 0..15, is copied through unchanged.
                        if (split2[i6].compareTo("1") == 0) {
                            // The swap overwrites bonusIndex itself. Once it fires, every later
                            // "1" cell in the grid uses the alternate index.
                            if (bonusIndex != 0 && RandomUtil.nextFloatScaled(10.0F) > 7.0F) {
                                bonusIndex = altBonusIndex;
                            }
                            // Every offset is relative to i4. The random terms are drawn per cell,
                            // so cells under the same mode can differ. Example: i4 = 2 in mode 15
                            // packs (8, 8, 8, bonusIndex).
                            if (i == 0) {
                                split2[i6] = String.valueOf(packSelections(i4 + 1, 0, 0, bonusIndex));
                            } else if (i == 1) {
                                int base = i4 + 1;
                                split2[i6] = String.valueOf(packSelections(base, 0, base, bonusIndex));
                            } else if (i == 2) {
                                int base = i4 + 1;
                                split2[i6] = String.valueOf(packSelections((int) RandomUtil.nextFloatScaled(3.0F) + base, 0, base, bonusIndex));
                            } else if (i == 3) {
                                split2[i6] = String.valueOf(packSelections(i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F), 0,
                                        i4 + 1 + (int) RandomUtil.nextFloatScaled(3.0F), bonusIndex));
                            } else if (i == 4) {
                                split2[i6] = String.valueOf(packSelections(i4 + 6, 0, 0, bonusIndex));
                            } else if (i == 5) {
                                split2[i6] = String.valueOf(packSelections(i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F), i4 + 1, 0, bonusIndex));
                            } else if (i == 6) {
                                split2[i6] = String.valueOf(packSelections(i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F),
                                        i4 + 1 + (int) RandomUtil.nextFloatScaled(3.0F), 0, bonusIndex));
                            } else if (i == 7) {
                                split2[i6] = String.valueOf(packSelections(0, 0, i4 + 6, bonusIndex));
                            } else if (i == 8) {
                                int first = i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F);
                                int base = i4 + 1;
                                split2[i6] = String.valueOf(packSelections(first, base, (int) RandomUtil.nextFloatScaled(3.0F) + base, bonusIndex));
                            } else if (i == 9) {
                                int first = i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F);
                                int base = i4 + 1;
                                split2[i6] = String.valueOf(packSelections(first, (int) RandomUtil.nextFloatScaled(3.0F) + base,
                                        base + (int) RandomUtil.nextFloatScaled(3.0F), bonusIndex));
                            } else if (i == 10) {
                                split2[i6] = String.valueOf(packSelections(0, i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F), i4 + 1, bonusIndex));
                            } else if (i == 11) {
                                split2[i6] = String.valueOf(packSelections(0, i4 + 5, 0, bonusIndex));
                            } else if (i == 12) {
                                int base = i4 + 3;
                                split2[i6] = String.valueOf(packSelections(i4 + 1, (int) RandomUtil.nextFloatScaled(3.0F) + base,
                                        base + (int) RandomUtil.nextFloatScaled(3.0F), bonusIndex));
                            } else if (i == 13) {
                                int base = i4 + 3;
                                split2[i6] = String.valueOf(packSelections((int) RandomUtil.nextFloatScaled(3.0F) + base,
                                        (int) RandomUtil.nextFloatScaled(3.0F) + base, base + (int) RandomUtil.nextFloatScaled(3.0F), bonusIndex));
                            } else if (i == 14) {
                                int base = i4 + 5;
                                split2[i6] = String.valueOf(packSelections(base, i4 + 3 + (int) RandomUtil.nextFloatScaled(3.0F), base, bonusIndex));
                            } else if (i == 15) {
                                int base = i4 + 6;
                                split2[i6] = String.valueOf(packSelections(base, base, base, bonusIndex));
                            }
                        }
                        // The last cell of a row gets no trailing comma, which keeps the cell
                        // count the same when the string is split again.
                        if (i6 == StringUtil.lengthOf(split2) - 1) {
                            str = str + split2[i6];
                        } else {
                            str = str + split2[i6] + ",";
                        }
                        if (i6 == StringUtil.lengthOf(split2) - 1) {
                            break;
                        } else {
                            i6++;
                        }
                    }
                }
                // "|" is added only between rows, never after the last one.
                if (i5 == StringUtil.lengthOf(split) - 1) {
                    break;
                }
                str = str + "|";
                i5++;
            }
        }
        // The transpose and rotation are drawn independently, so none, either or both may apply
        // before placement.
        if ((int) RandomUtil.nextFloatScaled(10.0F) < 5) {
            str = transposeGridString(str, (int) RandomUtil.nextFloatScaled(2.0F));
        }
        if ((int) RandomUtil.nextFloatScaled(10.0F) < 5) {
            str = rotateGridString(str, (int) RandomUtil.nextFloatScaled(3.0F) + 1);
        }
        // When the truncated roll is above 5, an extra rotated copy is placed first: 6 or 7
        // rotates by 1, 8 by 2, and 9 by 3.
        int nextFloatScaled = (int) RandomUtil.nextFloatScaled(10.0F);
        if (nextFloatScaled > 5) {
            if (nextFloatScaled == 7 || nextFloatScaled == 6) {
                placeGridCells(rotateGridString(str, 1), i2, i3, false);
            } else if (nextFloatScaled == 8) {
                placeGridCells(rotateGridString(str, 2), i2, i3, false);
            } else {
                placeGridCells(rotateGridString(str, 3), i2, i3, false);
            }
        }
        // The unrotated grid is always placed, and it is placed after any rotated copy.
        placeGridCells(str, i2, i3, false);
    }
}
