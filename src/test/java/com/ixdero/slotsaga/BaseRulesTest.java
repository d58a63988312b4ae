/*
 * Checks Util string helpers, TaskList removal, AbstractRuntime.readText and
 * ResourcePaths.resolvePath with plain inputs and no running game.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class BaseRulesTest {

    @Test
    public void splitKeepsEmptyFieldsAndSplitsCharactersOnEmptySeparator() {
        // Trailing empty fields survive too, so a,,b, gives four parts, unlike String.split.
        assertArrayEquals(new String[] {"a", "", "b", ""}, Util.split("a,,b,", ","));
        assertArrayEquals(new String[] {"ab", "c"}, Util.split("ab::c", "::"));
        assertArrayEquals(new String[] {"x", "y"}, Util.split("xy", ""));
    }

    @Test
    public void resizeStringsKeepsHeadAndFillsWithEmptyText() {
        // New slots are filled with empty strings, not null; a smaller size cuts the tail; a null
        // array counts as empty.
        assertArrayEquals(new String[] {"a", "", ""}, Util.resizeStrings(new String[] {"a"}, 3));
        assertArrayEquals(new String[] {"a"}, Util.resizeStrings(new String[] {"a", "b"}, 1));
        assertArrayEquals(new String[] {"", ""}, Util.resizeStrings(null, 2));
    }

    @Test
    public void taskListGrowsAndRemovesEveryCopyOfATask() {
        TaskList list = new TaskList();
        AsyncEventSource a = new AsyncEventSource() { public void run() { } };
        AsyncEventSource b = new AsyncEventSource() { public void run() { } };
        // i % 3 == 0 picks b at 0, 3, 6 and 9, so the list holds four b and eight a.
        for (int i = 0; i < 12; i++) {
            list.add(i % 3 == 0 ? b : a);
        }
        // One remove call drops all eight copies of a.
        list.remove(a);
        assertEquals(4, list.size());
        assertTrue(list.contains(b));
        assertFalse(list.contains(a));
    }

    @Test
    public void readTextDecodesUtf8AndUtf16() throws Exception {
        File utf8 = File.createTempFile("utf8", ".txt");
        Files.write(utf8.toPath(), "año ¿sí?".getBytes(StandardCharsets.UTF_8));
        File utf16 = File.createTempFile("utf16", ".txt");
        byte[] body = "Ñu".getBytes(StandardCharsets.UTF_16LE);
        // A UTF-16LE body behind the FF FE byte order mark, so readText must take the encoding
        // from the mark.
        byte[] le = new byte[body.length + 2];
        le[0] = (byte) 0xFF;
        le[1] = (byte) 0xFE;
        System.arraycopy(body, 0, le, 2, body.length);
        Files.write(utf16.toPath(), le);
        AbstractRuntime runtime = new FileRuntime();
        assertEquals("año ¿sí?", runtime.readText(utf8.getPath()));
        assertEquals("Ñu", runtime.readText(utf16.getPath()));
        // A missing file reads as empty text, not an error.
        assertEquals("", runtime.readText(utf8.getPath() + ".missing"));
    }

    @Test
    public void resolvePathPutsPlainNamesUnderTheDataRoot() {
        // Only a bare name gets the data-root prefix; an absolute path or a URL with a scheme
        // passes through unchanged.
        assertEquals("cerberus://data/boom.png", ResourcePaths.resolvePath("boom.png"));
        assertEquals("/tmp/x", ResourcePaths.resolvePath("/tmp/x"));
        assertEquals("http://host/a", ResourcePaths.resolvePath("http://host/a"));
    }

    /** A runtime that reads plain files, enough for readText. */
    static class FileRuntime extends AbstractRuntime {
        int screenWidth() { return 480; }
        int screenHeight() { return 800; }
        public String getName() { return "test"; }
        /**
         * resolvePath returns the path as given, so readText opens the temp files directly.
         */
        String resolvePath(String path) { return path; }
        public boolean pollInput(int index, float[] xs, float[] ys, float[] zs, boolean[] flags) { return false; }
    }
}
