/*
 * Two token kinds only, a string and a boolean; StreamingEncoder writes both through JsonWriter.
 */
package encoding;

import java.io.IOException;

/**
 * What a ValueEncoder writes its single JSON token to.
 */
public interface TokenWriter {
    void value(String value) throws IOException;

    void bool(boolean value) throws IOException;
}
