package com.ixdero.slotsaga;

/**
 * Shared static state for a board of 9 columns by 11 rows. Cell index = row * 9 + col, 0..98.
 * Per-cell arrays need at least 99 entries and the symbol tables at least 1000.
 */
abstract class SlotBoard {
    static SoundPlayer nearCellSound;
    static int[] bonusCounts;
    static int boardShiftX;
    static int[] cellItemType;
    static int[] cellCounters;
    static int boardShiftY;
    static int[] cellCounter;
    static int[] cellOffsetY;
    static int boardShiftZ;
    static int bonusMode;
    static int[] cellAlpha;
    static int chainLength;
    static int[] cellClusterIds;
    static float[] cellAnimF;
    static int phase;
    static boolean[] cellLocked;
    static int[] cellGroup;
    static int betLevel;
    static int bonusSpins;
    static int[] cellGroupIds;
    static int bonusScore;
    static int[] cellCode;         // target symbol code per cell
    static int baseBet;
    static int bonusSymbolId;
    static int timeLimit;
    static boolean boardChanged;
    static float[] animOffset;
    static int bonusTypeA;
    static boolean autoPlay;
    static int[] cellDelay;
    static int bonusTypeB;
    static int gameMode;
    static int[] cellAnimFrame;
    static int bonusTypeC;
    static int matchCount;
    static int[] cellAnimStep;
    static boolean specialsPending;
    static int multiplierValue;
    static boolean[] cellRevealed;
    static int lastSpecialTime;
    static boolean[] cellDropped;
    static boolean[] cellHighlighted;
    static int freeSpinCount;
    static int comboCountA;
    static boolean[] cellDimFlags;
    static int bonusLimit;
    static int[] cellHits;
    static int comboCountB;
    static float[] cellAngleF;
    static int lastBonusTier;
    static int[] cellAnimTicks;
    static int bonusBase;
    static float[] cellAlphaF;
    static float blinkPhase;
    static int bonusTicks;
    static int[] symbolLocks;
    static int lastBonusTime;
    static int[] symbolValues;
    static boolean bonusSymbolsPlaced;
    static int boardLayout;
    static SoundPlayer crushSound;
    static int autoStartTime;
    static float shakeScale;
    static SoundPlayer dropSound;
    static SoundPlayer coinSound;
    static SoundPlayer bonusSound;
    static int phaseTicks;
    static SoundPlayer cornerSound;
    static int flashTime;
    static int bonusStartTime;
    static boolean gameRunning;
    static int bonusTimeout;
    static boolean animating;
    static Tween bonusRound;
    static boolean gameOver;
    static int fillDelay;
    static boolean isSkipping;
    static int spinRound;
    static SoundPlayer backgroundSound;
    static SoundPlayer reelStopSound;
    static float slideSpeed;
    static int spinCount;
    static int retryCount;
    static int[] cellBonusCounts;
    static TextSprite[] overlaySprites;
    static SoundPlayer cascadeSound;
    static TextSprite overlaySprite;
    static SoundPlayer lineClearSound;
    static SoundPlayer blastSound;
    static boolean[] cellActive;
    static int[] blockers;

    /**
     * Runs one frame of the board state machine: phase 0 checks goals and specials, 1 to 3 spin
     * and stop the symbols, 4 waits for a full board or bonusTimeout, 5 drops pieces, 6 plays out
     * clears and cascades, 7 waits for the tween. In phases 1 to 5 a cell takes part only if it is
     * active, has no blocker, bonusCounts is 0, and it is neither dimmed nor locked; phases 1 to 3
     * also skip ids 11 and up.
     */
    public static void update() {
        blinkPhase -= 0.05f;
        // Falls 0.05 per frame and wraps below 0, so one cycle is about 20 frames.
        if (blinkPhase < 0f) blinkPhase = 1.0f;
        if (bonusTicks > 0) {
            // Within 1000 of lastBonusTime, one tick moves to betLevel each frame. After that, the
            // rest is added at once.
            if (GameState.getSavedValue() - lastBonusTime < 1000) {
                bonusTicks--;
                betLevel++;
            } else {
                betLevel += bonusTicks;
                bonusTicks = 0;
            }
        }
        if (phase == 0) {
            // After a short delay, turn special symbols (11..15) into pending effects
            if (specialsPending && GameState.getSavedValue() - lastSpecialTime > 3000) {
                for (int col = 0; col <= 8; col++) {
                    for (int row = 0; row <= 10; row++) {
                        int i = row * 9 + col;
                        if (cellActive[i] && cellClusterIds[i] > 10) {
                            if (cellClusterIds[i] == 11) {
                                cellCounters[i] = 1;
                                bonusSymbolsPlaced = true;
                            }
                            if (cellClusterIds[i] == 12) {
                                cellCounters[i] = 2;
                                bonusSymbolsPlaced = true;
                            }
                            if (cellClusterIds[i] == 13) {
                                cellCounters[i] = 3;
                                bonusSymbolsPlaced = true;
                            }
                            if (cellClusterIds[i] == 14) {
                                cellCounters[i] = 4;
                                bonusSymbolsPlaced = true;
                            }
                            // A 15 becomes counter 5 only if no other special has fired yet in
                            // this scan. The scan is column by column. Once any special fires,
                            // each later special restarts the 3000 delay.
                            if (!bonusSymbolsPlaced) {
                                if (cellClusterIds[i] == 15) {
                                    cellCounters[i] = 5;
                                    bonusSymbolsPlaced = true;
                                }
                            } else {
                                lastSpecialTime = GameState.getSavedValue();
                            }
                        }
                    }
                }
                // Nothing was converted, so the scan stops until specialsPending is set again.
                if (!bonusSymbolsPlaced) {
                    specialsPending = false;
                }
            }
            if (boardLayout == 0) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 1) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 9) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 3) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 4) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 5) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 6) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 7) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 8) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            } else if (boardLayout == 2) {
                boardShiftX = 0;
                boardShiftY = 0;
                boardShiftZ = 0;
            }
            if (bonusSymbolsPlaced) {
                bonusSymbolsPlaced = false;
                for (int i6 = 0; i6 <= 98; i6++) {
                    // Each counter fires once and is then cleared. Counters 1 to 4 set cellAlpha
                    // to 0, 90, 45 or -45. Counter 5 calls spawnCellsNear instead.
                    if (cellCounters[i6] != 0) {
                        if (cellCounters[i6] == 1) {
                            cellOffsetY[i6] = (int)shakeScale;
                            lineClearSound.seekPlay(4, 0);
                            cellAlpha[i6] = 0;
                        } else if (cellCounters[i6] == 2) {
                            cellOffsetY[i6] = (int)shakeScale;
                            lineClearSound.seekPlay(4, 0);
                            cellAlpha[i6] = 90;
                        } else if (cellCounters[i6] == 3) {
                            cellOffsetY[i6] = (int)shakeScale;
                            lineClearSound.seekPlay(4, 0);
                            cellAlpha[i6] = 45;
                        } else if (cellCounters[i6] == 4) {
                            cellOffsetY[i6] = (int)shakeScale;
                            lineClearSound.seekPlay(4, 0);
                            cellAlpha[i6] = -45;
                        } else if (cellCounters[i6] == 5) {
                            spawnCellsNear(i6);
                            blastSound.seekPlay(4, 0);
                        }
                        cellCounters[i6] = 0;
                    }
                }
            }
            // All goals met: main score plus each active symbol target
            boolean scoreReached = gameMode == 7 ? betLevel >= multiplierValue : matchCount >= multiplierValue;
            boolean targetCReached = bonusTypeC == 0 || comboCountA >= freeSpinCount;
            boolean targetBReached = bonusTypeB == 0 || comboCountB >= bonusLimit;
            boolean targetAReached = bonusTypeA == 0 || bonusBase >= lastBonusTier;
            if (scoreReached && targetCReached && targetBReached && targetAReached) {
                beginRound();
            }
            if (gameMode == 7) {
                // A value of -1 means the timer has not started. The gameOver latch sets the
                // pending flag only once, and only after animations and skipping finish.
                if (autoStartTime != -1 && GameState.getSavedValue() - autoStartTime > timeLimit && !animating && !isSkipping && !gameOver) {
                    GameConfig.timeUpPending = true;
                    gameOver = true;
                }
            } else if (betLevel <= 0 && !animating && !isSkipping && !gameOver) {
                GameConfig.outOfMovesPending = true;
                gameOver = true;
            }
        } else if (phase == 1) {
            for (int i = 0; i <= 98; i++) {
                if (i == 0) {
                    // Counted once per frame, not once per cell. The phase lasts 21 frames, since
                    // the check is > 20.
                    phaseTicks++;
                }
                if (cellActive[i] && blockers[i] == 0 && (bonusCounts[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] < 11) {
                    float[] fArr2 = animOffset;
                    // The offset drops 0.5 per frame from 4.999, so a cell shows a new symbol
                    // every 10 frames.
                    fArr2[i] = fArr2[i] - 0.5f;
                    if (fArr2[i] < 0f) {
                        fArr2[i] = 4.999f;
                        cellClusterIds[i] = cellDelay[i];
                        cellDelay[i] = pickSymbol(i, 1);
                    }
                }
            }
            if (phaseTicks > 20.0f) {
                phaseTicks = 0;
                phase = 2;
            }
        } else if (phase == 2) {
            phaseTicks++;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && bonusCounts[i] == 0 && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] < 11) {
                    cellDelay[i] = pickSymbol(i, 1);
                }
            }
            // Phase 2 only refreshes the queued symbols and runs spinRound + 1 frames.
            if (phaseTicks > spinRound) {
                phaseTicks = 0;
                phase = 3;
                Audio.stopChannel(0);
                reelStopSound.seekPlay(0, 0);
                for (int i = 0; i <= 98; i++) {
                    if (cellActive[i] && blockers[i] == 0 && bonusCounts[i] == 0 && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] < 11) {
                        // The offset restarts full so every cell begins phase 3 at the same point.
                        animOffset[i] = 4.999f;
                    }
                }
            }
        } else if (phase == 3) {
            for (int i = 0; i <= 98; i++) {
                if (i == 0) {
                    phaseTicks++;
                }
                if (cellActive[i] && blockers[i] == 0 && (bonusCounts[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] < 11) {
                    float[] fArr3 = animOffset;
                    // The offset drops 1.5 per frame from 4.999, so a cell wraps on the 4th frame.
                    // This phase ends after the 7th frame, so each eligible cell wraps once here.
                    fArr3[i] = fArr3[i] - 1.5f;
                    if (fArr3[i] < 0f) {
                        fArr3[i] = 4.999f;
                        cellClusterIds[i] = cellDelay[i];
                        // The symbol queued after the wrap is the cell's target code, not a random
                        // pick.
                        cellDelay[i] = cellCode[i];
                    }
                }
            }
            if (phaseTicks > 6.6666665f) {
                bonusStartTime = GameState.getSavedValue();
                phaseTicks = 0;
                phase = 4;
            }
        } else if (phase == 4) {
            boolean z = false;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && (bonusCounts[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] == 0) {
                    z = true;
                }
            }
            // No eligible cell is empty, so the round goes through the tween, from 30 to 0, before
            // the drop phase.
            if (!z) {
                phaseTicks = 0;
                bonusRound = new Tween().setup(6, 500);
                bonusRound.setPingPong(false);
                bonusRound.setEaseMode(1);
                bonusRound.setRange(30, 0);
                bonusRound.start();
                phase = 7;
            } else if (GameState.getSavedValue() - bonusStartTime > bonusTimeout) {
                phaseTicks = 0;
                phase = 5;
            }
        } else if (phase == 5) {
            boolean z2 = false;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && (bonusCounts[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellClusterIds[i] == 0) {
                    z2 = true;
                }
            }
            if (z2) {
                // Drop pieces into empty cells, column by column from the bottom up
                for (int col = 0; col <= 8; col++) {
                    // Rows go bottom up, so a cell emptied by giving its piece is filled later in
                    // the same pass, and a column settles in one frame.
                    for (int row = 10; row >= 0; row--) {
                        int i = (row * 9) + col;
                        if (cellActive[i] && blockers[i] == 0 && (cellClusterIds[i] == 0)) {
                            // src -1 means the search ran off the top, so a new symbol is spawned
                            // instead of pulling one down.
                            for (int src = row - 1; src >= -1; src--) {
                                if (src == -1) {
                                    cellClusterIds[i] = pickSymbol(i, 0);
                                    // An id of 15 also takes the current bonusSymbolId as its item
                                    // type.
                                    if (cellClusterIds[i] == 15) {
                                        cellItemType[i] = bonusSymbolId;
                                    }
                                    cellHits[i] = cellClusterIds[i];
                                    cellAngleF[i] = row - 300.0f;
                                    cellAnimTicks[i] = (int)LcgRandom.nextFloatScaled(5.0f);
                                } else {
                                    int j = (src * 9) + col;
                                    if (cellActive[j] && blockers[j] == 0 && bonusCounts[j] == 0 && !cellDimFlags[col] && !cellLocked[j] && cellClusterIds[j] != 0) {
                                        cellClusterIds[i] = cellClusterIds[j];
                                        cellHits[i] = cellClusterIds[j];
                                        // The start offset is the fall distance: a piece falling 2
                                        // rows starts at -200.
                                        cellAngleF[i] = (row - src) * -100;
                                        cellAnimTicks[i] = (int)LcgRandom.nextFloatScaled(5.0f);
                                        cellAlphaF[i] = cellAlphaF[j];
                                        cellBonusCounts[i] = cellBonusCounts[j];
                                        cellCounters[i] = cellCounters[j];
                                        cellOffsetY[i] = cellOffsetY[j];
                                        cellAlpha[i] = cellAlpha[j];
                                        cellAnimF[i] = cellAnimF[j];
                                        cellCounter[i] = cellCounter[j];
                                        cellGroup[i] = cellGroup[j];
                                        cellGroupIds[i] = cellGroupIds[j];
                                        cellItemType[i] = cellItemType[j];
                                        // The source is cleared so the cell above sees it as empty
                                        // and pulls from further up.
                                        cellClusterIds[j] = 0;
                                        cellCounters[j] = 0;
                                        cellOffsetY[j] = 0;
                                        cellAlpha[j] = 0;
                                        cellAnimF[j] = 0.0F;
                                        cellAlphaF[j] = 0.0F;
                                        cellBonusCounts[j] = 0;
                                        cellCounter[j] = 0;
                                        cellGroup[j] = 0;
                                        cellGroupIds[j] = 0;
                                        cellItemType[j] = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            boolean full = true;
            for (int i2 = 0; i2 <= 98; i2++) {
                if (cellActive[i2] && blockers[i2] == 0 && (bonusCounts[i2] == 0) && !cellDimFlags[i2] && !cellLocked[i2] && cellHits[i2] != 0) {
                    full = false;
                }
            }
            // Moves on when no eligible cell has a nonzero cellHits, or once fillDelay passes 100.
            if (full || fillDelay > 100) {
                fillDelay++;
                findMatches();
                updateCellEffects();
                phaseTicks = 0;
                phase = 6;
            }
        } else if (phase == 6) {
            boolean z4 = true;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0) {
                    if (cellAlphaF[i] > 0.0f) {
                        float[] fArr4 = cellAlphaF;
                        float f = cellAlphaF[i] - slideSpeed;
                        fArr4[i] = f;
                        // Fires when the value, after subtracting, lies strictly between 0 and
                        // twice slideSpeed. With slideSpeed 0.1, 0.25 becomes 0.15 and fires.
                        if (fArr4[i] > 0f && f < (slideSpeed * 2.0f)) {
                            cellClusterIds[i] = cellBonusCounts[i];
                            if (cellLocked[i]) {
                                bonusScore--;
                                cellLocked[i] = false;
                            }
                        }
                        z4 = false;
                    }
                    if (cellAnimF[i] > 0.0f) {
                        float[] fArr5 = cellAnimF;
                        float f2 = cellAnimF[i] - slideSpeed;
                        fArr5[i] = f2;
                        if (fArr5[i] > 0.0f && f2 < (slideSpeed * 2.0f)) {
                            // The counter goes up only when the type matches, and is capped at 99.
                            if (bonusTypeC == cellClusterIds[i] && (comboCountA = comboCountA + 1) > 99) {
                                comboCountA = 99;
                            }
                            if (bonusTypeB == cellClusterIds[i] && (comboCountB = comboCountB + 1) > 99) {
                                comboCountB = 99;
                            }
                            if (bonusTypeA == cellClusterIds[i] && (bonusBase = bonusBase + 1) > 99) {
                                bonusBase = 99;
                            }
                            cellClusterIds[i] = 0;
                            if (cellLocked[i]) {
                                bonusScore--;
                                cellLocked[i] = false;
                            }
                        }
                        z4 = false;
                    }
                }
            }
            // True only when no active cell has a fade or clear countdown left.
            if (z4) {
                if (boardChanged) {
                    // After a board change, per-cell animation state is reset and play goes back
                    // to phase 5 to refill. bonusMode becomes -1 only when pick is 1, otherwise 0.
                    spinCount = 0;
                    int pick = (int)LcgRandom.nextFloatScaled(2);
                    if (pick == 1) {
                        bonusMode = -1;
                    } else {
                        bonusMode = 0;
                    }
                    bonusSpins = 0;
                    for (int j = 0; j <= 98; j++) {
                        cellAnimFrame[j] = 0;
                        cellAnimStep[j] = 0;
                        cellRevealed[j] = false;
                        cellDropped[j] = false;
                        cellHighlighted[j] = false;
                        cellHits[j] = 0;
                        cellAngleF[j] = 0.0f;
                        cellAnimTicks[j] = 30;
                        cellAlphaF[j] = 0.0F;
                    }
                    boardChanged = false;
                    phaseTicks = 0;
                    phase = 5;
                    return;
                }
                if (autoPlay) {
                    cascadeSound.seekPlay(3, 0);
                    for (int i3 = 0; i3 <= 98; i3++) {
                        cellAnimFrame[i3] = 0;
                        cellAnimStep[i3] = 0;
                        cellRevealed[i3] = false;
                        cellDropped[i3] = false;
                        cellHighlighted[i3] = false;
                        cellHits[i3] = 0;
                        cellAngleF[i3] = 0.0f;
                        cellAnimTicks[i3] = 30;
                        cellAnimF[i3] = 0.0f;
                    }

                    // Pending specials fire here the same way as in phase 0, before the refill.
                    if (bonusSymbolsPlaced) {
                        bonusSymbolsPlaced = false;
                        for (int i6 = 0; i6 <= 98; i6++) {
                            if (cellCounters[i6] != 0) {
                                if (cellCounters[i6] == 1) {
                                    cellOffsetY[i6] = (int)shakeScale;
                                    lineClearSound.seekPlay(4, 0);
                                    cellAlpha[i6] = 0;
                                } else if (cellCounters[i6] == 2) {
                                    cellOffsetY[i6] = (int)shakeScale;
                                    lineClearSound.seekPlay(4, 0);
                                    cellAlpha[i6] = 90;
                                } else if (cellCounters[i6] == 3) {
                                    cellOffsetY[i6] = (int)shakeScale;
                                    lineClearSound.seekPlay(4, 0);
                                    cellAlpha[i6] = 45;
                                } else if (cellCounters[i6] == 4) {
                                    cellOffsetY[i6] = (int)shakeScale;
                                    lineClearSound.seekPlay(4, 0);
                                    cellAlpha[i6] = -45;
                                } else if (cellCounters[i6] == 5) {
                                    spawnCellsNear(i6);
                                    blastSound.seekPlay(4, 0);
                                }
                                cellCounters[i6] = 0;
                            }
                        }
                    }
                    autoPlay = false;
                    phaseTicks = 0;
                    phase = 5;
                    return;
                }

                phaseTicks = 0;
                // 50% chance of one extra cascade started from a random cell
                if (LcgRandom.nextFloat() < 0.5f && retryCount < 1) {
                    int sacrificeCell = -1;
                    for (int candidate = 0; candidate <= 98; candidate++) {
                        if (cellActive[candidate] && blockers[candidate] == 0 && (bonusCounts[candidate] == 0) && !cellLocked[candidate] && cellClusterIds[candidate] < 11) {
                            if (LcgRandom.nextFloat() < 0.1f) { // 10% chance per eligible cell
                                sacrificeCell = candidate;
                                resetCell(candidate);
                                break;
                            }
                        }
                    }
                    if (sacrificeCell != -1) {
                        // Dim every other eligible cell
                        for (int other = 0; other <= 98; other++) {
                            if (cellActive[other] && blockers[other] == 0 && bonusCounts[other] == 0 && !cellLocked[other] && cellClusterIds[other] < 11) {
                                // The picked cell is left undimmed, so only it can spin. The phase
                                // stays 6 for the next frame.
                                cellDimFlags[other] = other != sacrificeCell;
                            }
                        }
                        retryCount++;
                        return;
                    }
                }

                // Back to idle: clear all dims and the retry guard for the next round.
                phase = 0;
                retryCount = 0;
                for (int i5 = 0; i5 <= 98; i5++) {
                    cellDimFlags[i5] = false;
                }
            }
        } else if (phase == 7 && ((int)bonusRound.getScaledValue()) == 0) {
            phase = 5;
        }
    }

    /**
     * Expects 1000 "value:lock" tokens joined by "|", the format serializeSymbols writes. Fewer
     * tokens, or a token without ":", throws ArrayIndexOutOfBoundsException. Extra tokens are
     * ignored.
     */
    public static void loadSymbols(String str) {
        String[] tokens = Util.split(str, "|");
        for (int i = 0; i <= 999; i++) {
            String[] parts = Util.split(tokens[i], ":");
            symbolValues[i] = NumberParser.NumberUtil.parse(parts[0].trim());
            symbolLocks[i] = NumberParser.NumberUtil.parse(parts[1].trim());
        }
    }

    /**
     * Cells are 100 apart, plus 50 to reach the centre. Row 2, col 3 gives x = purchaseIndex + 350
     * and y = reelCount + 250.
     */
    public static void drawCell(int row, int col) {
        int x = GameConfig.purchaseIndex + 50 + (col * 100);
        int y = GameConfig.reelCount + 50 + (row * 100);
        GameConfig.activePopup.spawn(1000, 20, x, y);
    }

    /**
     * Writes "v:l" pairs joined by "|" with no trailing separator, so loadSymbols can read them
     * back.
     */
    public static String serializeSymbols() {
        String str = "";
        for (int i = 0; i <= 999; i++) {
            if (i != 999) {
                str = str + String.valueOf(symbolValues[i]) + ":" + String.valueOf(symbolLocks[i]) + "|";
            } else {
                str = str + String.valueOf(symbolValues[i]) + ":" + String.valueOf(symbolLocks[i]);
            }
        }

        return str;
    }

    /**
     * All 1000 entries get value 0 and lock 1. Then index 0 and the blocks 100-104, 200-204,
     * 300-304 and 400-404 are set to lock 0.
     */
    public static void resetSymbolTables() {
        for (int i = 0; i <= 999; i++) {
            symbolLocks[i] = 1;
            symbolValues[i] = 0;
        }

        symbolLocks[0] = 0;
        for (int startCol = 100; startCol <= 104; startCol++) {
            symbolLocks[startCol] = 0;
        }

        for (int startCol = 200; startCol <= 204; startCol++) {
            symbolLocks[startCol] = 0;
        }

        for (int startCol = 300; startCol <= 304; startCol++) {
            symbolLocks[startCol] = 0;
        }

        for (int startCol = 400; startCol <= 404; startCol++) {
            symbolLocks[startCol] = 0;
        }

    }

    /**
     * Sets the same four blocks to lock 0 as resetSymbolTables. Index 0, the other entries and all
     * values are left unchanged.
     */
    public static void clearBlockedSymbols() {
        for (int col = 100; col <= 104; col++) {
            symbolLocks[col] = 0;
        }

        for (int col = 200; col <= 204; col++) {
            symbolLocks[col] = 0;
        }

        for (int col = 300; col <= 304; col++) {
            symbolLocks[col] = 0;
        }

        for (int col = 400; col <= 404; col++) {
            symbolLocks[col] = 0;
        }

    }
}
