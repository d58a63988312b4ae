package com.ixdero.slotsaga;

/**
 * Shared board state kept in static fields. The per-cell arrays are indexed by cell 0..98, and
 * each must hold at least 99 entries, because generateLevel writes index 98 of every one.
 */
abstract class SlotBoard {
    static int[] lockCounts;
    static float[] clothBottomX;
    static int comboCount;
    static int[] cellColors;
    static int[] effectTimers;
    static int[] cellKinds;
    static int[] effectTypes;
    static int[] effectFrames;
    static int credits;
    static int[] cellBlockers;
    static float[] targetSlotFy;
    static boolean[] cellCleared;
    static int[] pendingColors;
    static int payoutBonus;
    static int[] pendingKinds;
    static int[] gridEnter;
    static int winLineIndex;
    static int payoutMUL;
    static int payoutFlag;
    static int[] gridBase;
    static int payoutFP;
    static int stopMask;
    static int[] gridFlag;
    static int payoutFJ;
    static int[] gridMark;
    static int totalWin;
    static boolean[] cellLocked;
    static boolean[] cellFalling;
    static boolean[] cellMatched;
    static int freeSpinTimes;
    static int[] bonusTypes;
    static int fillIndex;
    static boolean[] cellSpecial;
    static int summonTimes;
    static int[] dropDelays;
    static int summonProgress;
    static float[] bonusFval;
    static int bonusTimes;
    static int[] dropSteps;
    static int bonusProgress;
    static float[] flagUp;
    static EffectPlayer numGreen;
    static int payoutPending;
    static EffectPlayer numRed;
    static EffectPlayer ltSparkBlue;
    static EffectPlayer ltSparkOrange;
    static EffectPlayer ltSparkWhite;
    static int lastSymbol;
    static int lineIdx;
    static boolean boardDirty;
    static int spinCount;
    static int frameCount;
    static int payoutOnly;
    static int payoutFinal;
    static int[] comboTimers;
    static int[] cornerIdx;
    static int[] swapTimers;
    static boolean[] cellSelected;
    static int[] moveFromX;
    static int[] moveFromY;
    static int[] moveToX;
    static boolean[] cellActive;
    static int[] moveToY;
    static int[] bonusStrip;
    static float[] moveProgress;
    static int[] dotPendingList;
    static float[] moveSpeed;

    /**
     * Rebuilds the board and its goals for the given level. It clears every cell and places pieces
     * by clusters or by lines. It then picks the goal kind and amount, the payout values, up to
     * three distinct bonus kinds with their counts, and the line count.
     */
    public static void generateLevel(int level) {
        payoutOnly = -1;
        payoutBonus = 10000;
        payoutFinal = 10000;
        winLineIndex = 5;
        stopMask = 7;
        totalWin = 15000;
        credits = (int) GameEngine.getRandomFloat(2.0F);

        // Reset every cell of the board
        for (int cell = 0; cell <= 98; cell++) {
            gridBase[cell] = 0;
            gridEnter[cell] = 0;
            gridFlag[cell] = 0;
            gridMark[cell] = 0;
            comboTimers[cell] = 0;
            cornerIdx[cell] = 0;
            dropDelays[cell] = 0;
            bonusFval[cell] = 0.0F;
            dropSteps[cell] = 0;
            flagUp[cell] = 0.0F;
            swapTimers[cell] = 0;
            cellLocked[cell] = false;
            cellFalling[cell] = false;
            cellMatched[cell] = false;
            cellSelected[cell] = false;
            moveFromX[cell] = 0;
            moveFromY[cell] = 0;
            moveToX[cell] = 0;
            moveToY[cell] = 0;
            moveProgress[cell] = 0.0F;
            moveSpeed[cell] = 0.0F;
            clothBottomX[cell] = 0.0F;
            effectTimers[cell] = 0;
            effectTypes[cell] = 0;
            effectFrames[cell] = 0;
            targetSlotFy[cell] = 0.0F;
            cellColors[cell] = 0;
            cellKinds[cell] = 0;
            pendingColors[cell] = 0;
            pendingKinds[cell] = 0;
            cellActive[cell] = false;
            cellCleared[cell] = false;
            cellSpecial[cell] = false;
            cellBlockers[cell] = 0;
            bonusStrip[cell] = 0;
            dotPendingList[cell] = 0;
            lockCounts[cell] = 0;
            bonusTypes[cell] = 0;
        }

        // Piece and cell ranges grow with every hundred levels
        float levelF = level;
        // Each hundred levels uses its own formula, with t running from 0 toward 1 across that
        // hundred. Example: level 150 gives t 0.5, cellMin 15, cellMax 25, pieceMin 3 and pieceMax
        // 5.
        int tier = level / 100;
        int bonusMin = 1;
        int pieceMin;
        int cellMin;
        int pieceMax;
        int cellMax;
        if (tier == 0) {
            float t = levelF / 100.0F;
            cellMin = (int) (t * 10.0F + 7.0F);
            pieceMin = (int) (t * 2.0F + 0.0F);
            pieceMax = (int) (pieceMin + t * 3.0F);
            cellMax = (int) (cellMin + 20.0F * t);
        } else if (tier == 1) {
            float t = (level - 100) / 100.0F;
            cellMin = (int) (t * 10.0F + 10.0F);
            cellMax = (int) (cellMin + 20.0F * t);
            pieceMin = (int) (t * 2.0F + 2.0F);
            pieceMax = (int) (pieceMin + t * 4.0F);
        } else if (tier == 2) {
            float t = (level - 200) / 100.0F;
            cellMin = (int) (t * 10.0F + 10.0F);
            cellMax = (int) (cellMin + 25.0F * t);
            pieceMin = (int) (t * 2.0F + 4.0F);
            pieceMax = (int) (pieceMin + t * 4.0F);
        } else if (tier == 3) {
            float t = (level - 300) / 100.0F;
            cellMin = (int) (t * 10.0F + 12.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            pieceMin = (int) (t * 2.0F + 6.0F);
            pieceMax = (int) (pieceMin + t * 4.0F);
        } else if (tier == 4) {
            float t = (level - 400) / 100.0F;
            cellMin = (int) (t * 10.0F + 12.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            pieceMin = (int) (t * 2.0F + 8.0F);
            pieceMax = (int) (pieceMin + t * 4.0F);
        } else if (tier == 5) {
            float t = (level - 500) / 100.0F;
            cellMin = (int) (t * 10.0F + 15.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            pieceMin = (int) (3.0F * t + 8.0F);
            pieceMax = (int) (pieceMin + t * 4.0F);
        } else if (tier == 6) {
            float t = (level - 600) / 100.0F;
            cellMin = (int) (t * 10.0F + 18.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            float step = t * 4.0F;
            pieceMin = (int) (8.0F + step);
            pieceMax = (int) (pieceMin + step);
        } else if (tier == 7) {
            float t = (level - 700) / 100.0F;
            cellMin = (int) (t * 10.0F + 20.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            float step = t * 5.0F;
            pieceMin = (int) (8.0F + step);
            pieceMax = (int) (pieceMin + step);
        } else if (tier == 8) {
            float t = (level - 800) / 100.0F;
            cellMin = (int) (t * 10.0F + 25.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            float step = t * 6.0F;
            pieceMin = (int) (8.0F + step);
            pieceMax = (int) (pieceMin + step);
        } else if (tier == 9) {
            float t = (level - 900) / 100.0F;
            cellMin = (int) (t * 10.0F + 30.0F);
            cellMax = (int) (cellMin + 30.0F * t);
            pieceMin = (int) (6.0F * t + 8.0F);
            pieceMax = (int) (pieceMin + t * 7.0F);
        } else {
            // Tiers outside 0..9, such as level 1000 and above, get zero for all four bounds.
            cellMax = 0;
            pieceMax = 0;
            cellMin = 0;
            pieceMin = 0;
        }

        // Levels divisible by 8, including level 0, build the board from lines. Every other level
        // grows clusters up to a random cell target.
        if (level % 8 != 0) {
            // No extra scatter is added below level 10. The random span widens at level 50 and
            // again at 100.
            int extraCount = level < 10 ? 0
                    : (int) (level >= 10 && level < 50 ? GameEngine.getRandomFloat(2.0F)
                            : level >= 50 && level < 100 ? GameEngine.getRandomFloat(3.0F)
                                    : GameEngine.getRandomFloat(4.0F));
            int targetCells = randomInt(cellMin, cellMax);
            // Whole passes repeat until countCells(0) reaches targetCells. This is the only way
            // the loop ends.
            do {
                int spread;
                // Spread is 10 on multiples of 3 and 20 otherwise.
                if (level % 3 == 0) {
                    spread = 10;
                } else {
                    spread = 20;
                }
                if (level % 2 == 0) {
                    // Even levels place every ring that cellMax allows in one pass. The count is
                    // only checked at the end of each pass, so the board can go past targetCells.
                    placeCluster(randomInt(pieceMin, pieceMax), 0, 0, spread);
                    if (cellMax > 15) {
                        if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                            placeCluster(randomInt(pieceMin, pieceMax), 0, -1, spread);
                            placeCluster(randomInt(pieceMin, pieceMax), 0, 1, spread);
                        } else {
                            placeCluster(randomInt(pieceMin, pieceMax), -1, 0, spread);
                            placeCluster(randomInt(pieceMin, pieceMax), 1, 0, spread);
                        }
                    }
                    if (cellMax > 20) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -1, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 1, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), -1, 0, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), 1, 0, spread);
                    }
                    if (cellMax > 25) {
                        if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                            placeCluster(randomInt(pieceMin, pieceMax), -2, 0, spread);
                            placeCluster(randomInt(pieceMin, pieceMax), 2, 0, spread);
                        } else {
                            placeCluster(randomInt(pieceMin, pieceMax), 0, -2, spread);
                            placeCluster(randomInt(pieceMin, pieceMax), 0, 2, spread);
                        }
                    }
                    if (cellMax > 30) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -2, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 2, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), -2, 0, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), 2, 0, spread);
                    }
                    if (cellMax > 40) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -3, spread);
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 3, spread);
                    }
                } else {
                    // Odd levels stop as soon as enough cells are placed
                    placeCluster(randomInt(pieceMin, pieceMax), 0, 0, spread);
                    if (cellMax > 40) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -3, spread);
                        // break leaves the whole do-while, skipping the remaining rings and the
                        // loop condition. Odd levels place rings from the outermost inward and
                        // stop at the first cluster that reaches targetCells.
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 3, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                    }
                    if (cellMax > 30) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -2, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 2, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), -2, 0, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), 2, 0, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                    }
                    if (cellMax > 25) {
                        if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                            placeCluster(randomInt(pieceMin, pieceMax), -2, 0, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomInt(pieceMin, pieceMax), 2, 0, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                        } else {
                            placeCluster(randomInt(pieceMin, pieceMax), 0, -2, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomInt(pieceMin, pieceMax), 0, 2, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                        }
                    }
                    if (cellMax > 15) {
                        if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                            placeCluster(randomInt(pieceMin, pieceMax), 0, -1, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomInt(pieceMin, pieceMax), 0, 1, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                        } else {
                            placeCluster(randomInt(pieceMin, pieceMax), -1, 0, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomInt(pieceMin, pieceMax), 1, 0, spread);
                            if (countCells(0) >= targetCells) {
                                break;
                            }
                        }
                    }
                    if (cellMax > 20) {
                        placeCluster(randomInt(pieceMin, pieceMax), 0, -1, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), 0, 1, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), -1, 0, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomInt(pieceMin, pieceMax), 1, 0, spread);
                        if (countCells(0) >= targetCells) {
                            break;
                        }
                    }
                }
            } while (countCells(0) < targetCells);
            scatterExtras(extraCount, false);
        } else {
            // Two lines are always placed. Each cellMax step above 15, 20, 25, 30 and 40 adds one
            // more pair.
            placeLine(true);
            placeLine(true);
            if (cellMax > 15) {
                placeLine(true);
                placeLine(false);
            }
            if (cellMax > 20) {
                placeLine(true);
                placeLine(false);
            }
            if (cellMax > 25) {
                placeLine(true);
                placeLine(false);
            }
            if (cellMax > 30) {
                placeLine(true);
                placeLine(false);
            }
            if (cellMax > 40) {
                placeLine(true);
                placeLine(false);
            }
        }

        // Count what the generated board contains
        int lockCount = 0;
        int openCells = 0;
        int dotCount = 0;
        int bonusCount = 0;
        int bonusSum = 0;
        int type1Count = 0;
        int type2Count = 0;
        int type3Count = 0;
        int dotSum = 0;
        int lockSum = 0;
        for (int cell = 0; cell <= 98; cell++) {
            // Only active cells enter any count or sum.
            if (cellActive[cell]) {
                int bonus = bonusStrip[cell];
                if (bonus != 0) {
                    bonusCount++;
                    bonusSum += bonus;
                    int type = bonusTypes[cell];
                    if (type == 1) {
                        type1Count++;
                    }
                    if (type == 2) {
                        type2Count++;
                    }
                    if (type == 3) {
                        type3Count++;
                    }
                }
                // A cell counts as open only if it has no pending dots. Locked and bonus cells
                // still count as open.
                int dots = dotPendingList[cell];
                if (dots != 0) {
                    dotCount++;
                    dotSum += dots;
                } else {
                    openCells++;
                }
                int locks = lockCounts[cell];
                if (locks != 0) {
                    lockCount++;
                    lockSum += locks;
                }
            }
        }

        // Choose the goal kind and amount
        boolean goalChosen;
        // Each goal check may overwrite the one before it, so bonus beats dot and dot beats lock
        // when their rolls all come up 0. goalChosen only records that at least one of them fired.
        if (lockCount > 3 && (int) GameEngine.getRandomFloat(2.0F) == 0) {
            stopMask = 3;
            totalWin = lockCount;
            goalChosen = true;
        } else {
            goalChosen = false;
        }
        if (dotCount > 3 && (int) GameEngine.getRandomFloat(2.0F) == 0) {
            stopMask = 2;
            totalWin = dotCount;
            goalChosen = true;
        }
        if (bonusCount > 3 && (int) GameEngine.getRandomFloat(2.0F) == 0) {
            stopMask = 1;
            totalWin = bonusCount;
            goalChosen = true;
        }
        if (type1Count > 0 || type2Count > 0 || type3Count > 0) {
            // Because of the OR, a type only has to beat one of the other two and exceed 3. When
            // several qualify, type3 overwrites type2, which overwrites type1.
            if ((type1Count > type2Count || type1Count > type3Count) && type1Count > 3) {
                stopMask = 4;
                totalWin = type1Count;
                goalChosen = true;
            }
            if ((type2Count > type1Count || type2Count > type3Count) && type2Count > 3) {
                stopMask = 5;
                totalWin = type2Count;
                goalChosen = true;
            }
            if ((type3Count > type2Count || type3Count > type1Count) && type3Count > 3) {
                stopMask = 6;
                totalWin = type3Count;
                goalChosen = true;
            }
        }
        // Example: 30 open cells, plus bonus, dot and lock sums totalling 10, give 15000 + 4000 +
        // 1500 = 20500, which is rounded down to 20000.
        int payout = openCells * 500 + 4000 + (bonusSum + dotSum + lockSum) * 150;
        payoutFinal = payoutBonus = payout - payout % 1000;
        // This branch is taken whenever no goal was chosen, so stopMask 7 always comes with a
        // totalWin. A roll of 9 replaces a chosen goal as well.
        if (!goalChosen || (int) GameEngine.getRandomFloat(10.0F) == 9) {
            stopMask = 7;
            totalWin = payoutBonus + LockScreen.lastTheme * openCells;
        }
        payoutPending = -1;
        // The floor is 150000: 20 open cells give 120000, which is raised to 150000. extraZ may
        // add more at the end.
        if ((payoutMUL = openCells * 6000) < 150000) {
            payoutMUL = 150000;
        }
        // The threshold is the integer part of the average of the six counts, doubled: counts
        // summing to 14 give (int)2.33 = 2, so 4. Any count above it overrides the goal chosen
        // earlier, with no "more than 3" floor. One locked cell alone gives threshold 0 and forces
        // stopMask 3 with totalWin 1.
        int threshold = (int) ((bonusCount + dotCount + lockCount + type1Count + type2Count + type3Count) / 6.0F) * 2;
        // These overrides run on every path after the stopMask 7 choice, so later checks win. When
        // several exceed the threshold, type1 beats type2, type3, bonus, dot and lock.
        if (lockCount > threshold) {
            stopMask = 3;
            totalWin = lockCount;
        }
        if (dotCount > threshold) {
            stopMask = 2;
            totalWin = dotCount;
        }
        if (bonusCount > threshold) {
            stopMask = 1;
            totalWin = bonusCount;
        }
        if (type3Count > threshold) {
            stopMask = 6;
            totalWin = type3Count;
        }
        if (type2Count > threshold) {
            stopMask = 5;
            totalWin = type2Count;
        }
        if (type1Count > threshold) {
            stopMask = 4;
            totalWin = type1Count;
        }

        // Pick up to three distinct bonus kinds
        if ((payoutFlag = (int) GameEngine.getRandomFloat(11.0F)) == 0) {
            payoutFP = 0;
            payoutFJ = 0;
        } else {
            if ((payoutFP = (int) GameEngine.getRandomFloat(11.0F)) == payoutFlag) {
                payoutFP = 0;
            }
            if (payoutFP == 0) {
                payoutFJ = 0;
            } else {
                int kind = (int) GameEngine.getRandomFloat(11.0F);
                payoutFJ = kind;
                if (kind == payoutFlag || kind == payoutFP) {
                    payoutFJ = 0;
                }
            }
        }
        // The level bands only clear kinds from the end of the chain, so the order above holds.
        // Below 100, at most payoutFlag survives. From 100 to 299, at most two survive. From 300
        // to 399, all three may stay. At 400 and up, only payoutFJ may be dropped.
        if (level < 100) {
            if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                payoutFP = 0;
                payoutFJ = 0;
            } else {
                payoutFlag = 0;
                payoutFP = 0;
                payoutFJ = 0;
            }
        }
        if (level >= 100 && level < 200) {
            float roll = GameEngine.getRandomFloat(10.0F);
            if (roll < 3.0F) {
                payoutFP = 0;
                payoutFJ = 0;
            } else if (roll >= 3.0F && roll < 7.0F) {
                payoutFJ = 0;
            } else {
                payoutFlag = 0;
                payoutFP = 0;
                payoutFJ = 0;
            }
        }
        if (level >= 200 && level < 300) {
            if (GameEngine.getRandomFloat(10.0F) < 5.0F) {
                payoutFP = 0;
                payoutFJ = 0;
            } else {
                payoutFJ = 0;
            }
        }
        if (level >= 300 && level < 400) {
            float roll = GameEngine.getRandomFloat(10.0F);
            if (!(roll < 3.0F)) {
                if (roll >= 3.0F && roll < 7.0F) {
                    payoutFJ = 0;
                } else {
                    payoutFP = 0;
                    payoutFJ = 0;
                }
            }
        }
        if (level >= 400 && GameEngine.getRandomFloat(10.0F) < 5.0F) {
            payoutFJ = 0;
        }

        // payoutFJ sets freeSpinTimes, payoutFP sets summonTimes and payoutFlag sets bonusTimes,
        // each from a range scaled by openCells. Here a kind outside 1..10 rolls 0.
        int kind = payoutFJ;
        int rolled;
        if (kind != 0) {
            if (kind == 1) {
                rolled = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
            } else if (kind == 2) {
                rolled = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
            } else if (kind == 3) {
                rolled = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
            } else if (kind == 4) {
                rolled = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
            } else if (kind == 5) {
                rolled = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
            } else if (kind == 6) {
                rolled = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
            } else if (kind == 7) {
                rolled = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
            } else if (kind == 8) {
                rolled = (int) GameEngine.getRandomRange(openCells / 8, openCells / 4 + 1);
            } else if (kind == 9) {
                rolled = (int) GameEngine.getRandomRange(openCells / 16, openCells / 8 + 1);
            } else if (kind != 10) {
                rolled = 0;
            } else {
                rolled = (int) GameEngine.getRandomRange(openCells / 20, openCells / 10 + 1);
            }
        } else {
            rolled = 0;
        }
        // A kind of 0 rolls 0, which the floor raises to 1, so freeSpinTimes is never below 1.
        // Example: kind 2 with 40 open cells rolls between 20 and 41; a roll of 25 gives 75, which
        // is capped to 40 for levels 100 to 199.
        int times = rolled * 3;
        if (times < 1) {
            times = 1;
        }
        if (times > 99) {
            times = 99;
        }
        // These caps apply after the 99 clamp: at most 20 below level 100, and at most 40 from 100
        // to 199.
        if (level < 100 && times > 20) {
            times = 20;
        }
        if (level >= 100 && level < 200 && times > 40) {
            times = 40;
        }
        freeSpinTimes = times;
        fillIndex = 0;

        // A kind outside 1..10 keeps the previous count
        kind = payoutFP;
        if (kind == 0) {
            times = 0;
        } else if (kind == 1) {
            times = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 2) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 3) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 4) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 5) {
            times = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 6) {
            times = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 7) {
            times = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 8) {
            times = (int) GameEngine.getRandomRange(openCells / 8, openCells / 4 + 1);
        } else if (kind == 9) {
            times = (int) GameEngine.getRandomRange(openCells / 16, openCells / 8 + 1);
        } else if (kind == 10) {
            times = (int) GameEngine.getRandomRange(openCells / 20, openCells / 10 + 1);
        }
        // The same floor applies here, so summonTimes is at least 1 even when payoutFP is 0.
        times *= 3;
        if (times < 1) {
            times = 1;
        }
        if (times > 99) {
            times = 99;
        }
        if (level < 100 && times > 20) {
            times = 20;
        }
        if (level >= 100 && level < 200 && times > 40) {
            times = 40;
        }
        summonTimes = times;
        summonProgress = 0;

        kind = payoutFlag;
        if (kind == 0) {
            times = 0;
        } else if (kind == 1) {
            times = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 2) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 3) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 4) {
            times = (int) GameEngine.getRandomRange(openCells / 2, openCells + 1);
        } else if (kind == 5) {
            times = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 6) {
            times = (int) GameEngine.getRandomRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 7) {
            times = (int) GameEngine.getRandomRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 8) {
            times = (int) GameEngine.getRandomRange(openCells / 8, openCells / 4 + 1);
        } else if (kind == 9) {
            times = (int) GameEngine.getRandomRange(openCells / 16, openCells / 8 + 1);
        } else if (kind == 10) {
            times = (int) GameEngine.getRandomRange(openCells / 20, openCells / 10 + 1);
        }
        // bonusMin starts at 1 and is replaced only by a tripled count of 1 or more, so bonusTimes
        // is also never below 1.
        int tripled = times * 3;
        if (tripled >= 1) {
            bonusMin = tripled;
        }
        if (bonusMin > 99) {
            bonusMin = 99;
        }
        if (level < 100 && bonusMin > 20) {
            bonusMin = 20;
        }
        if (level >= 100 && level < 200 && bonusMin > 40) {
            bonusMin = 40;
        }
        bonusTimes = bonusMin;
        bonusProgress = 0;

        // The open-cell bands give a base from 3 to 8. They cover every count from 0 up, so the
        // starting value of 5 is always replaced.
        if (openCells <= 20) {
            winLineIndex = 3;
        }
        if (openCells > 20 && openCells <= 30) {
            winLineIndex = 4;
        }
        if (openCells > 30 && openCells <= 50) {
            winLineIndex = 5;
        }
        if (openCells > 50 && openCells <= 70) {
            winLineIndex = 6;
        }
        if (openCells > 70 && openCells <= 90) {
            winLineIndex = 7;
        }
        if (openCells > 90) {
            winLineIndex = 8;
        }
        int extraZ = bonusMin + summonTimes + freeSpinTimes;
        // The compound assignment updates winLineIndex and lines together, adding one line per 30
        // of extraZ. Example: 40 open cells give 5, and an extraZ of 65 adds 2 to make 7. With
        // stopMask 7 this doubles to 14, and payoutMUL grows by 390000.
        int lines = winLineIndex += extraZ / 30;
        // Only stopMask 7 doubles the line count and adds 6000 per unit of extraZ to payoutMUL.
        // The check uses stopMask after the threshold overrides.
        if (stopMask == 7) {
            winLineIndex = lines * 2;
            payoutMUL += extraZ * 6000;
        }
    }
}
