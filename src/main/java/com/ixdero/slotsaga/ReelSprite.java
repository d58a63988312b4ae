package com.ixdero.slotsaga;

/**
 * Abstract sprite whose frame can differ in size from its clip region. It runs entrance and exit
 * tweens, a zoom pulse, a rotation swing, and drag input with snapping back inside bounds.
 */
abstract class ReelSprite {

    // sprite
    boolean useHitRect = false, closesOnBack = false, landed = false;
    float x = 0, y = 0, width = 0, height = 0, offsetX = 0, offsetY = 0,
            scaleX = 0, scaleY = 0, rotation = 0, clipWidth = 0, clipHeight = 0,
            originX = 0, originY = 0;
    boolean movableX = false; // movable horizontally
    /**
     * init sets this only to 0 or 1, so a snap cell is always the whole width or the whole clip
     * width.
     */
    int stepsX = 0; // horizontal snap divisions
    boolean snapX = false; // pulled back inside horizontal bounds
    boolean movableY = false; // movable vertically
    int stepsY = 0; // vertical snap divisions
    boolean snapY = false; // pulled back inside vertical bounds
    boolean clipsToFrame = false; // clip size differs from sprite size
    boolean clipWiderX = false; // clip wider than sprite
    boolean clipWiderY = false; // clip taller than sprite
    // effects
    boolean hidden = false;
    float zoomAmplitude = 0, zoomStep = 0, swingAmplitude = 0, swingSpeed = 0;
    boolean swingDamping = false;
    boolean showShadow = false;
    int shadowR = 0, shadowG = 0, shadowB = 0, shadowOffsetX = 0, shadowOffsetY = 0;
    float shadowAlpha = 0;
    float dragDamping = 0, flickScale = 0;
    boolean hitAnywhere = false, debugMode = false;
    int startTime = 0, delay = 0, mode = 0;
    float distance = 0, progress = 0;
    int animState = 0, curveIndex = 0, stepIndex = 0, stepCount = 0;
    float curveStart = 0, curveEnd = 0;
    boolean moveActive = false;
    int moveStep = 0, moveSteps = 0, moveEase = 0;
    float moveDx = 0, moveDy = 0;
    int targetX = 0, targetY = 0;
    float hitX = 0, hitY = 0, hitW = 0, hitH = 0;
    float restY = 0, restX = 0, savedDragOffsetX = 0, savedDragOffsetY = 0, zoomX = 0, zoomY = 0,
            swingAngle = 0;
    int touchX = 0, touchY = 0;
    boolean pressed = false;
    float anchorX = 0, anchorY = 0, lastX = 0, velX = 0, lastY = 0, velY = 0;
    float[] touchPoint = Util.emptyFloats;
    // drag physics
    float pullX = 0, pullY = 0, snapStepX = 0, snapStepY = 0, posX = 0,
            cellOffsetX = 0, posY = 0, cellOffsetY = 0, travelY = 0, travelX = 0;
    int contentTouchX = 0, contentTouchY = 0;
    float savedDrawOriginX = 0, savedDrawOriginY = 0, savedDrawScaleX = 0,
            savedDrawScaleY = 0;

    /**
     * Resets the frame, clip, flags and effect defaults, and always returns 0. Example: width 200
     * with visibleWidth 100 gives offsetX -100, originX -50 and movableX true.
     */
    public final int init(int x, int y, int width, int height, float scaleX,
            float scaleY, int visibleWidth, int visibleHeight) {
        this.useHitRect = false;
        this.closesOnBack = false;
        this.landed = false;

        // Setup bounds for sprite frame
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = -this.width / 2.0F;
        this.offsetY = -this.height / 2.0F;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // No rotation
        this.rotation = 0;

        // Setup base bounds for clipped allowance region
        // If negative, use the size of the sprite frame
        if (visibleWidth < 0)
            this.clipWidth = width;
        else
            this.clipWidth = visibleWidth;

        if (visibleHeight < 0)
            this.clipHeight = height;
        else
            this.clipHeight = visibleHeight;

        // Origin is the center of the clipped bounds
        this.originX = -this.clipWidth / 2;
        this.originY = -this.clipHeight / 2;

        // Movement is only enabled along axes where sprite and clip sizes differ
        if (width == this.clipWidth) {
            this.movableX = false;
            this.stepsX = 0;
            this.snapX = false;
        } else {
            this.movableX = true;
            this.stepsX = 1;
            this.snapX = true;
        }
        if (height == this.clipHeight) {
            this.movableY = false;
            this.stepsY = 0;
            this.snapY = false;
        } else {
            this.movableY = true;
            this.stepsY = 1;
            this.snapY = true;

        }
        // This re-clears flags the two branches above already cleared. The important result is
        // clipsToFrame false, which makes the hit test use the clip bounds instead of the frame.
        if (width == this.clipWidth && height == this.clipHeight) {
            // If exactly the same, nothing can move
            this.movableX = false;
            this.movableY = false;
            this.clipsToFrame = false;
            this.stepsX = 0;
            this.stepsY = 0;
            this.snapX = false;
            this.snapY = false;
            this.clipWiderX = false;
            this.clipWiderY = false;
        } else {
            this.clipsToFrame = true;
            // When only the height differs, the width is equal here, so clipWiderX ends up false.
            if (this.clipWidth > width) {
                this.clipWiderX = true;
            } else {
                this.clipWiderX = false;
            }
            if (this.clipHeight > height) {
                this.clipWiderY = true;
            } else {
                this.clipWiderY = false;
            }
        }

        TweenSystem.initEasings();

        this.hidden = true;
        this.zoomAmplitude = 0;
        // zoomAmplitude is 0 at this point, so zoomStep is always 0. setZoomPulse recomputes it with a
        // divisor of 30.
        this.zoomStep = zoomAmplitude / (30F / 1.5F);
        this.swingAmplitude = 0;
        this.swingSpeed = 3;
        this.swingDamping = true;
        this.showShadow = true;
        this.shadowR = 0;
        this.shadowG = 0;
        this.shadowB = 0;
        this.shadowOffsetX = 8;
        this.shadowOffsetY = 12;
        this.shadowAlpha = 0.5F;
        this.dragDamping = 0.8F;
        this.flickScale = 3;
        this.hitAnywhere = false;
        // Read only here, so a later change to Globals.debugMode takes effect on the next init.
        this.debugMode = Globals.debugMode;

        return 0;
    }

    // Starts a vertical slide tween (mode 6) over the sprite's height when
    // hidden.
    public final int slideInFromTop(int easeIdx, int delay, int steps) {
        if (this.hidden) {
            startEntrance(MODE_SLIDE_MINUS_Y, easeIdx, height, steps, 1, 1, delay);
        }
        return 0;
    }

    // Starts a fade-out tween (mode 3) while not hidden.
    public final int fadeOut(int easeIdx, int delay, int steps) {
        if (!hidden) {
            startExit(MODE_FADE_OUT, easeIdx, 50, steps, 1, 1, delay);
        }
        return 0;
    }

    // Starts a fade-in tween (mode 2) when hidden.
    public final int fadeIn(int easeIdx, int delay, int steps) {
        if (this.hidden) {
            startEntrance(MODE_FADE_IN, easeIdx, 50, steps, 1, 1, delay);
        }
        return 0;
    }

    // Starts a horizontal slide tween (mode 4) over the sprite's width when
    // hidden.
    public final int slideInFromLeft(int easeIdx, int delay, int steps) {
        if (this.hidden) {
            startEntrance(MODE_SLIDE_MINUS_X, easeIdx, this.width, steps, 1, 1,
                    delay);
        }
        return 0;
    }

    // Starts a vertical slide-out tween (mode 7) over the sprite's height
    // while not hidden.
    public final int slideOutUp(int easeIdx, int delay, int steps) {
        if (!this.hidden) {
            startExit(MODE_SLIDE_PLUS_Y, easeIdx, this.height, steps, 1, 1,
                    delay);
        }
        return 0;
    }

    /**
     * Starts an entrance tween (mode 5) over the sprite's width when hidden.
     */
    public final int slideInFromRight(int easeIdx, int delay, int steps) {
        if (this.hidden) {
            startEntrance(MODE_SLIDE_PLUS_X, easeIdx, this.width, steps, 1, 1,
                    delay);
        }
        return 0;
    }

    /**
     * Starts an exit tween (mode 5) over the width while not hidden. tick marks the sprite
     * hidden when the tween ends.
     */
    public final int slideOutLeft(int easeIdx, int delay, int steps) {
        if (!this.hidden) {
            startExit(MODE_SLIDE_PLUS_X, easeIdx, this.width, steps, 1, 1,
                    delay);
        }
        return 0;
    }

    // Starts a scale-in tween (mode 1) when hidden; an easing index outside
    // 1..30 just clears the hidden flag.
    public final int scaleIn(int easeIdx, int delay, int steps) {
        if (this.hidden) {
            if (easeIdx >= 1 && easeIdx <= 30) {
                // A start of 0 and an end of 1 make the scale grow from nothing to full size.
                startEntrance(MODE_SCALE, easeIdx, 50, steps, 0, 1, delay);
            } else {
                this.hidden = false;
            }
        }
        return 0;
    }

    // Preset effects: 1 starts a rotation swing, 2 to 5 start short entrance
    // tweens.
    public final int playEffect(int effect, int easeIdx) {
        // Effect 1 with swingDamping on shrinks the amplitude by 0.9 at each reversal: 3, 2.7, 2.43,
        // 2.187, 1.968. The swing therefore resets after four reversals. Only effect 2 keeps the
        // 1.3 to -0.2 curve, because startEntrance replaces the curve bounds for the other modes.
        // Any other effect value does nothing.
        if (effect == 1) {
            this.swingAmplitude = 3;
            this.swingSpeed = 4;
        } else if (effect == 2) {
            startEntrance(MODE_SCALE, easeIdx, 0, 7, 1.3F, -0.2F, 0);
        } else if (effect == 3) {
            startEntrance(MODE_SLIDE_MINUS_Y, easeIdx, 5, 7, 1.3F, -0.2F, 0);
        } else if (effect == 4) {
            startEntrance(MODE_SLIDE_PLUS_Y, easeIdx, 5, 7, 1.3F, -0.2F, 0);
        } else if (effect == 5) {
            startEntrance(MODE_FADE_IN, easeIdx, 5, 7, 1.3F, -0.2F, 0);
        }
        return 0;
    }

    /**
     * Swaps this sprite's drag position into Globals.dragOffsetX and dragOffsetY, keeping the old
     * values in savedDragOffsetX and savedDragOffsetY. It pushes a matrix that endTick pops, and tick
     * and endTick restore the globals.
     */
    public final int beginTick() {
        savedDragOffsetX = Globals.dragOffsetX;
        savedDragOffsetY = Globals.dragOffsetY;
        Globals.dragOffsetX = this.posX;
        Globals.dragOffsetY = this.posY;
        Graphics.pushMatrix();
        Graphics.translate(this.x, this.y);
        Graphics.scale(this.scaleX * (this.zoomX + 1), this.scaleY * (this.zoomY + 1));
        Graphics.rotate(this.rotation + this.swingAngle);
        // Maps pointer 0 into this sprite's rotated and scaled space, without the drag
        // translation. contentTouchX and contentTouchY then subtract that translation.
        touchPoint = Graphics.invTransform(new float[] {
                Input.touchX(0), Input.touchY(0)
        });
        this.touchX = (int) touchPoint[0];
        this.touchY = (int) touchPoint[1];
        this.contentTouchX = (int) (this.touchX - this.posX);
        this.contentTouchY = (int) (this.touchY - this.posY);
        return 0;
    }

    // Starts a scale-out tween (mode 1) while not hidden; an easing index
    // outside 1..30 marks the sprite hidden right away.
    public final int scaleOut(int easeIdx, int delay, int steps) {
        if (!this.hidden) {
            if (easeIdx >= 1 && easeIdx <= 30) {
                startExit(MODE_SCALE, easeIdx, 50, steps, 1, -1, delay);
            } else {
                this.hidden = true;
            }
        }
        return 0;
    }

    // Advances tweens, zoom and rotation effects and drag physics.
    // Returns 1 on a tap, 2 on a long press, 3 on escape, 4 while dragging a
    // movable sprite, otherwise 0.
    public int tick() {
        Globals.dragOffsetX = this.savedDragOffsetX;
        Globals.dragOffsetY = this.savedDragOffsetY;

        // Update target position animation
        if (this.moveActive) {
            if (this.moveStep < this.moveSteps) {
                this.moveStep++;
                // Each tick moves by the change in the eased curve between two steps. Because
                // moveStep starts at 1, the first move covers steps 1 to 2. The final tick always
                // snaps x and y exactly to the target.
                float t0 = TweenSystem.tween(this.moveEase, this.moveStep, 0, 1, this.moveSteps);
                float t1 = TweenSystem.tween(this.moveEase, this.moveStep - 1, 0, 1, this.moveSteps);
                float ve = t0 - t1;
                this.x = this.x + this.moveDx * ve;
                this.y = this.y + this.moveDy * ve;
            } else {
                this.moveActive = false;
                this.x = this.targetX;
                this.y = this.targetY;
            }
        }

        // Advance the entrance tween once its delay has passed
        if (this.animState == 1) {
            // The delay is measured in milliseconds from the start call. Until it passes,
            // progress holds the curve value at step 0.
            if (GameClock.elapsedMillis() - this.startTime > this.delay) {
                if (this.stepIndex < this.stepCount) {
                    this.stepIndex = this.stepIndex + 1;
                    this.progress = TweenSystem.tween(this.curveIndex, this.stepIndex,
                            this.curveStart, this.curveEnd, this.stepCount);
                } else {
                    // With animState at 0, update no longer applies the mode transform.
                    this.animState = 0;
                }
            } else {
                this.progress = TweenSystem.tween(this.curveIndex, 0,
                        this.curveStart, this.curveEnd, this.stepCount);
            }
        }

        // Advance the exit tween; the sprite is hidden when it ends
        if (this.animState == 2) {
            if (GameClock.elapsedMillis() - this.startTime > this.delay) {
                if (this.stepIndex < this.stepCount) {
                    this.stepIndex = this.stepIndex + 1;
                    this.progress = TweenSystem.tween(this.curveIndex, this.stepIndex,
                            this.curveStart, this.curveEnd, this.stepCount);
                } else {
                    this.animState = 0;
                    // Reaching the end of an exit tween is the only place in tick that sets
                    // hidden.
                    this.hidden = true;
                }
            } else {
                this.progress = TweenSystem.tween(this.curveIndex, 0,
                        this.curveStart, this.curveEnd, this.stepCount);
            }
        }

        // Zoom pulse
        // Reverses direction at the amplitude bounds
        if (this.zoomAmplitude > 0) {
            this.zoomX += this.zoomStep;
            if (this.zoomX > this.zoomAmplitude || this.zoomX < -this.zoomAmplitude) {
                this.zoomStep = -this.zoomStep;
            }
            this.zoomY = this.zoomY - this.zoomStep;
        }

        // Rotation swing
        // Reverses at the bounds and, if swingDamping, shrinks until it stops
        if (this.swingAmplitude > 0) {
            this.swingAngle = this.swingAngle + this.swingSpeed;
            if (this.swingAngle > this.swingAmplitude && this.swingSpeed > 0) {
                // An amplitude of exactly 360 keeps turning one way. With swingDamping on, the first
                // pass scales it to 324, and it swings back and forth from then on.
                if (MathUtils
                        .abs(this.swingAmplitude) != 360) {
                    this.swingSpeed = -this.swingSpeed;
                }
                if (this.swingDamping)
                    this.swingAmplitude *= 0.9F;
            } else if (this.swingAngle < -this.swingAmplitude && this.swingSpeed < 0) {
                if (MathUtils
                        .abs(this.swingAmplitude) != 360) {
                    this.swingSpeed = -this.swingSpeed;
                }
                if (this.swingDamping)
                    this.swingAmplitude *= 0.9F;
            }
            // Below 2 degrees the swing stops and the angle returns to 0.
            if (this.swingAmplitude < 2) {
                this.swingAmplitude = 0;
                this.swingAngle = 0;
            }
        }

        // Escape key (27) or a pending pause request
        if (this.closesOnBack && !this.hidden) {
            if (Input.keyHit(27) != 0) {
                Globals.backRequested = false;
                Globals.clickSound.play(0, 0);
                return 3;
            }
            if (Globals.backRequested) {
                Globals.backRequested = false;
                Globals.clickSound.play(0, 0);
                return 3;
            }
        }

        // Only process input and physics if container is not hidden
        if (!this.hidden) {
            // Touch down inside the sprite starts a drag
            if (Input.touchHit(0) != 0) {
                // With hitAnywhere set, a touch anywhere starts a press. A useHitRect sprite tests the raw pointer
                // against the hit rectangle scaled by the draw scale. Otherwise the local touch is
                // tested against the frame (clipsToFrame) or the clip (not clipsToFrame), shifted by
                // Globals.dragOffsetX and dragOffsetY divided by the current scale. The comparisons are
                // strict, so a touch exactly on an edge misses.
                if (this.hitAnywhere
                        || (this.useHitRect
                                && Input.touchX(0) > (this.hitX
                                        * Globals.drawScaleX)
                                && Input.touchY(0) > (this.hitY
                                        * Globals.drawScaleY)
                                && Input.touchX(0) < ((this.hitX + this.hitW)
                                        * Globals.drawScaleX)
                                && Input.touchY(0) < ((this.hitY + this.hitH)
                                        * Globals.drawScaleY))
                        || (!this.useHitRect && this.clipsToFrame && this.touchX > this.offsetX
                                + (Globals.dragOffsetX / ((this.zoomX + 1f) * this.scaleX))
                                && this.touchX < -this.offsetX
                                        + (Globals.dragOffsetX / ((this.zoomX + 1f) * this.scaleX))
                                && this.touchY > this.offsetY
                                        + (Globals.dragOffsetY / (this.scaleY * (this.zoomY + 1f)))
                                && this.touchY < -this.offsetY
                                        + (Globals.dragOffsetY / (this.scaleY * (this.zoomY + 1f))))
                        || (!this.useHitRect && !this.clipsToFrame && this.touchX > this.originX
                                + (Globals.dragOffsetX / ((this.zoomX + 1f) * this.scaleX))
                                && this.touchX < -this.originX
                                        + (Globals.dragOffsetX / (this.scaleX * (this.zoomX + 1f)))
                                && this.touchY > this.originY
                                        + (Globals.dragOffsetY / (this.scaleY * (this.zoomY + 1f)))
                                && this.touchY < -this.originY
                                        + (Globals.dragOffsetY / (this.scaleY * (this.zoomY + 1f))))) {
                    this.pressed = true;
                    // Globals.pressTime holds the press time; a value of 0 means no tap or long press
                    // is pending.
                    Globals.pressTime = GameClock.elapsedMillis();
                    this.anchorX = (this.touchX);
                    this.anchorY = (this.touchY);
                    this.lastX = this.anchorX;
                    this.velX = 0;
                    this.lastY = this.anchorY;
                    this.velY = 0;
                }
            } else if (Input.touchDown(0) != 0) {
                if (this.pressed) {
                    touchPoint = Graphics.invTransform(new float[] {
                            Input.touchX(0), Input.touchY(0)
                    });
                    // The velocity is the per-tick change in the local touch, and the anchor
                    // follows the touch.
                    this.velX = (this.touchX - this.anchorX);
                    this.anchorX += this.velX;
                    this.velY = (this.touchY - this.anchorY);
                    this.anchorY += this.velY;
                    // A long press needs a hold time between longPressTime and longPressTime plus tapTime, and
                    // movement under touchSlop on both axes since the press. Clearing pressTime makes
                    // it fire only once.
                    if (Globals.longPressEnabled && Globals.pressTime != 0) {
                        if (GameClock
                                .elapsedMillis() - Globals.pressTime > Globals.longPressTime
                                && GameClock
                                        .elapsedMillis() - Globals.pressTime < Globals.longPressTime + Globals.tapTime) {
                            if (MathUtils.abs(this.lastY - this.anchorY) < Globals.touchSlop
                                    && MathUtils.abs(this.lastX - this.anchorX) < Globals.touchSlop) {
                                Globals.pressTime = 0;
                                return 2;
                            }
                        }
                    }
                }
            } else {
                // On release, a flick faster than 15 per tick is multiplied by flickScale, so 20
                // becomes 60. A tap needs a release within tapTime and movement under touchSlop.
                // pressTime is cleared in either case.
                if (this.pressed) {
                    if (MathUtils
                            .abs(this.velY) > 15) {
                        this.velY *= this.flickScale;
                    }
                    if (MathUtils
                            .abs(this.velX) > 15) {
                        this.velX *= this.flickScale;
                    }
                    this.pullX = 0;
                    this.pullY = 0;
                    this.snapStepX = 0;
                    this.snapStepY = 0;
                    if (Globals.pressTime != 0) {
                        if (GameClock
                                .elapsedMillis() - Globals.pressTime < Globals.tapTime) {
                            if (MathUtils.abs(this.lastY - this.anchorY) < Globals.touchSlop
                                    && MathUtils.abs(this.lastX - this.anchorX) < Globals.touchSlop) {
                                Globals.pressTime = 0;
                                return 1;
                            }
                        }
                        Globals.pressTime = 0;
                    }
                }
                // Coasting loses 20% per tick and stops below 0.5. A flick of 60 takes 22 ticks to
                // come to rest.
                this.pressed = false;
                this.velY *= this.dragDamping;
                this.velX *= this.dragDamping;
                if (this.velY > -0.5F && this.velY < 0.5F) {
                    this.velY = 0;
                }
                if (this.velX > -0.5F && this.velX < 0.5F) {
                    this.velX = 0;
                }
                // cellOffsetX is the offset within the current snap cell. Float % keeps the sign of
                // posX, so -30 % 200 is -30.
                if (stepsX > 0) {
                    if (clipWiderX) {
                        cellOffsetX = (posX % (width / stepsX));
                    } else {
                        cellOffsetX = (posX % (clipWidth / stepsX));
                    }
                }
                if (stepsY > 0) {
                    if (clipWiderY) {
                        cellOffsetY = (posY % (height / stepsY));
                    } else {
                        cellOffsetY = (posY % (clipHeight / stepsY));
                    }
                }
            }
            this.travelY += this.velY;
            this.travelX += this.velX;
            // With clipWiderX the limit is ±(clipWidth/2 - width/2): a clip of 300 and width of 200
            // give ±50. Without clipWiderX the limit is ±(width/2 - clipWidth/2). Each tick closes 90%
            // of any overshoot. For example, posX 60 against a limit of 50 gives a pull of -9.
            if (snapX) {
                if (clipWiderX) {
                    if (posX > (-originX + offsetX)) {
                        pullX = (-originX + offsetX - posX)
                                * 0.9F;
                        cellOffsetX = 0;
                    }
                    if (posX < (originX - offsetX)) {
                        pullX = (originX - offsetX - posX)
                                * 0.9F;
                        cellOffsetX = 0;
                    }
                }
                if (!clipWiderX) {
                    if (posX < (offsetX - originX)) {
                        pullX = (offsetX - originX - posX)
                                * 0.9F;
                        cellOffsetX = 0;
                    }
                    if (posX > (-offsetX + originX)) {
                        pullX = (-offsetX + originX - posX)
                                * 0.9F;
                        cellOffsetX = 0;
                    }
                }
                // The int cast drops pulls smaller than 1, so an overshoot of about 1.1 or less is
                // not corrected.
                this.travelX += (int) pullX;
            }
            if (snapY) {
                if (clipWiderY) {
                    if (posY > (-originY + offsetY)) {
                        pullY = (-originY + offsetY - posY)
                                * 0.9F;
                        cellOffsetY = 0;
                    }
                    if (posY < (originY - offsetY)) {
                        pullY = (originY - offsetY - posY)
                                * 0.9F;
                        cellOffsetY = 0;
                    }
                }
                if (!clipWiderY) {
                    if (posY < (offsetY - originY)) {
                        pullY = (offsetY - originY - posY)
                                * 0.9F;
                        cellOffsetY = 0;
                    }
                    if (posY > (-offsetY + originY)) {
                        pullY = (-offsetY + originY - posY)
                                * 0.9F;
                        cellOffsetY = 0;
                    }
                }
                this.travelY += (int) pullY;
            }
            // This eases toward the nearest cell edge. Under half a cell it moves back by 10% of
            // the offset; otherwise it moves forward by 10% of the remaining distance. With a
            // width of 200 and one step, an offset of 30 gives -3 and an offset of 150 gives +5.
            if (this.stepsX > 0 && this.cellOffsetX != 0) {
                if (this.clipWiderX) {
                    if (MathUtils
                            .abs(cellOffsetX) < MathUtils.abs(width / (stepsX * 2))) {
                        snapStepX = (-MathUtils
                                .abs(cellOffsetX) * 0.1F);
                        if (cellOffsetX < 0)
                            snapStepX = -snapStepX;
                    } else {
                        snapStepX = (width / stepsX - MathUtils
                                .abs(cellOffsetX)) * 0.1F;
                        if (cellOffsetX < 0)
                            snapStepX = -snapStepX;
                    }
                } else {
                    if (MathUtils
                            .abs(cellOffsetX) < MathUtils.abs(clipWidth / (stepsX * 2))) {
                        snapStepX = (-MathUtils
                                .abs(cellOffsetX) * 0.1F);
                        if (cellOffsetX < 0)
                            snapStepX = -snapStepX;
                    } else {
                        snapStepX = (clipWidth / stepsX - MathUtils
                                .abs(cellOffsetX)) * 0.1F;
                        if (cellOffsetX < 0)
                            snapStepX = -snapStepX;
                    }
                }
                this.travelX += snapStepX;
            }
            if (this.stepsY > 0 && this.cellOffsetY != 0) {
                if (this.clipWiderY) {
                    if (MathUtils
                            .abs(cellOffsetY) < MathUtils.abs(height / (stepsY * 2))) {
                        snapStepY = (-MathUtils
                                .abs(cellOffsetY) * 0.1F);
                        if (cellOffsetY < 0)
                            snapStepY = -snapStepY;
                    } else {
                        snapStepY = (height / stepsY - MathUtils
                                .abs(cellOffsetY)) * 0.1F;
                        if (cellOffsetY < 0)
                            snapStepY = -snapStepY;
                    }
                } else {
                    if (MathUtils.abs(
                            cellOffsetY) < MathUtils.abs(clipHeight / (stepsY * 2))) {
                        snapStepY = (-MathUtils
                                .abs(cellOffsetY) * 0.1F);
                        if (cellOffsetY < 0)
                            snapStepY = -snapStepY;
                    } else {
                        snapStepY = (clipHeight / stepsY - MathUtils
                                .abs(cellOffsetY)) * 0.1F;
                        if (cellOffsetY < 0)
                            snapStepY = -snapStepY;
                    }
                }
                this.travelY += snapStepY;
            }
            // posX is built from restX and posY from restY. An axis that is not movable stays at
            // its base value.
            if (this.movableX) {
                if (this.movableY) {
                    this.posX = this.restX + this.travelX;
                    this.posY = this.restY + this.travelY;
                } else {
                    this.posX = this.restX + this.travelX;
                    this.posY = this.restY;
                }
            } else {
                if (this.movableY) {
                    this.posX = this.restX;
                    this.posY = this.restY + this.travelY;
                } else {
                    this.posX = this.restX;
                    this.posY = this.restY;
                }
            }
            // Tap and long press have already returned above, so 4 means an ongoing drag on at
            // least one movable axis.
            if (this.pressed && (this.movableX || this.movableY)) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * Pops the matrix without restoring Globals.dragOffsetX and dragOffsetY; endTick does both.
     */
    public final int popTickMatrix() {
        Graphics.popMatrix();
        return 0;
    }

    /*
     * Starts an entrance tween (state 1) with the given mode, easing, step
     * count and delay; it also clears the hidden flag.
     */
    public final int startEntrance(int type, int easeIdx, float dist, int steps,
            float start, float end, int delay) {
        // Begins at step 1, so the first tick after the delay shows step 2. For every mode except
        // MODE_SCALE, the given start and end are replaced. The initial progress is seen only if
        // update runs before the next tick.
        startTime = GameClock.elapsedMillis();
        this.delay = delay;
        mode = type;
        distance = dist;
        progress = 0;
        hidden = false;
        animState = 1;
        curveIndex = easeIdx;
        stepIndex = 1;
        stepCount = steps;
        curveStart = start;
        curveEnd = end;
        if (type == MODE_FADE_IN) {
            curveStart = 0;
            curveEnd = 1;
            progress = 0;
        } else if (type == MODE_FADE_OUT) {
            curveStart = 1;
            curveEnd = -1;
            progress = 1;
        } else if (type == MODE_SLIDE_MINUS_X) {
            curveStart = 1;
            curveEnd = -1;
            progress = 3;
        } else if (type == MODE_SLIDE_PLUS_X) {
            curveStart = 1;
            curveEnd = -1;
            progress = 3;
        } else if (type == MODE_SLIDE_MINUS_Y) {
            curveStart = 1;
            curveEnd = -1;
            progress = 3;
        } else if (type == MODE_SLIDE_PLUS_Y) {
            curveStart = 1;
            curveEnd = -1;
            progress = 3;
        }
        return 0;
    }

    // Animation modes
    static final int MODE_SCALE = 1;
    static final int MODE_FADE_IN = 2;
    static final int MODE_FADE_OUT = 3;
    static final int MODE_SLIDE_MINUS_X = 4;
    static final int MODE_SLIDE_PLUS_X = 5;
    static final int MODE_SLIDE_MINUS_Y = 6;
    static final int MODE_SLIDE_PLUS_Y = 7;

    /*
     * Configures an exit tween (state 2) with mode-specific curve values.
     * The sprite is marked hidden when the tween ends.
     */
    public final int startExit(int type, int easeIdx, float dist,
            int steps, float start, float end, int delay) {
        // Unlike startEntrance, this begins at step 0 and leaves hidden unchanged. The slide
        // modes run from 0 to -1, and fades run from 1 to -1.
        startTime = GameClock.elapsedMillis();
        this.delay = delay;
        mode = type;
        distance = dist;
        progress = 0;
        animState = 2;
        curveIndex = easeIdx;
        stepIndex = 0;
        stepCount = steps;
        curveStart = start;
        curveEnd = end;
        if (type == MODE_FADE_IN) {
            curveStart = 0;
            curveEnd = 1;
            progress = 0;
        } else if (type == MODE_FADE_OUT) {
            curveStart = 1;
            curveEnd = -1;
            progress = 1;
        } else if (type == MODE_SLIDE_MINUS_X) {
            curveStart = 0;
            curveEnd = -1;
            progress = 0;
        } else if (type == MODE_SLIDE_PLUS_X) {
            curveStart = 0;
            curveEnd = -1;
            progress = 0;
        } else if (type == MODE_SLIDE_MINUS_Y) {
            curveStart = 0;
            curveEnd = -1;
            progress = 0;
        } else if (type == MODE_SLIDE_PLUS_Y) {
            curveStart = 0;
            curveEnd = -1;
            progress = 0;
        }
        return 0;
    }

    /*
     * Sets the zoom pulse amplitude in percent.
     */
    public final int setZoomPulse(float percent) {
        // A value of 0 stops the pulse in tick, but zoomX and zoomY keep their last values.
        zoomAmplitude = percent / 100f;
        zoomStep = zoomAmplitude / 30f;
        return 0;
    }

    /*
     * Sets a target position to animate towards.
     * Duration is specified in steps using the easing function; an easing
     * index outside 1..30 jumps to the target in one step.
     */
    public final int setTarget(int easeIdx, int targetX, int targetY, int steps) {
        // The delta is taken from the current position, so a later change to x or y shifts where
        // the eased path ends before the final snap. An invalid easing, or steps of 1 or less,
        // reaches the target on the next tick.
        moveActive = true;
        moveStep = 1;
        moveSteps = steps;
        moveEase = easeIdx;
        moveDx = targetX - x;
        moveDy = targetY - y;
        this.targetX = targetX;
        this.targetY = targetY;
        if (easeIdx < 1 || easeIdx > 30) {
            moveEase = 0;
            moveDx = 0;
            moveDy = 0;
            moveSteps = 1;
        }
        return 0;
    }

    /**
     * Pops the matrix pushed by beginTick and restores the globals that it replaced.
     */
    public final int endTick() {
        Graphics.popMatrix();
        Globals.dragOffsetX = savedDragOffsetX;
        Globals.dragOffsetY = savedDragOffsetY;
        return 0;
    }

    // Restores the global drawing state saved by update(), draws the debug
    // frame and clip again, resets color and alpha and pops the matrix.
    public final void endDraw() {
        // These are the values update saved. Restoring them first means the clip below is computed
        // in the parent's space and ignores zoom.
        Globals.drawOriginX = savedDrawOriginX;
        Globals.drawOriginY = savedDrawOriginY;
        Globals.drawScaleX = savedDrawScaleX;
        Globals.drawScaleY = savedDrawScaleY;
        if (this.clipsToFrame) {
            if (this.debugMode) {
                if (this.useHitRect) {
                    if (!this.hidden) {
                        Graphics.pushMatrix();
                        Graphics.setTransform(1, 0, 0, 1, 0, 0);
                        Graphics.setColor(255, 0, 255);
                        int x0 = (int) (this.hitX * Globals.drawScaleX);
                        int y0 = (int) (this.hitY * Globals.drawScaleY);
                        int wb = (int) (this.hitW * Globals.drawScaleX);
                        int hb = (int) (this.hitH * Globals.drawScaleY);
                        Graphics.drawLine(x0, y0, x0, y0 + hb);
                        Graphics.drawLine(x0, y0, x0 + wb, y0);
                        Graphics.drawLine(x0, y0 + hb, x0 + wb, y0 + hb);
                        Graphics.drawLine(x0 + wb, y0, x0 + wb, y0 + hb);
                        Graphics.popMatrix();
                    }
                } else if (!this.hidden) {
                    Graphics.pushMatrix();
                    Graphics.setTransform(1, 0, 0, 1, 0, 0);
                    Graphics.setColor(255, 0, 255);
                    int x0 = (int) (Globals.drawOriginX + (this.x * Globals.drawScaleX) + (this.offsetX * this.scaleX * Globals.drawScaleX));
                    int y0 = (int) (Globals.drawOriginY + (this.y * Globals.drawScaleY) + (this.offsetY * this.scaleY * Globals.drawScaleY));
                    int wb = (int) (this.width * this.scaleX * Globals.drawScaleX);
                    int hb = (int) (this.height * this.scaleY * Globals.drawScaleY);
                    Graphics.drawLine(x0, y0, x0, y0 + hb);
                    Graphics.drawLine(x0, y0, x0 + wb, y0);
                    Graphics.drawLine(x0, y0 + hb, x0 + wb, y0 + hb);
                    Graphics.drawLine(x0 + wb, y0, x0 + wb, y0 + hb);
                    Graphics.popMatrix();
                }
            }
            if (!this.hidden) {
                Graphics.setClip(
                        Globals.drawOriginX + (this.x * Globals.drawScaleX) + (this.offsetX * this.scaleX * Globals.drawScaleX),
                        Globals.drawOriginY + (this.y * Globals.drawScaleY) + (this.offsetY * this.scaleY * Globals.drawScaleY),
                        this.width * this.scaleX * Globals.drawScaleX,
                        this.height * this.scaleY * Globals.drawScaleY);
            }
        }
        if (!this.hidden) {
            Graphics.setColor(255, 255, 255);
            Graphics.setAlpha(1);
        }
        Graphics.popMatrix();
    }

    /**
     * Draws the debug outline, clips to the zoomed frame or to the hit rectangle, and pushes a
     * matrix that endDraw pops. It also saves Globals.drawOriginX, drawOriginY, drawScaleX and drawScaleY
     * and replaces them for the children. Always returns 1.
     */
    public int update() {
        if (this.clipsToFrame) {
            if (this.debugMode) {
                if (this.useHitRect) {
                    if (!this.hidden) {
                        Graphics.pushMatrix();
                        Graphics.setTransform(1, 0, 0, 1, 0, 0);
                        Graphics.setColor(255, 0, 255);
                        int x0 = (int) (this.hitX * Globals.drawScaleX);
                        int y0 = (int) (this.hitY * Globals.drawScaleY);
                        int wb = (int) (this.hitW * Globals.drawScaleX);
                        int hb = (int) (this.hitH * Globals.drawScaleY);
                        Graphics.drawLine(x0, y0, x0, y0 + hb);
                        Graphics.drawLine(x0, y0, x0 + wb, y0);
                        Graphics.drawLine(x0, y0 + hb, x0 + wb, y0 + hb);
                        Graphics.drawLine(x0 + wb, y0, x0 + wb, y0 + hb);
                        Graphics.popMatrix();
                    }
                } else if (!this.hidden) {
                    Graphics.pushMatrix();
                    Graphics.setTransform(1, 0, 0, 1, 0, 0);
                    Graphics.setColor(255, 0, 255);
                    int x0 = (int) (Globals.drawOriginX + (this.x * Globals.drawScaleX) + (this.offsetX * this.scaleX * (this.zoomX + 1) * Globals.drawScaleX));
                    int y0 = (int) (Globals.drawOriginY + (this.y * Globals.drawScaleY) + (this.offsetY * this.scaleY * (this.zoomY + 1) * Globals.drawScaleY));
                    int wb = (int) (this.width * this.scaleX * (this.zoomX + 1) * Globals.drawScaleX);
                    int hb = (int) (this.height * this.scaleY * (this.zoomY + 1) * Globals.drawScaleY);
                    Graphics.drawLine(x0, y0, x0, y0 + hb);
                    Graphics.drawLine(x0, y0, x0 + wb, y0);
                    Graphics.drawLine(x0, y0 + hb, x0 + wb, y0 + hb);
                    Graphics.drawLine(x0 + wb, y0, x0 + wb, y0 + hb);
                    Graphics.popMatrix();
                }
            }
            if (!this.hidden) {
                if (this.useHitRect) {
                    Graphics.setClip(this.hitX * Globals.drawScaleX,
                            this.hitY * Globals.drawScaleY, this.hitW * Globals.drawScaleX,
                            this.hitH * Globals.drawScaleY);
                } else {
                    Graphics.setClip(
                            Globals.drawOriginX + (this.x * Globals.drawScaleX) + (this.offsetX * this.scaleX * (this.zoomX + 1) * Globals.drawScaleX),
                            Globals.drawOriginY + (this.y * Globals.drawScaleY) + (this.offsetY * this.scaleY * (this.zoomY + 1) * Globals.drawScaleY),
                            this.width * this.scaleX * (this.zoomX + 1) * Globals.drawScaleX,
                            this.height * this.scaleY * (this.zoomY + 1) * Globals.drawScaleY);
                }
            }
        }
        savedDrawOriginX = Globals.drawOriginX;
        savedDrawOriginY = Globals.drawOriginY;
        savedDrawScaleX = Globals.drawScaleX;
        savedDrawScaleY = Globals.drawScaleY;
        // Example: offset 0, x 100, posX 10 and drawScaleX 2 give a drawOriginX of 220. drawScaleX then
        // becomes scaleX × (1 + zoomX) × 2.
        Globals.drawOriginX = savedDrawOriginX + ((this.x + this.posX) * Globals.drawScaleX);
        Globals.drawOriginY = savedDrawOriginY + ((this.y + this.posY) * Globals.drawScaleY);
        Globals.drawScaleX = this.scaleX * (this.zoomX + 1) * Globals.drawScaleX;
        Globals.drawScaleY = this.scaleY * (this.zoomY + 1) * Globals.drawScaleY;
        Graphics.pushMatrix();
        Graphics.translate(this.x, this.y);
        Graphics.scale(this.scaleX * (this.zoomX + 1),
                this.scaleY * (this.zoomY + 1));
        Graphics.rotate(this.rotation + this.swingAngle);
        Graphics.translate(this.posX, this.posY);
        if (!this.hidden) {
            float preAlpha = Graphics.getAlpha();
            float[] preColor = Graphics.getColor();
            // The mode transform applies only while a tween is running; a finished entrance is
            // drawn untransformed.
            if (this.animState != 0) {
                if (this.mode == MODE_SCALE) {
                    Graphics.scale(this.progress, this.progress);
                } else if (this.mode == MODE_FADE_IN) {
                    Graphics.setAlpha(this.progress);
                } else if (this.mode == MODE_FADE_OUT) {
                    Graphics.setAlpha(this.progress);
                } else if (this.mode == MODE_SLIDE_MINUS_X) {
                    Graphics.translate(-(this.distance * this.progress), 0);
                } else if (this.mode == MODE_SLIDE_PLUS_X) {
                    Graphics.translate(this.distance * this.progress, 0);
                } else if (this.mode == MODE_SLIDE_MINUS_Y) {
                    Graphics.translate(0, -(this.distance * this.progress));
                } else if (this.mode == MODE_SLIDE_PLUS_Y) {
                    Graphics.translate(0, this.distance * this.progress);
                }
            }
            // With the defaults from init, the shadow is a black, clip-sized rectangle at half
            // alpha, offset by 8 and 12. The saved alpha is restored afterwards, so it does not
            // affect later drawing.
            if (this.showShadow) {
                Graphics.setColor(this.shadowR, this.shadowG,
                        this.shadowB);
                Graphics.setAlpha(this.shadowAlpha);
                Graphics.drawRect(
                        (this.originX + this.shadowOffsetX),
                        (this.originY + this.shadowOffsetY),
                        this.clipWidth, this.clipHeight);
                Graphics.setAlpha(preAlpha);
                Graphics.setColor(preColor[2],
                        preColor[1],
                        preColor[0]);
            }
        }
        return 1;
    }

    public final ReelSprite self() {
        return this;
    }
}
