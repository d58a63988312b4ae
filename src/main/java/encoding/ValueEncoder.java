/*
 * W is the writer type; StreamingEncoder passes itself as a TokenWriter.
 */
package encoding;

import java.io.IOException;

/**
 * Writes a value as a single JSON token through writer (a TokenWriter).
 */
public interface ValueEncoder<T, W> {
    void encode(T value, W writer) throws IOException;
}
