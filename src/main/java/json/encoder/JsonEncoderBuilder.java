/*
 * Collects encoders per Java class and hands out serializers that turn objects into JSON text.
 * Each type is registered either as an object encoder or as a value encoder, never both, and the
 * builder starts with value encoders for String, Boolean and Date. A serializer reads the
 * builder's maps, default encoder and pretty-print flag at every write, so later changes still
 * apply.
 */
package json.encoder;

import encoding.EncodingContext;
import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.Serializer;
import encoding.TokenWriter;
import encoding.ValueEncoder;
import config.EncoderRegistry;
import config.RegistryModule;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class JsonEncoderBuilder implements EncoderRegistry {

  private final Map objectEncoders;
  private final Map valueEncoders;
  private ObjectEncoder defaultEncoder;
  private boolean prettyPrint;

  @Override
  public JsonEncoderBuilder registerObjectEncoder(final Class type, final ObjectEncoder encoder) {
    this.objectEncoders.put(type, encoder);
    this.valueEncoders.remove(type);
    return this;
  }

  public JsonEncoderBuilder registerValueEncoder(final Class type, final ValueEncoder encoder) {
    this.valueEncoders.put(type, encoder);
    this.objectEncoders.remove(type);
    return this;
  }

  // Each write builds a new StreamingEncoder from the builder's current fields, so no encoding
  // context is reused across writes.
  public Serializer createSerializer() {
    return new Serializer() {
      @Override
      public void write(Object obj, Writer writer) throws IOException {
        final StreamingEncoder context = new StreamingEncoder(
            writer, objectEncoders, valueEncoders, defaultEncoder, prettyPrint);
        context.encode(obj, false);
        context.flush();
      }

      @Override
      public String serialize(final Object obj) {
        final StringWriter writer = new StringWriter();
        try {
          write(obj, writer);
        } catch (IOException e) {
        }
        return writer.toString();
      }
    };
  }

  // Starts as defaultEncoder. It throws EncodingException with the canonical class name, which is
  // null for anonymous and local classes.
  private static final ObjectEncoder unsupportedEncoder = (obj, context) -> throwUnsupported(obj, context);

  private static void throwUnsupported(Object obj, EncodingContext context) {
    throw new EncodingException("Couldn't find encoder for type "
                                + obj.getClass().getCanonicalName());
  }

  private static final ValueEncoder stringEncoder = (ValueEncoder<String, TokenWriter>) (value, writer) -> writeString(value, writer);

  private static void writeString(final String value, TokenWriter writer)
      throws IOException {
    writer.value(value);
  }

  private static final ValueEncoder booleanEncoder = (ValueEncoder<Boolean, TokenWriter>) (value, writer) -> writeBoolean(value, writer);

  private static void writeBoolean(final Boolean value, TokenWriter writer)
      throws IOException {
    writer.bool(value);
  }

  // Formats a Date as ISO-8601 in UTC with milliseconds, so epoch 0 becomes
  // 1970-01-01T00:00:00.000Z. The Z is literal text, so only the UTC zone set below makes it
  // correct.
  private static final class DateEncoder implements ValueEncoder<Date, TokenWriter> {
    private static final DateFormat isoFormat;

    static {
      isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(final Date date, TokenWriter writer) throws IOException {
      writeDate(date, writer);
    }

    public void writeDate(final Date date, TokenWriter writer) throws IOException {
      // The one formatter is shared by every serializer, so calls take turns on it.
      final String text;
      synchronized (isoFormat) {
        text = isoFormat.format(date);
      }
      writer.value(text);
    }
  }

  private static final DateEncoder dateEncoder = new DateEncoder();

  // The defaults go through registerValueEncoder, so a later registration of String, Boolean or
  // Date, of either kind, replaces them.
  public JsonEncoderBuilder() {
    this.objectEncoders = new HashMap();
    this.valueEncoders = new HashMap();
    this.defaultEncoder = unsupportedEncoder;
    this.prettyPrint = false;
    this.registerValueEncoder(String.class, stringEncoder);
    this.registerValueEncoder(Boolean.class, booleanEncoder);
    this.registerValueEncoder(Date.class, dateEncoder);

  }

  public JsonEncoderBuilder install(RegistryModule module) {
    module.configure(this);
    return this;
  }

  // Also affects serializers already created, because they read the flag at each write.
  public JsonEncoderBuilder setPrettyPrint(boolean pretty) {
    this.prettyPrint = pretty;
    return this;
  }

}
