/*
 * Provides the base runtime that game code reaches through instance(). Each constructor call
 * registers itself as the shared current runtime and records a start time. Lifecycle and input
 * calls are forwarded to the EventSink given to setSink, each while holding the sink's monitor.
 * Every call except start is ignored until running is true. Any RuntimeException from the sink
 * goes to handleError, which quits on an empty message and otherwise rethrows. It also loads files
 * or http(s) URLs as bytes or decoded text, while subclasses supply screen size, path resolution,
 * name and input polling.
 */
package com.ixdero.slotsaga;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

abstract class AbstractRuntime {
    /**
     * Static slot overwritten by every constructor, so instance() returns the most recently built
     * runtime.
     */
    protected static AbstractRuntime current;
    protected EventSink sink;
    protected boolean active;
    protected int updateRate;
    protected boolean running;
    protected boolean paused;
    protected boolean debug;
    protected long startTime;

    public AbstractRuntime() {
        current = this;
        debug = false;
        startTime = System.currentTimeMillis();
    }

    // Decodes UTF-16 (by byte order mark) or UTF-8; malformed UTF-8 falls back to Latin-1.
    private String decodeText(byte[] bs) {
        int length = bs.length;
        StringBuilder builder = new StringBuilder();
        int pos = 0;
        int first;
        // Missing bytes read as -1, which matches no byte order mark, so short arrays take the
        // UTF-8 path; an empty array gives "".
        if (length > 0) {
            first = bs[0] & 0xff;
        } else {
            first = -1;
        }
        int second;
        if (length > 1) {
            second = bs[1] & 0xff;
        } else {
            second = -1;
        }
        int offset = 2;
        // FE FF means big-endian: the first byte of each pair is the high half, so FE FF 00 41
        // gives "A". A final unpaired byte is dropped because the loop needs two bytes left.
        if (first == 254 && second == 255) {
            while (offset < length - 1) {
                int loIndex = offset + 1;
                int hi = bs[offset] & 0xff;
                offset += 2;
                builder.append((char) (bs[loIndex] & 0xff | hi << 8));
            }
        } else if (first == 255 && second == 254) {
            while (offset < length - 1) {
                int hiIndex = offset + 1;
                int lo = bs[offset] & 0xff;
                offset += 2;
                builder.append((char) ((bs[hiIndex] & 0xff) << 8 | lo));
            }
        } else {
            int third = length > 2 ? bs[2] & 0xff : -1;
            // EF BB BF is the UTF-8 byte order mark and is skipped.
            if (first == 239 && second == 187 && third == 191) {
                pos = 3;
            }
            while (pos < length) {
                int next = pos + 1;
                byte lead = bs[pos];
                int code = lead & 0xff;
                if ((lead & 0x80) != 0) {
                    // Two-byte form: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                    if ((lead & 0xe0) == 192) {
                        byte cont;
                        if (next >= length || ((cont = bs[next]) & 0xc0) != 128) {
                            return decodeLatin1(bs);
                        }
                        code = (lead & 0x1f) << 6 | cont & 0x3f;
                        pos += 2;
                    } else {
                        int idx2;
                        byte cont1;
                        byte cont2;
                        // Only three-byte leads with two continuation bytes decode: E2 82 AC gives
                        // 0x2000 | 0x80 | 0x2C = 0x20AC. Four-byte leads, stray continuation bytes
                        // and truncated sequences restart the whole array as Latin-1, dropping
                        // what was built.
                        if ((lead & 0xf0) != 224 || (idx2 = pos + 2) >= length || ((cont1 = bs[next]) & 0xc0) != 128
                                || ((cont2 = bs[idx2]) & 0xc0) != 128) {
                            return decodeLatin1(bs);
                        }
                        code = (cont1 & 0x3f) << 6 | (lead & 0xf) << 12 | cont2 & 0x3f;
                        pos += 3;
                    }
                } else {
                    pos = next;
                }
                builder.append((char) code);
            }
        }
        return builder.toString();
    }

    /**
     * Maps each byte to the char of the same value 0-255, so it never fails, keeps the length, and
     * keeps any byte order mark bytes.
     */
    private String decodeLatin1(byte[] bs) {
        int length = bs.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (bs[i] & 0xff);
        }
        return new String(chars);
    }

    public static AbstractRuntime instance() {
        return current;
    }

    /**
     * The touch, key, motion, render and discard-graphics dispatchers share this shape: ignored
     * until start, then run under the sink's lock so they are serialised with the other
     * dispatchers here.
     */
    void sendTouchEvent(int event, int finger, float x, float y) {
        if (!this.running) {
            return;
        }
        try {
            synchronized (sink) {
                sink.onTouchEvent(event, finger, x, y);
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    void sendUpdate() {
        // Only updates stop while paused; key, touch and motion events are still delivered.
        if (this.running && !paused) {
            try {
                synchronized (sink) {
                    sink.onUpdate();
                }
            } catch (RuntimeException e) {
                handleError(e);
            }
        }
    }

    public EventSink getSink() {
        return sink;
    }

    /**
     * Returns normally only in the empty-message case, after calling exit. Otherwise the same
     * exception is rethrown to the send method's caller, with a message and a log dump printed
     * first when debug is on.
     */
    public void handleError(RuntimeException e) {
        String message = e.getMessage();
        // An empty message is treated as a request to quit.
        if (message != null && message.equals("")) {
            exit();
            return;
        }
        if (debug) {
            Util.printLine("Cerberus Runtime Error : " + (message == null ? e.toString() : message));
            Util.printLine(Util.dumpLog());
        }
        throw e;
    }

    void sendDiscardGraphics() {
        if (!this.running) {
            return;
        }
        try {
            synchronized (sink) {
                sink.onDiscardGraphics();
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Defaults for runtimes without display modes: no current mode and an empty mode list.
     */
    RuntimeDisplayMode getCurrentMode() {
        return null;
    }

    int getWidth() {
        return screenWidth();
    }

    int getHeight() {
        return screenHeight();
    }

    RuntimeDisplayMode[] getDisplayModes() {
        return new RuntimeDisplayMode[0];
    }

    void sendKeyEvent(int event, int key) {
        if (!this.running) {
            return;
        }
        try {
            synchronized (sink) {
                sink.onKeyEvent(event, key);
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Reads the whole source in 4096-byte chunks. Returns null when the path cannot be opened, and
     * an empty array for an empty source.
     */
    byte[] readBytes(String path) {
        InputStream stream = null;
        try {
            stream = openStream(path);
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
            byte[] chunk = new byte[4096];
            while (true) {
                int count = stream.read(chunk);
                if (count < 0) {
                    stream.close();
                    return buffer.toByteArray();
                }
                buffer.write(chunk, 0, count);
            }
        } catch (IOException e) {
            // A read failure yields null, and any bytes read so far are discarded; the stream is
            // closed all the same.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    /**
     * Unreadable paths give "" just as an empty file does, so callers cannot tell them apart.
     */
    public String readText(String path) {
        byte[] bs = readBytes(path);
        if (bs != null) {
            return decodeText(bs);
        }
        return "";
    }

    /**
     * Milliseconds since construction, cast to int, so the value turns negative after 2^31 ms
     * (about 24.8 days).
     */
    public int elapsedMillis() {
        return (int) (System.currentTimeMillis() - startTime);
    }

    void sendMotionEvent(int event, int data, float x, float y, float z) {
        if (!this.running) {
            return;
        }
        try {
            synchronized (sink) {
                sink.onMotionEvent(event, data, x, y, z);
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Only lowercase "http:" and "https:" prefixes count as URLs; anything else goes through
     * resolvePath to a file. Any IOException, such as a missing file or a bad URL, gives null. The
     * caller must close the returned stream.
     */
    public InputStream openStream(String path) {
        try {
            if (!path.startsWith("http:") && !path.startsWith("https:")) {
                return new FileInputStream(resolvePath(path));
            }
            URLConnection connection = new URL(path).openConnection();
            return new BufferedInputStream(connection.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }

    public void exit() {
        System.exit(0);
    }

    void sendRender() {
        if (!this.running) {
            return;
        }
        try {
            synchronized (sink) {
                sink.onRender();
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * pause and resume act only on a change and flip paused before calling the sink, so a repeat
     * call, or a call before start, does nothing.
     */
    void resume() {
        if (this.running && paused) {
            paused = false;
            try {
                synchronized (sink) {
                    sink.onResume();
                }
            } catch (RuntimeException e) {
                handleError(e);
            }
        }
    }

    public void setSink(EventSink sink) {
        this.sink = sink;
    }

    public void setUpdateRate(int updateRate) {
        this.updateRate = updateRate;
    }

    /**
     * running is set before onStart and stays true if onStart throws, so onStart is reached at
     * most once. setSink must come first, because every dispatch locks on the sink.
     */
    void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        try {
            synchronized (sink) {
                sink.onStart();
            }
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    void pause() {
        if (this.running && !paused) {
            paused = true;
            try {
                synchronized (sink) {
                    sink.onPause();
                }
            } catch (RuntimeException e) {
                handleError(e);
            }
        }
    }

    /**
     * The save written by an earlier version of the game; "" when there is none.
     */
    public String loadState() {
        return "";
    }

    abstract int screenWidth();

    abstract int screenHeight();

    public abstract String getName();

    abstract String resolvePath(String path);

    public abstract boolean pollInput(int index, float[] xs, float[] ys, float[] zs, boolean[] flags);
}
