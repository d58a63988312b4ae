/*
 * Implements both callback interfaces over one JsonWriter. Object encoders write fields back
 * through add, and value encoders write tokens through value or bool. Each nested value comes back
 * through encode, so the recursion follows the object graph. The maps are keyed by Class and only
 * read here.
 */
package json.encoder;

import android.util.JsonWriter;

import encoding.EncodingContext;
import encoding.ObjectEncoder;
import encoding.TokenWriter;
import encoding.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes one object graph as JSON to a Writer. Each value goes through the object or value
 * encoder registered for its exact class; null and numbers are written as JSON literals; any other
 * value goes to the default encoder.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class StreamingEncoder implements EncodingContext, TokenWriter {
    private final JsonWriter json;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final ObjectEncoder defaultEncoder;

    StreamingEncoder(Writer writer, Map objectEncoders, Map valueEncoders, ObjectEncoder defaultEncoder,
                     boolean pretty) {
        this.json = new JsonWriter(writer);
        // Lenient, so that a string, boolean or number can also stand alone as the document.
        this.json.setLenient(true);
        if (pretty) {
            this.json.setIndent("  ");
        }
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.defaultEncoder = defaultEncoder;
    }

    // inline: write an object's fields into the object already open instead of a new one.
    void encode(Object value, boolean inline) throws IOException {
        if (value == null) {
            json.nullValue();
            return;
        }
        // Lookup uses the exact runtime class, so a subclass of a registered class falls through;
        // an object encoder wins over a value encoder for the same class.
        ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            encodeObject(objectEncoder, value, inline);
            return;
        }
        ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else {
            encodeObject(defaultEncoder, value, inline);
        }
    }

    // With inline true the braces are skipped, so the fields join whatever object is already open
    // in the JsonWriter.
    private void encodeObject(ObjectEncoder encoder, Object value, boolean inline) throws IOException {
        if (!inline) {
            json.beginObject();
        }
        encoder.encode(value, this);
        if (!inline) {
            json.endObject();
        }
    }

    void flush() throws IOException {
        json.flush();
    }

    @Override
    public void add(String name, Object value) throws IOException {
        json.name(name);
        encode(value, false);
    }

    @Override
    public void value(String value) throws IOException {
        json.value(value);
    }

    @Override
    public void bool(boolean value) throws IOException {
        json.value(value);
    }
}
