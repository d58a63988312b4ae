/*
 * Runs a screen's frame in design units. update sets the clip, clears the screen and pushes the
 * design scale; it then either shows the loading screen and returns 1, or leaves the matrix pushed
 * for the caller and returns 0. endRender then draws any press-feedback circle and pops. Input
 * goes through beginInput, which pushes the same scale to map the touch into design coordinates,
 * then handleInput, which turns touch and back-key state into tap, long-press and back results
 * plus fling-style scroll totals, and finally endInput, which pops. Push and pop calls must stay
 * paired; press time, load time and the scale factors are shared through Globals.
 */
package com.ixdero.slotsaga;

/**
 * Abstract base screen. It works in a design resolution (480x800 by default) that
 * Globals.drawScaleX and Globals.drawScaleY scale to the real screen.
 */
abstract class ScreenBase {
	/**
	 * While this is true, update draws only the loading screen and returns 1. It starts true, so
	 * it must be cleared before normal drawing happens.
	 */
	boolean keepRendering = true;
	int designWidth = 480;
	int designHeight = 800;
	/**
	 * How long the loading screen stays after Globals.lastLoadTime. setDesignSize and update set
	 * it to Globals.loadDelay or 0.
	 */
	int delayMs = 0;
	boolean sizeChanged = false;
	boolean backEnabled = false;
	/**
	 * update sets this to false while the load delay runs and to true once the delay has passed.
	 */
	boolean delayElapsed = false;
	/**
	 * touchX and touchY hold the current touch in design units, truncated. lastTouchX and
	 * lastTouchY follow them as floats, so velocity can be measured.
	 */
	int touchX = 0;
	float lastTouchX = 0.0f;
	int touchY = 0;
	float lastTouchY = 0.0f;
	/**
	 * The position at touch-down, used to test whether the finger has moved beyond touchSlop.
	 */
	float touchDownX = 0.0f;
	/**
	 * Movement per frame in design units. After release it decays by friction and keeps feeding
	 * scrollX and scrollY.
	 */
	float velocityX = 0.0f;
	float touchDownY = 0.0f;
	float velocityY = 0.0f;
	float[] touchPoint = Util.emptyFloats;
	float friction = 0.8f;
	float scrollY = 0.0f;
	float scrollX = 0.0f;
	/**
	 * Set whenever the loading screen is drawn, and cleared when update hands drawing to the
	 * caller.
	 */
	boolean dirty = false;

	/**
	 * Leaves the scale matrix pushed so the touch point maps into design units, and endInput must
	 * pop it. Coordinates are truncated to int, so 12.9 becomes 12.
	 */
	public final int beginInput() {
		Graphics.pushMatrix();
		Graphics.scale(Globals.drawScaleX, Globals.drawScaleY);
		// The raw point goes through the inverse of the pushed scale, so with drawScaleX 2 a touch
		// at x 300 maps to 150.
		this.touchPoint = Graphics.invTransform(new float[] {
      		Input.touchX(0), Input.touchY(0)
    	});
		this.touchX = (int)(this.touchPoint[0]);
		this.touchY = (int)(this.touchPoint[1]);
		return 0;
	}

	/**
	 * Must pair with beginInput, popping its scale matrix.
	 */
	public final int endInput() {
		Graphics.popMatrix();
		return 0;
	}

	/**
	 * Draws the loading screen under whatever matrix the caller pushed, and moves the spinner
	 * angle on once per call.
	 */
	public final void drawLoadingScreen() {
		// The spinner angle steps down 5 per frame and wraps once it goes negative. For example, 3
		// becomes -2, which then becomes 360.
		Globals.loadingAngle = Globals.loadingAngle - 5;
		if(Globals.loadingAngle < 0) {
			Globals.loadingAngle = 360;
		}
	    this.dirty = true;
	    // The screen is filled with the loading background colour before the logo or text.
	    Graphics.cls(Globals.loadingBgRed, Globals.loadingBgGreen, Globals.loadingBgBlue);
	    Graphics.setAlpha(1.0f);
	    Graphics.setColor(Globals.loadingFgRed, Globals.loadingFgGreen, Globals.loadingFgBlue);
	    Graphics.pushMatrix();
	    if(Globals.showLoadingLogo) {
	    	// An empty splashImage draws this fixed set of rectangles; any other value draws the
	    	// splashTexture image centred in the design area.
	    	if(Globals.splashImage.compareTo("") == 0) {
	    		Graphics.pushMatrix();
	    		// Screen size divided by the scale factor gives the size in design units. A
	    		// 960-wide screen at drawScaleX 2 gives 480, so the centre is 240 and the origin
	    		// sits at 155.
	    		Graphics.translate((((GameClock.getScreenWidth() / Globals.drawScaleX) / 2.0f) - 85.0f), (((GameClock.getScreenHeight() / Globals.drawScaleY) / 2.0f) - 85.0f));
	    		// At scale 0.3 the 512-unit square covers 153.6 design units, with its top-left
	    		// corner 85 units up and left of the centre.
	    		Graphics.scale(0.3f, 0.3f);
	    		// Fixed rectangles on a 512 grid: foreground blocks come first, background
	    		// cut-outs go over them, and a few foreground pieces go on top. Changing the order
	    		// changes the picture.
	    		Graphics.setColor(Globals.loadingBgRed, Globals.loadingBgGreen, Globals.loadingBgBlue);
	    		Graphics.drawRect(0.0f, 0.0f, 512.0f, 512.0f);
	    		Graphics.setColor(Globals.loadingFgRed, Globals.loadingFgGreen, Globals.loadingFgBlue);
	    		Graphics.drawRect(11.0f, 10.0f, 228.0f, 227.0f);
	    		Graphics.drawRect(275.0f, 10.0f, 228.0f, 227.0f);
	    		Graphics.drawRect(11.0f, 247.0f, 99.0f, 99.0f);
	    		Graphics.drawRect(124.0f, 247.0f, 99.0f, 99.0f);
	    		Graphics.drawRect(239.0f, 247.0f, 165.0f, 99.0f);
	    		Graphics.drawRect(421.0f, 247.0f, 82.0f, 99.0f);
	    		Graphics.drawRect(11.0f, 356.0f, 147.0f, 148.0f);
	    		Graphics.drawRect(181.0f, 356.0f, 147.0f, 148.0f);
	    		Graphics.drawRect(354.0f, 356.0f, 125.0f, 148.0f);
	    		Graphics.drawRect(453.0f, 372.0f, 50.0f, 118.0f);
	    		Graphics.setColor(Globals.loadingBgRed, Globals.loadingBgGreen, Globals.loadingBgBlue);
	    		Graphics.drawRect(88.0f, 56.0f, 73.0f, 186.0f);
	    		Graphics.drawRect(352.0f, 6.0f, 72.0f, 184.0f);
	    		Graphics.drawRect(426.0f, 190.0f, 80.0f, 51.0f);
	    		Graphics.drawRect(44.0f, 266.0f, 72.0f, 60.0f);
	    		Graphics.drawRect(158.0f, 266.0f, 32.0f, 21.0f);
	    		Graphics.drawRect(158.0f, 306.0f, 32.0f, 46.0f);
	    		Graphics.drawRect(274.0f, 266.0f, 32.0f, 84.0f);
	    		Graphics.drawRect(339.0f, 266.0f, 32.0f, 84.0f);
	    		Graphics.drawRect(455.0f, 266.0f, 53.0f, 20.0f);
	    		Graphics.drawRect(455.0f, 306.0f, 53.0f, 20.0f);
	    		Graphics.drawRect(60.0f, 386.0f, 47.0f, 28.0f);
	    		Graphics.drawRect(60.0f, 445.0f, 102.0f, 65.0f);
	    		Graphics.drawRect(233.0f, 386.0f, 47.0f, 28.0f);
	    		Graphics.drawRect(233.0f, 445.0f, 47.0f, 65.0f);
	    		Graphics.drawRect(405.0f, 386.0f, 47.0f, 88.0f);
	    		Graphics.setColor(Globals.loadingFgRed, Globals.loadingFgGreen, Globals.loadingFgBlue);
	    		Graphics.drawRect(389.0f, 169.0f, 78.0f, 47.0f);
	    		Graphics.drawRect(59.0f, 286.0f, 51.0f, 20.0f);
	    		Graphics.drawRect(75.0f, 301.0f, 35.0f, 31.0f);
	    		Graphics.popMatrix();
	    	} else {
	    		Graphics.setColor(255.0f, 255.0f, 255.0f);
	    		// This branch takes its centre from designWidth / 2 and designHeight / 2 (240 and
	    		// 400 by default), not from the screen size as the other branch does.
	    		Graphics.drawImage(Globals.splashTexture, (designWidth / 2), (designHeight / 2), 0);
	    	}
	    }
	    if(Globals.showLoadingText) {
	    	Graphics.pushMatrix();
	    	// The text sits 10 units left of and 100 units below the centre, in design units, and
	    	// turns with loadingAngle every frame.
	    	Graphics.translate((((GameClock.getScreenWidth() / Globals.drawScaleX) / 2.0f) - 10.0f), (((GameClock.getScreenHeight() / Globals.drawScaleY) / 2.0f) + 100.0f));
	    	Graphics.rotate(Globals.loadingAngle);
	    	Graphics.drawText("LOADING", 0, 0, 0.5f, 0.5f);
	    	Graphics.popMatrix();
	    }
	    // Pops the matrix pushed before the showLoadingLogo branch, keeping pushes and pops balanced on
	    // every path.
	    Graphics.popMatrix();
	    return;
	}

	/**
	 * Restarts the delay clock by storing the current time in Globals.lastLoadTime, then draws the
	 * loading screen under the design scale.
	 */
	public int renderLoading() {
		Globals.lastLoadTime = GameClock.elapsedMillis();
		Graphics.pushMatrix();
		Graphics.scale(Globals.drawScaleX, Globals.drawScaleY);
		drawLoadingScreen();
		Graphics.popMatrix();
		return 0;
	}

	/**
	 * Stamping the current time restarts the load delay, so update shows the loading screen again
	 * for delayMs after a resume.
	 */
	public void onResume() {
		Globals.lastLoadTime = GameClock.elapsedMillis();
	}

	/**
	 * Does nothing at this level; subclasses can override it.
	 */
	public void onSuspend() {
	}

	/**
	 * Returns 1 when only the loading screen was drawn; its matrix is already popped and the
	 * caller should skip its own drawing. Returns 0 with the scale matrix still pushed, for
	 * endRender to pop.
	 */
	public int update() {
		// The clip is the design area in real pixels: 480 by 800 at scale 2 gives 960 by 1600.
		Graphics.setClip(0.0f, 0.0f, (((float)designWidth) * Globals.drawScaleX), (((float)designHeight) * Globals.drawScaleY));
	    Graphics.pushMatrix();
	    Graphics.scale(Globals.drawScaleX, Globals.drawScaleY);
	    Graphics.cls(0.0f, 0.0f, 0.0f);
	    // The loading screen shows until delayMs have passed since the time stored in
	    // Globals.lastLoadTime.
	    if(GameClock.elapsedMillis() - Globals.lastLoadTime < delayMs) {
	    	drawLoadingScreen();
	    	this.delayElapsed = false;
	    	Graphics.popMatrix();
	    	return 1;
	    } else {
	    	this.delayElapsed = true;
	    }
	    // keepRendering is checked only after the delay, so while both apply, the delay branch
	    // returns first.
	    if(this.keepRendering) {
	    	drawLoadingScreen();
	    	Graphics.popMatrix();
	    	return 1;
	    } else {
	    	// Sets the delay for the next load: Globals.loadDelay while Globals.useLoadDelay is set, else 0.
	    	if(!Globals.useLoadDelay) {
	    		delayMs = 0;
	    	} else {
	    		delayMs = Globals.loadDelay;
	    	}
	    	this.dirty = false;
	    	return 0;
	    }
	}

	public final int endRender() {
	    // While the load delay is still running, this only pops and draws no press circle.
	    if(GameClock.elapsedMillis() - Globals.lastLoadTime < delayMs) {
	    	Graphics.popMatrix();
	    	return 0;
	    }
	    // A press-feedback circle appears while the press is older than tapTime and younger than
	    // longPressTime, and the finger has moved less than touchSlop on both axes. Its radius grows 1
	    // per 40 ms from 35, so 400 ms gives 45.
	    if(Globals.longPressEnabled && !(Globals.pressTime == 0) && GameClock.elapsedMillis() - Globals.pressTime > Globals.tapTime && GameClock.elapsedMillis() - Globals.pressTime < Globals.longPressTime && MathUtils.abs(touchDownY - lastTouchY) < Globals.touchSlop && MathUtils.abs(touchDownX - lastTouchX) < Globals.touchSlop) {
	    	Graphics.setClip(0.0f, 0.0f, (((float)designWidth) * Globals.drawScaleX), (((float)designHeight) * Globals.drawScaleY));
	    	Graphics.setAlpha(0.1f);
	    	Graphics.drawCircle(touchX, touchY, ((GameClock.elapsedMillis() - Globals.pressTime) / 40) + 35);
	    	Graphics.setAlpha(1.0f);
	    }
	    Graphics.popMatrix();
	    return 0;
	}

	/**
	 * Restores the design-area clip in screen pixels, the same one update and endRender set.
	 */
	public final void applyClip() {
		Graphics.setClip(0.0f, 0.0f, (((float)designWidth) * Globals.drawScaleX), (((float)designHeight) * Globals.drawScaleY));
	}

	/**
	 * Recomputes the scale factors: a 960x1600 screen with a 480x800 design gives 2.0 on each
	 * axis. These are float divisions, so a zero size yields infinity instead of an exception.
	 */
	public final int setDesignSize(int width, int height) {
		this.designWidth = width;
	    this.designHeight = height;
	    Globals.drawScaleX = ((float)GameClock.getScreenWidth()) / ((float)this.designWidth);
	    Globals.drawScaleY = ((float)GameClock.getScreenHeight()) / ((float)this.designHeight);
	    // Zeroes the shared draw origin and drag offsets in Globals at the same time as the scale
	    // is recomputed.
	    Globals.drawOriginX = 0.0f;
	    Globals.drawOriginY = 0.0f;
	    Globals.dragOffsetX = 0.0f;
	    Globals.dragOffsetY = 0.0f;
	    if(!Globals.useLoadDelay) {
	    	delayMs = 0;
	    } else {
	    	delayMs = Globals.loadDelay;
	    }
	    // Clearing backEnabled makes handleInput ignore the back key and pause requests until it
	    // is set again.
	    this.sizeChanged = false;
	    this.backEnabled = false;
	    return 0;
	}

	// Returns 1 on a tap, 2 on a long press, 3 on the back key or a pause request.
	public int handleInput() {
		// While backEnabled is set, the back key (code 27) or a pending pause returns 3, clears
		// the pause and plays the click.
		if(this.backEnabled) {
			// The key check comes first, so a back key and a pending pause on the same frame
			// return 3 only once and clear both.
			if(Input.keyHit(27)!=0) {
				Globals.backRequested = false;
		    	Globals.clickSound.play(0, 0);
		    	return 3;
			} else {
				if(Globals.backRequested) {
					Globals.backRequested = false;
			    	Globals.clickSound.play(0, 0);
			    	return 3;
			    }
			}
		}
		// Globals.pressTime holds the touch-down time, and 0 means no press is being tracked.
		// Resetting velocity here stops any leftover fling.
		if(Input.touchHit(0) != 0) {
	    	Globals.pressTime = GameClock.elapsedMillis();
	    	this.lastTouchX = ((float)touchX);
	    	this.lastTouchY = ((float)touchY);
	    	this.touchDownX = this.lastTouchX;
	    	this.velocityX = 0.0f;
	    	this.touchDownY = this.lastTouchY;
	    	this.velocityY = 0.0f;
	    } else {
		    if(Input.touchDown(0) != 0) {
		    	// touchPoint is refreshed here, but velocity uses touchX and touchY, so beginInput
		    	// must have set them earlier in the frame.
		    	this.touchPoint = Graphics.invTransform(new float[] {
    				Input.touchX(0), Input.touchY(0)
    			});
		    	// Velocity is the move since the last frame, and lastTouchX/Y end up at the
		    	// current touch position.
		    	this.velocityX = ((float)touchX) - this.lastTouchX;
		    	this.lastTouchX = this.lastTouchX + this.velocityX;
		    	this.velocityY = ((float)touchY) - this.lastTouchY;
		    	this.lastTouchY = this.lastTouchY + this.velocityY;
		    	// A long press is a press held longer than longPressTime but shorter than longPressTime +
		    	// tapTime without moving. Clearing pressTime makes it fire only once.
		    	if(Globals.longPressEnabled && !(Globals.pressTime == 0) && GameClock.elapsedMillis() - Globals.pressTime > Globals.longPressTime && GameClock.elapsedMillis() - Globals.pressTime < Globals.longPressTime + Globals.tapTime && MathUtils.abs(touchDownY - this.lastTouchY) < Globals.touchSlop && MathUtils.abs(touchDownX - this.lastTouchX) < Globals.touchSlop) {
		    		// For example, with longPressTime 500 and tapTime 200, a finger held still
		    		// reports 2 on the first frame between 500 and 700 ms. Later frames see
		    		// pressTime 0 and cannot repeat it.
		    		Globals.pressTime = 0;
		    		return 2;
		    	}
		    } else {
		    	// Only the first frame after a release sees a nonzero pressTime, so each release
		    	// is judged once.
		    	if(!(Globals.pressTime == 0)) {
		    		// A release within tapTime ms without movement counts as a tap. Every
		    		// release clears the press mark.
		    		if(GameClock.elapsedMillis() - Globals.pressTime < Globals.tapTime && MathUtils.abs(touchDownY - this.lastTouchY) < Globals.touchSlop && MathUtils.abs(touchDownX - this.lastTouchX) < Globals.touchSlop) {
		    			Globals.pressTime = 0;
		    			return 1;
		    		} else {
		    			Globals.pressTime = 0;
		    		}
		    	}
		    	// After release, velocity decays by friction each frame: 10 becomes 8, then 6.4.
		    	this.velocityY = this.velocityY * this.friction;
		    	this.velocityX = this.velocityX * this.friction;
		    }
	    }
	    // Each scroll total accumulates the velocity on its own axis.
	    this.scrollY = this.scrollY + this.velocityY;
	    this.scrollX = this.scrollX + this.velocityX;
	    // 0 also covers a drag frame and an idle frame, and the scroll totals still change on
	    // both.
	    return 0;
	}

	public final ScreenBase self() {
		return this;
	}

}
