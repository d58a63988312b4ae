package com.ixdero.slotsaga;

class AnimationParams
{
    int kind;
    float progress;
    float startX;
    float startY;
    int duration;
    float speed;

    AnimationParams()
    {
        kind = 0;
        progress = 0.0F;
        startX = 0.0F;
        startY = 0.0F;
        duration = 0;
        speed = 0.0F;
    }

    /**
     * Every call resets progress to 0, duration to 100 and speed to 1, whatever they were before.
     * Returns this.
     */
    public final AnimationParams configure(float startX, float startY, int kind)
    {
        this.kind = kind;
        progress = 0.0F;
        this.startX = startX;
        this.startY = startY;
        duration = 100;
        speed = 1.0F;
        return this;
    }
}
