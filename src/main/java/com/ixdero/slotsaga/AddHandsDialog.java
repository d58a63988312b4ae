/*
 * Draws a two-row choice over a background, with a next button below. Each row shows a digit, an
 * icon, an "= n" label and a diamond icon. layout must run first to load the images and set up the
 * button. update then draws only while the dialog is shown, and tick turns a touch into a result
 * code and starts a scale-out on every choice.
 */
package com.ixdero.slotsaga;

/**
 * Popup with two numbered option rows and a next button. tick() reports the outcome through its
 * return code.
 */
class AddHandsDialog extends ReelSprite {

    TextLabel nextButton = new TextLabel().init();
    /**
     * Set on every closing path of tick and reset by layout.
     */
    boolean closed = false;
    ImageSprite background = null;
    ImageSprite moneyIcon = null;
    ImageSprite diamondIcon = null;
    ImageSprite holdIcon = null;

    /**
     * Always returns 0. Drawing happens only when the dialog is not hidden and super.update gives
     * non-zero.
     */
    @Override
    public final int update() {
        if (!this.hidden) {
            if (super.update() != 0) {
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                this.background.draw(10.0f, 0.0f);
                Graphics.setColor(0.0f, 0.0f, 0.0f);
                // A black copy offset by +2, +2 is drawn first, then the white copy over it as a
                // drop shadow.
                Globals.titleFont.drawTextRotated(GameStrings.addLabel, -144, -148, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                Globals.titleFont.drawTextRotated(GameStrings.addLabel, -146, -150, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);

                this.holdIcon.draw(80.0f, -151.0f);

                // No setColor precedes this, so the message takes the white set for the title.
                Globals.titleFont.drawTextRotated(GameStrings.selectDiamondAmountMessage, -148, -67, 0.0f, 1.0f, 0.7f, 0.7f, 0, 360);

                // Option 1
                Graphics.setColor(0.0f, 0.0f, 0.0f);
                // Row 1 sits at y -14 with its shadow at -12. Row 2 repeats the same layout 87
                // units lower, at 73.
                Globals.titleFont.drawTextRotated("1", -118, -12, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                Globals.titleFont.drawTextRotated("1", -120, -14, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                // Each row is laid out left to right from the digit's width. For example, a digit
                // width of 20 puts the first icon at x = -75. A 50-wide diamondIcon then moves the
                // "= 1" text to -75 + 50 - 25 = -50.
                int currentX = Globals.titleFont.scaledWidth("1", 1.5f) - 95;
                this.holdIcon.draw(currentX, -14);
                currentX += this.diamondIcon.getWidth();
                currentX -= 25;

                Graphics.setColor(0.0f, 0.0f, 0.0f);
                Globals.titleFont.drawTextRotated("= " + "1", currentX + 2, -12, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                Globals.titleFont.drawTextRotated("= " + "1", currentX, -14, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                // The diamond icon sits after the "= 1" text plus a 25-unit gap.
                currentX += Globals.titleFont.scaledWidth("= " + "1", 1.5f) + 25;
                this.diamondIcon.draw(currentX, -14);

                // Option 2
                Graphics.setColor(0.0f, 0.0f, 0.0f);
                Globals.titleFont.drawTextRotated("2", -118, 75, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                Globals.titleFont.drawTextRotated("2", -120, 73, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                currentX = Globals.titleFont.scaledWidth("2", 1.5f) - 95;
                this.holdIcon.draw(currentX, 73);
                currentX += this.diamondIcon.getWidth();
                currentX -= 25;

                Graphics.setColor(0.0f, 0.0f, 0.0f);
                Globals.titleFont.drawTextRotated("= " + "2", currentX + 2, 75, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                Graphics.setColor(255.0f, 255.0f, 255.0f);
                Globals.titleFont.drawTextRotated("= " + "2", currentX, 73, 0.0f, 0.5f, 1.5f, 1.5f, 0, 360);
                currentX += Globals.titleFont.scaledWidth("= " + "2", 1.5f) + 25;
                this.diamondIcon.draw(currentX, 73);

                // Drawn after the rows so the button sits on top; endDraw runs only on this
                // drawing path.
                this.nextButton.update();
                super.endDraw();
            }
        }
        return 0;
    }

    @Override
    public final int tick() {
        // Each closing return pairs this with endTick, while the fall-through pairs it with
        // popTickMatrix.
        super.beginTick();
        // The next button is checked before super.tick(). It returns 3, the same code used when
        // super.tick() itself returns 3.
        if (!this.hidden && this.nextButton.tick() != 0) {
            this.closed = true;
            // Every choice starts the same scale-out before returning its code.
            this.scaleOut(0, 0, 15);
            super.endTick();
            return 3;
        }

        // Only codes 1 and 3 are acted on below.
        int ret = super.tick();

        // A result of 1 is hit-tested against the two rows with exclusive bounds: row 1 gives 101
        // and row 2 gives 102. A point with y between 23 and 40 matches neither row, so 1 is
        // returned unchanged.
        if (ret == 1) {
            // Example: a touch at (0, 0) lies inside row 1 and gives 101, and one at (100, 60)
            // gives 102. The bounds are exclusive, so x = -146 misses both rows.
            if (this.contentTouchX > -146 && this.contentTouchY > -47 && this.contentTouchX < 137 && this.contentTouchY < 23) {
                this.closed = true;
                this.scaleOut(0, 0, 15);
                super.endTick();
                return 101;
            } else if (this.contentTouchX > -146 && this.contentTouchY > 40 && this.contentTouchX < 137 && this.contentTouchY < 108) {
                this.closed = true;
                this.scaleOut(0, 0, 15);
                super.endTick();
                return 102;
            }
        }

        if (ret == 3) {
            this.closed = true;
            this.scaleOut(0, 0, 15);
            super.endTick();
            return 3;
        }

        // Any other code, including a 1 that lands outside both rows, is returned unchanged.
        super.popTickMatrix();
        return ret;
    }

    public final AddHandsDialog init() {
        // Returns this so creation and setup chain, as in new AddHandsDialog().init().
        super.self();
        return this;
    }

    /**
     * All images stay null until this runs, and update() draws them without checks.
     */
    public final void layout() {
        // Places the next button at (-5, 150), 100 by 100, at scale 1.
        this.nextButton.init(-5, 150, 100, 100, 1.0f, 1.0f, -1, -1);
        this.nextButton.configure("", 3, 26, "button_next.png", 0, 0);
        this.nextButton.showShadow = false;
        this.nextButton.scaleIn(26, 0, 15);
        // Resetting closed here lets the same dialog be shown again after a choice.
        this.closed = false;
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = true;
        // Each call loads new sprites, replacing those from any earlier call.
        this.background = new ImageSprite().load("addresources_bg.png", 0.5f, 0.5f);
        this.moneyIcon = new ImageSprite().load("money.png", 0.5f, 0.5f);
        this.diamondIcon = new ImageSprite().load("diamondmoney.png", 0.5f, 0.5f);
        this.holdIcon = new ImageSprite().load("tahan_.png", 0.5f, 0.5f);
    }
}
