/*
 * Runs the puzzle board screen on top of the static state held in SlotBoard. update draws the
 * cells, their overlays, lightning bolts, beams, sparks and the popup screens. tick animates
 * blockers and zoom, calls SlotBoard.update, drives the popups and the two-step level end, ages
 * the effect lists and handles cell taps. Part of the game logic runs in the draw pass: lightning
 * hits, flying icons and beam spawns change SlotBoard only when update runs. Drawing and
 * hit-testing both place the board's top-left corner at (30, 230) from the origin. tick returns
 * 44, 33, 10 or 55 for popup outcomes, 0 after an intro or a level advance, and otherwise
 * super.tick's result.
 */
package com.ixdero.slotsaga;

/**
 * Draws the 9-column, 11-row board and its effects in update. tick advances popups, effects, level
 * end and taps. Some cell animations also advance while drawing.
 */
class BoardPanel extends ReelSprite {
    /**
     * This counts 0 to 30 for the zoom ease and stops at 30.
     */
    int zoomFrame = 0;
    /**
     * The scaleX captured when a new zoom starts. advanceZoom eases from it by zoomChange.
     */
    float zoomFrom = 0.0f;
    float zoomChange = 0.0f;
    /**
     * The level-end fireworks. tick uses its paused and done flags as the two steps that end a
     * level.
     */
    ParticleEffect fireworks = new ParticleEffect().init();
    /**
     * The shake offsets are static, so every instance shares them.
     */
    static int shakeX;
    static int shakeY;
    /**
     * Stamped when the done notice opens. update shakes the board while less than 500 has passed
     * since this value.
     */
    static int shakeStartTime;
    /**
     * The four popups are child panels. layout sizes them, update draws them after the board, and
     * tick advances them and reads their results.
     */
    DoneNotice doneNotice = new DoneNotice().init();
    GameOverDialog gameOverDialog = new GameOverDialog().init();
    LevelCompleteScreen levelCompleteScreen = new LevelCompleteScreen().init();
    LevelIntroScreen levelIntroScreen = new LevelIntroScreen().init();

    /**
     * Both lifecycle hooks do nothing for this panel.
     */
    public final void onResume() {
    }

    public final void onPause() {
    }

    // Zooms the board so that the outermost ring holding an active cell fits on screen.
    public final void fitZoom() {
        // The rings are tested independently, so a cell may count for several. The chain below
        // picks the outermost. A board with no active cell falls to the last branch.
        boolean hasOuterRing = false;
        boolean hasMiddleRing = false;
        boolean hasInnerRing = false;
        // Rings are measured from the edge. The outer ring is columns 0 and 8 and rows 0 and 10.
        // The middle ring is columns 1 and 7 and rows 1 and 9. The inner ring is columns 2 and 6
        // and rows 2 and 8.
        for (int col = 0; col <= 8; col++) {
            for (int row = 0; row <= 10; row++) {
                boolean active = SlotBoard.cellActive[row * 9 + col];
                if (active && (col == 2 || col == 6 || row == 2 || row == 8)) {
                    hasInnerRing = true;
                }
                if (active && (col == 1 || col == 7 || row == 1 || row == 9)) {
                    hasMiddleRing = true;
                }
                if (active && (col == 0 || col == 8 || row == 0 || row == 10)) {
                    hasOuterRing = true;
                }
            }
        }
        // zoomChange stores the change from the current scale, not the end scale. For example,
        // from scaleX 1.0 the outer ring stores -0.53. Clearing zoomFrame restarts the 30-frame
        // ease from wherever the zoom is now.
        if (hasOuterRing) {
            // zoomLevel records the chosen ring, from 4 for the outer ring down to 1. The target
            // scales are 0.47, 0.57, 0.72 and 0.98, so a wider board zooms out further.
            SlotBoard.zoomLevel = 4;
            zoomFrame = 0;
            zoomFrom = scaleX;
            zoomChange = 0.47f - zoomFrom;
        } else {
            if (hasMiddleRing) {
                SlotBoard.zoomLevel = 3;
                zoomFrame = 0;
                zoomFrom = scaleX;
                zoomChange = 0.57f - zoomFrom;
            } else {
                if (hasInnerRing) {
                    SlotBoard.zoomLevel = 2;
                    zoomFrame = 0;
                    zoomFrom = scaleX;
                    zoomChange = 0.72f - zoomFrom;
                } else {
                    // Reached when every active cell lies in columns 3 to 5 and rows 3 to 7, or
                    // when no cell is active. The board then zooms nearly to full size.
                    SlotBoard.zoomLevel = 1;
                    zoomFrame = 0;
                    zoomFrom = scaleX;
                    zoomChange = 0.98f - zoomFrom;
                }
            }
        }
    }

    /**
     * Draws the board in three cell passes, then the effect lists and the popups. Nearly all the
     * state it reads is in SlotBoard. The lightning, flight and beam steps also change that state,
     * so while the panel is hidden and nothing is drawn they are frozen too.
     */
    @Override
    public final int update() {
        // When hidden, super.update is not called and nothing is drawn. The method returns 0
        // either way.
        if (!hidden && super.update() != 0) {
            // the board shakes for a short while after the objective is reached
            if (GameClock.elapsedMillis() - shakeStartTime < 500) {
                // The casts truncate each random offset toward zero before it moves the board.
                shakeX = (int) LcgRandom.nextFloatInRange(-10.0f, 10.0f);
                shakeY = (int) LcgRandom.nextFloatInRange(-10.0f, 10.0f);
            } else {
                shakeX = 0;
                shakeY = 0;
            }
            // 30 and 230 place the board's top-left corner. tick hit-tests with the same constants
            // but without the shake, so both must change together.
            int offsetX = shakeX + 30;
            int offsetY = shakeY + 230;
            // The shaken corner is written to GameConfig on every drawn frame.
            GameConfig.boardOffsetX = (int) (originX + offsetX);
            GameConfig.boardOffsetY = (int) (originY + offsetY);

            // The background sprites are tinted with tintRed, chainLength and tintBlue as the
            // three colour components.
            Graphics.setColor(SlotBoard.tintRed, SlotBoard.chainLength, SlotBoard.tintBlue);
            // the board has 9 columns and 11 rows, a cell's index is row * 9 + col
            for (int col = 0; col <= 8; col++) {
                for (int row = 0; row <= 10; row++) {
                    // cellCenterX and cellCenterY hold each cell's on-screen centre, x and y. They
                    // are rewritten every drawn frame before the lightning and beam passes below
                    // read them. For example, column 2, row 3 with zero origin and no shake gives
                    // (280, 580).
                    SlotBoard.cellCenterX[row * 9 + col] = (int) (originX + 50.0f + offsetX + (col * 100));
                    SlotBoard.cellCenterY[row * 9 + col] = (int) (originY + 50.0f + offsetY + (row * 100));
                    if (SlotBoard.cellActive[row * 9 + col]) {
                        // Active cells get the plain background centred on the cell. The centre is
                        // 50 in from the cell's corner because cells are 100 wide.
                        SlotBoard.bgSprite.draw(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                    } else {
                        // For an empty cell, each pair of active orthogonal neighbours gets the
                        // corner sprite turned 0, -90, -180 or -270 degrees. Missing neighbours at
                        // the edges count as inactive.
                        boolean up = row != 0 ? SlotBoard.cellActive[(row - 1) * 9 + col] : false;
                        boolean down = row != 10 ? SlotBoard.cellActive[(row + 1) * 9 + col] : false;
                        boolean left = col != 0 ? SlotBoard.cellActive[(col - 1) + row * 9] : false;
                        boolean right = col != 8 ? SlotBoard.cellActive[col + 1 + row * 9] : false;
                        // For example, an empty cell whose upper and right neighbours are active
                        // gets the corner sprite unturned. With all four neighbours active it gets
                        // all four turns.
                        if (up && right) {
                            SlotBoard.bgAltSprite.draw(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                        }
                        if (right && down) {
                            SlotBoard.bgAltSprite.drawTransformed(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100), -90.0f, 1.0f, 1.0f);
                        }
                        if (down && left) {
                            SlotBoard.bgAltSprite.drawTransformed(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100), -180.0f, 1.0f, 1.0f);
                        }
                        if (left && up) {
                            SlotBoard.bgAltSprite.drawTransformed(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100), -270.0f, 1.0f, 1.0f);
                        }
                    }
                }
            }
            // The second pass covers active cells only, in layer order: outline, faint reward
            // backing, ordinary symbol, charge, crates, match highlights, 777 highlight, blocker,
            // special symbol, hold mark and blinking banner.
            for (int col = 0; col <= 8; col++) {
                for (int row = 0; row <= 10; row++) {
                    int cellIndex = row * 9 + col;
                    if (SlotBoard.cellActive[row * 9 + col]) {
                        // The colour is set again for each cell because the previous cell's layers
                        // leave it white.
                        Graphics.setColor(SlotBoard.tintRed, SlotBoard.chainLength, SlotBoard.tintBlue);
                        // The outline and the overlay sprites below are placed at the cell's
                        // top-left corner. Symbols, the hold mark and the banner use the cell
                        // centre.
                        Graphics.drawRect(originX + offsetX + (col * 100), originY + offsetY + (row * 100), 100.0f, 100.0f);
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                        // Reward backings draw at 20% alpha and only when the cell has charge.
                        // cellGroupId 1 to 3 picks the sprite, and any other id draws nothing.
                        Graphics.setAlpha(0.2f);
                        if (SlotBoard.cellCharge[cellIndex] != 0) {
                            if (SlotBoard.cellGroupId[cellIndex] == 1) {
                                SlotBoard.rewardSprites[1].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                            } else {
                                if (SlotBoard.cellGroupId[cellIndex] == 2) {
                                    SlotBoard.rewardSprites[2].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                                } else {
                                    if (SlotBoard.cellGroupId[cellIndex] == 3) {
                                        SlotBoard.rewardSprites[3].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                                    }
                                }
                            }
                        }
                        Graphics.setAlpha(1.0f);
                        // Ordinary symbols, ids below 11, are drawn under the overlays that
                        // follow. Special ids above 10 are drawn over everything, blockers
                        // included. Together the two tests draw each symbol exactly once.
                        if (SlotBoard.cellSymbol[cellIndex] < 11) {
                            Graphics.setColor(255.0f, 255.0f, 255.0f);
                            SlotBoard.drawCell(cellIndex, originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                        }
                        // A charge of 1 to 3 picks the bgGreenSprites entry with the same index. 0
                        // or any value above 3 draws nothing.
                        if (SlotBoard.cellCharge[cellIndex] == 1) {
                            SlotBoard.bgGreenSprites[1].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        } else {
                            if (SlotBoard.cellCharge[cellIndex] == 2) {
                                SlotBoard.bgGreenSprites[2].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                            } else {
                                if (SlotBoard.cellCharge[cellIndex] == 3) {
                                    SlotBoard.bgGreenSprites[3].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                                }
                            }
                        }
                        // Crates are tested from 3 down, using the same one-to-one sprite index as
                        // charge.
                        if (SlotBoard.crates[cellIndex] == 3) {
                            SlotBoard.bgPinkSprites[3].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        } else {
                            if (SlotBoard.crates[cellIndex] == 2) {
                                SlotBoard.bgPinkSprites[2].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                            } else {
                                if (SlotBoard.crates[cellIndex] == 1) {
                                    SlotBoard.bgPinkSprites[1].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                                }
                            }
                        }
                        // cellMatchDirs is a bit set. Bits 1, 2, 4, 8 and 16 each add
                        // hiliteSprites 0 to 4, so several can stack.
                        if ((SlotBoard.cellMatchDirs[cellIndex] & 1) != 0) {
                            SlotBoard.hiliteSprites[0].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        if ((SlotBoard.cellMatchDirs[cellIndex] & 2) != 0) {
                            SlotBoard.hiliteSprites[1].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        if ((SlotBoard.cellMatchDirs[cellIndex] & 4) != 0) {
                            SlotBoard.hiliteSprites[2].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        if ((SlotBoard.cellMatchDirs[cellIndex] & 8) != 0) {
                            SlotBoard.hiliteSprites[3].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        if ((SlotBoard.cellMatchDirs[cellIndex] & 16) != 0) {
                            SlotBoard.hiliteSprites[4].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        if (SlotBoard.cellSevenMatch[cellIndex] != 0) {
                            SlotBoard.hilite777Sprite.draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100));
                        }
                        // The blocker animation frame is blockerFrame, which tick cycles through 0,
                        // 1 and 2.
                        if (SlotBoard.blockers[cellIndex] == 3) {
                            SlotBoard.bgBlueAnims[3].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100), SlotBoard.blockerFrame);
                        } else {
                            if (SlotBoard.blockers[cellIndex] == 2) {
                                SlotBoard.bgBlueAnims[2].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100), SlotBoard.blockerFrame);
                            } else {
                                if (SlotBoard.blockers[cellIndex] == 1) {
                                    SlotBoard.bgBlueAnims[1].draw(originX + offsetX + (col * 100), originY + offsetY + (row * 100), SlotBoard.blockerFrame);
                                }
                            }
                        }
                        if (SlotBoard.cellSymbol[cellIndex] > 10) {
                            Graphics.setColor(255.0f, 255.0f, 255.0f);
                            SlotBoard.drawCell(cellIndex, originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                        }
                        // The hold mark shows a cell the player locked by tapping it in tick.
                        if (SlotBoard.cellLocked[cellIndex]) {
                            SlotBoard.holdSprite.draw(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                        }
                        // minus3Cell -1 matches no cell and hides the blinking banner. Locking
                        // or unlocking a cell sets it.
                        if (SlotBoard.minus3Cell == cellIndex) {
                            // Only the alpha follows blinkAlpha, and it is set back to 1 right
                            // after the banner.
                            Graphics.setAlpha(SlotBoard.blinkAlpha);
                            SlotBoard.minus3Sprite.draw(originX + 50.0f + offsetX + (col * 100), originY + 50.0f + offsetY + (row * 100));
                            Graphics.setAlpha(1.0f);
                        }
                    }
                }
            }
            // Effects are drawn with their alpha, so they fade as tick lowers it.
            AnimationParamsIterator effects = SlotBoard.blockerEffects.iterator();
            while (effects.hasNext()) {
                AnimationParams effect = effects.next();
                Graphics.setAlpha(effect.alpha);
                // Each effect is the centred blue sprite at its start point, turned by the
                // rotation that tick changes every frame.
                SlotBoard.bgBlueCenteredSprite.drawRotated(effect.startX, effect.startY, effect.rotation);
                Graphics.setAlpha(1.0f);
            }
            // The third pass handles flying icons, lightning, special-symbol glows and spawn
            // beams. All of these can change SlotBoard while drawing.
            for (int col = 0; col <= 8; col++) {
                for (int row = 0; row <= 10; row++) {
                    if (SlotBoard.flightTicks[row * 9 + col] > 0) {
                        // Some icons move by their per-frame steps, flightStepX on x and
                        // flightStepY on y, and fade 0.05 a frame over their last 40 steps.
                        // These are the icons whose sprite row equals goalType - 3. The others
                        // move 5 up in y each frame and fade 0.1 a frame over their last 10 steps.
                        // This state advances in the draw pass, so the motion runs once per drawn
                        // frame.
                        if (SlotBoard.goalType - 3 == SlotBoard.flightGroup[row * 9 + col]) {
                            // The count drops before the move, so an icon that starts at N ticks
                            // moves and draws N times and stops once the count reaches 0.
                            SlotBoard.flightTicks[row * 9 + col]--;
                            SlotBoard.flightY[row * 9 + col] = (int) (SlotBoard.flightY[row * 9 + col] + SlotBoard.flightStepY[row * 9 + col]);
                            // The sum is cast back to int, so the fraction is dropped each frame.
                            // For example, 10 + 2.7 stores 12.
                            SlotBoard.flightX[row * 9 + col] = (int) (SlotBoard.flightX[row * 9 + col] + SlotBoard.flightStepX[row * 9 + col]);
                            // For example, the fade starts when the count reaches 39. Alpha 1.0
                            // reaches about 0 after 20 frames and is then held at 0 by the clamp.
                            if (SlotBoard.flightTicks[row * 9 + col] < 40) {
                                SlotBoard.flightAlpha[row * 9 + col] -= 0.05f;
                                if (SlotBoard.flightAlpha[row * 9 + col] < 0.0f) {
                                    SlotBoard.flightAlpha[row * 9 + col] = 0.0f;
                                }
                            }
                            Graphics.setAlpha(SlotBoard.flightAlpha[row * 9 + col]);
                            // flightGroup picks the sprite from rewardSprites, the same set that
                            // is drawn as cell backings.
                            SlotBoard.rewardSprites[SlotBoard.flightGroup[row * 9 + col]].draw(SlotBoard.flightX[row * 9 + col], SlotBoard.flightY[row * 9 + col]);
                            Graphics.setAlpha(1.0f);
                        } else {
                            SlotBoard.flightTicks[row * 9 + col]--;
                            // Here the icon rises 5 a frame. With a 10-step fade, alpha 1.0 falls
                            // to about 0 on the last step.
                            SlotBoard.flightY[row * 9 + col] -= 5;
                            if (SlotBoard.flightTicks[row * 9 + col] < 10) {
                                SlotBoard.flightAlpha[row * 9 + col] -= 0.1f;
                                if (SlotBoard.flightAlpha[row * 9 + col] < 0.0f) {
                                    SlotBoard.flightAlpha[row * 9 + col] = 0.0f;
                                }
                            }
                            Graphics.setAlpha(SlotBoard.flightAlpha[row * 9 + col]);
                            SlotBoard.rewardSprites[SlotBoard.flightGroup[row * 9 + col]].draw(SlotBoard.flightX[row * 9 + col], SlotBoard.flightY[row * 9 + col]);
                            Graphics.setAlpha(1.0f);
                        }
                    }
                    if (SlotBoard.lightningFrame[row * 9 + col] > 0) {
                        // The hit runs only on the frame this countdown reads 6. It is decremented
                        // after drawing, so the bolt shows frames 6 down to 1 and stops at 0.
                        if (SlotBoard.lightningFrame[row * 9 + col] == 6) {
                            // The source cell gets the same letupCountdown of 7 that every cell
                            // cleared along its line gets.
                            SlotBoard.letupCountdown[row * 9 + col] = 7.0f;
                            SlotBoard.cellFiring[row * 9 + col] = 0;
                            SlotBoard.lightningHit = true;
                            SlotBoard.phase = 5;
                            // A hit cell gets one new mark by precedence: blockerHit if it has a
                            // blocker, else crateHit if it has crates, else chargeHit if it
                            // has charge. A mark already on the cell also suppresses the lower
                            // ones. The source cell's cellFiring is cleared.
                            if (SlotBoard.blockers[row * 9 + col] > 0) {
                                SlotBoard.blockerHit[row * 9 + col] = true;
                            }
                            // The negated tests make the first true test win. For example, a cell
                            // with crates 2 and charge 1 gets only crateHit, and a cell with a
                            // blocker gets only blockerHit.
                            if (!SlotBoard.blockerHit[row * 9 + col] && SlotBoard.crates[row * 9 + col] > 0) {
                                SlotBoard.crateHit[row * 9 + col] = true;
                            }
                            if (!SlotBoard.blockerHit[row * 9 + col] && !SlotBoard.crateHit[row * 9 + col] && SlotBoard.cellCharge[row * 9 + col] > 0) {
                                SlotBoard.chargeHit[row * 9 + col] = true;
                            }
                            // The column guards stop the +1 and -1 offsets from wrapping into the
                            // neighbouring row. The row guards keep the +9 and -9 offsets inside
                            // the 99-cell array.
                            if (col < 8) {
                                // For example, a source at row 4, column 8 (index 44) skips this
                                // side, because index 45 is row 5, column 0.
                                if (SlotBoard.blockers[(row * 9 + col) + 1] > 0) {
                                    SlotBoard.blockerHit[(row * 9 + col) + 1] = true;
                                }
                                if (!SlotBoard.blockerHit[(row * 9 + col) + 1] && SlotBoard.crates[(row * 9 + col) + 1] > 0) {
                                    SlotBoard.crateHit[(row * 9 + col) + 1] = true;
                                }
                                if (!SlotBoard.blockerHit[(row * 9 + col) + 1] && !SlotBoard.crateHit[(row * 9 + col) + 1] && SlotBoard.cellCharge[(row * 9 + col) + 1] > 0) {
                                    SlotBoard.chargeHit[(row * 9 + col) + 1] = true;
                                }
                            }
                            // For example, a source at column 0 skips this side, because one index
                            // back is the previous row's column 8.
                            if (col > 0) {
                                if (SlotBoard.blockers[(row * 9 + col) - 1] > 0) {
                                    SlotBoard.blockerHit[(row * 9 + col) - 1] = true;
                                }
                                if (!SlotBoard.blockerHit[(row * 9 + col) - 1] && SlotBoard.crates[(row * 9 + col) - 1] > 0) {
                                    SlotBoard.crateHit[(row * 9 + col) - 1] = true;
                                }
                                if (!SlotBoard.blockerHit[(row * 9 + col) - 1] && !SlotBoard.crateHit[(row * 9 + col) - 1] && SlotBoard.cellCharge[(row * 9 + col) - 1] > 0) {
                                    SlotBoard.chargeHit[(row * 9 + col) - 1] = true;
                                }
                            }
                            // Row 0 has no row above it, and the index would be negative.
                            if (row > 0) {
                                if (SlotBoard.blockers[((row - 1) * 9 + col)] > 0) {
                                    SlotBoard.blockerHit[((row - 1) * 9 + col)] = true;
                                }
                                if (!SlotBoard.blockerHit[((row - 1) * 9 + col)] && SlotBoard.crates[((row - 1) * 9 + col)] > 0) {
                                    SlotBoard.crateHit[((row - 1) * 9 + col)] = true;
                                }
                                if (!SlotBoard.blockerHit[((row - 1) * 9 + col)] && !SlotBoard.crateHit[((row - 1) * 9 + col)] && SlotBoard.cellCharge[((row - 1) * 9 + col)] > 0) {
                                    SlotBoard.chargeHit[((row - 1) * 9 + col)] = true;
                                }
                            }
                            // From row 10 the index would be 99 to 107, past the 99-cell array.
                            if (row < 10) {
                                if (SlotBoard.blockers[((row + 1) * 9 + col)] > 0) {
                                    SlotBoard.blockerHit[((row + 1) * 9 + col)] = true;
                                }
                                if (!SlotBoard.blockerHit[((row + 1) * 9 + col)] && SlotBoard.crates[((row + 1) * 9 + col)] > 0) {
                                    SlotBoard.crateHit[((row + 1) * 9 + col)] = true;
                                }
                                if (!SlotBoard.blockerHit[((row + 1) * 9 + col)] && !SlotBoard.crateHit[((row + 1) * 9 + col)] && SlotBoard.cellCharge[((row + 1) * 9 + col)] > 0) {
                                    SlotBoard.chargeHit[((row + 1) * 9 + col)] = true;
                                }
                            }
                            // the lightning angle picks the line it clears: row, column or one of the diagonals
                            if (SlotBoard.lightningAngle[row * 9 + col] == 0) {
                                // Angle 0 sweeps the source's whole row, columns 0 to 8.
                                for (int c = 0; c <= 8; c++) {
                                    // Inactive cells on the line are skipped, so a gap neither
                                    // clears nor stops the sweep.
                                    if (SlotBoard.cellActive[(row * 9 + c)] && (row * 9 + c) != (row * 9 + col)) {
                                        // Ordinary symbols on the line get the same countdown,
                                        // phase and one-mark precedence as the source's
                                        // neighbours. A neighbour on the line is marked again with
                                        // the same result.
                                        if (SlotBoard.cellSymbol[(row * 9 + c)] < 11) {
                                            SlotBoard.letupCountdown[(row * 9 + c)] = 7.0f;
                                            SlotBoard.lightningHit = true;
                                            SlotBoard.phase = 5;
                                            if (SlotBoard.blockers[(row * 9 + c)] > 0) {
                                                SlotBoard.blockerHit[(row * 9 + c)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[(row * 9 + c)] && SlotBoard.crates[(row * 9 + c)] > 0) {
                                                SlotBoard.crateHit[(row * 9 + c)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[(row * 9 + c)] && !SlotBoard.crateHit[(row * 9 + c)] && SlotBoard.cellCharge[(row * 9 + c)] > 0) {
                                                SlotBoard.chargeHit[(row * 9 + c)] = true;
                                            }
                                        } else {
                                            // Special symbols (ids 11 to 15) are not cleared. They
                                            // get cellFiring set to id - 10 and raise
                                            // specialsFiring. A row hit first turns 11 into
                                            // 12, and the 12 test that follows writes the same
                                            // counter again.
                                            if (SlotBoard.cellSymbol[row * 9 + c] == 11) {
                                                SlotBoard.cellSymbol[row * 9 + c] = 12;
                                                SlotBoard.cellFiring[row * 9 + c] = 2;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[row * 9 + c] == 12) {
                                                SlotBoard.cellFiring[row * 9 + c] = 2;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[row * 9 + c] == 13) {
                                                SlotBoard.cellFiring[row * 9 + c] = 3;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[row * 9 + c] == 14) {
                                                SlotBoard.cellFiring[row * 9 + c] = 4;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[row * 9 + c] == 15) {
                                                SlotBoard.cellFiring[row * 9 + c] = 5;
                                                SlotBoard.specialsFiring = true;
                                            }
                                        }
                                    }
                                }
                            } else if (SlotBoard.lightningAngle[(row * 9) + col] == 90) {
                                // Angle 90 sweeps the source's whole column, rows 0 to 10.
                                for (int r = 0; r <= 10; r++) {
                                    if (SlotBoard.cellActive[(r * 9 + col)] && (r * 9 + col) != (row * 9 + col)) {
                                        if (SlotBoard.cellSymbol[(r * 9 + col)] < 11) {
                                            SlotBoard.letupCountdown[(r * 9 + col)] = 7.0f;
                                            SlotBoard.lightningHit = true;
                                            SlotBoard.phase = 5;
                                            if (SlotBoard.blockers[(r * 9 + col)] > 0) {
                                                SlotBoard.blockerHit[(r * 9 + col)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[(r * 9 + col)] && SlotBoard.crates[(r * 9 + col)] > 0) {
                                                SlotBoard.crateHit[(r * 9 + col)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[(r * 9 + col)] && !SlotBoard.crateHit[(r * 9 + col)] && SlotBoard.cellCharge[(r * 9 + col)] > 0) {
                                                SlotBoard.chargeHit[(r * 9 + col)] = true;
                                            }
                                        } else {
                                            // A column hit turns 12 into 11, the reverse of the
                                            // row case, with the counter still id - 10.
                                            if (SlotBoard.cellSymbol[(r * 9) + col] == 11) {
                                                SlotBoard.cellFiring[(r * 9) + col] = 1;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[(r * 9) + col] == 12) {
                                                SlotBoard.cellSymbol[(r * 9) + col] = 11;
                                                SlotBoard.cellFiring[(r * 9) + col] = 1;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[(r * 9) + col] == 13) {
                                                SlotBoard.cellFiring[(r * 9) + col] = 3;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[(r * 9) + col] == 14) {
                                                SlotBoard.cellFiring[(r * 9) + col] = 4;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[(r * 9) + col] == 15) {
                                                SlotBoard.cellFiring[(r * 9) + col] = 5;
                                                SlotBoard.specialsFiring = true;
                                            }
                                        }
                                    }
                                }
                            } else if (SlotBoard.lightningAngle[(row * 9) + col] == 45) {
                                // step runs from -8 to 8 so the diagonal reaches both edges from
                                // any cell. The row and column tests drop positions off the board,
                                // which also keeps the index within 0 to 98.
                                for (int step = -8; step <= 8; step++) {
                                    // For example, from row 5, column 2, step 3 gives row 2,
                                    // column 5, index 23.
                                    if (row - step >= 0 && row - step <= 10 && col + step >= 0 && col + step <= 8 && (row - step) * 9 + col + step >= 0 && (row - step) * 9 + col + step <= 98 && SlotBoard.cellActive[((row - step) * 9 + col + step)] && ((row - step) * 9 + col + step) != (row * 9 + col)) {
                                        // Angle 45 pairs a rising column with a falling row, so it
                                        // runs from bottom-left to top-right. Ordinary symbols
                                        // here are cleared as in the row sweep.
                                        if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] < 11) {
                                            SlotBoard.letupCountdown[((row - step) * 9 + col + step)] = 7.0f;
                                            SlotBoard.lightningHit = true;
                                            SlotBoard.phase = 5;
                                            if (SlotBoard.blockers[((row - step) * 9 + col + step)] > 0) {
                                                SlotBoard.blockerHit[((row - step) * 9 + col + step)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[((row - step) * 9 + col + step)] && SlotBoard.crates[((row - step) * 9 + col + step)] > 0) {
                                                SlotBoard.crateHit[((row - step) * 9 + col + step)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[((row - step) * 9 + col + step)] && !SlotBoard.crateHit[((row - step) * 9 + col + step)] && SlotBoard.cellCharge[((row - step) * 9 + col + step)] > 0) {
                                                SlotBoard.chargeHit[((row - step) * 9 + col + step)] = true;
                                            }
                                        } else {
                                            // The diagonals leave ids 11 and 12 unchanged and only
                                            // set their counters, unlike the row and column
                                            // sweeps.
                                            if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] == 11) {
                                                SlotBoard.cellFiring[((row - step) * 9 + col + step)] = 1;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] == 12) {
                                                SlotBoard.cellFiring[((row - step) * 9 + col + step)] = 2;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] == 13) {
                                                // On this diagonal 13 becomes 14 and the counter
                                                // follows it to 4.
                                                SlotBoard.cellSymbol[((row - step) * 9 + col + step)] = 14;
                                                SlotBoard.cellFiring[((row - step) * 9 + col + step)] = 4;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            // After the turn from 13 to 14 above, this test
                                            // matches too and writes the same counter 4 again.
                                            if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] == 14) {
                                                SlotBoard.cellFiring[((row - step) * 9 + col + step)] = 4;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row - step) * 9 + col + step)] == 15) {
                                                SlotBoard.cellFiring[((row - step) * 9 + col + step)] = 5;
                                                SlotBoard.specialsFiring = true;
                                            }
                                        }
                                    }
                                }
                            } else if (SlotBoard.lightningAngle[(row * 9) + col] == -45) {
                                // Angle -45 raises row and column together, so it runs from
                                // top-left to bottom-right.
                                for (int step = -8; step <= 8; step++) {
                                    // For example, from row 5, column 2, step 3 gives row 8,
                                    // column 5, index 77.
                                    if (row + step >= 0 && row + step <= 10 && col + step >= 0 && col + step <= 8 && (row + step) * 9 + col + step >= 0 && (row + step) * 9 + col + step <= 98 && SlotBoard.cellActive[((row + step) * 9 + col + step)] && ((row + step) * 9 + col + step) != (row * 9 + col)) {
                                        if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] < 11) {
                                            SlotBoard.letupCountdown[((row + step) * 9 + col + step)] = 7.0f;
                                            SlotBoard.lightningHit = true;
                                            SlotBoard.phase = 5;
                                            if (SlotBoard.blockers[((row + step) * 9 + col + step)] > 0) {
                                                SlotBoard.blockerHit[((row + step) * 9 + col + step)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[((row + step) * 9 + col + step)] && SlotBoard.crates[((row + step) * 9 + col + step)] > 0) {
                                                SlotBoard.crateHit[((row + step) * 9 + col + step)] = true;
                                            }
                                            if (!SlotBoard.blockerHit[((row + step) * 9 + col + step)] && !SlotBoard.crateHit[((row + step) * 9 + col + step)] && SlotBoard.cellCharge[((row + step) * 9 + col + step)] > 0) {
                                                SlotBoard.chargeHit[((row + step) * 9 + col + step)] = true;
                                            }
                                        } else {
                                            if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] == 11) {
                                                SlotBoard.cellFiring[((row + step) * 9 + col + step)] = 1;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] == 12) {
                                                SlotBoard.cellFiring[((row + step) * 9 + col + step)] = 2;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] == 13) {
                                                SlotBoard.cellFiring[((row + step) * 9 + col + step)] = 3;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] == 14) {
                                                // On this diagonal 14 becomes 13 and the counter
                                                // follows it to 3.
                                                SlotBoard.cellSymbol[((row + step) * 9 + col + step)] = 13;
                                                SlotBoard.cellFiring[((row + step) * 9 + col + step)] = 3;
                                                SlotBoard.specialsFiring = true;
                                            }
                                            if (SlotBoard.cellSymbol[((row + step) * 9 + col + step)] == 15) {
                                                SlotBoard.cellFiring[((row + step) * 9 + col + step)] = 5;
                                                SlotBoard.specialsFiring = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // An angle other than 0, 90, 45 or -45 clears no line, but the bolt is
                        // still drawn at that angle. The bolt draws on every countdown frame,
                        // after the hit logic on the frame that reads 6. popMatrix undoes the
                        // translate and rotate.
                        Graphics.pushMatrix();
                        Graphics.translate(SlotBoard.cellCenterX[row * 9 + col], SlotBoard.cellCenterY[row * 9 + col]);
                        Graphics.rotate(SlotBoard.lightningAngle[row * 9 + col]);
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                        // The bolt is drawn twice, the second copy turned 180 degrees, so it
                        // extends both ways from the cell centre along the cleared line.
                        SlotBoard.lightningSprites[SlotBoard.lightningFrame[row * 9 + col]].drawTransformed(0.0f, 0.0f, 0.0f, 3.0f, 2.0f);
                        SlotBoard.lightningSprites[SlotBoard.lightningFrame[row * 9 + col]].drawTransformed(0.0f, 0.0f, 180.0f, 3.0f, 2.0f);
                        Graphics.popMatrix();
                        SlotBoard.lightningFrame[row * 9 + col]--;
                    }
                    // Special ids 11 to 14 with a counter of 1 to 4 pulse with a random frame each
                    // draw. Id 15 and counter 5 never pulse here.
                    if (SlotBoard.cellFiring[row * 9 + col] > 0 && SlotBoard.cellFiring[row * 9 + col] < 5 && SlotBoard.cellSymbol[row * 9 + col] > 10 && SlotBoard.cellSymbol[row * 9 + col] < 15) {
                        Graphics.setAlpha(0.8f);
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                        SlotBoard.glowFrame++;
                        if (SlotBoard.glowFrame > 3) {
                            SlotBoard.glowFrame = 0;
                        }
                        // The frame is a random value scaled by 4 and truncated. It is drawn 1.3
                        // times larger at 80% alpha over the cell centre.
                        SlotBoard.glowAnim.drawTransformed(SlotBoard.cellCenterX[row * 9 + col], SlotBoard.cellCenterY[row * 9 + col], 0.0f, 1.3f, 1.3f, (int) LcgRandom.nextFloatScaled(4.0f));
                    }
                    // A second glow is drawn while letupCountdown is above 0 on a special id, so a
                    // cell that meets both tests glows twice in one frame.
                    if (SlotBoard.letupCountdown[row * 9 + col] > 0.0f && SlotBoard.cellSymbol[row * 9 + col] > 10 && SlotBoard.cellSymbol[row * 9 + col] < 15) {
                        Graphics.setAlpha(0.8f);
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                        SlotBoard.glowFrame++;
                        if (SlotBoard.glowFrame > 3) {
                            SlotBoard.glowFrame = 0;
                        }
                        SlotBoard.glowAnim.drawTransformed(SlotBoard.cellCenterX[row * 9 + col], SlotBoard.cellCenterY[row * 9 + col], 0.0f, 1.3f, 1.3f, (int) LcgRandom.nextFloatScaled(4.0f));
                    }
                    // beamCountdown, distinct from cellFiring, is a spawn countdown. When it
                    // reaches 0, a random special symbol is placed and its counter is kept at id -
                    // 10. The beam still draws on that last frame.
                    if (SlotBoard.beamCountdown[row * 9 + col] > 0) {
                        // The countdown drops before it is tested, so a value of N places the
                        // symbol on the Nth drawn frame.
                        SlotBoard.beamCountdown[row * 9 + col]--;
                        if (SlotBoard.beamCountdown[row * 9 + col] == 0) {
                            int symbol = (int) LcgRandom.nextFloatScaled(4.0f);
                            SlotBoard.cellSymbol[row * 9 + col] = symbol + 11;
                            // The new id and its counter come from the same random value, so the
                            // counter stays at id - 10. Raising specialsFiring holds back the
                            // level end in tick.
                            SlotBoard.cellFiring[row * 9 + col] = symbol + 1;
                            SlotBoard.specialsFiring = true;
                        }
                        // The beam runs from the source point (beamSourceX, beamSourceY) to the
                        // cell centre. The atan2 angle is converted to degrees, and the sprite is
                        // scaled by distance / 500. For example, (100, 100) to (400, 500) gives dx
                        // 300, dy 400, length 500, scale 1.0 and about 53.1 degrees.
                        float angle = (float) (Math.atan2((float) (SlotBoard.beamSourceY[row * 9 + col] - SlotBoard.cellCenterY[row * 9 + col]),
                                (float) (SlotBoard.cellCenterX[row * 9 + col] - SlotBoard.beamSourceX[row * 9 + col])) * Util.radToDeg);
                        float length = (float) Math.sqrt((float) Math.pow((float) (SlotBoard.cellCenterX[row * 9 + col] - SlotBoard.beamSourceX[row * 9 + col]), 2.0)
                                + (float) Math.pow((float) (SlotBoard.beamSourceY[row * 9 + col] - SlotBoard.cellCenterY[row * 9 + col]), 2.0));
                        // beam from the source point to this cell, stretched to the distance
                        Graphics.pushMatrix();
                        Graphics.translate(SlotBoard.beamSourceX[row * 9 + col], SlotBoard.beamSourceY[row * 9 + col]);
                        Graphics.rotate(angle);
                        // Translate, rotate and scale act on a sprite drawn at the local origin,
                        // so the stretch runs along the beam only.
                        Graphics.scale(length / 500.0f, 1.0f);
                        Graphics.setColor(255.0f, 255.0f, 255.0f);
                        Graphics.setAlpha(1.0f);
                        // Alpha is set back to 1 here because the glows above leave it at 0.8.
                        SlotBoard.lightningSprites[6].draw(0.0f, 0.0f);
                        Graphics.popMatrix();
                        // A spot marks the receiving cell centre on every beam frame, including
                        // the frame the symbol is placed.
                        SlotBoard.spotSprite.drawRotated(SlotBoard.cellCenterX[row * 9 + col], SlotBoard.cellCenterY[row * 9 + col], 0.0f);
                    }
                }
            }
            // Charge sparks and crate debris are drawn from the lists the last tick kept, each
            // with its own rotation and uniform scale.
            SparkIterator particles = SlotBoard.chargeSparks.iterator();
            while (particles.hasNext()) {
                Spark particle = particles.next();
                SlotBoard.sparkGelSprite.drawTransformed(particle.x, particle.y, particle.rotation, particle.scale, particle.scale);
            }
            SparkIterator debris = SlotBoard.crateSparks.iterator();
            while (debris.hasNext()) {
                Spark piece = debris.next();
                SlotBoard.sparkPukatSprite.drawTransformed(piece.x, piece.y, piece.rotation, piece.scale, piece.scale);
            }
            // The overlays draw after the board so they sit on top of it.
            GameConfig.boardCoinEmitter.drawAll();
            // The fireworks draw over the sparks and coins but under the popups.
            fireworks.render();
            // The popups draw in this order, so the level-complete screen is on top.
            doneNotice.update();
            levelIntroScreen.update();
            gameOverDialog.update();
            levelCompleteScreen.update();
            // endDraw is reached only when super.update returned non-zero, and it pairs with that
            // call.
            super.endDraw();
        }
        return 0;
    }

    /**
     * Advances one frame. Popup results can return early with 44, 33, 10, 55 or 0. Otherwise the
     * method returns super.tick's result, which also decides whether a tap is handled.
     */
    @Override
    public final int tick() {
        // Every exit pairs beginTick with either endTick on an early return or super.tick and
        // popTickMatrix at the end.
        super.beginTick();
        if (!hidden) {
            // blockerFrame advances 0, 1, 2, 0 each time more than 800 has passed.
            if (GameClock.elapsedMillis() - SlotBoard.blockerFrameTime > 800) {
                // The time is stamped instead of adding 800, so a long stall advances the blocker
                // frame only once.
                SlotBoard.blockerFrameTime = GameClock.elapsedMillis();
                SlotBoard.blockerFrame++;
                if (SlotBoard.blockerFrame > 2) {
                    SlotBoard.blockerFrame = 0;
                }
            }
            // The coin emitter is advanced here and drawn in update.
            GameConfig.boardCoinEmitter.advance();
            // zoomPending is a one-shot flag. Clearing it here recomputes the zoom once per raise.
            if (SlotBoard.zoomPending) {
                SlotBoard.zoomPending = false;
                fitZoom();
            }
            // advanceZoom runs after any new target is set, so a fresh fitZoom already takes its
            // first eased step in this tick.
            advanceZoom();
            // SlotBoard.update runs before the popup and level-end checks below, which read its
            // static flags.
            SlotBoard.update();
            // Panels are scaled by 1 / scaleX so they keep their screen size while the board
            // zooms. For example, scaleX 0.5 gives them 2.0.
            doneNotice.scale = 1.0f / scaleX;
            doneNotice.tick();
            levelIntroScreen.scale = 1.0f / scaleX;
            int introResult = levelIntroScreen.tick();
            // A non-zero intro result ends the tick early, so super.tick is skipped and no tap is
            // handled this frame. Tips 0 to 3 map to playingLevel 0, 1, 2 and 5. Only for other
            // playingLevel values does goalType 7 restart its clock.
            if (introResult != 0) {
                if (SlotBoard.playingLevel == 0) {
                    GameConfig.tutorialPanel.setPage(0);
                } else if (SlotBoard.playingLevel == 1) {
                    GameConfig.tutorialPanel.setPage(1);
                } else if (SlotBoard.playingLevel == 2) {
                    GameConfig.tutorialPanel.setPage(2);
                } else if (SlotBoard.playingLevel == 5) {
                    GameConfig.tutorialPanel.setPage(3);
                } else if (SlotBoard.goalType == 7) {
                    SlotBoard.timerStart = GameClock.elapsedMillis();
                }
                super.endTick();
                return 0;
            }
            // The fireworks update only after the intro check, so they stay still on frames where
            // the intro returns non-zero.
            fireworks.scale = 1.0f / scaleX;
            fireworks.update();
            gameOverDialog.scale = 1.0f / scaleX;
            int gameOverResult = gameOverDialog.tick();
            // Each dialog result ends the frame before returning. 100 returns 44, 3 hides the
            // dialog and returns 33, and 10 returns 10.
            if (gameOverResult == 100) {
                // Results 100 and 10 leave the dialog as it is. Only result 3 scales it out before
                // returning.
                super.endTick();
                return 44;
            }
            if (gameOverResult == 3) {
                // These are the same two values the level end writes below in goalType 7.
                SlotBoard.timerStart = -1;
                SlotBoard.timeLimit = 100000000;
                gameOverDialog.scaleOut(0, 0, 15);
                super.endTick();
                return 33;
            }
            if (gameOverResult == 10) {
                super.endTick();
                return 10;
            }
            // The interstitial is shown only once the level-complete screen is hidden. The pending flag
            // is raised on level success.
            if (GameConfig.interstitialPending && levelCompleteScreen.hidden) {
                GameConfig.interstitialPending = false;
                GameConfig.tryShowInterstitial();
            }
            int levelCompleteResult = levelCompleteScreen.tick();
            // This is set after the tick, so the new scale takes effect on the next tick.
            levelCompleteScreen.scale = 1.0f / scaleX;
            // Result 3 logs the event under the name as written. playingLevel 999 does not advance:
            // progress is saved and 55 is returned. Otherwise the next level's levelLocked is
            // cleared, the level is loaded, progress is saved and 0 is returned.
            if (levelCompleteResult == 3) {
                GameConfig.serverClient.logEvent("LevelSucess");
                if (SlotBoard.playingLevel != 999) {
                    // The check above shows the interstitial on a later tick, once the
                    // level-complete screen is hidden.
                    GameConfig.interstitialPending = true;
                    SlotBoard.playingLevel = SlotBoard.playingLevel + 1;
                    // The unlock is written before serializeProgress, so the saved progress
                    // already includes the new level. levelLocked needs an entry at the new index.
                    SlotBoard.levelLocked[SlotBoard.playingLevel] = 0;
                    SlotBoard.startLevel(SlotBoard.playingLevel);
                    GameConfig.releaseResources();
                    GameConfig.gameSession.note = SlotBoard.serializeProgress();
                    GameConfig.gameSession.save();
                    GameConfig.levelWonPending = true;
                    super.endTick();
                    return 0;
                }
                // At playingLevel 999 progress is still saved, but interstitialPending and
                // levelWonPending stay as they were.
                GameConfig.gameSession.note = SlotBoard.serializeProgress();
                GameConfig.gameSession.save();
                super.endTick();
                return 55;
            }
            // The level intro falls in once more than 300 has passed since introDelayStart.
            if (SlotBoard.introPending && GameClock.elapsedMillis() - SlotBoard.introDelayStart > 300) {
                SlotBoard.introPending = false;
                // exiting is cleared before the intro slides in again.
                levelIntroScreen.exiting = false;
                levelIntroScreen.slideInFromRight(26, 0, 15);
            }
            // A level ends in two steps. First, once no specials are firing, the fireworks start
            // and the board locks. Later, when they report done, the stars are scored. A pending
            // special symbol's effect holds back both steps.
            if (fireworks.paused && !SlotBoard.firingRemaining && !SlotBoard.specialsFiring) {
                fireworks.start();
                GameConfig.moneyPanelRequested = true;
                // levelEnding gates the scoring step below, and the fireworks leave their paused
                // state through start.
                SlotBoard.levelEnding = true;
                if (SlotBoard.goalType == 7) {
                    SlotBoard.timerStart = -1;
                    SlotBoard.timeLimit = 100000000;
                }
            }
            float ratio = 0.0f;
            // Scoring waits until the fireworks report done and no specials are firing.
            // levelEnding is cleared first, so this block runs once per level end.
            if (SlotBoard.levelEnding && !SlotBoard.firingRemaining && !SlotBoard.specialsFiring && fireworks.done) {
                SlotBoard.levelEnding = false;
                SlotBoard.completedVoice.play(5, 0);
                // A scored level clears the game-over count and rewardClaimed. The game-over
                // branch below raises them again.
                GameConfig.gameOverCount = 0;
                GameConfig.rewardClaimed = false;
                // star rating: by time left in timed mode, otherwise by score reached
                if (SlotBoard.goalType == 7) {
                    // Above 0.4 gives 3 stars, above 0.1 gives 2, and the rest get 1. A zero
                    // timeLimit gives Infinity or NaN, as in the score branch.
                    ratio = (float) (SlotBoard.timeLimit - (GameClock.elapsedMillis() - SlotBoard.timerStart)) / SlotBoard.timeLimit;
                    if (ratio > 0.4f) {
                        // levelStars is indexed by playingLevel and holds the level's stars, 1
                        // to 3, which are passed to the level-complete screen.
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 3;
                    }
                    if (ratio <= 0.4f && ratio > 0.1f) {
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 2;
                    }
                    if (ratio <= 0.1f) {
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 1;
                    }
                } else {
                    // This is float division. For example, 900 of 1000 gives 0.9 and 3 stars,
                    // exactly 0.8 gives 2, and 0.4 or less gives 1. A zero startCredits gives
                    // Infinity and 3 stars. If credits is also zero the result is NaN, which
                    // matches no branch and leaves the entry unchanged.
                    ratio = (float) SlotBoard.credits / SlotBoard.startCredits;
                    if (ratio > 0.8f) {
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 3;
                    }
                    if (ratio <= 0.8f && ratio > 0.4f) {
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 2;
                    }
                    if (ratio <= 0.4f) {
                        SlotBoard.levelStars[SlotBoard.playingLevel] = 1;
                    }
                }
                // The screen gets the stars just stored and the final credits. finished is cleared
                // before it slides in.
                levelCompleteScreen.start(SlotBoard.levelStars[SlotBoard.playingLevel], SlotBoard.credits);
                levelCompleteScreen.finished = false;
                levelCompleteScreen.slideInFromRight(26, 0, 15);
            }
            // Both flags are needed. Only gameOverConfirmed is cleared, so the dialog opens once
            // per confirmation while gameOver can stay set.
            if (SlotBoard.gameOver && SlotBoard.gameOverConfirmed) {
                SlotBoard.gameOverConfirmed = false;
                // gameOverCount counts game-overs since the last scored level, which clears it.
                // rewardClaimed is raised once the count exceeds a threshold, truncated from a
                // fresh random value between 3 and 6 each time.
                GameConfig.gameOverCount = GameConfig.gameOverCount + 1;
                // For example, with a count of 4 and a drawn threshold of 3, 4 > 3 raises
                // rewardClaimed. With a threshold of 5 it stays as it was.
                if (GameConfig.gameOverCount > ((int) LcgRandom.nextFloatInRange(3.0f, 6.0f))) {
                    GameConfig.rewardClaimed = true;
                }
                // openTime is taken only while the dialog is hidden, so a repeated game-over
                // does not restart its timer.
                if (gameOverDialog.hidden) {
                    gameOverDialog.openTime = GameClock.elapsedMillis();
                }
                // closed is cleared before every slide-in, even when the dialog is already
                // showing.
                gameOverDialog.closed = false;
                gameOverDialog.slideInFromRight(26, 0, 15);
            }
            if (SlotBoard.objectiveReached && SlotBoard.objectivePopupPending) {
                SlotBoard.objectivePopupPending = false;
                // Opening the done notice pauses the fireworks and starts firing the remaining
                // specials. It also stamps shakeStartTime, which starts the board shake in update.
                SlotBoard.firingRemaining = true;
                SlotBoard.lastFiringTime = GameClock.elapsedMillis();
                // Pausing the fireworks arms the first level-end step above. Because that check
                // comes earlier in tick, it runs on a later tick, once firingRemaining and
                // specialsFiring are both false.
                fireworks.paused = true;
                // closed and shownTime are reset, so the notice starts fresh each time the
                // objective is reached.
                doneNotice.closed = false;
                doneNotice.shownTime = GameClock.elapsedMillis();
                doneNotice.slideInFromRight(26, 0, 15);
                shakeStartTime = GameClock.elapsedMillis();
            }
            // Each list is rebuilt with only live items and replaces the old one after its loop.
            // Kind 1 effects fade by 0.005 of alpha per tick, about 200 ticks from 1.0. Other
            // kinds jitter rotation by up to 5 and lose 2 duration per tick. Every kind needs both
            // alpha and duration above 0 to survive.
            AnimationParamsList keptEffects = new AnimationParamsList().self();
            AnimationParamsIterator effects = SlotBoard.blockerEffects.iterator();
            while (effects.hasNext()) {
                AnimationParams effect = effects.next();
                if (effect.kind == 1) {
                    effect.alpha -= 0.005f;
                } else {
                    // The rotation is replaced instead of added to, so it flickers between -5 and
                    // 5 around zero.
                    effect.rotation = LcgRandom.nextFloatInRange(-5.0f, 5.0f);
                    effect.duration -= 2;
                }
                // For example, another kind with duration 7 survives three ticks at 5, 3 and 1 and
                // is dropped when it reaches -1. Kind 1 keeps its duration, so it survives only if
                // that started above 0.
                if (!(effect.alpha <= 0.0f) && effect.duration > 0) {
                    keptEffects.addLast(effect);
                }
            }
            // Building a new list avoids changing the old one while its iterator walks it.
            SlotBoard.blockerEffects = keptEffects;
            SparkList keptParticles = new SparkList().self();
            SparkIterator particles = SlotBoard.chargeSparks.iterator();
            while (particles.hasNext()) {
                Spark particle = particles.next();
                // Lifetime loses 0.01 a tick and is clamped at 0, so a particle starting at 1.0
                // lives about 100 ticks. Gravity here is 0.25; debris below uses 0.4.
                particle.lifetime = MathUtils.max(particle.lifetime - 0.01f, 0.0f);
                // For example, a particle at lifetime 0.005 is clamped to 0 and dropped without a
                // final move.
                if (particle.lifetime > 0.0f) {
                    // Velocity rises before the move, so gravity already affects the first step.
                    particle.velocityY += 0.25f;
                    particle.x += particle.velocityX;
                    particle.y += particle.velocityY;
                    keptParticles.addLast(particle);
                }
            }
            SlotBoard.chargeSparks = keptParticles;
            SparkList keptDebris = new SparkList().self();
            SparkIterator debris = SlotBoard.crateSparks.iterator();
            while (debris.hasNext()) {
                Spark piece = debris.next();
                piece.lifetime = MathUtils.max(piece.lifetime - 0.01f, 0.0f);
                if (piece.lifetime > 0.0f) {
                    // For example, debris that starts with velocityY 0 moves y by about 0.4, 0.8
                    // and 1.2 over three ticks.
                    piece.velocityY += 0.4f;
                    piece.x += piece.velocityX;
                    piece.y += piece.velocityY;
                    keptDebris.addLast(piece);
                }
            }
            SlotBoard.crateSparks = keptDebris;
        }
        // super.tick runs on every path that reaches here, hidden or not, and its result is
        // returned unchanged.
        int result = super.tick();
        // Taps are handled only when super.tick returned 1. The cell test also needs phase 0, and
        // a lightning hit sets phase 5, so taps are ignored during a clear.
        if (!hidden && result == 1) {
            // The scan tests all 9 by 11 boxes. The bounds are strict and neighbouring boxes share
            // only their edges, so at most one cell matches.
            for (int col = 0; col <= 8; col++) {
                for (int row = 0; row <= 10; row++) {
                    // For example, with zero origin a tap at (335, 560) hits column 3, row 3,
                    // whose box spans 330 to 430 and 530 to 630. A tap exactly on a border hits no
                    // cell.
                    if (SlotBoard.phase == 0 && touchX > originX + 30 + (col * 100) && touchY > originY + 230 + (row * 100) && touchX < originX + 30 + (col * 100) + 100 && touchY < originY + 230 + (row * 100) + 100) {
                        // taps are ignored while a digit or Enter key is held
                        if (Input.keyDown(49) == 0 && Input.keyDown(50) == 0 && Input.keyDown(51) == 0 && Input.keyDown(52) == 0 && Input.keyDown(53) == 0 && Input.keyDown(54) == 0 && Input.keyDown(13) == 0 && Input.keyDown(48) == 0 && Input.keyDown(57) == 0 && Input.keyDown(56) == 0 && Input.keyDown(55) == 0) {
                            // Tapping a special symbol sets its counter to id - 10, as a lightning
                            // hit does.
                            if (SlotBoard.cellActive[row * 9 + col] && SlotBoard.cellSymbol[row * 9 + col] > 10) {
                                if (touchX > originX + 30 + (col * 100) && touchY > originY + 230 + (row * 100) && touchX < originX + 30 + (col * 100) + 100 && touchY < originY + 230 + (row * 100) + 100) {
                                    if (SlotBoard.cellSymbol[row * 9 + col] == 11) {
                                        SlotBoard.cellFiring[row * 9 + col] = 1;
                                        SlotBoard.specialsFiring = true;
                                    }
                                    if (SlotBoard.cellSymbol[row * 9 + col] == 12) {
                                        SlotBoard.cellFiring[row * 9 + col] = 2;
                                        SlotBoard.specialsFiring = true;
                                    }
                                    if (SlotBoard.cellSymbol[row * 9 + col] == 13) {
                                        SlotBoard.cellFiring[row * 9 + col] = 3;
                                        SlotBoard.specialsFiring = true;
                                    }
                                    if (SlotBoard.cellSymbol[row * 9 + col] == 14) {
                                        SlotBoard.cellFiring[row * 9 + col] = 4;
                                        SlotBoard.specialsFiring = true;
                                    }
                                    if (SlotBoard.cellSymbol[row * 9 + col] == 15) {
                                        SlotBoard.cellFiring[row * 9 + col] = 5;
                                        SlotBoard.specialsFiring = true;
                                    }
                                }
                            } else if (SlotBoard.cellActive[(row * 9) + col] && SlotBoard.blockers[(row * 9) + col] == 0 && SlotBoard.crates[(row * 9) + col] == 0) {
                                if (SlotBoard.cellLocked[(row * 9) + col]) {
                                    SlotBoard.cellLocked[(row * 9) + col] = false;
                                    // holdsUsed counts the current holds, so an unlock gives one
                                    // back to holdLimit - holdsUsed.
                                    SlotBoard.holdsUsed--;
                                    SlotBoard.selectSound.play(0, 0);
                                    SlotBoard.minus3Cell = -1;
                                } else {
                                    // For example, holdLimit 3 with 3 used refuses the hold. The
                                    // cell goes into holdRequestCell, holdRequested is raised and
                                    // scrollEndSound plays instead of selectSound.
                                    if (SlotBoard.holdLimit - SlotBoard.holdsUsed > 0) {
                                        SlotBoard.cellLocked[(row * 9) + col] = true;
                                        SlotBoard.holdsUsed++;
                                        SlotBoard.selectSound.play(0, 0);
                                        SlotBoard.minus3Cell = -1;
                                    } else {
                                        SlotBoard.holdRequestCell = (row * 9) + col;
                                        SlotBoard.holdRequested = true;
                                        SlotBoard.scrollEndSound.play(2, 0);
                                    }
                                }
                            }
                        }
                        // This runs for every tap inside a cell at phase 0, even when a held key
                        // blocked it or nothing changed.
                        fitZoom();
                    }
                }
            }
        }
        super.popTickMatrix();
        return result;
    }

    public final BoardPanel init() {
        // Returns this so field initialisers can chain the call.
        super.self();
        return this;
    }

    public final void layout() {
        // The coin emitter is created here and stored in GameConfig. tick advances it and update
        // draws it, so layout must run before either.
        GameConfig.boardCoinEmitter = new ParticleEmitter().setup("money.png", 0, 0, -38, -600, -38, -155, 40, 20, 50, 1.5f, true);
        // Each popup is initialised, laid out and has its shadow turned off. The notice is 400 by
        // 100 and the other three are 366 by 360.
        doneNotice.init(0, 0, 400, 100, 1.0f, 1.0f, -1, -1);
        doneNotice.layout();
        doneNotice.showShadow = false;
        gameOverDialog.init(0, 0, 366, 360, 1.0f, 1.0f, -1, -1);
        gameOverDialog.layout();
        gameOverDialog.showShadow = false;
        levelCompleteScreen.init(0, 0, 366, 360, 1.0f, 1.0f, -1, -1);
        levelCompleteScreen.layout();
        levelCompleteScreen.showShadow = false;
        levelIntroScreen.init(0, 0, 366, 360, 1.0f, 1.0f, -1, -1);
        levelIntroScreen.layout();
        levelIntroScreen.showShadow = false;
        // initGame must come before fitZoom, which reads cellActive.
        SlotBoard.initGame();
        fireworks.load();
        // zoomFrame is reset here, so the first visible ticks ease from the current scaleX to the
        // fitted ring.
        fitZoom();
    }

    // Eases the board zoom towards the target over 30 frames.
    public final void advanceZoom() {
        // scaleY follows scaleX to keep the zoom uniform, and the scale holds once the ease ends.
        if (zoomFrame < 30) {
            // zoomFrame rises before the tween, so the ease is sampled at frames 1 to 30 and never
            // at 0.
            zoomFrame++;
            scaleX = TweenSystem.tween(26, zoomFrame, zoomFrom, zoomChange, 30.0f);
            scaleY = scaleX;
        }
    }

    public final void reset() {
        // All four popups scale out. SlotBoard state and the zoom are left as they are.
        doneNotice.scaleOut(0, 0, 15);
        levelIntroScreen.scaleOut(0, 0, 15);
        gameOverDialog.scaleOut(0, 0, 15);
        levelCompleteScreen.scaleOut(0, 0, 15);
        // Setting shakeStartTime 15000 back keeps the 500-unit shake window closed.
        shakeStartTime = GameClock.elapsedMillis() - 15000;
    }
}
