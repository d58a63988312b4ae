/*
 * Holds one set of drawing state: fonts, a 2D affine transform, colour, alpha, blend mode, clip
 * rectangle and saved-matrix storage. flush is its only behaviour. It sends the transform of the
 * shared Graphics.context to Graphics.renderDevice, so calling it on any other instance sends the
 * shared values rather than that instance's own.
 */
package com.ixdero.slotsaga;

/**
 * The drawing context: default and current font, the matrix ix, iy, jx, jy, tx, ty, colour, alpha,
 * blend and clip values, plus a 192-float matrix stack with its pointer matrixSp.
 */
class GraphicsContext
{
    BitmapFont defaultFont;
    BitmapFont font;
    int matrixSp;
    float ix;
    float iy;
    float jx;
    float jy;
    float tx;
    float ty;
    int flags;
    int matrixDirty;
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

    GraphicsContext()
    {
        defaultFont = null;
        font = null;
        matrixSp = 0;
        // The transform starts as the identity: i = (1, 0), j = (0, 1) and translation (0, 0).
        ix = 1.0F;
        iy = 0.0F;
        jx = 0.0F;
        jy = 1.0F;
        tx = 0.0F;
        ty = 0.0F;
        flags = 0;
        matrixDirty = 0;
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

    public final GraphicsContext self()
    {
        return this;
    }

    /**
     * Does nothing unless matrixDirty is set. The values sent come from Graphics.context, and only
     * this object's matrixDirty flag is cleared. Always returns 0.
     */
    public final int flush()
    {
        if (matrixDirty != 0)
        {
            GraphicsContext current = Graphics.context;
            Graphics.renderDevice.setTransform(current.ix, current.iy, current.jx, current.jy, current.tx, current.ty);
            matrixDirty = 0;
        }
        return 0;
    }
}
