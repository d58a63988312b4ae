package com.ixdero.slotsaga;

import util.NumberUtil;

/**
 * Slot board state, board shuffling and per-cell drawing.
 */
abstract class SlotBoard {
    /* --- Slot grid resources. --- */
    static TextSprite[] itemSprites;
    static IndexedSprite boomAnim;
    static IndexedSprite letupAnim;
    static TextSprite[] altSprites;

    /* --- Audio. --- */
    static SoundPlayer coinEffect;
    static SoundPlayer backLayer;
    static SoundPlayer goldMinerSpecialSound;
    static SoundPlayer bigWinEffect;
    static SoundPlayer cornerTile;
    static SoundPlayer goldMinerWinSound;
    static SoundPlayer bonusSound;
    static SoundPlayer bottomLayer;
    static SoundPlayer particleBurst;
    static SoundPlayer crushEffects;
    static SoundPlayer gameLayer;
    static SoundPlayer nearCell;
    static SoundPlayer extraSound;

    /* --- Game phase. --- */
    static int phase;
    static int phaseTicks;
    static boolean hasResult;
    static int betLevel;
    static int maxPayout;
    static int matchCount;
    static int multiplierValue;
    static int gameMode;
    static boolean autoPlay;
    static int autoStartTime;
    static int autoPlayDelay;
    static boolean boardChanged;

    static int flashTime;
    static boolean gameRunning;
    static boolean gameOver;
    static boolean pauseRequested;
    static int spinRound;
    static int fillDelay;
    static boolean bonusReady;
    static boolean bonusOpen;

    /* --- Bonus selection. --- */
    static int bonusMode;
    static int bonusSpins;
    static int bonusSide;
    static int bonusTypeA;
    static int bonusTypeB;
    static int bonusTypeC;
    static int freeSpinCount;
    static int bonusCollected;
    static int bonusLimit;
    static int comboCountB;
    static int lastBonusTier;
    static int bonusBase;
    static int bonusScore;

    static int[] cellCode;
    static boolean[] cellRevealed;
    static int[] cellAnimStep;
    static int[] cellHits;
    static boolean[] cellDimFlags;
    static boolean[] cellActive;
    static boolean[] cellDropped;
    static int[] blockers;
    static int[] bonusCounts;
    static int[] cellClusterIds;
    static int[] cellItemType;
    static int[] cellNextSymbol;
    static int[] specialCounters;
    /**
     * Minimum applied to specialCounters whenever a special cell is drawn.
     */
    static int specialMinimum;
    /**
     * Scroll offset per cell in 20px rows, where 0 shows cellNextSymbol and 5 shows the cluster
     * sprite.
     */
    static float[] animOffset;
    static Tween bonusRound;
    static boolean[] cellLocked;
    static int lastRespawnTime;
    static boolean isSkipping;

    static boolean animating;
    static int popCounter;
    static float[] cellAngleF;
    static int[] cellAnimTicks;
    static float[] cellAlphaF;
    static boolean[] cellHighlighted;
    static float[] cellAnimF;
    static int bounceDuration;

    /**
     * Builds a board from a random tweak layout, adjusts its cell codes for level {@code n}
     * and places it.
     * @param doRandom when false, every "2051" cell becomes "0"
     */
    public static void tweakReels(int n, boolean doRandom) {
        // Cells are separated by "," and rows by "|", and the output is rebuilt in the same
        // format. Cells equal to "0" are copied unchanged.
        String[] rows = Util.split(GameConfig.tweakLayouts[(int) LcgRandom.nextFloatScaled(GameConfig.tweakLayoutCount)], "|");
        String out = "";
        for (int j = 0; j <= Util.lengthOf(rows) - 1; j++) {
            String[] cells = Util.split(rows[j], ",");
            for (int i = 0; i <= Util.lengthOf(cells) - 1; i++) {
                if (i != Util.lengthOf(cells) - 1) {
                    if (cells[i].compareTo("0") != 0) {
                        // With doRandom and n from 1 to 3, a "2051" cell becomes one of two codes
                        // when a draw out of 10 is below 3: "1" or "3" for level 1, "1" or "5" for
                        // level 2, and "3" or "5" for level 3. Otherwise it becomes "0". With
                        // doRandom set and n outside 0 to 3, the cell stays "2051".
                        if (cells[i].compareTo("2051") == 0) {
                            if (doRandom) {
                                if (n == 0) {
                                    cells[i] = "0";
                                } else if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "1";
                                        } else {
                                            cells[i] = "3";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "1";
                                        } else {
                                            cells[i] = "5";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "3";
                                        } else {
                                            cells[i] = "5";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                }
                            } else {
                                cells[i] = "0";
                            }
                        } else {
                            // Example for the bonus bit below: an aligned code of 16 has 16 & 14
                            // == 0, so at level 2 it may become 20.
                            String base = SlotBoard.alignBitField(NumberUtil.parseInt(cells[i].trim()), n) + "";
                            cells[i] = base;
                            // Codes with bits 1..3 clear may get a level-dependent bonus bit.
                            if (((NumberUtil.parseInt(base.trim())) & 14) == 0) {
                                if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 2) + "";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 4) + "";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 8) + "";
                                    }
                                }
                            }
                        }
                    }
                    out = out + cells[i] + ",";
                } else {
                    if (cells[i].compareTo("0") != 0) {
                        // These are the same rules as for the other cells, minus the trailing
                        // comma, so both branches must change together.
                        if (cells[i].compareTo("2051") == 0) {
                            if (doRandom) {
                                if (n == 0) {
                                    cells[i] = "0";
                                } else if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "1";
                                        } else {
                                            cells[i] = "3";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "1";
                                        } else {
                                            cells[i] = "5";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        if (LcgRandom.nextFloatScaled(10.0f) < 5.0f) {
                                            cells[i] = "3";
                                        } else {
                                            cells[i] = "5";
                                        }
                                    } else {
                                        cells[i] = "0";
                                    }
                                }
                            } else {
                                cells[i] = "0";
                            }
                        } else {
                            String base = SlotBoard.alignBitField(NumberUtil.parseInt(cells[i].trim()), n) + "";
                            cells[i] = base;
                            if (((NumberUtil.parseInt(base.trim())) & 14) == 0) {
                                if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 2) + "";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 4) + "";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (NumberUtil.parseInt(cells[i].trim()) + 8) + "";
                                    }
                                }
                            }
                        }
                    }
                    out = out + cells[i];
                }
            }
            if (j != Util.lengthOf(rows) - 1) {
                out = out + "|";
            }
        }
        if ((int) LcgRandom.nextFloatScaled(10.0f) < 5) {
            out = SlotBoard.transposeGridString(out, (int) LcgRandom.nextFloatScaled(2.0f));
        }
        if ((int) LcgRandom.nextFloatScaled(10.0f) < 5) {
            // The cast plus 1 gives a rotation of 1 to 3.
            out = SlotBoard.rotateGridString(out, (int) LcgRandom.nextFloatScaled(3.0f) + 1);
        }
        // This passes a final flag of true, whereas shakeBoard passes false.
        SlotBoard.placeGridCells(out, 0, 0, true);
    }

    /**
     * Picks a random board, optionally transposes and rotates it, then places it twice
     * with mirrored offsets.
     * @param loop when true, a new board is always placed
     */
    public static void shakeBoard(boolean loop) {
        // Without loop, a new board is placed only when a draw out of 10 is below 5; otherwise the
        // board is left as is.
        if (loop || ((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
            String field = SlotBoard.pickRandomSymbolSet();
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                field = SlotBoard.transposeGridString(field, (int) LcgRandom.nextFloatScaled(2.0f));
            }
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                field = SlotBoard.rotateGridString(field, ((int) LcgRandom.nextFloatScaled(3.0f)) + 1);
            }
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                // The cast truncates, so x is 0 to 2 here and 0 to 3 in the other branch.
                int x = (int) LcgRandom.nextFloatScaled(2.9f);
                // The cast truncates toward zero, so -3 to 3 yields -2 to 2, and 0 covers (-1, 1),
                // twice the width of any other value. In the other branch, -2 to 2 yields -1 to 1
                // the same way.
                int y = (int) LcgRandom.nextFloatInRange(-3.0f, 3.0f);
                // The two copies differ only in the sign of the first offset, and the second copy
                // is rotated once. In the other branch they differ in the sign of the second
                // offset, and the second copy is rotated twice.
                placeGridCells(field, -x, y, false);
                placeGridCells(rotateGridString(field, 1), x, y, false);
            } else {
                int x = (int) LcgRandom.nextFloatScaled(3.9f);
                int y = (int) LcgRandom.nextFloatInRange(-2.0f, 2.0f);
                placeGridCells(field, y, -x, false);
                placeGridCells(rotateGridString(field, 2), y, x, false);
            }
        }
    }

    /** Resolves sound aliases by the selected language. */
    public static void selectLocaleText() {
        // Only "en" and "es" change the aliases. Any other language leaves bonusSound and
        // cornerTile as they were, and finishRound plays cornerTile.
        String lang = GameStrings.language;
        if (lang.compareTo("en") == 0) {
            SlotBoard.bonusSound = SlotBoard.backLayer;
            SlotBoard.cornerTile = SlotBoard.bigWinEffect;
        } else if (lang.compareTo("es") == 0) {
            SlotBoard.bonusSound = SlotBoard.coinEffect;
            SlotBoard.cornerTile = SlotBoard.goldMinerSpecialSound;
        }
    }

    /** Prepares the next round: picks a bonus mode from the player's progress and resets per-cell state. */
    public static void prepareNextRound() {
        int level = SlotBoard.betLevel;
        // Example: betLevel 4 with maxPayout 9 gives 50. The +1 on both sides keeps a zero
        // maxPayout from dividing by zero.
        float levelPercent = (level + 1.0f) / (SlotBoard.maxPayout + 1.0f) * 100.0f;
        if (levelPercent > 100.0f) {
            levelPercent = 100.0f;
        }
        int mode = SlotBoard.gameMode;
        float matchPercent;
        // In timed mode (7), progress counts betLevel instead of matchCount, in both cases against
        // multiplierValue.
        if (mode == 7) {
            matchPercent = (float) level / SlotBoard.multiplierValue * 100.0f;
            if (matchPercent > 100.0f) {
                matchPercent = 100.0f;
            }
        } else {
            matchPercent = (float) SlotBoard.matchCount / SlotBoard.multiplierValue * 100.0f;
            if (matchPercent > 100.0f) {
                matchPercent = 100.0f;
            }
        }
        // Match progress contributes up to 60 points.
        float segmentA = matchPercent / 100.0f * 60.0f;
        float segmentB;
        // The assignment sits inside the condition, so the ratio is computed only when bonusTypeC
        // is non-zero, and a zero type counts as a full 100. This is float division, so a zero
        // freeSpinCount never throws: a positive count over zero gives infinity, which is capped
        // to 100, and 0 / 0 gives NaN, which passes the cap unchanged.
        if (SlotBoard.bonusTypeC == 0 || (segmentB = (float) SlotBoard.bonusCollected / SlotBoard.freeSpinCount * 100.0f) > 100.0f) {
            segmentB = 100.0f;
        }
        float segmentC;
        if (SlotBoard.bonusTypeB == 0 || (segmentC = (float) SlotBoard.comboCountB / SlotBoard.bonusLimit * 100.0f) > 100.0f) {
            segmentC = 100.0f;
        }
        float segmentD;
        if (SlotBoard.bonusTypeA == 0 || (segmentD = (float) SlotBoard.bonusBase / SlotBoard.lastBonusTier * 100.0f) > 100.0f) {
            segmentD = 100.0f;
        }
        // Progress score; in timed mode (7) the share of time left instead.
        int v0 = (int) ((segmentB + segmentC + segmentD) / 3.0f / 100.0f * 40.0f + segmentA + levelPercent);
        if (mode == 7) {
            // Example: with a delay of 1000 and 250 elapsed, v0 is 75. It goes negative once the
            // elapsed time exceeds the delay.
            v0 = (int) ((float) (SlotBoard.autoPlayDelay - (GameClock.getSavedValue() - SlotBoard.autoStartTime)) / SlotBoard.autoPlayDelay * 100.0f);
        }
        // Lower scores get higher odds and more bonus spins. After rewardClaimed the thresholds
        // are higher (60 and 20 in timed mode, 110 and 50 otherwise) than without it (50 and 10,
        // 100 and 30). If no draw succeeds, bonusMode and bonusSpins keep their previous values.
        if (GameConfig.rewardClaimed) {
            if (SlotBoard.gameMode == 7) {
                if (v0 > 60 && ((int) LcgRandom.nextFloatScaled(6.0f)) == 0) {
                    // bonusSide 0 selects mode 2; any other side selects mode 1.
                    if (SlotBoard.bonusSide == 0) {
                        SlotBoard.bonusMode = 2;
                    } else {
                        SlotBoard.bonusMode = 1;
                    }
                    SlotBoard.bonusSpins = (int) LcgRandom.nextFloatScaled(2.0f);
                }
                if (v0 > 20 && v0 <= 60 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    if (SlotBoard.bonusSide == 0) {
                        SlotBoard.bonusMode = 2;
                    } else {
                        SlotBoard.bonusMode = 1;
                    }
                    SlotBoard.bonusSpins = ((int) LcgRandom.nextFloatScaled(2.0f)) + 1;
                }
                if (v0 <= 20) {
                    if (((int) LcgRandom.nextFloatScaled(2.0f)) == 0) {
                        if (SlotBoard.bonusSide == 0) {
                            SlotBoard.bonusMode = 2;
                        } else {
                            SlotBoard.bonusMode = 1;
                        }
                        SlotBoard.bonusSpins = 2;
                    }
                }
            } else {
                if (v0 > 110) {
                    // These are two independent draws. When both hit, the second one sets -1 and
                    // wins.
                    if (((int) LcgRandom.nextFloatScaled(4.0f)) == 0) {
                        SlotBoard.bonusMode = 0;
                    }
                    if ((int) LcgRandom.nextFloatScaled(4.0f) == 1) {
                        SlotBoard.bonusMode = -1;
                    }
                }
                if (v0 > 50 && v0 <= 110 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    SlotBoard.bonusMode = 1;
                    SlotBoard.bonusSpins = (int) LcgRandom.nextFloatScaled(3.0f);
                }
                if (v0 < 50) {
                    if (((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                        SlotBoard.bonusMode = 1;
                        SlotBoard.bonusSpins = 2;
                    }
                }
            }
        } else if (SlotBoard.gameMode == 7) {
            if (v0 > 50 && ((int) LcgRandom.nextFloatScaled(6.0f)) == 0) {
                if (SlotBoard.bonusSide == 0) {
                    SlotBoard.bonusMode = 2;
                } else {
                    SlotBoard.bonusMode = 1;
                }
                SlotBoard.bonusSpins = (int) LcgRandom.nextFloatScaled(2.0f);
            }
            int r = 10;
            if (v0 > r && v0 <= 50 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                if (SlotBoard.bonusSide == 0) {
                    SlotBoard.bonusMode = 2;
                } else {
                    SlotBoard.bonusMode = 1;
                }
                SlotBoard.bonusSpins = ((int) LcgRandom.nextFloatScaled(2.0f)) + 1;
            }
            if (v0 <= r) {
                if (((int) LcgRandom.nextFloatScaled(2.0f)) == 0) {
                    if (SlotBoard.bonusSide == 0) {
                        SlotBoard.bonusMode = 2;
                    } else {
                        SlotBoard.bonusMode = 1;
                    }
                    SlotBoard.bonusSpins = 2;
                }
            }
        } else {
            if (v0 > 100) {
                if (((int) LcgRandom.nextFloatScaled(4.0f)) == 0) {
                    SlotBoard.bonusMode = 0;
                }
                if ((int) LcgRandom.nextFloatScaled(4.0f) == 1) {
                    SlotBoard.bonusMode = -1;
                }
            }
            if (v0 > 30 && v0 <= 100 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                SlotBoard.bonusMode = 1;
                SlotBoard.bonusSpins = (int) LcgRandom.nextFloatScaled(3.0f);
            }
            if (v0 < 30) {
                if (((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    SlotBoard.bonusMode = 1;
                    SlotBoard.bonusSpins = 2;
                }
            }
        }
        SlotBoard.phase = 2;
        SlotBoard.phaseTicks = 0;
        SlotBoard.spinRound = GameClock.getSavedValue();
        SlotBoard.lastRespawnTime = GameClock.getSavedValue();
        SlotBoard.isSkipping = false;
        // This loop covers cells 0 to 98, so every per-cell array needs at least 99 entries.
        for (int i = 0; i <= 98; i++) {
            SlotBoard.cellCode[i] = 0;
            SlotBoard.cellAnimStep[i] = 0;
            SlotBoard.cellRevealed[i] = false;
            SlotBoard.cellDropped[i] = false;
            SlotBoard.cellHighlighted[i] = false;
            SlotBoard.cellHits[i] = 0;
            SlotBoard.cellAngleF[i] = 0.0f;
            SlotBoard.cellAnimTicks[i] = 30;
            SlotBoard.cellAlphaF[i] = 0.0f;
            SlotBoard.boardChanged = false;
            SlotBoard.autoPlay = false;
            // Only plain active cells get a new symbol: those with no blocker, no bonus count, not
            // locked, and a cluster id of 10 or below. Other cells keep their item type. Symbols
            // are picked in cell order.
            if (SlotBoard.cellActive[i] && SlotBoard.blockers[i] == 0 && SlotBoard.bonusCounts[i] == 0 && !SlotBoard.cellLocked[i] && SlotBoard.cellClusterIds[i] < 11) {
                SlotBoard.cellItemType[i] = SlotBoard.pickSymbol(i, 0);
            }
        }
    }

    /** Lifts the time limit and, unless the game is over or already has a result, marks the result and plays its sounds. */
    public static void finishRound() {
        SlotBoard.autoStartTime = -1;
        // With autoStartTime at -1 and this large delay, the timed score in prepareNextRound stays
        // near 100. At a saved clock value of 50000 it is (100000000 - 50001) / 100000000 * 100,
        // which truncates to 99.
        SlotBoard.autoPlayDelay = 100000000;
        // The time limit above is lifted even when the round is over. This check makes the result
        // sounds play only once per result.
        if (!SlotBoard.gameOver && !SlotBoard.hasResult) {
            SlotBoard.hasResult = true;
            SlotBoard.bonusReady = true;
            SlotBoard.bonusOpen = true;
            // cornerTile is whichever sound selectLocaleText last aliased.
            SlotBoard.cornerTile.play(2, 0);
            if (GameAssets.extraEffectsEnabled) {
                SlotBoard.extraSound.play(7, 0);
            }
        }
    }

    /** Draws one board cell at (x, y) according to the current phase. */
    public static void drawCell(int cell, float x, float y) {
        // Phases other than 0 to 7 draw nothing.
        int currentPhase = SlotBoard.phase;
        if (currentPhase == 0) {
            itemSprites[cellClusterIds[cell]].draw(x, y);
            drawSpecialCounter(cell, (int) x, (int) y);
        } else {
            float offset = 0.0f;
            if (currentPhase == 1) {
                // Plain cells scroll: those with no bonus count, not dimmed, not locked, and a
                // cluster id of 10 or below. All others are drawn still.
                if (bonusCounts[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellClusterIds[cell] <= 10) {
                    // Scrolling reel strip: 20px rows from the cell's current offset.
                    int row = (int) animOffset[cell];
                    // Rows 0 to 4 come from the next symbol and rows 5 to 9 from the current one.
                    // An offset of 0 shows the next symbol whole, and 5 shows the current one.
                    // Example: offset 2.5 draws rows 2 to 6. Rows 2 to 4 take source y 40, 60 and
                    // 80 of the next symbol, rows 5 and 6 take source y 0 and 20 of the current
                    // one, and they land at y, y+20, up to y+80.
                    while (true) {
                        float rowF = row;
                        float start = animOffset[cell];
                        if (!(rowF <= start + 4.0f)) {
                            // Returning here skips the still sprite and counter drawn below, so a
                            // scrolling cell shows only its strip.
                            return;
                        }
                        int base = (int) start;
                        if (row > 4) {
                            itemSprites[cellClusterIds[cell]].drawRegion(x, y + (row - base) * 20, 0, (row - 5) * 20, 100, 20);
                        } else {
                            itemSprites[cellNextSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, row * 20, 100, 20);
                        }
                        row++;
                    }
                }
                // Unlike the other phases, phase 1 draws the counter inline with float
                // coordinates.
                itemSprites[cellClusterIds[cell]].draw(x, y);
                if (cellClusterIds[cell] == 15) {
                    int[] counters = specialCounters;
                    int value = counters[cell];
                    int minimum = specialMinimum;
                    if (value < minimum) {
                        counters[cell] = minimum;
                    }
                    // Colour channels here run from 0 to 255, and white is restored afterwards so
                    // later draws are not tinted.
                    Renderer.setColor(0.0f, 0.0f, 0.0f);
                    GameAssets.scoreFont.drawString(String.valueOf(specialCounters[cell]), (int) (x - 40.0f), (int) (30.0f + y), 0.5f, 0.5f, 1.0f, 1.0f);
                    Renderer.setColor(0.0f, 255.0f, 0.0f);
                    GameAssets.scoreFont.drawString(String.valueOf(specialCounters[cell]), (int) (x - 42.0f), (int) (32.0f + y), 0.5f, 0.5f, 1.0f, 1.0f);
                    Renderer.setColor(255.0f, 255.0f, 255.0f);
                }
            } else if (currentPhase == 2) {
                if (bonusCounts[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellClusterIds[cell] <= 10) {
                    // Plain cells show their next symbol from the alternate sprite set.
                    altSprites[cellNextSymbol[cell]].draw(x, y);
                } else {
                    itemSprites[cellClusterIds[cell]].draw(x, y);
                    drawSpecialCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 3) {
                if (bonusCounts[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellClusterIds[cell] <= 10) {
                    int row = (int) animOffset[cell];
                    while (true) {
                        float rowF = row;
                        float start = animOffset[cell];
                        if (!(rowF <= start + 4.0f)) {
                            return;
                        }
                        int base = (int) start;
                        if (row > 4) {
                            itemSprites[cellClusterIds[cell]].drawRegion(x, y + (row - base) * 20, 0, (row - 5) * 20, 100, 20);
                        } else {
                            itemSprites[cellNextSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, row * 20, 100, 20);
                        }
                        row++;
                    }
                }
                itemSprites[cellClusterIds[cell]].draw(x, y);
                drawSpecialCounter(cell, (int) x, (int) y);
            } else if (currentPhase == 4) {
                itemSprites[cellClusterIds[cell]].draw(x, y);
                drawSpecialCounter(cell, (int) x, (int) y);
            } else if (currentPhase == 5) {
                int[] bouncing = cellHits;
                // A non-zero cellHits entry is the sprite index of a bouncing cell; zero means the
                // cell is at rest.
                if (bouncing[cell] != 0) {
                    int[] ticks = cellAnimTicks;
                    int tick = ticks[cell];
                    int duration = SlotBoard.bounceDuration;
                    // Drawing advances the bounce, because each draw of a bouncing cell adds one
                    // tick. Drawing a cell more than once per frame therefore speeds up its
                    // bounce. The entry is cleared once the tick reaches bounceDuration - 2.
                    if (tick < duration - 2) {
                        float step = ticks[cell] = tick + 1;
                        float height = cellAngleF[cell];
                        offset = Easing.ease(26, step, height, -height, duration);
                    } else {
                        bouncing[cell] = 0;
                    }
                    itemSprites[cellHits[cell]].draw(x, y + offset);
                }
                if (cellHits[cell] == 0) {
                    itemSprites[cellClusterIds[cell]].draw(x, y);
                    drawSpecialCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 6) {
                if (cellAlphaF[cell] > 0.0f) {
                    itemSprites[cellClusterIds[cell]].drawScaled(x, y, 0.0f, 1.1f, 1.1f);
                    Renderer.setAlpha(0.2f);
                    // The frame is 9 - cellAlphaF, so alpha 9 shows frame 0 and alpha 1 shows
                    // frame 8. Alpha is set back to 1 so later draws stay opaque.
                    boomAnim.drawFrame(x, y, (int) (9.0f - cellAlphaF[cell]));
                    Renderer.setAlpha(1.0f);
                } else if (cellAnimF[cell] > 0.0f) {
                    itemSprites[cellClusterIds[cell]].drawScaled(x, y, 0.0f, 1.1f, 1.1f);
                    // Ids above 10 get a red, 1.5x burst at frame 7 - cellAnimF. White is restored
                    // afterwards.
                    if (cellClusterIds[cell] > 10) {
                        Renderer.setColor(255.0f, 0.0f, 0.0f);
                        letupAnim.drawFrameScaled(x, y, 0.0f, 1.5f, 1.5f, (int) (7.0f - cellAnimF[cell]));
                        Renderer.setColor(255.0f, 255.0f, 255.0f);
                    } else {
                        letupAnim.drawFrame(x, y, (int) (7.0f - cellAnimF[cell]));
                    }
                } else {
                    itemSprites[cellClusterIds[cell]].draw(x, y);
                    drawSpecialCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 7) {
                // In phase 7, plain cells with no blocker slide by the bonusRound value while
                // their counter stays at the unshifted y. Other cells are drawn still, without a
                // counter.
                if (bonusCounts[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && blockers[cell] == 0) {
                    int sprite = cellClusterIds[cell];
                    if (sprite <= 10) {
                        itemSprites[sprite].draw(x, bonusRound.getValue() + y);
                        drawSpecialCounter(cell, (int) x, (int) y);
                        return;
                    }
                }
                itemSprites[cellClusterIds[cell]].draw(x, y);
            }
        }
    }

    /** Draws the counter of a special (id 15) cell, raised to at least {@link #specialMinimum}. */
    public static void drawSpecialCounter(int cell, int x, int y) {
        if (cellClusterIds[cell] == 15) {
            int[] counters = specialCounters;
            int value = counters[cell];
            int minimum = specialMinimum;
            // This writes back to the array, so drawing raises a stored counter below
            // specialMinimum, not just the shown value.
            if (value < minimum) {
                counters[cell] = minimum;
            }
            // Black shadow, then green text on top.
            Renderer.setColor(0.0f, 0.0f, 0.0f);
            // The green text lands 2px left of and 2px below the shadow.
            GameAssets.scoreFont.drawString(String.valueOf(specialCounters[cell]), x - 40, y + 30, 0.5f, 0.5f, 1.0f, 1.0f);
            Renderer.setColor(0.0f, 255.0f, 0.0f);
            GameAssets.scoreFont.drawString(String.valueOf(specialCounters[cell]), x - 42, y + 32, 0.5f, 0.5f, 1.0f, 1.0f);
            Renderer.setColor(255.0f, 255.0f, 255.0f);
        }
    }

    /** Returns a random board layout string. */
    public static String pickRandomSymbolSet() {
        // layoutCount must be positive and no larger than the number of layouts.
        return GameConfig.layouts[(int) LcgRandom.nextFloatScaled(GameConfig.layoutCount)];
    }
}
