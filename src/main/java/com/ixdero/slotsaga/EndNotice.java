/*
 * Shows the end-of-game screen as a ReelSprite. layout loads end.png and resets its flags. update
 * draws the image and four message lines under one scale, but only when the base update reports
 * non-zero. tick starts a one-time fade-out 15000 ms after shownTime, running between beginTick
 * and popTickMatrix.
 */
package com.ixdero.slotsaga;

class EndNotice extends ReelSprite {
	boolean closed = false;
	ImageSprite image = null;
	int shownTime = 0;
	float scale = 1.0f;

	@Override
	public final int update() {
		// A hidden screen draws nothing.
		if(!hidden) {
			if(super.update()!=0) {
				// The push and pop keep the scale from affecting later drawing, and endDraw runs
				// only after the matrix is restored.
				Graphics.pushMatrix();
				// The text offsets are scaled together with the image.
				Graphics.scale(this.scale, this.scale);
				Graphics.setColor(255.0f, 255.0f, 255.0f);
				this.image.draw(0.0f, 0.0f);
				// The image is loaded with anchors 0.5, 0.5 and drawn at 0, 0; the four lines sit
				// at x = -98, at y = -50, -20, 10 and 40.
				Globals.font.drawTextScaled(GameStrings.reachEndLine1, -98, -50, 0.5f, 0.5f, 1.0f, 1.0f);
				Globals.font.drawTextScaled(GameStrings.reachEndLine2, -98, -20, 0.5f, 0.5f, 1.0f, 1.0f);
				Globals.font.drawTextScaled(GameStrings.congratulationMessage, -98, 10, 0.5f, 0.5f, 1.0f, 1.0f);
				Globals.font.drawTextScaled(GameStrings.niceDayMessage, -98, 40, 0.5f, 0.5f, 1.0f, 1.0f);
				Graphics.popMatrix();
				super.endDraw();
			}
			return 0;
		} else {
	    	return 0;
	    }
	}

	@Override
	public final int tick() {
		// beginTick comes before the timer check and popTickMatrix after super.tick, so the base
		// tick runs between them.
		super.beginTick();
		if(!hidden) {
			// After 15000 ms since shownTime, the fade-out starts. closed keeps it to once
			// until layout runs again.
			if(GameClock.elapsedMillis() - this.shownTime > 15000) {
				if(!this.closed) {
					this.closed = true;
					fadeOut(1, 0, 15);
				}
			}
		}
		int result = super.tick();
		super.popTickMatrix();
		return result;
	}

	/**
	 * Each layout builds a new image sprite.
	 */
	public final void layout() {
		this.closed = false;
	    this.closesOnBack = true;
	    this.landed = false;
	    this.hitAnywhere = true;
	    this.image = new ImageSprite().load("end.png", 0.5f, 0.5f);
	}

	public final EndNotice init() {
		super.self();
		return this;
	}

}
