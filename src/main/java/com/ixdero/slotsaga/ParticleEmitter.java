/*
 * Runs a fixed pool of SpriteTween particles that share one loaded texture, each with its own
 * randomly offset start, control and end point. setup() builds the pool with every particle idle.
 * reset(), resetWithFrom() or resetWithFromAndTo() then restarts the clock, caps how many
 * particles run and clears each particle's flags. Each frame, advance() updates and drawAll()
 * draws only the first activeCount particles, and both do nothing until warmup has passed since
 * startTime. Once lifetime has passed, advance() flags every running particle for its last pass.
 */
package com.ixdero.slotsaga;

class ParticleEmitter {
    /**
     * Pool size. setup() passes it to Util.resizeArray as the length of the particles array.
     */
    int particleCount = 0;
    SpriteTween[] particles = new SpriteTween[0];
    ImageSprite texture = null;
    int startTime = 0;
    int spread = 0;
    /**
     * Number of particles, counted from index 0, that advance() and drawAll() touch. Each reset
     * caps it at particleCount so those loops stay inside the array.
     */
    int activeCount = 0;
    int lifetime = 1000;
    /**
     * Milliseconds after startTime during which drawAll() and advance() return at once. This class
     * keeps it at 0.
     */
    int warmup = 0;
    /**
     * loopState and phase both start at -1. advance() changes either one only when it is 0, and
     * then sets it to 1.
     */
    int loopState = -1;
    int phase = -1;

    /**
     * Fills the pool with count particles, each with its own random offsets from the given start,
     * end and control points, and returns this for chaining.
     */
    public final ParticleEmitter setup(String texturePath, int fromX, int fromY, int toX, int toY, int controlX, int controlY, int elapsedJitter, int count, int spread, float scale, boolean useFade) {
        this.particleCount = count;
        this.particles = (SpriteTween[]) Util.resizeArray(this.particles, count, SpriteTween.class);
        this.texture = new ImageSprite().load(texturePath, 0.5f, 0.5f);
        // startTime comes from GameClock.elapsedMillis(). All ages are differences from it.
        this.startTime = GameClock.elapsedMillis();
        this.spread = spread;
        this.activeCount = this.particleCount;
        int j = 0;
        while (true) {
            if (j < this.particleCount) {
                // Each jitter is a draw over spread minus half the spread, which centres it on
                // zero. With spread 40, a draw of 25 gives +5 and a draw of 3 gives -17.
                int fromJitterX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                int fromJitterY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                int toJitterX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                int toJitterY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                int controlJitterX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                int controlJitterY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
                this.particles[j] = new SpriteTween().configure(this.texture, fromX + fromJitterX, fromY + fromJitterY, toX + toJitterX, toY + toJitterY, controlX + controlJitterX, controlY + controlJitterY, 30);
                // elapsedJitter only seeds the starting elapsed here. The reset methods reseed
                // elapsed from spread instead.
                this.particles[j].elapsed = (int) LcgRandom.nextFloatScaled(elapsedJitter);
                SpriteTween particle = this.particles[j];
                // New particles start finished, on their last pass and inactive, so nothing
                // animates until a reset clears these flags.
                particle.finished = true;
                particle.lastPass = true;
                particle.active = false;
                particle.scale = scale;
                particle.useFade = useFade;
                j++;
            } else {
                return this;
            }
        }
    }

    /**
     * Restarts the effect on the existing paths. It resets the clock, caps the running count and
     * gives each particle a fresh elapsed drawn from spread, so the particles are staggered rather
     * than in step.
     */
    public final void reset(int lifetime, int maxActive) {
        this.lifetime = lifetime;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        // With 20 particles and maxActive 50, activeCount becomes 20. A maxActive of 0 or less
        // leaves advance() and drawAll() with nothing to do.
        if (this.activeCount > this.particleCount) {
            this.activeCount = this.particleCount;
        }
        for (int i = 0; i < this.particleCount; i++) {
            this.particles[i].elapsed = (int) LcgRandom.nextFloatScaled(this.spread);
            SpriteTween spriteTween = this.particles[i];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
        }
    }

    /**
     * Same as reset(), but it also moves every particle's start point around fromX and fromY. End
     * and control points are left unchanged.
     */
    public final void resetWithFrom(int lifetime, int maxActive, int fromX, int fromY) {
        this.lifetime = lifetime;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        if (this.activeCount > this.particleCount) {
            this.activeCount = this.particleCount;
        }
        for (int i = 0; i < this.particleCount; i++) {
            this.particles[i].elapsed = (int) LcgRandom.nextFloatScaled(this.spread);
            SpriteTween spriteTween = this.particles[i];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
            // Start points are re-scattered around the given one with the same centred jitter as
            // setup().
            this.particles[i].fromX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2) + fromX;
            this.particles[i].fromY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2) + fromY;
        }
    }

    /**
     * Same as resetWithFrom(), and it also re-scatters each end point, so only the control points
     * keep their earlier values.
     */
    public final void resetWithFromAndTo(int lifetime, int maxActive, int fromX, int fromY, int toX, int toY) {
        this.lifetime = lifetime;
        this.startTime = GameClock.elapsedMillis();
        this.activeCount = maxActive;
        if (this.activeCount > this.particleCount) {
            this.activeCount = this.particleCount;
        }
        for (int i = 0; i < this.particleCount; i++) {
            this.particles[i].elapsed = (int) LcgRandom.nextFloatScaled(this.spread);
            SpriteTween spriteTween = this.particles[i];
            spriteTween.finished = false;
            spriteTween.lastPass = false;
            spriteTween.active = false;
            spriteTween.drawX = 0;
            spriteTween.drawY = 0;
            int fromJitterX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
            int fromJitterY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
            this.particles[i].fromX = fromJitterX + fromX;
            this.particles[i].fromY = fromJitterY + fromY;
            int toJitterX = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
            int toJitterY = ((int) LcgRandom.nextFloatScaled(this.spread)) - (this.spread / 2);
            // End points are scattered around toX and toY as well, so both ends of each
            // path vary per reset.
            this.particles[i].toX = toJitterX + toX;
            this.particles[i].toY = toJitterY + toY;
        }
    }

    public final int drawAll() {
        // Age counts from the last setup() or reset. With warmup at 0, this early return never
        // fires while the clock moves forward.
        if (GameClock.elapsedMillis() - this.startTime < this.warmup) {
            return 0;
        }
        // Only indices below activeCount are drawn, so particles beyond a lower maxActive stay
        // hidden. The return value is always 0.
        for (int i = 0; i < this.activeCount; i++) {
            this.particles[i].draw();
        }
        return 0;
    }

    /**
     * Updates the first activeCount particles once per call and always returns 0. The lifetime
     * check is repeated for each particle inside the loop, so it can start flagging particles
     * partway through if lifetime runs out during the loop.
     */
    public final int advance() {
        if (GameClock.elapsedMillis() - this.startTime < this.warmup) {
            return 0;
        }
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
