package com.ixdero.slotsaga;

/* Board state for the match logic: a grid of 9 columns by 11 rows, stored row by row
   (cell index = row * 9 + col). */
abstract class SlotBoard {

    static int[] cellClusterIds;
    static boolean[] cellActive;
    static boolean[] cellRevealed;
    static boolean[] cellDropped;
    static boolean[] cellHighlighted;
    static boolean boardChanged;

    static int[] blockers;
    static int dropCount;

    static int[] cellCharge;

    static boolean explodeFlag;

    static int fillDelay;

    static boolean isTurnActive;

    static int bonusSymbolId;
    static int[] cellCoverCounts;
    static int[] cellBonusCounts;
    static int[] cellItemType;

    /* Bit flags per cell: 2 horizontal, 4 vertical, 8 rising diagonal, 16 falling diagonal match. */
    static int[] cellAnimFrame;
    static float[] cellAlphaF;

    static int[] cellAnimStep;
    static float[] cellAnimF;

    static int lastSpinRound;

    static SoundEffect kenakecikSound;
    static SoundEffect clearSound;
    static SoundEffect pairSound;
    static SoundEffect threeSound;
    static SoundEffect fourSound;
    static SoundEffect fiveSound;
    static SoundEffect scatterSound;

    /* Clears the nine-symbols once at least two of them are on the board, then looks for
       lines of five, four and three equal symbols and for pairs of specials in all four
       directions. A directional symbol (11-14) next to a cleared cell is turned once while
       isTurnActive is set. */
    public static void findMatches() {
        int slotLevel = 0;
        for (int col = 0; col <= 8; col++) {
            for (int row = 0; row <= 10; row++) {
                int cell = row * 9 + col;
                if (cellActive[cell] && blockers[cell] == 0 && cellClusterIds[cell] == 9) {
                    slotLevel++;
                }
            }
        }
        for (int col = 0; col <= 8; col++) {
            for (int row = 0; row <= 10; row++) {
                int base = row * 9 + col;
                if (slotLevel >= 2) {
                    if (cellActive[base] && blockers[base] == 0 && cellClusterIds[base] == 9) {
                        scatterAt(base, slotLevel);
                        drawCell(row, col);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        cellAlphaF[base] = 9.0F;
                        cellAnimStep[base] = 1;
                        if (isTurnActive) {
                            if (col < 8) {
                                int n = base + 1;
                                if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                    isTurnActive = false;
                                    if (cellClusterIds[n] == 11)
                                        cellClusterIds[n] = 14;
                                    else if (cellClusterIds[n] == 12)
                                        cellClusterIds[n] = 13;
                                    else if (cellClusterIds[n] == 13)
                                        cellClusterIds[n] = 11;
                                    else if (cellClusterIds[n] == 14)
                                        cellClusterIds[n] = 12;
                                }
                            }
                            if (col > 0) {
                                int n = base - 1;
                                if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                    isTurnActive = false;
                                    if (cellClusterIds[n] == 11)
                                        cellClusterIds[n] = 14;
                                    else if (cellClusterIds[n] == 12)
                                        cellClusterIds[n] = 13;
                                    else if (cellClusterIds[n] == 13)
                                        cellClusterIds[n] = 11;
                                    else if (cellClusterIds[n] == 14)
                                        cellClusterIds[n] = 12;
                                }
                            }
                            if (row > 0) {
                                int n = (row - 1) * 9 + col;
                                if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                    isTurnActive = false;
                                    if (cellClusterIds[n] == 11)
                                        cellClusterIds[n] = 14;
                                    else if (cellClusterIds[n] == 12)
                                        cellClusterIds[n] = 13;
                                    else if (cellClusterIds[n] == 13)
                                        cellClusterIds[n] = 11;
                                    else if (cellClusterIds[n] == 14)
                                        cellClusterIds[n] = 12;
                                }
                            }
                            if (row < 10) {
                                int n = (row + 1) * 9 + col;
                                if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                    isTurnActive = false;
                                    if (cellClusterIds[n] == 11)
                                        cellClusterIds[n] = 14;
                                    else if (cellClusterIds[n] == 12)
                                        cellClusterIds[n] = 13;
                                    else if (cellClusterIds[n] == 13)
                                        cellClusterIds[n] = 11;
                                    else if (cellClusterIds[n] == 14)
                                        cellClusterIds[n] = 12;
                                }
                            }
                        }
                        if (col < 8 && blockers[base + 1] > 0) {
                            cellRevealed[base + 1] = true;
                        }
                        if (col > 0 && blockers[base - 1] > 0) {
                            cellRevealed[base - 1] = true;
                        }
                        if (row > 0 && blockers[(row - 1) * 9 + col] > 0) {
                            cellRevealed[(row - 1) * 9 + col] = true;
                        }
                        if (row < 10 && blockers[(row + 1) * 9 + col] > 0) {
                            cellRevealed[(row + 1) * 9 + col] = true;
                        }
                        if (!cellRevealed[base] && cellCoverCounts[base] > 0) {
                            cellHighlighted[base] = true;
                        }
                        if (!cellRevealed[base] && !cellHighlighted[base] && cellCharge[base] > 0) {
                            cellDropped[base] = true;
                        }
                    }
                }

                // Five in a row, horizontal
                if (col <= 4) {
                    int dist = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 2) != 0) {
                            break;
                        }
                        if (cellClusterIds[base] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 5) {
                        updateTimer(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int cell = base + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                cellItemType[cell] = bonusSymbolId;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 2;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                cellRevealed[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                cellRevealed[(row + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, vertical
                if (row <= 6) {
                    int dist = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 4) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 5) {
                        updateTimer(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int r = row + j;
                            int cell = r * 9 + col;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                cellItemType[cell] = bonusSymbolId;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 4;
                            if (isTurnActive) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                cellRevealed[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                cellRevealed[(r + 1) * 9 + col] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, rising diagonal
                if (col <= 4 && row >= 4) {
                    int dist = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 8) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 5) {
                        updateTimer(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                cellItemType[cell] = bonusSymbolId;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 8;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, falling diagonal
                if (col <= 4 && row <= 6) {
                    int dist = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 5) {
                        updateTimer(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                cellItemType[cell] = bonusSymbolId;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 0x10;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, horizontal
                if (col <= 5) {
                    int dist = 0;
                    for (int j = 0; j <= 3; j++) {
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 2) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 4) {
                        onMatchFour(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int cell = base + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 12;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 2;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                cellRevealed[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                cellRevealed[(row + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, vertical
                if (row <= 7) {
                    int dist = 0;
                    for (int j = 0; j <= 3; j++) {
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 4) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 4) {
                        onMatchFour(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row + j;
                            int cell = r * 9 + col;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 11;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 4;
                            if (isTurnActive) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                cellRevealed[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                cellRevealed[(r + 1) * 9 + col] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, rising diagonal
                if (col <= 5 && row >= 3) {
                    int dist = 0;
                    for (int j = 0; j <= 3; j++) {
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 8) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 4) {
                        onMatchFour(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 14;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 8;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, falling diagonal
                if (col <= 5 && row <= 7) {
                    int dist = 0;
                    for (int j = 0; j <= 3; j++) {
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 4) {
                        onMatchFour(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 13;
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 0x10;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, horizontal
                if (col <= 6) {
                    int dist = 0;
                    for (int j = 0; j <= 2; j++) {
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 2) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 3) {
                        onMatchThree(base);
                        drawCell(row, col + 1);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        for (int j = 0; j <= 2; j++) {
                            int cell = base + j;
                            cellAlphaF[cell] = 9.0F;
                            cellAnimFrame[cell] |= 2;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                cellRevealed[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                cellRevealed[(row + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, vertical
                if (row <= 8) {
                    int dist = 0;
                    for (int j = 0; j <= 2; j++) {
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 4) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 3) {
                        onMatchThree(base);
                        drawCell(row + 1, col);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        for (int j = 0; j <= 2; j++) {
                            int r = row + j;
                            int cell = r * 9 + col;
                            cellAlphaF[cell] = 9.0F;
                            cellAnimFrame[cell] |= 4;
                            if (isTurnActive) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                cellRevealed[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                cellRevealed[(r + 1) * 9 + col] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, rising diagonal
                if (col <= 6 && row >= 2) {
                    int dist = 0;
                    for (int j = 0; j <= 2; j++) {
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 8) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 3) {
                        onMatchThree(base);
                        drawCell(row - 1, col + 1);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        for (int j = 0; j <= 2; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            cellAnimFrame[cell] |= 8;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, falling diagonal
                if (col <= 6 && row <= 8) {
                    int dist = 0;
                    for (int j = 0; j <= 2; j++) {
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == cellClusterIds[base] && cellClusterIds[base] < 11) {
                            dist++;
                        }
                    }
                    if (dist == 3) {
                        onMatchThree(base);
                        drawCell(row + 1, col + 1);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        for (int j = 0; j <= 2; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            cellAnimFrame[cell] |= 0x10;
                            if (isTurnActive) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellClusterIds[n] >= 11 && cellClusterIds[n] <= 14) {
                                        isTurnActive = false;
                                        if (cellClusterIds[n] == 11)
                                            cellClusterIds[n] = 14;
                                        else if (cellClusterIds[n] == 12)
                                            cellClusterIds[n] = 13;
                                        else if (cellClusterIds[n] == 13)
                                            cellClusterIds[n] = 11;
                                        else if (cellClusterIds[n] == 14)
                                            cellClusterIds[n] = 12;
                                    }
                                }
                            }
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                cellRevealed[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                cellRevealed[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                cellRevealed[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                cellRevealed[(r + 1) * 9 + col + j] = true;
                            }
                            if (!cellRevealed[cell] && cellCoverCounts[cell] > 0) {
                                cellHighlighted[cell] = true;
                            }
                            if (!cellRevealed[cell] && !cellHighlighted[cell] && cellCharge[cell] > 0) {
                                cellDropped[cell] = true;
                            }
                        }
                    }
                }

                // Pair of special symbols, horizontal
                if (col <= 7) {
                    int dist = 0;
                    for (int j = 0; j <= 1; j++) {
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 2) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[base] > 10 && cellClusterIds[cell] > 10
                            && cellAnimF[base] == 0.0F && cellAnimF[cell] == 0.0F) {
                            dist++;
                        }
                    }
                    if (dist == 2) {
                        onSpecialPair(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = base + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                int second = base + 1;
                                if (cellClusterIds[second] < 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = bonusSymbolId;
                                } else if (cellClusterIds[second] < 15 && cellClusterIds[base] == 15) {
                                    cellItemType[cell] = cellItemType[base] + 1;
                                } else if (cellClusterIds[second] == 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = cellItemType[second] + 1;
                                } else {
                                    cellItemType[cell] = cellItemType[second] + cellItemType[base];
                                }
                                if (cellItemType[cell] > lastSpinRound) {
                                    cellItemType[cell] = lastSpinRound;
                                }
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 2;
                        }
                    }
                }

                // Pair of special symbols, vertical
                if (row <= 9) {
                    int dist = 0;
                    for (int j = 0; j <= 1; j++) {
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 4) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[base] > 10 && cellClusterIds[cell] > 10
                            && cellAnimF[base] == 0.0F && cellAnimF[cell] == 0.0F) {
                            dist++;
                        }
                    }
                    if (dist == 2) {
                        onSpecialPair(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row + j) * 9 + col;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                int second = (row + 1) * 9 + col;
                                if (cellClusterIds[second] < 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = bonusSymbolId;
                                } else if (cellClusterIds[second] < 15 && cellClusterIds[base] == 15) {
                                    cellItemType[cell] = cellItemType[base] + 1;
                                } else if (cellClusterIds[second] == 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = cellItemType[second] + 1;
                                } else {
                                    cellItemType[cell] = cellItemType[second] + cellItemType[base];
                                }
                                if (cellItemType[cell] > lastSpinRound) {
                                    cellItemType[cell] = lastSpinRound;
                                }
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 4;
                        }
                    }
                }

                // Pair of special symbols, rising diagonal
                if (col <= 7 && row >= 1) {
                    int dist = 0;
                    for (int j = 0; j <= 1; j++) {
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 8) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[base] > 10 && cellClusterIds[cell] > 10
                            && cellAnimF[base] == 0.0F && cellAnimF[cell] == 0.0F) {
                            dist++;
                        }
                    }
                    if (dist == 2) {
                        onSpecialPair(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row - j) * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                int second = (row - 1) * 9 + col + 1;
                                if (cellClusterIds[second] < 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = bonusSymbolId;
                                } else if (cellClusterIds[second] < 15 && cellClusterIds[base] == 15) {
                                    cellItemType[cell] = cellItemType[base] + 1;
                                } else if (cellClusterIds[second] == 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = cellItemType[second] + 1;
                                } else {
                                    cellItemType[cell] = cellItemType[second] + cellItemType[base];
                                }
                                if (cellItemType[cell] > lastSpinRound) {
                                    cellItemType[cell] = lastSpinRound;
                                }
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 8;
                        }
                    }
                }

                // Pair of special symbols, falling diagonal
                if (col <= 7 && row <= 9) {
                    int dist = 0;
                    for (int j = 0; j <= 1; j++) {
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellAnimFrame[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellClusterIds[cell] == 0) {
                            break;
                        }
                        if (cellClusterIds[base] > 10 && cellClusterIds[cell] > 10
                            && cellAnimF[base] == 0.0F && cellAnimF[cell] == 0.0F) {
                            dist++;
                        }
                    }
                    if (dist == 2) {
                        onSpecialPair(base);
                        boardChanged = true;
                        kenakecikSound.seekPlay(0, 0);
                        int topMore = (int) RandomUtil.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row + j) * 9 + col + j;
                            cellAlphaF[cell] = 9.0F;
                            if (topMore == j) {
                                cellBonusCounts[cell] = 15;
                                int second = (row + 1) * 9 + col + 1;
                                if (cellClusterIds[second] < 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = bonusSymbolId;
                                } else if (cellClusterIds[second] < 15 && cellClusterIds[base] == 15) {
                                    cellItemType[cell] = cellItemType[base] + 1;
                                } else if (cellClusterIds[second] == 15 && cellClusterIds[base] < 15) {
                                    cellItemType[cell] = cellItemType[second] + 1;
                                } else {
                                    cellItemType[cell] = cellItemType[second] + cellItemType[base];
                                }
                                if (cellItemType[cell] > lastSpinRound) {
                                    cellItemType[cell] = lastSpinRound;
                                }
                            } else {
                                cellBonusCounts[cell] = 0;
                            }
                            cellAnimFrame[cell] |= 0x10;
                        }
                    }
                }
            }
        }
    }
}
