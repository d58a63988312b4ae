package com.ixdero.slotsaga;

/**
 * Per-layer transform, color, blend and clip values, plus a 192-float matrix buffer.
 */
class TransformState
{
    BitmapFont owner;
    BitmapFont target;
    int layer;
    float scaleX;
    float translateX;
    float translateY;
    float scaleY;
    float rotation;
    float skew;
    int flags;
    int dirty;
    float red;
    float green;
    float blue;
    float alpha;
    int blendMode;
    float clipX;
    float clipY;
    float clipWidth;
    float clipHeight;
    float[] matrix;

    TransformState()
    {
        owner = null;
        target = null;
        layer = 0;
        scaleX = 1.0F;
        translateX = 0.0F;
        translateY = 0.0F;
        scaleY = 1.0F;
        rotation = 0.0F;
        skew = 0.0F;
        flags = 0;
        dirty = 0;
        red = 0.0F;
        green = 0.0F;
        blue = 0.0F;
        alpha = 0.0F;
        blendMode = 0;
        clipX = 0.0F;
        clipY = 0.0F;
        clipWidth = 0.0F;
        clipHeight = 0.0F;
        matrix = new float[192];
    }

    public final TransformState self()
    {
        return this;
    }

    /**
     * Does nothing unless dirty is set. The values sent come from Graphics.transform, and only
     * this object's dirty flag is cleared. Always returns 0.
     */
    public final int flush()
    {
        if (dirty != 0)
        {
            GraphicsDevice controller = Graphics.controller;
            TransformState current = Graphics.transform;
            float scaleX = current.scaleX;
            float translateX = current.translateX;
            float translateY = current.translateY;
            float scaleY = current.scaleY;
            float rotation = current.rotation;
            float skew = current.skew;
            controller.setTransform(scaleX, translateX, translateY, scaleY, rotation, skew);
            dirty = 0;
        }
        return 0;
    }
}
