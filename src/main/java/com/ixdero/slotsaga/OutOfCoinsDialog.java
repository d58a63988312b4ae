/*
 * Asks whether to add coins using diamonds. It draws the abandon background, an outlined label
 * with a diamond icon after it, two prompt lines, and yes and no buttons side by side. tick checks
 * yes before no, so if both report a hit on one frame, yes wins. confirmed records the last
 * choice. layout must run first, because it creates the images and buttons that update draws.
 */
package com.ixdero.slotsaga;

/**
 * Two-button confirm popup. tick() reports the choice through its return value: 100 for yes, and 3
 * for no or a base cancel.
 */
class OutOfCoinsDialog extends ReelSprite {
    ImageSprite background = null;
    ImageSprite diamondIcon = null;
    TextLabel yesButton = new TextLabel().init();
    TextLabel noButton = new TextLabel().init();
    boolean confirmed = false;

    @Override
    public final int update() {
        if (!hidden && super.update() != 0) {
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            this.background.draw(0.0f, 0.0f);
            Graphics.setColor(0.0f, 0.0f, 0.0f);
            // Black copies at (+2,+2) and (-2,-2) from the white label at (originX + 20, -150)
            // give it a shadow outline.
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) ((this.originX + 20.0f) + 2.0f), -148, 0.0f, 0.5f, 1.0f, 1.0f);
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) ((this.originX + 20.0f) - 2.0f), -152, 0.0f, 0.5f, 1.0f, 1.0f);
            Graphics.setColor(255.0f, 255.0f, 255.0f);
            // The icon's x is originX + 45 plus the label width at scale 1.0, so a width of 100
            // puts it at originX + 145.
            this.diamondIcon.draw((this.originX + 35.0f) + 10.0f + Globals.titleFont.scaledWidth(GameStrings.addMoreUsingLabel, 1.0f), -148.0f);
            Globals.titleFont.drawTextScaled(GameStrings.addMoreUsingLabel, (int) (this.originX + 20.0f), -150, 0.0f, 0.5f, 1.0f, 1.0f);
            // Both prompts share x -20 and sit 60 units apart, at y -50 and 10.
            Globals.titleFont.drawTextScaled(GameStrings.noCoinPrompt, -20, -50, 0.5f, 0.5f, 1.0f, 1.0f);
            Globals.titleFont.drawTextScaled(GameStrings.addCoinPrompt, -20, 10, 0.5f, 0.5f, 1.0f, 1.0f);
            this.yesButton.update();
            this.noButton.update();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        super.beginTick();
        if (!hidden) {
            // The yes text is re-read from GameStrings on every tick, so a change there shows
            // without reloading.
            this.yesButton.text = GameStrings.yesLabel;
            // A hit on either button ends the frame with endTick and returns at once, so
            // super.tick() and popTickMatrix are skipped on that frame.
            if (this.yesButton.tick() != 0) {
                // Yes leaves the dialog open and returns 100. No scales it out first and
                // returns 3.
                this.confirmed = true;
                super.endTick();
                return 100;
            } else if (this.noButton.tick() != 0) {
                this.confirmed = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 3;
            }
        }
        // This line runs while hidden too, and whenever no button was hit, so the base class still
        // ticks.
        int result = super.tick();
        if (!this.hidden) {
            if (result != 1) {
                // Only a base result of 3 counts as a cancel. Results 1 and 2 are passed back
                // unchanged.
                if (result != 2 && result == 3) {
                    this.confirmed = false;
                    scaleOut(0, 0, 15);
                }
            }
        }
        super.popTickMatrix();
        return result;
    }

    public final OutOfCoinsDialog init() {
        super.self();
        return this;
    }

    public final void layout() {
        this.background = new ImageSprite().load("abandon_bg.png", 0.5f, 0.5f);
        this.diamondIcon = new ImageSprite().load("diamondmoney.png", 0.5f, 0.5f);
        // yes sits at x -90 and no at x 40, both 120 by 50 on the same row at y 80.
        this.yesButton.init(-90, 80, 120, 50, 1.0f, 1.0f, -1, -1);
        this.yesButton.configure(GameStrings.yesLabel, 3, 26, "", 0, 0);
        this.yesButton.scaleIn(0, 0, 15);
        this.noButton.init(40, 80, 120, 50, 1.0f, 1.0f, -1, -1);
        this.noButton.configure(GameStrings.noLabel, 3, 26, "", 0, 0);
        this.noButton.scaleIn(0, 0, 15);
        // Clearing confirmed on layout keeps a reopened dialog from reporting the previous choice.
        this.confirmed = false;
        // Closes on the back key and takes a touch anywhere.
        closesOnBack = true;
        landed = false;
        hitAnywhere = true;
    }
}
