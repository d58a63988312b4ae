/*
 * Shows the intro card for SlotBoard.playingLevel: its number, difficulty stars, an objective line
 * for the current goal type, up to three collect rewards with their targets, and a play button.
 * layout must run before the first update, because it loads the background, star and goal images
 * and places the button. update draws everything inside a pushMatrix scaled by scale, mostly as a
 * black offset pass followed by a white pass. tick returns 1 when the play button fires or when
 * the base tick returns 1 or 3; both cases set exiting and start the same slide-out to the left.
 */
package com.ixdero.slotsaga;

class LevelIntroScreen extends ReelSprite {
    /**
     * Indexed by SlotBoard.levelStars values; layout fills slots 0 to 3.
     */
    ImageSprite[] starSprites = new ImageSprite[4];
    /**
     * Indexed by SlotBoard.goalType; layout fills slots 1 to 7 and leaves 0 empty.
     */
    ImageSprite[] goalSprites = new ImageSprite[8];
    /**
     * Created along with the screen, but positioned and given its image only in layout.
     */
    TextLabel playButton = new TextLabel().init();
	/**
	 * Set true when an exit starts. layout clears it, so laying the screen out again resets it.
	 */
	boolean exiting = false;
	ImageSprite levelInfoBg = null;
	/**
	 * Uniform scale applied to everything update draws between pushMatrix and popMatrix; the
	 * default 1 leaves sizes unchanged.
	 */
	float scale = 1f;

	@Override
	public final int update() {
    	// Nothing is drawn while hidden or when the base update returns 0, and this method always
    	// returns 0 either way.
    	if(!hidden && super.update()!=0) {
			Graphics.pushMatrix();
			Graphics.scale(scale, scale);
			// ui background
			Graphics.setColor(255,255,255);
			// The background is loaded with origin 0.0f, 0.0f, while the other images in this
			// screen use 0.5f, 0.5f.
			levelInfoBg.draw(originX+0, originY+0);

			// level
			int x = (int)(originX+152);
			int y = (int)(originY+10);
	        Graphics.setColor(0,0,0);
			// The shown number is playingLevel+1, so index 0 displays as 1. The black pass is offset
			// by 2 pixels and drawn first so the white pass lands on top as a shadow.
			Globals.titleFont.drawTextRotated(GameStrings.levelLabel+" "+(SlotBoard.playingLevel+1), x, y, 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
	        Graphics.setColor(255,255,255);
			Globals.titleFont.drawTextRotated(GameStrings.levelLabel+" "+(SlotBoard.playingLevel+1), (int)(originX+150), (int)(originY+8), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);

			// level difficulty star
	        Graphics.setColor(255,255,255);
			// Only star slots 0 to 3 are loaded, so the value read here must stay in 0..3 or the
			// lookup throws.
			starSprites[SlotBoard.levelStars[SlotBoard.playingLevel]].draw(0.0f, originY+100);

			// level clear requirement
			y = (int)(originY+100+20);
	        Graphics.setColor(0,0,0);
			Globals.titleFont.drawTextRotated(GameStrings.objectiveLabel, 2, (int)(originY+100+20+2), 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);
	        Graphics.setColor(255,255,255);
			Globals.titleFont.drawTextRotated(GameStrings.objectiveLabel, 0, y, 0.5f, 0.0f, 1.5f, 1.5f, 0, 360);

			// level goal
			y = (int)(originY+160+20);
			// The mode number is also the goalSprites index, so modes 1 to 7 each need a loaded
			// slot. Any other mode draws no goal line.
			if(SlotBoard.goalType==1) { // clear goal
		        // Text is centered on x -25 with its black copy at -23 and 2 pixels lower, giving
		        // a shadow down and to the right.
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				// The icon's x is half the text width plus 10, so a 120-pixel-wide text puts the
				// icon at x 70.
				goalSprites[1].drawTransformed(Globals.titleFont.textWidth(GameStrings.clearLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==2) { // clear goal
		        // Modes 2 and 3 draw the same way as mode 1 and differ only in which icon slot
		        // they use.
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				goalSprites[2].drawTransformed(Globals.titleFont.textWidth(GameStrings.clearLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==3) { // clear goal
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.clearLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				goalSprites[3].drawTransformed(Globals.titleFont.textWidth(GameStrings.clearLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==4) { // collect goal
		        // Modes 4 to 6 use collectLabel instead of clearLabel but otherwise follow the
		        // layout of modes 1 to 3.
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				goalSprites[4].drawTransformed(Globals.titleFont.textWidth(GameStrings.collectLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==5) { // collect goal
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				goalSprites[5].drawTransformed(Globals.titleFont.textWidth(GameStrings.collectLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==6) { // collect goal
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -23, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.collectLabel+" "+SlotBoard.goalTarget, -25, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				goalSprites[6].drawTransformed(Globals.titleFont.textWidth(GameStrings.collectLabel+" "+SlotBoard.goalTarget)/2+10, originY+180+20, 0.0f, 0.5f, 0.5f);
			} else if(SlotBoard.goalType==7) { // reach goal within time limit
		        // The time-limit mode draws its icon first, at a fixed x of 38, so the text that
		        // follows lands over it.
		        Graphics.setColor(255,255,255);
				goalSprites[7].drawTransformed(30+8, originY+180+20, 0.0f, 0.5f, 0.5f);
		        Graphics.setColor(0,0,0);
				// The run of spaces separates the target from the time part of the line.
				Globals.titleFont.drawTextRotated(GameStrings.reachLabel+" "+SlotBoard.goalTarget+"       "
					+GameStrings.inLabel+" "+String.valueOf(SlotBoard.timeLimit/1000), 0, (int)(originY+160+20+2), 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.reachLabel+" "+SlotBoard.goalTarget+"       "
					+GameStrings.inLabel+" "+String.valueOf(SlotBoard.timeLimit/1000), 0, y, 0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				// The clock sprite's x grows with the width of the "in" text, so a longer time
				// value moves it to the right.
				SlotBoard.timeSprite.drawTransformed(66+Globals.titleFont.textWidth(GameStrings.inLabel+" "+String.valueOf(SlotBoard.timeLimit/1000)), originY+180+30, 0.0f, 0.5f, 0.5f);
			}
			// Counts the nonzero collect symbols; a count of 0 skips the whole reward row.
			int collectGoalCount = 0;
			if(SlotBoard.collectSymbolA!=0) collectGoalCount++; 
			if(SlotBoard.collectSymbolB!=0) collectGoalCount++;
			if(SlotBoard.collectSymbolC!=0) collectGoalCount++;
			if(collectGoalCount!=0) {
				// This shifts the group right by half a 50-pixel slot for each missing reward: 3
				// rewards give 0, 2 give 25, 1 gives 50.
				int xoffset = collectGoalCount==2 ? 25 : 0; // center rewards
				xoffset = collectGoalCount==1 ? 50 : xoffset; // center rewards
				x = 20+xoffset;
				y = (int)(originY+220+20);
				// The label is drawn centered one label-width left of x = 20 + xoffset, so it
				// moves with the reward group.
				int w = Globals.titleFont.textWidth(GameStrings.andGetLabel);
		        Graphics.setColor(0,0,0);
				Globals.titleFont.drawTextRotated(GameStrings.andGetLabel+" ", -w+x,   (int)(originY+220+20+2),  0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
		        Graphics.setColor(255,255,255);
				Globals.titleFont.drawTextRotated(GameStrings.andGetLabel+" ", -w+x,  y,  0.5f, 0.0f, 1.0f, 1.0f, 0, 360);
				if(SlotBoard.collectSymbolA!=0) {
			        Graphics.setColor(255,255,255);
					// Reward slots sit at fixed 50-pixel steps (+2, +52, +102), chosen by collect
					// slot (A, B or C) rather than by how many rewards are shown.
					SlotBoard.itemSprites[SlotBoard.collectSymbolA].drawTransformed(xoffset+2, originY+215+20+2+15, 0.0f, 0.7f, 0.7f);
			        Graphics.setColor(0,0,0);
					// Two black passes at -1 and +2 are drawn before the white one, which gives
					// the number an outline and shadow. Keep this order.
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetA), xoffset-1,   (int)(originY+230+20-1),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetA), xoffset+2,   (int)(originY+230+20+2),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
			        Graphics.setColor(255,255,255);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetA), xoffset,  (int)(originY+230+20),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
				}
				if(SlotBoard.collectSymbolB!=0) {
			        	Graphics.setColor(255,255,255);
					// B and C follow the same icon-then-three-passes pattern as A, placed 50 and
					// 100 pixels further right.
					SlotBoard.itemSprites[SlotBoard.collectSymbolB].drawTransformed(xoffset+52, originY+215+20+2+15, 0.0f, 0.7f, 0.7f);
			        Graphics.setColor(0,0,0);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetB), xoffset+49,   (int)(originY+230+20-1),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetB), xoffset+52,   (int)(originY+230+20+2),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
			        Graphics.setColor(255,255,255);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetB), xoffset+50,  (int)(originY+230+20),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
				}
				if(SlotBoard.collectSymbolC!=0) {
			        	Graphics.setColor(255,255,255);
					SlotBoard.itemSprites[SlotBoard.collectSymbolC].drawTransformed(xoffset+102, originY+215+20+2+15, 0.0f, 0.7f, 0.7f);
			        Graphics.setColor(0,0,0);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetC), xoffset+99,   (int)(originY+230+20-1),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetC), xoffset+102,   (int)(originY+230+20+2),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
			        Graphics.setColor(255,255,255);
					Globals.titleFont.drawTextRotated(String.valueOf(SlotBoard.collectTargetC), xoffset+100,  (int)(originY+230+20),  0.5f, 0.0f, 0.8f, 0.8f, 0, 360);
				}
			}

			// The play button is updated before popMatrix so the screen scale applies to it. super.endDraw
			// comes after the pop and so is unscaled.
			playButton.update();
			// This pairs with the pushMatrix at the top of the block, and both run only when the
			// block is drawn.
			Graphics.popMatrix();

    		super.endDraw();
		}
		return 0;
	}
	
	/**
	 * Checks the play button before the base tick, so a tap on the button exits without the base
	 * tick running.
	 */
	@Override
	public final int tick() {
		super.beginTick();
		// Once hidden, neither exit branch can fire and the base result is returned unchanged.
		if(!hidden && playButton.tick()!=0) {
			exiting = true;
			// Both exit paths use the same slide-out arguments. Change them together or the two ways
			// of leaving will animate differently.
			slideOutLeft(10, 0, 15);
			// This path finishes with endTick and skips super.tick, while the other two paths call
			// super.tick and finish with popTickMatrix.
			super.endTick();
			return 1;
		}
		// Reached when the screen is hidden or the play button did not fire.
		int ret = super.tick();
		// Base results 1 and 3 both count as exit and are reported as 1. Any other value is passed
		// through.
		if(!hidden && (ret==3 || ret==1)) {
			exiting = true;
			slideOutLeft(10, 0, 15);
			super.popTickMatrix();
			return 1;
		}
		super.popTickMatrix();
		return ret;
	}
	
	/**
	 * Returns this so creation can be chained.
	 */
	public final LevelIntroScreen init(){
		super.self();
		return this;
	}

	/**
	 * Loads every image this screen draws, places the play button and resets the exit and base
	 * flags.
	 */
	public final void layout() {
		// Fills all four star slots, 0 to 3 inclusive.
		for(int i=0; i<=3; i++) {
			starSprites[i] = new ImageSprite().load("star"+String.valueOf(i)+".png", 0.5f, 0.5f);
		}
		// Slot 0 is never loaded, so goalType 0 must never reach a goalSprites lookup.
		goalSprites[1] = new ImageSprite().load("bg_g0.png", 0.5f, 0.5f);
		goalSprites[2] = new ImageSprite().load("bg_b0.png", 0.5f, 0.5f);
		goalSprites[3] = new ImageSprite().load("bg_p1.png", 0.5f, 0.5f);
		goalSprites[4] = new ImageSprite().load("reward_1.png", 0.5f, 0.5f);
		goalSprites[5] = new ImageSprite().load("reward_2.png", 0.5f, 0.5f);
		goalSprites[6] = new ImageSprite().load("reward_3.png", 0.5f, 0.5f);
		goalSprites[7] = new ImageSprite().load("reward_4.png", 0.5f, 0.5f);
		playButton.init(0, 150, 150, 300, 1f, 1f, -1, -1);
		playButton.configure("", 3, 26, "button_play.png", 0, 0);
		playButton.showShadow = false;
		playButton.scaleIn(26, 0, 15);
		// These are set on every call, so layout also restores any of them that changed since the
		// last layout.
		exiting = false;
		closesOnBack = true;
		landed = true;
		hitAnywhere = true;
        // update dereferences levelInfoBg, which starts null, so this method must run before the
        // first drawing update.
        levelInfoBg = new ImageSprite().load("levelinfo_bg.png", 0.0f, 0.0f);
	}
}
