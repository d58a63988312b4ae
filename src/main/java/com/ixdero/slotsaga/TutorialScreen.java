package com.ixdero.slotsaga;

/**
 * Multi-page tutorial screen.
 *
 * <p>Each of the 4 pages (0-indexed) shows its image (tutor0.png – tutor3.png)
 * and its instruction texts. The current page is stored in {@link #page}.
 */
class TutorialScreen extends ReelSprite {

    /** Numbered tutorial page images (only indices 0–3 are populated). */
    ImageSprite tutorialImages[] = new ImageSprite[10];
    boolean finished = false;
    /** Current page index (0-3). */
    int page = 0;

    // ── ReelSprite overrides ──────────────────────────────────────────

    /**
     * Draw the current page image and its instruction texts.
     */
    @Override
    public final int update() {
        if (!hidden && super.update() != 0) {
            // Draw the current page's numbered image
            if (page < 4) {
                tutorialImages[page].draw(0.0f, 0.0f);
            }

            // ── Page 0 ──
            if (page == 0) {
                // All hint text uses this green; each page block resets the colour to white
                // afterwards so the base draw is not tinted.
                Graphics.setColor(0.0f, 255.0f, 0.0f);
                Globals.titleFont.drawTextScaled(GameStrings.gameChipsLabel, -114, -205, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.forTheLevelLabel, -114, -180, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.itemCountLabel, 113, -188, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.youCanHoldLabel, 113, -163, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.pressToHoldMessage, -230, 82, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.suggestionHeader, 75, 245, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.pickHigherPriceHint, 75, 270, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.difficultHint, 75, 295, 0.5f, 0.5f, 0.8f, 0.8f);

                // Lines on page 0 use 0.0, 0.5 or 1.0 in the first float argument; these values
                // differ from line to line and are kept as set.
                Globals.titleFont.drawTextScaled(GameStrings.finallyPressHint, -12, 355, 1.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.spinHint, -12, 380, 1.0f, 0.5f, 0.8f, 0.8f);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
            }

            // ── Page 1 ──
            if (page == 1) {
                Graphics.setColor(0.0f, 255.0f, 0.0f);
                Globals.titleFont.drawTextScaled(GameStrings.sometimesObjectiveHint, -65, -213, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.clearJellyHint, -65, -188, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.ofItemsHint, -65, -163, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.matchThreeHint, -105, 151, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.anyItemsJellyHint, -105, 176, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.gameObjectiveHint, -12, 348, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.objectiveStatedHint, -12, 373, 0.5f, 0.5f, 0.8f, 0.8f);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
            }

            // ── Page 2 ──
            if (page == 2) {
                Graphics.setColor(0.0f, 255.0f, 0.0f);
                Globals.titleFont.drawTextScaled(GameStrings.needMatchFourHint, 31, -57, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.bombAccessHint, 31, -32, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.distantPlacesHint, 31, -7, 0.5f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.getBombHint, -12, 190, 1.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.pressBombHint, -12, 215, 1.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.explodeBombHint, -12, 240, 1.0f, 0.5f, 0.8f, 0.8f);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
            }

            // ── Page 3 ──
            if (page == 3) {
                Graphics.setColor(0.0f, 255.0f, 0.0f);
                Globals.titleFont.drawTextScaled(GameStrings.findAllItemsHint, -154, -104, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.underJellyHint, -154, -79, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.enoughChipsHint, -162, 85, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.everySpinHint, -162, 110, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.payForBetHint, -162, 135, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.winningIncreaseHint, -162, 160, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.chipsZeroHint, -162, 185, 0.0f, 0.5f, 0.8f, 0.8f);

                Globals.titleFont.drawTextScaled(GameStrings.loseLevelHint, -162, 210, 0.0f, 0.5f, 0.8f, 0.8f);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
            }

            super.endDraw();
        }
        return 0;
    }

    /**
     * Handles the base tick's result: results 1 and 3 clear {@code finished},
     * record the current time and start the fade-out.
     */
    @Override
    public final int tick() {
        super.beginTick();
        // beginTick runs before the base tick, and the tick matrix is popped only after the result
        // is handled.
        int reelResult = super.tick();

        if (!hidden) {
            // Results 1 and 3 take the same path; result 2 and any other value leave the screen as
            // it is.
            if (reelResult == 1) {
                if (!hidden) {
                    finished = false;
                    // Uses the same time source that Tween reads in start and update.
                    SlotBoard.timerStart = GameClock.elapsedMillis();
                    fadeOut(1, 0, 15);
                }
            } else if (reelResult != 2) {
                if (reelResult == 3) {
                    finished = false;
                    SlotBoard.timerStart = GameClock.elapsedMillis();
                    fadeOut(1, 0, 15);
                }
            }
        }

        super.popTickMatrix();
        // The base result is passed on unchanged, so callers see 1 and 3 as well.
        return reelResult;
    }

    /** Initialise the tutorial screen. */
    public final TutorialScreen init() {
        super.self();
        return this;
    }

    // ── Custom methods ────────────────────────────────────────────────

    /**
     * Load the 4 page images (tutor0.png – tutor3.png). Centre-anchored.
     * Sets flags: {@code finished = false},
     * {@code closesOnBack = true}, {@code landed = false}, {@code hitAnywhere = true}.
     */
    public final void layout() {
        // Only pages 0 to 3 get an image; update must never draw a page above 3 without a loaded
        // slot.
        for (int i = 0; i < 4; i++) {
            tutorialImages[i] = new ImageSprite().load("tutor" + String.valueOf(i) + ".png", 0.5f, 0.5f);
        }
        finished = false;
        closesOnBack = true;
        landed = false;
        hitAnywhere = true;
    }

    /**
     * Set the current page and start the fade-in.
     *
     * @param pageIndex page to display (0-3)
     */
    public final void setPage(int pageIndex) {
        // No bounds check: 4 or more shows a blank page, and a negative value makes update throw.
        page = pageIndex;
        fadeIn(1, 0, 15);
    }
}
