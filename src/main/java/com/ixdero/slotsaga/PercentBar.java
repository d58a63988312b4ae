/*
 * Sprite that turns its horizontal position into a 0 to 100 percent in tick and draws it in update
 * as a 50-wide bar with the number. tick returns 6 after recomputing the percent, and returns 1
 * once when the finished flag meets animation state 0. reset restores the default look with
 * percent 50.
 */
package com.ixdero.slotsaga;

class PercentBar extends ReelSprite {
	boolean finished = false;
	int tintR = 0;
	int tintG = 0;
	int tintB = 0;
	boolean visible = false;
	int knobShadowX = 0;
	int knobShadowY = 0;
	int percent = 0;

	@Override
	public final int update() {
		if(super.update()!=0) {
			float alpha = Graphics.getAlpha();
	    	float[] tint = Graphics.getColor();
	    	if(this.showShadow) {
	    		Graphics.setAlpha(this.shadowAlpha);
	    		Graphics.setColor(this.shadowR, this.shadowG, this.shadowB);
	    		Graphics.drawRect(this.knobShadowX, 0.0f - this.height / 2.0f + this.knobShadowY, 50.0f, this.height);
	    	}
	    	if(Globals.backgroundMusicOn) {
	    		Graphics.setAlpha(1.0f);
	    	} else {
	    		Graphics.setAlpha(0.7f);
	    	}
	    	Graphics.setColor(this.tintR, this.tintG, this.tintB);
	    	Graphics.drawRect(0.0f, 0.0f - this.height / 2.0f, 50.0f, this.height);
	    	Graphics.setColor(0.0f, 0.0f, 0.0f);
	    	Globals.font.drawText(String.valueOf(this.percent), 25, 0, 0.5f, 0.5f);
	    	// Puts back the alpha and colour read at the start, so later drawing keeps the
	    	// caller's settings.
	    	Graphics.setAlpha(alpha);
	    	Graphics.setColor(tint[2], tint[1], tint[0]);
	    	super.endDraw();
		}
		return 0;
	}

	@Override
	public final int tick() {
		super.beginTick();
		if(super.tick()==4) {
			// Maps posX from -41..41 onto 0..100. For example, posX 0 gives 41/82*100 = 50, and
			// posX 50 gives 110, which is clamped to 100.
			this.percent = (int)(((this.posX + 41.0f) / 82.0f) * 100.0f);
			if(this.percent < 0) {
				this.percent = 0;
			}
			if(this.percent > 100) {
				this.percent = 100;
			}
			// popTickMatrix runs on both branches, so it always pairs with the beginTick above
			// before returning.
			super.popTickMatrix();
			return 6;
		} else {
			super.popTickMatrix();
			if(this.finished) {
				if(this.animState==0) {
					// Clearing the flag here means the 1 result is reported only once per finish.
					this.finished = false;
					return 1;
				}
			}
		}
		return 0;
	}

	public final void reset() {
		this.finished = false;
	    this.tintR = 255;
	    this.tintG = 255;
	    this.tintB = 255;
	    this.shadowR = 0;
	    this.shadowG = 0;
	    this.shadowB = 0;
	    this.shadowAlpha = 1.0f;
	    this.visible = true;
	    this.knobShadowX = 1;
	    this.knobShadowY = 3;
	    this.stepsX = 0;
	    this.stepsY = 0;
	    this.dragDamping = 0.0f;
	    this.flickScale = 0.0f;
	    this.landed = false;
	    this.clipsToFrame = false;
	    // 50 is the value tick gives for posX 0.
	    this.percent = 50;
	}

	public final PercentBar init() {
		super.self();
		return this;
	}

}
