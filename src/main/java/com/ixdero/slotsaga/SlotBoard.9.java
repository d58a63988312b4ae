package com.ixdero.slotsaga;

/**
 * Shared board state for a grid of 9 cells per row and 99 cells in all. Every per-cell array is
 * indexed by cell number, and pickSymbol reads indices up to 98, so each array must hold at least
 * 99 entries.
 */
abstract class SlotBoard {
    static int[] bonusCounts;
    static int bonusMode;
    static int[] cellClusterIds;
    static boolean[] cellLocked;
    static int bonusSpins;
    static int[] cellCode;
    static SoundPlayer spinEffect;
    static SoundPlayer rollingEffect;
    static SoundPlayer bigWinEffect;
    static ViewPort drawingSurface;
    static SoundPlayer ambientSound;
    static boolean[] cellActive;
    static int[] cellCharge;
    static int[] cellBonus;

    /**
     * Chooses the symbol for one cell. A spin type of 1 always draws a plain random symbol.
     * Otherwise bonusMode decides: 3 sometimes places a special symbol, 1 and 2 may copy a
     * neighbour's cluster id, -1 steers away from the active neighbours' ids, and any other mode
     * draws at random. This method reads the shared arrays but never writes them.
     */
    public static int pickSymbol(int cell, int spinType) {
        int symbol;
        if (spinType == 1) {
            symbol = randomSymbol();
        } else {
            int mode = bonusMode;
            if (mode == 3) {
                // The special draw happens only when the roll scaled by 50, truncated, is exactly
                // 8. A cell whose cellBonus is 0 then gets 11 plus a truncated roll scaled by 5,
                // giving ids of 11 and up. A cell with a bonus gets 1 plus a truncated roll scaled
                // by 3.
                symbol = (int) RandomUtil.nextFloatScaled(50.0F) == 8 ? cellBonus[cell] == 0 ? (int) RandomUtil.nextFloatScaled(5.0F) + 11 : 1 + (int) RandomUtil.nextFloatScaled(3.0F) : randomSymbol();
            } else if (mode == 1) {
                // neighbouring cells on the 99-cell board, -1 when off the board
                int up = cell - 9;
                if (up < 0 || up > 98) {
                    up = -1;
                }
                int upLeft = cell - 10;
                if (upLeft < 0 || upLeft > 98) {
                    upLeft = -1;
                }
                int upRight = cell - 8;
                if (upRight < 0 || upRight > 98) {
                    upRight = -1;
                }
                int left = cell - 1;
                if (left < 0 || left > 98) {
                    left = -1;
                }
                int right = cell + 1;
                if (right < 0 || right > 98) {
                    right = -1;
                }
                int down = cell + 9;
                if (down < 0 || down > 98) {
                    down = -1;
                }
                int downLeft = cell + 8;
                if (downLeft < 0 || downLeft > 98) {
                    downLeft = -1;
                }
                int downRight = cell + 10;
                if (downRight < 0 || downRight > 98) {
                    downRight = -1;
                }
                // Direction picks one of the eight neighbours: 0 up, 1 up-left, 2 up-right, 3
                // left, 4 right, 5 down, 6 down-left, 7 down-right. Any other value leaves symbol
                // at 0, which falls back to a random draw.
                int direction = (int) RandomUtil.nextFloatScaled(8.0F);
                if (direction != 0) {
                    if (direction == 1) {
                        if (upLeft != -1) {
                            symbol = cellClusterIds[upLeft];
                            // Only an ordinary id below 11 can spread, and only from an active
                            // neighbour that also has charge, a bonus count or a lock. Special ids
                            // of 11 and up are never copied.
                            if (symbol < 11 && cellActive[upLeft] && (cellCharge[upLeft] > 0 || bonusCounts[upLeft] > 0 || cellLocked[upLeft])) {
                                // bonusSpins narrows which ids may spread. With 0, only 2 to 6 are
                                // kept; with 1, only ids up to 8; with 2, all of them; any other
                                // value rejects everything. For example, with bonusSpins 0 a
                                // neighbour id of 7 is rejected and the cell draws at random.
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 2) {
                        if (upRight != -1) {
                            symbol = cellClusterIds[upRight];
                            if (symbol < 11 && cellActive[upRight] && (cellCharge[upRight] > 0 || bonusCounts[upRight] > 0 || cellLocked[upRight])) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 3) {
                        if (left != -1) {
                            symbol = cellClusterIds[left];
                            if (symbol < 11 && cellActive[left] && (cellCharge[left] > 0 || bonusCounts[left] > 0 || cellLocked[left])) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 4) {
                        if (right != -1) {
                            symbol = cellClusterIds[right];
                            if (symbol < 11 && cellActive[right] && (cellCharge[right] > 0 || bonusCounts[right] > 0 || cellLocked[right])) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction != 5) {
                        if (direction == 6) {
                            if (downLeft != -1) {
                                symbol = cellClusterIds[downLeft];
                                if (symbol < 11 && cellActive[downLeft] && (cellCharge[downLeft] > 0 || bonusCounts[downLeft] > 0 || cellLocked[downLeft])) {
                                    if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                        symbol = 0;
                                    }
                                } else {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else if (direction == 7 && downRight != -1) {
                            symbol = cellClusterIds[downRight];
                            if (symbol < 11 && cellActive[downRight] && (cellCharge[downRight] > 0 || bonusCounts[downRight] > 0 || cellLocked[downRight])) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (down != -1) {
                        symbol = cellClusterIds[down];
                        if (symbol < 11 && cellActive[down] && (cellCharge[down] > 0 || bonusCounts[down] > 0 || cellLocked[down])) {
                            if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else if (up != -1) {
                    symbol = cellClusterIds[up];
                    if (symbol < 11 && cellActive[up] && (cellCharge[up] > 0 || bonusCounts[up] > 0 || cellLocked[up])) {
                        if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else {
                    symbol = 0;
                }
                // 0 also means "nothing copied", so a neighbour whose id is itself 0 ends in a
                // random draw as well.
                if (symbol == 0) {
                    symbol = randomSymbol();
                }
            } else if (mode == 2) {
                // Same neighbour copying as mode 1, but the neighbour only needs to be active;
                // charge, bonus count and lock are not checked. The bonusSpins filter is the same.
                int up = cell - 9;
                if (up < 0 || up > 98) {
                    up = -1;
                }
                int upLeft = cell - 10;
                if (upLeft < 0 || upLeft > 98) {
                    upLeft = -1;
                }
                int upRight = cell - 8;
                if (upRight < 0 || upRight > 98) {
                    upRight = -1;
                }
                int left = cell - 1;
                if (left < 0 || left > 98) {
                    left = -1;
                }
                int right = cell + 1;
                if (right < 0 || right > 98) {
                    right = -1;
                }
                int down = cell + 9;
                if (down < 0 || down > 98) {
                    down = -1;
                }
                int downLeft = cell + 8;
                if (downLeft < 0 || downLeft > 98) {
                    downLeft = -1;
                }
                int downRight = cell + 10;
                if (downRight < 0 || downRight > 98) {
                    downRight = -1;
                }
                int direction = (int) RandomUtil.nextFloatScaled(8.0F);
                if (direction != 0) {
                    if (direction == 1) {
                        if (upLeft != -1) {
                            symbol = cellClusterIds[upLeft];
                            if (symbol < 11 && cellActive[upLeft]) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 2) {
                        if (upRight != -1) {
                            symbol = cellClusterIds[upRight];
                            if (symbol < 11 && cellActive[upRight]) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 3) {
                        if (left != -1) {
                            symbol = cellClusterIds[left];
                            if (symbol < 11 && cellActive[left]) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction == 4) {
                        if (right != -1) {
                            symbol = cellClusterIds[right];
                            if (symbol < 11 && cellActive[right]) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (direction != 5) {
                        if (direction == 6) {
                            if (downLeft != -1) {
                                symbol = cellClusterIds[downLeft];
                                if (symbol < 11 && cellActive[downLeft]) {
                                    if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                        symbol = 0;
                                    }
                                } else {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else if (direction == 7 && downRight != -1) {
                            symbol = cellClusterIds[downRight];
                            if (symbol < 11 && cellActive[downRight]) {
                                if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (down != -1) {
                        symbol = cellClusterIds[down];
                        if (symbol < 11 && cellActive[down]) {
                            if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else if (up != -1) {
                    symbol = cellClusterIds[up];
                    if (symbol < 11 && cellActive[up]) {
                        if (bonusSpins == 0 ? symbol <= 1 || symbol >= 7 : bonusSpins == 1 ? symbol >= 9 : bonusSpins != 2) {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else {
                    symbol = 0;
                }
                if (symbol == 0) {
                    symbol = randomSymbol();
                }
            } else {
                if (mode == -1) {
                    // Drawn first, then swapped for a free value if it matches an active
                    // neighbour.
                    int candidate = randomSymbol();
                    int up = cell - 9;
                    if (up < 0 || up > 98) {
                        up = -1;
                    }
                    int upLeft = cell - 10;
                    if (upLeft < 0 || upLeft > 98) {
                        upLeft = -1;
                    }
                    int upRight = cell - 8;
                    if (upRight < 0 || upRight > 98) {
                        upRight = -1;
                    }
                    int left = cell - 1;
                    if (left < 0 || left > 98) {
                        left = -1;
                    }
                    int right = cell + 1;
                    if (right < 0 || right > 98) {
                        right = -1;
                    }
                    int down = cell + 9;
                    if (down < 0 || down > 98) {
                        down = -1;
                    }
                    int downLeft = cell + 8;
                    if (downLeft < 0 || downLeft > 98) {
                        downLeft = -1;
                    }
                    int downRight = cell + 10;
                    if (downRight < 0 || downRight > 98) {
                        downRight = -1;
                    }
                    // "#"-separated list of the neighbours' cluster ids and codes
                    String neighbours;
                    // The list starts and ends with "#" whether or not the upper neighbour exists,
                    // and every value is closed by "#". Each value can then be matched as "#n#"
                    // without "1" also matching "10". Inactive neighbours are included here too.
                    if (up != -1) {
                        neighbours = "#" + String.valueOf(cellClusterIds[up]) + "#" + String.valueOf(cellCode[up]) + "#";
                    } else {
                        neighbours = "#";
                    }
                    if (upLeft != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[upLeft]) + "#" + String.valueOf(cellCode[upLeft]) + "#";
                    }
                    if (upRight != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[upRight]) + "#" + String.valueOf(cellCode[upRight]) + "#";
                    }
                    if (left != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[left]) + "#" + String.valueOf(cellCode[left]) + "#";
                    }
                    if (right != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[right]) + "#" + String.valueOf(cellCode[right]) + "#";
                    }
                    if (down != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[down]) + "#" + String.valueOf(cellCode[down]) + "#";
                    }
                    if (downLeft != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[downLeft]) + "#" + String.valueOf(cellCode[downLeft]) + "#";
                    }
                    if (downRight != -1) {
                        neighbours = neighbours + String.valueOf(cellClusterIds[downRight]) + "#" + String.valueOf(cellCode[downRight]) + "#";
                    }
                    // first value from 1 to 10 not found among the neighbours, else 2
                    symbol = 1;
                    while (true) {
                        if (symbol > 10) {
                            symbol = 2;
                            break;
                        }
                        // Both cluster ids and codes count as taken. For example, with only up (id
                        // 3, code 5) and left (id 1, code 2) on the board, the list is
                        // "#3#5#1#2#". Then 1, 2 and 3 are found, and 4 is chosen.
                        if (neighbours.indexOf("#" + String.valueOf(symbol) + "#", 0) == -1) {
                            break;
                        }
                        symbol++;
                    }
                    // The candidate is replaced only when it equals the id of an active neighbour
                    // whose id is below 11; a match against a code alone does not trigger it.
                    // After one replacement the candidate is the free value, which matches no
                    // further neighbour unless every value was taken and 2 was used.
                    if (up != -1 && cellActive[up]) {
                        int neighbourId = cellClusterIds[up];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (upLeft != -1 && cellActive[upLeft]) {
                        int neighbourId = cellClusterIds[upLeft];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (upRight != -1 && cellActive[upRight]) {
                        int neighbourId = cellClusterIds[upRight];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (left != -1 && cellActive[left]) {
                        int neighbourId = cellClusterIds[left];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (right != -1 && cellActive[right]) {
                        int neighbourId = cellClusterIds[right];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (down != -1 && cellActive[down]) {
                        int neighbourId = cellClusterIds[down];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (downLeft != -1 && cellActive[downLeft]) {
                        int neighbourId = cellClusterIds[downLeft];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (downRight != -1 && cellActive[downRight]) {
                        int neighbourId = cellClusterIds[downRight];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            // Returning the free value here gives the same result as replacing the
                            // candidate and falling through.
                            return symbol;
                        }
                    }
                    return candidate;
                }
                // Modes other than 1, 2, 3 and -1, including 0, draw plainly at random.
                symbol = randomSymbol();
            }
        }
        return symbol;
    }

    /**
     * Weighted draw over the ordinary ids. A first roll above 60 picks among 1 to 5. Otherwise a
     * second roll above 60 picks among 6 to 8. Otherwise the result is 9, 10 or a truncated range
     * value. Every roll is truncated to int before comparing, so "above 60" means 61 or more.
     */
    public static int randomSymbol() {
        int roll = (int) RandomUtil.nextFloatScaled(100.0F);
        int symbol = 1;
        int fallback = 2;
        if (roll > 60) {
            // A pick of 0 leaves symbol at 1, 1 gives 2, and 2 to 4 give 3 to 5. Any other pick
            // value falls through to 2.
            int pick = (int) RandomUtil.nextFloatScaled(4.9F);
            if (pick != 0) {
                if (pick != 1) {
                    symbol = 3;
                    if (pick == 2) {
                        return symbol;
                    }
                    if (pick == 3) {
                        return 4;
                    }
                    if (pick == 4) {
                        return 5;
                    }
                }
                symbol = 2;
            }
        } else if ((int) RandomUtil.nextFloatScaled(100.0F) > 60) {
            // Picks 0, 1 and 2 map to 6, 7 and 8; any other pick keeps the default of 2.
            int pick = (int) RandomUtil.nextFloatScaled(2.9F);
            if (pick == 0) {
                fallback = 6;
            } else if (pick == 1) {
                fallback = 7;
            } else if (pick == 2) {
                fallback = 8;
            }
            symbol = fallback;
        } else {
            float value;
            if ((int) RandomUtil.nextFloatScaled(100.0F) > 80) {
                // Half of this branch returns 9; the rest takes the truncated roll scaled by 4.9,
                // so a low id.
                if (RandomUtil.nextFloat() < 0.5F) {
                    return 9;
                }
                value = RandomUtil.nextFloatScaled(4.9F);
            } else {
                if ((int) RandomUtil.nextFloatScaled(100.0F) > 80) {
                    return 10;
                }
                // Truncation maps the range value down to a whole id, e.g. 10.5 becomes 10 and 1.0
                // becomes 1.
                value = RandomUtil.nextFloatInRange(1.0F, 10.9F);
            }
            symbol = (int) value;
        }
        return symbol;
    }
}
