/*
 * Tests the drawing layer by swapping in a device that records every drawSurface call and a
 * runtime that serves data files from the APK assets or from an in-memory map. setUp replaces the
 * shared static state (platform, debug log, graphics context, active font) so that no test sees
 * another's matrix, font or logged failures, then opens a frame. The tests check matrix push, pop
 * and inverse, how sprites pick their frame and place their handle, how a bitmap font measures and
 * aligns text, and that a missing image is reported only once.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawing layer over a device that records the images it is asked to draw.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

    /** Reads data files from the APK assets, or from files a test adds. */
    static class AssetRuntime extends AbstractRuntime {
        /**
         * Files added by a test, keyed by name without the data prefix; they are checked before
         * the assets, so a test can supply a font that has no asset.
         */
        final Map<String, String> files = new HashMap<String, String>();

        @Override
        public InputStream openStream(String path) {
            // The prefix is removed by length alone, so every path passed here must start with it.
            String name = path.substring("cerberus://data/".length());
            if (files.containsKey(name)) {
                return new ByteArrayInputStream(files.get(name).getBytes(StandardCharsets.UTF_8));
            }
            try {
                // Assets live under a "cerberus/" folder, so a name such as "boom.png" opens
                // "cerberus/boom.png".
                return RuntimeEnvironment.getApplication().getAssets().open("cerberus/" + name);
            } catch (IOException e) {
                // A missing file gives null rather than an exception, and callers must handle
                // null.
                return null;
            }
        }

        /**
         * A fixed 480x800 screen, the same size as the design, so the draw scale stays at 1.
         */
        int screenWidth() { return 480; }
        int screenHeight() { return 800; }
        public String getName() { return "test"; }
        String resolvePath(String path) { return path; }
        /**
         * Never reports input; these tests draw only.
         */
        public boolean pollInput(int index, float[] xs, float[] ys, float[] zs, boolean[] flags) { return false; }
    }

    /** Records each image part drawn: x, y, source x, y, width, height. */
    static class RecordingDevice extends GraphicsDevice {
        /**
         * One entry per drawSurface call: destination x and y, then source x, y, width and height,
         * all stored as floats.
         */
        final List<float[]> draws = new ArrayList<float[]>();

        @Override
        void drawSurface(android.graphics.Bitmap surface, float x, float y, int sx, int sy, int sw, int sh) {
            // Only the coordinates are kept; the bitmap itself is never drawn.
            draws.add(new float[] {x, y, sx, sy, sw, sh});
        }
    }

    AssetRuntime runtime;
    RecordingDevice device;

    @Before
    public void setUp() {
        runtime = new AssetRuntime();
        // GameClock.platform is static, so it is set before anything reads the runtime.
        GameClock.platform = runtime;
        Globals.debugLog = new DebugLog().reset();
        Graphics.context = new GraphicsContext();
        TextRenderer.activeFont = null;
        device = new RecordingDevice();
        // The device is set before beginRender so that the frame starts on the recording device.
        Graphics.setDevice(device);
        Graphics.beginRender();
    }

    @Test
    public void pushPopAndTheInverseTransform() {
        Graphics.translate(100, 50);
        Graphics.scale(2, 4);
        Graphics.pushMatrix();
        Graphics.rotate(90);
        Graphics.translate(10, 0);
        // local (0,0) and (0,5) land on device (100,10) and (110,10)
        assertArrayEquals(new float[] {0, 0, 0, 5}, Graphics.invTransform(new float[] {100, 10, 110, 10}), 1e-4f);
        // the device gets the same matrix before it draws
        Graphics.drawRect(0, 5, 1, 1);
        float[] p = {0, 5};
        device.matrix.mapPoints(p);
        assertArrayEquals(new float[] {110, 10}, p, 1e-4f);
        Graphics.popMatrix();
        // After the pop only translate(100,50) and scale(2,4) are left: (1,1) scales to (2,4) and
        // then moves to (102,54), so the inverse gives (1,1) back.
        assertArrayEquals(new float[] {1, 1}, Graphics.invTransform(new float[] {102, 54}), 1e-4f);
        // getColor is read back in reverse, as its callers restore it
        Graphics.setColor(10, 20, 30);
        assertArrayEquals(new float[] {30, 20, 10}, Graphics.getColor(), 0f);
    }

    @Test
    public void imagesDrawTheirFrameAroundTheirHandle() {
        // A strip of 10 frames with its handle at the centre. Drawn at (200,300), the 100x100
        // frame 3 is placed at 200-50 and 300-50, which gives (150,250).
        IndexedSprite boom = new IndexedSprite().load("boom.png", 10, 0.5f, 0.5f);
        boom.draw(200, 300, 3);
        // 1000x100 strip of ten: frame 3 starts at x 300; a centred handle is half the frame
        assertArrayEquals(new float[] {150, 250, 300, 0, 100, 100}, device.draws.get(0), 0f);
        // The handle is at the bottom left, so the 480x20 image drawn at y 800 has its top at
        // 800-20 = 780.
        ImageSprite time = new ImageSprite().load("Time.png", 0f, 1f);
        time.draw(0, 800);
        assertArrayEquals(new float[] {0, 780, 0, 0, 480, 20}, device.draws.get(1), 0f);
        assertEquals(480, time.getWidth());
        // drawImageRect cuts the source part out of the frame
        IndexedSprite cells = new IndexedSprite().load("bg_b1.png", 3, 0f, 0f);
        // Source (10,20) inside frame 2 of the three 100-wide cells: 2*100 + 10 = 210 in x, while
        // y stays 20.
        Graphics.drawImageRect(cells.texture, 5, 6, 10, 20, 30, 40, 2);
        assertArrayEquals(new float[] {5, 6, 210, 20, 30, 40}, device.draws.get(2), 0f);
        // Both images above were found, so no load failure was logged.
        assertEquals(0, Globals.debugLog.failures.size());
    }

    @Test
    public void textIsMeasuredAndAlignedFromTheFontFile() {
        // Two glyphs. A advances by 7 and B by 6, so "AB" is 13 wide; the line height of 10 is the
        // text height.
        runtime.files.put("small.txt", "info face=\"t\" size=8\n"
                + "common lineHeight=10 base=8 scaleW=512 scaleH=169 pages=1\n"
                + "page id=0 file=\"title_0.png\"\n"
                + "chars count=2\n"
                + "char id=65 x=0 y=0 width=6 height=8 xoffset=1 yoffset=2 xadvance=7 page=0\n"
                + "char id=66 x=8 y=0 width=5 height=9 xoffset=0 yoffset=1 xadvance=6 page=0\n");
        TextRenderer text = new TextRenderer();
        text.loadFont("small.txt");
        // unknown characters add nothing
        assertEquals(26, text.scaledWidth("A?B", 2));
        assertEquals(10f, text.font.measureHeight("AB"), 0f);
        // centred in x (13 wide), bottom-aligned in y (10 high)
        text.drawText("AB", 100, 50, 0.5f, 1f);
        // x: 100 - 13/2 = 93.5, plus A's xoffset 1 gives 94.5. y: 50 - 10 = 40, plus yoffset 2
        // gives 42. The source rect is A's x, y, width and height.
        assertArrayEquals(new float[] {94.5f, 42, 0, 0, 6, 8}, device.draws.get(0), 0f);
        // B starts after A's advance: 93.5 + 7 + 0 = 100.5. Its yoffset 1 gives 40 + 1 = 41.
        assertArrayEquals(new float[] {100.5f, 41, 8, 0, 5, 9}, device.draws.get(1), 0f);
    }

    @Test
    public void theGameFontsCoverTheirTexts() {
        TextRenderer title = new TextRenderer();
        title.loadFont("title.txt");
        String spanish = "\u00a1\u00bfÁÍÑÓáéíñóú";
        for (int i = 0; i < spanish.length(); i++) {
            // Each listed character must have a glyph whose id is that same character, so none of
            // them falls back to another glyph.
            assertEquals(spanish.charAt(i), title.font.getGlyph(spanish.charAt(i)).id);
        }
        // Every printable ASCII character, from space (32) to tilde (126), must have its own
        // glyph.
        for (char c = 32; c <= 126; c++) {
            assertEquals(c, title.font.getGlyph(c).id);
        }
        // The whole font fits on one 512-wide texture page.
        assertEquals(1, title.font.pages.length);
        assertEquals(512, title.font.pages[0].width());
    }

    @Test
    public void aMissingImageIsReportedOnceAndNeverDrawn() {
        ImageSprite missing = new ImageSprite().load("nothere.png", 0f, 1f);
        for (int i = 0; i < 20; i++) {
            // Twenty draws, but only one failure may be logged and nothing may reach the device.
            missing.draw(0, 0);
        }
        assertNull(missing.texture);
        assertEquals(0, device.draws.size());
        assertEquals(1, Globals.debugLog.failures.size());
        assertEquals("Fail:nothere.png", Globals.debugLog.failures.get(0));
    }
}
