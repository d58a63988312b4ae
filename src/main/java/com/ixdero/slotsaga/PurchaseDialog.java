/*
 * Draws the shop as a dimmed full frame under a coloured body and header, with an X close button
 * and four rows: a free row and three diamond packs labelled 100, 500 and 1000. tick checks the
 * buttons in the order close, free, pack 1, pack 2, pack 3, so only the first hit on a frame
 * counts. closed marks that the shop was dismissed and is cleared again by layout. layout builds
 * the rows through layoutRow and must run before update or tick.
 */
package com.ixdero.slotsaga;

/**
 * The shop. tick() returns 3 for close, 101 for the reward video and 102, 103 or 104 for diamond
 * pack 1, 2 or 3; each of them closes the shop and sets closed.
 */
class PurchaseDialog extends ReelSprite {

    TextLabel closeButton = new TextLabel().init();
    TextLabel freeButton = new TextLabel().init();
    TextLabel packButton1 = new TextLabel().init();
    TextLabel packButton2 = new TextLabel().init();
    TextLabel packButton3 = new TextLabel().init();
    boolean closed = false;

    public final PurchaseDialog init() {
        super.self();
        return this;
    }

    @Override
    public final int update() {
        if (this.hidden || super.update() == 0) {
            return 0;
        }
        // A dimmed screen under a 360 by 440 body with a 50 px header strip, coloured like the
        // other dialogs.
        Graphics.setColor(0f, 0f, 0f);
        Graphics.setAlpha(0.7f);
        // The dim layer covers the clip rectangle at (originX, originY) at 70% opacity, and alpha
        // goes back to 1.0 so the body is opaque.
        Graphics.drawRect(this.originX, this.originY, this.clipWidth, this.clipHeight);
        Graphics.setAlpha(1.0f);
        Graphics.setColor(GameConfig.panelRed, GameConfig.panelGreen, GameConfig.panelBlue);
        // The body spans x -180 to 180 and y -220 to 220, and the header covers y -220 to -170.
        Graphics.drawRect(-180f, -220f, 360f, 440f);
        Graphics.setColor(GameConfig.headerRed, GameConfig.headerGreen, GameConfig.headerBlue);
        Graphics.drawRect(-180f, -220f, 360f, 50f);
        Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
        // The title sits 10 units in from the body's top-left corner.
        Globals.titleFont.drawTextScaled(GameStrings.shopLabel, -170, -210, 0.0f, 0.0f, 1.0f, 1.0f);
        Graphics.setColor(255f, 255f, 255f);
        this.closeButton.update();
        this.freeButton.update();
        this.packButton1.update();
        this.packButton2.update();
        this.packButton3.update();
        super.endDraw();
        return 0;
    }

    @Override
    public final int tick() {
        super.beginTick();
        if (!this.hidden) {
            // The free row follows the strings, as the menu's labels do.
            this.freeButton.text = GameStrings.freeLabel;
            // This result is local to the if block; the base tick's result further down is a
            // separate variable. 0 means no button was hit.
            int result = 0;
            if (this.closeButton.tick() != 0) {
                result = 3;
            } else if (this.freeButton.tick() != 0) {
                result = 101;
            } else if (this.packButton1.tick() != 0) {
                result = 102;
            } else if (this.packButton2.tick() != 0) {
                result = 103;
            } else if (this.packButton3.tick() != 0) {
                result = 104;
            }
            // Any hit scales the shop out and ends the frame with endTick, so super.tick() and
            // popTickMatrix are skipped on that frame.
            if (result != 0) {
                this.closed = true;
                scaleOut(0, 0, 15);
                super.endTick();
                return result;
            }
        }
        // This line runs while hidden too, and whenever no button was hit.
        int result = super.tick();
        // Esc or the back key close the shop like the close button.
        if (!this.hidden && result == 3) {
            this.closed = true;
            scaleOut(0, 0, 15);
        }
        super.popTickMatrix();
        return result;
    }

    /**
     * The free row plays a reward video; the three packs are the diamond100, diamond500 and
     * diamond1000 products.
     */
    public final void layout() {
        this.closeButton.init(155, -195, 40, 40, 1.0f, 1.0f, -1, -1);
        this.closeButton.configure("X", 3, 26, "", 0, 0);
        this.closeButton.showShadow = false;
        this.closeButton.fillR = GameConfig.accentRed;
        this.closeButton.fillG = GameConfig.accentGreen;
        this.closeButton.fillB = GameConfig.accentBlue;
        this.closeButton.scaleIn(0, 0, 15);
        // The rows are 90 units apart, at y -110, -20, 70 and 160.
        layoutRow(this.freeButton, -110, GameStrings.freeLabel);
        layoutRow(this.packButton1, -20, "100");
        layoutRow(this.packButton2, 70, "500");
        layoutRow(this.packButton3, 160, "1000");
        this.closed = false;
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = true;
    }

    /**
     * Shared set-up for the four shop rows: each is 300 by 70 at x 0, has no shadow, shows the
     * diamondmoney.png icon at offset -110, and scales in. Only y and text differ between rows.
     */
    final void layoutRow(TextLabel row, int y, String text) {
        row.init(0, y, 300, 70, 1.0f, 1.0f, -1, -1);
        row.configure(text, 3, 26, "diamondmoney.png", -110, 0);
        row.showShadow = false;
        row.scaleIn(0, 0, 15);
    }
}
