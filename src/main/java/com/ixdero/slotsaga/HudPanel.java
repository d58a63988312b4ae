/*
 * Runs the in-game heads-up display on top of ReelSprite. Each frame, tick reads the spin, stop,
 * auto, navigation and next-level controls and the top-bar tap areas, changes shared SlotBoard
 * state (phase timing, autoStop, autoStopped, level start) and returns a code to its caller.
 * update then draws the tinted background, counters, gauges, collect slots, mode objective and
 * countdown before drawing the emitters and label controls. layout must run first, because it
 * creates the emitters and places every label. Every value shown comes from statics on SlotBoard,
 * GameConfig and BoardPanel, not from this panel's own fields.
 */
package com.ixdero.slotsaga;

class HudPanel extends ReelSprite {
    /**
     * Null until layout runs; a visible tick or update calls it with no null check.
     */
    ParticleEmitter spinCoins = null;
    /**
     * Filled by layout with four loaded images, one per slot.
     */
    ImageSprite[] graffitiImages = new ImageSprite[4];

    /**
     * Each label is built and initialised here, but gets its bounds, art and tweens only in
     * layout.
     */
    TextLabel spinButton = new TextLabel().init();
    TextLabel stopButton = new TextLabel().init();
    TextLabel homeButton = new TextLabel().init();
    TextLabel levelSelectButton = new TextLabel().init();
    TextLabel replayButton = new TextLabel().init();


    TextLabel autoOffButton = new TextLabel().init();
    TextLabel autoOnButton = new TextLabel().init();
    TextLabel nextLevelButton = new TextLabel().init();
    /**
     * Next level index for nextLevelButton; it goes up by one on each press.
     */
    int nextLevel = 0;

    /**
     * Added to the top bar and every bottom panel position, so changing it moves those together.
     * The countdown bar does not use it.
     */
    int hudOffsetY = 70;

    /**
     * Handles at most one control per frame, in a fixed order: spin, the auto-spin step, stop,
     * home, level select, replay, auto on, auto off, next level, then the base tick and the
     * top-bar taps. Returns 0 after a spin, stop or next-level press, 100 to 102 for navigation,
     * 99999 for the auto toggles, 201 to 203 for top-bar taps, and otherwise the base tick's
     * result.
     */
    @Override
    public final int tick() {
        // Every exit after this point closes the frame with either endTick (early returns) or
        // popTickMatrix (after super.tick). Any new return must keep one of them.
        super.beginTick();
        // Stays 0 for every control branch. Only super.tick below can change it.
        int result = 0;
        if (!hidden) {
            // Both emitters advance on every visible tick before any input is read, so particles
            // keep moving whichever branch returns.
            spinCoins.advance();
            GameConfig.diamondEmitter.advance();
            // spinButton and stopButton share the same bounds. In phase 0 spinButton gets scaleIn and stopButton
            // gets scaleOut, and in phase 2 the reverse. This runs every tick, so the pair follows
            // phase changes made elsewhere.
            if (!SlotBoard.levelWon && SlotBoard.phase == 0) {
                stopButton.scaleOut(0, 0, 15);
                spinButton.scaleIn(0, 0, 15);
            }
            // In any phase other than 0 and 2, and whenever the level is won, the pair keeps
            // whatever scales it was last given.
            if (!SlotBoard.levelWon && SlotBoard.phase == 2) {
                spinButton.scaleOut(0, 0, 15);
                stopButton.scaleIn(0, 0, 15);
            }
            // spinButton is checked before stopButton and every other control. Each handled control ends
            // the frame and returns, so at most one control acts per tick. A won level blocks
            // both spin and stop.
            if (spinButton.tick() != 0 && !SlotBoard.levelWon) {

                // Counted only for spinButton presses accepted while the level is not won, in any
                // phase. stopButton presses never count.
                if (!GameConfig.spinPressesCounted) {
                    // Counts presses until the count is done. Starting from 0, the sixth press
                    // takes spinPressCount to 6, which is above 5, so the count is done and
                    // resumeAfterPause runs. Later presses skip this block.
                    GameConfig.spinPressCount++;
                    if (GameConfig.spinPressCount > 5) {
                        GameConfig.spinPressesCounted = true;
                        GameConfig.resumeAfterPause();
                    }
                }
                // In phases other than 0 and 2 the press is still consumed. The counter may
                // change, the frame ends, and no other control is ticked.
                if (SlotBoard.phase == 0) {

                    // Mode 7 starts a spin without resetting the particle emitter.
                    if (SlotBoard.goalType != 7)
                        spinCoins.reset(1000, 10);

                    SlotBoard.startSpin();
                    // Clearing autoStopped re-arms the auto-spin branch below. If autoStop is on,
                    // that branch sets phaseTicks once the phase reaches 2.
                    SlotBoard.autoStopped = false;
                    // The swap is made at once instead of waiting for the per-tick check above,
                    // which only swaps in phases 0 and 2.
                    spinButton.scaleOut(0, 0, 15);
                    stopButton.scaleIn(0, 0, 15);

                } else if (SlotBoard.phase == 2) {
                    // Pressing during phase 2 sets phaseTicks to spinFrames and swaps the pair back
                    // so that spinButton gets scaleIn.
                    SlotBoard.phaseTicks = SlotBoard.spinFrames;
                    stopButton.scaleOut(0, 0, 15);
                    spinButton.scaleIn(0, 0, 15);
                }
                super.endTick();
                return result;
            }
            // This branch returns whenever auto-spin (autoStop) is on and autoStopped is still
            // false, even outside phase 2. On those frames stopButton and every button below are
            // not ticked. autoStopped is cleared again only when spinButton starts a spin, not when
            // stopButton does.
            if (SlotBoard.autoStop && !SlotBoard.levelWon && !SlotBoard.autoStopped) {
                // This acts once per spin because it sets autoStopped. For example, with auto on
                // the player presses spin. Later ticks return here until phase 2, where phaseTicks
                // becomes spinFrames and autoStopped becomes true. From the next tick on, stop,
                // home and the other controls are read again.
                if (SlotBoard.phase == 2) {
                    SlotBoard.autoStopped = true;
                    SlotBoard.phaseTicks = SlotBoard.spinFrames;
                    stopButton.scaleOut(0, 0, 15);
                    spinButton.scaleIn(0, 0, 15);
                }
                super.endTick();
                return result;
            }
            // Same phase handling as the spinButton branch, but without the press count and
            // without clearing autoStopped.
            if (stopButton.tick() != 0 && !SlotBoard.levelWon) {
                if (SlotBoard.phase == 0) {
                    if (SlotBoard.goalType != 7)
                        spinCoins.reset(1000, 10);

                    SlotBoard.startSpin();
                    spinButton.scaleOut(0, 0, 15);
                    stopButton.scaleIn(0, 0, 15);

                } else if (SlotBoard.phase == 2) {
                    SlotBoard.phaseTicks = SlotBoard.spinFrames;
                    stopButton.scaleOut(0, 0, 15);
                    spinButton.scaleIn(0, 0, 15);
                }
                super.endTick();
                return result;
            }
            // Navigation codes returned to the caller: 100 for homeButton, 101 for levelSelectButton, 102 for
            // replayButton.
            if (homeButton.tick() != 0) {
                // Unlike spin and stop, the navigation controls are not blocked by a won level.
                // They are still skipped on frames where the auto-spin branch returned.
                super.endTick();
                return 100;
            }
            if (levelSelectButton.tick() != 0) {
                super.endTick();
                return 101;
            }
            if (replayButton.tick() != 0) {
                super.endTick();
                return 102;
            }
            // autoOnButton and autoOffButton share one spot, and each press swaps which of them
            // gets scaleIn. autoOnButton turns auto-spin (autoStop) on and autoOffButton
            // turns it off. Both return 99999 rather than the usual result.
            if (autoOnButton.tick() != 0) {
                SlotBoard.autoStop = true;
                autoOffButton.scaleIn(0, 0, 15);
                autoOnButton.scaleOut(0, 0, 15);
                super.endTick();
                return 99999;
            }
            // Reached only when autoOnButton reported no press this tick, so of two presses in one
            // frame only the auto-on press is handled.
            if (autoOffButton.tick() != 0) {
                SlotBoard.autoStop = false;
                autoOnButton.scaleIn(0, 0, 15);
                autoOffButton.scaleOut(0, 0, 15);
                super.endTick();
                return 99999;
            }
            if (nextLevelButton.tick() != 0) {
                // The label is set to the index before startLevel and the increment, so it shows
                // the level just loaded. For example, the first press loads level 0 and shows "0".
                nextLevelButton.text = String.valueOf(nextLevel);
                // nextLevel has no upper bound here, so each press passes the next integer to
                // startLevel.
                SlotBoard.startLevel(nextLevel);
                nextLevel++;

                super.endTick();
                return result;
            }
        }
        // When hidden, only the base tick runs and its result is returned unchanged.
        result = super.tick();
        // 1 means the screen was tapped; check the hit areas along the top bar
        if (!hidden && result == 1) {
            // Returns 201, 202 or 203 for the left, middle and right areas. All bounds are
            // exclusive, so a tap exactly at x = -76 or x = 126 matches none of them and falls
            // through with result 1.
            if (contentTouchX > -240 && contentTouchX < -76) {
                if (contentTouchY > -333 && contentTouchY < -271) {
                    // Each tap return pops the tick matrix, as the fall-through path at the end
                    // does.
                    super.popTickMatrix();
                    return 201;
                }
            }
            // For example, a tap at (0, -300) lies between -76 and 126 and between -334 and -271,
            // so it returns 202. A tap at (-100, -300) returns 201 from the block above.
            if (contentTouchX > -76 && contentTouchX < 126) {
                if (contentTouchY > -334 && contentTouchY < -271) {
                    super.popTickMatrix();
                    return 202;
                }
            }
            if (contentTouchX > 126 && contentTouchX < 238) {
                if (contentTouchY > -333 && contentTouchY < -270) {
                    super.popTickMatrix();
                    return 203;
                }
            }
        }
        // The fall-through exit for a hidden panel, a non-tap result or a tap outside all three
        // areas.
        super.popTickMatrix();
        return result;
    }


    /**
     * Draws the whole HUD in one pass when visible and the base update allows it, then draws the
     * emitters and updates the label controls. It always returns 0, whether or not anything was
     * drawn.
     */
    @Override
    public final int update() {
        // A hidden panel returns before super.update, so nothing is drawn and no label is updated.
        if (hidden) {
            return 0;
        }
        // When the base update returns 0, everything below is skipped, including super.endDraw.
        if (super.update() == 0) {
            return 0;
        }

        {
            // The shake lasts while less than 500 has passed since BoardPanel.shakeStartTime. Each
            // frame picks new offsets from -10 to 10, truncated to int, and both reset to 0
            // afterwards.
            if (GameClock.elapsedMillis() - BoardPanel.shakeStartTime < 500) {
                // The offsets are written into BoardPanel statics; this method does not apply them
                // itself. For example, 7.8 becomes 7 and -3.4 becomes -3.
                BoardPanel.shakeX = (int) LcgRandom.nextFloatInRange(-10, 10);
                BoardPanel.shakeY = (int) LcgRandom.nextFloatInRange(-10, 10);
            } else {
                BoardPanel.shakeX = 0;
                BoardPanel.shakeY = 0;
            }
            // The tint depends on levelGroup. A value outside 0 to 9 keeps whatever color was
            // set before.
            if (SlotBoard.levelGroup == 0) {
                Graphics.setColor(29, 198, 175);
            } else if (SlotBoard.levelGroup == 1) {
                Graphics.setColor(29, 167, 198);
            } else if (SlotBoard.levelGroup == 9) {
                Graphics.setColor(255, 255, 255);
            } else if (SlotBoard.levelGroup == 3) {
                Graphics.setColor(147, 95, 190);
            } else if (SlotBoard.levelGroup == 4) {
                Graphics.setColor(192, 98, 157);
            } else if (SlotBoard.levelGroup == 5) {
                Graphics.setColor(198, 112, 29);
            } else if (SlotBoard.levelGroup == 6) {
                Graphics.setColor(180, 198, 29);
            } else if (SlotBoard.levelGroup == 7) {
                Graphics.setColor(98, 192, 106);
            } else if (SlotBoard.levelGroup == 8) {
                Graphics.setColor(64, 149, 181);
            } else if (SlotBoard.levelGroup == 2) {
                Graphics.setColor(150, 150, 150);
            }
            {
                // The rectangle is drawn with whichever tint was just chosen, at half alpha.
                Graphics.setAlpha(0.5f);
                // Extends 100 beyond the clip area on every side, so the half-transparent tint
                // covers more than the visible region.
                Graphics.drawRect(originX - 100, originY - 100, clipWidth + 200, clipHeight + 200);
                Graphics.setAlpha(1.0f);
                // Drawn at full alpha, after the tint rectangle, at the panel origin.
                SlotBoard.bgTopSprite.drawTransformed(originX, originY, 0, 4.0f, 4.0f);

                Graphics.setColor(0, 0, 0);
                Graphics.setAlpha(0.2f);
                // The dark top bar is 480 by 60. With the default hudOffsetY of 70, its top edge
                // sits at originY + 70.
                Graphics.drawRect(originX + 0, originY + hudOffsetY, 480, 60);

                Graphics.setAlpha(1.0f);
                // the value blinks for a moment after a move
                if (GameClock.elapsedMillis() - SlotBoard.lastMoveTime < 1500) {
                    // Within 1500 of lastMoveTime the value is drawn only in the first 250 of each
                    // 500, so it flashes three times before staying on. For example, 1200 elapsed
                    // gives a remainder of 200 and is drawn; 1300 gives 300 and is hidden.
                    if (((GameClock.elapsedMillis() - SlotBoard.lastMoveTime) % 500) < 250) {
                        {
                            Graphics.setColor(0, 0, 0);
                            // Each number is drawn twice: black 5 lower as a shadow, then white on
                            // top. The shown value is holdLimit minus holdsUsed.
                            Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.holdLimit - SlotBoard.holdsUsed), (int) (originX + 455 - 35), (int) (originY + 10 + 5 + hudOffsetY), 1, 0, 1, 1);
                            Graphics.setColor(255, 255, 255);
                            Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.holdLimit - SlotBoard.holdsUsed), (int) (originX + 455 - 35), (int) (originY + 10 + hudOffsetY), 1, 0, 1, 1);
                            // The hold icon sits at (originX + 450, originY + 30 + hudOffsetY),
                            // and the plus sprite 16 right and 18 down from it.
                            SlotBoard.holdSprite.drawTransformed(originX + 450, originY + 30 + hudOffsetY, 0, 0.5f, 0.5f);
                            SlotBoard.plusSprite.drawTransformed(originX + 450 + 16, originY + 30 + 18 + hudOffsetY, 0, 1, 1);
                        }
                    }
                } else {
                    {
                        // After the blink window the same counter, icon and plus are drawn on
                        // every frame.
                        Graphics.setColor(0, 0, 0);
                        Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.holdLimit - SlotBoard.holdsUsed), (int) (originX + 455 - 35), (int) (originY + 10 + 5 + hudOffsetY), 1, 0, 1, 1);
                        Graphics.setColor(255, 255, 255);
                        Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.holdLimit - SlotBoard.holdsUsed), (int) (originX + 455 - 35), (int) (originY + 10 + hudOffsetY), 1, 0, 1, 1);
                        SlotBoard.holdSprite.drawTransformed(originX + 450, originY + 30 + hudOffsetY, 0, 0.5f, 0.5f);
                        SlotBoard.plusSprite.drawTransformed(originX + 450 + 16, originY + 30 + 18 + hudOffsetY, 0, 1, 1);
                    }
                }
                Graphics.setColor(0, 0, 0);
                // Credits use a 1.3 scale at x = originX + 245. The black shadow is drawn at y + 9
                // and the white text at y + 4, both offset by hudOffsetY.
                Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.credits), (int) (originX + 180 + 65), (int) (originY + 4 + 5 + hudOffsetY), 0, 0, 1.3f, 1.3f);
                Graphics.setColor(255, 255, 255);
                Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.credits), (int) (originX + 180 + 65), (int) (originY + 4 + hudOffsetY), 0, 0, 1.3f, 1.3f);
                // The same rewardSprites[4] icon is reused for the mode 7 objective below.
                SlotBoard.rewardSprites[4].drawTransformed(originX + 180 + 7, originY + 5 + hudOffsetY, 0, 0.5f, 0.5f);
                {
                    // The angle is value over maximum times 360, with 0.001 added to both so a
                    // zero maximum does not divide by zero. Credits of 5 with startCredits of 20
                    // gives about 90, and 0 of 0 gives a full 360.
                    drawOrangeGauge((int) (originX + 180 + 30), (int) (originY + 30 + hudOffsetY), (int) ((((float) SlotBoard.credits) + 0.001f) / (((float) SlotBoard.startCredits) + 0.001f) * 360));
                    // drawOrangeGauge leaves alpha at 1 when it draws bright dots, but at 0.4 when
                    // the angle is below 0. This call resets only the colour.
                    Graphics.setColor(255, 255, 255);
                    SlotBoard.plusSprite.drawTransformed(originX + 180 + 30 + 18 + 7, originY + 30 + 18 + 5 + hudOffsetY, 0, 1, 1);
                }
                {
                    // Same formula as the credits gauge. Progress of 50 with progressPerDiamond of
                    // 100 gives about 180, or 37 bright dots. A value above 360 makes the gauge
                    // loop go past 360, so its extra dots land on positions already drawn.
                    drawPurpleGauge((int) (originX + 30), (int) (originY + 30 + hudOffsetY), (int) ((((float) GameConfig.gameSession.progress) + 0.001f) / (((float) SlotBoard.progressPerDiamond) + 0.001f) * 360));
                    Graphics.setColor(0, 0, 0);
                    // Cast to int before formatting, so the label never shows a fractional part.
                    int diamonds = (int) GameConfig.gameSession.diamonds;
                    Globals.titleFont.drawTextScaled(String.valueOf(diamonds), (int) (originX + 65), (int) (originY + 4 + 5 + hudOffsetY), 0, 0, 1.3f, 1.3f);
                    Graphics.setColor(255, 255, 255);
                    Globals.titleFont.drawTextScaled(String.valueOf(diamonds), (int) (originX + 65), (int) (originY + 4 + hudOffsetY), 0, 0, 1.3f, 1.3f);

                    SlotBoard.diamondSprite.drawTransformed(originX + 30 + 2, originY + 30 + 2 + hudOffsetY, 0, 0.5f, 0.5f);
                    SlotBoard.plusSprite.drawTransformed(originX + 30 + 2 + 20, originY + 30 + 2 + 18 + hudOffsetY, 0, 1, 1);
                }
                Graphics.setColor(0, 0, 0);
                Graphics.setAlpha(0.2f);
                // The four bottom panels start at x offsets 0, 115, 230 and 345 from originX. The
                // three collect slots and the mode objective below are laid out over them.
                Graphics.drawRect(originX + 0, originY + 590 + hudOffsetY, 113, 60);
                Graphics.drawRect(originX + 120 - 15 + 10, originY + 590 + hudOffsetY, 113, 60);
                Graphics.drawRect(originX + 240 - 30 + 20, originY + 590 + hudOffsetY, 113, 60);
                Graphics.drawRect(originX + 360 - 45 + 30, originY + 590 + hudOffsetY, 165, 60);
                Graphics.setColor(255, 255, 255);
                Graphics.setAlpha(1f);
                // A type of 0 leaves the slot empty; any other value indexes itemSprites.
                // objectiveDoneSprite is laid over the icon once the count reaches its target.
                if (SlotBoard.collectSymbolC != 0) {
                    // The slots run C, B, A from left to right, at icon x = originX + 28, 147 and
                    // 258. A non-zero symbol must be a valid index into itemSprites.
                    ImageSprite itemSprite = SlotBoard.itemSprites[SlotBoard.collectSymbolC];
                    itemSprite.drawTransformed(originX + 20 + 8, originY + 23 + 10 + 590 + hudOffsetY, 0, 0.6f, 0.6f);
                    // Uses >=, so a target of 0 shows the done mark at once, and counts past the
                    // target keep it.
                    if (SlotBoard.collectCountC >= SlotBoard.collectTargetC) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 20 + 8, originY + 23 + 10 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }

                    {
                        Graphics.setColor(255, 235, 105);
                        Globals.titleFont.drawTextScaled(GameStrings.objectiveLabel, (int) (originX + 10 + 50), (int) (originY + 37 + 590 + hudOffsetY - 20), 0, 1, 0.4f, 0.4f);
                        Graphics.setColor(255, 255, 255);
                        Globals.titleFont.drawTextScaled(GameStrings.getLabel, (int) (originX + 10 + 50), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);
                        // Shows the count as, for example, "3/10" for a count of 3 and a target of
                        // 10.
                        Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.collectCountC) + "/" + String.valueOf(SlotBoard.collectTargetC), (int) (originX + 10 + 50), (int) (originY + 31 + 590 + hudOffsetY + 25), 0, 1, 0.6f, 0.6f);
                    }
                }
                if (SlotBoard.collectSymbolB != 0) {
                    ImageSprite itemSprite = SlotBoard.itemSprites[SlotBoard.collectSymbolB];
                    itemSprite.drawTransformed(originX + 38 + 120 - 15 + 4, originY + 30 + 590 + hudOffsetY, 0, 0.6f, 0.6f);
                    if (SlotBoard.collectCountB >= SlotBoard.collectTargetB) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 38 + 120 - 15 + 4, originY + 30 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    {
                        Graphics.setColor(255, 235, 105);
                        Globals.titleFont.drawTextScaled(GameStrings.objectiveLabel, (int) (originX + 20 + 120 - 15 + 50), (int) (originY + 37 + 590 + hudOffsetY - 20), 0, 1, 0.4f, 0.4f);
                        Graphics.setColor(255, 255, 255);
                        Globals.titleFont.drawTextScaled(GameStrings.getLabel, (int) (originX + 20 + 120 - 15 + 50), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);


                        Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.collectCountB) + "/" + String.valueOf(SlotBoard.collectTargetB), (int) (originX + 20 + 120 - 15 + 50), (int) (originY + 31 + 590 + hudOffsetY + 25), 0, 1, 0.6f, 0.6f);
                    }
                }
                if (SlotBoard.collectSymbolA != 0) {
                    ImageSprite itemSprite = SlotBoard.itemSprites[SlotBoard.collectSymbolA];
                    itemSprite.drawTransformed(originX + 48 + 120 + 120 - 30, originY + 31 + 590 + hudOffsetY, 0, 0.6f, 0.6f);
                    if (SlotBoard.collectCountA >= SlotBoard.collectTargetA) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 48 + 120 + 120 - 30, originY + 31 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    {
                        Graphics.setColor(255, 235, 105);
                        Globals.titleFont.drawTextScaled(GameStrings.objectiveLabel, (int) (originX + 30 + 120 + 120 - 30 + 50), (int) (originY + 37 + 590 + hudOffsetY - 20), 0, 1, 0.4f, 0.4f);
                        Graphics.setColor(255, 255, 255);
                        Globals.titleFont.drawTextScaled(GameStrings.getLabel, (int) (originX + 30 + 120 + 120 - 30 + 50), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);
                        Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.collectCountA) + "/" + String.valueOf(SlotBoard.collectTargetA), (int) (originX + 30 + 120 + 120 - 30 + 50), (int) (originY + 31 + 590 + hudOffsetY + 25), 0, 1, 0.6f, 0.6f);
                    }
                }

                // The float overload takes the same 0 to 255 scale as the int calls.
                Graphics.setColor(255.0F, 235.0F, 105.0F);
                // This objective heading is drawn for every goalType, before the mode branch
                // chooses anything else.
                Globals.titleFont.drawTextScaled(GameStrings.objectiveLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY - 20), 0, 1, 0.4f, 0.4f);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                // Modes 1 to 3 show the cleared label and modes 4 to 6 the collect label, both
                // with goalProgress over goalTarget. Mode 7 compares credits instead and shows
                // only the target. Any other mode draws just the objective heading.
                if (SlotBoard.goalType == 1) {
                    // Modes 1, 2 and 3 differ only in their background sprite: bgGreenSprite,
                    // bgBlueSprite and bgPinkSprites[1].
                    SlotBoard.bgGreenSprite.drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.clearedLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 2) {
                    SlotBoard.bgBlueSprite.drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.clearedLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 3) {
                    SlotBoard.bgPinkSprites[1].drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.clearedLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 4) {

                    // Modes 4, 5 and 6 use rewardSprites[1], [2] and [3] with the collect label.
                    SlotBoard.rewardSprites[1].drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.collectLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 5) {
                    SlotBoard.rewardSprites[2].drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.collectLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 6) {
                    SlotBoard.rewardSprites[3].drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 5, originY + 5 + 590 + hudOffsetY, 0, 0.5f, 0.5f);
                    if (SlotBoard.goalProgress >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.collectLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalProgress) + "/" + String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                } else if (SlotBoard.goalType == 7) {
                    SlotBoard.rewardSprites[4].drawTransformed(originX + 30 + 120 + 120 + 120 - 45 + 2, originY + 2 + 590 + hudOffsetY, 0, 0.55f, 0.55f);
                    // In mode 7 the objective is done once credits reach goalTarget. goalProgress
                    // is not read.
                    if (SlotBoard.credits >= SlotBoard.goalTarget) {
                        SlotBoard.objectiveDoneSprite.drawTransformed(originX + 54 + 120 + 120 + 120 - 45 + 5, originY + 29 + 590 + hudOffsetY, 0, 1.0f, 1.0f);
                    }
                    Globals.titleFont.drawTextScaled(GameStrings.reachLabel, (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 37 + 590 + hudOffsetY), 0, 1, 0.45f, 0.6f);

                    Globals.titleFont.drawTextScaled(String.valueOf(SlotBoard.goalTarget), (int) (originX + 58 + 120 + 120 + 120 - 45 + 30), (int) (originY + 31 + 590 + 25 + hudOffsetY), 0, 1, 0.6f, 0.6f);
                    // A timerStart of -1 means no countdown. The bar width is 480 scaled by
                    // the share of timeLimit still left, clamped at 0 once the delay has
                    // passed. For example, a delay of 10000 with 2500 elapsed gives 360, drawn
                    // from x = -120 to 240, so the bar stays anchored at the right end.
                    if (SlotBoard.timerStart != -1) {
                        // countdown bar shrinking towards zero
                        Graphics.setAlpha(0.5f);
                        Graphics.setColor(0.0f, 0.0f, 0.0f);
                        // Uses fixed coordinates rather than originX, originY or hudOffsetY.
                        Graphics.drawRect(0 - 240, 320, 480, 4);
                        int barWidth;
                        if (GameClock.elapsedMillis() - SlotBoard.timerStart <= SlotBoard.timeLimit) {
                            barWidth = (int) (480 - ((float) (GameClock.elapsedMillis() - SlotBoard.timerStart)) / ((float) SlotBoard.timeLimit) * 480);
                        } else {
                            barWidth = 0;
                        }
                        Graphics.setAlpha(1);
                        Graphics.setColor(0.0f, 255.0f, 0.0f);
                        // The green bar is 2 high, inside the 4-high black track.
                        Graphics.drawRect(240 - barWidth, 320 + 1, barWidth, 2);
                    }
                }

                // Placed at fixed x = -20 but at a y that follows originY and hudOffsetY, unlike
                // the bar above.
                if (SlotBoard.goalType == 7) {
                    if (SlotBoard.timerStart != -1) {
                        Graphics.setColor(255, 255, 255);
                        Globals.titleFont.drawTextScaled(GameStrings.timeLeftLabel, -240 + 220, (int) (originY + 31 + 590 + hudOffsetY + 75), 0, 1, 0.8f, 0.8f);
                        // The remaining time is clamped at 0 and divided by 1000 with integer
                        // division, so 2999 left shows 2.
                        String timeText = String.valueOf((((SlotBoard.timeLimit - (GameClock.elapsedMillis() - SlotBoard.timerStart) > 0 ? SlotBoard.timeLimit - (GameClock.elapsedMillis() - SlotBoard.timerStart) : 0)) / 1000));
                        // Past timeLimit the text is set to 0, which matches the clamped value
                        // above.
                        if (GameClock.elapsedMillis() - SlotBoard.timerStart > SlotBoard.timeLimit)
                            timeText = String.valueOf((0));
                        Globals.titleFont.drawTextScaled(timeText, -240 + 220, (int) (originY + 31 + 590 + 25 + hudOffsetY + 75), 0, 1, 0.8f, 0.8f);
                        // Placed just after the number, using its measured width at the same 0.8
                        // scale.
                        SlotBoard.timeSprite.drawTransformed(-240 + 220 + Globals.titleFont.scaledWidth(timeText, 0.8f), originY + 31 + 590 + 25 + hudOffsetY - 8 + 75, 0, 1 / 2.0f, 1 / 2.0f);
                    }
                } else {
                    Graphics.setColor(255, 255, 255);
                    Globals.titleFont.drawTextScaled(GameStrings.timeLeftLabel, -240 + 220, (int) (originY + 31 + 590 + hudOffsetY + 75), 0, 1, 0.8f, 0.8f);
                    // Modes other than 7 always show noLimitLabel, whatever timerStart holds.
                    String timeText = GameStrings.noLimitLabel;
                    Globals.titleFont.drawTextScaled(timeText, -240 + 220, (int) (originY + 31 + 590 + 25 + hudOffsetY + 75), 0, 1, 0.8f, 0.8f);
                    SlotBoard.timeSprite.drawTransformed(-240 + 220 + Globals.titleFont.scaledWidth(timeText, 0.8f), originY + 31 + 590 + 25 + hudOffsetY - 8 + 75, 0, 1 / 2.0f, 1 / 2.0f);
                }
            }
        }


        // Emitters and labels are updated after the HUD has been drawn this frame, and super.endDraw
        // comes last.
        spinCoins.drawAll();
        GameConfig.diamondEmitter.drawAll();
        // Each label's update runs only on this drawing path. A hidden panel, or a base update
        // returning 0, skips them all.
        spinButton.update();
        stopButton.update();
        homeButton.update();
        nextLevelButton.update();
        levelSelectButton.update();
        replayButton.update();
        autoOnButton.update();
        autoOffButton.update();

        // Reached only on the full drawing path.
        super.endDraw();

        return 0;
    }

    /**
     * Calls the base self() and returns this, so creation and setup can be chained.
     */
    public final HudPanel init() {
        super.self();
        return this;
    }

    /**
     * Must run before the first tick or update on a screen that is not hidden. It creates
     * spinCoins and GameConfig.diamondEmitter, and both methods use them without a null check.
     * Calling it again replaces both emitters and reapplies every label's bounds and scale tweens.
     */
    public final void layout() {

        // Assigning a new emitter discards the previous one along with any particles it still
        // holds.
        spinCoins = new ParticleEmitter()
                .setup("money.png", -38, -300, -38, -200, -38, -250, 40, 3, 40, 1.0f, true);
        // diamondEmitter is a GameConfig static, so calling layout on any HudPanel replaces the
        // emitter that every panel's tick advances and update draws.
        GameConfig.diamondEmitter = new ParticleEmitter()
                .setup("diamondmoney.png", -210, -300, -100, -300, -160, -330, 40, 1, 0, 1.0f, true);

        graffitiImages[0] = new ImageSprite().load("grafiti1.png", 0.5f, 0.5f);
        graffitiImages[1] = new ImageSprite().load("grafiti2.png", 0.5f, 0.5f);
        graffitiImages[2] = new ImageSprite().load("grafiti3.png", 0.5f, 0.5f);
        graffitiImages[3] = new ImageSprite().load("grafiti4.png", 0.5f, 0.5f);

        // spinButton and stopButton get identical bounds. Only spinButton gets scaleIn here, which matches
        // what tick does in phase 0.
        spinButton.init((int) (originX + (clipWidth - 10 - 75)), (int) (originY + (clipHeight - 40)),
                110, 80, 1.0f, 1.0f, -1, -1);
        spinButton.configure("SPIN", 3, 26, "button_spin.png", 0, 0);
        spinButton.showShadow = false;
        spinButton.soundEnabled = false;
        spinButton.textShadow = 0;
        // Text colour 71, 2, 1 for SPIN. stopButton uses white.
        spinButton.textR = 71;
        spinButton.textG = 2;
        spinButton.textB = 1;
        spinButton.scaleIn(0, 0, 15);

        stopButton.init((int) (originX + (clipWidth - 10 - 75)), (int) (originY + (clipHeight - 40)),
                110, 80, 1.0f, 1.0f, -1, -1);
        stopButton.configure("STOP", 3, 26, "button_stop.png", 0, 0);
        stopButton.showShadow = false;
        stopButton.soundEnabled = false;
        stopButton.textShadow = 0;
        stopButton.textR = 255;
        stopButton.textG = 255;
        stopButton.textB = 255;

        // The bottom row starts at originX + 45 and steps by 64: homeButton, levelSelectButton, replayButton,
        // then nextLevelButton at +237.
        homeButton.init((int) (originX + 10 + 35), (int) (originY + (clipHeight - 40)), 64, 64, 1, 1, -1, -1);

        homeButton.configure("", 3, 26, "button_home.png", 0, 0);
        homeButton.showShadow = false;
        homeButton.scaleIn(0, 0, 15);

        levelSelectButton.init((int) (originX + 10 + 35 + 64), (int) (originY + (clipHeight - 40)), 64, 64, 1, 1, -1, -1);
        levelSelectButton.configure("", 3, 26, "button_levelselect.png", 0, 0);
        levelSelectButton.showShadow = false;
        levelSelectButton.scaleIn(0, 0, 15);

        replayButton.init((int) (originX + 10 + 35 + 64 + 64), (int) (originY + (clipHeight - 40)), 64, 64, 1, 1, -1, -1);
        replayButton.configure("", 3, 26, "button_replay.png", 0, 0);
        replayButton.showShadow = false;
        replayButton.scaleIn(0, 0, 15);


        // autoOffButton and autoOnButton also share bounds. They start in the state an autoOffButton press
        // leaves: autoOnButton on scaleIn and autoOffButton on scaleOut.
        autoOffButton.init((int) (originX + (clipWidth - 12)), (int) (originY + (clipHeight - 68)), 40, 40, 1.0f, 1.0f, -1, -1);
        autoOffButton.configure("", 3, 26, "auto_off.png", 0, 0);
        autoOffButton.showShadow = false;
        autoOffButton.scaleOut(0, 0, 15);

        autoOnButton.init((int) (originX + (clipWidth - 12)), (int) (originY + (clipHeight - 68)), 40, 40, 1.0f, 1.0f, -1, -1);
        autoOnButton.configure("", 3, 26, "auto_on.png", 0, 0);
        autoOnButton.showShadow = false;
        autoOnButton.scaleIn(0, 0, 15);


        // nextLevelButton is 70 by 70 with the text "Next" and an empty image name. It is the only
        // label here given soundEnabled true; spin and stop are set false and the rest keep their
        // default.
        nextLevelButton.init((int) (originX + 10 + 35 + 64 + 64 + 64), (int) (originY + (clipHeight - 40)), 70, 70, 1, 1, -1, -1);
        nextLevelButton.configure("Next", 3, 26, "", 0, 0);
        nextLevelButton.showShadow = false;
        nextLevelButton.soundEnabled = true;

    }


    /**
     * Draws a ring of radius 28 made of 73 dim dots, one every 5 degrees from 0 to 360, then
     * bright dots from 0 up to angle. Dot a sits at (centerX + 28 sin a, centerY - 28 cos a): a =
     * 0 gives (centerX, centerY - 28) and a = 90 gives (centerX + 28, centerY). An angle below 0
     * draws no bright dots.
     */
    public final void drawPurpleGauge(int centerX, int centerY, int angle) {
        for (int a = 0; a <= 360; a += 5) {
            // -cos(a + 90) equals sin a and sin(a + 90) equals cos a, which produces the positions
            // given above.
            float dotX = centerX + (28 * (-(float) Math.cos(Util.degToRad * (a + 90))));
            float dotY = centerY - (28 * (float) Math.sin((a + 90) * Util.degToRad));
            Graphics.setColor(0, 0, 0);
            Graphics.setAlpha(0.4f);
            // Colour and alpha are set for every dot. After the method returns, the last pair
            // stays set: the fill colour at alpha 1, or black at 0.4 when angle is below 0.
            Graphics.drawCircle(dotX, dotY, 2);
        }
        // Stops at the last multiple of 5 not above angle. For example, an angle of 92 lights dots
        // 0 to 90, which is 19 dots.
        for (int a = 0; a <= angle; a += 5) {
            float dotX = centerX + (28 * (-(float) Math.cos(Util.degToRad * (a + 90))));
            float dotY = centerY - (28 * (float) Math.sin((a + 90) * Util.degToRad));
            Graphics.setColor(226, 141, 245);
            Graphics.setAlpha(1);
            Graphics.drawCircle(dotX, dotY, 2);
        }
    }

    /**
     * Same ring geometry and dot steps as drawPurpleGauge; only the fill color differs.
     */
    public final void drawOrangeGauge(int centerX, int centerY, int angle) {
        for (int a = 0; a <= 360; a += 5) {
            float dotX = centerX + (28 * (-(float) Math.cos(Util.degToRad * (a + 90))));
            float dotY = centerY - (28 * (float) Math.sin((a + 90) * Util.degToRad));
            Graphics.setColor(0, 0, 0);
            Graphics.setAlpha(0.4f);
            // As in drawPurpleGauge, an angle below 0 leaves black at alpha 0.4 set for the
            // caller.
            Graphics.drawCircle(dotX, dotY, 2);
        }
        for (int a = 0; a <= angle; a += 5) {
            float dotX = centerX + (28 * (-(float) Math.cos(Util.degToRad * (a + 90))));
            float dotY = centerY - (28 * (float) Math.sin((a + 90) * Util.degToRad));
            // The orange fill is the only difference from drawPurpleGauge. An angle of 90 lights
            // 19 dots, ending at (centerX + 28, centerY).
            Graphics.setColor(245, 170, 10);
            Graphics.setAlpha(1);
            Graphics.drawCircle(dotX, dotY, 2);
        }
    }
}
