/*
 * Asks the player to rate the game. It draws rate_bg.png, an outlined title, three prompt lines at
 * 0.8 scale, a rate button and an X button. tick returns 100 when rate is hit, after setting
 * gameSession.rateState to 1, and returns 0 when X is hit; otherwise it passes back the base tick
 * result. returning tells whether the exit came from the rate button. layout must run before
 * update or tick.
 */
package com.ixdero.slotsaga;

/** Rating prompt dialog. */
class RateDialog extends ReelSprite {

    ImageSprite background = null;
    TextLabel rateButton = new TextLabel().init();
    TextLabel closeButton = new TextLabel().init();
    boolean returning = false;

    @Override
    public final int update() {
        if (!hidden && super.update() != 0) {
            Graphics.setColor(255f, 255f, 255f);
            // background is created only in layout; drawing before that call would throw a
            // NullPointerException.
            background.draw(0f, 0f);

            Graphics.setColor(0f, 0f, 0f);
            // Two black copies offset by two pixels each way, then a white copy on top, give the
            // title an outline.
            Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int)(originX + 60f + 2f), -148, 0.5f, 0.5f, 1f, 1f);
            Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int)(originX + 60f - 2f), -152, 0.5f, 0.5f, 1f, 1f);
            Graphics.setColor(255f, 255f, 255f);
            Globals.titleFont.drawTextScaled(GameStrings.rateLabel, (int)(originX + 60f), -150, 0.5f, 0.5f, 1f, 1f);

            // The three prompt lines step down 30 units each, from y -80 to -20.
            Globals.titleFont.drawTextScaled(GameStrings.loveGamePrompt, -20, -80, 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled(GameStrings.loveItPleaseLine1, -20, -50, 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled(GameStrings.loveItPleaseLine2, -20, -20, 0.5f, 0.5f, 0.8f, 0.8f);

            rateButton.update();
            closeButton.update();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        super.beginTick();
        if (!hidden) {
            // Refresh the button label every frame
            rateButton.text = GameStrings.rateLabel;
            // Rate is checked first. Neither button path calls super.tick(); both end with endTick
            // and return.
            if (rateButton.tick() != 0) {
                // Mark as rated and close
                GameConfig.gameSession.rateState = 1;
                GameConfig.showRatePrompt = false;
                // Unlike the X path, this path starts no scaleOut.
                returning = true;
                super.endTick();
                return 100;
            }
            if (closeButton.tick() != 0) {
                // Every way out of this dialog sets showRatePrompt to false.
                GameConfig.showRatePrompt = false;
                returning = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        // This line runs while hidden too, so the base class still ticks.
        int reelResult = super.tick();
        // Only a reel result of 3 gets past this test and closes the dialog.
        if (!hidden && reelResult != 1 && reelResult != 2 && reelResult == 3) {
            GameConfig.showRatePrompt = false;
            returning = false;
            scaleOut(0, 0, 15);
        }
        super.popTickMatrix();
        return reelResult;
    }

    public final RateDialog init() {
        super.self();
        return this;
    }

    public final void layout() {
        background = new ImageSprite().load("rate_bg.png", 0.5f, 0.5f);

        // The rate button is 120 by 50 at (-20, 40). The X is 40 by 40 at (70, -150), with
        // clipsToFrame off and the accent colours as fill.
        rateButton.init(-20, 40, 120, 50, 1f, 1f, -1, -1);
        rateButton.configure(GameStrings.rateLabel, 3, 26, "", 0, 0);
        rateButton.scaleIn(0, 0, 15);

        closeButton.init(70, -150, 40, 40, 1f, 1f, -1, -1);
        closeButton.configure("X", 3, 26, "", 0, 0);
        closeButton.clipsToFrame = false;
        closeButton.fillR = GameConfig.accentRed;
        closeButton.fillG = GameConfig.accentGreen;
        closeButton.fillB = GameConfig.accentBlue;
        closeButton.scaleIn(0, 0, 15);

        // returning and the flags are reset each time the dialog is laid out.
        returning = false;
        closesOnBack = true;
        landed = false;
        // hitAnywhere stays set while the dialog is open; the close paths in tick do not clear it.
        hitAnywhere = true;
    }
}
