package encoding;

import java.io.IOException;

/**
 * What an ObjectEncoder writes its object's fields to.
 */
public interface EncodingContext {
    /** Writes a field: name, then value through the encoder registered for its class. */
    void add(String name, Object value) throws IOException;
}
