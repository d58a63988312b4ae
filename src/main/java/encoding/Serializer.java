/*
 * Declares two outputs for one object: streamed into a Writer, or returned as a String.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface Serializer {
    void write(Object obj, Writer writer) throws IOException;

    String serialize(Object obj);
}
