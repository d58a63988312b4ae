/*
 * Shows a level-complete popup on a ReelSprite base. start sets the star count and score and
 * resets the animation. tick then advances the stages on a timer, plays the sounds and grows
 * shownScore, while update draws from the same fields under a scale. layout must run before start
 * and update to load the images and sounds and to set up the next button. The next button, or base
 * tick results 1 and 3, close the popup, return 3 and clear SlotBoard.levelEnding.
 */
package com.ixdero.slotsaga;

/**
 * Level-complete popup. Stars fill one per step, then the score counts up towards finalScore.
 * starStage and countStage drive both the drawing here and the sounds in tick().
 */
class LevelCompleteScreen extends ReelSprite {
    /**
     * Set true by every close path and reset to false by layout.
     */
    boolean finished = false;
    ImageSprite background = null;
    SoundPlayer starSound = null;
    ImageSprite starNone = null;
    ImageSprite starFull = null;
    SoundPlayer pointSound = null;
    TextLabel nextButton = new TextLabel().init();
    /**
     * The time of the last step, in GameClock milliseconds.
     */
    int lastStepTime = 0;
    int stepDelay = 0;
    int starStage = 0;
    /**
     * Start sets this to 0, and the first step raises it to 3.
     */
    float starScale = 0.0f;
    int countStage = 0;
    /**
     * Once true, it stays true until start, and every later step repeats the next button's
     * scaleIn.
     */
    boolean nextShown = false;
    int stars = 0;
    int finalScore = 0;
    /**
     * Never clamped to finalScore. Stage 4 draws finalScore instead, so any overshoot from stage 3
     * is not shown.
     */
    int shownScore = 0;
    /**
     * Nothing shown here changes it from 1.
     */
    float scale = 1.0f;

    @Override
    public final int update() {
        // Draws only when the popup is visible and the base update returns nonzero. Either way the
        // method returns 0.
        if (!hidden && super.update() != 0) {
            Graphics.pushMatrix();
            // All drawing is scaled by scale between save and restore. super.endDraw() runs
            // after restore, so the base frame is not scaled.
            Graphics.scale(this.scale, this.scale);
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            this.background.draw(this.originX + 0.0f, this.originY + 0.0f);
            Graphics.setColor(0.0f, 0.0f, 0.0f);
            // Each text is drawn twice, first in black offset by 2 px and then in white on top,
            // which gives a drop shadow.
            Globals.titleFont.drawTextRotated(GameStrings.completedLabel, -32, (int) (this.originY + 10.0f), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            Globals.titleFont.drawTextRotated(GameStrings.completedLabel, -30, (int) (this.originY + 8.0f), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
            // In countStage 1 to 3 the screen shows shownScore while it counts up. In stage 4 it
            // shows finalScore as the final figure.
            switch (this.countStage) {
                case 1:
                case 2:
                case 3:
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    Globals.titleFont.drawTextRotated(GameStrings.scoreLabel, 2, -8, 0.5f, 0.0f, 0.5f, 0.5f, 0, 360);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    Globals.titleFont.drawTextRotated(GameStrings.scoreLabel, 0, -10, 0.5f, 0.0f, 0.5f, 0.5f, 0, 360);
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    Globals.titleFont.drawTextRotated(String.valueOf(this.shownScore), 2, 12, 0.5f, 0.0f, 2.0f, 2.0f, 0, 360);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    Globals.titleFont.drawTextRotated(String.valueOf(this.shownScore), 0, 10, 0.5f, 0.0f, 2.0f, 2.0f, 0, 360);
                    break;
                case 4:
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    Globals.titleFont.drawTextRotated(GameStrings.scoreLabel, 2, -8, 0.5f, 0.0f, 0.5f, 0.5f, 0, 360);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    Globals.titleFont.drawTextRotated(GameStrings.scoreLabel, 0, -10, 0.5f, 0.0f, 0.5f, 0.5f, 0, 360);
                    Graphics.setColor(0.0f, 0.0f, 0.0f);
                    Globals.titleFont.drawTextRotated(String.valueOf(this.finalScore), 2, 12, 0.5f, 0.0f, 2.0f, 2.0f, 0, 360);
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    Globals.titleFont.drawTextRotated(String.valueOf(this.finalScore), 0, 10, 0.5f, 0.0f, 2.0f, 2.0f, 0, 360);
                    break;
            }
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            // Stages 1 to 3 draw the star just earned, enlarged by starScale. Stages 5 to 8 are
            // final states with 0 to 3 full stars. Stage 4 has no case because tick() replaces it
            // in the same step.
            switch (this.starStage) {
                case 0:
                    // The three stars sit at x -70, 0 and 70 on row -60, and both star sprites
                    // load with a centred anchor.
                    this.starNone.draw(-70.0f, -60.0f);
                    this.starNone.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    break;
                case 1:
                    this.starNone.draw(-70.0f, -60.0f);
                    this.starNone.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    // The star being earned is drawn on top of its empty slot at starScale, which
                    // shrinks towards 1 between steps.
                    this.starFull.drawTransformed(-70.0f, -60.0f, 0.0f, this.starScale, this.starScale);
                    break;
                case 2:
                    this.starFull.draw(-70.0f, -60.0f);
                    this.starNone.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    this.starFull.drawTransformed(0.0f, -60.0f, 0.0f, this.starScale, this.starScale);
                    break;
                case 3:
                    this.starFull.draw(-70.0f, -60.0f);
                    this.starFull.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    this.starFull.drawTransformed(70.0f, -60.0f, 0.0f, this.starScale, this.starScale);
                    break;
                case 5:
                    this.starNone.draw(-70.0f, -60.0f);
                    this.starNone.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    break;
                case 6:
                    this.starFull.draw(-70.0f, -60.0f);
                    this.starNone.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    break;
                case 7:
                    this.starFull.draw(-70.0f, -60.0f);
                    this.starFull.draw(0.0f, -60.0f);
                    this.starNone.draw(70.0f, -60.0f);
                    break;
                case 8:
                    this.starFull.draw(-70.0f, -60.0f);
                    this.starFull.draw(0.0f, -60.0f);
                    this.starFull.draw(70.0f, -60.0f);
                    break;
            }
            // The next button is drawn inside the scaled matrix, so it scales with the popup.
            this.nextButton.update();
            Graphics.popMatrix();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        // Every return path below pairs this call with a base call, endTick on the next-button
        // exit and popTickMatrix otherwise.
        super.beginTick();
        if (!hidden) {
            // One step per stepDelay period. stepDelay is 500 from start() and drops to 100 once
            // countStage reaches 3.
            if (GameClock.elapsedMillis() - this.lastStepTime > this.stepDelay) {
                this.lastStepTime = GameClock.elapsedMillis();
                this.starStage++;
                // Each new star pops in at three times its size and shrinks by 0.1 per tick back
                // to 1, which takes about 20 ticks.
                this.starScale = 3.0f;
                // Once started, countStage moves 1, 2, 3, 4 and stays at 4. Reaching 3 also brings
                // in the next button on every later step and shortens the stepDelay.
                if (this.countStage > 0) {
                    // The step that starts the count sets countStage to 1 further down. Its
                    // increment here comes on the following step, so each count stage lasts at
                    // least one stepDelay.
                    this.countStage++;
                    if (this.countStage == 3) {
                        this.nextShown = true;
                        this.stepDelay = 100;
                    }
                    if (this.countStage > 4) {
                        this.countStage = 4;
                    }
                }
                if (this.nextShown) {
                    // scaleIn is called again on every step after nextShown is set, not just once.
                    this.nextButton.scaleIn(26, 0, 15);
                }
                // stars is the star count, 0 to 3. Stars fill one per step with a sound. The step
                // after the last star jumps to the final stage 5+stars and starts the score count.
                // With stars 1, stage 1 plays the sound and stage 2 becomes 6.
                if (this.stars == 3) {
                    if (this.starStage == 1 || this.starStage == 2 || this.starStage == 3) {
                        this.starSound.play(0, 0);
                    }
                    if (this.starStage == 4) {
                        this.starStage = 8;
                        this.countStage = 1;
                        this.pointSound.play(0, 0);
                    }
                    // After the final stage is reached, each further step increments and then
                    // clamps, so the stage stays at 8.
                    if (this.starStage > 8) {
                        this.starStage = 8;
                    }
                } else if (this.stars == 2) {
                    if (this.starStage == 1 || this.starStage == 2) {
                        this.starSound.play(0, 0);
                    }
                    // With stars 2 at 500 ms steps: step 1 and step 2 play the star sound, step 3
                    // jumps to 7, starts the count and plays the point sound, step 4 gives
                    // countStage 2, step 5 gives 3 and the next button, and 100 ms later step 6
                    // gives 4.
                    if (this.starStage == 3) {
                        this.starStage = 7;
                        this.countStage = 1;
                        this.pointSound.play(0, 0);
                    }
                    if (this.starStage > 7) {
                        this.starStage = 7;
                    }
                } else if (this.stars == 1) {
                    if (this.starStage == 1) {
                        this.starSound.play(0, 0);
                    }
                    if (this.starStage == 2) {
                        this.starStage = 6;
                        this.countStage = 1;
                        this.pointSound.play(0, 0);
                    }
                    if (this.starStage > 6) {
                        this.starStage = 6;
                    }
                } else if (this.stars == 0) {
                    // With no stars there is no star sound, and the first step goes straight to
                    // stage 5.
                    if (this.starStage == 1) {
                        this.starStage = 5;
                        this.countStage = 1;
                    }
                    if (this.starStage > 5) {
                        this.starStage = 5;
                    }
                }
            } else {
                // This runs only on ticks between steps, so the shrink pauses on the tick of each
                // step.
                this.starScale -= 0.1f;
                if (this.starScale < 1.0f) {
                    this.starScale = 1.0f;
                }
                if (this.countStage > 0) {
                    // Between steps the count grows every tick: by 1 in stage 1, finalScore/200 in
                    // stage 2 and finalScore/100 in stage 3. With finalScore 1000 that is 5 and then
                    // 10 per tick. With a finalScore under 200, stage 2 adds nothing.
                    this.shownScore += (this.countStage == 1 ? 1 : 0) + (this.countStage == 2 ? this.finalScore / 200 : 0) + (this.countStage == 3 ? this.finalScore / 100 : 0);
                }
            }
            // Every exit marks the screen finished, runs the exit animation, unlocks SlotBoard and
            // returns 3.
            if (this.nextButton.tick() != 0) {
                this.finished = true;
                slideOutLeft(10, 0, 15);
                // The flag is cleared on every close path before the method returns 3.
                SlotBoard.levelEnding = false;
                super.endTick();
                return 3;
            }
        }
        // The base tick runs on every call, even while the popup is hidden.
        int result = super.tick();
        if (!this.hidden) {
            // Base results 1 and 3 both close the screen the same way the next button does.
            if (result == 1) {
                this.finished = true;
                slideOutLeft(10, 0, 15);
                SlotBoard.levelEnding = false;
                super.popTickMatrix();
                return 3;
            } else if (result == 3) {
                this.finished = true;
                slideOutLeft(10, 0, 15);
                SlotBoard.levelEnding = false;
                super.popTickMatrix();
                return 3;
            }
        }
        // Any other base result, including 0, is passed through unchanged.
        super.popTickMatrix();
        return result;
    }

    public final LevelCompleteScreen init() {
        super.self();
        return this;
    }

    /**
     * layout can be called again; each call creates new sprites and sound players, which replace
     * the earlier ones.
     */
    public final void layout() {
        this.finished = false;
        closesOnBack = true;
        landed = true;
        hitAnywhere = true;
        // With a 0, 0 anchor, the background's top-left corner is drawn at originX, originY.
        this.background = new ImageSprite().load("levelinfo_bg.png", 0.0f, 0.0f);
        this.starSound = new SoundPlayer().setPath("star_anim.mp3");
        // A 0.5, 0.5 anchor loads with flag 1, so the handle sits at the star's centre.
        this.starNone = new ImageSprite().load("star_none.png", 0.5f, 0.5f);
        this.starFull = new ImageSprite().load("star.png", 0.5f, 0.5f);
        this.pointSound = new SoundPlayer().setPath("point_anim.mp3");
        this.nextButton.init(0, 120, 150, 300, 1.0f, 1.0f, -1, -1);
        this.nextButton.configure("", 3, 26, "button_next.png", 0, 0);
        this.nextButton.showShadow = false;
        // The button scales in here, but start scales it out again, and it only returns once
        // countStage reaches 3.
        this.nextButton.scaleIn(26, 0, 15);
    }

    /**
     * stars is the star count, 0 to 3. All animation state restarts from the first star, and
     * the score count waits for the stars.
     */
    public final void start(int stars, int score) {
        // Step timing counts from now, so the first star arrives after more than stepDelay ms.
        this.lastStepTime = GameClock.elapsedMillis();
        this.stepDelay = 500;
        this.stars = stars;
        this.starStage = 0;
        // A starScale of 0 has no visible effect in stage 0, which draws only empty stars.
        this.starScale = 0.0f;
        this.finalScore = score;
        this.countStage = 0;
        this.shownScore = 0;
        this.nextShown = false;
        // Hides the next button until the count reaches stage 3, when tick brings it back.
        this.nextButton.scaleOut(0, 0, 15);
    }
}
