package com.ixdero.slotsaga;

/**
 * All state is static and shared. The cell arrays are indexed 0 to 98, a 9-column by 11-row grid
 * where index = row * 9 + col.
 */
abstract class SlotBoard {
	static SoundPlayer specialSound;
	static int[] bonusCounts;
	static float[] cellAngleF;
	static int lastHitIndex;
	static int[] cellItemType;
	static int[] cellMoveSteps;
	static int multiplierValue;
	static int[] cellCounter;
	static int[] cellFlipStates;
	static int nextSlotIndex;
	static int bonusMode;
	static int[] cellAnimFrame;
	static int tickCounter;
	static int[] cellClusterIds;
	static float[] cellScaleY;
	static int maxPayout;
	static boolean[] cellDimFlags;
	static int[] cellDelays;
	static int betLevel;
	static int bonusSpins;
	static int[] cellIndexes;
	static int chargingCode;
	static int[] cellFrameIndex;
	static int[] cellAlpha;
	static int spinRound;
	static int bonusSymbolId;
	static int autoPlayDelay;
	static boolean hasResult;
	static float[] cellAlphaF;
	static int lastRespawnTime;
	static boolean boardChanged;
	static int[] cellAnimTicks;
	static int lastBonusTier;
	static int gameMode;
	static int[] cellGroup;
	static int lastBonusTime;
	static int moveCounter;
	static int[] cellGroupIds;
	static boolean isCascading;
	static int bonusLimit;
	static boolean[] cellHighlighted;
	static int bonusActive;
	static int baseBet2;
	static boolean[] cellActivated;
	static boolean animating;
	static int cellPayout;
	static boolean[] cellRevealed;
	static int comboCounter;
	static int dropCount;
	static int[] cellDropFrames;
	static int bonusTicks;
	static int coinCount;
	static boolean[] cellLocked;
	static int jackpotPool;
	static int multiButton;
	static int[] cellBounceFrames;
	static int bonusThreshold;
	static int stepCounter;
	static float[] cellAngles;
	static int fallCounter;
	static int phaseTicks;
	static int[] cellOffsetY;
	static int popCounter;
	static int bonusBase;
	static float[] cellAnimF;
	static float slideSpeed;
	static TextSprite dialogSprite;
	static int phase;
	static int bonusTimeout;
	static TextSprite[] lightningSprites;
	static int[] cellStar;
	static int bigWinFlag;
	static TextSprite fxSprite;
	static int[] blocks;
	static boolean isSkipping;
	static TextSprite bannerSprite;
	static int movementLevel;
	static int bigWinThreshold;
	static SoundPlayer backLayer;
	static TextSprite[] bgGreenSprites;
	static int autoStartTime;
	static float blinkPhase;
	static SoundPlayer dialogLayer;
	static TextSprite[] bgPinkSprites;
	static int bonusScore;
	static int openCellCount;
	static SoundPlayer bottomLayer;
	static TextSprite shadowSprite;
	static int movementSlot;
	static int chainLength;
	static SoundPlayer clearEffects;
	static TextSprite bgTopSprite;
	static boolean boardLocked;
	static boolean boardFull;
	static SoundPlayer dropEffect;
	static TextSprite bgSprite;
	static boolean isLoadingState;
	static int bonusTimeoutMs;
	static SoundPlayer cornerTile;
	static TextSprite[] itemSprites;
	static int scatterCount;
	static int maxPayoutCombo;
	static boolean gameRunning;
	static TextSprite bgAltSprite;
	static int bonusStartTimeMs;
	static int fillIndex;
	static boolean bonusOpen;
	static IndexedSprite[] iconFrames;
	static int[] cellCombos;
	static SlotController controller;
	static boolean bonusReady;
	static TextSprite[] altSprites;
	static int[] cellLifetime;
	static int fillDelay;
	static boolean bonusSymbolsPlaced;
	static TextSprite[] hiliteSprites;
	static int[] cellBonusCounts;
	static boolean isTurnActive;
	static boolean bonusWin;
	static TextSprite particleSprite;
	static float[] cellFlashAlpha;
	static int targetX;
	static int cursorX;
	static TextSprite diamondSprite;
	static int[] cellEnemyLevelByIndex;
	static int targetY;
	static SoundPlayer gameLayer;
	static TextSprite reelFrameSprite;
	static boolean gameOver;
	static ChainBuilder particleEmitter;
	static SoundPlayer nearCell;
	static TextSprite bgBlueSprite;
	static String lastLevelString;
	static ChainBuilder2 effectQueue;
	static SoundPlayer bigWinEffect;
	static TextSprite bgBlueCenterSprite;
	static int lastWinIndex;
	static ChainBuilder2 overlayQueue;
	static SoundPlayer coinEffect;
	static IndexedSprite popupAnim;
	static int cursorY;
	static float shakeScale;
	static SoundPlayer gridQ;
	static IndexedSprite bottomButton;
	static int[] spawnDelays;
	static int spinCount;
	static SoundPlayer bombEffect;
	static IndexedSprite boomAnim;
	static int[] spawnIndexes;
	static int bonusCountdown;
	static SoundPlayer crushEffects;
	static TextSprite leftReelSprite;
	static int[] cellCode;
	static boolean bonusTrigger;
	static SoundPlayer bonusSound;
	static TextSprite[] iconSpriteRow;
	static boolean[] cellMarked;
	static boolean autoPlay;
	static SoundPlayer gameOverSound;
	static TextSprite hilite777Sprite;
	static int[] cellHits;
	static int currentLevel;
	static SoundPlayer reelSound;
	static TextSprite bgGrassSprite;
	static int[] cellTrail;
	static int doubleUpBet;
	static SoundPlayer spinSound;
	static TextSprite coinSpriteMain;
	static int[] cellSpawnIndex;
	static int freeSpinCount;
	static SoundPlayer winSound;
	static boolean[] cellActive;
	static int[] cellNeighborCount;
	static SoundPlayer clickSound;
	static int[] cellCharge;
	static float[] animOffset;
	static SoundPlayer sevenSound;
	static int[] blockers;
	static float[] cellScaleX;

	/**
	 * Hands the given cell's pending items out to random cells (or opens a neighbouring cell),
	 * then clears the given cell.
	 */
	public static void spawnCellsNear(int cellIdx) {
		openCellCount = 0;

		for (int i = 0; i <= 98; i++) if (cellActive[i]) openCellCount += 1;

		// Cleared so that only marks made by this call remain afterwards.
		for (int i = 0; i <= 98; i++) cellCounter[i] = 0;

		// Raises the slot count to at least bonusSymbolId. It is never lowered here.
		if (cellItemType[cellIdx] < bonusSymbolId) cellItemType[cellIdx] = bonusSymbolId;

		chainLength = 0;
		// chainLength counts attempts across all slots and is not reset per slot. Once it passes
		// 100, each remaining slot gets a single attempt and may go unplaced.
		for (int slot = 1; slot <= cellItemType[cellIdx]; slot++) {
			boolean spawned = false;
			do {
				int roll;
				chainLength++;
				// The scale grows with chainLength: 3, then 4 from 20, then 5 from 50. This makes
				// cases 3 and 4, the most permissive ones, reachable only after repeated misses.
				if (chainLength < 20)
					roll = (int) (LcgRandom.nextFloatScaled(3));
				else if (chainLength >= 20 && chainLength < 50)
					roll = (int) (LcgRandom.nextFloatScaled(4));
				else
					roll = (int) (LcgRandom.nextFloatScaled(5));

				switch (roll) {
					case 0: {
						// A scale of 97 keeps idx + 2 within 98. The middle cell idx + 1 must be
						// active and blocked. Then idx + 2 is marked, or idx if idx + 2 is
						// inactive.
						int idx = (int) (LcgRandom.nextFloatScaled(97.0F));
						if (cellActive[idx + 1] && blockers[idx + 1] > 0) {
							if (cellActive[idx + 2]) {
								cellCounter[idx + 2] = 7;
								cellDelays[idx + 2] = spawnDelays[cellIdx];
								cellIndexes[idx + 2] = spawnIndexes[cellIdx];
								spawned = true;
							} else if (cellActive[idx]) {
								cellCounter[idx] = 7;
								cellDelays[idx] = spawnDelays[cellIdx];
								cellIndexes[idx] = spawnIndexes[cellIdx];
								spawned = true;
							}
						}
					}
					break;
					case 1: {
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx] && bonusCounts[idx] > 0 && blockers[idx] == 0) {
							cellCounter[idx] = 7;
							cellDelays[idx] = spawnDelays[cellIdx];
							cellIndexes[idx] = spawnIndexes[cellIdx];
							spawned = true;
						}
					}
					break;
					case 2: {
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx] && cellCharge[idx] > 0 && blockers[idx] == 0 && bonusCounts[idx] == 0) {
							cellCounter[idx] = 7;
							cellDelays[idx] = spawnDelays[cellIdx];
							cellIndexes[idx] = spawnIndexes[cellIdx];
							spawned = true;
						}
					}
					break;
					case 3: {
						boolean placed = false;
						for (int col = 0; col <= 8; col++) {
							for (int row = 0; row <= 10; row++) {
								int idx = row * 9 + col;
								// Each active cell passes with about one chance in openCellCount *
								// 4. For 20 open cells, the roll must equal 10 on a scale of 80.
								// The scan goes column by column and stops at the first cell that
								// opens a neighbour. A passing cell with no inactive neighbour
								// lets the scan continue.
								if (cellActive[idx] && (int) (LcgRandom.nextFloatScaled(openCellCount * 4)) == openCellCount / 2) {
									int left = idx - 1;
									// Neighbours outside 0 to 98 become -1, so the checks below
									// skip them.
									if (left < 0 || left > 98) left = -1;
									int right = idx + 1;
									if (right < 0 || right > 98) right = -1;
									int up = (row - 1) * 9 + col;
									if (up < 0 || up > 98) up = -1;
									int down = (row + 1) * 9 + col;
									if (down < 0 || down > 98) down = -1;

									// Only the first inactive neighbour in the order left, right,
									// up, down is opened. Its cluster, blocker, bonus and charge
									// state are reset before it is marked.
									if (left != -1 && !cellActive[left] && !placed) {
										cellActive[left] = true;
										cellClusterIds[left] = 0;
										blockers[left] = 0;
										bonusCounts[left] = 0;
										cellCharge[left] = 0;
										cellCounter[left] = 7;
										cellDelays[left] = spawnDelays[cellIdx];
										cellIndexes[left] = spawnIndexes[cellIdx];
										gameRunning = true;
										placed = true;
										spawned = true;
									}
									if (right != -1 && !cellActive[right] && !placed) {
										cellActive[right] = true;
										cellClusterIds[right] = 0;
										blockers[right] = 0;
										bonusCounts[right] = 0;
										cellCharge[right] = 0;
										cellCounter[right] = 7;
										cellDelays[right] = spawnDelays[cellIdx];
										cellIndexes[right] = spawnIndexes[cellIdx];
										gameRunning = true;
										placed = true;
										spawned = true;
									}
									if (up != -1 && !cellActive[up] && !placed) {
										cellActive[up] = true;
										cellClusterIds[up] = 0;
										blockers[up] = 0;
										bonusCounts[up] = 0;
										cellCharge[up] = 0;
										cellCounter[up] = 7;
										cellDelays[up] = spawnDelays[cellIdx];
										cellIndexes[up] = spawnIndexes[cellIdx];
										gameRunning = true;
										placed = true;
										spawned = true;
									}
									if (down != -1 && !cellActive[down] && !placed) {
										cellActive[down] = true;
										cellClusterIds[down] = 0;
										blockers[down] = 0;
										bonusCounts[down] = 0;
										cellCharge[down] = 0;
										cellCounter[down] = 7;
										cellDelays[down] = spawnDelays[cellIdx];
										cellIndexes[down] = spawnIndexes[cellIdx];
										gameRunning = true;
										placed = true;
										spawned = true;
									}
								}
								if (placed) break;
							}
							if (placed) break;
						}
					}
					break;
					case 4: {
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx]) {
							cellCounter[idx] = 7;
							cellDelays[idx] = spawnDelays[cellIdx];
							cellIndexes[idx] = spawnIndexes[cellIdx];
							spawned = true;
						}
					}
					break;
				}
			} while (!spawned && chainLength <= 100);
		}

		// Cleared after the loop because the loop bound reads cellItemType[cellIdx]. Any mark the
		// loop placed on cellIdx itself is undone here too.
		cellClusterIds[cellIdx] = 0;
		cellItemType[cellIdx] = 0;
		cellCounter[cellIdx] = 0;
		cellDelays[cellIdx] = 0;
		cellIndexes[cellIdx] = 0;
	}

	public static int randomRange(int min, int max) {
		return (int) (LcgRandom.nextFloatInRange(min, max));
	}

	/**
	 * Starts a new spin: in mode 7 it only goes on while still inside the auto-play delay,
	 * otherwise the bet for all open cells is taken from the balance.
	 */
	public static void startSpin() {
		// These, and isTurnActive below, are set before any early return, so a refused spin still
		// changes them.
		lastWinIndex = -1;
		GameConfig.rewardClaimed = true;

		// spinCount is read before the increment below, and each later test overrides the earlier
		// ones. At spinCount 4, mode 7 gets bonusMode 2 with 1 bonus spin, and other modes get
		// bonusMode 1 with 1. The first two calls leave both values unchanged.
		if (spinCount > 1) {
			if (gameMode == 7) {
				bonusMode = 0;
				bonusSpins = 0;
			} else {
				bonusMode = 0;
				bonusSpins = 0;
			}
		}
		if (spinCount > 2) {
			if (gameMode == 7) {
				bonusMode = 1;
				bonusSpins = 0;
			} else {
				bonusMode = 1;
				bonusSpins = 0;
			}
		}
		if (spinCount > 3) {
			if (gameMode == 7) {
				bonusMode = 2;
				bonusSpins = 1;
			} else {
				bonusMode = 1;
				bonusSpins = 1;
			}
		}
		if (spinCount > 4) {
			if (gameMode == 7) {
				bonusMode = 2;
				bonusSpins = 2;
			} else {
				bonusMode = 1;
				bonusSpins = 2;
			}
		}
		spinCount++;

		isTurnActive = true;
		openCellCount = 0;
		fillDelay = 0;

		for (int i = 0; i <= 98; i++) {
			if (cellActive[i]) openCellCount += 1;
		}

		if (gameMode == 7) {
			// An autoStartTime of -1 ends the call with no sound and no round. Mode 7 never
			// touches betLevel.
			if (autoStartTime != -1) {
				if (GameState.getSavedValue() - autoStartTime <= autoPlayDelay) {
					prepareNextRound();
					nearCell.seekPlay(1, 0);
					gameLayer.seekPlay(0, 1);
				} else {
					gridQ.seekPlay(0, 0);
				}
			}
			return;
		} else if (betLevel < openCellCount * baseBet2 * cellPayout) {
			if (betLevel >= 0) {
				betLevel = 0;
			} else {
				gridQ.seekPlay(0, 0);
				return;
			}
		} else betLevel -= openCellCount * baseBet2 * cellPayout;

		prepareNextRound();
		nearCell.seekPlay(1, 0);
		gameLayer.seekPlay(0, 1);
	}

}
