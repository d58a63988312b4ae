package com.ixdero.slotsaga;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's graphics device (its OpenGL renderer, which does not run under
 * Robolectric): draws with android.graphics.Canvas into a Bitmap that the game view shows
 * (getBitmap). Its size is the runtime's screen size, or 480x800 without a runtime.
 */
class GraphicsDevice {
    Bitmap bitmap;
    Canvas canvas;
    final Matrix matrix = new Matrix();
    final Paint paint = new Paint();
    final Rect scissor = new Rect();
    int red = 255;
    int green = 255;
    int blue = 255;
    int alpha = 255;

    GraphicsDevice() {
        resize();
    }

    // Follows the runtime's screen size.
    private void resize() {
        AbstractRuntime runtime = AbstractRuntime.current;
        int w = runtime != null && runtime.screenWidth() > 0 ? runtime.screenWidth() : 480;
        int h = runtime != null && runtime.screenHeight() > 0 ? runtime.screenHeight() : 800;
        if (bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return;
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        scissor.set(0, 0, w, h);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    int width() {
        return bitmap.getWidth();
    }

    int height() {
        return bitmap.getHeight();
    }

    /** 1: render a frame. */
    int beginRender() {
        resize();
        return 1;
    }

    void endRender() {
    }

    /** Graphics are discarded: images keep their own bitmaps, so nothing is held here. */
    void reset() {
    }

    void setTransform(float ix, float iy, float jx, float jy, float tx, float ty) {
        matrix.setValues(new float[] {ix, jx, tx, iy, jy, ty, 0, 0, 1});
    }

    void setColor(float r, float g, float b) {
        red = clamp(r);
        green = clamp(g);
        blue = clamp(b);
    }

    void setAlpha(float a) {
        alpha = clamp(a * 255);
    }

    void setScissor(int x, int y, int w, int h) {
        scissor.set(x, y, x + w, y + h);
    }

    void cls(float r, float g, float b) {
        canvas.save();
        canvas.clipRect(scissor);
        canvas.drawColor(Color.rgb(clamp(r), clamp(g), clamp(b)));
        canvas.restore();
    }

    void drawRect(float x, float y, float w, float h) {
        canvas.drawRect(x, y, x + w, y + h, begin(false));
        canvas.restore();
    }

    void drawLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, begin(false));
        canvas.restore();
    }

    void drawOval(float x, float y, float w, float h) {
        canvas.drawOval(new RectF(x, y, x + w, y + h), begin(false));
        canvas.restore();
    }

    /** Draws the part (sx, sy, sw, sh) of a surface at x, y. */
    void drawSurface(Bitmap surface, float x, float y, int sx, int sy, int sw, int sh) {
        canvas.drawBitmap(surface, new Rect(sx, sy, sx + sw, sy + sh), new RectF(x, y, x + sw, y + sh), begin(true));
        canvas.restore();
    }

    /** Reads an image file through the runtime; null when it cannot be read. */
    Bitmap loadSurface(String path) {
        AbstractRuntime runtime = AbstractRuntime.current;
        InputStream in = runtime != null ? runtime.openStream(path) : null;
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    // Saves the canvas, clips and transforms it, and sets up the paint: shapes take the colour,
    // images are tinted (multiplied) by it.
    private Paint begin(boolean image) {
        canvas.save();
        canvas.clipRect(scissor);
        canvas.concat(matrix);
        paint.reset();
        paint.setAntiAlias(false);
        if (image) {
            paint.setFilterBitmap(true);
            paint.setColorFilter(red == 255 && green == 255 && blue == 255 ? null
                    : new LightingColorFilter(Color.rgb(red, green, blue), 0));
            paint.setAlpha(alpha);
        } else {
            paint.setColor(Color.argb(alpha, red, green, blue));
        }
        return paint;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, (int) v));
    }
}
