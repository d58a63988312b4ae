/*
 * Game-over panel showing a failure title, a reason line chosen by SlotBoard.goalType, and
 * level-select and replay buttons that stay inert until 5000 ms after openTime. tick maps the base
 * tick's result into its own status codes. Level select and a late close return 3 and clear
 * SlotBoard.gameOver, replay returns 100, and other frames return 10 or the base result. layout
 * loads the background and prepares the buttons; openTime is only read in this class.
 */
package com.ixdero.slotsaga;

/**
 * Game-over panel. Its buttons only draw and act once GameClock.elapsedMillis() is more than 5000 past
 * openTime.
 */
class GameOverDialog extends ReelSprite {

    public final GameOverDialog init() {

        super.self();
        return this;

    }
    boolean closed = false;
    ImageSprite background = null;
    TextLabel levelSelectButton = new TextLabel().init();
    TextLabel replayButton = new TextLabel().init();
    /**
     * Copied into scaleX and scaleY on every visible tick, so changing it resizes the whole panel.
     */
    float scale = 1.0f;
    int openTime = 0;

    @Override
    public final int update() {

        if (this.hidden) {
            return 0;
        }
        if (super.update() == 0) {
            return 0;
        }
        Graphics.pushMatrix();
        Graphics.setColor(255f, 255f, 255f);
        this.background.draw(this.originX + 0.0f, this.originY + 0.0f);
        Graphics.setColor(0f, 0f, 0f);
        // A black copy at (-23, originY + 10) under the white one at (-25, originY + 8) gives a
        // 2-pixel drop shadow; the reason line below uses the same offset.
        Globals.font.drawTextRotated(GameStrings.failedLabel, -23, (int) (this.originY + 10.0f), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
        Graphics.setColor(255f, 255f, 255f);
        Globals.font.drawTextRotated(GameStrings.failedLabel, -25, (int) (this.originY + 8.0f), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
        // goalType 7 selects timeUpMessage; any other value selects coinEmptyMessage.
        if (SlotBoard.goalType == 7) {
            Graphics.setColor(0f, 0f, 0f);
            Globals.font.drawTextRotated(GameStrings.timeUpMessage, 2, 20, 0.5f, 0.0f, 0.8f, 1.0f, 0, 360);
            Graphics.setColor(255f, 255f, 255f);
            Globals.font.drawTextRotated(GameStrings.timeUpMessage, 0, 18, 0.5f, 0.0f, 0.8f, 1.0f, 0, 360);
        } else {
            Graphics.setColor(0f, 0f, 0f);
            Globals.font.drawTextRotated(GameStrings.coinEmptyMessage, 2, 20, 0.5f, 0.0f, 0.8f, 1.0f, 0, 360);
            Graphics.setColor(255f, 255f, 255f);
            Globals.font.drawTextRotated(GameStrings.coinEmptyMessage, 0, 18, 0.5f, 0.0f, 0.8f, 1.0f, 0, 360);
        }
        // Buttons are shown only once 5000 ms have passed
        if (GameClock.elapsedMillis() - openTime > 5000) {
            this.levelSelectButton.update();
            this.replayButton.update();
        }
        Graphics.popMatrix();
        super.endDraw();
        return 0;

    }

    @Override
    public final int tick() {

        super.beginTick();
        // Defaults to 10, which is returned whenever a visible tick produces no other status.
        int status = 10;
        if (!this.hidden) {
            this.scaleY = this.scaleX = this.scale;
            // A button hit before the 5000 ms mark is ignored, and control falls through to the
            // next check and then the base tick.
            if (this.levelSelectButton.tick() != 0) {
                if (GameClock.elapsedMillis() - openTime > 5000) {
                    this.closed = true;
                    slideOutLeft(10, 0, 15);
                    // The level-select button clears SlotBoard.gameOver and returns 3 (back to
                    // the level list). Replay leaves it set and returns 100.
                    SlotBoard.gameOver = false;
                    super.endTick();
                    scaleOut(0, 0, 15);
                    return 3;
                }
            }
            if (this.replayButton.tick() != 0) {
                if (GameClock.elapsedMillis() - openTime > 5000) {
                    this.closed = true;
                    slideOutLeft(10, 0, 15);
                    super.endTick();
                    scaleOut(0, 0, 15);
                    return 100;
                }
            }
        }
        int result = super.tick();
        if (!this.hidden) {
            // While visible, results are remapped: base 1 becomes 10, 3 after the delay closes and
            // returns 3, 3 before the delay leaves status at 10, and any other value passes
            // through. Example: result 3 at 4000 ms after openTime returns 10. When hidden, the
            // base result is returned unchanged, even 1.
            if (result == 1) {
                result = 10;
            }
            if (result == 3) {
                if (GameClock.elapsedMillis() - openTime > 5000) {
                    this.closed = true;
                    slideOutLeft(10, 0, 15);
                    SlotBoard.gameOver = false;
                    // This close path pops the tick matrix instead of calling endTick as the button
                    // paths do.
                    super.popTickMatrix();
                    scaleOut(0, 0, 15);
                    return 3;
                }
            } else {
                status = result;
            }
        } else {
            status = result;
        }
        super.popTickMatrix();
        return status;

    }

    /**
     * Resets closed and locks the dialog. openTime is not touched here.
     */
    public final void layout() {

        this.closed = false;
        this.closesOnBack = true;
        this.landed = true;
        this.hitAnywhere = true;
        this.background = new ImageSprite().load("gameover.png", 0.0f, 0.0f);
        this.levelSelectButton.init(-40, 120, 80, 80, 1.0f, 1.0f, -1, -1);
        this.levelSelectButton.configure("", 3, 26, "button_level.png", 0, 0);
        this.levelSelectButton.showShadow = false;
        this.levelSelectButton.scaleIn(26, 0, 15);
        this.replayButton.init(40, 120, 80, 80, 1.0f, 1.0f, -1, -1);
        this.replayButton.configure("", 3, 26, "button_replay1.png", 0, 0);
        this.replayButton.showShadow = false;
        this.replayButton.scaleIn(26, 0, 15);

    }
}
