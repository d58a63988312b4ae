package com.ixdero.slotsaga;

/**
 * Pool of SpriteTween particles that share one texture. setup() builds the pool once. The reset
 * methods restart it without reallocating, and activeCount caps how many particles are updated and
 * drawn.
 */
class ParticleEmitter {
    int particleCount = 0;
    SpriteTween[] particles = new SpriteTween[0];
    TextSprite texture = null;
    int startTime = 0;
    int particleSize = 0;
    int activeCount = 0;
    int lifetime = 1000;
    int warmup = 0;
    int loopState = -1;
    int phase = -1;

    public final ParticleEmitter setup(String texturePath, int spawnOffsetX, int spawnOffsetY, int velocityJitterX, int velocityJitterY, int positionJitterX, int positionJitterY, int durationJitter, int count, int spreadSize, float scale, boolean alignToVelocity) {
        this.particleCount = count;
        // The pool is sized to count, and the loop below fills every slot with a new SpriteTween.
        this.particles = (SpriteTween[]) Util.resizeArray(this.particles, count, SpriteTween.class);
        this.texture = new TextSprite().setTextAt(texturePath, 0.5f, 0.5f);
        // startTime comes from GameClock.elapsedMillis(). All ages are differences from it.
        this.startTime = GameClock.elapsedMillis();
        this.particleSize = spreadSize;
        this.activeCount = this.particleCount;
        int j = 0;
        while (true) {
            int j2 = this.particleCount;
            if (j < j2) {
                // Each jitter is a draw over particleSize minus half the size, which centres it on
                // zero. With spreadSize 40, a draw of 25 gives +5 and a draw of 3 gives -17.
                int time = (int) LcgRandom.nextFloatScaled(this.particleSize);
                int i = this.particleSize;
                int px1 = time - (i / 2);
                int px2 = ((int) LcgRandom.nextFloatScaled(i)) - (this.particleSize / 2);
                int py1 = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
                int py2 = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
                int adx = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
                int ady = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
                int i2 = j;
                this.particles[i2] = new SpriteTween().configure(this.texture, spawnOffsetX + px1, spawnOffsetY + px2, velocityJitterX + py1, velocityJitterY + py2, positionJitterX + adx, positionJitterY + ady, 30);
                // durationJitter only seeds the starting elapsed here. The reset methods reseed
                // elapsed from particleSize instead.
                this.particles[i2].elapsed = (int) LcgRandom.nextFloatScaled(durationJitter);
                SpriteTween particles2 = this.particles[i2];
                // New particles start finished, on their last pass and inactive, so nothing
                // animates until a reset clears these flags.
                particles2.finished = true;
                particles2.lastPass = true;
                particles2.active = false;
                particles2.scale = scale;
                particles2.useFade = alignToVelocity;
                j = i2 + 1;
            } else {
                return this;
            }
        }
    }

    public final void reset(int lifetimeArg, int maxActive) {
        this.lifetime = lifetimeArg;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        int i = this.activeCount;
        int i2 = this.particleCount;
        // Clamped to particleCount so the update and draw loops never index past the pool. A
        // maxActive of 0 or less leaves them doing nothing.
        if (i > i2) {
            this.activeCount = i2;
        }
        for (int i3 = 0; i3 < this.particleCount; i3++) {
            this.particles[i3].elapsed = (int) LcgRandom.nextFloatScaled(this.particleSize);
            SpriteTween spriteTween = this.particles[i3];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
        }
    }

    public final void resetWithOffset(int lifetimeArg, int maxActive, int offsetX, int offsetY) {
        this.lifetime = lifetimeArg;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        int i = this.activeCount;
        int i2 = this.particleCount;
        if (i > i2) {
            this.activeCount = i2;
        }
        for (int i3 = 0; i3 < this.particleCount; i3++) {
            this.particles[i3].elapsed = (int) LcgRandom.nextFloatScaled(this.particleSize);
            SpriteTween spriteTween = this.particles[i3];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
            // Targets are re-scattered around the given offset with the same centred jitter as
            // setup().
            this.particles[i3].targetX = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2) + offsetX;
            this.particles[i3].targetY = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2) + offsetY;
        }
    }

    public final void resetWithVelocity(int lifetimeArg, int maxActive, int offsetX, int offsetY, int velocityX, int velocityY) {
        this.lifetime = lifetimeArg;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        int i = this.activeCount;
        int i2 = this.particleCount;
        if (i > i2) {
            this.activeCount = i2;
        }
        for (int i3 = 0; i3 < this.particleCount; i3++) {
            this.particles[i3].elapsed = (int) LcgRandom.nextFloatScaled(this.particleSize);
            SpriteTween spriteTween = this.particles[i3];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
            int homeX = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
            int homeY = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
            this.particles[i3].targetX = homeX + offsetX;
            this.particles[i3].targetY = homeY + offsetY;
            int radius1 = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
            int radius2 = ((int) LcgRandom.nextFloatScaled(this.particleSize)) - (this.particleSize / 2);
            // Starts are scattered around velocityX and velocityY as well, so both ends of each
            // path vary per reset.
            this.particles[i3].startX = radius1 + velocityX;
            this.particles[i3].startY = radius2 + velocityY;
        }
    }

    public final int updateAll() {
        // Nothing is drawn until warmup has passed since startTime.
        if (GameClock.elapsedMillis() - this.startTime < this.warmup) {
            return 0;
        }
        for (int i = 0; i < this.activeCount; i++) {
            this.particles[i].draw();
        }
        return 0;
    }

    public final int advance() {
        if (GameClock.elapsedMillis() - this.startTime < this.warmup) {
            return 0;
        }
        // loopState and phase start at -1 and only step from 0 to 1 here, so they change only once
        // something sets them to 0.
        if (this.loopState == 0) {
            this.loopState = 1;
        }
        for (int i = 0; i < this.activeCount; i++) {
            // Once lifetime has passed since the last reset, each active particle is set to finish
            // at the end of its current pass.
            if (GameClock.elapsedMillis() - this.startTime > this.lifetime) {
                this.particles[i].lastPass = true;
                if (this.phase == 0) {
                    this.phase = 1;
                }
            }
            this.particles[i].update();
        }
        return 0;
    }
}
