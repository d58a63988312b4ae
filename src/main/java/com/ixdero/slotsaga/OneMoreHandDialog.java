/*
 * Draws a one-more-hand popup: the abandon background, an outlined label followed by a diamond
 * icon, a prompt line, a yes button and an X button. layout creates the images and configures both
 * buttons, so it must run before update draws them. The class overrides update but not tick, so
 * input goes through the inherited tick. confirmed is cleared in layout and never set within this
 * class.
 */
package com.ixdero.slotsaga;

/**
 * Popup with a yes button and an X button over the abandon background. It closes on the back key
 * and takes a touch anywhere.
 */
class OneMoreHandDialog extends ReelSprite {
    ImageSprite background = null;
    ImageSprite diamondIcon = null;
    TextLabel yesButton = new TextLabel().init();
    TextLabel noButton = new TextLabel().init();
    boolean confirmed = false;

    @Override
    public final int update() {
        // Hidden is tested first, so a hidden dialog never calls super.update(). A 0 from
        // super.update() also skips all drawing.
        if (!hidden && super.update() != 0) {
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            background.draw(0.0f, 0.0f);
            Graphics.setColor(0.0f, 0.0f, 0.0f);
            // The label is drawn in black at +2 and -2 offsets, then in white between them below,
            // which gives it a shadow outline.
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) ((this.originX + 20.0f) + 2.0f), -148, 0.0f, 0.5f, 1.0f, 1.0f);
            // The black copies sit at (+2,+2) and (-2,-2) from the white copy at (originX + 20,
            // -150).
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) ((this.originX + 20.0f) - 2.0f), -152, 0.0f, 0.5f, 1.0f, 1.0f);
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            // The diamond icon sits just right of the label: the label's measured width plus 45 from
            // originX.
            diamondIcon.draw((this.originX + 35.0f) + 10.0f + Globals.titleFont.scaledWidth(GameStrings.addMoreUsingLabel, 1.0f), -148.0f);
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) (this.originX + 20.0f), -150, 0.0f, 0.5f, 1.0f, 1.0f);
            // The prompt is drawn in white, the colour still set after the label.
            Globals.titleFont.drawTextScaled(GameStrings.needOneMoreHandPrompt, -20, -30, 0.5f, 0.5f, 1.0f, 1.0f);
            this.yesButton.update();
            this.noButton.update();
            super.endDraw();
        }
        return 0;
    }

    public final OneMoreHandDialog init() {
        super.self();
        return this;
    }

    public final void layout() {
        this.background = new ImageSprite().load("abandon_bg.png", 0.5f, 0.5f);
        this.diamondIcon = new ImageSprite().load("diamondmoney.png", 0.5f, 0.5f);
        // yes is a 120 by 50 button at (-20, 80) and the X is 40 by 40 at (134, -150). Both are
        // re-initialised on every layout call and animate in with scaleIn(0, 0, 15).
        this.yesButton.init(-20, 80, 120, 50, 1.0f, 1.0f, -1, -1);
        this.yesButton.configure(GameStrings.yesLabel, 3, 26, "", 0, 0);
        this.yesButton.scaleIn(0, 0, 15);
        this.noButton.init(134, -150, 40, 40, 1.0f, 1.0f, -1, -1);
        this.noButton.configure("X", 3, 26, "", 0, 0);
        this.noButton.showShadow = false;
        // The X takes GameConfig's close-button colours as its fill, and its shadow is turned off.
        this.noButton.fillR = GameConfig.closeButtonRed;
        this.noButton.fillG = GameConfig.closeButtonGreen;
        this.noButton.fillB = GameConfig.closeButtonBlue;
        this.noButton.scaleIn(0, 0, 15);
        // Resetting these flags on each layout call lets a reused dialog open again in the same
        // state.
        this.confirmed = false;
        closesOnBack = true;
        landed = false;
        hitAnywhere = true;
    }
}
