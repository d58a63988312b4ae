package com.ixdero.slotsaga;

/** Small particle with a random colour, size and velocity. */
class Particle {

    float life = 0f, velocityX = 0f, velocityY = 0f, x = 0f, y = 0f;
    int red = 0, green = 0, blue = 0, radius = 0, colorKind = 0;

    /**
     * Reset this particle at the given position with a random
     * colour, size, and velocity vector.
     */
    public final Particle spawn(float px, float py) {
        red = (int) LcgRandom.nextFloatScaled(255f);
        green = (int) LcgRandom.nextFloatScaled(255f);
        blue = (int) LcgRandom.nextFloatScaled(255f);
        // The random part is truncated and then 1 is added, so radius and colorKind each run from
        // 1 to 4.
        radius = (int) LcgRandom.nextFloatScaled(4f) + 1;
        colorKind = (int) LcgRandom.nextFloatScaled(4f) + 1;
        x = px;
        y = py;
        float angle = LcgRandom.nextFloatScaled(360f);
        float speed = LcgRandom.nextFloatInRange(3f, 4f);
        // Cosine goes to Y and sine to X, so angle 0 points along +Y. The vector's length equals
        // speed: angle 90, speed 3 gives velocityX 3, velocityY about 0.
        velocityY = (float) Math.cos(Util.degToRad * angle) * speed;
        velocityX = (float) Math.sin(angle * Util.degToRad) * speed;
        life = 1f;
        return this;
    }
}
