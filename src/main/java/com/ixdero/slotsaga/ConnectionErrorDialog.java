/*
 * Alert panel telling the player there is no server connection, with an X close button and a
 * yellow OK button. update draws a filled panel sized by clipWidth and clipHeight, a 50-pixel
 * header strip, the title, a warning icon and four message lines. tick closes the panel the same
 * way whether OK, X or a base tick result of 3 triggers it. layout loads the icon and places the
 * buttons, and must run before the first visible update.
 */
package com.ixdero.slotsaga;

class ConnectionErrorDialog extends ReelSprite {

    public final ConnectionErrorDialog init() {

        super.self();
        return this;

    }
    ImageSprite warningIcon = null;
    TextLabel closeButton = new TextLabel().init();
    TextLabel okButton = new TextLabel().init();
    /**
     * Every path shown here sets this to false, including layout and each dismissal.
     */
    boolean dismissed = false;

    @Override
    public final int update() {

        if (this.hidden) {
            return 0;
        }
        if (super.update() == 0) {
            return 0;
        }
        Graphics.setColor(GameConfig.panelRed, GameConfig.panelGreen, GameConfig.panelBlue);
        Graphics.drawRect(this.originX + 0.0f, this.originY + 0.0f, this.clipWidth, this.clipHeight);
        Graphics.setColor(GameConfig.headerRed, GameConfig.headerGreen, GameConfig.headerBlue);
        Graphics.drawRect(this.originX + 0.0f, this.originY + 0.0f, this.clipWidth, 50.0f);
        Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
        Globals.font.drawTextScaled("Alert!", (int) (this.originX + 10.0f), (int) (this.originY + 10.0f), 0.0f, 0.0f, 1.0f, 1.0f);
        Graphics.setColor(255f, 255f, 255f);
        this.warningIcon.draw(this.originX + 150.0f, this.originY + 110.0f);
        Graphics.setColor(0f, 0f, 0f);
        // Lines start at originY + 180 and step down 30 pixels each, so the fourth sits at originY
        // + 270, all at x originX + 150 with 0.8 scale.
        Globals.font.drawTextScaled("No connection to the", (int) (this.originX + 150.0f), (int) (this.originY + 180.0f), 0.5f, 0.5f, 0.8f, 0.8f);
        Globals.font.drawTextScaled("server. You may be", (int) (this.originX + 150.0f), (int) (this.originY + 180.0f + 30.0f), 0.5f, 0.5f, 0.8f, 0.8f);
        Globals.font.drawTextScaled("losing your data.", (int) (this.originX + 150.0f), (int) (this.originY + 180.0f + 30.0f + 30.0f), 0.5f, 0.5f, 0.8f, 0.8f);
        Globals.font.drawTextScaled("Please try again later.", (int) (this.originX + 150.0f), (int) (this.originY + 180.0f + 30.0f + 30.0f + 30.0f), 0.5f, 0.5f, 0.8f, 0.8f);
        this.closeButton.update();
        this.okButton.update();
        super.endDraw();
        return 0;

    }

    @Override
    public final int tick() {

        super.beginTick();
        if (!this.hidden) {
            // OK is polled before X; the first button reporting a hit wins and ends the tick with
            // endTick, so the base tick does not run that frame.
            if (this.okButton.tick() != 0) {
                this.dismissed = false;
                this.hitAnywhere = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
            if (this.closeButton.tick() != 0) {
                this.dismissed = false;
                this.hitAnywhere = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        int result = super.tick();
        if (!this.hidden) {
            // A base result of 3 closes the panel like the buttons do, but the result is still
            // returned and popTickMatrix runs instead of endTick.
            if (result == 3) {
                this.dismissed = false;
                this.hitAnywhere = false;
                scaleOut(0, 0, 15);
            }
        }
        super.popTickMatrix();
        return result;

    }

    public final void layout() {

        this.warningIcon = new ImageSprite().load("warn.png", 0.5f, 0.5f);
        // The position is computed from originX, clipWidth and originY at layout time: 25 in from
        // the right edge and 25 down from the top. The button therefore does not follow later
        // changes to the panel's position or size.
        this.closeButton.init((int) (this.originX + this.clipWidth - 25.0f), (int) (this.originY + 25.0f), 40, 40, 1.0f, 1.0f, -1, -1);
        this.closeButton.configure("X", 3, 26, "", 0, 0);
        this.closeButton.showShadow = false;
        this.closeButton.fillR = GameConfig.accentRed;
        this.closeButton.fillG = GameConfig.accentGreen;
        this.closeButton.fillB = GameConfig.accentBlue;
        this.closeButton.scaleIn(0, 0, 15);
        // Yellow fill (255, 255, 0) with black text. The shadow is on, unlike the close
        // button.
        this.okButton.init(0, 140, 200, 40, 1.0f, 1.0f, -1, -1);
        this.okButton.configure("OK", 3, 26, "", 0, 0);
        this.okButton.showShadow = true;
        this.okButton.textShadow = 0;
        this.okButton.fillR = 255;
        this.okButton.fillG = 255;
        this.okButton.fillB = 0;
        this.okButton.textR = 0;
        this.okButton.textG = 0;
        this.okButton.textB = 0;
        this.okButton.whiteSprite = false;
        this.okButton.scaleIn(0, 0, 15);
        this.dismissed = false;
        this.closesOnBack = true;
        this.landed = false;
        // The dialog opens with hitAnywhere set; any dismissal clears it.
        this.hitAnywhere = true;

    }
}
