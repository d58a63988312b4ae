/*
 * Shows a panel with a single "<" label. layout sizes the label to the panel's clip area and
 * scales it in. update draws it only while the panel is visible. tick returns 3 when the label
 * reports a press and closes the frame with endTick instead of running super.tick.
 */
package com.ixdero.slotsaga;

/**
 * The back button at the bottom left of the level groups and the level list. tick() returns 3 when
 * it is pressed.
 */
class BackPanel extends ReelSprite {

    TextLabel backButton = new TextLabel().init();

    public final BackPanel init() {
        super.self();
        return this;
    }

    public final void layout() {
        this.backButton.init(0, 0, (int) this.clipWidth, (int) this.clipHeight, 1.0f, 1.0f, -1, -1);
        this.backButton.configure("<", 3, 26, "", 0, 0);
        this.backButton.showShadow = false;
        this.backButton.scaleIn(0, 0, 15);
    }

    @Override
    public final int update() {
        if (!this.hidden && super.update() != 0) {
            this.backButton.update();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        super.beginTick();
        if (!this.hidden && this.backButton.tick() != 0) {
            super.endTick();
            return 3;
        }
        int result = super.tick();
        super.popTickMatrix();
        return result;
    }
}
