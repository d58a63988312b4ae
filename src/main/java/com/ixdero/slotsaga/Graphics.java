/*
 * All drawing goes through static calls that share one GraphicsContext. beginRender copies the
 * device into renderDevice for one frame and resets the matrix stack, matrix, colour, alpha and
 * clip; endRender clears renderDevice again, so colour, alpha, clip, cls and draw calls belong
 * between the two. Transform calls compose onto the current matrix, and pushMatrix and popMatrix
 * save and restore it. Every draw call flushes the context before it reaches the device.
 */
package com.ixdero.slotsaga;

/**
 * The drawing module over the graphics device. GraphicsContext is its one context: its fields
 * ix, iy, jx, jy, tx, ty hold the matrix, and matrix[] is the push/pop stack. Colours are 0-255,
 * alpha 0-1, angles in degrees.
 */
abstract class Graphics {
    static GraphicsDevice device;
    static GraphicsDevice renderDevice;
    static GraphicsContext context = new GraphicsContext();

    public static void setDevice(GraphicsDevice dev) {
        device = dev;
    }

    /**
     * Sets the font; a null font falls back to the default grid font, loaded once.
     */
    public static void setFontOrDefault(BitmapFont font) {
        if (font == null) {
            if (context.defaultFont == null) {
                // Loaded only on the first null request and cached in context.defaultFont, so
                // later null requests reuse it.
                context.defaultFont = BitmapFont.loadGrid("mojo_font.png", 32, 96, true);
            }
            font = context.defaultFont;
        }
        context.font = font;
    }

    /**
     * Unlike setFontOrDefault, this stores null as given, and drawText then draws nothing.
     */
    public static void setFont(BitmapFont font) {
        context.font = font;
    }

    /**
     * Starts a frame: identity matrix, white, opaque, no clip. The font is kept.
     */
    public static void beginRender() {
        renderDevice = device;
        // Resetting the stack pointer discards any matrices that were pushed but not popped in the
        // previous frame.
        context.matrixSp = 0;
        setTransform(1, 0, 0, 1, 0, 0);
        setColor(255, 255, 255);
        setAlpha(1);
        setClip(0, 0, device.width(), device.height());
    }

    public static void endRender() {
        renderDevice = null;
    }

    public static void cls(float r, float g, float b) {
        renderDevice.cls(r, g, b);
    }

    public static void setTransform(float ix, float iy, float jx, float jy, float tx, float ty) {
        GraphicsContext c = context;
        c.ix = ix;
        c.iy = iy;
        c.jx = jx;
        c.jy = jy;
        c.tx = tx;
        c.ty = ty;
        c.matrixDirty = 1;
    }

    /** Multiplies the current matrix by the given one on the right. */
    public static void transform(float ix, float iy, float jx, float jy, float tx, float ty) {
        GraphicsContext c = context;
        // Composes in the caller's local space: after translate(10, 20) the matrix is
        // 1,0,0,1,10,20, and scale(2, 3) then gives 2,0,0,3,10,20, so local point (1, 1) lands at
        // (12, 23).
        setTransform(ix * c.ix + iy * c.jx, ix * c.iy + iy * c.jy,
                jx * c.ix + jy * c.jx, jx * c.iy + jy * c.jy,
                tx * c.ix + ty * c.jx + c.tx, tx * c.iy + ty * c.jy + c.ty);
    }

    public static void translate(float x, float y) {
        transform(1, 0, 0, 1, x, y);
    }

    public static void scale(float x, float y) {
        transform(x, 0, 0, y, 0, 0);
    }

    public static void rotate(float angle) {
        double r = Math.toRadians(angle);
        float cos = (float) Math.cos(r);
        float sin = (float) Math.sin(r);
        // rotate(90) gives ix 0, iy -1, jx 1, jy 0, so local (1, 0) maps to (0, -1): positive
        // angles turn the x axis toward negative y.
        transform(cos, -sin, sin, cos, 0, 0);
    }

    public static void pushMatrix() {
        GraphicsContext c = context;
        int sp = c.matrixSp;
        if (sp + 6 > c.matrix.length) {
            c.matrix = java.util.Arrays.copyOf(c.matrix, c.matrix.length * 2);
        }
        c.matrix[sp] = c.ix;
        c.matrix[sp + 1] = c.iy;
        c.matrix[sp + 2] = c.jx;
        c.matrix[sp + 3] = c.jy;
        c.matrix[sp + 4] = c.tx;
        c.matrix[sp + 5] = c.ty;
        c.matrixSp = sp + 6;
    }

    public static void popMatrix() {
        GraphicsContext c = context;
        // Must pair with an earlier pushMatrix: with matrixSp at 0, sp is -6 and the array read
        // throws.
        int sp = c.matrixSp - 6;
        float[] m = c.matrix;
        setTransform(m[sp], m[sp + 1], m[sp + 2], m[sp + 3], m[sp + 4], m[sp + 5]);
        c.matrixSp = sp;
    }

    /**
     * Maps device points (x, y pairs) through the inverse of the current matrix.
     */
    public static float[] invTransform(float[] coords) {
        GraphicsContext c = context;
        float m00 = c.ix, m01 = c.iy, m10 = c.jx, m11 = c.jy, m20 = c.tx, m21 = c.ty;
        // A zero scale makes the determinant 0, so idet is infinite and the mapped points are not
        // finite.
        float idet = 1.0f / (m00 * m11 - m01 * m10);
        float r00 = m11 * idet, r10 = -m10 * idet, r20 = (m10 * m21 - m11 * m20) * idet;
        float r01 = -m01 * idet, r11 = m00 * idet, r21 = (m01 * m20 - m00 * m21) * idet;
        float[] out = new float[coords.length];
        // Example with only translate(10, 20) set: device point (15, 25) maps to (5, 5). An odd
        // trailing value has no partner and stays 0 in out.
        for (int i = 0; i + 1 < coords.length; i += 2) {
            float x = coords[i], y = coords[i + 1];
            out[i] = x * r00 + y * r10 + r20;
            out[i + 1] = x * r01 + y * r11 + r21;
        }
        return out;
    }

    public static void setColor(float r, float g, float b) {
        context.red = r;
        context.green = g;
        context.blue = b;
        renderDevice.setColor(r, g, b);
    }

    /**
     * The colour as {blue, green, red}: the callers restore it with setColor(c[2], c[1], c[0]).
     */
    public static float[] getColor() {
        return new float[] {context.blue, context.green, context.red};
    }

    public static void setAlpha(float alpha) {
        context.alpha = alpha;
        renderDevice.setAlpha(alpha);
    }

    public static float getAlpha() {
        return context.alpha;
    }

    /**
     * Clips drawing to a rectangle in device pixels, kept inside the device.
     */
    public static void setClip(float x, float y, float width, float height) {
        int w = device.width(), h = device.height();
        // Example on an 800x600 device: setClip(-50, 100, 200, 600) gives x0 0, y0 100, x1 150 and
        // y1 600, a 150x500 scissor; a negative width clamps to 0.
        int x0 = (int) Math.max(0, Math.min(x, w));
        int y0 = (int) Math.max(0, Math.min(y, h));
        int x1 = (int) Math.max(x0, Math.min(x + width, w));
        int y1 = (int) Math.max(y0, Math.min(y + height, h));
        renderDevice.setScissor(x0, y0, x1 - x0, y1 - y0);
    }

    /** A filled rectangle. */
    public static void drawRect(float x, float y, float width, float height) {
        context.flush();
        renderDevice.drawRect(x, y, width, height);
    }

    public static void drawLine(float x1, float y1, float x2, float y2) {
        context.flush();
        renderDevice.drawLine(x1, y1, x2, y2);
    }

    /** A filled circle. */
    public static void drawCircle(float x, float y, float r) {
        context.flush();
        renderDevice.drawOval(x - r, y - r, r * 2, r * 2);
    }

    /**
     * Loads an image whose frames lie side by side; null when the file cannot be loaded.
     */
    public static Image loadImage(String path, int frameCount, int flags) {
        android.graphics.Bitmap surface = device.loadSurface(ResourcePaths.resolvePath(path));
        if (surface == null) {
            return null;
        }
        return new Image().init(surface, frameCount, flags);
    }

    public static void drawImage(Image image, float x, float y, int frame) {
        context.flush();
        // The image handle shifts the draw position, and frameX and frameY give the frame's origin
        // within the surface.
        renderDevice.drawSurface(image.surface, x - image.handleX, y - image.handleY,
                image.frameX[frame], image.frameY[frame], image.width, image.height);
    }

    /**
     * The image is transformed in reverse order: it is scaled, then rotated, both about its
     * handle, then placed at (x, y); the pop restores the caller's matrix.
     */
    public static void drawImageTransformed(Image image, float x, float y, float rotation, float scaleX, float scaleY, int frame) {
        pushMatrix();
        translate(x, y);
        rotate(rotation);
        scale(scaleX, scaleY);
        drawImage(image, 0, 0, frame);
        popMatrix();
    }

    public static void drawImageRect(Image image, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int frame) {
        context.flush();
        renderDevice.drawSurface(image.surface, x - image.handleX, y - image.handleY,
                srcX + image.frameX[frame], srcY + image.frameY[frame], srcWidth, srcHeight);
    }

    /**
     * Draws text in the current font; alignX and alignY (0..1) shift it left and up by that share
     * of its width and height. Characters the font lacks are skipped.
     */
    public static void drawText(String text, float x, float y, float alignX, float alignY) {
        BitmapFont font = context.font;
        if (font == null) {
            return;
        }
        // Example: a text advance of 100 with alignX 0.5 moves x left by 50, which centres the
        // text on the original x.
        x -= font.measureAdvance(text) * alignX;
        y -= font.measureHeight(text) * alignY;
        for (int i = 0; i < text.length(); i++) {
            Glyph g = font.getGlyph(text.charAt(i));
            if (g == null) {
                continue;
            }
            Image page = font.pages[g.page];
            if (page != null) {
                // The glyph's source rectangle is cut from frame 0 of its page; when the page is
                // null the pen still moves by xAdvance.
                drawImageRect(page, x + g.xOffset, y + g.yOffset, g.x, g.y, g.width, g.height, 0);
            }
            x += g.xAdvance;
        }
    }
}
