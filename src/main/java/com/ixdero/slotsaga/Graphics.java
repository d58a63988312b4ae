package com.ixdero.slotsaga;

/**
 * The drawing module over the graphics device. TransformState is its one context: its fields
 * scaleX, translateX, translateY, scaleY, rotation and skew hold the matrix ix, iy, jx, jy, tx, ty,
 * and matrix[] is the push/pop stack. Colours are 0-255, alpha 0-1, angles in degrees.
 */
abstract class Graphics {
    static GraphicsDevice device;
    static GraphicsDevice controller;
    static TransformState transform = new TransformState();

    public static void setDevice(GraphicsDevice dev) {
        device = dev;
    }

    /**
     * Sets the font; a null font falls back to the default grid font, loaded once.
     */
    public static void setRenderTarget(BitmapFont font) {
        if (font == null) {
            if (transform.owner == null) {
                transform.owner = BitmapFont.loadGrid("mojo_font.png", 32, 96, true);
            }
            font = transform.owner;
        }
        transform.target = font;
    }

    public static void setFont(BitmapFont font) {
        transform.target = font;
    }

    /**
     * Starts a frame: identity matrix, white, opaque, no clip. The font is kept.
     */
    public static void beginRender() {
        controller = device;
        transform.layer = 0;
        setTransform(1, 0, 0, 1, 0, 0);
        setColor(255, 255, 255);
        setAlpha(1);
        setClip(0, 0, device.width(), device.height());
    }

    public static void endRender() {
        controller = null;
    }

    public static void cls(float r, float g, float b) {
        controller.cls(r, g, b);
    }

    public static void setTransform(float ix, float iy, float jx, float jy, float tx, float ty) {
        TransformState c = transform;
        c.scaleX = ix;
        c.translateX = iy;
        c.translateY = jx;
        c.scaleY = jy;
        c.rotation = tx;
        c.skew = ty;
        c.dirty = 1;
    }

    /** Multiplies the current matrix by the given one on the right. */
    public static void transform(float ix, float iy, float jx, float jy, float tx, float ty) {
        TransformState c = transform;
        setTransform(ix * c.scaleX + iy * c.translateY, ix * c.translateX + iy * c.scaleY,
                jx * c.scaleX + jy * c.translateY, jx * c.translateX + jy * c.scaleY,
                tx * c.scaleX + ty * c.translateY + c.rotation, tx * c.translateX + ty * c.scaleY + c.skew);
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
        transform(cos, -sin, sin, cos, 0, 0);
    }

    public static void pushMatrix() {
        TransformState c = transform;
        int sp = c.layer;
        if (sp + 6 > c.matrix.length) {
            c.matrix = java.util.Arrays.copyOf(c.matrix, c.matrix.length * 2);
        }
        c.matrix[sp] = c.scaleX;
        c.matrix[sp + 1] = c.translateX;
        c.matrix[sp + 2] = c.translateY;
        c.matrix[sp + 3] = c.scaleY;
        c.matrix[sp + 4] = c.rotation;
        c.matrix[sp + 5] = c.skew;
        c.layer = sp + 6;
    }

    public static void popMatrix() {
        TransformState c = transform;
        int sp = c.layer - 6;
        float[] m = c.matrix;
        setTransform(m[sp], m[sp + 1], m[sp + 2], m[sp + 3], m[sp + 4], m[sp + 5]);
        c.layer = sp;
    }

    /**
     * Maps device points (x, y pairs) through the inverse of the current matrix.
     */
    public static float[] transformPoint(float[] coords) {
        TransformState c = transform;
        float m00 = c.scaleX, m01 = c.translateX, m10 = c.translateY, m11 = c.scaleY, m20 = c.rotation, m21 = c.skew;
        float idet = 1.0f / (m00 * m11 - m01 * m10);
        float r00 = m11 * idet, r10 = -m10 * idet, r20 = (m10 * m21 - m11 * m20) * idet;
        float r01 = -m01 * idet, r11 = m00 * idet, r21 = (m01 * m20 - m00 * m21) * idet;
        float[] out = new float[coords.length];
        for (int i = 0; i + 1 < coords.length; i += 2) {
            float x = coords[i], y = coords[i + 1];
            out[i] = x * r00 + y * r10 + r20;
            out[i + 1] = x * r01 + y * r11 + r21;
        }
        return out;
    }

    public static float[] toLocal(float[] coords) {
        return transformPoint(coords);
    }

    public static void setColor(float r, float g, float b) {
        transform.red = r;
        transform.green = g;
        transform.blue = b;
        controller.setColor(r, g, b);
    }

    public static void setTint(float r, float g, float b) {
        setColor(r, g, b);
    }

    /**
     * The colour as {blue, green, red}: the callers restore it with setColor(c[2], c[1], c[0]).
     */
    public static float[] getColor() {
        return new float[] {transform.blue, transform.green, transform.red};
    }

    public static float[] getTint() {
        return getColor();
    }

    public static void setAlpha(float alpha) {
        transform.alpha = alpha;
        controller.setAlpha(alpha);
    }

    public static float getAlpha() {
        return transform.alpha;
    }

    /**
     * Clips drawing to a rectangle in device pixels, kept inside the device.
     */
    public static void setClip(float x, float y, float width, float height) {
        int w = device.width(), h = device.height();
        int x0 = (int) Math.max(0, Math.min(x, w));
        int y0 = (int) Math.max(0, Math.min(y, h));
        int x1 = (int) Math.max(x0, Math.min(x + width, w));
        int y1 = (int) Math.max(y0, Math.min(y + height, h));
        controller.setScissor(x0, y0, x1 - x0, y1 - y0);
    }

    /** A filled rectangle. */
    public static void drawRect(float x, float y, float width, float height) {
        transform.flush();
        controller.drawRect(x, y, width, height);
    }

    public static void fillRect(float x, float y, float width, float height) {
        drawRect(x, y, width, height);
    }

    public static void drawLine(float x1, float y1, float x2, float y2) {
        transform.flush();
        controller.drawLine(x1, y1, x2, y2);
    }

    /** A filled circle. */
    public static void drawCircle(float x, float y, float r) {
        transform.flush();
        controller.drawOval(x - r, y - r, r * 2, r * 2);
    }

    public static void fillCircle(float x, float y, float r) {
        drawCircle(x, y, r);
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

    public static Image loadTexture(String path, int frameCount, int flags) {
        return loadImage(path, frameCount, flags);
    }

    public static void drawImage(Image image, float x, float y, int frame) {
        transform.flush();
        controller.drawSurface(image.surface, x - image.handleX, y - image.handleY,
                image.frameX[frame], image.frameY[frame], image.width, image.height);
    }

    public static void drawImageTransformed(Image image, float x, float y, float rotation, float scaleX, float scaleY, int frame) {
        pushMatrix();
        translate(x, y);
        rotate(rotation);
        scale(scaleX, scaleY);
        drawImage(image, 0, 0, frame);
        popMatrix();
    }

    public static void drawImageRect(Image image, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int frame) {
        transform.flush();
        controller.drawSurface(image.surface, x - image.handleX, y - image.handleY,
                srcX + image.frameX[frame], srcY + image.frameY[frame], srcWidth, srcHeight);
    }

    /**
     * Draws text in the current font; alignX and alignY (0..1) shift it left and up by that share
     * of its width and height. Characters the font lacks are skipped.
     */
    public static void drawText(String text, float x, float y, float alignX, float alignY) {
        BitmapFont font = transform.target;
        if (font == null) {
            return;
        }
        x -= font.measureAdvance(text) * alignX;
        y -= font.measureWidth(text) * alignY;
        for (int i = 0; i < text.length(); i++) {
            Glyph g = font.getGlyph(text.charAt(i));
            if (g == null) {
                continue;
            }
            Image page = font.pages[g.page];
            if (page != null) {
                drawImageRect(page, x + g.xOffset, y + g.yOffset, g.x, g.y, g.width, g.height, 0);
            }
            x += g.xAdvance;
        }
    }
}
