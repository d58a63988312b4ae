/*
 * Runs a five-star rating popup on top of ReelSprite. layout() builds the background and the star,
 * reply and close buttons, update() draws them each frame, and tick() turns button presses into
 * state changes. A star press records selectedStars, scales in either the feedback or the store
 * reply and calls scaleOut on the dialog itself; the close button or a result of 3 from
 * super.tick() dismisses it. selectedStars, ratingChosen and highRating are written by tick(),
 * layout() and reset(), and update() reads selectedStars to color the stars. layout() has to run
 * before the first update(), and refreshLabels() pushes later text changes to the replies.
 */
package com.ixdero.slotsaga;

/**
 * Five-star rating dialog. The number of stars chosen decides which reply button is scaled in and
 * which scaleOut delay is used.
 */
class StarRatingDialog extends ReelSprite {

    /**
     * Stays null until layout(). update() draws it without a check, so layout() must run before the
     * first draw.
     */
    ImageSprite rateBackground = null;
    /**
     * All eight buttons are created at construction, but their positions, images, texts and
     * initial scaling come only from layout().
     */
    TextLabel starButton1 = new TextLabel().init();
    TextLabel starButton2 = new TextLabel().init();
    TextLabel starButton3 = new TextLabel().init();
    TextLabel starButton4 = new TextLabel().init();
    TextLabel starButton5 = new TextLabel().init();
    TextLabel storeButton = new TextLabel().init();
    TextLabel feedbackButton = new TextLabel().init();
    TextLabel closeButton = new TextLabel().init();
    /**
     * Set by stars 1 to 3 and by either reply, and cleared by layout(), reset() and both close
     * paths.
     */
    boolean ratingChosen = false;
    /**
     * Number of stars chosen, 0 to 5; only tick() raises it, and layout() and reset() return it to
     * 0.
     */
    int selectedStars = 0;
    /**
     * Set only by stars 4 and 5; layout() and reset() clear it, but the close paths leave it as
     * is.
     */
    boolean highRating = false;

    /**
     * Draws only when the dialog is not hidden and super.update() returns nonzero, and then
     * finishes with super.endDraw(); the return value is always 0.
     */
    @Override
    public final int update() {
        if (!this.hidden) {
            if (super.update() != 0) {
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                this.rateBackground.draw(0.0f, 0.0f);

                Graphics.setColor(0.0f, 0.0f, 0.0f);
                // Two black copies are drawn two units to either side before the white copy. The
                // white copy must come last so it stays on top of the outline.
                Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int) (80.0f + this.originX + 2.0f), -148, 0.0f, 0.5f, 1.0f, 1.0f);
                Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int) (80.0f + this.originX - 2.0f), -152, 0.0f, 0.5f, 1.0f, 1.0f);
                
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                // The front copy at (80 + originX, -150) lies midway between the outline copies at
                // +2, +2 and -2, -2.
                Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int) (80.0f + this.originX), -150, 0.0f, 0.5f, 1.0f, 1.0f);

                // The prompt keeps the white set just above for the title's front copy and is
                // drawn at 0.8 scale.
                Globals.titleFont.drawTextScaled(GameStrings.rateAppPrompt, -20, -80, 0.5f, 0.5f, 0.8f, 0.8f);

                // Stars 1 to selectedStars get the highlight color taken from GameApp, and the
                // rest are white. A value outside 0 to 5 matches no branch, so no star is drawn at
                // all.
                if (this.selectedStars == 0) {
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton1.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton2.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton3.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton4.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton5.update();
                } else if (this.selectedStars == 1) {
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton1.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton2.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton3.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton4.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton5.update();
                } else if (this.selectedStars == 2) {
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton1.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton2.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton3.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton4.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton5.update();
                } else if (this.selectedStars == 3) {
                    // Example: with three stars, buttons 1 to 3 get the GameConfig title color and
                    // buttons 4 and 5 white.
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton1.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton2.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton3.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton4.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton5.update();
                } else if (this.selectedStars == 4) {
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton1.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton2.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton3.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton4.update();
                    Graphics.setColor(255.0f, 255.0f, 255.0f);
                    this.starButton5.update();
                } else if (this.selectedStars == 5) {
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton1.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton2.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton3.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton4.update();
                    Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
                    this.starButton5.update();
                }

                // The store and feedback replies are both configured at (-10, 30) and both drawn
                // every frame. tick() scales in feedback for 1 to 3 stars and store for 4 or 5.
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                this.closeButton.update();
                this.feedbackButton.update();
                this.storeButton.update();
                // endDraw runs only on this path, pairing with the nonzero super.update() result
                // above.
                super.endDraw();
            }
        }
        return 0;
    }

    /**
     * When not hidden, polls the buttons in a fixed order: stars 1 to 5, then store, feedback and
     * close. The else-if chain stops at the first button whose tick() returns nonzero, so later
     * buttons are not ticked on that call. A handled press ends with endTick() and returns 0
     * without calling super.tick(); otherwise super.tick() runs, popTickMatrix() follows, and its
     * result is returned.
     */
    @Override
    public final int tick() {
        // beginTick is closed by endTick on a handled press or by popTickMatrix at the end.
        super.beginTick();
        if (!this.hidden) {
            if (this.starButton1.tick() != 0) {
                // Ratings of 1 to 3 set ratingChosen, scale in the feedback reply and stop with a
                // delay argument of 2500.
                this.selectedStars = 1;
                this.ratingChosen = true;
                this.feedbackButton.scaleIn(26, 0, 15);
                this.scaleOut(26, 2500, 15);
                super.endTick();
                return 0;
            } else if (this.starButton2.tick() != 0) {
                this.selectedStars = 2;
                this.ratingChosen = true;
                this.feedbackButton.scaleIn(26, 0, 15);
                this.scaleOut(26, 2500, 15);
                super.endTick();
                return 0;
            } else if (this.starButton3.tick() != 0) {
                this.selectedStars = 3;
                this.ratingChosen = true;
                this.feedbackButton.scaleIn(26, 0, 15);
                this.scaleOut(26, 2500, 15);
                super.endTick();
                return 0;
            } else if (this.starButton4.tick() != 0) {
                this.selectedStars = 4;
                // Ratings of 4 and 5 leave ratingChosen untouched: only highRating records them.
                // They scale in the store reply instead, with the larger 4000 delay argument.
                this.highRating = true;
                this.storeButton.scaleIn(26, 0, 15);
                this.scaleOut(26, 4000, 15);
                super.endTick();
                return 0;
            } else if (this.starButton5.tick() != 0) {
                // Example: if star 2 is pressed and then star 5, selectedStars becomes 5 with
                // ratingChosen and highRating both true, since no star branch clears the other
                // flag.
                this.selectedStars = 5;
                this.highRating = true;
                this.storeButton.scaleIn(26, 0, 15);
                this.scaleOut(26, 4000, 15);
                super.endTick();
                return 0;
            } else if (this.storeButton.tick() != 0) {
                // Pressing either reply only sets ratingChosen; neither reply starts a scale of
                // its own here.
                this.ratingChosen = true;
                super.endTick();
                return 0;
            } else if (this.feedbackButton.tick() != 0) {
                this.ratingChosen = true;
                super.endTick();
                return 0;
            } else if (this.closeButton.tick() != 0) {
                // Closing clears ratingChosen and unlocks the popup. A result of 3 from
                // super.tick() below has the same effect.
                this.ratingChosen = false;
                this.hitAnywhere = false;
                // scaleOut(0, 0, 15) passes a zero delay, unlike the 2500 and 4000 used after a
                // star press.
                this.scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        // Reached when the dialog is hidden or when no button returned nonzero on this call.
        int ret = super.tick();
        // Results 1 and 2 pass through unchanged. Only 3 is treated as a dismissal.
        if (!this.hidden && ret != 1 && ret != 2) {
            if (ret == 3) {
                this.ratingChosen = false;
                this.hitAnywhere = false;
                this.scaleOut(0, 0, 15);
            }
        }
        // popTickMatrix runs on every path that reaches super.tick(), hidden or not.
        super.popTickMatrix();
        return ret;
    }

    /**
     * Only returns this after super.self(); the widgets get their setup from layout().
     */
    public final StarRatingDialog init() {
        super.self();
        return this;
    }

    /**
     * Builds every widget and resets the selection state. Calling it again recreates the
     * background image and starts over from zero stars.
     */
    public final void layout() {
        this.rateBackground = new ImageSprite().load("rate_bg.png", 0.5f, 0.5f);
        // Stars are placed 50 units apart along x, from -110 to 90, all at y = -30.
        this.starButton1.init(-110, -30, 60, 70, 1.0f, 1.0f, -1, -1);
        // All five stars share the empty text and rate.png, and only their x differs.
        this.starButton1.configure("", 3, 26, "rate.png", 0, 0);
        // Shadows are off for every button set up here.
        this.starButton1.showShadow = false;
        // The stars and the close button are scaled in right away. The two replies are not, and
        // appear only after a star press in tick() scales one in.
        this.starButton1.scaleIn(0, 0, 15);
        this.starButton2.init(-60, -30, 60, 70, 1.0f, 1.0f, -1, -1);
        this.starButton2.configure("", 3, 26, "rate.png", 0, 0);
        this.starButton2.showShadow = false;
        this.starButton2.scaleIn(0, 0, 15);
        this.starButton3.init(-10, -30, 60, 70, 1.0f, 1.0f, -1, -1);
        this.starButton3.configure("", 3, 26, "rate.png", 0, 0);
        this.starButton3.showShadow = false;
        this.starButton3.scaleIn(0, 0, 15);
        this.starButton4.init(40, -30, 60, 70, 1.0f, 1.0f, -1, -1);
        this.starButton4.configure("", 3, 26, "rate.png", 0, 0);
        this.starButton4.showShadow = false;
        this.starButton4.scaleIn(0, 0, 15);
        this.starButton5.init(90, -30, 60, 70, 1.0f, 1.0f, -1, -1);
        this.starButton5.configure("", 3, 26, "rate.png", 0, 0);
        this.starButton5.showShadow = false;
        this.starButton5.scaleIn(0, 0, 15);

        // Both replies get the same spot and size, 400 by 70 at 0.7 scale, so they overlap fully.
        this.storeButton.init(-10, 30, 400, 70, 0.7f, 0.7f, -1, -1);
        this.storeButton.configure(GameStrings.ratePlayStoreMessage, 3, 26, "", 0, 0);
        this.storeButton.showShadow = false;
        this.feedbackButton.init(-10, 30, 400, 70, 0.7f, 0.7f, -1, -1);
        this.feedbackButton.configure(GameStrings.sendingMessage, 3, 26, "", 0, 0);
        this.feedbackButton.showShadow = false;
        // The close button sits at (70, -150), the same y as the title's front copy, and takes its
        // fill from the GameConfig accent color.
        this.closeButton.init(70, -150, 40, 40, 1.0f, 1.0f, -1, -1);
        this.closeButton.configure("X", 3, 26, "", 0, 0);
        this.closeButton.showShadow = false;
        this.closeButton.fillR = GameConfig.accentRed;
        this.closeButton.fillG = GameConfig.accentGreen;
        this.closeButton.fillB = GameConfig.accentBlue;
        this.closeButton.scaleIn(0, 0, 15);
        // hitAnywhere starts out true here. In this class it is cleared only by the two close paths in
        // tick().
        this.ratingChosen = false;
        // closesOnBack, landed and hitAnywhere are inherited fields, reset here on every layout()
        // call.
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = true;
        this.selectedStars = 0;
        this.highRating = false;
    }

    /**
     * Clears the selection and stops both reply buttons. It does not touch hitAnywhere, the star
     * buttons or the close button.
     */
    public final void reset() {
        this.highRating = false;
        this.ratingChosen = false;
        this.selectedStars = 0;
        // Both replies get scaleOut with zero delay, whichever of them a star press had scaled in.
        this.storeButton.scaleOut(0, 0, 15);
        this.feedbackButton.scaleOut(0, 0, 15);
    }

    /**
     * configure() in layout() stored the GameStrings values current at that time. This reassigns
     * both labels so later changes to those strings reach the buttons.
     */
    public final void refreshLabels() {
        // Only the reply texts are refreshed; the close button keeps its fixed X and the stars
        // keep their empty text.
        this.storeButton.text = GameStrings.ratePlayStoreMessage;
        this.feedbackButton.text = GameStrings.sendingMessage;
    }
}
