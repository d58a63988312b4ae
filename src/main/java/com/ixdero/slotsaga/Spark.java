/*
 * Describes one spark particle with its position, scale, rotation, velocity and lifetime. init
 * overwrites every field and returns the same object, so one instance can be reused.
 */
package com.ixdero.slotsaga;

class Spark
{
    float rotation;
    float scale;
    float x;
    float y;
    float velocityX;
    float velocityY;
    /**
     * Only init assigns it in this class, and always to 1.
     */
    float lifetime;

    Spark()
    {
        rotation = 0.0F;
        scale = 0.0F;
        x = 0.0F;
        y = 0.0F;
        velocityX = 0.0F;
        velocityY = 0.0F;
        lifetime = 0.0F;
    }

    /**
     * Picks a random direction and a speed of 3 to 4 for the particle. Lifetime starts at 1.
     */
    public final Spark init(float x, float y, float scale, float rotation)
    {
        this.rotation = rotation;
        this.scale = scale;
        this.x = x;
        this.y = y;

        // Random direction in degrees and random speed
        float angle = LcgRandom.nextFloatScaled(360.0F);
        float speed = LcgRandom.nextFloatInRange(3.0F, 4.0F);
        // The speed is the velocity's length. For example, angle 90 and speed 3.5 give roughly (0,
        // 3.5).
        velocityX = ((float)Math.cos(Util.degToRad * angle)) * speed;
        velocityY = ((float)Math.sin(angle * Util.degToRad)) * speed;
        lifetime = 1.0F;
        return this;
    }
}
