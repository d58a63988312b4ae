/*
 * Draws a credits panel with a header band, a title, the session user id and asset credit lines,
 * then the close and privacy buttons on top. Each tick offers input to the privacy button first
 * and then to the close button, and either press ends the tick early. Otherwise the base tick
 * runs, and a result of 3 also closes the screen. Every close path scales the screen out, and
 * layout sets the flags those paths later clear.
 */
package com.ixdero.slotsaga;

/** Credits / attribution screen with a privacy policy button. */
class CreditsScreen extends ReelSprite {

    /**
     * Both buttons are positioned in layout, so that must run before the first tick or
     * update.
     */
    TextLabel closeButton = new TextLabel().init();
    TextLabel privacyButton = new TextLabel().init();
    boolean returning = false;

    @Override
    public final int update() {
        // Draws only while not hidden and when the base update reports something to draw;
        // otherwise nothing is drawn and 0 is still returned.
        if (!hidden && super.update() != 0) {
            Graphics.setColor(GameConfig.panelRed, GameConfig.panelGreen, GameConfig.panelBlue);
            // The panel fills the whole clip area, and the header band drawn next covers its top
            // 50 units.
            Graphics.drawRect(originX + 0f, originY + 0f, clipWidth, clipHeight);

            Graphics.setColor(GameConfig.headerRed, GameConfig.headerGreen, GameConfig.headerBlue);
            Graphics.drawRect(originX + 0f, originY + 0f, clipWidth, 50f);

            Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
            // The title sits 10 units in from the panel's top-left corner, inside the 50-unit
            // header band.
            Globals.titleFont.drawTextScaled(GameStrings.infoLabel, (int)(originX + 10f), (int)(originY + 10f), 0f, 0f, 1f, 1f);

            Graphics.setColor(GameConfig.accentRed, GameConfig.accentGreen, GameConfig.accentBlue);
            // The text lines below all use x 0, a 0.5 anchor and 0.8 scale, and their y offsets
            // from originY build up: this label is at 80 and the user id is at 110.
            Globals.titleFont.drawTextScaled(GameStrings.userIdLabel, 0, (int)(originY + 80f), 0.5f, 0.5f, 0.8f, 0.8f);
            Graphics.setColor(0f, 0f, 0f);
            // The user id value is drawn in black, between the labels in the accent colour.
            Globals.titleFont.drawTextScaled(GameConfig.gameSession.userId, 0, (int)(originY + 80f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);

            // Asset credits
            Graphics.setColor(GameConfig.accentRed, GameConfig.accentGreen, GameConfig.accentBlue);
            Globals.titleFont.drawTextScaled(GameStrings.musicAndSoundLabel, 0, (int)(originY + 80f + 30f + 40f), 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled("www.gamestudio.example", 0, (int)(originY + 80f + 30f + 40f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled("www.soundbible.com", 0, (int)(originY + 80f + 30f + 40f + 30f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled("www.freesfx.co.uk", 0, (int)(originY + 80f + 30f + 40f + 30f + 30f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);

            // The graphics label is at originY plus 250, with its two lines at 280 and 310.
            Globals.titleFont.drawTextScaled(GameStrings.graphicsLabel, 0, (int)(originY + 80f + 30f + 40f + 100f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled("www.gamestudio.example", 0, (int)(originY + 80f + 30f + 40f + 30f + 100f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);
            Globals.titleFont.drawTextScaled("& pixelartist", 0, (int)(originY + 80f + 30f + 40f + 30f + 100f + 30f + 30f), 0.5f, 0.5f, 0.8f, 0.8f);

            // The buttons are drawn after the text, so they sit on top of it. endDraw runs only on
            // this branch, paired with a base update that returned nonzero.
            closeButton.update();
            privacyButton.update();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        // beginTick opens the tick. Each early return below calls endTick, while the normal path
        // ends with popTickMatrix instead.
        super.beginTick();
        if (!hidden) {
            // The privacy button is checked first, so if both buttons report a press in the same
            // tick, only the privacy path runs.
            if (privacyButton.tick() != 0) {
                // Privacy policy link
                returning = false;
                hitAnywhere = false;
                // Every close path clears hitAnywhere and scales the screen out with the same
                // arguments; keep them in step.
                scaleOut(0, 0, 15);
                // The URL is opened after scaleOut has started, so the screen is already closing
                // when control passes to the platform.
                Globals.platform.openUrl(GameConfig.privacyPolicyUrl);
                super.endTick();
                // Returning here skips the base tick and popTickMatrix for this frame.
                return 0;
            }
            if (closeButton.tick() != 0) {
                returning = false;
                hitAnywhere = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        int reelResult = super.tick();
        // Of the base tick results, only 3 closes the screen here; 1 and 2 are handed back to the
        // caller unchanged.
        if (!hidden && reelResult != 1 && reelResult != 2 && reelResult == 3) {
            returning = false;
            hitAnywhere = false;
            scaleOut(0, 0, 15);
        }
        super.popTickMatrix();
        return reelResult;
    }

    public final CreditsScreen init() {
        super.self();
        return this;
    }

    public final void layout() {
        // The close button is placed 25 units in from the right edge and 25 down from the top,
        // inside the header band, so originX, originY and clipWidth must be set before layout
        // runs; for example, originX 0 with clipWidth 480 gives x 455.
        closeButton.init((int)(originX + clipWidth - 25f), (int)(originY + 25f), 40, 40, 1f, 1f, -1, -1);
        closeButton.configure("X", 3, 26, "", 0, 0);
        // Unlike the privacy button, the close button is drawn without clipping to the frame.
        closeButton.clipsToFrame = false;
        closeButton.fillR = GameConfig.accentRed;
        closeButton.fillG = GameConfig.accentGreen;
        closeButton.fillB = GameConfig.accentBlue;
        // Both buttons begin a scale-in here with the same arguments the close paths pass to
        // scaleOut.
        closeButton.scaleIn(0, 0, 15);

        // The privacy button uses fixed coordinates rather than offsets from the origin, so it
        // does not follow the panel if originX or originY change.
        privacyButton.init(0, 160, 200, 40, 1f, 1f, -1, -1);
        privacyButton.configure(GameStrings.privacyPolicyLabel, 3, 26, "", 0, 0);
        privacyButton.clipsToFrame = true;
        privacyButton.textShadow = 0;
        privacyButton.fillR = 230;
        privacyButton.fillG = 255;
        privacyButton.fillB = 230;
        privacyButton.textR = 0;
        privacyButton.textG = 0;
        privacyButton.textB = 0;
        privacyButton.whiteSprite = false;
        privacyButton.scaleIn(0, 0, 15);

        returning = false;
        closesOnBack = true;
        landed = false;
        // hitAnywhere stays set until one of the close paths in tick clears it.
        hitAnywhere = true;
    }
}
