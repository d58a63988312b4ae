package com.ixdero.slotsaga;

class AnimationParams
{
    int kind;
    float rotation;
    float startX;
    float startY;
    int duration;
    float alpha;

    AnimationParams()
    {
        kind = 0;
        rotation = 0.0F;
        startX = 0.0F;
        startY = 0.0F;
        duration = 0;
        alpha = 0.0F;
    }

    /**
     * Every call resets rotation to 0, duration to 100 and alpha to 1, whatever they were before.
     * Returns this.
     */
    public final AnimationParams configure(float startX, float startY, int kind)
    {
        this.kind = kind;
        rotation = 0.0F;
        this.startX = startX;
        this.startY = startY;
        duration = 100;
        alpha = 1.0F;
        return this;
    }
}
