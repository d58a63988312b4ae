/*
 * Implementations add fields only; the caller opens and closes the JSON object.
 */
package encoding;

import java.io.IOException;

/**
 * Writes an object as a JSON object, one named field at a time through the context.
 */
public interface ObjectEncoder<T> {
    void encode(T obj, EncodingContext context) throws IOException;
}
