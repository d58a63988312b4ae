/*
 * Modal dialog asking whether to abandon the current game, drawn over a background image with a
 * title, three text lines, a confirm button and an X cancel button. layout must run first to load
 * the image and place both buttons; update then draws the whole panel, and tick polls the buttons
 * before the base sprite's tick. Confirm sets abandoned and returns 100 to the caller. Cancel, or
 * a base tick result of 3, clears abandoned and starts a 15-step scale-out.
 */
package com.ixdero.slotsaga;

class AbandonDialog extends ReelSprite {

    public final AbandonDialog init() {

        super.self();
        return this;

    }
    ImageSprite background = null;
    TextLabel confirmButton = new TextLabel().init();
    TextLabel cancelButton = new TextLabel().init();
    /**
     * Set true only by the confirm button; layout, cancel and a base result of 3 all reset it to
     * false.
     */
    boolean abandoned = false;

    @Override
    public final int update() {

        if (this.hidden) {
            return 0;
        }
        if (super.update() == 0) {
            return 0;
        }
        Graphics.setColor(255f, 255f, 255f);
        // background is null until layout loads it, so layout must come before the first visible
        // update.
        this.background.draw(0.0f, 0.0f);
        Graphics.setColor(0f, 0f, 0f);
        // Two black copies offset by (+2, +2) and (-2, -2) from the white one at y -150 give the
        // title a dark edge; the white copy is drawn last so it sits on top.
        Globals.font.drawTextScaled(GameStrings.abandonLabel, (int) (this.originX + 20.0f + 2.0f), -148, 0.0f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.abandonLabel, (int) (this.originX + 20.0f + -2.0f), -152, 0.0f, 0.5f, 1.0f, 1.0f);
        Graphics.setColor(255f, 255f, 255f);
        Globals.font.drawTextScaled(GameStrings.abandonLabel, (int) (this.originX + 20.0f), -150, 0.0f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.abandonConfirmLine1, -20, -60, 0.5f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.abandonConfirmLine2, -20, -25, 0.5f, 0.5f, 1.0f, 1.0f);
        Globals.font.drawTextScaled(GameStrings.abandonConfirmLine3, -20, 10, 0.5f, 0.5f, 1.0f, 1.0f);
        this.confirmButton.update();
        this.cancelButton.update();
        super.endDraw();
        return 0;

    }

    @Override
    public final int tick() {

        super.beginTick();
        if (!this.hidden) {
            // The label is reassigned every visible tick, so it follows GameStrings.yesLabel if
            // that changes after layout.
            this.confirmButton.text = GameStrings.yesLabel;
            // Confirm does not call scaleOut, unlike cancel; it only ends the frame and returns
            // 100.
            if (this.confirmButton.tick() != 0) {
                this.abandoned = true;
                super.endTick();
                return 100;
            }
            if (this.cancelButton.tick() != 0) {
                this.abandoned = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        int result = super.tick();
        if (!this.hidden) {
            if (result == 3) {
                this.abandoned = false;
                scaleOut(0, 0, 15);
            }
        }
        super.popTickMatrix();
        return result;

    }

    public final void layout() {

        this.background = new ImageSprite().load("abandon_bg.png", 0.5f, 0.5f);
        this.confirmButton.init(-20, 80, 120, 50, 1.0f, 1.0f, -1, -1);
        this.confirmButton.configure(GameStrings.yesLabel, 3, 26, "", 0, 0);
        this.confirmButton.scaleIn(0, 0, 15);
        this.cancelButton.init(70, -150, 40, 40, 1.0f, 1.0f, -1, -1);
        this.cancelButton.configure("X", 3, 26, "", 0, 0);
        this.cancelButton.showShadow = false;
        this.cancelButton.fillR = GameConfig.accentRed;
        this.cancelButton.fillG = GameConfig.accentGreen;
        this.cancelButton.fillB = GameConfig.accentBlue;
        this.cancelButton.scaleIn(0, 0, 15);
        this.abandoned = false;
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = true;

    }
}
