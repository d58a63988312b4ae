/*
 * Runs a 9-by-11 slot-and-match board whose state lives entirely in static fields of this class.
 * initGame allocates the per-cell arrays, sprites and sounds, so it must run before the other
 * methods. startLevel then fills the board from a level definition or, for an empty one, from
 * generateLevel, which stamps random 5x5 patterns through placeCluster, placePattern and the
 * rotate and mirror helpers. A spin goes through startSpin and prepareNextRound; update, called
 * once per frame, then steps a phase machine that scrolls the reels, drops pieces, calls
 * findMatches and applyLayerHits, and counts down the clear animations until the board settles
 * back in phase 0. drawCell reads the same arrays to draw each cell for the current phase, and
 * serializeProgress and loadProgress move the 1000-level progress tables to and from a string.
 */
package com.ixdero.slotsaga;

/**
 * The slot board: its static state, the match logic, cell updates and animations, level
 * building and loading, and per-cell drawing. All state is static and shared, so only one board
 * exists at a time; startLevel resets the per-level flags, counters and cell arrays.
 * <p>
 * The board has 9 columns by 11 rows, stored row by row: cell index = row * 9 + col, 0 to 98.
 * Every per-cell array needs at least 99 entries, and the level progress tables 1000.
 */
abstract class SlotBoard {
	static SoundPlayer specialSound;
   /** Crate layer per cell, 0 to 3 (pink). */
	static int[] crates;
	/**
	 * Starting vertical offset of a falling piece, set in update phase 5: row - 300 for a new
	 * piece and (row - src) * -100 for a piece moved down. A piece moved from row 2 to row 5
	 * therefore starts at -300, and drawCell tweens it back toward its cell.
	 */
	static float[] fallHeight;
	static int levelGroup;
	/**
	 * Beam count of a symbol-15 cell. fireBomb places one mark per beam and then zeroes it. Fives
	 * and special pairs create it at minBombBeams, pair merges add counts up to maxBombBeams, and
	 * drawing raises anything below minBombBeams.
	 */
	static int[] bombBeams;
	/**
	 * Ticks left for a group item's flight. startItemFlights sets 30 for every activation, or 100
	 * when the cell's group matches goalType.
	 */
	static int[] flightTicks;
	/**
	 * Amount the phase 0 goal check compares against: credits when goalType is 7, and goalProgress
	 * for every other goal kind.
	 */
	static int goalTarget;
	/**
	 * Set to 7 by fireBomb on each cell a beam hits, while beamSourceX and beamSourceY hold the
	 * bomb's centre. Update phase 5 carries it along when the piece in that cell falls.
	 */
	static int[] beamCountdown;
	/**
	 * Group id the cell had when its flight started. startItemFlights copies it here because it
	 * zeroes cellGroupId right afterwards.
	 */
	static int[] flightGroup;
	static int pausedTimerStart;
	/**
	 * Symbol-picking strategy read by pickSymbol: -1 avoids the neighbours' ids, 1 and 2 copy a
	 * neighbour, 3 may place specials, and any other value draws at random. startSpin,
	 * prepareNextRound and the settle step of update all change it.
	 */
	static int assistMode;
    /* Bit flags per cell: 2 horizontal, 4 vertical, 8 rising diagonal, 16 falling diagonal match. */
	static int[] cellMatchDirs;
	static int blockerFrameTime;
	/**
	 * Symbol id in each cell. 0 is empty and gets refilled in update phase 5, 1 to 10 can form
	 * lines, 11 to 14 fire lightning at 0, 90, 45 or -45 degrees, and 15 fires fireBomb.
	 */
	static int[] cellSymbol;
	static float[] cellScaleY;
	static int startCredits;
	/**
	 * Set on every eligible cell except the chosen one when update starts an extra cascade, which
	 * keeps those cells out of the spin phases. Update clears all of them when it returns to phase
	 * 0.
	 */
	static boolean[] cellDimFlags;
	/**
	 * Screen x of the bomb that marked this cell, copied from cellCenterX in fireBomb; beamSourceY
	 * holds the matching y.
	 */
	static int[] beamSourceX;
	/**
	 * Player balance. startSpin takes the bet from it, update moves pendingCredits into it, and in
	 * goalType 7 it is the score compared with goalTarget.
	 */
	static int credits;
	/**
	 * Strength of pickSymbol's neighbour copying: 0 lets only ids 2 to 6 spread, 1 ids up to 8, 2
	 * every id below 11, and any other value rejects all copies.
	 */
	static int assistLevel;
	static int[] beamSourceY;
	static int chargingCode;
	static int[] cellFrameIndex;
	/**
	 * Lightning direction in degrees, chosen in update from cellFiring codes 1 to 4.
	 */
	static int[] lightningAngle;
	/**
	 * Extra frames spent in update phase 2. Because the test is phaseTicks > spinFrames, the value
	 * 50 from initGame gives 51 frames.
	 */
	static int spinFrames;
    /**
     * Minimum applied to bombBeams whenever a special cell is drawn.
     */
	static int minBombBeams;
	/**
	 * Milliseconds allowed after timerStart in goalType 7. startLevel and generateLevel set it
	 * from the goal size with a floor of 150000, and winLevel lifts it.
	 */
	static int timeLimit;
	/**
	 * Set once by winLevel. It blocks a second win and the out-of-coins offer, and startLevel
	 * clears it.
	 */
	static boolean levelWon;
	/**
	 * Clear-animation countdown per cell. findMatches starts it at 9, update phase 6 subtracts
	 * countdownStep each frame and swaps in cellNewSpecial just before it reaches 0, and drawCell
	 * shows boomAnim frame 9 - value.
	 */
	static float[] boomCountdown;
	static int introDelayStart;
	/**
	 * Set by findMatches when any line, pair or nine-group is found. Update phase 6 reads it to
	 * decide on a refill cascade and then clears it.
	 */
	static boolean matchFound;
	/**
	 * Bounce progress used by drawCell in phase 5. It counts up to bounceDuration - 2, which with
	 * bounceDuration 32 equals the resting value 30 set elsewhere, so a reset cell stops on its
	 * next draw.
	 */
	static int[] bounceTicks;
	static int collectTargetA;
	/**
	 * Level goal kind: 1 charge cleared, 2 blockers cleared, 3 crates cleared, 4 to 6 groups 1 to
	 * 3 activated, and 7 a credit target under a time limit.
	 */
	static int goalType;
	/**
	 * Time of the last scoring call. Update pays pendingCredits out one per frame for 1000 ms
	 * after it, and all at once after that.
	 */
	static int lastScoreTime;
	static int lastMoveTime;
	static boolean gameOverConfirmed;
	static int collectTargetB;
	/**
	 * Set by findMatches for a matched cell that has a crate, and consumed by applyLayerHits.
	 */
	static boolean[] crateHit;
	static int bonusActive;
	static int betUnit;
	/**
	 * Raised by applyLayerHits when a grouped cell's charge reaches 0, and consumed by
	 * startItemFlights in the same call.
	 */
	static boolean[] groupItemFreed;
	/**
	 * Latch that makes update raise the out-of-time or out-of-coins offer only once per level;
	 * startLevel clears it.
	 */
	static boolean offerRaised;
	static int betMultiplier;
	/**
	 * Set by findMatches on a blockered neighbour of a matched cell. applyLayerHits removes one
	 * blocker layer and clears it.
	 */
	static boolean[] blockerHit;
	static int pauseStartTime;
	static int tintBlue;
	static int[] cellDropFrames;
	/**
	 * Score waiting to move into credits. The scoreMatch methods add to it and update drains it.
	 */
	static int pendingCredits;
	static int playingLevel;
	/**
	 * Held cell. It is excluded from spinning, from acting as a drop source and from symbol
	 * re-picks. When update phase 6 clears such a cell it releases the hold and decrements
	 * holdsUsed.
	 */
	static boolean[] cellLocked;
	static int blockerFrame;
	static int multiButton;
	static int[] cellBounceFrames;
	/**
	 * Number of symbol-8 line matches that make one diamond. The scoreMatch methods reset the
	 * session's progress to 0 when this number is reached.
	 */
	static int progressPerDiamond;
	static int stepCounter;
	/**
	 * Opacity of a group item's flight, set to 1.0 when the flight starts.
	 */
	static float[] flightAlpha;
	static int glowFrame;
	/**
	 * Frame counter for the current update phase, reset on every phase change.
	 */
	static int phaseTicks;
	/**
	 * Lightning animation frame, started at lightningStartFrame when the cell fires.
	 */
	static int[] lightningFrame;
	static int popCounter;
	static int collectCountA;
	/**
	 * Second per-cell countdown, stepped by countdownStep in update phase 6. Just before it
	 * expires it counts the cell's symbol toward the collect targets and empties the cell. A
	 * non-zero value also keeps the cell out of special pairs in findMatches.
	 */
	static float[] letupCountdown;
	/**
	 * Amount taken from boomCountdown and letupCountdown on each frame of phase 6; initGame sets
	 * 1.0.
	 */
	static float countdownStep;
	static ImageSprite objectiveDoneSprite;
	/**
	 * Current step of the board state machine in update: 0 idle, 1 to 3 spin, 4 wait for a full
	 * board, 5 drop, 6 clear, 7 settle tween.
	 */
	static int phase;
	/**
	 * Longest wait in update phase 4, in milliseconds, before empty cells are filled by the drop
	 * phase.
	 */
	static int fillWaitMs;
	static ImageSprite[] lightningSprites;
	static int[] cellStar;
	static int bigWinFlag;
	static ImageSprite sparkGelSprite;
	static int[] blocks;
	/**
	 * While set, update phase 0 converts the board's specials into cellFiring codes once
	 * lastFiringTime is over 3000 ms old. It turns off when a scan converts nothing.
	 */
	static boolean firingRemaining;
	static ImageSprite minus3Sprite;
	static int movementLevel;
	/**
	 * Selects the flight target constants in startItemFlights. Only 1 to 4 set a step.
	 */
	static int zoomLevel;
	static SoundPlayer completedSound;
	static ImageSprite[] bgGreenSprites;
	/**
	 * Clock value that starts the goalType 7 limit. -1 means the timer is not running, and
	 * winLevel sets it back to -1.
	 */
	static int timerStart;
	/**
	 * Blink opacity. Update steps it down by 0.05 per frame and wraps it to 1.0 below 0, so one
	 * cycle takes about 20 frames.
	 */
	static float blinkAlpha;
	static SoundPlayer scrollStartSound;
	static ImageSprite[] bgPinkSprites;
	/**
	 * Number of cells currently held. Update phase 6 decrements it for each held cell it clears,
	 * and startLevel resets it.
	 */
	static int holdsUsed;
	/**
	 * Active cells counted at the start of startSpin and fireBomb. startSpin multiplies it into
	 * the bet, and fireBomb uses it for the odds of opening a cell.
	 */
	static int openCellCount;
	static SoundPlayer scrollEndSound;
	static ImageSprite spotSprite;
	static int movementSlot;
	/**
	 * Total attempts in one fireBomb call, summed over all beams. It widens the random choice at
	 * 20 and 50 and ends the search after 100.
	 */
	static int chainLength;
	static SoundPlayer rewardSound;
	static ImageSprite bgTopSprite;
	static boolean levelEnding;
	static boolean autoStopped;
	static SoundPlayer zapSound;
	static ImageSprite bgSprite;
	static boolean autoStop;
	static int bonusTimeoutMs;
	static SoundPlayer goldMinerVoice;
	static ImageSprite[] itemSprites;
	static int scatterCount;
	static int maxPayoutCombo;
	static boolean zoomPending;
	static ImageSprite bgAltSprite;
	static int bonusStartTimeMs;
	static int fillIndex;
	static boolean introPending;
	static IndexedSprite[] iconFrames;
	/**
	 * Start x of a flight, 50 left of the cell centre; flightY is the y counterpart, 50 above it.
	 */
	static int[] flightX;
	static boolean objectiveReached;
	static boolean holdRequested;
	static ImageSprite[] fastSprites;
	static int[] flightY;
	/**
	 * Frames spent in update phase 5. A count over 100 starts matching even if pieces are still
	 * bouncing.
	 */
	static int fillDelay;
	/**
	 * Set when cells received cellFiring codes. Update fires them and clears it, either in the
	 * same phase-0 frame or in the settle step of phase 6.
	 */
	static boolean specialsFiring;
	static ImageSprite[] hiliteSprites;
	/**
	 * Symbol a matched cell takes when its boomCountdown expires: 0 for most cells, and 11 to 15
	 * for the one cell of a four, five or special pair that becomes a special.
	 */
	static int[] cellNewSpecial;
	/**
	 * Set by startSpin. findMatches clears it after turning the directional specials around the
	 * first matched cell that has any, so turns happen around one matched cell per spin.
	 */
	static boolean turnAvailable;
	static boolean bonusWin;
	static ImageSprite plusSprite;
	/**
	 * Per-tick x movement of a counted group item, (target - flightX) / 100 over its 100 ticks;
	 * flightStepY is the y counterpart.
	 */
	static float[] flightStepX;
	static int targetX;
	static int cursorX;
	static ImageSprite diamondSprite;
	static int[] cellEnemyLevelByIndex;
	static int targetY;
	static SoundPlayer scrollSound;
	static ImageSprite holdSprite;
	/**
	 * Set when the offer is declined, as update's comment notes. It stops winLevel from declaring
	 * a win and stops further offers.
	 */
	static boolean gameOver;
	static SparkList particleEmitter;
	static ImageSprite bgBlueSprite;
	/**
	 * Definition string of the last numbered level started, reused when startLevel is called with
	 * -1.
	 */
	static String lastLevelDefinition;
	/**
	 * Queue of blocker-hit effects filled by applyLayerHits, with kind 1 for a cleared blocker and
	 * 0 for a remaining layer.
	 */
	static AnimationParamsList blockerEffects;
	static SoundPlayer goldMinerSound;
	static ImageSprite bgBlueCenterSprite;
	/**
	 * Reset to -1 by startSpin and generateLevel.
	 */
	static int minus3Cell;
	static AnimationParamsList overlayQueue;
	static SoundPlayer completedSoundEs;
	static IndexedSprite popupAnim;
	static int cursorY;
	static float lightningStartFrame;
	static SoundPlayer selectFailSound;
	static IndexedSprite glowAnim;
	/**
	 * Screen centre of each cell, read for beam sources, spark positions and flight starts.
	 * startLevel and generateLevel zero it along with the rest of the board.
	 */
	static int[] cellCenterX;
	/**
	 * Spins since the last settled board with a match. startSpin reads it before incrementing, to
	 * raise assistMode and assistLevel after repeated spins without a match.
	 */
	static int losingSpins;
	static SoundPlayer bombZapSound;
	static IndexedSprite boomAnim;
	static int[] cellCenterY;
	static int bonusCountdown;
	static SoundPlayer explodeSound;
	static ImageSprite timeSprite;
    static int[] cellTargetSymbol;         // target symbol code per cell
	static boolean bonusTrigger;
	static SoundPlayer completedVoice;
	static ImageSprite[] rewardSprites;
	static boolean[] cellMarked;
	/**
	 * Checked by update phase 6 after matchFound. When set, pending specials fire and the board
	 * refills through phase 5.
	 */
	static boolean lightningHit;
	static SoundPlayer gameOverSound;
	static ImageSprite hilite777Sprite;
	/**
	 * Symbol of a piece still bouncing into place, 0 when at rest. Update phase 5 waits for every
	 * eligible cell's value to return to 0.
	 */
	static int[] fallingSymbol;
	static int currentLevel;
	static SoundPlayer reelSound;
	static ImageSprite bgGreenSprite;
	static int[] cellTrail;
	static int doubleUpBet;
	static SoundPlayer spinSound;
	static ImageSprite bgBlueCenteredSprite;
	/**
	 * Lock flag per level index, 0 unlocked and 1 locked, saved and loaded together with
	 * levelStars.
	 */
	static int[] levelLocked = new int[1000];
	static int collectTargetC;
	static SoundPlayer winSound;
	/**
	 * Whether a cell is part of the board. Most loops skip inactive cells, fireBomb case 3 can
	 * switch one on, and placePattern bit 0x4000 switches one off.
	 */
	static boolean[] cellActive;
	/**
	 * Stars per level index. serializeProgress writes it before the lock flag in each pair.
	 */
	static int[] levelStars = new int[1000];
	static SoundPlayer clickSound;
	/**
	 * Charge layers on the cell. applyLayerHits removes one per chargeHit and counts goalType 1
	 * when it reaches 0.
	 */
	static int[] cellCharge;
    /**
     * Scroll offset per cell in 20px rows, where 0 shows cellNextSymbol and 5 shows the cellSymbol
     * sprite.
     */
	static float[] scrollOffset;
	static SoundPlayer sevenSound;
	/**
	 * Blocker layers. A cell with blockers above 0 is never matched, spun or refilled, and matches
	 * next to it remove one layer per pass.
	 */
	static int[] blockers;
	static float[] cellScaleX;
    /**
     * Set by findMatches for a matched cell that has charge and no blocker or crate flag; consumed
     * by applyLayerHits.
     */
    static boolean[] chargeHit;
    static boolean explodeFlag;
    /**
     * Set to 1 for each symbol-9 cell cleared as part of a nine-group in findMatches.
     */
    static int[] cellSevenMatch;
    /**
     * Cap for a special pair's merged beam count; initGame sets 9.
     */
    static int maxBombBeams;
    static SoundPlayer kenakecikSound;
    static SoundPlayer clearSound;
    static SoundPlayer pairSound;
    static SoundPlayer threeSound;
    static SoundPlayer fourSound;
    static SoundPlayer fiveSound;
    static SoundPlayer scatterSound;
    static SoundPlayer levelBegunSound;
    static float[] flightStepY;
    static int tintRed;
    static int bonusRoll;
    /**
     * Maximum holds for the level. generateLevel scales it with open cells and collect targets,
     * and startLevel reads it from a definition.
     */
    static int holdLimit;
    /**
     * Symbol queued to scroll in next. Phases 1 and 2 fill it from pickSymbol with spin type 1,
     * and phase 3 fills it from cellTargetSymbol.
     */
    static int[] cellNextSymbol;
    /**
     * Count of goal events for goalType 1 to 6, incremented in applyLayerHits and startItemFlights
     * and reset by startLevel.
     */
    static int goalProgress;
    static boolean activityFlag;
    static int activityStamp;
    /**
     * Group 1 to 3 of a cell, or 0 for none. A grouped cell activates when its charge is cleared,
     * and its group then drops to 0.
     */
    static int[] cellGroupId;
    static int collectCountC;
    static int collectCountB;
    static SoundPlayer auxSound;
    static SoundPlayer goldMinerSoundEs;
    static IndexedSprite[] bgBlueAnims;
    static int auxCounter;
    /**
     * Sparks added by applyLayerHits for charge hits; crateSparks holds the ones added for crate
     * hits.
     */
    static SparkList chargeSparks;
    static SparkList crateSparks;
    static SoundPlayer selectSound;
    static IndexedSprite letupAnim;
    static SoundPlayer useDiamondSound;
    static SoundPlayer kenasevenSound;
    static ImageSprite sparkPukatSprite;
    static SoundPlayer goldMinerWinSound;
    static SoundPlayer nearCellSound;
    static int boardShiftX;
    /**
     * Pending firing code: 1 to 4 for the lightning angles, 5 for a bomb. Update fires and clears
     * it, and phase 5 moves it along with a falling piece.
     */
    static int[] cellFiring;
    static int boardShiftY;
    static int boardShiftZ;
    /**
     * Symbol id for collect target A, 0 for none; B and C work the same way with their own counts
     * and targets.
     */
    static int collectSymbolA;
    static int collectSymbolB;
    static int collectSymbolC;
    /**
     * Time of the last special conversion in update phase 0. The next scan waits 3000 ms after it.
     */
    static int lastFiringTime;
    /**
     * Layout index that update phase 0 maps to boardShiftX, boardShiftY and boardShiftZ.
     */
    static int boardLayout;
    static SoundPlayer crushSound;
    static SoundPlayer dropSound;
    static SoundPlayer coinSound;
    static SoundPlayer cornerSound;
    static int holdRequestCell;
    /**
     * Clock value when update entered phase 4, used to time fillWaitMs.
     */
    static int fillWaitStart;
    /**
     * Tween started on entering phase 7, running from 30 to 0. drawCell offsets plain cells by its
     * value, and update leaves phase 7 when it reaches 0.
     */
    static Tween settleTween;
    static SoundPlayer backgroundSound;
    /**
     * Extra cascades started since the last return to phase 0, limited to one.
     */
    static int respinCount;
    static ImageSprite[] overlaySprites;
    static ImageSprite overlaySprite;
    static int comboCount;
    /**
     * 0 or 1, drawn once per level. In goalType 7 prepareNextRound maps 0 to assistMode 2 and 1 to
     * assistMode 1.
     */
    static int assistVariant;
    static SoundPlayer numGreen;
    static SoundPlayer numRed;
    static SoundPlayer ltSparkBlue;
    static SoundPlayer ltSparkOrange;
    static SoundPlayer ltSparkWhite;
    static int lastSymbol;
    static int lineIdx;
    static boolean boardDirty;
    static int frameCount;
    static SoundPlayer particleBurst;
    static SoundPlayer nearCell;
    static boolean pauseRequested;
    static boolean objectivePopupPending;
    /**
     * Length in ticks of a dropped piece's bounce; initGame sets 32.
     */
    static int bounceDuration;
    static SoundPlayer spinEffect;
    static SoundPlayer rollingEffect;
    static SoundPlayer ambientSound;
    /**
     * Per-cell bonus flag read by pickSymbol mode 3. A zero lets the rare branch place a special
     * id 11 to 15, and any other value gives an id from 1 to 3.
     */
    static int[] cellBonus;
   /**
    * Shared 5x5 scratch grid stored row by row, index row * 5 + col. parsePattern overwrites it,
    * so each rotate, mirror or place call must be finished with it before the next parse.
    */
   static int[] pattern;
   static boolean timeWarning;
   static boolean timeUp;
   static int bonusStage;
   static boolean hintVisible;
   static int idleSince;
   /**
    * Flags set by updateGoalModes: score for goal kinds 1 to 3, collect for kinds 4 to 6 or any
    * collect symbol, and special for kind 7.
    */
   static int scoreGoalMode;
   static int collectGoalMode;
   static int specialGoalMode;
   /**
    * Level number of the last startLevel call, set to 0 when startLevel replays with -1.
    */
   static int lastLevel;
   /**
    * Positions, angles, scales and types of four decorations. startLevel draws them from the
    * level-seeded generator, so each level repeats its own.
    */
   static int[] decoX;
   static int[] decoY;
   static int tickCount;
   static int[] decoAngle;
   static float[] decoScale;
   static int[] decoType;


	/**
	 * Hands the given cell's pending items out to random cells (or opens a neighbouring cell),
	 * then clears the given cell.
	 */
	public static void fireBomb(int cellIdx) {
		// Active cells are counted afresh because case 3 below uses the total to set the per-cell
		// odds of opening a neighbour.
		openCellCount = 0;

		for (int i = 0; i <= 98; i++) if (cellActive[i]) openCellCount += 1;

		// Every cell's countdown is zeroed first, so only the marks placed by this call stay on
		// the board.
		for (int i = 0; i <= 98; i++) beamCountdown[i] = 0;

		// Raises the slot count to at least minBombBeams. It is never lowered here.
		if (bombBeams[cellIdx] < minBombBeams) bombBeams[cellIdx] = minBombBeams;

		// chainLength is not reset per beam, so attempts spent on early beams widen the roll for
		// later ones. For example, if the first beam needs 25 tries, the next beam already has
		// cases 0 to 3 open.
		chainLength = 0;
		// One mark per beam. Each iteration retries until a mark lands or the attempt total passes
		// 100, after which the do-while gives every remaining beam a single try.
		for (int slot = 1; slot <= bombBeams[cellIdx]; slot++) {
			boolean spawned = false;
			do {
				int roll;
				// The count rises before the roll, so the first attempt of the call runs with
				// chainLength 1.
				chainLength++;
				// Cases 0 to 2 aim at blockers, crates and charge, case 3 opens a new cell, and
				// case 4 marks any active cell. Cases 3 and 4 only become possible after 20 and 50
				// attempts.
				if (chainLength < 20)
					roll = (int) (LcgRandom.nextFloatScaled(3));
				else if (chainLength >= 20 && chainLength < 50)
					roll = (int) (LcgRandom.nextFloatScaled(4));
				else
					roll = (int) (LcgRandom.nextFloatScaled(5));

				switch (roll) {
					case 0: {
						// Case 0 uses a truncated draw scaled to 97, so idx + 2 stays within the
						// 99 cells. If the cell after idx is active and blockered, the next cell
						// in index order is marked, or failing that the previous one.
						int idx = (int) (LcgRandom.nextFloatScaled(97.0F));
						if (cellActive[idx + 1] && blockers[idx + 1] > 0) {
							if (cellActive[idx + 2]) {
								beamCountdown[idx + 2] = 7;
								beamSourceX[idx + 2] = cellCenterX[cellIdx];
								beamSourceY[idx + 2] = cellCenterY[cellIdx];
								spawned = true;
							} else if (cellActive[idx]) {
								beamCountdown[idx] = 7;
								beamSourceX[idx] = cellCenterX[cellIdx];
								beamSourceY[idx] = cellCenterY[cellIdx];
								spawned = true;
							}
						}
					}
					break;
					case 1: {
						// Case 1 marks a random active cell that has a crate and no blocker. A
						// miss leaves spawned false, and the do-while rolls again.
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx] && crates[idx] > 0 && blockers[idx] == 0) {
							beamCountdown[idx] = 7;
							beamSourceX[idx] = cellCenterX[cellIdx];
							beamSourceY[idx] = cellCenterY[cellIdx];
							spawned = true;
						}
					}
					break;
					case 2: {
						// Case 2 needs charge with neither a blocker nor a crate, the same layer
						// order findMatches uses, where a blocker flag comes before a crate and a
						// crate before charge.
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx] && cellCharge[idx] > 0 && blockers[idx] == 0 && crates[idx] == 0) {
							beamCountdown[idx] = 7;
							beamSourceX[idx] = cellCenterX[cellIdx];
							beamSourceY[idx] = cellCenterY[cellIdx];
							spawned = true;
						}
					}
					break;
					case 3: {
						// Case 3 walks the board column by column and tries each active cell as an
						// anchor. placed stops both loops at the first anchor that has an inactive
						// neighbour.
						boolean placed = false;
						for (int col = 0; col <= 8; col++) {
							for (int row = 0; row <= 10; row++) {
								int idx = row * 9 + col;
								// Each active cell passes with odds of about 1 in 4 ×
								// openCellCount. With 20 open cells the truncated draw over a
								// range of 80 must come out exactly 10. If no anchor passes in the
								// whole scan, nothing opens and the attempt counts as failed.
								if (cellActive[idx] && (int) (LcgRandom.nextFloatScaled(openCellCount * 4)) == openCellCount / 2) {
									int left = idx - 1;
									// Neighbours outside 0 to 98 or across a side edge become -1,
									// so the checks below skip them.
									if (left < 0 || left > 98 || col == 0) left = -1;
									// Column 8 is the right edge, so right becomes -1 there even
									// though idx + 1 is a valid index.
									int right = idx + 1;
									if (right < 0 || right > 98 || col == 8) right = -1;
									// A row above 0 or below 10 gives an index outside 0 to 98 and
									// is dropped.
									int up = (row - 1) * 9 + col;
									if (up < 0 || up > 98) up = -1;
									int down = (row + 1) * 9 + col;
									if (down < 0 || down > 98) down = -1;

									// Only the first inactive neighbour in the order left, right,
									// up, down is opened. Its symbol, blocker, crate and charge
									// state are reset before it is marked.
									if (left != -1 && !cellActive[left] && !placed) {
										// The opened cell starts empty (symbol 0) with no layers,
										// so the next drop in update phase 5 gives it a piece.
										cellActive[left] = true;
										cellSymbol[left] = 0;
										blockers[left] = 0;
										crates[left] = 0;
										cellCharge[left] = 0;
										beamCountdown[left] = 7;
										beamSourceX[left] = cellCenterX[cellIdx];
										beamSourceY[left] = cellCenterY[cellIdx];
										// zoomPending is raised whenever a cell is opened here;
										// startLevel and initGame raise it too after building a
										// board.
										zoomPending = true;
										placed = true;
										spawned = true;
									}
									if (right != -1 && !cellActive[right] && !placed) {
										cellActive[right] = true;
										cellSymbol[right] = 0;
										blockers[right] = 0;
										crates[right] = 0;
										cellCharge[right] = 0;
										beamCountdown[right] = 7;
										beamSourceX[right] = cellCenterX[cellIdx];
										beamSourceY[right] = cellCenterY[cellIdx];
										zoomPending = true;
										placed = true;
										spawned = true;
									}
									if (up != -1 && !cellActive[up] && !placed) {
										cellActive[up] = true;
										cellSymbol[up] = 0;
										blockers[up] = 0;
										crates[up] = 0;
										cellCharge[up] = 0;
										beamCountdown[up] = 7;
										beamSourceX[up] = cellCenterX[cellIdx];
										beamSourceY[up] = cellCenterY[cellIdx];
										zoomPending = true;
										placed = true;
										spawned = true;
									}
									if (down != -1 && !cellActive[down] && !placed) {
										cellActive[down] = true;
										cellSymbol[down] = 0;
										blockers[down] = 0;
										crates[down] = 0;
										cellCharge[down] = 0;
										beamCountdown[down] = 7;
										beamSourceX[down] = cellCenterX[cellIdx];
										beamSourceY[down] = cellCenterY[cellIdx];
										zoomPending = true;
										placed = true;
										spawned = true;
									}
								}
								// The inner break leaves the row loop, and the check after it
								// leaves the column loop.
								if (placed) break;
							}
							if (placed) break;
						}
					}
					break;
					case 4: {
						// Case 4 marks any active cell, which may be the bomb cell itself; that
						// mark is undone after the loop.
						int idx = (int) (LcgRandom.nextFloatScaled(99.0F));
						if (cellActive[idx]) {
							beamCountdown[idx] = 7;
							beamSourceX[idx] = cellCenterX[cellIdx];
							beamSourceY[idx] = cellCenterY[cellIdx];
							spawned = true;
						}
					}
					break;
				}
			} while (!spawned && chainLength <= 100);
		}

		// Cleared after the loop because the loop bound reads bombBeams[cellIdx]. Any mark the
		// loop placed on cellIdx itself is undone here too.
		cellSymbol[cellIdx] = 0;
		bombBeams[cellIdx] = 0;
		beamCountdown[cellIdx] = 0;
		beamSourceX[cellIdx] = 0;
		beamSourceY[cellIdx] = 0;
	}

	/**
	 * Truncates toward zero the float drawn by LcgRandom.nextFloatInRange. generateLevel uses it
	 * for target cell counts and for cluster modes.
	 */
	public static int randomRange(int min, int max) {
		return (int) (LcgRandom.nextFloatInRange(min, max));
	}

	/**
	 * Starts a new spin: in mode 7 it only goes on while still inside the auto-play delay,
	 * otherwise the bet for all open cells is taken from the balance.
	 */
	public static void startSpin() {
		// These, and turnAvailable below, are set before any early return, so a refused spin still
		// changes them.
		minus3Cell = -1;
		// Because rewardClaimed is set here, prepareNextRound, called below, always takes its
		// rewardClaimed branch when it is reached from a spin.
		GameConfig.rewardClaimed = true;

		// losingSpins is read before the increment below, and each later test overrides the earlier
		// ones. At losingSpins 4, mode 7 gets assistMode 2 with assistLevel 1, and other modes get
		// assistMode 1 with 1. The first two calls leave both values unchanged.
		if (losingSpins > 1) {
			// In this test and the next, both branches assign the same pair, so goalType only
			// changes the outcome from losingSpins 4 on.
			if (goalType == 7) {
				assistMode = 0;
				assistLevel = 0;
			} else {
				assistMode = 0;
				assistLevel = 0;
			}
		}
		if (losingSpins > 2) {
			if (goalType == 7) {
				assistMode = 1;
				assistLevel = 0;
			} else {
				assistMode = 1;
				assistLevel = 0;
			}
		}
		if (losingSpins > 3) {
			if (goalType == 7) {
				assistMode = 2;
				assistLevel = 1;
			} else {
				assistMode = 1;
				assistLevel = 1;
			}
		}
		// From losingSpins 5 on, assistLevel is 2 in every mode.
		if (losingSpins > 4) {
			if (goalType == 7) {
				assistMode = 2;
				assistLevel = 2;
			} else {
				assistMode = 1;
				assistLevel = 2;
			}
		}
		// update sets losingSpins back to 0 when a settled board had a match.
		losingSpins++;

		// turnAvailable lets findMatches turn the directional specials around one matched cell
		// during this spin.
		turnAvailable = true;
		// openCellCount sizes the bet: with 30 open cells, betUnit 10 and betMultiplier 1 the spin
		// costs 300.
		openCellCount = 0;
		// fillDelay restarts the phase 5 frame limit for the new round.
		fillDelay = 0;

		for (int i = 0; i <= 98; i++) {
			if (cellActive[i]) openCellCount += 1;
		}

		// Timed mode never charges a bet; the spin only runs while the clock is inside the limit.
		if (goalType == 7) {
			// A timerStart of -1 ends the call with no sound and no round. Mode 7 never
			// touches credits.
			if (timerStart != -1) {
				// Example: timerStart 1000, timeLimit 150000 and a clock at 120000 give 119000,
				// which is within the limit, so the spin runs.
				if (GameClock.elapsedMillis() - timerStart <= timeLimit) {
					prepareNextRound();
					scrollStartSound.play(1, 0);
					scrollSound.play(0, 1);
				} else {
					selectFailSound.play(0, 0);
				}
			}
			return;
		} else if (credits < openCellCount * betUnit * betMultiplier) {
			if (credits >= 0) {
				credits = 0;
			} else {
				selectFailSound.play(0, 0);
				return;
			}
		} else credits -= openCellCount * betUnit * betMultiplier;

		// Both the zero-balance path and the paid path reach this point. prepareNextRound sets
		// phase 2, so update starts spinning on its next frame.
		prepareNextRound();
		scrollStartSound.play(1, 0);
		scrollSound.play(0, 1);
	}


    /* Clears the nine-symbols once at least two of them are on the board, then looks for
       lines of five, four and three equal symbols and for pairs of specials in all four
       directions. A directional symbol (11-14) next to a cleared cell is turned once while
       turnAvailable is set. */
    public static void findMatches() {
        // nineCount counts only active, unblocked nine-symbols. The clear below needs two or more,
        // and scores each of them with nineCount as the factor.
        int nineCount = 0;
        for (int col = 0; col <= 8; col++) {
            for (int row = 0; row <= 10; row++) {
                int cell = row * 9 + col;
                if (cellActive[cell] && blockers[cell] == 0 && cellSymbol[cell] == 9) {
                    nineCount++;
                }
            }
        }
        // Each base cell is tested in column-major order: a nine-group first, then fives, fours
        // and threes in four directions, then special pairs. Longer lines run first and set
        // cellMatchDirs, so cells used by a five are not counted again by a four or three in the
        // same direction.
        for (int col = 0; col <= 8; col++) {
            for (int row = 0; row <= 10; row++) {
                int base = row * 9 + col;
                // Example: three nine-symbols with betUnit 10 and betMultiplier 1 each add 30
                // through scoreMatch, 90 in total. With eight of them the factor is capped at 7,
                // so each adds 70.
                if (nineCount >= 2) {
                    if (cellActive[base] && blockers[base] == 0 && cellSymbol[base] == 9) {
                        scoreMatch(base, nineCount);
                        emitCoinsAt(row, col);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // 9 starts the clear countdown that update phase 6 runs down. The nine
                        // cells get no cellMatchDirs bit, so they can still join lines scanned
                        // later in this pass.
                        boomCountdown[base] = 9.0F;
                        cellSevenMatch[base] = 1;
                        // turnAvailable is tested once per matched cell, so the first matched cell
                        // that has directional neighbours turns every one of them, and each later
                        // cell sees it false.
                        if (turnAvailable) {
                            if (col < 8) {
                                int n = base + 1;
                                if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                    turnAvailable = false;
                                    // The turn cycles 11 to 14, 14 to 12, 12 to 13 and 13 to 11,
                                    // so four turns bring a symbol back. Update fires 11, 12, 13
                                    // and 14 at 0, 90, 45 and -45 degrees.
                                    if (cellSymbol[n] == 11)
                                        cellSymbol[n] = 14;
                                    else if (cellSymbol[n] == 12)
                                        cellSymbol[n] = 13;
                                    else if (cellSymbol[n] == 13)
                                        cellSymbol[n] = 11;
                                    else if (cellSymbol[n] == 14)
                                        cellSymbol[n] = 12;
                                }
                            }
                            // col > 0 guards the left neighbour; without it, base - 1 would be the
                            // last cell of the row above.
                            if (col > 0) {
                                int n = base - 1;
                                if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                    turnAvailable = false;
                                    if (cellSymbol[n] == 11)
                                        cellSymbol[n] = 14;
                                    else if (cellSymbol[n] == 12)
                                        cellSymbol[n] = 13;
                                    else if (cellSymbol[n] == 13)
                                        cellSymbol[n] = 11;
                                    else if (cellSymbol[n] == 14)
                                        cellSymbol[n] = 12;
                                }
                            }
                            // Up and down neighbours are computed from row and col, so row 0 and
                            // row 10 simply skip them.
                            if (row > 0) {
                                int n = (row - 1) * 9 + col;
                                if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                    turnAvailable = false;
                                    if (cellSymbol[n] == 11)
                                        cellSymbol[n] = 14;
                                    else if (cellSymbol[n] == 12)
                                        cellSymbol[n] = 13;
                                    else if (cellSymbol[n] == 13)
                                        cellSymbol[n] = 11;
                                    else if (cellSymbol[n] == 14)
                                        cellSymbol[n] = 12;
                                }
                            }
                            if (row < 10) {
                                int n = (row + 1) * 9 + col;
                                if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                    turnAvailable = false;
                                    if (cellSymbol[n] == 11)
                                        cellSymbol[n] = 14;
                                    else if (cellSymbol[n] == 12)
                                        cellSymbol[n] = 13;
                                    else if (cellSymbol[n] == 13)
                                        cellSymbol[n] = 11;
                                    else if (cellSymbol[n] == 14)
                                        cellSymbol[n] = 12;
                                }
                            }
                        }
                        // Every blockered neighbour of a matched cell is flagged, even when
                        // several matches flag the same one. applyLayerHits clears one layer per
                        // flag, not per match, so a blocker loses at most one layer per pass.
                        if (col < 8 && blockers[base + 1] > 0) {
                            blockerHit[base + 1] = true;
                        }
                        if (col > 0 && blockers[base - 1] > 0) {
                            blockerHit[base - 1] = true;
                        }
                        if (row > 0 && blockers[(row - 1) * 9 + col] > 0) {
                            blockerHit[(row - 1) * 9 + col] = true;
                        }
                        if (row < 10 && blockers[(row + 1) * 9 + col] > 0) {
                            blockerHit[(row + 1) * 9 + col] = true;
                        }
                        // A matched cell loses at most one layer per pass. A crate is hit before
                        // charge, and charge only when no crate flag is set.
                        if (!blockerHit[base] && crates[base] > 0) {
                            crateHit[base] = true;
                        }
                        if (!blockerHit[base] && !crateHit[base] && cellCharge[base] > 0) {
                            chargeHit[base] = true;
                        }
                    }
                }

                // Five in a row, horizontal
                if (col <= 4) {
                    // matchLength counts only cells equal to the base. A different symbol does not
                    // end the scan, so 5 is reached only when all five cells are equal and unused
                    // horizontally.
                    int matchLength = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = base + j;
                        // An inactive, blockered or already horizontally matched cell ends the
                        // scan at once, so the count stays below 5.
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 2) != 0) {
                            break;
                        }
                        // This scan tests the base cell for an empty symbol. A zero in a later
                        // cell still fails the equality test below.
                        if (cellSymbol[base] == 0) {
                            break;
                        }
                        // Specials 11 and up never start a line, because the base symbol must be
                        // below 11.
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // A five scores once, through scoreMatchFive on the base's symbol, and one
                    // random cell of the five becomes symbol 15 when its countdown ends.
                    if (matchLength == 5) {
                        scoreMatchFive(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // specialIndex, from 0 to 4, picks the position along the line that holds
                        // the new special.
                        int specialIndex = (int) LcgRandom.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int cell = base + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                // The beam count is set now, although the cell only shows 15 once
                                // its boomCountdown expires in update phase 6.
                                bombBeams[cell] = minBombBeams;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 2 stops this cell from counting in any later horizontal scan in
                            // this pass, including the four and three scans from this same base.
                            cellMatchDirs[cell] |= 2;
                            if (turnAvailable) {
                                // col + j is the column of the j-th cell, so the edge tests follow
                                // that cell, not the base.
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // col + j > 0 keeps the left neighbour on the same row; for the
                                // base at column 0 it is skipped.
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // For a horizontal line the row is the same for every cell, so the
                                // neighbour above is (row - 1) * 9 + col + j.
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // The same blocker, crate and charge flagging as in the nine-group,
                            // done for every cell of the line.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                blockerHit[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                blockerHit[(row + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, vertical
                if (row <= 6) {
                    // Vertical five: rows row to row + 4 in one column, so bases lie in rows 0 to
                    // 6. Base row 2, column 3 covers cells 21, 30, 39, 48 and 57.
                    int matchLength = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 4) != 0) {
                            break;
                        }
                        // Unlike the horizontal five, this empty test looks at each cell itself.
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // Same score and the same symbol-15 special as the horizontal five; here
                    // specialIndex counts down the rows.
                    if (matchLength == 5) {
                        scoreMatchFive(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            // r is the row of the j-th cell, used by the up and down neighbour
                            // tests.
                            int r = row + j;
                            int cell = r * 9 + col;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                bombBeams[cell] = minBombBeams;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 4 marks only the vertical direction, so these cells can still
                            // match horizontally or diagonally in this pass.
                            cellMatchDirs[cell] |= 4;
                            if (turnAvailable) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // Inner cells of the line find their up and down neighbours inside
                                // the line itself, where the symbols are below 11, so nothing
                                // turns there.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Cells inside the line have no blockers, so only cells beside the
                            // column or past its ends can be flagged here.
                            if (col < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                blockerHit[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                blockerHit[(r + 1) * 9 + col] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, rising diagonal
                if (col <= 4 && row >= 4) {
                    // Rising diagonal five: each step goes one row up and one column right, from
                    // (row, col) to (row - 4, col + 4), so the base needs a row index of at least
                    // 4 and a column of at most 4.
                    int matchLength = 0;
                    for (int j = 0; j <= 4; j++) {
                        // Example: base row 6, column 1 covers cells 55, 47, 39, 31 and 23.
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 8) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // The base cell's symbol decides the score for every direction.
                    if (matchLength == 5) {
                        scoreMatchFive(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // The random position works as in the straight fives: one of the five
                        // diagonal cells becomes 15.
                        int specialIndex = (int) LcgRandom.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                bombBeams[cell] = minBombBeams;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 8 marks rising-diagonal use.
                            cellMatchDirs[cell] |= 8;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // r - 1 is the row above the j-th cell of the diagonal, valid
                                // because r > 0.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Flags go to blockered cells beside each diagonal cell; a blocker may
                            // be flagged from two diagonal cells and still loses one layer.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Five in a row, falling diagonal
                if (col <= 4 && row <= 6) {
                    // Falling diagonal five: from (row, col) to (row + 4, col + 4), needing a row
                    // of at most 6 and a column of at most 4. Base row 0, column 0 covers cells 0,
                    // 10, 20, 30 and 40.
                    int matchLength = 0;
                    for (int j = 0; j <= 4; j++) {
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // A five through the same cells in another direction scores again;
                    // cellMatchDirs only blocks reuse in the same direction.
                    if (matchLength == 5) {
                        scoreMatchFive(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Any of the five falling-diagonal cells may become the 15.
                        int specialIndex = (int) LcgRandom.nextFloatScaled(5.0F);
                        for (int j = 0; j <= 4; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                bombBeams[cell] = minBombBeams;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // 0x10 is the falling-diagonal bit.
                            cellMatchDirs[cell] |= 0x10;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The neighbour above the j-th diagonal cell sits at column col +
                                // j in row r - 1.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Same flagging as the other lines, once per diagonal cell.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, horizontal
                if (col <= 5) {
                    // Four horizontal: a column of at most 5 keeps col + 3 on the row. A base
                    // already covered by a horizontal five fails the bit test and is skipped.
                    int matchLength = 0;
                    for (int j = 0; j <= 3; j++) {
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 2) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // A four scores through scoreMatchFour, which pays the same per-symbol amount
                    // as a three or a five but adds four to a matching collect count.
                    if (matchLength == 4) {
                        scoreMatchFour(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Fours turn one cell into a directional special: horizontal fours make 12
                        // (lightning at 90 degrees), vertical ones 11 (0), rising diagonals 14
                        // (-45) and falling diagonals 13 (45).
                        int specialIndex = (int) LcgRandom.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int cell = base + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                // Special ids 11 to 14 get no beam count; only 15 uses bombBeams.
                                cellNewSpecial[cell] = 12;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Horizontal use is marked after the five scan, so a four inside a
                            // five's cells cannot form.
                            cellMatchDirs[cell] |= 2;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The neighbour above each cell of the four uses the shared row.
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Same one-layer flagging for blockers, crates and charge as the
                            // longer lines.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                blockerHit[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                blockerHit[(row + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, vertical
                if (row <= 7) {
                    // Four vertical: rows row to row + 3, bases in rows 0 to 7.
                    int matchLength = 0;
                    for (int j = 0; j <= 3; j++) {
                        // Example: base row 2, column 3 covers cells 21, 30, 39 and 48.
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 4) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // For example, a column of four 5s starting at row 2 marks rows 2 to 5, and
                    // one of those cells becomes id 11.
                    if (matchLength == 4) {
                        scoreMatchFour(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // The special's position along the column is drawn from 0 to 3.
                        int specialIndex = (int) LcgRandom.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row + j;
                            int cell = r * 9 + col;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 11;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 4 is shared with the vertical five scan, so a cell already in a
                            // vertical five breaks this scan.
                            cellMatchDirs[cell] |= 4;
                            if (turnAvailable) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // Inner cells find their up and down neighbours in the same column
                                // of the four.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Blockers to the left and right of each cell are flagged, and above
                            // or below only past the line's ends.
                            if (col < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                blockerHit[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                blockerHit[(r + 1) * 9 + col] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, rising diagonal
                if (col <= 5 && row >= 3) {
                    // Four rising diagonal: the base needs a row of at least 3 so that row - 3
                    // stays on the board. Base row 5, column 2 covers cells 47, 39, 31 and 23.
                    int matchLength = 0;
                    for (int j = 0; j <= 3; j++) {
                        // Each step moves one row up and one column right.
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 8) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // The rising four's special is id 14, which update fires at -45 degrees.
                    if (matchLength == 4) {
                        scoreMatchFour(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 14;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 8 is shared with the rising five scan.
                            cellMatchDirs[cell] |= 8;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The cell above each diagonal cell is at column col + j in row r
                                // - 1.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Same flagging as every other line.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Four in a row, falling diagonal
                if (col <= 5 && row <= 7) {
                    // Four falling diagonal: bases in columns 0 to 5 and rows 0 to 7. Base row 1,
                    // column 1 covers cells 10, 20, 30 and 40.
                    int matchLength = 0;
                    for (int j = 0; j <= 3; j++) {
                        // Each step moves one row down and one column right.
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // The falling four's special is id 13, which update fires at 45 degrees.
                    if (matchLength == 4) {
                        scoreMatchFour(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(4.0F);
                        for (int j = 0; j <= 3; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 13;
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 0x10 is shared with the falling five scan.
                            cellMatchDirs[cell] |= 0x10;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The row above each cell is r - 1, so the first cell in row 0 has
                                // no up neighbour.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Blockers beside the falling four are flagged once per pass, however
                            // many lines touch them.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, horizontal
                if (col <= 6) {
                    // Three horizontal: bases in columns 0 to 6. Threes create no special, and
                    // cellNewSpecial is left as it is.
                    int matchLength = 0;
                    for (int j = 0; j <= 2; j++) {
                        // Example: base row 4, column 6 covers cells 42, 43 and 44, the last three
                        // of that row.
                        int cell = base + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 2) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // A three scores through scoreMatchThree and emits coins from the middle cell,
                    // here (row, col + 1).
                    if (matchLength == 3) {
                        scoreMatchThree(base);
                        emitCoinsAt(row, col + 1);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Every cell of the three starts the clear countdown.
                        for (int j = 0; j <= 2; j++) {
                            int cell = base + j;
                            boomCountdown[cell] = 9.0F;
                            // The horizontal bit also keeps pairs of specials from reusing these
                            // cells in the same direction.
                            cellMatchDirs[cell] |= 2;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The neighbour above uses the shared row, as in the longer
                                // horizontal lines.
                                if (row > 0) {
                                    int n = (row - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (row < 10) {
                                    int n = (row + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Same one-layer flagging of neighbours and own layers.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (row > 0 && blockers[(row - 1) * 9 + col + j] > 0) {
                                blockerHit[(row - 1) * 9 + col + j] = true;
                            }
                            if (row < 10 && blockers[(row + 1) * 9 + col + j] > 0) {
                                blockerHit[(row + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, vertical
                if (row <= 8) {
                    // Vertical three: bases in rows 0 to 8, with coins from the middle cell (row +
                    // 1, col).
                    int matchLength = 0;
                    for (int j = 0; j <= 2; j++) {
                        // Example: base row 8, column 0 covers cells 72, 81 and 90, the bottom of
                        // the first column.
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 4) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // Scored once for the line through the base's symbol.
                    if (matchLength == 3) {
                        scoreMatchThree(base);
                        emitCoinsAt(row + 1, col);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Each cell of the vertical three gets its countdown and direction bit.
                        for (int j = 0; j <= 2; j++) {
                            int r = row + j;
                            int cell = r * 9 + col;
                            boomCountdown[cell] = 9.0F;
                            // Vertical use is marked so a special pair below cannot reuse these
                            // cells vertically.
                            cellMatchDirs[cell] |= 4;
                            if (turnAvailable) {
                                if (col < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // The row above the j-th cell, skipped on row 0.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // The last vertical line scan; the same flags as the other lines.
                            if (col < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col] > 0) {
                                blockerHit[(r - 1) * 9 + col] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col] > 0) {
                                blockerHit[(r + 1) * 9 + col] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, rising diagonal
                if (col <= 6 && row >= 2) {
                    // Rising three: the base needs a row of at least 2, with coins from the middle
                    // cell (row - 1, col + 1).
                    int matchLength = 0;
                    for (int j = 0; j <= 2; j++) {
                        // Example: base row 2, column 6 covers cells 24, 16 and 8, ending in the
                        // top row's last column.
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 8) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // A rising three scores like any three.
                    if (matchLength == 3) {
                        scoreMatchThree(base);
                        emitCoinsAt(row - 1, col + 1);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Each of the three diagonal cells starts its countdown.
                        for (int j = 0; j <= 2; j++) {
                            int r = row - j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            // The rising bit stops reuse by the special-pair scan in that
                            // direction.
                            cellMatchDirs[cell] |= 8;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // Row above each diagonal cell, at the cell's own column.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Flags neighbours on all four sides of each cell.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Three in a row, falling diagonal
                if (col <= 6 && row <= 8) {
                    // Falling three: coins come from the middle cell (row + 1, col + 1).
                    int matchLength = 0;
                    for (int j = 0; j <= 2; j++) {
                        // Example: base row 8, column 6 covers cells 78, 88 and 98, the board's
                        // last cell.
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        if (cellSymbol[cell] == cellSymbol[base] && cellSymbol[base] < 11) {
                            matchLength++;
                        }
                    }
                    // The last line scan for this base before the special pairs.
                    if (matchLength == 3) {
                        scoreMatchThree(base);
                        emitCoinsAt(row + 1, col + 1);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // Every cell of the falling three starts the clear countdown.
                        for (int j = 0; j <= 2; j++) {
                            int r = row + j;
                            int cell = r * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            // The falling bit stops reuse by a falling special pair.
                            cellMatchDirs[cell] |= 0x10;
                            if (turnAvailable) {
                                if (col + j < 8) {
                                    int n = cell + 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (col + j > 0) {
                                    int n = cell - 1;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                // Row above each cell of the falling three.
                                if (r > 0) {
                                    int n = (r - 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                                if (r < 10) {
                                    int n = (r + 1) * 9 + col + j;
                                    if (cellSymbol[n] >= 11 && cellSymbol[n] <= 14) {
                                        turnAvailable = false;
                                        if (cellSymbol[n] == 11)
                                            cellSymbol[n] = 14;
                                        else if (cellSymbol[n] == 12)
                                            cellSymbol[n] = 13;
                                        else if (cellSymbol[n] == 13)
                                            cellSymbol[n] = 11;
                                        else if (cellSymbol[n] == 14)
                                            cellSymbol[n] = 12;
                                    }
                                }
                            }
                            // Last block of layer flagging for lines.
                            if (col + j < 8 && blockers[cell + 1] > 0) {
                                blockerHit[cell + 1] = true;
                            }
                            if (col + j > 0 && blockers[cell - 1] > 0) {
                                blockerHit[cell - 1] = true;
                            }
                            if (r > 0 && blockers[(r - 1) * 9 + col + j] > 0) {
                                blockerHit[(r - 1) * 9 + col + j] = true;
                            }
                            if (r < 10 && blockers[(r + 1) * 9 + col + j] > 0) {
                                blockerHit[(r + 1) * 9 + col + j] = true;
                            }
                            if (!blockerHit[cell] && crates[cell] > 0) {
                                crateHit[cell] = true;
                            }
                            if (!blockerHit[cell] && !crateHit[cell] && cellCharge[cell] > 0) {
                                chargeHit[cell] = true;
                            }
                        }
                    }
                }

                // Pair of special symbols, horizontal
                if (col <= 7) {
                    // Special pair, horizontal: both cells must hold ids above 10 and have no
                    // letupCountdown running.
                    int matchLength = 0;
                    for (int j = 0; j <= 1; j++) {
                        // Example: base row 10, column 7 pairs cells 97 and 98.
                        int cell = base + j;
                        // A cell already in any horizontal line this pass ends the scan, so lines
                        // of ordinary symbols leave no cells for pairs.
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 2) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        // The test reads the base and the current cell, so with j = 0 it checks
                        // the base twice. Both cells must pass for matchLength to reach 2.
                        if (cellSymbol[base] > 10 && cellSymbol[cell] > 10
                            && letupCountdown[base] == 0.0F && letupCountdown[cell] == 0.0F) {
                            matchLength++;
                        }
                    }
                    // A pair earns no credits; markScoreTime only refreshes the payout timer. One
                    // of the two cells becomes symbol 15 with a merged beam count.
                    if (matchLength == 2) {
                        markScoreTime(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        // specialIndex 0 or 1 picks which cell of the pair becomes the 15.
                        int specialIndex = (int) LcgRandom.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = base + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                // second is the pair's other cell, and the merge reads both cells'
                                // symbols and beams before either changes. Example: a 15 with 4
                                // beams next to a 12 gives 5, and two 15s with 5 and 6 give 11,
                                // capped to maxBombBeams 9.
                                int second = base + 1;
                                if (cellSymbol[second] < 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = minBombBeams;
                                } else if (cellSymbol[second] < 15 && cellSymbol[base] == 15) {
                                    bombBeams[cell] = bombBeams[base] + 1;
                                } else if (cellSymbol[second] == 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = bombBeams[second] + 1;
                                } else {
                                    bombBeams[cell] = bombBeams[second] + bombBeams[base];
                                }
                                // The cap applies to every merge branch, including minBombBeams if
                                // that were ever above the cap.
                                if (bombBeams[cell] > maxBombBeams) {
                                    bombBeams[cell] = maxBombBeams;
                                }
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // The pair's horizontal bit stops another pair from reusing either
                            // cell to the right.
                            cellMatchDirs[cell] |= 2;
                        }
                    }
                }

                // Pair of special symbols, vertical
                if (row <= 9) {
                    // Special pair, vertical: bases in rows 0 to 9, with the second cell directly
                    // below. Base row 9, column 8 pairs cells 89 and 98.
                    int matchLength = 0;
                    for (int j = 0; j <= 1; j++) {
                        // With j = 1 the cell is one row down in the same column.
                        int cell = (row + j) * 9 + col;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 4) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        // Both cells need an id above 10 and no running letupCountdown.
                        if (cellSymbol[base] > 10 && cellSymbol[cell] > 10
                            && letupCountdown[base] == 0.0F && letupCountdown[cell] == 0.0F) {
                            matchLength++;
                        }
                    }
                    // Like the horizontal pair: no credits, a countdown on both cells and one new
                    // 15.
                    if (matchLength == 2) {
                        markScoreTime(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row + j) * 9 + col;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                // second is the cell below the base, read for the beam merge.
                                int second = (row + 1) * 9 + col;
                                if (cellSymbol[second] < 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = minBombBeams;
                                } else if (cellSymbol[second] < 15 && cellSymbol[base] == 15) {
                                    bombBeams[cell] = bombBeams[base] + 1;
                                } else if (cellSymbol[second] == 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = bombBeams[second] + 1;
                                } else {
                                    bombBeams[cell] = bombBeams[second] + bombBeams[base];
                                }
                                // The merged count never exceeds maxBombBeams.
                                if (bombBeams[cell] > maxBombBeams) {
                                    bombBeams[cell] = maxBombBeams;
                                }
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 4 keeps this pair's cells out of another vertical pair in this
                            // pass.
                            cellMatchDirs[cell] |= 4;
                        }
                    }
                }

                // Pair of special symbols, rising diagonal
                if (col <= 7 && row >= 1) {
                    // Special pair, rising: the second cell is one row up and one column right.
                    // Base row 1, column 7 pairs cells 16 and 8.
                    int matchLength = 0;
                    for (int j = 0; j <= 1; j++) {
                        // j = 1 steps one row up and one column right.
                        int cell = (row - j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 8) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        // The same id and countdown test as the other pairs.
                        if (cellSymbol[base] > 10 && cellSymbol[cell] > 10
                            && letupCountdown[base] == 0.0F && letupCountdown[cell] == 0.0F) {
                            matchLength++;
                        }
                    }
                    // One of the two cells becomes 15; the other clears to 0.
                    if (matchLength == 2) {
                        markScoreTime(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row - j) * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                // second is the cell up and to the right of the base.
                                int second = (row - 1) * 9 + col + 1;
                                if (cellSymbol[second] < 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = minBombBeams;
                                } else if (cellSymbol[second] < 15 && cellSymbol[base] == 15) {
                                    bombBeams[cell] = bombBeams[base] + 1;
                                } else if (cellSymbol[second] == 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = bombBeams[second] + 1;
                                } else {
                                    bombBeams[cell] = bombBeams[second] + bombBeams[base];
                                }
                                if (bombBeams[cell] > maxBombBeams) {
                                    bombBeams[cell] = maxBombBeams;
                                }
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 8 marks rising-diagonal use for both cells.
                            cellMatchDirs[cell] |= 8;
                        }
                    }
                }

                // Pair of special symbols, falling diagonal
                if (col <= 7 && row <= 9) {
                    // Special pair, falling: the second cell is one row down and one column right.
                    // Base row 9, column 7 pairs cells 88 and 98.
                    int matchLength = 0;
                    for (int j = 0; j <= 1; j++) {
                        // j = 1 steps one row down and one column right.
                        int cell = (row + j) * 9 + col + j;
                        if (!cellActive[cell] || blockers[cell] > 0 || (cellMatchDirs[cell] & 0x10) != 0) {
                            break;
                        }
                        if (cellSymbol[cell] == 0) {
                            break;
                        }
                        // Both cells must be specials with no letupCountdown running.
                        if (cellSymbol[base] > 10 && cellSymbol[cell] > 10
                            && letupCountdown[base] == 0.0F && letupCountdown[cell] == 0.0F) {
                            matchLength++;
                        }
                    }
                    // Last pattern checked for each base; a pair may form here even if its cells
                    // already paired in another direction.
                    if (matchLength == 2) {
                        markScoreTime(base);
                        matchFound = true;
                        kenakecikSound.play(0, 0);
                        int specialIndex = (int) LcgRandom.nextFloatScaled(2.0F);
                        for (int j = 0; j <= 1; j++) {
                            int cell = (row + j) * 9 + col + j;
                            boomCountdown[cell] = 9.0F;
                            if (specialIndex == j) {
                                cellNewSpecial[cell] = 15;
                                // second is the cell down and to the right of the base.
                                int second = (row + 1) * 9 + col + 1;
                                if (cellSymbol[second] < 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = minBombBeams;
                                } else if (cellSymbol[second] < 15 && cellSymbol[base] == 15) {
                                    bombBeams[cell] = bombBeams[base] + 1;
                                } else if (cellSymbol[second] == 15 && cellSymbol[base] < 15) {
                                    bombBeams[cell] = bombBeams[second] + 1;
                                } else {
                                    bombBeams[cell] = bombBeams[second] + bombBeams[base];
                                }
                                if (bombBeams[cell] > maxBombBeams) {
                                    bombBeams[cell] = maxBombBeams;
                                }
                            } else {
                                cellNewSpecial[cell] = 0;
                            }
                            // Bit 0x10 marks falling-diagonal use for both cells.
                            cellMatchDirs[cell] |= 0x10;
                        }
                    }
                }
            }
        }
    }


    /**
     * Consumes the three per-cell hit flags, blockerHit, chargeHit and crateHit. Each
     * flag is cleared as soon as it is seen, so one raised flag is handled exactly once. The cell
     * then loses one layer from blockers, cellCharge or crates, and particles or effects are
     * queued.
     */
    public static void applyLayerHits() {
        int cellIdx;

        // Only active cells are scanned; flags on inactive cells stay set until a board reset
        // clears them.
        for (cellIdx = 0; cellIdx <= 98; cellIdx++) {
            if (cellActive[cellIdx]) {
                if (blockerHit[cellIdx]) {
                    blockerHit[cellIdx] = false;
                    if (blockers[cellIdx] > 0) {
                        // The guard keeps blockers from going below 0.
                        blockers[cellIdx]--;
                    }

                    // The zero test comes after the guarded decrement. A flag raised on a cell
                    // whose blockers were already zero therefore takes this branch too, and in
                    // mode 2 it adds to goalProgress again.
                    if (blockers[cellIdx] == 0) {
                        // goalType decides which event feeds goalProgress: 1 is charge cleared, 2 is
                        // blockers cleared, 3 is crates cleared, and 4 to 6 are activations
                        // of groups 1 to 3.
                        if (goalType == 2) {
                            goalProgress++;
                        }

                        // configure's last argument is 1 for a cleared blocker and 0 for a
                        // remaining layer, and blockerEffects keeps the effects in cell order.
                        blockerEffects.addLast(new AnimationParams().configure(cellCenterX[cellIdx],
                                cellCenterY[cellIdx], 1));
                    } else {
                        blockerEffects.addLast(new AnimationParams().configure(cellCenterX[cellIdx],
                                cellCenterY[cellIdx], 0));
                    }
                }

                // Charge hits are handled after blocker hits within the same cell visit.
                if (chargeHit[cellIdx]) {
                    chargeHit[cellIdx] = false;
                    if (cellCharge[cellIdx] > 0) {
                        cellCharge[cellIdx]--;
                    }

                    // goalType 1 counts each cell whose charge runs out, once per cell.
                    if (cellCharge[cellIdx] == 0) {
                        if (goalType == 1) {
                            goalProgress++;
                        }

                        // Eleven sparks (0 to 10 inclusive) are offset from cellCenterX/cellCenterY
                        // by nextFloatInRange(-50, 50) on each axis and given a random angle. The
                        // third argument is 1.0 when the charge is used up and 0.4 while charge
                        // remains.
                        for (int spark = 0; spark <= 10; spark++) {
                            chargeSparks.addLast(new Spark().init(cellCenterX[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellCenterY[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 1.0F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    } else {
                        for (int spark = 0; spark <= 10; spark++) {
                            chargeSparks.addLast(new Spark().init(cellCenterX[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellCenterY[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 0.4F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    }

                    // Activation needs the charge at zero and a positive cellGroupId.
                    // startItemFlights zeroes cellGroupId once it has handled the cell, so a
                    // cell fires its group animation at most once until the group id is set again.
                    if (cellCharge[cellIdx] == 0 && cellGroupId[cellIdx] > 0) {
                        groupItemFreed[cellIdx] = true;
                    }
                }

                // Crate hits come last for each cell; in findMatches a crate flag blocks the
                // charge flag, so a cell seldom has both.
                if (crateHit[cellIdx]) {
                    crateHit[cellIdx] = false;
                    if (crates[cellIdx] > 0) {
                        crates[cellIdx]--;
                    }

                    if (crates[cellIdx] == 0) {
                        if (goalType == 3) {
                            goalProgress++;
                        }

                        for (int spark = 0; spark <= 10; spark++) {
                            crateSparks.addLast(new Spark().init(cellCenterX[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellCenterY[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 1.0F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    } else {
                        // The crate layer uses 0.5 for a remaining layer, where the charge layer
                        // uses 0.4.
                        for (int spark = 0; spark <= 10; spark++) {
                            crateSparks.addLast(new Spark().init(cellCenterX[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), cellCenterY[cellIdx] +
                                (int) LcgRandom.nextFloatInRange(-50.0F, 50.0F), 0.5F,
                                (int) LcgRandom.nextFloatScaled(360.0F)));
                        }
                    }
                }
            }
        }

        // startItemFlights runs last, so activations raised in this pass start their flights in
        // the same frame.
        startItemFlights();
    }

    /**
     * Turns each raised groupItemFreed flag into a clear animation. This is called from
     * applyLayerHits, so it sees activations from the same pass.
     */
    public static void startItemFlights() {
        // Scans all 99 cells, so any raised flag is handled, whichever pass raised it.
        int cellIdx = 0;

        for (; cellIdx <= 98; cellIdx++) {
            if (groupItemFreed[cellIdx]) {
                // Clearing the flag first means one activation gives exactly one flight.
                groupItemFreed[cellIdx] = false;
                // Every activated cell gets 30 ticks. Only a cell whose group matches goalType is
                // extended to 100 and counted.
                flightTicks[cellIdx] = 30;
                // flightX and flightY hold cellCenterX and cellCenterY shifted down by 50,
                // and the tier formulas below subtract them from fixed constants. For example,
                // with zoomLevel 2, cellCenterX 90 and cellCenterY 200: flightX is 40,
                // flightY is 150, flightStepX is (140 - 40) / 100 = 1.0 and flightStepY is
                // (380 - 150) / 100 = 2.3.
                flightX[cellIdx] = cellCenterX[cellIdx] - 50;
                flightY[cellIdx] = cellCenterY[cellIdx] - 50;
                flightAlpha[cellIdx] = 1.0F;
                // Groups 1, 2 and 3 count only under goalType 4, 5 and 6. Any other combination
                // keeps the 30-tick flight with no step set here.
                if (cellGroupId[cellIdx] == 1) {
                    if (goalType == 4) {
                        goalProgress++;
                        flightTicks[cellIdx] = 100;
                        // Only zoomLevel values 1 to 4 set the two floats. Any other value
                        // leaves flightStepX and flightStepY as they were, although the ticks
                        // are still raised to 100.
                        if (zoomLevel == 1) {
                            // Example for zoomLevel 1: cellCenterX 300 and cellCenterY 500 give
                            // flightX 250 and flightY 450, so the steps are (100 - 250) / 100 =
                            // -1.5 and (275 - 450) / 100 = -1.75.
                            flightStepX[cellIdx] = (100 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (275 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 2) {
                            flightStepX[cellIdx] = (140 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (380 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 3) {
                            flightStepX[cellIdx] = (183 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (475 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 4) {
                            flightStepX[cellIdx] = (218 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (580 - flightY[cellIdx]) / 100.0F;
                        }
                    }
                } else if (cellGroupId[cellIdx] == 2) {
                    // Group 2 counts under goalType 5, with the same targets per zoomLevel as
                    // group 1.
                    if (goalType == 5) {
                        goalProgress++;
                        flightTicks[cellIdx] = 100;
                        if (zoomLevel == 1) {
                            flightStepX[cellIdx] = (100 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (275 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 2) {
                            flightStepX[cellIdx] = (140 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (380 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 3) {
                            flightStepX[cellIdx] = (183 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (475 - flightY[cellIdx]) / 100.0F;
                        } else if (zoomLevel == 4) {
                            flightStepX[cellIdx] = (218 - flightX[cellIdx]) / 100.0F;
                            flightStepY[cellIdx] = (580 - flightY[cellIdx]) / 100.0F;
                        }
                    }
                } else if (cellGroupId[cellIdx] == 3 && goalType == 6) {
                    // Group 3 folds its goal test into the else-if, so a group-3 cell under
                    // another goal type just keeps its 30 ticks.
                    goalProgress++;
                    flightTicks[cellIdx] = 100;
                    if (zoomLevel == 1) {
                        flightStepX[cellIdx] = (100 - flightX[cellIdx]) / 100.0F;
                        flightStepY[cellIdx] = (275 - flightY[cellIdx]) / 100.0F;
                    } else if (zoomLevel == 2) {
                        flightStepX[cellIdx] = (140 - flightX[cellIdx]) / 100.0F;
                        flightStepY[cellIdx] = (380 - flightY[cellIdx]) / 100.0F;
                    } else if (zoomLevel == 3) {
                        flightStepX[cellIdx] = (183 - flightX[cellIdx]) / 100.0F;
                        flightStepY[cellIdx] = (475 - flightY[cellIdx]) / 100.0F;
                    } else if (zoomLevel == 4) {
                        flightStepX[cellIdx] = (218 - flightX[cellIdx]) / 100.0F;
                        flightStepY[cellIdx] = (580 - flightY[cellIdx]) / 100.0F;
                    }
                }
                // This plays for every activated cell, whether or not its group matched goalType.
                rewardSound.play(5, 0);
                // The group is kept in flightGroup before cellGroupId is cleared below.
                flightGroup[cellIdx] = cellGroupId[cellIdx];
                // Zeroing the group stops later charge hits from activating this cell again,
                // because applyLayerHits requires cellGroupId > 0.
                cellGroupId[cellIdx] = 0;
            }
        }
    }

    /**
     * Puts the game back into phase 2 with fresh stamps and clears one cell's animation and hit
     * state. It also clears the board-wide matchFound and lightningHit. The sound players are
     * assigned only in initGame, so initGame must have run first.
     */
    public static void resetCell(int cellIdx) {
        // Sounds and phase 2 are set first, so update starts spinning on the next frame; the
        // caller in update dims the other cells so this cell spins alone.
        scrollStartSound.play(1, 0);
        scrollSound.play(0, 1);
        phase = 2;
        phaseTicks = 0;
        lastMoveTime = GameClock.elapsedMillis();
        activityStamp = GameClock.elapsedMillis();
        activityFlag = false;
        cellMatchDirs[cellIdx] = 0;
        cellSevenMatch[cellIdx] = 0;
        blockerHit[cellIdx] = false;
        chargeHit[cellIdx] = false;
        crateHit[cellIdx] = false;
        fallingSymbol[cellIdx] = 0;
        fallHeight[cellIdx] = 0.0F;
        // 30 is the resting bounce value, so drawCell shows the cell still.
        bounceTicks[cellIdx] = 30;
        boomCountdown[cellIdx] = 0.0F;
        matchFound = false;
        lightningHit = false;
        // The symbol is re-picked only for an active, unlocked cell with no blockers, no crate
        // layer and cellSymbol below 11. Every other cell keeps its cellTargetSymbol.
        if (cellActive[cellIdx] && blockers[cellIdx] == 0 && crates[cellIdx] == 0 &&
            !cellLocked[cellIdx] && cellSymbol[cellIdx] < 11) {
            // pickSymbol with spin type 0 applies the current assistMode, so the assist rules
            // steer this re-spin's target.
            cellTargetSymbol[cellIdx] = pickSymbol(cellIdx, 0);
        }
    }

    public static void initGame() {
        // The board arrays: 99 cells per array, sprite sets by their highest index, and the
        // lists the board screen draws every frame.
        crates = new int[99];
        fallHeight = new float[99];
        bombBeams = new int[99];
        flightTicks = new int[99];
        beamCountdown = new int[99];
        flightGroup = new int[99];
        cellMatchDirs = new int[99];
        cellSymbol = new int[99];
        cellDimFlags = new boolean[99];
        beamSourceX = new int[99];
        beamSourceY = new int[99];
        lightningAngle = new int[99];
        boomCountdown = new float[99];
        bounceTicks = new int[99];
        crateHit = new boolean[99];
        groupItemFreed = new boolean[99];
        blockerHit = new boolean[99];
        cellLocked = new boolean[99];
        flightAlpha = new float[99];
        lightningFrame = new int[99];
        letupCountdown = new float[99];
        flightX = new int[99];
        flightY = new int[99];
        cellNewSpecial = new int[99];
        flightStepX = new float[99];
        cellCenterX = new int[99];
        cellCenterY = new int[99];
        cellTargetSymbol = new int[99];
        fallingSymbol = new int[99];
        cellActive = new boolean[99];
        cellCharge = new int[99];
        scrollOffset = new float[99];
        blockers = new int[99];
        chargeHit = new boolean[99];
        cellSevenMatch = new int[99];
        flightStepY = new float[99];
        cellNextSymbol = new int[99];
        cellGroupId = new int[99];
        cellFiring = new int[99];
        cellBonus = new int[99];
        // The sprite arrays are indexed by symbol id, 0 to 15.
        itemSprites = new ImageSprite[16];
        fastSprites = new ImageSprite[16];
        hiliteSprites = new ImageSprite[5];
        bgGreenSprites = new ImageSprite[4];
        // The background sets use indexes 1 to 3 only, and index 0 stays unset.
        bgBlueAnims = new IndexedSprite[4];
        bgPinkSprites = new ImageSprite[4];
        rewardSprites = new ImageSprite[5];
        lightningSprites = new ImageSprite[8];
        // pattern holds the 5x5 grid used by the layout helpers; the deco arrays hold the four
        // decorations startLevel draws.
        pattern = new int[25];
        decoX = new int[4];
        decoY = new int[4];
        decoAngle = new int[4];
        decoScale = new float[4];
        decoType = new int[4];
        // These lists collect the effects and sparks that applyLayerHits adds on each pass.
        blockerEffects = new AnimationParamsList().self();
        chargeSparks = new SparkList().self();
        crateSparks = new SparkList().self();
        // The board starts with no offer raised, no result, and zoomPending set because a new
        // board is built below.
        zoomPending = true;
        gameOver = false;
        offerRaised = false;
        objectiveReached = false;
        levelEnding = false;
        spinFrames = 50;
        // Fade step per frame of the clear animations, first lightning frame, bounce length in
        // frames, wait for a full board in ms, bomb counter start and cap, symbol-8 matches
        // per diamond.
        countdownStep = 1.0F;
        lightningStartFrame = 7.0F;
        bounceDuration = 32;
        fillWaitMs = 1000;
        // minBombBeams and maxBombBeams keep a symbol-15 beam count between 3 and 9: drawing lifts
        // lower values to 3, and pair merges cap at 9.
        minBombBeams = 3;
        maxBombBeams = 9;
        progressPerDiamond = 50;
        // Sound paths are set once here; resetCell, startSpin and update call play on these
        // players, so initGame has to come first.
        scrollSound = new SoundPlayer().setPath("scroll");
        scrollStartSound = new SoundPlayer().setPath("scrollstart");
        scrollEndSound = new SoundPlayer().setPath("scrollend");
        selectSound = new SoundPlayer().setPath("select1");
        selectFailSound = new SoundPlayer().setPath("selectfail");
        useDiamondSound = new SoundPlayer().setPath("SndUseDiamond.mp3");
        completedSound = new SoundPlayer().setPath("complited.mp3");
        completedSoundEs = new SoundPlayer().setPath("complited_sp.mp3");
        goldMinerSound = new SoundPlayer().setPath("goldMiner.mp3");
        goldMinerSoundEs = new SoundPlayer().setPath("goldMiner_sp.mp3");
        kenakecikSound = new SoundPlayer().setPath("kenakecik");
        kenasevenSound = new SoundPlayer().setPath("kenaseven");
        explodeSound = new SoundPlayer().setPath("ledak");
        zapSound = new SoundPlayer().setPath("ledakzap");
        // zapSound and bombZapSound are separate players loaded with the same file.
        bombZapSound = new SoundPlayer().setPath("ledakzap");
        rewardSound = new SoundPlayer().setPath("reward");
        goldMinerWinSound = new SoundPlayer().setPath("goldMinerWinMusic");
        gameOverSound = new SoundPlayer().setPath("gameover");
        levelBegunSound = new SoundPlayer().setPath("levelbegun");
        tintRed = 0;
        chainLength = 0;
        tintBlue = 55;
        bonusRoll = 0;
        phase = 0;
        // The starting balance is 10000 plus a truncated draw scaled to 50000, so it varies from
        // run to run; startLevel and generateLevel overwrite it later.
        credits = (int) LcgRandom.nextFloatScaled(50000.0F) + 10000;
        holdsUsed = 0;
        // holdLimit, goalType and goalTarget start from random draws, each plus a small base, so
        // none of them starts at 0.
        holdLimit = (int) LcgRandom.nextFloatScaled(5.0F) + 2;
        matchFound = false;
        lightningHit = false;
        goalType = (int) LcgRandom.nextFloatScaled(7.0F) + 1;
        goalProgress = 0;

        goalTarget = (int) LcgRandom.nextFloatScaled(3.0F) + 3;
        // A bet of 10 per open cell, times betMultiplier 1.
        betUnit = 10;
        betMultiplier = 1;
        // collectSymbolA to C are not assigned here; while they are 0, update counts these targets
        // as reached.
        collectTargetC = 3;
        collectCountC = 0;
        collectTargetB = 5;
        collectCountB = 0;
        collectTargetA = 7;
        collectCountA = 0;
        timeSprite = new ImageSprite().load("Time.png", 0.0F, 1.0F);

        // hilite_0 to hilite_4 fill all five slots.
        for (int idx = 0; idx <= 4; idx++) {
            hiliteSprites[idx] = new ImageSprite().load("hilite_" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        hilite777Sprite = new ImageSprite().load("hilite_777.png", 0.0F, 0.0F);
        bgTopSprite = new ImageSprite().load("bg_top.png", 0.0F, 0.0F);

        // itemSprites and fastSprites both need 16 slots, for indexes 0 to 15.
        for (int idx = 0; idx <= 15; idx++) {
            itemSprites[idx] = new ImageSprite().load("item_" + String.valueOf(idx) +
                ".png", 0.5F, 0.5F);
        }

        for (int idx = 0; idx <= 15; idx++) {
            fastSprites[idx] = new ImageSprite().load("fast_" + String.valueOf(idx) +
                ".png", 0.5F, 0.5F);
        }

        bgSprite = new ImageSprite().load("bg_0.png", 0.5F, 0.5F);
        bgAltSprite = new ImageSprite().load("bg_0a.png", 0.5F, 0.5F);
        bgGreenSprite = new ImageSprite().load("bg_g0.png", 0.0F, 0.0F);

        for (int idx = 1; idx <= 3; idx++) {
            bgGreenSprites[idx] = new ImageSprite().load("bg_g" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        bgBlueSprite = new ImageSprite().load("bg_b0.png", 0.0F, 0.0F);

        for (int idx = 1; idx <= 3; idx++) {
            bgBlueAnims[idx] = new IndexedSprite().load("bg_b" + String.valueOf(idx) +
                ".png", 3, 0.0F, 0.0F);
        }

        for (int idx = 1; idx <= 3; idx++) {
            bgPinkSprites[idx] = new ImageSprite().load("bg_p" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        // Indexes 1 to 4 are filled and slot 0 stays unset, so rewardSprites needs a length of at
        // least 5.
        for (int idx = 1; idx <= 4; idx++) {
            rewardSprites[idx] = new ImageSprite().load("reward_" + String.valueOf(idx) +
                ".png", 0.0F, 0.0F);
        }

        minus3Sprite = new ImageSprite().load("minus3.png", 0.5F, 0.5F);
        holdSprite = new ImageSprite().load("tahan.png", 0.5F, 0.5F);
        diamondSprite = new ImageSprite().load("diamond.png", 0.5F, 0.5F);
        plusSprite = new ImageSprite().load("plus.png", 0.5F, 0.5F);
        objectiveDoneSprite = new ImageSprite().load("objectiveDone.png", 0.5F, 0.5F);
        boomAnim = new IndexedSprite().load("boom.png", 10, 0.5F, 0.5F);
        letupAnim = new IndexedSprite().load("letup.png", 8, 0.5F, 0.5F);
        glowAnim = new IndexedSprite().load("nyala2.png", 4, 0.5F, 0.5F);
        spotSprite = new ImageSprite().load("spot.png", 0.5F, 0.8F);
        lightningSprites[0] = new ImageSprite().load("kilat1.png", 0.0F, 0.5F);
        lightningSprites[1] = new ImageSprite().load("kilat2.png", 0.0F, 0.5F);
        lightningSprites[2] = new ImageSprite().load("kilat3.png", 0.0F, 0.5F);
        lightningSprites[3] = new ImageSprite().load("kilat4.png", 0.0F, 0.5F);
        lightningSprites[4] = new ImageSprite().load("kilat5.png", 0.0F, 0.5F);
        lightningSprites[5] = new ImageSprite().load("kilat6.png", 0.0F, 0.5F);
        lightningSprites[6] = new ImageSprite().load("kilat7.png", 0.0F, 0.5F);
        lightningSprites[7] = new ImageSprite().load("kilat8.png", 0.0F, 0.5F);
        bgBlueCenteredSprite = new ImageSprite().load("bg_b0.png", 0.5F, 0.5F);
        sparkGelSprite = new ImageSprite().load("SparkGel.png", 0.5F, 0.5F);
        sparkPukatSprite = new ImageSprite().load("SparkPukat.png", 0.5F, 0.5F);
        // Board shape for the 9x11 grid: 1 to 3 cut an ever thinner border off, 4 keeps it whole
        int shape = (int) LcgRandom.nextFloatScaled(4.0F) + 1;

        // Every cell of the 9x11 grid is rolled in column-major order. The order matters because
        // all the draws share LcgRandom.
        for (int col = 0; col <= 8; col++) {
            for (int k = 0; k <= 10; k++) {
                // A roll below 8 of 10 makes the cell active, so about four cells in five are open
                // before the shape trims the border.
                if ((int) LcgRandom.nextFloatScaled(10.0F) < 8) {
                    cellActive[k * 9 + col] = true;
                } else {
                    cellActive[k * 9 + col] = false;
                }

                // Shape 1 keeps columns 3 to 5 and rows 3 to 7, at most 15 cells; shape 2 keeps
                // columns 2 to 6 and rows 2 to 8, at most 35; shape 3 keeps columns 1 to 7 and
                // rows 1 to 9, at most 63; shape 4 keeps all 99.
                if (shape == 1) {
                    if (col <= 2 || col >= 6) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 2 || k >= 8) {
                        cellActive[k * 9 + col] = false;
                    }
                } else if (shape == 2) {
                    if (col <= 1 || col >= 7) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 1 || k >= 9) {
                        cellActive[k * 9 + col] = false;
                    }
                } else if (shape == 3) {
                    if (col <= 0 || col >= 8) {
                        cellActive[k * 9 + col] = false;
                    }

                    if (k <= 0 || k >= 10) {
                        cellActive[k * 9 + col] = false;
                    }
                }

                // Charge, blockers and crates are rolled independently. When set, each is a
                // roll plus one, and applyLayerHits removes one per hit.
                if ((int) LcgRandom.nextFloatScaled(10.0F) < 5) {
                    cellCharge[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    cellCharge[k * 9 + col] = 0;
                }

                // Blockers and crates each appear on roughly three cells in ten, with 1 to 3
                // layers.
                if ((int) LcgRandom.nextFloatScaled(10.0F) < 3) {
                    blockers[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    blockers[k * 9 + col] = 0;
                }

                if ((int) LcgRandom.nextFloatScaled(10.0F) < 3) {
                    crates[k * 9 + col] = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
                } else {
                    crates[k * 9 + col] = 0;
                }

                // Cleared before the pick, so a cell carries minBombBeams only when its symbol
                // comes out as 15.
                bombBeams[k * 9 + col] = 0;
                beamCountdown[k * 9 + col] = 0;
                // Spin type 1 makes pickSymbol return a plain randomSymbol draw, ignoring
                // assistMode.
                cellSymbol[k * 9 + col] = pickSymbol(k * 9 + col, 1);

                if (cellSymbol[k * 9 + col] == 15) {
                    bombBeams[k * 9 + col] = minBombBeams;
                }

                scrollOffset[k * 9 + col] = 0.0F;
                // The queued symbol is a truncated draw scaled to 11 rather than a pickSymbol
                // call.
                cellNextSymbol[k * 9 + col] = (int) LcgRandom.nextFloatScaled(11.0F);
                cellMatchDirs[k * 9 + col] = 0;
                cellSevenMatch[k * 9 + col] = 0;
                blockerHit[k * 9 + col] = false;
                chargeHit[k * 9 + col] = false;
                crateHit[k * 9 + col] = false;
                // Every cell starts in group 1, so in mode 4 any cell whose charge reaches zero
                // counts toward goalProgress when it activates.
                cellGroupId[k * 9 + col] = 1;
                cellLocked[k * 9 + col] = false;
                cellDimFlags[k * 9 + col] = false;
                fallingSymbol[k * 9 + col] = 0;
                fallHeight[k * 9 + col] = 0.0F;
                // 30 is the resting value at which drawCell's bounce stops.
                bounceTicks[k * 9 + col] = 30;
                boomCountdown[k * 9 + col] = 0.0F;
            }
        }
        // The language is known by now, so the voice clips for it can be picked.
        selectVoiceSounds();
    }


    /**
     * Runs one frame of the board state machine: phase 0 checks goals and specials, 1 to 3 spin
     * and stop the symbols, 4 waits for a full board or fillWaitMs, 5 drops pieces, 6 plays out
     * clears and cascades, 7 waits for the tween. In phases 1 to 5 a cell takes part only if it is
     * active, has no blocker, crates is 0, and it is neither dimmed nor locked; phases 1 to 3
     * also skip ids 11 and up.
     */
    public static void update() {
        // Blink cycle: from 1.0 down to 0 in steps of 0.05, about 20 frames per cycle.
        blinkAlpha -= 0.05f;
        if (blinkAlpha < 0f) blinkAlpha = 1.0f;
        // Example: 50 pending credits scored 300 ms ago move one per frame. If credits are still
        // pending once 1000 ms have passed, the rest is added in one step.
        if (pendingCredits > 0) {
            // Within 1000 of lastScoreTime, one tick moves to credits each frame. After that, the
            // rest is added at once.
            if (GameClock.elapsedMillis() - lastScoreTime < 1000) {
                pendingCredits--;
                credits++;
            } else {
                credits += pendingCredits;
                pendingCredits = 0;
            }
        }
        // Phase 0 is the idle state between spins: it fires delayed specials, checks the goals and
        // raises the offers.
        if (phase == 0) {
            // After a short delay, turn special symbols (11..15) into pending effects
            if (firingRemaining && GameClock.elapsedMillis() - lastFiringTime > 3000) {
                // The scan runs column by column. Ids 11 to 14 are converted wherever they are; a
                // 15 is converted only while nothing has been converted yet in this scan, so at
                // most one bomb fires per scan and never after a lightning conversion earlier in
                // scan order.
                for (int col = 0; col <= 8; col++) {
                    for (int row = 0; row <= 10; row++) {
                        int i = row * 9 + col;
                        if (cellActive[i] && cellSymbol[i] > 10) {
                            if (cellSymbol[i] == 11) {
                                cellFiring[i] = 1;
                                specialsFiring = true;
                            }
                            if (cellSymbol[i] == 12) {
                                cellFiring[i] = 2;
                                specialsFiring = true;
                            }
                            if (cellSymbol[i] == 13) {
                                cellFiring[i] = 3;
                                specialsFiring = true;
                            }
                            if (cellSymbol[i] == 14) {
                                cellFiring[i] = 4;
                                specialsFiring = true;
                            }
                            if (!specialsFiring) {
                                if (cellSymbol[i] == 15) {
                                    cellFiring[i] = 5;
                                    specialsFiring = true;
                                }
                            } else {
                                // Each special visited after a conversion refreshes
                                // lastFiringTime, so the next scan waits another 3000 ms from this
                                // frame.
                                lastFiringTime = GameClock.elapsedMillis();
                            }
                        }
                    }
                }
                // Nothing was converted, so the scan stops until firingRemaining is set again.
                if (!specialsFiring) {
                    firingRemaining = false;
                }
            }
            // All ten listed layouts set the three shifts to 0, and any other boardLayout leaves
            // them unchanged.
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
            // Firing happens in the same frame as the conversion above, because specialsFiring is
            // still set.
            if (specialsFiring) {
                specialsFiring = false;
                for (int i = 0; i <= 98; i++) {
                    // Each counter fires once and is then cleared. Counters 1 to 4 set lightningAngle
                    // to 0, 90, 45 or -45. Counter 5 calls fireBomb instead.
                    if (cellFiring[i] != 0) {
                        // Lightning starts at frame lightningStartFrame, which initGame sets to 7.
                        if (cellFiring[i] == 1) {
                            lightningFrame[i] = (int)lightningStartFrame;
                            zapSound.play(4, 0);
                            lightningAngle[i] = 0;
                        } else if (cellFiring[i] == 2) {
                            lightningFrame[i] = (int)lightningStartFrame;
                            zapSound.play(4, 0);
                            lightningAngle[i] = 90;
                        } else if (cellFiring[i] == 3) {
                            lightningFrame[i] = (int)lightningStartFrame;
                            zapSound.play(4, 0);
                            lightningAngle[i] = 45;
                        } else if (cellFiring[i] == 4) {
                            lightningFrame[i] = (int)lightningStartFrame;
                            zapSound.play(4, 0);
                            lightningAngle[i] = -45;
                        } else if (cellFiring[i] == 5) {
                            // The bomb's beam marks land on other cells before bombZapSound plays.
                            fireBomb(i);
                            bombZapSound.play(4, 0);
                        }
                        cellFiring[i] = 0;
                    }
                }
            }
            // All goals met: main score plus each active symbol target
            boolean scoreReached = goalType == 7 ? credits >= goalTarget : goalProgress >= goalTarget;
            // A collect symbol of 0 means that target is unused and counts as met.
            boolean targetCReached = collectSymbolC == 0 || collectCountC >= collectTargetC;
            boolean targetBReached = collectSymbolB == 0 || collectCountB >= collectTargetB;
            boolean targetAReached = collectSymbolA == 0 || collectCountA >= collectTargetA;
            if (scoreReached && targetCReached && targetBReached && targetAReached) {
                // winLevel is called on every frame the goals hold; its levelWon check makes only
                // the first call count.
                winLevel();
            }
            if (goalType == 7) {
                // A value of -1 means the timer has not started. The offerRaised latch raises the
                // offer only once, and only after the remaining specials have fired; the menu sets
                // gameOver when the offer is declined. A won level raises neither offer: winLevel
                // clears timerStart, and levelWon marks the win.
                if (timerStart != -1 && GameClock.elapsedMillis() - timerStart > timeLimit && !offerRaised && !firingRemaining && !gameOver) {
                    GameConfig.outOfTimeDialogRequested = true;
                    offerRaised = true;
                }
            } else if (credits <= 0 && !offerRaised && !firingRemaining && !gameOver && !levelWon) {
                GameConfig.outOfCoinsDialogRequested = true;
                offerRaised = true;
            }
        } else if (phase == 1) {
            // Phase 1 counts phaseTicks once per frame through the i == 0 test, and eligible cells
            // scroll by half a row per frame.
            for (int i = 0; i <= 98; i++) {
                if (i == 0) {
                    phaseTicks++;
                }
                if (cellActive[i] && blockers[i] == 0 && (crates[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] < 11) {
                    scrollOffset[i] = scrollOffset[i] - 0.5f;
                    // Wrapping at 4.999 shifts the queued symbol in and draws a new queued one, so
                    // from 4.999 a cell changes symbol every 10 frames.
                    if (scrollOffset[i] < 0f) {
                        scrollOffset[i] = 4.999f;
                        cellSymbol[i] = cellNextSymbol[i];
                        cellNextSymbol[i] = pickSymbol(i, 1);
                    }
                }
            }
            // Phase 1 lasts 21 frames before phase 2.
            if (phaseTicks > 20.0f) {
                phaseTicks = 0;
                phase = 2;
            }
        } else if (phase == 2) {
            // Phase 2 counts the frame first and refreshes each eligible cell's queued symbol
            // every frame; drawCell shows it with the fast sprite set.
            phaseTicks++;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && crates[i] == 0 && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] < 11) {
                    cellNextSymbol[i] = pickSymbol(i, 1);
                }
            }
            // Phase 2 only refreshes the queued symbols and runs spinFrames + 1 frames.
            if (phaseTicks > spinFrames) {
                phaseTicks = 0;
                phase = 3;
                Audio.stopChannel(0);
                scrollEndSound.play(0, 0);
                // Eligible cells restart from 4.999, so phase 3 can scroll them to a stop.
                for (int i = 0; i <= 98; i++) {
                    if (cellActive[i] && blockers[i] == 0 && crates[i] == 0 && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] < 11) {
                        scrollOffset[i] = 4.999f;
                    }
                }
            }
        } else if (phase == 3) {
            // Phase 3 scrolls at 1.5 rows per frame and queues cellTargetSymbol on each wrap.
            for (int i = 0; i <= 98; i++) {
                if (i == 0) {
                    phaseTicks++;
                }
                if (cellActive[i] && blockers[i] == 0 && (crates[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] < 11) {
                    scrollOffset[i] = scrollOffset[i] - 1.5f;
                    if (scrollOffset[i] < 0f) {
                        scrollOffset[i] = 4.999f;
                        cellSymbol[i] = cellNextSymbol[i];
                        cellNextSymbol[i] = cellTargetSymbol[i];
                    }
                }
            }
            // From 4.999 the offsets run 3.499, 1.999 and 0.499, with a wrap on the fourth frame.
            // Over the seven frames of this phase each eligible cell wraps once, taking the queued
            // symbol as cellSymbol and queuing cellTargetSymbol.
            if (phaseTicks > 6.6666665f) {
                fillWaitStart = GameClock.elapsedMillis();
                phaseTicks = 0;
                phase = 4;
            }
        } else if (phase == 4) {
            // Phase 4: a board with no empty eligible cell starts the settle tween; otherwise the
            // empties wait up to fillWaitMs before the drop phase.
            boolean anyEmpty = false;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && (crates[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] == 0) {
                    anyEmpty = true;
                }
            }
            if (!anyEmpty) {
                phaseTicks = 0;
                // The tween's value runs from 30 down to 0, and phase 7 waits for it to reach 0.
                settleTween = new Tween().setup(6, 500);
                settleTween.setPingPong(false);
                settleTween.setEaseMode(1);
                settleTween.setRange(30, 0);
                settleTween.start();
                phase = 7;
            } else if (GameClock.elapsedMillis() - fillWaitStart > fillWaitMs) {
                phaseTicks = 0;
                phase = 5;
            }
        } else if (phase == 5) {
            // Phase 5 runs the drop on every frame while empties remain, then waits for the
            // bounces to finish.
            boolean anyEmpty = false;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && (crates[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && cellSymbol[i] == 0) {
                    anyEmpty = true;
                }
            }
            if (anyEmpty) {
                // Drop pieces into empty cells, column by column from the bottom up
                for (int col = 0; col <= 8; col++) {
                    // Scanning each column from the bottom means a cell emptied as a source is
                    // reached later in the same pass and refilled from higher up.
                    for (int row = 10; row >= 0; row--) {
                        int i = (row * 9) + col;
                        // A target only needs to be active, unblocked and empty; a source must
                        // also be free of crates, dim flags and holds.
                        if (cellActive[i] && blockers[i] == 0 && (cellSymbol[i] == 0)) {
                            // The search passes over ineligible cells, so pieces fall past gaps,
                            // crates and holds. Reaching -1 means no piece is left above, and a
                            // new one is made.
                            for (int src = row - 1; src >= -1; src--) {
                                if (src == -1) {
                                    // pickSymbol with spin type 0 applies assistMode, so refills
                                    // are where the assist rules take effect.
                                    cellSymbol[i] = pickSymbol(i, 0);
                                    // An id of 15 also takes the current minBombBeams as its item
                                    // type.
                                    if (cellSymbol[i] == 15) {
                                        bombBeams[i] = minBombBeams;
                                    }
                                    fallingSymbol[i] = cellSymbol[i];
                                    // New pieces get row - 300, for example -296 in row 4.
                                    // bounceTicks starts at a small random value, so pieces land
                                    // out of step.
                                    fallHeight[i] = row - 300.0f;
                                    bounceTicks[i] = (int)LcgRandom.nextFloatScaled(5.0f);
                                } else {
                                    int j = (src * 9) + col;
                                    if (cellActive[j] && blockers[j] == 0 && crates[j] == 0 && !cellDimFlags[j] && !cellLocked[j] && cellSymbol[j] != 0) {
                                        // Moved pieces start (row - src) * 100 above their new
                                        // row, so a fall from row 2 to row 5 starts at -300.
                                        cellSymbol[i] = cellSymbol[j];
                                        fallingSymbol[i] = cellSymbol[j];
                                        fallHeight[i] = (row - src) * -100;
                                        bounceTicks[i] = (int)LcgRandom.nextFloatScaled(5.0f);
                                        // The piece's countdowns, firing code, lightning state,
                                        // beam marks and beam count move with it.
                                        boomCountdown[i] = boomCountdown[j];
                                        cellNewSpecial[i] = cellNewSpecial[j];
                                        cellFiring[i] = cellFiring[j];
                                        lightningFrame[i] = lightningFrame[j];
                                        lightningAngle[i] = lightningAngle[j];
                                        letupCountdown[i] = letupCountdown[j];
                                        beamCountdown[i] = beamCountdown[j];
                                        beamSourceY[i] = beamSourceY[j];
                                        beamSourceX[i] = beamSourceX[j];
                                        bombBeams[i] = bombBeams[j];
                                        // The source is emptied and its state zeroed, so it
                                        // becomes a target when the scan reaches its row.
                                        cellSymbol[j] = 0;
                                        cellFiring[j] = 0;
                                        lightningFrame[j] = 0;
                                        lightningAngle[j] = 0;
                                        letupCountdown[j] = 0.0F;
                                        boomCountdown[j] = 0.0F;
                                        cellNewSpecial[j] = 0;
                                        beamCountdown[j] = 0;
                                        beamSourceY[j] = 0;
                                        beamSourceX[j] = 0;
                                        bombBeams[j] = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // full becomes true once drawCell has finished every bounce and cleared fallingSymbol.
            boolean full = true;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0 && (crates[i] == 0) && !cellDimFlags[i] && !cellLocked[i] && fallingSymbol[i] != 0) {
                    full = false;
                }
            }
            // Moves on when no eligible cell has a nonzero fallingSymbol, or once fillDelay, the frames
            // spent in this phase, passes 100.
            fillDelay++;
            // The match pass and the layer hits run once, on the frame this phase ends.
            if (full || fillDelay > 100) {
                fillDelay = 0;
                findMatches();
                applyLayerHits();
                phaseTicks = 0;
                phase = 6;
            }
        } else if (phase == 6) {
            // Phase 6: settled stays true only when no active, unblocked cell has a countdown
            // running.
            boolean settled = true;
            for (int i = 0; i <= 98; i++) {
                if (cellActive[i] && blockers[i] == 0) {
                    if (boomCountdown[i] > 0.0f) {
                        // With countdownStep 1.0 from initGame, 9 runs 8, 7 and so on down to 1.
                        // Since 1 lies below 2, the swap happens on the eighth frame, and the
                        // countdown reaches 0 on the ninth.
                        boomCountdown[i] = boomCountdown[i] - countdownStep;
                        // Fires when the value, after subtracting, lies strictly between 0 and
                        // twice countdownStep. With countdownStep 0.1, 0.25 becomes 0.15 and fires.
                        if (boomCountdown[i] > 0f && boomCountdown[i] < (countdownStep * 2.0f)) {
                            cellSymbol[i] = cellNewSpecial[i];
                            // A held cell that clears gives its hold back.
                            if (cellLocked[i]) {
                                holdsUsed--;
                                cellLocked[i] = false;
                            }
                        }
                        settled = false;
                    }
                    if (letupCountdown[i] > 0.0f) {
                        letupCountdown[i] = letupCountdown[i] - countdownStep;
                        if (letupCountdown[i] > 0.0f && letupCountdown[i] < (countdownStep * 2.0f)) {
                            // Each expiring letup adds one to every collect target whose symbol
                            // matches, capped at 99, and then empties the cell.
                            if (collectSymbolC == cellSymbol[i] && (collectCountC = collectCountC + 1) > 99) {
                                collectCountC = 99;
                            }
                            if (collectSymbolB == cellSymbol[i] && (collectCountB = collectCountB + 1) > 99) {
                                collectCountB = 99;
                            }
                            if (collectSymbolA == cellSymbol[i] && (collectCountA = collectCountA + 1) > 99) {
                                collectCountA = 99;
                            }
                            cellSymbol[i] = 0;
                            if (cellLocked[i]) {
                                holdsUsed--;
                                cellLocked[i] = false;
                            }
                        }
                        settled = false;
                    }
                }
            }
            // Settle order: a match refills first, then lightning, then a possible extra cascade,
            // and only after those phase 0.
            if (settled) {
                if (matchFound) {
                    // After a board change, per-cell animation state is reset and play goes back
                    // to phase 5 to refill. assistMode becomes -1 only when pick is 1, otherwise 0.
                    losingSpins = 0;
                    int pick = (int)LcgRandom.nextFloatScaled(2);
                    if (pick == 1) {
                        assistMode = -1;
                    } else {
                        assistMode = 0;
                    }
                    assistLevel = 0;
                    // Only the match state is cleared here; letupCountdown, cellFiring and the
                    // lightning state are left as they are.
                    for (int j = 0; j <= 98; j++) {
                        cellMatchDirs[j] = 0;
                        cellSevenMatch[j] = 0;
                        blockerHit[j] = false;
                        chargeHit[j] = false;
                        crateHit[j] = false;
                        fallingSymbol[j] = 0;
                        fallHeight[j] = 0.0f;
                        bounceTicks[j] = 30;
                        boomCountdown[j] = 0.0F;
                    }
                    matchFound = false;
                    // Phase 5 drops pieces into the cells this match emptied and then runs
                    // findMatches again, so cascades repeat until a settle finds no match.
                    phaseTicks = 0;
                    phase = 5;
                    return;
                }
                if (lightningHit) {
                    kenasevenSound.play(3, 0);
                    for (int i = 0; i <= 98; i++) {
                        cellMatchDirs[i] = 0;
                        cellSevenMatch[i] = 0;
                        blockerHit[i] = false;
                        chargeHit[i] = false;
                        crateHit[i] = false;
                        fallingSymbol[i] = 0;
                        fallHeight[i] = 0.0f;
                        bounceTicks[i] = 30;
                        letupCountdown[i] = 0.0f;
                    }

                    // Pending special codes fire here with the same angles as in phase 0, before
                    // the refill.
                    if (specialsFiring) {
                        specialsFiring = false;
                        for (int i = 0; i <= 98; i++) {
                            if (cellFiring[i] != 0) {
                                if (cellFiring[i] == 1) {
                                    lightningFrame[i] = (int)lightningStartFrame;
                                    zapSound.play(4, 0);
                                    lightningAngle[i] = 0;
                                } else if (cellFiring[i] == 2) {
                                    lightningFrame[i] = (int)lightningStartFrame;
                                    zapSound.play(4, 0);
                                    lightningAngle[i] = 90;
                                } else if (cellFiring[i] == 3) {
                                    lightningFrame[i] = (int)lightningStartFrame;
                                    zapSound.play(4, 0);
                                    lightningAngle[i] = 45;
                                } else if (cellFiring[i] == 4) {
                                    lightningFrame[i] = (int)lightningStartFrame;
                                    zapSound.play(4, 0);
                                    lightningAngle[i] = -45;
                                } else if (cellFiring[i] == 5) {
                                    fireBomb(i);
                                    bombZapSound.play(4, 0);
                                }
                                cellFiring[i] = 0;
                            }
                        }
                    }
                    lightningHit = false;
                    phaseTicks = 0;
                    phase = 5;
                    return;
                }

                phaseTicks = 0;
                // 50% chance of one extra cascade started from a random cell
                if (LcgRandom.nextFloat() < 0.5f && respinCount < 1) {
                    int sacrificeCell = -1;
                    // The first eligible cell in index order that wins its 10% draw is used, so
                    // low indexes are tried first. When none wins, play returns to phase 0.
                    for (int candidate = 0; candidate <= 98; candidate++) {
                        if (cellActive[candidate] && blockers[candidate] == 0 && (crates[candidate] == 0) && !cellLocked[candidate] && cellSymbol[candidate] < 11) {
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
                            if (cellActive[other] && blockers[other] == 0 && crates[other] == 0 && !cellLocked[other] && cellSymbol[other] < 11) {
                                // The chosen cell's own flag is set to false, so only it spins
                                // under resetCell's phase 2.
                                cellDimFlags[other] = other != sacrificeCell;
                            }
                        }
                        respinCount++;
                        return;
                    }
                }

                phase = 0;
                respinCount = 0;
                for (int i = 0; i <= 98; i++) {
                    cellDimFlags[i] = false;
                }
            }
        } else if (phase == 7 && ((int)settleTween.getScaledValue()) == 0) {
            phase = 5;
        }
    }

    /**
     * Expects 1000 "stars:lock" tokens joined by "|", the format serializeProgress writes. Fewer
     * tokens, or a token without ":", throws ArrayIndexOutOfBoundsException. Extra tokens are
     * ignored.
     */
    public static void loadProgress(String str) {
        // Example: "3:0|0:1|..." gives level 0 three stars and unlocked, and level 1 no stars and
        // locked.
        String[] tokens = Util.split(str, "|");
        for (int i = 0; i <= 999; i++) {
            String[] parts = Util.split(tokens[i], ":");
            levelStars[i] = AppHelper.parseIntSafe(parts[0].trim());
            levelLocked[i] = AppHelper.parseIntSafe(parts[1].trim());
        }
    }

    /**
     * Sends the board's coins flying from the centre of the given cell. Cells are 100 apart, plus
     * 50 to reach the centre. Row 2, col 3 gives x = boardOffsetX + 350 and y = boardOffsetY + 250.
     */
    public static void emitCoinsAt(int row, int col) {
        int x = GameConfig.boardOffsetX + 50 + (col * 100);
        int y = GameConfig.boardOffsetY + 50 + (row * 100);
        GameConfig.boardCoinEmitter.resetWithFrom(1000, 20, x, y);
    }

    /**
     * Writes "stars:lock" pairs joined by "|" with no trailing separator, so loadProgress can read
     * them back.
     */
    public static String serializeProgress() {
        // Right after resetProgress the string begins "0:0|0:1|0:1|...".
        String str = "";
        for (int i = 0; i <= 999; i++) {
            // The last pair gets no separator, so splitting on "|" yields exactly 1000 tokens.
            if (i != 999) {
                str = str + String.valueOf(levelStars[i]) + ":" + String.valueOf(levelLocked[i]) + "|";
            } else {
                str = str + String.valueOf(levelStars[i]) + ":" + String.valueOf(levelLocked[i]);
            }
        }

        return str;
    }

    /**
     * All 1000 levels get 0 stars and lock 1. Then index 0 and the blocks 100-104, 200-204,
     * 300-304 and 400-404 are set to lock 0.
     */
    public static void resetProgress() {
        // 21 entries end up unlocked: index 0 and five in each of the four blocks.
        for (int i = 0; i <= 999; i++) {
            levelLocked[i] = 1;
            levelStars[i] = 0;
        }

        levelLocked[0] = 0;
        for (int level = 100; level <= 104; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 200; level <= 204; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 300; level <= 304; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 400; level <= 404; level++) {
            levelLocked[level] = 0;
        }

    }

    /**
     * Sets the same four blocks to lock 0 as resetProgress. Index 0, the other entries and all
     * stars are left unchanged.
     */
    public static void unlockLevelBlocks() {
        // Calling this on saved progress only adds unlocks; nothing is locked and no stars change.
        for (int level = 100; level <= 104; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 200; level <= 204; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 300; level <= 304; level++) {
            levelLocked[level] = 0;
        }

        for (int level = 400; level <= 404; level++) {
            levelLocked[level] = 0;
        }

    }


    // Mode 1..3 replaces the set flags of each 3-bit group (bits 1-3, 4-6, 7-9) with a single flag of that group.
    public static int alignBitField(int code, int mode) {
        // Mode 0 and any mode outside 1..3 return the code unchanged. Bit 0 and bits 10 and up are never
        // touched, so only the three groups change.
        if (mode != 0) {
            // Mode 1 keeps 2 in the first group, 128 in the last and 16 in the middle, which
            // placePattern reads as charge 1, crate 1 and blocker 1. Example: 4 + 64 + 512 = 580
            // becomes 2 + 16 + 128 = 146.
            if (mode == 1) {
                // A group with no flag set stays empty; only a group that held some flag gets one
                // back.
                if ((code & 14) != 0) {
                    if ((code & 2) != 0) {
                        code -= 2;
                    }
                    if ((code & 4) != 0) {
                        code -= 4;
                    }
                    if ((code & 8) != 0) {
                        code -= 8;
                    }
                    // After all three flags are removed, adding one leaves exactly one flag in the
                    // group, whatever combination it held.
                    code += 2;
                }
                if ((code & 896) != 0) {
                    if ((code & 128) != 0) {
                        code -= 128;
                    }
                    if ((code & 256) != 0) {
                        code -= 256;
                    }
                    if ((code & 512) != 0) {
                        code -= 512;
                    }
                    code += 128;
                }
                if ((code & 112) != 0) {
                    if ((code & 16) != 0) {
                        code -= 16;
                    }
                    if ((code & 32) != 0) {
                        code -= 32;
                    }
                    if ((code & 64) != 0) {
                        code -= 64;
                    }
                    code += 16;
                }
            } else if (mode == 2) {
                // Mode 2 gives charge 2 (4), crate 1 (128) and blocker 2 (32). Example: 2 + 16 +
                // 256 = 274 becomes 4 + 32 + 128 = 164.
                if ((code & 14) != 0) {
                    if ((code & 2) != 0) {
                        code -= 2;
                    }
                    if ((code & 4) != 0) {
                        code -= 4;
                    }
                    if ((code & 8) != 0) {
                        code -= 8;
                    }
                    code += 4;
                }
                if ((code & 896) != 0) {
                    if ((code & 128) != 0) {
                        code -= 128;
                    }
                    if ((code & 256) != 0) {
                        code -= 256;
                    }
                    if ((code & 512) != 0) {
                        code -= 512;
                    }
                    code += 128;
                }
                if ((code & 112) != 0) {
                    if ((code & 16) != 0) {
                        code -= 16;
                    }
                    if ((code & 32) != 0) {
                        code -= 32;
                    }
                    if ((code & 64) != 0) {
                        code -= 64;
                    }
                    code += 32;
                }
            } else if (mode == 3) {
                // Mode 3 gives charge 3 (8), crate 2 (256) and blocker 3 (64). Example: 2 + 128 =
                // 130 becomes 8 + 256 = 264.
                if ((code & 14) != 0) {
                    if ((code & 2) != 0) {
                        code -= 2;
                    }
                    if ((code & 4) != 0) {
                        code -= 4;
                    }
                    if ((code & 8) != 0) {
                        code -= 8;
                    }
                    code += 8;
                }
                if ((code & 896) != 0) {
                    if ((code & 128) != 0) {
                        code -= 128;
                    }
                    if ((code & 256) != 0) {
                        code -= 256;
                    }
                    if ((code & 512) != 0) {
                        code -= 512;
                    }
                    code += 256;
                }
                if ((code & 112) != 0) {
                    if ((code & 16) != 0) {
                        code -= 16;
                    }
                    if ((code & 32) != 0) {
                        code -= 32;
                    }
                    if ((code & 64) != 0) {
                        code -= 64;
                    }
                    code += 64;
                }
            }
        }
        return code;
    }

    // Fills every "1" cell of a random layout with a packed selection depending on the mode, then places it.
    public static void placeCluster(int mode, int dx, int dy, int band) {
        int bonusIndex;
        int altBonusIndex;
        // About two draws in five give the cluster a group bonus: a truncated roll of 6 to 9 of 10
        // picks one, otherwise both indexes stay 0 and packCellCode adds no group bit.
        if ((int) LcgRandom.nextFloatScaled(10.0F) > 5) {
            int roll = (int) LcgRandom.nextFloatScaled(10.0F);
            // bonusIndex 1 to 3 always adds its group bit, 11 to 13 with a 5-in-9 chance and 21 to
            // 23 with a 2-in-9 chance. A roll of 0 to 2 picks the sure kind, 3 to 8 the likely
            // kind and 9 the rare kind.
            if (roll < 3) {
                bonusIndex = (int) LcgRandom.nextFloatScaled(3.0F) + 1;
            } else if (roll >= 3 && roll <= 8) {
                bonusIndex = (int) LcgRandom.nextFloatScaled(3.0F) + 11;
            } else {
                bonusIndex = (int) LcgRandom.nextFloatScaled(3.0F) + 21;
            }
            // altBonusIndex is always of the rare 21 to 23 kind.
            altBonusIndex = (int) LcgRandom.nextFloatScaled(3.0F) + 21;
        } else {
            bonusIndex = 0;
            altBonusIndex = 0;
        }
        // The chosen layout is rewritten cell by cell: every "1" becomes a packed code, and every
        // other value passes through unchanged.
        String[] rows = Util.split(pickRandomLayout(), "|");
        String str = "";
        // The guard skips an empty row list; the loops then walk rows and cells and stop at each
        // last index.
        if (Util.lengthOf(rows) - 1 >= 0) {
            int row = 0;
            while (true) {
                String[] cells = Util.split(rows[row], ",");
                if (Util.lengthOf(cells) - 1 >= 0) {
                    int col = 0;
                    while (true) {
                        if (cells[col].compareTo("1") == 0) {
                            // A float above 7 of 10, about three in ten per cell, switches
                            // bonusIndex to the alternate, and the switch holds for the rest of
                            // this cluster.
                            if (bonusIndex != 0 && LcgRandom.nextFloatScaled(10.0F) > 7.0F) {
                                bonusIndex = altBonusIndex;
                            }
                            // Every offset is relative to band. The random terms are drawn per cell,
                            // so cells under the same mode can differ. Example: band = 2 in mode 15
                            // packs (8, 8, 8, bonusIndex).
                            if (mode == 0) {
                                // Mode 0 sets only charge, with code band + 1. With band 10 that
                                // is code 11, so each cell has a 5-in-9 chance of charge 1 (value
                                // 3) and otherwise gets the bare value 1.
                                cells[col] = String.valueOf(packCellCode(band + 1, 0, 0, bonusIndex));
                            } else if (mode == 1) {
                                // Mode 1 gives charge and blocker the same base code.
                                int base = band + 1;
                                cells[col] = String.valueOf(packCellCode(base, 0, base, bonusIndex));
                            } else if (mode == 2) {
                                int base = band + 1;
                                cells[col] = String.valueOf(packCellCode((int) LcgRandom.nextFloatScaled(3.0F) + base, 0, base, bonusIndex));
                            } else if (mode == 3) {
                                cells[col] = String.valueOf(packCellCode(band + 3 + (int) LcgRandom.nextFloatScaled(3.0F), 0,
                                        band + 1 + (int) LcgRandom.nextFloatScaled(3.0F), bonusIndex));
                            } else if (mode == 4) {
                                // Mode 4 gives charge code band + 6, which packCellCode treats as
                                // its 16 or 26 kind, a chance of charge 3.
                                cells[col] = String.valueOf(packCellCode(band + 6, 0, 0, bonusIndex));
                            } else if (mode == 5) {
                                // Mode 5 adds a crate code band + 1 to a random charge code.
                                cells[col] = String.valueOf(packCellCode(band + 3 + (int) LcgRandom.nextFloatScaled(3.0F), band + 1, 0, bonusIndex));
                            } else if (mode == 6) {
                                cells[col] = String.valueOf(packCellCode(band + 3 + (int) LcgRandom.nextFloatScaled(3.0F),
                                        band + 1 + (int) LcgRandom.nextFloatScaled(3.0F), 0, bonusIndex));
                            } else if (mode == 7) {
                                // Mode 7 sets a blocker only, with code band + 6.
                                cells[col] = String.valueOf(packCellCode(0, 0, band + 6, bonusIndex));
                            } else if (mode == 8) {
                                // Modes 8 and 9 combine all three layers, with different random
                                // offsets.
                                int first = band + 3 + (int) LcgRandom.nextFloatScaled(3.0F);
                                int base = band + 1;
                                cells[col] = String.valueOf(packCellCode(first, base, (int) LcgRandom.nextFloatScaled(3.0F) + base, bonusIndex));
                            } else if (mode == 9) {
                                int first = band + 3 + (int) LcgRandom.nextFloatScaled(3.0F);
                                int base = band + 1;
                                cells[col] = String.valueOf(packCellCode(first, (int) LcgRandom.nextFloatScaled(3.0F) + base,
                                        base + (int) LcgRandom.nextFloatScaled(3.0F), bonusIndex));
                            } else if (mode == 10) {
                                // Mode 10 sets crate and blocker with no charge.
                                cells[col] = String.valueOf(packCellCode(0, band + 3 + (int) LcgRandom.nextFloatScaled(3.0F), band + 1, bonusIndex));
                            } else if (mode == 11) {
                                // Mode 11 sets a crate only, with code band + 5.
                                cells[col] = String.valueOf(packCellCode(0, band + 5, 0, bonusIndex));
                            } else if (mode == 12) {
                                int base = band + 3;
                                cells[col] = String.valueOf(packCellCode(band + 1, (int) LcgRandom.nextFloatScaled(3.0F) + base,
                                        base + (int) LcgRandom.nextFloatScaled(3.0F), bonusIndex));
                            } else if (mode == 13) {
                                int base = band + 3;
                                cells[col] = String.valueOf(packCellCode((int) LcgRandom.nextFloatScaled(3.0F) + base,
                                        (int) LcgRandom.nextFloatScaled(3.0F) + base, base + (int) LcgRandom.nextFloatScaled(3.0F), bonusIndex));
                            } else if (mode == 14) {
                                int base = band + 5;
                                cells[col] = String.valueOf(packCellCode(base, band + 3 + (int) LcgRandom.nextFloatScaled(3.0F), base, bonusIndex));
                            } else if (mode == 15) {
                                // Mode 15 sets all three layers at band + 6, each at its highest
                                // level when its draw succeeds.
                                int base = band + 6;
                                cells[col] = String.valueOf(packCellCode(base, base, base, bonusIndex));
                            }
                        }
                        // Cells are rejoined with commas and rows with "|", in the same shape they
                        // came in.
                        if (col == Util.lengthOf(cells) - 1) {
                            str = str + cells[col];
                        } else {
                            str = str + cells[col] + ",";
                        }
                        if (col == Util.lengthOf(cells) - 1) {
                            break;
                        } else {
                            col++;
                        }
                    }
                }
                if (row == Util.lengthOf(rows) - 1) {
                    break;
                }
                str = str + "|";
                row++;
            }
        }
        // The rotation and the mirroring are drawn independently, so none, either or both may apply
        // before placement.
        if ((int) LcgRandom.nextFloatScaled(10.0F) < 5) {
            // rotatePattern and mirrorPattern return a full 5x5 string, so from here on str always
            // has five rows of five.
            str = rotatePattern(str, (int) LcgRandom.nextFloatScaled(2.0F));
        }
        if ((int) LcgRandom.nextFloatScaled(10.0F) < 5) {
            str = mirrorPattern(str, (int) LcgRandom.nextFloatScaled(3.0F) + 1);
        }
        // When the truncated roll is above 5, an extra mirrored copy is placed first: 6 or 7
        // mirrors it left-right, 8 top-bottom, and 9 both ways.
        int copyRoll = (int) LcgRandom.nextFloatScaled(10.0F);
        if (copyRoll > 5) {
            if (copyRoll == 7 || copyRoll == 6) {
                // placePattern with false keeps existing layers under the new cells, so where the
                // copy and the grid overlap, the later placement's set bits overwrite the layers.
                placePattern(mirrorPattern(str, 1), dx, dy, false);
            } else if (copyRoll == 8) {
                placePattern(mirrorPattern(str, 2), dx, dy, false);
            } else {
                placePattern(mirrorPattern(str, 3), dx, dy, false);
            }
        }
        // The grid itself is always placed, and it is placed after any mirrored copy.
        placePattern(str, dx, dy, false);
    }


    // Packs four selection codes into one value. Codes 1-7 always contribute;
    // codes 11-17 contribute with a 5-in-9 chance and codes 21-27 with a 2-in-9 chance.
    public static int packCellCode(int s1, int s2, int s3, int s4) {
        // first selection: low value 1, 3, 5 or 9
        int s1sym;
        // Every s1 result has bit 0 set, so the packed value is never 0 and placePattern treats
        // the cell as present. Bits 1 to 3 (values 3, 5 and 9) become charge 1, 2 or 3 there.
        switch (s1) {
            case 1: s1sym = 3; break;
            case 2:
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
            default: s1sym = 1; break;
        }
        int packed = s1sym;

        // second selection: adds 128, 256, 512 or nothing
        int s2bits;
        // s2 picks a crate level: 128, 256 and 512 become crates 1, 2 and 3 in placePattern.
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
            default: s2bits = 0; break;
        }
        packed += s2bits;

        // third selection: adds 16, 32, 64 or nothing
        int s3bits;
        // s3 picks a blocker level: 16, 32 and 64 become blockers 1, 2 and 3 in placePattern.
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
        // s4 picks a group: 2048, 4096 and 8192 become cellGroupId 1, 2 and 3 in placePattern. The
        // chance cases return at once when their draw fails, which skips the charge rule below.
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
                // Case 7 draws twice. A first draw below 5 of 15 gives 2048, about one in three;
                // otherwise a second, independent draw of 10 or more gives 4096, so 4096 has about
                // 2 in 9 and 8192 about 4 in 9.
                if (LcgRandom.nextFloatScaled(15f) < 5f) { s4bits = 2048;
                } else if (LcgRandom.nextFloatScaled(15f) >= 10f) { s4bits = 4096; } else { s4bits = 8192; }
                break;
            case 11:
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
            default: return packed;
        }
        int withS4 = packed + s4bits;
        // a first-selection value of 1 (bits 1-3 clear) is raised to 3 once the fourth selection adds its bits
        if ((withS4 & 0xe) == 0) {
            return withS4 + 2;
        }
        return withS4;
    }

    // Counts (or sums) the cells of the 11x9 board that match the given mode.
    public static int countCellsByMode(int mode) {
        // Modes other than 0 count every cell that has the layer, active or not, and an unknown
        // mode returns 0. Example: two cells with charge 3 and 1 give 4 in mode 1 and 2 in mode
        // 11.
        int count = 0;
        for (int row = 0; row <= 10; row++) {
            for (int col = 0; col <= 8; col++) {
                int idx = row * 9 + col;
                int n;
                if (mode == 0) {   // active cells
                    if (cellActive[idx]) n = 1; else continue;
                } else if (mode == 1) {   // sum of charges
                    if (cellCharge[idx] != 0) { n = cellCharge[idx]; } else continue;
                } else if (mode == 11) {  // cells with a charge
                    if (cellCharge[idx] != 0) n = 1; else continue;
                } else if (mode == 2) {   // sum of crates
                    if (crates[idx] != 0) { n = crates[idx]; } else continue;
                } else if (mode == 12) {  // cells with a crate
                    if (crates[idx] != 0) n = 1; else continue;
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
                    continue;
                }
                count += n;
            }
        }
        return count;
    }


    /**
     * Rebuilds the board and its goals for the given level. It clears every cell and places pieces
     * by clusters or by lines. It then picks the goal kind and amount, the payout values, up to
     * three distinct collect symbols with their counts, and the hold count.
     */
    public static void generateLevel(int level) {
        // These are the defaults for a timed level. The payout and goal steps below replace
        // credits, goalType and goalTarget, and holdLimit is set again from the open-cell count.
        minus3Cell = -1;
        credits = 10000;
        startCredits = 10000;
        holdLimit = 5;
        goalType = 7;
        goalTarget = 15000;
        // When called from startLevel, this draw follows the level seed and the decorations, so it
        // repeats for each level.
        assistVariant = (int) LcgRandom.nextFloatScaled(2.0F);

        // Reset every cell of the board
        for (int cell = 0; cell <= 98; cell++) {
            cellNextSymbol[cell] = 0;
            cellTargetSymbol[cell] = 0;
            cellMatchDirs[cell] = 0;
            cellSevenMatch[cell] = 0;
            cellFiring[cell] = 0;
            lightningFrame[cell] = 0;
            fallingSymbol[cell] = 0;
            fallHeight[cell] = 0.0F;
            bounceTicks[cell] = 0;
            boomCountdown[cell] = 0.0F;
            cellNewSpecial[cell] = 0;
            blockerHit[cell] = false;
            chargeHit[cell] = false;
            crateHit[cell] = false;
            groupItemFreed[cell] = false;
            beamSourceX[cell] = 0;
            beamSourceY[cell] = 0;
            cellCenterX[cell] = 0;
            cellCenterY[cell] = 0;
            flightStepX[cell] = 0.0F;
            flightStepY[cell] = 0.0F;
            flightAlpha[cell] = 0.0F;
            flightX[cell] = 0;
            flightY[cell] = 0;
            flightTicks[cell] = 0;
            letupCountdown[cell] = 0.0F;
            bombBeams[cell] = 0;
            beamCountdown[cell] = 0;
            flightGroup[cell] = 0;
            lightningAngle[cell] = 0;
            cellActive[cell] = false;
            cellLocked[cell] = false;
            cellDimFlags[cell] = false;
            cellSymbol[cell] = 0;
            cellCharge[cell] = 0;
            blockers[cell] = 0;
            crates[cell] = 0;
            cellGroupId[cell] = 0;
        }

        // Piece and cell ranges grow with every hundred levels
        float levelF = level;
        // Example: level 50 is tier 0 with t 0.5, giving cellMin 12, cellMax 22, pieceMin 1 and
        // pieceMax 2; level 950 gives 35, 50, 11 and 14. Tier 10 and above, such as level 1000,
        // leaves all four at 0.
        int tier = level / 100;
        int targetA = 1;
        int pieceMin;
        int cellMin;
        int pieceMax;
        int cellMax;
        // pieceMin and pieceMax bound the placeCluster mode, which sets how many layers a cluster
        // carries; cellMin and cellMax bound how many active cells the board should reach.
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
            cellMax = 0;
            pieceMax = 0;
            cellMin = 0;
            pieceMin = 0;
        }

        // Levels that are multiples of 8, level 0 included, use mirrored pairs instead of the
        // cluster loop.
        if (level % 8 != 0) {
            // extraCount becomes the n of placeExtraPattern: 0 below level 10, then a draw of up
            // to 1, 2 or 3 as the level rises.
            int extraCount = level < 10 ? 0
                    : (int) (level >= 10 && level < 50 ? LcgRandom.nextFloatScaled(2.0F)
                            : level >= 50 && level < 100 ? LcgRandom.nextFloatScaled(3.0F)
                                    : LcgRandom.nextFloatScaled(4.0F));
            // The target comes from the tier's cell range; for level 50 it lies between 12 and 22.
            int targetCells = randomRange(cellMin, cellMax);
            // Whole passes repeat until countCellsByMode(0) reaches targetCells. This is the only way
            // the loop ends.
            do {
                int spread;
                // band for placeCluster is 10 on multiples of 3 and 20 otherwise, which decides
                // whether packCellCode uses its 5-in-9 or its 2-in-9 cases.
                if (level % 3 == 0) {
                    spread = 10;
                } else {
                    spread = 20;
                }
                // Even levels place a whole pass of clusters before checking the count: the
                // centre, then ring offsets unlocked by cellMax above 15, 20, 25, 30 and 40.
                if (level % 2 == 0) {
                    // Offsets shift the 5x5 stamp. (0, 0) covers columns 2 to 6 and rows 3 to 7,
                    // and (0, -1) covers the same columns one row higher.
                    placeCluster(randomRange(pieceMin, pieceMax), 0, 0, spread);
                    if (cellMax > 15) {
                        if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                            placeCluster(randomRange(pieceMin, pieceMax), 0, -1, spread);
                            placeCluster(randomRange(pieceMin, pieceMax), 0, 1, spread);
                        } else {
                            placeCluster(randomRange(pieceMin, pieceMax), -1, 0, spread);
                            placeCluster(randomRange(pieceMin, pieceMax), 1, 0, spread);
                        }
                    }
                    if (cellMax > 20) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -1, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 1, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), -1, 0, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), 1, 0, spread);
                    }
                    if (cellMax > 25) {
                        if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                            placeCluster(randomRange(pieceMin, pieceMax), -2, 0, spread);
                            placeCluster(randomRange(pieceMin, pieceMax), 2, 0, spread);
                        } else {
                            placeCluster(randomRange(pieceMin, pieceMax), 0, -2, spread);
                            placeCluster(randomRange(pieceMin, pieceMax), 0, 2, spread);
                        }
                    }
                    if (cellMax > 30) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -2, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 2, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), -2, 0, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), 2, 0, spread);
                    }
                    if (cellMax > 40) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -3, spread);
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 3, spread);
                    }
                } else {
                    // Odd levels stop as soon as enough cells are placed
                    placeCluster(randomRange(pieceMin, pieceMax), 0, 0, spread);
                    // Odd levels try the outer offsets first and check the count after every
                    // cluster, so larger boards may stop before the inner ring is placed.
                    if (cellMax > 40) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -3, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 3, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                    }
                    if (cellMax > 30) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -2, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 2, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), -2, 0, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), 2, 0, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                    }
                    if (cellMax > 25) {
                        if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                            placeCluster(randomRange(pieceMin, pieceMax), -2, 0, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomRange(pieceMin, pieceMax), 2, 0, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                        } else {
                            placeCluster(randomRange(pieceMin, pieceMax), 0, -2, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomRange(pieceMin, pieceMax), 0, 2, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                        }
                    }
                    if (cellMax > 15) {
                        if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                            placeCluster(randomRange(pieceMin, pieceMax), 0, -1, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomRange(pieceMin, pieceMax), 0, 1, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                        } else {
                            placeCluster(randomRange(pieceMin, pieceMax), -1, 0, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                            placeCluster(randomRange(pieceMin, pieceMax), 1, 0, spread);
                            if (countCellsByMode(0) >= targetCells) {
                                break;
                            }
                        }
                    }
                    if (cellMax > 20) {
                        placeCluster(randomRange(pieceMin, pieceMax), 0, -1, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), 0, 1, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), -1, 0, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                        placeCluster(randomRange(pieceMin, pieceMax), 1, 0, spread);
                        if (countCellsByMode(0) >= targetCells) {
                            break;
                        }
                    }
                }
            } while (countCellsByMode(0) < targetCells);
            // The tweak layout is stamped last with clearLayers true, so it can overwrite layers
            // the clusters left.
            placeExtraPattern(extraCount, false);
        } else {
            // Two pairs are always placed; each cellMax threshold adds one sure pair and one that
            // is placed half the time.
            placeMirroredPair(true);
            placeMirroredPair(true);
            if (cellMax > 15) {
                placeMirroredPair(true);
                placeMirroredPair(false);
            }
            if (cellMax > 20) {
                placeMirroredPair(true);
                placeMirroredPair(false);
            }
            if (cellMax > 25) {
                placeMirroredPair(true);
                placeMirroredPair(false);
            }
            if (cellMax > 30) {
                placeMirroredPair(true);
                placeMirroredPair(false);
            }
            if (cellMax > 40) {
                placeMirroredPair(true);
                placeMirroredPair(false);
            }
        }

        // Count what the generated board contains
        int crateCount = 0;
        // Only active cells are counted, and the group counts include only cells that also carry
        // charge.
        int openCells = 0;
        int blockerCount = 0;
        int chargeCount = 0;
        int chargeSum = 0;
        int group1Count = 0;
        int group2Count = 0;
        int group3Count = 0;
        int blockerSum = 0;
        int crateSum = 0;
        for (int cell = 0; cell <= 98; cell++) {
            if (cellActive[cell]) {
                int charge = cellCharge[cell];
                if (charge != 0) {
                    chargeCount++;
                    chargeSum += charge;
                    int group = cellGroupId[cell];
                    if (group == 1) {
                        group1Count++;
                    }
                    if (group == 2) {
                        group2Count++;
                    }
                    if (group == 3) {
                        group3Count++;
                    }
                }
                // A cell counts as open only if it has no blocker. Cells with a crate or charge
                // still count as open.
                int blocker = blockers[cell];
                if (blocker != 0) {
                    blockerCount++;
                    blockerSum += blocker;
                } else {
                    openCells++;
                }
                int crate = crates[cell];
                if (crate != 0) {
                    crateCount++;
                    crateSum += crate;
                }
            }
        }

        // Choose the goal kind and amount
        boolean goalChosen;
        // Each goal check may overwrite the one before it, so charge beats blocker and blocker beats crate
        // when their rolls all come up 0. goalChosen only records that at least one of them fired.
        if (crateCount > 3 && (int) LcgRandom.nextFloatScaled(2.0F) == 0) {
            goalType = 3;
            goalTarget = crateCount;
            goalChosen = true;
        } else {
            goalChosen = false;
        }
        if (blockerCount > 3 && (int) LcgRandom.nextFloatScaled(2.0F) == 0) {
            goalType = 2;
            goalTarget = blockerCount;
            goalChosen = true;
        }
        if (chargeCount > 3 && (int) LcgRandom.nextFloatScaled(2.0F) == 0) {
            goalType = 1;
            goalTarget = chargeCount;
            goalChosen = true;
        }
        if (group1Count > 0 || group2Count > 0 || group3Count > 0) {
            // Because of the OR, a group only has to beat one of the other two and exceed 3. When
            // several qualify, group 3 overwrites group 2, which overwrites group 1.
            if ((group1Count > group2Count || group1Count > group3Count) && group1Count > 3) {
                goalType = 4;
                goalTarget = group1Count;
                goalChosen = true;
            }
            if ((group2Count > group1Count || group2Count > group3Count) && group2Count > 3) {
                goalType = 5;
                goalTarget = group2Count;
                goalChosen = true;
            }
            if ((group3Count > group2Count || group3Count > group1Count) && group3Count > 3) {
                goalType = 6;
                goalTarget = group3Count;
                goalChosen = true;
            }
        }
        // Example: 30 open cells, plus charge, blocker and crate sums totalling 10, give 15000 + 4000 +
        // 1500 = 20500, which is rounded down to 20000.
        int payout = openCells * 500 + 4000 + (chargeSum + blockerSum + crateSum) * 150;
        // startCredits and credits take the same rounded value, so prepareNextRound's credit
        // percentage starts at 100.
        startCredits = credits = payout - payout % 1000;
        // This branch is taken whenever no goal was chosen, so goalType 7 always comes with a
        // goalTarget. A roll of 9 replaces a chosen goal as well.
        if (!goalChosen || (int) LcgRandom.nextFloatScaled(10.0F) == 9) {
            goalType = 7;
            // 200 per open cell, the rate at which startLevel grants time (6 s per 200).
            goalTarget = credits + 200 * openCells;
        }
        // -1 marks the timer as not started.
        timerStart = -1;
        // The floor is 150000: 20 open cells give 120000, which is raised to 150000. collectTotal may
        // add more at the end.
        if ((timeLimit = openCells * 6000) < 150000) {
            timeLimit = 150000;
        }
        // The threshold is the integer part of the average of the six counts, doubled: counts
        // summing to 14 give (int)2.33 = 2, so 4. Any count above it overrides the goal chosen
        // earlier, with no "more than 3" floor. One locked cell alone gives threshold 0 and forces
        // goalType 3 with goalTarget 1.
        int threshold = (int) ((chargeCount + blockerCount + crateCount + group1Count + group2Count + group3Count) / 6.0F) * 2;
        // These overrides run on every path after the goalType 7 choice, so later checks win. When
        // several exceed the threshold, group 1 beats groups 2 and 3, charge, blocker and crate.
        if (crateCount > threshold) {
            goalType = 3;
            goalTarget = crateCount;
        }
        if (blockerCount > threshold) {
            goalType = 2;
            goalTarget = blockerCount;
        }
        if (chargeCount > threshold) {
            goalType = 1;
            goalTarget = chargeCount;
        }
        if (group3Count > threshold) {
            goalType = 6;
            goalTarget = group3Count;
        }
        if (group2Count > threshold) {
            goalType = 5;
            goalTarget = group2Count;
        }
        if (group1Count > threshold) {
            goalType = 4;
            goalTarget = group1Count;
        }

        // Pick up to three distinct collect symbols
        if ((collectSymbolA = (int) LcgRandom.nextFloatScaled(11.0F)) == 0) {
            // Each later symbol must differ from the earlier ones or it is zeroed, and a zero ends
            // the chain, so the non-zero symbols are distinct and come first in A, B, C order.
            collectSymbolB = 0;
            collectSymbolC = 0;
        } else {
            if ((collectSymbolB = (int) LcgRandom.nextFloatScaled(11.0F)) == collectSymbolA) {
                collectSymbolB = 0;
            }
            if (collectSymbolB == 0) {
                collectSymbolC = 0;
            } else {
                int kind = (int) LcgRandom.nextFloatScaled(11.0F);
                collectSymbolC = kind;
                if (kind == collectSymbolA || kind == collectSymbolB) {
                    collectSymbolC = 0;
                }
            }
        }
        // The level bands only clear kinds from the end of the chain, so the order above holds.
        // Below 100, at most collectSymbolA survives. From 100 to 299, at most two survive. From 300
        // to 399, all three may stay. At 400 and up, only collectSymbolC may be dropped.
        if (level < 100) {
            // Below 100, half the levels keep only A and the rest keep none.
            if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                collectSymbolB = 0;
                collectSymbolC = 0;
            } else {
                collectSymbolA = 0;
                collectSymbolB = 0;
                collectSymbolC = 0;
            }
        }
        if (level >= 100 && level < 200) {
            // From 100 to 199: a roll below 3 keeps A, 3 to 7 keeps A and B, and 7 and up drops
            // all three.
            float roll = LcgRandom.nextFloatScaled(10.0F);
            if (roll < 3.0F) {
                collectSymbolB = 0;
                collectSymbolC = 0;
            } else if (roll >= 3.0F && roll < 7.0F) {
                collectSymbolC = 0;
            } else {
                collectSymbolA = 0;
                collectSymbolB = 0;
                collectSymbolC = 0;
            }
        }
        if (level >= 200 && level < 300) {
            // From 200 to 299, A is always kept, and B half the time.
            if (LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
                collectSymbolB = 0;
                collectSymbolC = 0;
            } else {
                collectSymbolC = 0;
            }
        }
        if (level >= 300 && level < 400) {
            // From 300 to 399: a roll below 3 keeps all three, 3 to 7 drops C, and 7 and up keeps
            // only A.
            float roll = LcgRandom.nextFloatScaled(10.0F);
            if (!(roll < 3.0F)) {
                if (roll >= 3.0F && roll < 7.0F) {
                    collectSymbolC = 0;
                } else {
                    collectSymbolB = 0;
                    collectSymbolC = 0;
                }
            }
        }
        if (level >= 400 && LcgRandom.nextFloatScaled(10.0F) < 5.0F) {
            collectSymbolC = 0;
        }

        // collectSymbolC sets collectTargetC, collectSymbolB sets collectTargetB and collectSymbolA sets collectTargetA,
        // each from a range scaled by openCells. Here a kind outside 1..10 rolls 0.
        int kind = collectSymbolC;
        int rolled;
        // Each kind's roll is scaled by openCells, then tripled and clamped.
        if (kind != 0) {
            if (kind == 1) {
                // Example: 30 open cells with kind 1 roll between 5 and 11.
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
            } else if (kind == 2) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
            } else if (kind == 3) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
            } else if (kind == 4) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
            } else if (kind == 5) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
            } else if (kind == 6) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
            } else if (kind == 7) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
            } else if (kind == 8) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 8, openCells / 4 + 1);
            } else if (kind == 9) {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 16, openCells / 8 + 1);
            } else if (kind != 10) {
                rolled = 0;
            } else {
                rolled = (int) LcgRandom.nextFloatInRange(openCells / 20, openCells / 10 + 1);
            }
        } else {
            rolled = 0;
        }
        // A kind of 0 rolls 0, which the floor raises to 1, so collectTargetC is never below 1.
        // Example: kind 2 with 40 open cells rolls between 20 and 41; a roll of 25 gives 75, which
        // is capped to 40 for levels 100 to 199.
        int times = rolled * 3;
        if (times < 1) {
            times = 1;
        }
        if (times > 99) {
            times = 99;
        }
        // Levels below 100 cap the target at 20, levels 100 to 199 at 40, and all others at 99.
        if (level < 100 && times > 20) {
            times = 20;
        }
        if (level >= 100 && level < 200 && times > 40) {
            times = 40;
        }
        collectTargetC = times;
        collectCountC = 0;

        // A kind outside 1..10 keeps the previous count
        kind = collectSymbolB;
        // A zero symbol makes times 0, which the floor below raises to 1; a kind above 10 keeps
        // times from the C calculation.
        if (kind == 0) {
            times = 0;
        } else if (kind == 1) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 2) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 3) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 4) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 5) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 6) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 7) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 8) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 8, openCells / 4 + 1);
        } else if (kind == 9) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 16, openCells / 8 + 1);
        } else if (kind == 10) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 20, openCells / 10 + 1);
        }
        // The same floor applies here, so collectTargetB is at least 1 even when collectSymbolB is 0.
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
        collectTargetB = times;
        collectCountB = 0;

        // The same table for A. If the kind is outside 0 to 10, times still holds B's clamped
        // value.
        kind = collectSymbolA;
        if (kind == 0) {
            times = 0;
        } else if (kind == 1) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 2) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 3) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 4) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 2, openCells + 1);
        } else if (kind == 5) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 6) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 4, openCells / 2 + 1);
        } else if (kind == 7) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 6, openCells / 3 + 1);
        } else if (kind == 8) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 8, openCells / 4 + 1);
        } else if (kind == 9) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 16, openCells / 8 + 1);
        } else if (kind == 10) {
            times = (int) LcgRandom.nextFloatInRange(openCells / 20, openCells / 10 + 1);
        }
        // targetA starts at 1 and is replaced only by a tripled count of 1 or more, so collectTargetA
        // is also never below 1.
        int tripled = times * 3;
        if (tripled >= 1) {
            targetA = tripled;
        }
        if (targetA > 99) {
            targetA = 99;
        }
        if (level < 100 && targetA > 20) {
            targetA = 20;
        }
        if (level >= 100 && level < 200 && targetA > 40) {
            targetA = 40;
        }
        collectTargetA = targetA;
        collectCountA = 0;

        // holdLimit steps from 3 up to 8 as open cells grow, and every openCells value falls in
        // exactly one band.
        if (openCells <= 20) {
            holdLimit = 3;
        }
        if (openCells > 20 && openCells <= 30) {
            holdLimit = 4;
        }
        if (openCells > 30 && openCells <= 50) {
            holdLimit = 5;
        }
        if (openCells > 50 && openCells <= 70) {
            holdLimit = 6;
        }
        if (openCells > 70 && openCells <= 90) {
            holdLimit = 7;
        }
        if (openCells > 90) {
            holdLimit = 8;
        }
        int collectTotal = targetA + collectTargetB + collectTargetC;
        // The compound assignment updates holdLimit and holds together, adding one hold per 30
        // of collectTotal. Example: 40 open cells give 5, and a collectTotal of 65 adds 2 to make 7. With
        // goalType 7 this doubles to 14, and timeLimit grows by 390000.
        int holds = holdLimit += collectTotal / 30;
        // Only goalType 7 doubles the hold count and adds 6000 per unit of collectTotal to timeLimit.
        // The check uses goalType after the threshold overrides.
        if (goalType == 7) {
            holdLimit = holds * 2;
            timeLimit += collectTotal * 6000;
        }
    }


    /**
     * Builds a board from a random tweak layout, adjusts its cell codes for level {@code n}
     * and places it.
     * @param doRandom when false, every "2051" cell becomes "0"
     */
    public static void placeExtraPattern(int n, boolean doRandom) {
        String[] rows = Util.split(GameConfig.tweakLayouts[(int) LcgRandom.nextFloatScaled(GameConfig.tweakLayoutCount)], "|");
        String out = "";
        for (int j = 0; j <= Util.lengthOf(rows) - 1; j++) {
            String[] cells = Util.split(rows[j], ",");
            for (int i = 0; i <= Util.lengthOf(cells) - 1; i++) {
                if (i != Util.lengthOf(cells) - 1) {
                    if (cells[i].compareTo("0") != 0) {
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
                            String base = SlotBoard.alignBitField(AppHelper.parseIntSafe(cells[i].trim()), n) + "";
                            cells[i] = base;
                            // Codes with bits 1..3 clear may get a level-dependent bonus bit.
                            if (((AppHelper.parseIntSafe(base.trim())) & 14) == 0) {
                                if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 2) + "";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 4) + "";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 8) + "";
                                    }
                                }
                            }
                        }
                    }
                    out = out + cells[i] + ",";
                } else {
                    if (cells[i].compareTo("0") != 0) {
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
                            String base = SlotBoard.alignBitField(AppHelper.parseIntSafe(cells[i].trim()), n) + "";
                            cells[i] = base;
                            if (((AppHelper.parseIntSafe(base.trim())) & 14) == 0) {
                                if (n == 1) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 2) + "";
                                    }
                                } else if (n == 2) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 4) + "";
                                    }
                                } else if (n == 3) {
                                    if (LcgRandom.nextFloatScaled(10.0f) < 3.0f) {
                                        cells[i] = (AppHelper.parseIntSafe(cells[i].trim()) + 8) + "";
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
            out = SlotBoard.rotatePattern(out, (int) LcgRandom.nextFloatScaled(2.0f));
        }
        if ((int) LcgRandom.nextFloatScaled(10.0f) < 5) {
            // The cast plus 1 gives a mirror mode of 1 to 3.
            out = SlotBoard.mirrorPattern(out, (int) LcgRandom.nextFloatScaled(3.0f) + 1);
        }
        // This passes a final flag of true, whereas placeMirroredPair passes false.
        SlotBoard.placePattern(out, 0, 0, true);
    }

    /**
     * Picks a random board, optionally rotates and mirrors it, then places it twice
     * with mirrored offsets.
     * @param loop when true, a new board is always placed
     */
    public static void placeMirroredPair(boolean loop) {
        if (loop || ((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
            String field = SlotBoard.pickRandomLayout();
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                field = SlotBoard.rotatePattern(field, (int) LcgRandom.nextFloatScaled(2.0f));
            }
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                field = SlotBoard.mirrorPattern(field, ((int) LcgRandom.nextFloatScaled(3.0f)) + 1);
            }
            if (((int) LcgRandom.nextFloatScaled(10.0f)) < 5) {
                int x = (int) LcgRandom.nextFloatScaled(2.9f);
                int y = (int) LcgRandom.nextFloatInRange(-3.0f, 3.0f);
                // The two copies differ only in the sign of the first offset, and the second copy
                // is mirrored left-right. In the other branch they differ in the sign of the second
                // offset, and the second copy is mirrored top-bottom.
                placePattern(field, -x, y, false);
                placePattern(mirrorPattern(field, 1), x, y, false);
            } else {
                int x = (int) LcgRandom.nextFloatScaled(3.9f);
                int y = (int) LcgRandom.nextFloatInRange(-2.0f, 2.0f);
                placePattern(field, y, -x, false);
                placePattern(mirrorPattern(field, 2), y, x, false);
            }
        }
    }

    /** Resolves sound aliases by the selected language. */
    public static void selectVoiceSounds() {
        // Only "en" and "es" change the aliases. Any other language leaves completedVoice and
        // goldMinerVoice as they were, and winLevel plays goldMinerVoice.
        String lang = GameStrings.language;
        if (lang.compareTo("en") == 0) {
            SlotBoard.completedVoice = SlotBoard.completedSound;
            SlotBoard.goldMinerVoice = SlotBoard.goldMinerSound;
        } else if (lang.compareTo("es") == 0) {
            SlotBoard.completedVoice = SlotBoard.completedSoundEs;
            SlotBoard.goldMinerVoice = SlotBoard.goldMinerSoundEs;
        }
    }

    /** Prepares the next round: picks an assist mode from the player's progress and resets per-cell state. */
    public static void prepareNextRound() {
        int creditsLeft = SlotBoard.credits;
        // Example: credits 4 with startCredits 9 gives 50. The +1 on both sides keeps a zero
        // startCredits from dividing by zero.
        float creditsPercent = (creditsLeft + 1.0f) / (SlotBoard.startCredits + 1.0f) * 100.0f;
        if (creditsPercent > 100.0f) {
            creditsPercent = 100.0f;
        }
        int mode = SlotBoard.goalType;
        float matchPercent;
        // In timed mode (7), progress counts credits instead of goalProgress, in both cases against
        // goalTarget.
        if (mode == 7) {
            matchPercent = (float) creditsLeft / SlotBoard.goalTarget * 100.0f;
            if (matchPercent > 100.0f) {
                matchPercent = 100.0f;
            }
        } else {
            matchPercent = (float) SlotBoard.goalProgress / SlotBoard.goalTarget * 100.0f;
            if (matchPercent > 100.0f) {
                matchPercent = 100.0f;
            }
        }
        float goalShare = matchPercent / 100.0f * 60.0f;
        float collectPercentC;
        // The assignment sits inside the condition, so the ratio is computed only when collectSymbolC
        // is non-zero, and a zero symbol counts as a full 100. This is float division, so a zero
        // collectTargetC never throws: a positive count over zero gives infinity, which is capped
        // to 100, and 0 / 0 gives NaN, which passes the cap unchanged.
        if (SlotBoard.collectSymbolC == 0 || (collectPercentC = (float) SlotBoard.collectCountC / SlotBoard.collectTargetC * 100.0f) > 100.0f) {
            collectPercentC = 100.0f;
        }
        float collectPercentB;
        if (SlotBoard.collectSymbolB == 0 || (collectPercentB = (float) SlotBoard.collectCountB / SlotBoard.collectTargetB * 100.0f) > 100.0f) {
            collectPercentB = 100.0f;
        }
        float collectPercentA;
        if (SlotBoard.collectSymbolA == 0 || (collectPercentA = (float) SlotBoard.collectCountA / SlotBoard.collectTargetA * 100.0f) > 100.0f) {
            collectPercentA = 100.0f;
        }
        // Progress score; in timed mode (7) the share of time left instead.
        int progressScore = (int) ((collectPercentC + collectPercentB + collectPercentA) / 3.0f / 100.0f * 40.0f + goalShare + creditsPercent);
        if (mode == 7) {
            // Example: with a timeLimit of 1000 and 250 elapsed, progressScore is 75. It goes negative once the
            // elapsed time exceeds timeLimit.
            progressScore = (int) ((float) (SlotBoard.timeLimit - (GameClock.elapsedMillis() - SlotBoard.timerStart)) / SlotBoard.timeLimit * 100.0f);
        }
        // Lower scores get higher odds and a higher assistLevel. After rewardClaimed the thresholds
        // are higher (60 and 20 in timed mode, 110 and 50 otherwise) than without it (50 and 10,
        // 100 and 30). If no draw succeeds, assistMode and assistLevel keep their previous values.
        if (GameConfig.rewardClaimed) {
            if (SlotBoard.goalType == 7) {
                if (progressScore > 60 && ((int) LcgRandom.nextFloatScaled(6.0f)) == 0) {
                    // assistVariant 0 selects mode 2; any other variant selects mode 1.
                    if (SlotBoard.assistVariant == 0) {
                        SlotBoard.assistMode = 2;
                    } else {
                        SlotBoard.assistMode = 1;
                    }
                    SlotBoard.assistLevel = (int) LcgRandom.nextFloatScaled(2.0f);
                }
                if (progressScore > 20 && progressScore <= 60 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    if (SlotBoard.assistVariant == 0) {
                        SlotBoard.assistMode = 2;
                    } else {
                        SlotBoard.assistMode = 1;
                    }
                    SlotBoard.assistLevel = ((int) LcgRandom.nextFloatScaled(2.0f)) + 1;
                }
                if (progressScore <= 20) {
                    if (((int) LcgRandom.nextFloatScaled(2.0f)) == 0) {
                        if (SlotBoard.assistVariant == 0) {
                            SlotBoard.assistMode = 2;
                        } else {
                            SlotBoard.assistMode = 1;
                        }
                        SlotBoard.assistLevel = 2;
                    }
                }
            } else {
                if (progressScore > 110) {
                    if (((int) LcgRandom.nextFloatScaled(4.0f)) == 0) {
                        SlotBoard.assistMode = 0;
                    }
                    if ((int) LcgRandom.nextFloatScaled(4.0f) == 1) {
                        SlotBoard.assistMode = -1;
                    }
                }
                if (progressScore > 50 && progressScore <= 110 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    SlotBoard.assistMode = 1;
                    SlotBoard.assistLevel = (int) LcgRandom.nextFloatScaled(3.0f);
                }
                if (progressScore < 50) {
                    if (((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                        SlotBoard.assistMode = 1;
                        SlotBoard.assistLevel = 2;
                    }
                }
            }
        } else if (SlotBoard.goalType == 7) {
            if (progressScore > 50 && ((int) LcgRandom.nextFloatScaled(6.0f)) == 0) {
                if (SlotBoard.assistVariant == 0) {
                    SlotBoard.assistMode = 2;
                } else {
                    SlotBoard.assistMode = 1;
                }
                SlotBoard.assistLevel = (int) LcgRandom.nextFloatScaled(2.0f);
            }
            int r = 10;
            if (progressScore > r && progressScore <= 50 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                if (SlotBoard.assistVariant == 0) {
                    SlotBoard.assistMode = 2;
                } else {
                    SlotBoard.assistMode = 1;
                }
                SlotBoard.assistLevel = ((int) LcgRandom.nextFloatScaled(2.0f)) + 1;
            }
            if (progressScore <= r) {
                if (((int) LcgRandom.nextFloatScaled(2.0f)) == 0) {
                    if (SlotBoard.assistVariant == 0) {
                        SlotBoard.assistMode = 2;
                    } else {
                        SlotBoard.assistMode = 1;
                    }
                    SlotBoard.assistLevel = 2;
                }
            }
        } else {
            if (progressScore > 100) {
                if (((int) LcgRandom.nextFloatScaled(4.0f)) == 0) {
                    SlotBoard.assistMode = 0;
                }
                if ((int) LcgRandom.nextFloatScaled(4.0f) == 1) {
                    SlotBoard.assistMode = -1;
                }
            }
            if (progressScore > 30 && progressScore <= 100 && ((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                SlotBoard.assistMode = 1;
                SlotBoard.assistLevel = (int) LcgRandom.nextFloatScaled(3.0f);
            }
            if (progressScore < 30) {
                if (((int) LcgRandom.nextFloatScaled(3.0f)) == 0) {
                    SlotBoard.assistMode = 1;
                    SlotBoard.assistLevel = 2;
                }
            }
        }
        SlotBoard.phase = 2;
        SlotBoard.phaseTicks = 0;
        SlotBoard.lastMoveTime = GameClock.elapsedMillis();
        SlotBoard.introDelayStart = GameClock.elapsedMillis();
        SlotBoard.firingRemaining = false;
        for (int i = 0; i <= 98; i++) {
            SlotBoard.cellMatchDirs[i] = 0;
            SlotBoard.cellSevenMatch[i] = 0;
            SlotBoard.blockerHit[i] = false;
            SlotBoard.chargeHit[i] = false;
            SlotBoard.crateHit[i] = false;
            SlotBoard.fallingSymbol[i] = 0;
            SlotBoard.fallHeight[i] = 0.0f;
            SlotBoard.bounceTicks[i] = 30;
            SlotBoard.boomCountdown[i] = 0.0f;
            SlotBoard.matchFound = false;
            SlotBoard.lightningHit = false;
            // Only plain active cells get a new symbol: those with no blocker, no crate, not
            // locked, and a symbol of 10 or below. Other cells keep their item type. Symbols
            // are picked in cell order.
            if (SlotBoard.cellActive[i] && SlotBoard.blockers[i] == 0 && SlotBoard.crates[i] == 0 && !SlotBoard.cellLocked[i] && SlotBoard.cellSymbol[i] < 11) {
                SlotBoard.cellTargetSymbol[i] = SlotBoard.pickSymbol(i, 0);
            }
        }
    }

    /** Lifts the time limit and, unless the game is over or already has a result, marks the result and plays its sounds. */
    public static void winLevel() {
        SlotBoard.timerStart = -1;
        // With timerStart at -1 and this large delay, the timed score in prepareNextRound stays
        // near 100. At a saved clock value of 50000 it is (100000000 - 50001) / 100000000 * 100,
        // which truncates to 99.
        SlotBoard.timeLimit = 100000000;
        if (!SlotBoard.gameOver && !SlotBoard.levelWon) {
            SlotBoard.levelWon = true;
            SlotBoard.objectiveReached = true;
            SlotBoard.objectivePopupPending = true;
            // goldMinerVoice is whichever sound selectVoiceSounds last aliased.
            SlotBoard.goldMinerVoice.play(2, 0);
            if (Globals.soundEffectsOn) {
                SlotBoard.goldMinerWinSound.play(7, 0);
            }
        }
    }

    /** Draws one board cell at (x, y) according to the current phase. */
    public static void drawCell(int cell, float x, float y) {
        int currentPhase = SlotBoard.phase;
        if (currentPhase == 0) {
            itemSprites[cellSymbol[cell]].draw(x, y);
            drawBombCounter(cell, (int) x, (int) y);
        } else {
            float offset = 0.0f;
            if (currentPhase == 1) {
                // Plain cells scroll: those with no crate, not dimmed, not locked, and a
                // symbol of 10 or below. All others are drawn still.
                if (crates[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellSymbol[cell] <= 10) {
                    // Scrolling reel strip: 20px rows from the cell's current offset.
                    int row = (int) scrollOffset[cell];
                    while (true) {
                        float rowF = row;
                        float start = scrollOffset[cell];
                        if (!(rowF <= start + 4.0f)) {
                            return;
                        }
                        int base = (int) start;
                        if (row > 4) {
                            itemSprites[cellSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, (row - 5) * 20, 100, 20);
                        } else {
                            itemSprites[cellNextSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, row * 20, 100, 20);
                        }
                        row++;
                    }
                }
                itemSprites[cellSymbol[cell]].draw(x, y);
                if (cellSymbol[cell] == 15) {
                    if (bombBeams[cell] < minBombBeams) {
                        bombBeams[cell] = minBombBeams;
                    }
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    Globals.titleFont.drawTextScaled(String.valueOf(bombBeams[cell]), (int) (x - 40.0f), (int) (30.0f + y), 0.5f, 0.5f, 1.0f, 1.0f);
                    Graphics.setColor(0.0f, 255.0f, 0.0f);
                    Globals.titleFont.drawTextScaled(String.valueOf(bombBeams[cell]), (int) (x - 42.0f), (int) (32.0f + y), 0.5f, 0.5f, 1.0f, 1.0f);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                }
            } else if (currentPhase == 2) {
                if (crates[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellSymbol[cell] <= 10) {
                    fastSprites[cellNextSymbol[cell]].draw(x, y);
                } else {
                    itemSprites[cellSymbol[cell]].draw(x, y);
                    drawBombCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 3) {
                if (crates[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && cellSymbol[cell] <= 10) {
                    int row = (int) scrollOffset[cell];
                    while (true) {
                        float rowF = row;
                        float start = scrollOffset[cell];
                        if (!(rowF <= start + 4.0f)) {
                            return;
                        }
                        int base = (int) start;
                        if (row > 4) {
                            itemSprites[cellSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, (row - 5) * 20, 100, 20);
                        } else {
                            itemSprites[cellNextSymbol[cell]].drawRegion(x, y + (row - base) * 20, 0, row * 20, 100, 20);
                        }
                        row++;
                    }
                }
                itemSprites[cellSymbol[cell]].draw(x, y);
                drawBombCounter(cell, (int) x, (int) y);
            } else if (currentPhase == 4) {
                itemSprites[cellSymbol[cell]].draw(x, y);
                drawBombCounter(cell, (int) x, (int) y);
            } else if (currentPhase == 5) {
                // A non-zero fallingSymbol entry is the sprite index of a bouncing cell; zero means the
                // cell is at rest.
                if (fallingSymbol[cell] != 0) {
                    int tick = bounceTicks[cell];
                    int duration = SlotBoard.bounceDuration;
                    if (tick < duration - 2) {
                        float step = bounceTicks[cell] = tick + 1;
                        float height = fallHeight[cell];
                        offset = TweenSystem.tween(26, step, height, -height, duration);
                    } else {
                        fallingSymbol[cell] = 0;
                    }
                    itemSprites[fallingSymbol[cell]].draw(x, y + offset);
                }
                if (fallingSymbol[cell] == 0) {
                    itemSprites[cellSymbol[cell]].draw(x, y);
                    drawBombCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 6) {
                if (boomCountdown[cell] > 0.0f) {
                    itemSprites[cellSymbol[cell]].drawTransformed(x, y, 0.0f, 1.1f, 1.1f);
                    Graphics.setAlpha(0.2f);
                    // The frame is 9 - boomCountdown, so a countdown of 9 shows frame 0 and 1 shows
                    // frame 8. Alpha is set back to 1 so later draws stay opaque.
                    boomAnim.draw(x, y, (int) (9.0f - boomCountdown[cell]));
                    Graphics.setAlpha(1.0f);
                } else if (letupCountdown[cell] > 0.0f) {
                    itemSprites[cellSymbol[cell]].drawTransformed(x, y, 0.0f, 1.1f, 1.1f);
                    // Ids above 10 get a red, 1.5x burst at frame 7 - letupCountdown. White is restored
                    // afterwards.
                    if (cellSymbol[cell] > 10) {
                        Graphics.setColor(255.0f, 0.0f, 0.0f);
                        letupAnim.drawTransformed(x, y, 0.0f, 1.5f, 1.5f, (int) (7.0f - letupCountdown[cell]));
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                    } else {
                        letupAnim.draw(x, y, (int) (7.0f - letupCountdown[cell]));
                    }
                } else {
                    itemSprites[cellSymbol[cell]].draw(x, y);
                    drawBombCounter(cell, (int) x, (int) y);
                }
            } else if (currentPhase == 7) {
                // In phase 7, plain cells with no blocker slide by the settleTween value while
                // their counter stays at the unshifted y. Other cells are drawn still, without a
                // counter.
                if (crates[cell] == 0 && !cellDimFlags[cell] && !cellLocked[cell] && blockers[cell] == 0) {
                    int sprite = cellSymbol[cell];
                    if (sprite <= 10) {
                        itemSprites[sprite].draw(x, settleTween.getValue() + y);
                        drawBombCounter(cell, (int) x, (int) y);
                        return;
                    }
                }
                itemSprites[cellSymbol[cell]].draw(x, y);
            }
        }
    }

    /** Draws the counter of a special (id 15) cell, raised to at least {@link #minBombBeams}. */
    public static void drawBombCounter(int cell, int x, int y) {
        if (cellSymbol[cell] == 15) {
            // This writes back to the array, so drawing raises a stored counter below
            // minBombBeams, not just the shown value.
            if (bombBeams[cell] < minBombBeams) {
                bombBeams[cell] = minBombBeams;
            }
            // Black shadow, then green text on top.
            Graphics.setColor(0.0f, 0.0f, 0.0f);
            Globals.titleFont.drawTextScaled(String.valueOf(bombBeams[cell]), x - 40, y + 30, 0.5f, 0.5f, 1.0f, 1.0f);
            Graphics.setColor(0.0f, 255.0f, 0.0f);
            Globals.titleFont.drawTextScaled(String.valueOf(bombBeams[cell]), x - 42, y + 32, 0.5f, 0.5f, 1.0f, 1.0f);
            Graphics.setColor(255.0f, 255.0f, 255.0f);
        }
    }

    /** Returns a random board layout string. */
    public static String pickRandomLayout() {
        return GameConfig.layouts[(int) LcgRandom.nextFloatScaled(GameConfig.layoutCount)];
    }


    /**
     * Chooses the symbol for one cell. A spin type of 1 always draws a plain random symbol.
     * Otherwise assistMode decides: 3 sometimes places a special symbol, 1 and 2 may copy a
     * neighbour's symbol, -1 steers away from the active neighbours' ids, and any other mode
     * draws at random. This method reads the shared arrays but never writes them.
     */
    public static int pickSymbol(int cell, int spinType) {
        int symbol;
        if (spinType == 1) {
            symbol = randomSymbol();
        } else {
            int mode = assistMode;
            if (mode == 3) {
                symbol = (int) LcgRandom.nextFloatScaled(50.0F) == 8 ? cellBonus[cell] == 0 ? (int) LcgRandom.nextFloatScaled(5.0F) + 11 : 1 + (int) LcgRandom.nextFloatScaled(3.0F) : randomSymbol();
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
                int direction = (int) LcgRandom.nextFloatScaled(8.0F);
                if (direction != 0) {
                    if (direction == 1) {
                        if (upLeft != -1) {
                            symbol = cellSymbol[upLeft];
                            // Only an ordinary id below 11 can spread, and only from an active
                            // neighbour that also has charge, a crate or a lock. Special ids
                            // of 11 and up are never copied.
                            if (symbol < 11 && cellActive[upLeft] && (cellCharge[upLeft] > 0 || crates[upLeft] > 0 || cellLocked[upLeft])) {
                                // assistLevel narrows which ids may spread. With 0, only 2 to 6 are
                                // kept; with 1, only ids up to 8; with 2, all of them; any other
                                // value rejects everything. For example, with assistLevel 0 a
                                // neighbour id of 7 is rejected and the cell draws at random.
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[upRight];
                            if (symbol < 11 && cellActive[upRight] && (cellCharge[upRight] > 0 || crates[upRight] > 0 || cellLocked[upRight])) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[left];
                            if (symbol < 11 && cellActive[left] && (cellCharge[left] > 0 || crates[left] > 0 || cellLocked[left])) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[right];
                            if (symbol < 11 && cellActive[right] && (cellCharge[right] > 0 || crates[right] > 0 || cellLocked[right])) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                                symbol = cellSymbol[downLeft];
                                if (symbol < 11 && cellActive[downLeft] && (cellCharge[downLeft] > 0 || crates[downLeft] > 0 || cellLocked[downLeft])) {
                                    if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                        symbol = 0;
                                    }
                                } else {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else if (direction == 7 && downRight != -1) {
                            symbol = cellSymbol[downRight];
                            if (symbol < 11 && cellActive[downRight] && (cellCharge[downRight] > 0 || crates[downRight] > 0 || cellLocked[downRight])) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (down != -1) {
                        symbol = cellSymbol[down];
                        if (symbol < 11 && cellActive[down] && (cellCharge[down] > 0 || crates[down] > 0 || cellLocked[down])) {
                            if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else if (up != -1) {
                    symbol = cellSymbol[up];
                    if (symbol < 11 && cellActive[up] && (cellCharge[up] > 0 || crates[up] > 0 || cellLocked[up])) {
                        if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
            } else if (mode == 2) {
                // Same neighbour copying as mode 1, but the neighbour only needs to be active;
                // charge, crate and lock are not checked. The assistLevel filter is the same.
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
                int direction = (int) LcgRandom.nextFloatScaled(8.0F);
                if (direction != 0) {
                    if (direction == 1) {
                        if (upLeft != -1) {
                            symbol = cellSymbol[upLeft];
                            if (symbol < 11 && cellActive[upLeft]) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[upRight];
                            if (symbol < 11 && cellActive[upRight]) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[left];
                            if (symbol < 11 && cellActive[left]) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                            symbol = cellSymbol[right];
                            if (symbol < 11 && cellActive[right]) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                                symbol = cellSymbol[downLeft];
                                if (symbol < 11 && cellActive[downLeft]) {
                                    if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                        symbol = 0;
                                    }
                                } else {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else if (direction == 7 && downRight != -1) {
                            symbol = cellSymbol[downRight];
                            if (symbol < 11 && cellActive[downRight]) {
                                if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                    symbol = 0;
                                }
                            } else {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else if (down != -1) {
                        symbol = cellSymbol[down];
                        if (symbol < 11 && cellActive[down]) {
                            if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
                                symbol = 0;
                            }
                        } else {
                            symbol = 0;
                        }
                    } else {
                        symbol = 0;
                    }
                } else if (up != -1) {
                    symbol = cellSymbol[up];
                    if (symbol < 11 && cellActive[up]) {
                        if (assistLevel == 0 ? symbol <= 1 || symbol >= 7 : assistLevel == 1 ? symbol >= 9 : assistLevel != 2) {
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
                    // "#"-separated list of the neighbours' symbols and target symbols
                    String neighbours;
                    if (up != -1) {
                        neighbours = "#" + String.valueOf(cellSymbol[up]) + "#" + String.valueOf(cellTargetSymbol[up]) + "#";
                    } else {
                        neighbours = "#";
                    }
                    if (upLeft != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[upLeft]) + "#" + String.valueOf(cellTargetSymbol[upLeft]) + "#";
                    }
                    if (upRight != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[upRight]) + "#" + String.valueOf(cellTargetSymbol[upRight]) + "#";
                    }
                    if (left != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[left]) + "#" + String.valueOf(cellTargetSymbol[left]) + "#";
                    }
                    if (right != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[right]) + "#" + String.valueOf(cellTargetSymbol[right]) + "#";
                    }
                    if (down != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[down]) + "#" + String.valueOf(cellTargetSymbol[down]) + "#";
                    }
                    if (downLeft != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[downLeft]) + "#" + String.valueOf(cellTargetSymbol[downLeft]) + "#";
                    }
                    if (downRight != -1) {
                        neighbours = neighbours + String.valueOf(cellSymbol[downRight]) + "#" + String.valueOf(cellTargetSymbol[downRight]) + "#";
                    }
                    // first value from 1 to 10 not found among the neighbours, else 2
                    symbol = 1;
                    while (true) {
                        if (symbol > 10) {
                            symbol = 2;
                            break;
                        }
                        // Both symbols and target symbols count as taken. For example, with only up (id
                        // 3, code 5) and left (id 1, code 2) on the board, the list is
                        // "#3#5#1#2#". Then 1, 2 and 3 are found, and 4 is chosen.
                        if (neighbours.indexOf("#" + String.valueOf(symbol) + "#", 0) == -1) {
                            break;
                        }
                        symbol++;
                    }
                    if (up != -1 && cellActive[up]) {
                        int neighbourId = cellSymbol[up];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (upLeft != -1 && cellActive[upLeft]) {
                        int neighbourId = cellSymbol[upLeft];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (upRight != -1 && cellActive[upRight]) {
                        int neighbourId = cellSymbol[upRight];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (left != -1 && cellActive[left]) {
                        int neighbourId = cellSymbol[left];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (right != -1 && cellActive[right]) {
                        int neighbourId = cellSymbol[right];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (down != -1 && cellActive[down]) {
                        int neighbourId = cellSymbol[down];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (downLeft != -1 && cellActive[downLeft]) {
                        int neighbourId = cellSymbol[downLeft];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            candidate = symbol;
                        }
                    }
                    if (downRight != -1 && cellActive[downRight]) {
                        int neighbourId = cellSymbol[downRight];
                        if (neighbourId < 11 && candidate == neighbourId) {
                            return symbol;
                        }
                    }
                    return candidate;
                }
                symbol = randomSymbol();
            }
        }
        return symbol;
    }

    public static int randomSymbol() {
        int roll = (int) LcgRandom.nextFloatScaled(100.0F);
        int symbol = 1;
        int fallback = 2;
        if (roll > 60) {
            int pick = (int) LcgRandom.nextFloatScaled(4.9F);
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
        } else if ((int) LcgRandom.nextFloatScaled(100.0F) > 60) {
            int pick = (int) LcgRandom.nextFloatScaled(2.9F);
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
            if ((int) LcgRandom.nextFloatScaled(100.0F) > 80) {
                if (LcgRandom.nextFloat() < 0.5F) {
                    return 9;
                }
                value = LcgRandom.nextFloatScaled(4.9F);
            } else {
                if ((int) LcgRandom.nextFloatScaled(100.0F) > 80) {
                    return 10;
                }
                value = LcgRandom.nextFloatInRange(1.0F, 10.9F);
            }
            symbol = (int) value;
        }
        return symbol;
    }


   // Level definition: "base,setting,type|target|collectSymbolC|collectTargetC|collectSymbolB|collectTargetB|collectSymbolA|collectTargetA@cell,piece,direction,ice,crate,chain|..."
   public static void startLevel(int level) {
      currentLevel = level;
      playingLevel = level;
      GameConfig.gameSession.levelIndex = level;
      // Seeding with the level number makes the decorations and the assistVariant draw repeat for the
      // same level. Keep the deco draws before the assistVariant draw, or each level's assistVariant changes.
      LcgRandom.seed = level;
      for (int n = 0; n <= 3; n++) {
         decoX[n] = (int) LcgRandom.nextFloatInRange(-300.0F, 300.0F);
         decoY[n] = (int) LcgRandom.nextFloatInRange(-500.0F, 500.0F);
         decoAngle[n] = (int) LcgRandom.nextFloatInRange(0.0F, 360.0F);
         decoScale[n] = LcgRandom.nextFloatInRange(0.7F, 1.5F);
         decoType[n] = (int) LcgRandom.nextFloatInRange(0.0F, 3.9F);
      }
      offerRaised = false;
      levelWon = false;
      gameOver = false;
      firingRemaining = false;
      levelEnding = false;
      String definition;
      if (level == -1) {
         definition = lastLevelDefinition;
      } else {
         definition = GameData.levelDefinitions[level];
         lastLevelDefinition = definition;
      }
      // An empty definition hands the whole setup to generateLevel, and none of the parsing below
      // runs.
      if (definition.compareTo("") == 0) {
         generateLevel(level);
      } else {
         String header = Util.split(definition, "@")[0];
         String cells = Util.split(definition, "@")[1];
         startCredits = credits = AppHelper.parseIntSafe(Util.split(header, ",")[0].trim());
         holdLimit = AppHelper.parseIntSafe(Util.split(header, ",")[1].trim());
         String goals = Util.split(header, ",")[2];
         goalType = AppHelper.parseIntSafe(Util.split(goals, "|")[0].trim());
         int target = goalTarget = AppHelper.parseIntSafe(Util.split(goals, "|")[1].trim());
         timerStart = -1;
         // 6 seconds per 200 points, at least 150 seconds
         if ((timeLimit = (target - credits) / 200 * 6000) < 150000) {
            timeLimit = 150000;
         }
         collectSymbolC = AppHelper.parseIntSafe(Util.split(goals, "|")[2].trim());
         collectTargetC = AppHelper.parseIntSafe(Util.split(goals, "|")[3].trim());
         collectSymbolB = AppHelper.parseIntSafe(Util.split(goals, "|")[4].trim());
         collectTargetB = AppHelper.parseIntSafe(Util.split(goals, "|")[5].trim());
         collectSymbolA = AppHelper.parseIntSafe(Util.split(goals, "|")[6].trim());
         int count3 = collectTargetA = AppHelper.parseIntSafe(Util.split(goals, "|")[7].trim());
         collectCountC = 0;
         collectCountB = 0;
         collectCountA = 0;
         int goalTotal = collectTargetC + collectTargetB + count3;
         // 6 more seconds per piece to collect
         timeLimit += goalTotal * 6000;
         assistVariant = (int) LcgRandom.nextFloatScaled(2.0F);
         for (int cell = 0; cell <= 98; cell++) {
            cellNextSymbol[cell] = 0;
            cellTargetSymbol[cell] = 0;
            cellMatchDirs[cell] = 0;
            cellSevenMatch[cell] = 0;
            cellFiring[cell] = 0;
            lightningFrame[cell] = 0;
            fallingSymbol[cell] = 0;
            fallHeight[cell] = 0.0F;
            bounceTicks[cell] = 0;
            boomCountdown[cell] = 0.0F;
            cellNewSpecial[cell] = 0;
            blockerHit[cell] = false;
            chargeHit[cell] = false;
            crateHit[cell] = false;
            groupItemFreed[cell] = false;
            beamSourceX[cell] = 0;
            beamSourceY[cell] = 0;
            cellCenterX[cell] = 0;
            cellCenterY[cell] = 0;
            flightStepX[cell] = 0.0F;
            flightStepY[cell] = 0.0F;
            flightAlpha[cell] = 0.0F;
            flightX[cell] = 0;
            flightY[cell] = 0;
            flightTicks[cell] = 0;
            letupCountdown[cell] = 0.0F;
            bombBeams[cell] = 0;
            beamCountdown[cell] = 0;
            flightGroup[cell] = 0;
            lightningAngle[cell] = 0;
            cellActive[cell] = false;
            cellLocked[cell] = false;
            cellDimFlags[cell] = false;
            cellSymbol[cell] = 0;
            cellCharge[cell] = 0;
            blockers[cell] = 0;
            crates[cell] = 0;
            cellGroupId[cell] = 0;
         }
         for (int n = 0; n <= Util.lengthOf(Util.split(cells, "|")) - 1; n++) {
            String entry = Util.split(cells, "|")[n];
            int cell = AppHelper.parseIntSafe(Util.split(entry, ",")[0].trim());
            cellActive[cell] = true;
            cellSymbol[cell] = AppHelper.parseIntSafe(Util.split(entry, ",")[1].trim());
            // Piece 0 in the definition means "choose one", and pickSymbol fills it.
            if (cellSymbol[cell] == 0) {
               cellSymbol[cell] = pickSymbol(cell, 1);
            }
            cellGroupId[cell] = AppHelper.parseIntSafe(Util.split(entry, ",")[2].trim());
            cellCharge[cell] = AppHelper.parseIntSafe(Util.split(entry, ",")[3].trim());
            crates[cell] = AppHelper.parseIntSafe(Util.split(entry, ",")[4].trim());
            blockers[cell] = AppHelper.parseIntSafe(Util.split(entry, ",")[5].trim());
         }
      }
      zoomPending = true;
      holdsUsed = 0;
      goalProgress = 0;
      hintVisible = false;
      idleSince = GameClock.elapsedMillis();
      timeWarning = false;
      timeUp = false;
      bonusStage = 0;
      introPending = true;
      introDelayStart = GameClock.elapsedMillis();
      scrollSound.stop(-1);
      goldMinerWinSound.stop(-1);
      levelBegunSound.play(2, 0);
      updateGoalModes();
      if (level == -1) {
         lastLevel = 0;
      } else {
         lastLevel = level;
      }
   }

   // Mode 1 mirrors left-right, 2 top-bottom, 3 both
   public static String mirrorPattern(String layout, int mode) {
      parsePattern(layout);
      String result = "";
      if (mode == 1) {
         for (int row = 0; row <= 4; row++) {
            for (int col = 0; col <= 4; col++) {
               if (col != 4) {
                  result = result + String.valueOf(pattern[row * 5 + (4 - col)]) + ",";
               } else {
                  result = result + String.valueOf(pattern[row * 5 + (4 - col)]);
               }
            }
            if (row != 4) {
               result = result + "|";
            }
         }
      }
      if (mode == 2) {
         for (int row = 0; row <= 4; row++) {
            for (int col = 0; col <= 4; col++) {
               if (col != 4) {
                  result = result + String.valueOf(pattern[(4 - row) * 5 + col]) + ",";
               } else {
                  result = result + String.valueOf(pattern[(4 - row) * 5 + col]);
               }
            }
            if (row != 4) {
               result = result + "|";
            }
         }
      }
      if (mode == 3) {
         for (int row = 0; row <= 4; row++) {
            for (int col = 0; col <= 4; col++) {
               if (col != 4) {
                  result = result + String.valueOf(pattern[(4 - row) * 5 + (4 - col)]) + ",";
               } else {
                  result = result + String.valueOf(pattern[(4 - row) * 5 + (4 - col)]);
               }
            }
            if (row != 4) {
               result = result + "|";
            }
         }
      }
      return result;
   }

   // Stamps the 5x5 pattern onto the 9x11 board; each pattern value is a bit set of cell features
   public static void placePattern(String layout, int col, int row, boolean clearLayers) {
      parsePattern(layout);
      int left = col + 2;
      int top = row + 3;
      for (int y = 0; y <= 10; y++) {
         for (int x = 0; x <= 8; x++) {
            if (x >= left && y >= top) {
               int py = y - top;
               int px = x - left;
               if (px >= 0 && px <= 4 && py >= 0 && py <= 4) {
                  int index = py * 5 + px;
                  if (pattern[index] != 0) {
                     int cell = y * 9 + x;
                     cellActive[cell] = true;
                     if (clearLayers) {
                        cellCharge[cell] = 0;
                        blockers[cell] = 0;
                        crates[cell] = 0;
                        cellGroupId[cell] = 0;
                        cellSymbol[cell] = 0;
                     }
                  }
                  int flags = pattern[index];
                  if ((flags & 0x4000) != 0) {
                     SlotBoard.cellActive[y * 9 + x] = false;
                  }
                  if ((flags & 2) != 0) {
                     cellCharge[y * 9 + x] = 1;
                  }
                  if ((pattern[index] & 4) != 0) {
                     cellCharge[y * 9 + x] = 2;
                  }
                  if ((8 & pattern[index]) != 0) {
                     cellCharge[y * 9 + x] = 3;
                  }
                  if ((pattern[index] & 0x10) != 0) {
                     blockers[y * 9 + x] = 1;
                  }
                  if ((pattern[index] & 0x20) != 0) {
                     blockers[y * 9 + x] = 2;
                  }
                  if ((pattern[index] & 0x40) != 0) {
                     blockers[y * 9 + x] = 3;
                  }
                  if ((pattern[index] & 0x80) != 0) {
                     crates[y * 9 + x] = 1;
                  }
                  if ((pattern[index] & 0x100) != 0) {
                     crates[y * 9 + x] = 2;
                  }
                  if ((pattern[index] & 0x200) != 0) {
                     crates[y * 9 + x] = 3;
                  }
                  if ((pattern[index] & 0x400) != 0) {
                     cellGroupId[y * 9 + x] = 0;
                  }
                  if ((pattern[index] & 0x800) != 0) {
                     cellGroupId[y * 9 + x] = 1;
                  }
                  if ((pattern[index] & 0x1000) != 0) {
                     cellGroupId[y * 9 + x] = 2;
                  }
                  if ((pattern[index] & 0x2000) != 0) {
                     cellGroupId[y * 9 + x] = 3;
                  }
                  int cell = y * 9 + x;
                  bombBeams[cell] = 0;
                  beamCountdown[cell] = 0;
                  cellSymbol[cell] = pickSymbol(cell, 1);
                  // Piece 15 starts with a countdown taken from minBombBeams.
                  if (cellSymbol[cell] == 15) {
                     bombBeams[cell] = minBombBeams;
                  }
                  scrollOffset[cell] = 0.0F;
                  cellNextSymbol[cell] = (int) LcgRandom.nextFloatScaled(11.0F);
                  cellMatchDirs[cell] = 0;
                  cellSevenMatch[cell] = 0;
                  blockerHit[cell] = false;
                  chargeHit[cell] = false;
                  crateHit[cell] = false;
                  cellLocked[cell] = false;
                  cellDimFlags[cell] = false;
                  fallingSymbol[cell] = 0;
                  fallHeight[cell] = 0.0F;
                  bounceTicks[cell] = 30;
                  boomCountdown[cell] = 0.0F;
               }
            }
         }
      }
   }

   // Mode 1 turns the pattern one way, any other mode the other way
   public static String rotatePattern(String layout, int mode) {
      parsePattern(layout);
      String result = "";
      if (mode == 1) {
         for (int row = 0; row <= 4; row++) {
            for (int col = 0; col <= 4; col++) {
               if (col != 4) {
                  result = result + String.valueOf(pattern[col * 5 + (4 - row)]) + ",";
               } else {
                  result = result + String.valueOf(pattern[col * 5 + (4 - row)]);
               }
            }
            if (row != 4) {
               result = result + "|";
            }
         }
      } else {
         for (int row = 0; row <= 4; row++) {
            for (int col = 0; col <= 4; col++) {
               if (col != 4) {
                  result = result + String.valueOf(pattern[(4 - col) * 5 + row]) + ",";
               } else {
                  result = result + String.valueOf(pattern[(4 - col) * 5 + row]);
               }
            }
            if (row != 4) {
               result = result + "|";
            }
         }
      }
      return result;
   }

   public static void markScoreTime(int cell) {
      lastScoreTime = GameClock.elapsedMillis();
      // pendingCredits is assigned to itself and stays unchanged; only the timestamp is updated.
      pendingCredits = pendingCredits;
   }

   public static void scoreMatchThree(int cell) {
      lastScoreTime = GameClock.elapsedMillis();
      int piece = cellSymbol[cell];
      if (collectSymbolC == piece && (collectCountC += 3) > 99) {
         collectCountC = 99;
      }
      if (collectSymbolB == piece && (collectCountB += 3) > 99) {
         collectCountB = 99;
      }
      if (collectSymbolA == piece && (collectCountA += 3) > 99) {
         collectCountA = 99;
      }
      // Points are betMultiplier * betUnit * piece factor, truncated. For example, betMultiplier 2,
      // betUnit 10 and piece 3 give (int) 93.332 = 93. Pieces outside 1..10 score nothing but
      // still count toward goals.
      if (piece == 1) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 2) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 3) {
         pendingCredits += (int) (betMultiplier * betUnit * 4.6666F);
      } else if (piece == 4) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.6666F);
      } else if (piece == 5) {
         pendingCredits += (int) (betMultiplier * betUnit * 10.0F);
      } else if (piece == 6) {
         pendingCredits += (int) (betMultiplier * betUnit * 16.6666F);
      } else if (piece == 7) {
         pendingCredits += (int) (betMultiplier * betUnit * 33.3333F);
      } else if (piece == 8) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.0F);
         // Each piece-8 match advances the player's collection counter. Reaching progressPerDiamond
         // adds one diamond and restarts the count at 0.
         SlotSaveState player = GameConfig.gameSession;
         if (++player.progress >= progressPerDiamond) {
            player.progress = 0;
            player.diamonds += 1.0F;
         }
      } else if (piece == 9) {
         pendingCredits += (int) (betMultiplier * betUnit * 40.0F);
      } else if (piece == 10) {
         pendingCredits += (int) (betMultiplier * betUnit * 50.0F);
      }
   }

   public static void scoreMatchFour(int cell) {
      lastScoreTime = GameClock.elapsedMillis();
      int piece = cellSymbol[cell];
      if (collectSymbolC == piece && (collectCountC += 4) > 99) {
         collectCountC = 99;
      }
      if (collectSymbolB == piece && (collectCountB += 4) > 99) {
         collectCountB = 99;
      }
      if (collectSymbolA == piece && (collectCountA += 4) > 99) {
         collectCountA = 99;
      }
      if (piece == 1) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 2) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 3) {
         pendingCredits += (int) (betMultiplier * betUnit * 4.6666F);
      } else if (piece == 4) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.6666F);
      } else if (piece == 5) {
         pendingCredits += (int) (betMultiplier * betUnit * 10.0F);
      } else if (piece == 6) {
         pendingCredits += (int) (betMultiplier * betUnit * 16.6666F);
      } else if (piece == 7) {
         pendingCredits += (int) (betMultiplier * betUnit * 33.3333F);
      } else if (piece == 8) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.0F);
         SlotSaveState player = GameConfig.gameSession;
         if (++player.progress >= progressPerDiamond) {
            player.progress = 0;
            player.diamonds += 1.0F;
         }
      } else if (piece == 9) {
         pendingCredits += (int) (betMultiplier * betUnit * 40.0F);
      } else if (piece == 10) {
         pendingCredits += (int) (betMultiplier * betUnit * 50.0F);
      }
   }

   public static void scoreMatchFive(int cell) {
      lastScoreTime = GameClock.elapsedMillis();
      int piece = cellSymbol[cell];
      if (collectSymbolC == piece && (collectCountC += 5) > 99) {
         collectCountC = 99;
      }
      if (collectSymbolB == piece && (collectCountB += 5) > 99) {
         collectCountB = 99;
      }
      if (collectSymbolA == piece && (collectCountA += 5) > 99) {
         collectCountA = 99;
      }
      if (piece == 1) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 2) {
         pendingCredits += (int) (betMultiplier * betUnit * 3.3333F);
      } else if (piece == 3) {
         pendingCredits += (int) (betMultiplier * betUnit * 4.6666F);
      } else if (piece == 4) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.6666F);
      } else if (piece == 5) {
         pendingCredits += (int) (betMultiplier * betUnit * 10.0F);
      } else if (piece == 6) {
         pendingCredits += (int) (betMultiplier * betUnit * 16.6666F);
      } else if (piece == 7) {
         pendingCredits += (int) (betMultiplier * betUnit * 33.3333F);
      } else if (piece == 8) {
         pendingCredits += (int) (betMultiplier * betUnit * 6.0F);
         SlotSaveState player = GameConfig.gameSession;
         if (++player.progress >= progressPerDiamond) {
            player.progress = 0;
            player.diamonds += 1.0F;
         }
      } else if (piece == 9) {
         pendingCredits += (int) (betMultiplier * betUnit * 40.0F);
      } else if (piece == 10) {
         pendingCredits += (int) (betMultiplier * betUnit * 50.0F);
      }
   }

   public static void scoreMatch(int cell, float factor) {
      // The factor is capped at 7. For example, factor 10, betMultiplier 1 and betUnit 10 give 70,
      // not 100.
      if (factor > 7.0F) {
         factor = 7.0F;
      }
      lastScoreTime = GameClock.elapsedMillis();
      int piece = cellSymbol[cell];
      if (collectSymbolC == piece && ++collectCountC > 99) {
         collectCountC = 99;
      }
      if (collectSymbolB == piece && ++collectCountB > 99) {
         collectCountB = 99;
      }
      if (collectSymbolA == piece && ++collectCountA > 99) {
         collectCountA = 99;
      }
      pendingCredits += (int) (factor * (betMultiplier * betUnit));
   }

   public static void updateGoalModes() {
      scoreGoalMode = 0;
      collectGoalMode = 0;
      specialGoalMode = 0;
      int type = goalType;
      if (type == 1 || type == 2 || type == 3) {
         scoreGoalMode = 1;
      }
      if (type == 4 || type == 5 || type == 6) {
         collectGoalMode = 1;
      }
      if (collectSymbolA != 0 || collectSymbolB != 0 || collectSymbolC != 0) {
         collectGoalMode = 1;
      }
      if (type == 7) {
         specialGoalMode = 1;
      }
   }

   // Reads "a,b,c|d,e,f|..." into the 5x5 pattern, centring smaller layouts
   public static void parsePattern(String layout) {
      for (int n = 0; n <= 24; n++) {
         pattern[n] = 0;
      }
      String[] rows = Util.split(layout, "|");
      int rowCount = Util.lengthOf(rows);
      int colCount = Util.lengthOf(Util.split(rows[0], ","));
      int rowOffset = rowCount < 4 ? 1 : 0;
      int colOffset = colCount < 4 ? 1 : 0;
      if (rowCount == 1) {
         rowOffset = 2;
      }
      if (colCount == 1) {
         colOffset = 2;
      }
      for (int row = 0; row <= rowCount - 1; row++) {
         String rowText = rows[row];
         for (int col = 0; col <= colCount - 1; col++) {
            pattern[(rowOffset + row) * 5 + (colOffset + col)] = AppHelper.parseIntSafe(Util.split(rowText, ",")[col].trim());
         }
      }
   }
}
