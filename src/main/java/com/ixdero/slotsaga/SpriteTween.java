package com.ixdero.slotsaga;

/**
 * Moves and fades one sprite each frame, from (fromX, fromY) to (toX, toY) on a path bent toward
 * (controlX, controlY). progress falls from 1 to 0 on every pass, and duration must be nonzero.
 */
class SpriteTween {

    ImageSprite sprite = null;
    int fromX = 0;
    int fromY = 0;
    int toX = 0;
    int toY = 0;
    int controlX = 0;
    int controlY = 0;
    float duration = 30.0f;
    float amplitude = 0.0f;
    boolean finished = false;
    boolean lastPass = false;
    boolean active = false;
    float elapsed = 0.0f;
    float scale = 1.0f;
    boolean useFade = true;

    int drawX = 0;
    int drawY = 0;
    float sizeFactor = 1.0f;
    float progress = 0.0f;
    float currentX = 0.0f;
    float currentY = 0.0f;

    public final SpriteTween configure(ImageSprite pSprite, int pFromX, int pFromY, int pToX, int pToY, int pControlX, int pControlY, int pDuration) {
        this.sprite = pSprite;
        this.fromX = pFromX;
        this.fromY = pFromY;
        this.toX = pToX;
        this.toY = pToY;
        this.controlX = pControlX;
        this.controlY = pControlY;
        this.duration = pDuration;
        this.amplitude = 0.3f;
        this.finished = false;
        this.lastPass = false;
        this.active = false;
        return this;
    }

    public final int draw() {
        if (!this.finished && this.active) {
            if (this.useFade) {
                // Opacity follows progress + 0.2.
                Graphics.setAlpha(this.progress + 0.2f);
            } else {
                Graphics.setAlpha(1.0f);
            }
            this.sprite.drawTransformed(this.drawX, this.drawY, 0.0f, this.sizeFactor * this.scale, this.sizeFactor * this.scale);
            Graphics.setAlpha(1.0f);
        }
        return 0;
    }

    public final int update() {
        if (!this.finished) {
            // Nothing is drawn on the first pass, because active becomes true only once elapsed
            // exceeds duration. When lastPass is set, the tween finishes at that point instead.
            this.elapsed += 1.0f;
            if (this.elapsed > this.duration) {
                if (this.lastPass) {
                    this.finished = true;
                } else {
                    this.elapsed = 0.0f;
                    this.sizeFactor = 1.0f;
                    this.active = true;
                }
            }
            this.progress = (this.duration - this.elapsed) / this.duration;
            // With amplitude 0.3, the size factor is 0.7 at progress 1, 0.55 at 0.5 and 0.4 at 0.
            this.sizeFactor = 1.0f - MathUtils.abs((this.progress * this.amplitude) - 0.6f);
            this.currentX = this.toX - (this.toX - this.controlX) * this.progress;
            this.currentY = this.toY - (this.toY - this.controlY) * this.progress;
            // For example, to 100, control 0, from 20 and progress 0.5 give currentX = 50 and
            // drawX = 35.
            this.drawX = (int) (this.currentX - (this.currentX - this.fromX) * this.progress);
            this.drawY = (int) (this.currentY - (this.currentY - this.fromY) * this.progress);
        }
        return 0;
    }
}
