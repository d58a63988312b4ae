package com.ixdero.slotsaga;

/**
 * All board state is static and shared. startLevel resets the per-level flags, counters and cell
 * arrays, so only one board exists at a time.
 */
abstract class SlotBoard {
   static Sprite bannerSprite;
   /**
    * Per-cell arrays are indexed y * 9 + x over the 9-wide, 11-tall board, so cells run 0..98.
    */
   static int[] cellCrate;
   static float[] cellRotation;
   static int[] cellTimer;
   static int[] cellTargetX;
   static int[] cellCounter;
   static int[] cellTargetY;
   static int[] cellDelay;
   static int variant;
   static int[] cellPiece;
   static float[] cellScale;
   static int moveCount;
   static boolean[] cellHighlighted;
   static int[] cellNextPiece;
   static int scoreBase;
   static int[] cellPrevPiece;
   static int comboCount;
   static int[] cellState;
   /**
    * Scratch 5x5 grid, row-major (row * 5 + col). Every pattern method overwrites it through
    * parsePattern.
    */
   static int[] pattern;
   static int levelSetting;
   static int timerStart;
   static int timeLimit;
   static boolean timeWarning;
   static float[] cellFallOffset;
   static int goalType3;
   static boolean timeUp;
   static int[] cellAnimFrame;
   static int goalType2;
   static int levelType;
   static int[] cellMoveX;
   static int goalType1;
   static int bonusStage;
   static int[] cellMoveY;
   static boolean hintVisible;
   static int targetScore;
   static boolean[] cellMatched;
   static int idleSince;
   static int comboLevel;
   static boolean[] cellFalling;
   static boolean introShowing;
   static int pointUnit;
   static boolean[] cellSwapping;
   static int introStart;
   static int goalCount1;
   static int[] cellDirection;
   static int scoreGoalMode;
   static int goalProgress1;
   static boolean[] cellExploding;
   static int collectGoalMode;
   static int goalCount2;
   static int[] cellExplodeFrame;
   static int specialGoalMode;
   static int goalProgress2;
   static float[] cellShake;
   static int goalCount3;
   static int[] cellAlpha;
   static int goalProgress3;
   static float[] cellGlow;
   static int pendingScore;
   static int lastScoreTime;
   static int currentLevel;
   static Sprite backgroundSprite;
   static int selectedCell;
   static Sprite frameSprite;
   static Effect[] effects;
   static Sprite pieceSprite;
   static Sprite explosionSprite;
   static Sprite sparkSprite;
   static Sprite obstacleSprite;
   static boolean levelRunning;
   static int lastLevel;
   static boolean isPaused;
   static int[] decoX;
   static boolean isShuffling;
   static int[] decoY;
   static int tickCount;
   static boolean isComplete;
   static int[] decoAngle;
   static boolean isFailed;
   static float[] decoScale;
   static int collectThreshold;
   static int[] decoType;
   static boolean menuOpen;
   static Sprite iceSprite;
   static String levelDefinition;
   static Sprite chainSprite;
   static int startingScore;
   static Sprite crateSprite;
   static int[] cellSpawnRow;
   static Sprite goalSprite;
   static int[] cellSpawnDelay;
   static Sprite scoreSprite;
   static int[] cellBonus;
   static boolean autoPlay;
   static Sprite timerSprite;
   static boolean[] cellLocked;
   static Sprite buttonSprite;
   static int[] cellSourceX;
   static Sprite hintSprite;
   static int[] cellSourceY;
   static Sprite comboSprite;
   static int[] cellDestX;
   static Sprite effectSprite;
   static boolean[] cellActive;
   static int[] cellDestY;
   static Sprite cursorSprite;
   static int[] cellIce;
   static float[] cellPosX;
   static Sprite boardSprite;
   static int[] cellChain;
   static float[] cellPosY;

   // Level definition: "base,setting,type|target|goalType1|goalCount1|goalType2|goalCount2|goalType3|goalCount3@cell,piece,direction,ice,crate,chain|..."
   public static void startLevel(int level) {
      currentLevel = level;
      GameData.player.currentLevel = level;
      // Seeding with the level number makes the decorations and the variant draw repeat for the
      // same level. Keep the deco draws before the variant draw, or each level's variant changes.
      Rng.seed = level;
      for (int n = 0; n <= 3; n++) {
         decoX[n] = (int) Rng.range(-300.0F, 300.0F);
         decoY[n] = (int) Rng.range(-500.0F, 500.0F);
         decoAngle[n] = (int) Rng.range(0.0F, 360.0F);
         decoScale[n] = Rng.range(0.7F, 1.5F);
         decoType[n] = (int) Rng.range(0.0F, 3.9F);
      }
      isPaused = false;
      isComplete = false;
      isFailed = false;
      isShuffling = false;
      menuOpen = false;
      String definition;
      // Level -1 replays the definition stored by the last numbered start instead of reading the
      // level table.
      if (level == -1) {
         definition = levelDefinition;
      } else {
         definition = GameData.levelDefinitions[level];
         levelDefinition = definition;
      }
      // An empty definition hands the whole setup to buildLevel, and none of the parsing below
      // runs.
      if (definition.compareTo("") == 0) {
         buildLevel(level);
      } else {
         String header = Strings.split(definition, "@")[0];
         String cells = Strings.split(definition, "@")[1];
         startingScore = scoreBase = Convert.Text.toInt(Strings.split(header, ",")[0].trim());
         levelSetting = Convert.Text.toInt(Strings.split(header, ",")[1].trim());
         // Everything after the second comma is the '|' list; its first field is the level type,
         // then target, then three type/count pairs.
         String goals = Strings.split(header, ",")[2];
         levelType = Convert.Text.toInt(Strings.split(goals, "|")[0].trim());
         int target = targetScore = Convert.Text.toInt(Strings.split(goals, "|")[1].trim());
         selectedCell = -1;
         // 6 seconds per 200 points, at least 150 seconds
         if ((timeLimit = (target - scoreBase) / 200 * 6000) < 150000) {
            timeLimit = 150000;
         }
         goalType1 = Convert.Text.toInt(Strings.split(goals, "|")[2].trim());
         goalCount1 = Convert.Text.toInt(Strings.split(goals, "|")[3].trim());
         goalType2 = Convert.Text.toInt(Strings.split(goals, "|")[4].trim());
         goalCount2 = Convert.Text.toInt(Strings.split(goals, "|")[5].trim());
         goalType3 = Convert.Text.toInt(Strings.split(goals, "|")[6].trim());
         int count3 = goalCount3 = Convert.Text.toInt(Strings.split(goals, "|")[7].trim());
         goalProgress1 = 0;
         goalProgress2 = 0;
         goalProgress3 = 0;
         int goalTotal = goalCount1 + goalCount2 + count3;
         // 6 more seconds per piece to collect
         timeLimit += goalTotal * 6000;
         variant = (int) Rng.below(2.0F);
         // All 99 cells are cleared first, so any cell not listed in the definition stays inactive
         // and empty.
         for (int cell = 0; cell <= 98; cell++) {
            cellAnimFrame[cell] = 0;
            cellState[cell] = 0;
            cellMoveX[cell] = 0;
            cellMoveY[cell] = 0;
            cellSpawnRow[cell] = 0;
            cellSpawnDelay[cell] = 0;
            cellExplodeFrame[cell] = 0;
            cellShake[cell] = 0.0F;
            cellAlpha[cell] = 0;
            cellGlow[cell] = 0.0F;
            cellBonus[cell] = 0;
            cellMatched[cell] = false;
            cellFalling[cell] = false;
            cellSwapping[cell] = false;
            cellLocked[cell] = false;
            cellSourceX[cell] = 0;
            cellSourceY[cell] = 0;
            cellDestX[cell] = 0;
            cellDestY[cell] = 0;
            cellPosX[cell] = 0.0F;
            cellPosY[cell] = 0.0F;
            cellRotation[cell] = 0.0F;
            cellTargetX[cell] = 0;
            cellTargetY[cell] = 0;
            cellDelay[cell] = 0;
            cellScale[cell] = 0.0F;
            cellTimer[cell] = 0;
            cellCounter[cell] = 0;
            cellNextPiece[cell] = 0;
            cellPrevPiece[cell] = 0;
            cellActive[cell] = false;
            cellHighlighted[cell] = false;
            cellExploding[cell] = false;
            cellPiece[cell] = 0;
            cellIce[cell] = 0;
            cellChain[cell] = 0;
            cellCrate[cell] = 0;
            cellDirection[cell] = 0;
         }
         // Each entry is "cell,piece,direction,ice,crate,chain". A later entry for the same cell
         // overwrites an earlier one.
         for (int n = 0; n <= Strings.count(Strings.split(cells, "|")) - 1; n++) {
            String entry = Strings.split(cells, "|")[n];
            int cell = Convert.Text.toInt(Strings.split(entry, ",")[0].trim());
            cellActive[cell] = true;
            cellPiece[cell] = Convert.Text.toInt(Strings.split(entry, ",")[1].trim());
            int[] pieces = cellPiece;
            // Piece 0 in the definition means "choose one", and pickPiece fills it.
            if (pieces[cell] == 0) {
               pieces[cell] = pickPiece(cell, 1);
            }
            cellDirection[cell] = Convert.Text.toInt(Strings.split(entry, ",")[2].trim());
            cellIce[cell] = Convert.Text.toInt(Strings.split(entry, ",")[3].trim());
            cellCrate[cell] = Convert.Text.toInt(Strings.split(entry, ",")[4].trim());
            cellChain[cell] = Convert.Text.toInt(Strings.split(entry, ",")[5].trim());
         }
      }
      levelRunning = true;
      moveCount = 0;
      comboCount = 0;
      hintVisible = false;
      idleSince = GameClock.now();
      timeWarning = false;
      timeUp = false;
      bonusStage = 0;
      introShowing = true;
      introStart = GameClock.now();
      boardSprite.setState(-1);
      cursorSprite.setState(-1);
      bannerSprite.setAnimation(2, 0);
      // Must run after the goal types are set, since any non-zero goal type switches on collect
      // mode.
      updateGoalModes();
      if (level == -1) {
         // A replayed (-1) level records 0 as the last level.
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
                  int[] bits = pattern;
                  int index = py * 5 + px;
                  // Only non-zero pattern values turn a cell on or clear its layers. Because
                  // clearing happens before the flag checks, the flags below are applied to the
                  // cleared cell.
                  if (bits[index] != 0) {
                     boolean[] active = SlotBoard.cellActive;
                     int cell = y * 9 + x;
                     active[cell] = true;
                     if (clearLayers) {
                        cellIce[cell] = 0;
                        cellChain[cell] = 0;
                        cellCrate[cell] = 0;
                        cellDirection[cell] = 0;
                        cellPiece[cell] = 0;
                     }
                  }
                  // Everything from here on runs for every cell under the 5x5 window, including
                  // zero values. A zero leaves the active flag and layers alone, but the piece is
                  // still re-rolled and the animation state reset.
                  int flags = bits[index];
                  // 0x4000 is tested after the activation above, so it wins and leaves the cell
                  // off even though the value is non-zero.
                  if ((flags & 0x4000) != 0) {
                     SlotBoard.cellActive[y * 9 + x] = false;
                  }
                  // Within each group (ice 2/4/8, chain 0x10..0x40, crate 0x80..0x200, direction
                  // 0x400..0x2000), later tests overwrite earlier ones. If several bits in a group
                  // are set, the highest one wins. Bit 1 sets no layer; it only activates.
                  if ((flags & 2) != 0) {
                     cellIce[y * 9 + x] = 1;
                  }
                  if ((bits[index] & 4) != 0) {
                     cellIce[y * 9 + x] = 2;
                  }
                  if ((8 & bits[index]) != 0) {
                     cellIce[y * 9 + x] = 3;
                  }
                  if ((bits[index] & 0x10) != 0) {
                     cellChain[y * 9 + x] = 1;
                  }
                  if ((bits[index] & 0x20) != 0) {
                     cellChain[y * 9 + x] = 2;
                  }
                  if ((bits[index] & 0x40) != 0) {
                     cellChain[y * 9 + x] = 3;
                  }
                  if ((bits[index] & 0x80) != 0) {
                     cellCrate[y * 9 + x] = 1;
                  }
                  if ((bits[index] & 0x100) != 0) {
                     cellCrate[y * 9 + x] = 2;
                  }
                  if ((bits[index] & 0x200) != 0) {
                     cellCrate[y * 9 + x] = 3;
                  }
                  if ((bits[index] & 0x400) != 0) {
                     cellDirection[y * 9 + x] = 0;
                  }
                  if ((bits[index] & 0x800) != 0) {
                     cellDirection[y * 9 + x] = 1;
                  }
                  if ((bits[index] & 0x1000) != 0) {
                     cellDirection[y * 9 + x] = 2;
                  }
                  if ((bits[index] & 0x2000) != 0) {
                     cellDirection[y * 9 + x] = 3;
                  }
                  int[] timers = cellTimer;
                  int cell = y * 9 + x;
                  timers[cell] = 0;
                  cellCounter[cell] = 0;
                  cellPiece[cell] = pickPiece(cell, 1);
                  // Piece 15 starts with a countdown taken from timerStart.
                  if (cellPiece[cell] == 15) {
                     cellTimer[cell] = timerStart;
                  }
                  cellFallOffset[cell] = 0.0F;
                  cellAnimFrame[cell] = (int) Rng.below(11.0F);
                  cellMoveX[cell] = 0;
                  cellMoveY[cell] = 0;
                  cellMatched[cell] = false;
                  cellFalling[cell] = false;
                  cellSwapping[cell] = false;
                  cellHighlighted[cell] = false;
                  cellExploding[cell] = false;
                  cellExplodeFrame[cell] = 0;
                  cellShake[cell] = 0.0F;
                  cellAlpha[cell] = 30;
                  cellGlow[cell] = 0.0F;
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
      lastScoreTime = GameClock.now();
      // pendingScore is assigned to itself and stays unchanged; only the timestamp is updated.
      pendingScore = pendingScore;
   }

   /**
    * Adds 3 to every goal whose type matches the piece, so one match can count toward several
    * goals. Each goal is capped at 99.
    */
   public static void scoreMatchThree(int cell) {
      lastScoreTime = GameClock.now();
      int goal1 = goalType1;
      int piece = cellPiece[cell];
      if (goal1 == piece && (goalProgress1 += 3) > 99) {
         goalProgress1 = 99;
      }
      if (goalType2 == piece && (goalProgress2 += 3) > 99) {
         goalProgress2 = 99;
      }
      if (goalType3 == piece && (goalProgress3 += 3) > 99) {
         goalProgress3 = 99;
      }
      // Points are comboLevel * pointUnit * piece factor, truncated. For example, comboLevel 2,
      // pointUnit 10 and piece 3 give (int) 93.332 = 93. Pieces outside 1..10 score nothing but
      // still count toward goals.
      if (piece == 1) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 2) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 3) {
         pendingScore += (int) (comboLevel * pointUnit * 4.6666F);
      } else if (piece == 4) {
         pendingScore += (int) (comboLevel * pointUnit * 6.6666F);
      } else if (piece == 5) {
         pendingScore += (int) (comboLevel * pointUnit * 10.0F);
      } else if (piece == 6) {
         pendingScore += (int) (comboLevel * pointUnit * 16.6666F);
      } else if (piece == 7) {
         pendingScore += (int) (comboLevel * pointUnit * 33.3333F);
      } else if (piece == 8) {
         pendingScore += (int) (comboLevel * pointUnit * 6.0F);
         // Each piece-8 match advances the player's collection counter. Reaching collectThreshold
         // adds one bonus and restarts the count at 0.
         PlayerData player = GameData.player;
         if (++player.collected >= collectThreshold) {
            player.collected = 0;
            player.bonusCount += 1.0F;
         }
      } else if (piece == 9) {
         pendingScore += (int) (comboLevel * pointUnit * 40.0F);
      } else if (piece == 10) {
         pendingScore += (int) (comboLevel * pointUnit * 50.0F);
      }
   }

   /**
    * Uses the same point table as scoreMatchThree; only the goal step differs (4 instead of 3).
    */
   public static void scoreMatchFour(int cell) {
      lastScoreTime = GameClock.now();
      int goal1 = goalType1;
      int piece = cellPiece[cell];
      if (goal1 == piece && (goalProgress1 += 4) > 99) {
         goalProgress1 = 99;
      }
      if (goalType2 == piece && (goalProgress2 += 4) > 99) {
         goalProgress2 = 99;
      }
      if (goalType3 == piece && (goalProgress3 += 4) > 99) {
         goalProgress3 = 99;
      }
      if (piece == 1) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 2) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 3) {
         pendingScore += (int) (comboLevel * pointUnit * 4.6666F);
      } else if (piece == 4) {
         pendingScore += (int) (comboLevel * pointUnit * 6.6666F);
      } else if (piece == 5) {
         pendingScore += (int) (comboLevel * pointUnit * 10.0F);
      } else if (piece == 6) {
         pendingScore += (int) (comboLevel * pointUnit * 16.6666F);
      } else if (piece == 7) {
         pendingScore += (int) (comboLevel * pointUnit * 33.3333F);
      } else if (piece == 8) {
         pendingScore += (int) (comboLevel * pointUnit * 6.0F);
         PlayerData player = GameData.player;
         if (++player.collected >= collectThreshold) {
            player.collected = 0;
            player.bonusCount += 1.0F;
         }
      } else if (piece == 9) {
         pendingScore += (int) (comboLevel * pointUnit * 40.0F);
      } else if (piece == 10) {
         pendingScore += (int) (comboLevel * pointUnit * 50.0F);
      }
   }

   /**
    * Uses the same point table as scoreMatchThree; only the goal step differs (5 instead of 3).
    */
   public static void scoreMatchFive(int cell) {
      lastScoreTime = GameClock.now();
      int goal1 = goalType1;
      int piece = cellPiece[cell];
      if (goal1 == piece && (goalProgress1 += 5) > 99) {
         goalProgress1 = 99;
      }
      if (goalType2 == piece && (goalProgress2 += 5) > 99) {
         goalProgress2 = 99;
      }
      if (goalType3 == piece && (goalProgress3 += 5) > 99) {
         goalProgress3 = 99;
      }
      if (piece == 1) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 2) {
         pendingScore += (int) (comboLevel * pointUnit * 3.3333F);
      } else if (piece == 3) {
         pendingScore += (int) (comboLevel * pointUnit * 4.6666F);
      } else if (piece == 4) {
         pendingScore += (int) (comboLevel * pointUnit * 6.6666F);
      } else if (piece == 5) {
         pendingScore += (int) (comboLevel * pointUnit * 10.0F);
      } else if (piece == 6) {
         pendingScore += (int) (comboLevel * pointUnit * 16.6666F);
      } else if (piece == 7) {
         pendingScore += (int) (comboLevel * pointUnit * 33.3333F);
      } else if (piece == 8) {
         pendingScore += (int) (comboLevel * pointUnit * 6.0F);
         PlayerData player = GameData.player;
         if (++player.collected >= collectThreshold) {
            player.collected = 0;
            player.bonusCount += 1.0F;
         }
      } else if (piece == 9) {
         pendingScore += (int) (comboLevel * pointUnit * 40.0F);
      } else if (piece == 10) {
         pendingScore += (int) (comboLevel * pointUnit * 50.0F);
      }
   }

   /**
    * Advances matching goals by one per call, capped at 99.
    */
   public static void scoreMatch(int cell, float factor) {
      // The factor is capped at 7. For example, factor 10, comboLevel 1 and pointUnit 10 give 70,
      // not 100.
      if (factor > 7.0F) {
         factor = 7.0F;
      }
      lastScoreTime = GameClock.now();
      int goal1 = goalType1;
      int piece = cellPiece[cell];
      if (goal1 == piece && ++goalProgress1 > 99) {
         goalProgress1 = 99;
      }
      if (goalType2 == piece && ++goalProgress2 > 99) {
         goalProgress2 = 99;
      }
      if (goalType3 == piece && ++goalProgress3 > 99) {
         goalProgress3 = 99;
      }
      pendingScore += (int) (factor * (comboLevel * pointUnit));
   }

   /**
    * Types 1-3 set score mode, 4-6 collect mode, and 7 special mode. More than one mode can be on
    * at once.
    */
   public static void updateGoalModes() {
      scoreGoalMode = 0;
      collectGoalMode = 0;
      specialGoalMode = 0;
      int type = levelType;
      if (type == 1 || type == 2 || type == 3) {
         scoreGoalMode = 1;
      }
      if (type == 4 || type == 5 || type == 6) {
         collectGoalMode = 1;
      }
      // Any non-zero goal type turns collect mode on whatever the level type.
      if (goalType3 != 0 || goalType2 != 0 || goalType1 != 0) {
         collectGoalMode = 1;
      }
      if (type == 7) {
         specialGoalMode = 1;
      }
   }

   // Reads "a,b,c|d,e,f|..." into the 5x5 pattern, centring smaller layouts
   public static void parsePattern(String layout) {
      // Clearing first means any position the layout does not cover reads as 0.
      for (int n = 0; n <= 24; n++) {
         pattern[n] = 0;
      }
      String[] rows = Strings.split(layout, "|");
      int rowCount = Strings.count(rows);
      // The column count comes from the first row only. Every row must have at least that many
      // entries, and the layout must be at most 5x5 to stay inside the 25-entry grid.
      int colCount = Strings.count(Strings.split(rows[0], ","));
      // Fewer than four rows or columns start at offset 1, and a single one at offset 2. A 3x3
      // layout fills rows and columns 1..3, a 1x1 layout sits at index 12, and 4 or 5 start at 0.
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
            pattern[(rowOffset + row) * 5 + (colOffset + col)] = Convert.Text.toInt(Strings.split(rowText, ",")[col].trim());
         }
      }
   }
}
