/*
 * Shows a banner that moves SlotBoard.credits into GameConfig.gameSession.coins one unit per tick
 * and redraws the live coin total each frame, then slides out once duration ms have passed since
 * shownTime. layout must run before the first update or tick, because it creates the shared
 * moneyPanelEmitter and loads the banner sprite that both methods use. tick advances the emitter
 * and moves the money. update draws the sprite, the outlined label and count, and then the
 * emitter's particles, all inside one pushed matrix.
 */
package com.ixdero.slotsaga;

/**
 * Counts SlotBoard.credits into the session coins with a shaking banner, then slides out after
 * duration ms.
 */
class MoneyCollectedNotice extends ReelSprite {
	boolean closed;
	ImageSprite moneyCollectedSprite;
	int duration = 8000;
	int shownTime;
	int jitterX;
	int jitterY;
	float scale = 1.0F;

	@Override
	public final int update() {
		if (!this.hidden) {
			// Returning here comes before pushMatrix, so no matrix is left pushed on this path.
			if (super.update() == 0)
				return 0;

			// Nothing is drawn while hidden or when super.update() returns 0.
			Graphics.pushMatrix();

			// The scale applies to everything drawn until popMatrix, so the sprite, text and
			// particles resize together; at the default 1.0 nothing changes.
			Graphics.scale(this.scale, this.scale);

			Graphics.setColor(255f,255f,255f);

			moneyCollectedSprite.draw(jitterX,jitterY);

			Graphics.setColor(0,0,0);

			// Black copies at small offsets go first, so the white text drawn last sits on top
			// with a shadowed outline.
			Globals.titleFont.drawTextScaled(GameStrings.totalCollectionLabel, -98,-18,1f,0.5f,0.5f,0.5f);
			Globals.titleFont.drawTextScaled(GameStrings.totalCollectionLabel, -102,-22,1f,0.5f,0.5f,0.5f);

			// The count gets three black copies, at (+2,+2), (-2,-2) and (+5,+5) from the white
			// copy at (-100, 20), which gives it a heavier shadow than the label's two.
			Globals.titleFont.drawTextScaled(String.valueOf(GameConfig.gameSession.coins), -98, 22, 1f, 0.5f, 1.5f, 1.5f);
			Globals.titleFont.drawTextScaled(String.valueOf(GameConfig.gameSession.coins), -102, 18, 1f, 0.5f, 1.5f, 1.5f);
			Globals.titleFont.drawTextScaled(String.valueOf(GameConfig.gameSession.coins), -95, 25, 1f, 0.5f, 1.5f, 1.5f);

			Graphics.setColor(255f,255f,255f);

			Globals.titleFont.drawTextScaled(GameStrings.totalCollectionLabel, -100,-20,1f,0.5f,0.5f,0.5f);

			Globals.titleFont.drawTextScaled(String.valueOf(GameConfig.gameSession.coins), -100, 20, 1f, 0.5f, 1.5f, 1.5f);

			// Particles are drawn after the text, so they lie over it, and they are still inside
			// the scaled matrix.
			GameConfig.moneyPanelEmitter.drawAll();

			Graphics.popMatrix();

			super.endDraw();

		}
		return 0;
	}

	@Override
	public final int tick() {
		// beginTick pairs with popTickMatrix at the end, and there is no early return in between,
		// so every call reaches both.
		super.beginTick();
		
		if (!this.hidden) {
			GameConfig.moneyPanelEmitter.advance();

			// credits is a shared static on SlotBoard, so this notice empties the board's credits
			// as it counts. At 0 or below, both counting and jitter stop and the banner keeps its
			// last offset.
			if(SlotBoard.credits > 0)
			{
				GameConfig.gameSession.coins++;
				SlotBoard.credits--;
				// Each tick moves one unit of credits into coins and jitters the banner by a
				// small random offset.
				jitterX = (int) LcgRandom.nextFloatInRange(-3, 3);
				jitterY = (int) LcgRandom.nextFloatInRange(-1, 1);
			}

			// From duration - 1000 ms, 7000 by default, the remaining credits are added in one
			// step.
			if (GameClock.elapsedMillis() - this.shownTime > this.duration - 1000 && SlotBoard.credits > 0)
			{
				GameConfig.gameSession.coins += SlotBoard.credits;
				SlotBoard.credits = 0;
			}

			// With the default duration of 8000, the lump sum lands after 7000 ms and the
			// slide-out starts after 8000 ms, so the count is finished before the banner leaves.
			if (GameClock.elapsedMillis() - this.shownTime > this.duration) {
				// closed limits slideOutLeft to one call per layout().
				if (!closed) {
					closed = true;
					slideOutLeft(10, 0, 15);
				}
			}

		}

		// This runs even while hidden, as does popTickMatrix.
		int result = super.tick();

		super.popTickMatrix();

		return result;
	}

	public final MoneyCollectedNotice init() {
		super.self();

		return this;
	}

	public final void layout() {
		// Each layout call replaces GameConfig.moneyPanelEmitter with a new emitter.
		GameConfig.moneyPanelEmitter = new ParticleEmitter().setup(
			 "money.png"
			, -162
			, -460
			, -58
			, -81
			, -316
			, -257
			, 40
			, 30
			, 50
			, 1.5f
			, true);


		// Reset here so a reused notice can slide out again.
		this.closed = false;
		this.closesOnBack = true;
		this.landed = false;
		this.hitAnywhere = true;

		// The sprite is reloaded on every layout call, replacing the previous one.
		moneyCollectedSprite = (new ImageSprite()).load("moneyColected.png",0.5f,0.5f);

	}

}
