/*
 * Draws the buy-more-time popup with Globals.font: the background, an outlined label, a diamond
 * icon placed after the measured label, two prompt lines, a yes button and an X close button. tick
 * gives confirm precedence over cancel. On either hit it ends the frame with endTick and returns
 * at once; otherwise the base tick runs and a result of 3 closes the dialog. confirmed records the
 * last choice. layout must have run so the images and buttons exist before update or tick.
 */
package com.ixdero.slotsaga;

/**
 * Offer to buy more time with diamonds: confirm returns 100, cancel returns 3.
 */
class OutOfTimeDialog extends ReelSprite {

    public final OutOfTimeDialog init() {

        super.self();
        return this;

    }
    ImageSprite background = null;
    ImageSprite diamondIcon = null;
    TextLabel confirmButton = new TextLabel().init();
    TextLabel cancelButton = new TextLabel().init();
    boolean confirmed = false;

    @Override
    public final int update() {
        // Hidden is checked before super.update(), so a hidden dialog never calls it.
        if (this.hidden) {
            return 0;
        }
        if (super.update() == 0) {
            return 0;
        }
        Graphics.setColor(255f, 255f, 255f);
        this.background.draw(0.0f, 0.0f);
        Graphics.setColor(0f, 0f, 0f);
        // The black copies sit at (+2,+2) and (-2,-2) around the white copy at (originX + 20,
        // -150).
        Globals.font.drawTextScaled(GameStrings.addMoreUsingLabel, (int) (this.originX + 20.0f + 2.0f), -148, 0.0f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.addMoreUsingLabel, (int) (this.originX + 20.0f + -2.0f), -152, 0.0f, 0.5f, 1.0f, 1.0f);
        Graphics.setColor(255f, 255f, 255f);
        // The icon follows the label: x = originX + 45 + labelWidth at scale 1.0, so a width of
        // 120 puts it at originX + 165.
        float labelWidth = Globals.font.scaledWidth(GameStrings.addMoreUsingLabel, 1.0f);
        this.diamondIcon.draw(this.originX + 35.0f + 10.0f + labelWidth, -148.0f);
        Globals.font.drawTextScaled(GameStrings.addMoreUsingLabel, (int) (this.originX + 20.0f), -150, 0.0f, 0.5f, 1.0f, 1.0f);
        // The two prompt lines are 30 units apart, at y -50 and -20.
        Globals.font.drawTextScaled(GameStrings.needMoreTimePrompt, -20, -50, 0.5f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.addMinutePrompt, -20, -20, 0.5f, 0.5f, 1.0f, 1.0f);
        this.confirmButton.update();
        this.cancelButton.update();
        super.endDraw();
        return 0;

    }

    @Override
    public final int tick() {

        super.beginTick();
        if (!this.hidden) {
            // The confirm label is re-read from GameStrings.yesLabel every frame.
            this.confirmButton.text = GameStrings.yesLabel;
            // Confirm sets confirmed, skips scaleOut and returns 100.
            if (this.confirmButton.tick() != 0) {
                this.confirmed = true;
                super.endTick();
                return 100;
            }
            // Cancel returns 3, the same code a parent close yields, not 0 as in AbandonDialog.
            if (this.cancelButton.tick() != 0) {
                this.confirmed = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 3;
            }
        }
        // This line is reached while hidden too, and on any frame where neither button was hit.
        int result = super.tick();
        if (!this.hidden) {
            // A parent result of 3 also clears confirmed and scales the dialog out.
            if (result == 3) {
                this.confirmed = false;
                scaleOut(0, 0, 15);
            }
        }
        super.popTickMatrix();
        return result;

    }

    public final void layout() {

        // Shares its background image with AbandonDialog. The cancel button sits further right
        // (134 vs 70).
        this.background = new ImageSprite().load("abandon_bg.png", 0.5f, 0.5f);
        this.diamondIcon = new ImageSprite().load("diamondmoney.png", 0.5f, 0.5f);
        // Confirm is 120 by 50 at (-20, 80). Cancel is a 40 by 40 X at (134, -150) with no shadow
        // and the accent colours as fill. Both animate in with scaleIn(0, 0, 15).
        this.confirmButton.init(-20, 80, 120, 50, 1.0f, 1.0f, -1, -1);
        this.confirmButton.configure(GameStrings.yesLabel, 3, 26, "", 0, 0);
        this.confirmButton.scaleIn(0, 0, 15);
        this.cancelButton.init(134, -150, 40, 40, 1.0f, 1.0f, -1, -1);
        this.cancelButton.configure("X", 3, 26, "", 0, 0);
        this.cancelButton.showShadow = false;
        this.cancelButton.fillR = GameConfig.accentRed;
        this.cancelButton.fillG = GameConfig.accentGreen;
        this.cancelButton.fillB = GameConfig.accentBlue;
        this.cancelButton.scaleIn(0, 0, 15);
        // Resetting these on each layout call makes a reused dialog start with no choice recorded.
        this.confirmed = false;
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = true;

    }
}
