package com.ixdero.slotsaga;

/**
 * Static board state of the slot game, with the cell update, cell animation,
 * cell reset and game initialisation routines.
 */
abstract class SlotBoard {
    static SoundPlayer bonusEffect;
    static int[] bonusCounts;
    static float[] cellAlphaF;
    static int baseBet;
    static int[] cellItemType;
    static int chainLength;
    static int[] cellCounter;
    static int dropCount;
    static int bonusRoll;
    static int[] cellClusterIds;
    static int phase;
    static boolean[] cellLocked;
    static int betLevel;
    static int bonusScore;
    static int[] cellCode;
    static int cycleIndex;
    static int bonusSymbolId;
    static boolean boardChanged;
    static float[] cellPayScales;
    static boolean autoPlay;
    static int[] cellDelay;
    static int gameMode;
    static int[] cellAnimFrame;
    static int matchCount;
    static int[] cellAnimStep;
    static boolean activityFlag;
    static int multiplierValue;
    static boolean[] cellRevealed;
    static int activityStamp;
    static int baseBet2;
    static boolean[] cellDropped;
    static int cellPayout;
    static boolean[] cellHighlighted;
    static int freeSpinCount;
    static int[] cellGroupId;
    static int bonusProgress;
    static boolean[] cellDimFlags;
    static int bonusLimit;
    static int[] cellHits;
    static int comboCountB;
    static float[] cellAngleF;
    static int lastBonusTier;
    static int[] cellTimer;
    static int bonusBase;
    static float[] cellProgress;
    static TextSprite leftReelSprite;
    static int bigWinThreshold;
    static TextSprite[] hiliteSprites;
    static int resetStamp;
    static TextSprite hilite777Sprite;
    static TextSprite bgTopSprite;
    static SoundPlayer backLayer;
    static TextSprite[] itemSprites;
    static SoundPlayer auxSound;
    static TextSprite[] altSprites;
    static SoundPlayer bigWinEffect;
    static TextSprite bgSprite;
    static TextSprite bgAltSprite;
    static SoundPlayer coinEffect;
    static TextSprite bgGrassSprite;
    static int phaseTicks;
    static SoundPlayer goldMinerSpecialSound;
    static TextSprite[] bgGreenSprites;
    static boolean gameRunning;
    static TextSprite bgBlueSprite;
    static boolean gameOver;
    static IndexedSprite[] bgBlueAnims;
    static boolean animating;
    static TextSprite[] bgPinkSprites;
    static int auxCounter;
    static boolean bonusReady;
    static TextSprite[] iconSpriteRow;
    static boolean boardLocked;
    static TextSprite bannerSprite;
    static int spinRound;
    static TextSprite reelFrameSprite;
    static SoundPlayer gameLayer;
    static TextSprite diamondSprite;
    static EffectQueue effectQueue;
    static SoundPlayer dialogLayer;
    static TextSprite particleSprite;
    static ChainBuilder particleEmitterA;
    static SoundPlayer bottomLayer;
    static TextSprite dialogSprite;
    static ChainBuilder layout;
    static SoundPlayer reelViewP;
    static IndexedSprite boomAnim;
    static SoundPlayer gridQ;
    static IndexedSprite letupAnim;
    static int[] cellIndexes;
    static SoundPlayer useDiamondSound;
    static IndexedSprite bottomButton;
    static int[] cellDelays;
    static SoundPlayer kenakecikSound;
    static TextSprite shadowSprite;
    static SoundPlayer kenasevenSound;
    static TextSprite[] lightningSprites;
    static boolean[] cellActivated;
    static SoundPlayer crushEffects;
    static TextSprite bgBlueCenterSprite;
    static int[] cellAnimTicks;
    static SoundPlayer dropEffect;
    static TextSprite fxSprite;
    static int[] cellFlipStates;
    static SoundPlayer bombEffect;
    static TextSprite coinSpriteMain;
    static int[] cellCombos;
    static SoundPlayer clearEffects;
    static boolean[] cellActive;
    static int[] cellLifetime;
    static SoundPlayer goldMinerWinSound;
    static int[] cellCharge;
    static float[] cellAngles;
    static SoundPlayer gameOverSound;
    static int[] blockers;
    static float[] cellFlashAlpha;

    /**
     * Consumes the three per-cell hit flags, cellRevealed, cellDropped and cellHighlighted. Each
     * flag is cleared as soon as it is seen, so one raised flag is handled exactly once. The cell
     * then loses one layer from blockers, cellCharge or bonusCounts, and particles or effects are
     * queued.
     */
    public static void updateCellEffects() {
        int cellIdx;

        for (cellIdx = 0; cellIdx <= 98; cellIdx++) {
            if (cellActive[cellIdx]) {
                if (cellRevealed[cellIdx]) {
                    cellRevealed[cellIdx] = false;
                    // Decrementing only while positive keeps the counter at a floor of zero.
                    if (blockers[cellIdx] > 0) {
                        int remaining = blockers[cellIdx];
                        remaining--;
                        blockers[cellIdx] = remaining;
                    }

                    // The zero test comes after the guarded decrement. A flag raised on a cell
                    // whose blockers were already zero therefore takes this branch too, and in
                    // mode 2 it adds to matchCount again.
                    if (blockers[cellIdx] == 0) {
                        // gameMode decides which event feeds matchCount: 1 is charge cleared, 2 is
                        // blockers cleared, 3 is bonus counts cleared, and 4 to 6 are activations
                        // of groups 1 to 3.
                        if (gameMode == 2) {
                            matchCount++;
                        }

                        // The last argument is 1 when the blocker layer is gone and 0 when
                        // blockers remain.
                        effectQueue.build(new AnimationParams().configure(cellIndexes[cellIdx],
                                cellDelays[cellIdx], 1));
                    } else {
                        effectQueue.build(new AnimationParams().configure(cellIndexes[cellIdx],
                                cellDelays[cellIdx], 0));
                    }
                }

                if (cellDropped[cellIdx]) {
                    cellDropped[cellIdx] = false;
                    if (cellCharge[cellIdx] > 0) {
                        int remaining = cellCharge[cellIdx];
                        remaining--;
                        cellCharge[cellIdx] = remaining;
                    }

                    if (cellCharge[cellIdx] == 0) {
                        if (gameMode == 1) {
                            matchCount++;
                        }

                        // Eleven sparks (0 to 10 inclusive) are offset from cellIndexes/cellDelays
                        // by nextFloatInRange(-50, 50) on each axis and given a random angle. The
                        // third argument is 1.0 when the charge is used up and 0.4 while charge
                        // remains.
                        for (int spark = 0; spark <= 10; spark++) {
                            particleEmitterA.build(new RandomVelocity().init(cellIndexes[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellDelays[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 1.0F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    } else {
                        for (int spark = 0; spark <= 10; spark++) {
                            particleEmitterA.build(new RandomVelocity().init(cellIndexes[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellDelays[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 0.4F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    }

                    // Activation needs the charge at zero and a positive cellGroupId.
                    // updateCellAnimations zeroes cellGroupId once it has handled the cell, so a
                    // cell fires its group animation at most once until the group id is set again.
                    if (cellCharge[cellIdx] == 0 && cellGroupId[cellIdx] > 0) {
                        cellActivated[cellIdx] = true;
                    }
                }

                if (cellHighlighted[cellIdx]) {
                    cellHighlighted[cellIdx] = false;
                    if (bonusCounts[cellIdx] > 0) {
                        int remaining = bonusCounts[cellIdx];
                        remaining--;
                        bonusCounts[cellIdx] = remaining;
                    }

                    if (bonusCounts[cellIdx] == 0) {
                        if (gameMode == 3) {
                            matchCount++;
                        }

                        for (int spark = 0; spark <= 10; spark++) {
                            layout.build(new RandomVelocity().init(cellIndexes[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellDelays[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 1.0F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    } else {
                        // The bonus layer uses 0.5 for a remaining layer, where the charge layer
                        // uses 0.4.
                        for (int spark = 0; spark <= 10; spark++) {
                            layout.build(new RandomVelocity().init(cellIndexes[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellDelays[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 0.5F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    }
                }
            }
        }

        // This runs after the flag pass so that activations raised by charge hits above become
        // animations in the same call, not on a later one.
        updateCellAnimations();
    }

    /**
     * Turns each raised cellActivated flag into a clear animation. This is called from
     * updateCellEffects, so it sees activations from the same pass.
     */
    public static void updateCellAnimations() {
        int cellIdx = 0;

        for (; cellIdx <= 98; cellIdx++) {
            if (cellActivated[cellIdx]) {
                cellActivated[cellIdx] = false;
                // Every activated cell gets 30 ticks. Only a cell whose group matches gameMode is
                // extended to 100 and counted.
                cellAnimTicks[cellIdx] = 30;
                // cellCombos and cellLifetime hold cellIndexes and cellDelays shifted down by 50,
                // and the tier formulas below subtract them from fixed constants. For example,
                // with bigWinThreshold 2, cellIndexes 90 and cellDelays 200: cellCombos is 40,
                // cellLifetime is 150, cellFlashAlpha is (140 - 40) / 100 = 1.0 and cellAlphaF is
                // (380 - 150) / 100 = 2.3.
                cellCombos[cellIdx] = cellIndexes[cellIdx] - 50;
                cellLifetime[cellIdx] = cellDelays[cellIdx] - 50;
                cellAngles[cellIdx] = 1.0F;
                if (cellGroupId[cellIdx] == 1) {
                    if (gameMode == 4) {
                        matchCount++;
                        cellAnimTicks[cellIdx] = 100;
                        // Only bigWinThreshold values 1 to 4 set the two floats. Any other value
                        // leaves cellFlashAlpha and cellAlphaF as they were, although the ticks
                        // are still raised to 100.
                        int group = bigWinThreshold;

                        if (group == 1) {
                            cellFlashAlpha[cellIdx] = (100 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (275 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 2) {
                            cellFlashAlpha[cellIdx] = (140 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (380 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 3) {
                            cellFlashAlpha[cellIdx] = (183 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (475 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 4) {
                            cellFlashAlpha[cellIdx] = (218 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (580 - cellLifetime[cellIdx]) / 100.0F;
                        }
                    }
                } else if (cellGroupId[cellIdx] == 2) {
                    if (gameMode == 5) {
                        matchCount++;
                        cellAnimTicks[cellIdx] = 100;
                        int group = bigWinThreshold;

                        if (group == 1) {
                            cellFlashAlpha[cellIdx] = (100 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (275 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 2) {
                            cellFlashAlpha[cellIdx] = (140 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (380 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 3) {
                            cellFlashAlpha[cellIdx] = (183 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (475 - cellLifetime[cellIdx]) / 100.0F;
                        } else if (group == 4) {
                            cellFlashAlpha[cellIdx] = (218 - cellCombos[cellIdx]) / 100.0F;
                            cellAlphaF[cellIdx] = (580 - cellLifetime[cellIdx]) / 100.0F;
                        }
                    }
                } else if (cellGroupId[cellIdx] == 3 && gameMode == 6) {
                    matchCount++;
                    cellAnimTicks[cellIdx] = 100;
                    int item = bigWinThreshold;

                    if (item == 1) {
                        cellFlashAlpha[cellIdx] = (100 - cellCombos[cellIdx]) / 100.0F;
                        cellAlphaF[cellIdx] = (275 - cellLifetime[cellIdx]) / 100.0F;
                    } else if (item == 2) {
                        cellFlashAlpha[cellIdx] = (140 - cellCombos[cellIdx]) / 100.0F;
                        cellAlphaF[cellIdx] = (380 - cellLifetime[cellIdx]) / 100.0F;
                    } else if (item == 3) {
                        cellFlashAlpha[cellIdx] = (183 - cellCombos[cellIdx]) / 100.0F;
                        cellAlphaF[cellIdx] = (475 - cellLifetime[cellIdx]) / 100.0F;
                    } else if (item == 4) {
                        cellFlashAlpha[cellIdx] = (218 - cellCombos[cellIdx]) / 100.0F;
                        cellAlphaF[cellIdx] = (580 - cellLifetime[cellIdx]) / 100.0F;
                    }
                }
                // This plays for every activated cell, whether or not its group matched gameMode.
                clearEffects.play(5, 0);
                // The group is kept in cellFlipStates before cellGroupId is cleared below.
                cellFlipStates[cellIdx] = cellGroupId[cellIdx];
                // Zeroing the group stops later charge hits from activating this cell again,
                // because updateCellEffects requires cellGroupId > 0.
                cellGroupId[cellIdx] = 0;
            }
        }
    }

    /**
     * Puts the game back into phase 2 with fresh stamps and clears one cell's animation and hit
     * state. It also clears the board-wide boardChanged and autoPlay. The sound players are
     * assigned only in initGame, so initGame must have run first.
     */
    public static void resetCell(int cellIdx) {
        dialogLayer.play(1, 0);
        gameLayer.play(0, 1);
        phase = 2;
        phaseTicks = 0;
        resetStamp = GameState.getSavedValue();
        activityStamp = GameState.getSavedValue();
        activityFlag = false;
        cellAnimFrame[cellIdx] = 0;
        cellAnimStep[cellIdx] = 0;
        cellRevealed[cellIdx] = false;
        cellDropped[cellIdx] = false;
        cellHighlighted[cellIdx] = false;
        cellHits[cellIdx] = 0;
        cellAngleF[cellIdx] = 0.0F;
        cellTimer[cellIdx] = 30;
        cellProgress[cellIdx] = 0.0F;
        boardChanged = false;
        autoPlay = false;
        // The symbol is re-picked only for an active, unlocked cell with no blockers, no bonus
        // counts and cellClusterIds below 11. Every other cell keeps its cellCode.
        if (cellActive[cellIdx] && blockers[cellIdx] == 0 && bonusCounts[cellIdx] == 0 &&
            !cellLocked[cellIdx] && cellClusterIds[cellIdx] < 11) {
            cellCode[cellIdx] = pickSymbol(cellIdx, 0);
        }
    }

    /**
     * Loads sounds and sprites and builds a random 9x11 board. The sprite arrays and the per-cell
     * arrays are only filled here, never created, so they must already exist with room for every
     * index written. Per-cell arrays need 99 entries.
     */
    public static void initGame() {
        gameRunning = true;
        gameOver = false;
        animating = false;
        bonusReady = false;
        boardLocked = false;
        spinRound = 50;
        gameLayer = new SoundPlayer().setPath("scroll");
        dialogLayer = new SoundPlayer().setPath("scrollstart");
        bottomLayer = new SoundPlayer().setPath("scrollend");
        reelViewP = new SoundPlayer().setPath("select1");
        gridQ = new SoundPlayer().setPath("selectfail");
        useDiamondSound = new SoundPlayer().setPath("SndUseDiamond.mp3");
        backLayer = new SoundPlayer().setPath("complited.mp3");
        coinEffect = new SoundPlayer().setPath("complited_sp.mp3");
        bigWinEffect = new SoundPlayer().setPath("goldMiner.mp3");
        goldMinerSpecialSound = new SoundPlayer().setPath("goldMiner_sp.mp3");
        kenakecikSound = new SoundPlayer().setPath("kenakecik");
        kenasevenSound = new SoundPlayer().setPath("kenaseven");
        crushEffects = new SoundPlayer().setPath("ledak");
        dropEffect = new SoundPlayer().setPath("ledakzap");
        // dropEffect and bombEffect are separate players loaded with the same file.
        bombEffect = new SoundPlayer().setPath("ledakzap");
        clearEffects = new SoundPlayer().setPath("reward");
        goldMinerWinSound = new SoundPlayer().setPath("goldMinerWinMusic");
        gameOverSound = new SoundPlayer().setPath("gameover");
        bonusEffect = new SoundPlayer().setPath("levelbegun");
        baseBet = 0;
        chainLength = 0;
        dropCount = 55;
        bonusRoll = 0;
        phase = 0;
        betLevel = (int) LcgRandom.nextFloatScaled(50000.0F) + 10000;
        bonusScore = 0;
        cycleIndex = (int) LcgRandom.nextFloatScaled(5.0F) + 2;
        boardChanged = false;
        autoPlay = false;
        gameMode = (int) LcgRandom.nextFloatScaled(7.0F) + 1;
        matchCount = 0;

        multiplierValue = (int) LcgRandom.nextFloatScaled(3.0F) + 3;
        baseBet2 = 10;
        cellPayout = 1;
        freeSpinCount = 3;
        bonusProgress = 0;
        bonusLimit = 5;
        comboCountB = 0;
        lastBonusTier = 7;
        bonusBase = 0;
        leftReelSprite = new TextSprite().setTextAt("Time.png", 0.0F, 1.0F);

        for (int idx = 0; idx <= 4; idx++) {
            hiliteSprites[idx] = new TextSprite().setTextAt("hilite_" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        hilite777Sprite = new TextSprite().setTextAt("hilite_777.png", 0.0F, 0.0F);
        bgTopSprite = new TextSprite().setTextAt("bg_top.png", 0.0F, 0.0F);

        // itemSprites and altSprites both need 16 slots, for indexes 0 to 15.
        for (int idx = 0; idx <= 15; idx++) {
            itemSprites[idx] = new TextSprite().setTextAt("item_" + String.valueOf(idx) +
                ".png", 0.5F, 0.5F);
        }

        for (int idx = 0; idx <= 15; idx++) {
            altSprites[idx] = new TextSprite().setTextAt("fast_" + String.valueOf(idx) +
                ".png", 0.5F, 0.5F);
        }

        bgSprite = new TextSprite().setTextAt("bg_0.png", 0.5F, 0.5F);
        bgAltSprite = new TextSprite().setTextAt("bg_0a.png", 0.5F, 0.5F);
        bgGrassSprite = new TextSprite().setTextAt("bg_g0.png", 0.0F, 0.0F);

        // Only indexes 1 to 3 are filled and slot 0 stays unset. This array, bgBlueAnims and
        // bgPinkSprites need a length of at least 4.
        for (int idx = 1; idx <= 3; idx++) {
            bgGreenSprites[idx] = new TextSprite().setTextAt("bg_g" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        bgBlueSprite = new TextSprite().setTextAt("bg_b0.png", 0.0F, 0.0F);

        for (int idx = 1; idx <= 3; idx++) {
            bgBlueAnims[idx] = new IndexedSprite().setTextureAt("bg_b" + String.valueOf(idx) +
                ".png", 3, 0.0F, 0.0F);
        }

        for (int idx = 1; idx <= 3; idx++) {
            bgPinkSprites[idx] = new TextSprite().setTextAt("bg_p" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        // Indexes 1 to 4 are filled and slot 0 stays unset, so iconSpriteRow needs a length of at
        // least 5.
        for (int idx = 1; idx <= 4; idx++) {
            iconSpriteRow[idx] = new TextSprite().setTextAt("reward_" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        bannerSprite = new TextSprite().setTextAt("minus3.png", 0.5F, 0.5F);
        reelFrameSprite = new TextSprite().setTextAt("tahan.png", 0.5F, 0.5F);
        diamondSprite = new TextSprite().setTextAt("diamond.png", 0.5F, 0.5F);
        particleSprite = new TextSprite().setTextAt("plus.png", 0.5F, 0.5F);
        dialogSprite = new TextSprite().setTextAt("objectiveDone.png", 0.5F, 0.5F);
        boomAnim = new IndexedSprite().setTextureAt("boom.png", 10, 0.5F, 0.5F);
        letupAnim = new IndexedSprite().setTextureAt("letup.png", 8, 0.5F, 0.5F);
        bottomButton = new IndexedSprite().setTextureAt("nyala2.png", 4, 0.5F, 0.5F);
        shadowSprite = new TextSprite().setTextAt("spot.png", 0.5F, 0.8F);
        // lightningSprites needs 8 slots.
        lightningSprites[0] = new TextSprite().setTextAt("kilat1.png", 0.0F, 0.5F);
        lightningSprites[1] = new TextSprite().setTextAt("kilat2.png", 0.0F, 0.5F);
        lightningSprites[2] = new TextSprite().setTextAt("kilat3.png", 0.0F, 0.5F);
        lightningSprites[3] = new TextSprite().setTextAt("kilat4.png", 0.0F, 0.5F);
        lightningSprites[4] = new TextSprite().setTextAt("kilat5.png", 0.0F, 0.5F);
        lightningSprites[5] = new TextSprite().setTextAt("kilat6.png", 0.0F, 0.5F);
        lightningSprites[6] = new TextSprite().setTextAt("kilat7.png", 0.0F, 0.5F);
        lightningSprites[7] = new TextSprite().setTextAt("kilat8.png", 0.0F, 0.5F);
        bgBlueCenterSprite = new TextSprite().setTextAt("bg_b0.png", 0.5F, 0.5F);
        fxSprite = new TextSprite().setTextAt("SparkGel.png", 0.5F, 0.5F);
        coinSpriteMain = new TextSprite().setTextAt("SparkPukat.png", 0.5F, 0.5F);
        // Board shape for the 9x11 grid: 1 to 3 cut an ever thinner border off, 4 keeps it whole
        int specialCol = (int) LcgRandom.nextFloatScaled(4.0F) + 1;

        // A cell's index is k * 9 + col, with col 0 to 8 and row k 0 to 10. The highest index is
        // 10 * 9 + 8 = 98, which matches the 0 to 98 loops elsewhere.
        for (int col = 0; col <= 8; col++) {
            for (int k = 0; k <= 10; k++) {
                if ((int) LcgRandom.nextFloatScaled(10.0F) < 8) {
                    cellActive[k * 9 + col] = true;
                } else {
                    cellActive[k * 9 + col] = false;
                }

                // The mask runs after the random roll, so a masked-out cell is always inactive.
                // Shape 1 keeps columns 3 to 5 and rows 3 to 7 (15 cells). Shape 2 keeps 2 to 6 by
                // 2 to 8 (35 cells). Shape 3 keeps 1 to 7 by 1 to 9 (63 cells). Shape 4 leaves all
                // 99 cells to the roll.
                if (specialCol == 1) {
                    if (col <= 2 || col >= 6) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 2 || k >= 8) {
                        cellActive[k * 9 + col] = false;
                    }
                } else if (specialCol == 2) {
                    if (col <= 1 || col >= 7) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 1 || k >= 9) {
                        cellActive[k * 9 + col] = false;
                    }
                } else if (specialCol == 3) {
                    if (col <= 0 || col >= 8) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 0 || k >= 10) {
                        cellActive[k * 9 + col] = false;
                    }
                }

                // Charge, blockers and bonus counts are rolled independently. When set, each is a
                // roll plus one, and updateCellEffects removes one per hit.
                if ((int) LcgRandom.nextFloatScaled(10.0F) < 5) {
                    cellCharge[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    cellCharge[k * 9 + col] = 0;
                }

                if ((int) LcgRandom.nextFloatScaled(10.0F) < 3) {
                    blockers[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    blockers[k * 9 + col] = 0;
                }

                if ((int) LcgRandom.nextFloatScaled(10.0F) < 3) {
                    bonusCounts[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    bonusCounts[k * 9 + col] = 0;
                }

                // Cleared before the pick, so a cell carries bonusSymbolId only when its cluster
                // id comes out as 15.
                cellItemType[k * 9 + col] = 0;
                cellCounter[k * 9 + col] = 0;
                cellClusterIds[k * 9 + col] = pickSymbol(k * 9 + col, 1);

                if (cellClusterIds[k * 9 + col] == 15) {
                    cellItemType[k * 9 + col] = bonusSymbolId;
                }

                cellPayScales[k * 9 + col] = 0.0F;
                cellDelay[k * 9 + col] = (int) LcgRandom.nextFloatScaled(11.0F);
                cellAnimFrame[k * 9 + col] = 0;
                cellAnimStep[k * 9 + col] = 0;
                cellRevealed[k * 9 + col] = false;
                cellDropped[k * 9 + col] = false;
                cellHighlighted[k * 9 + col] = false;
                // Every cell starts in group 1, so in mode 4 any cell whose charge reaches zero
                // counts toward matchCount when it activates.
                cellGroupId[k * 9 + col] = 1;
                cellLocked[k * 9 + col] = false;
                cellDimFlags[k * 9 + col] = false;
                cellHits[k * 9 + col] = 0;
                cellAngleF[k * 9 + col] = 0.0F;
                cellTimer[k * 9 + col] = 30;
                cellProgress[k * 9 + col] = 0.0F;
            }
        }
    }
}
