package config;

import encoding.ObjectEncoder;
import encoding.ValueEncoder;

/**
 * Where encoders are registered by the class they write.
 */
public interface EncoderRegistry {
    <T> EncoderRegistry registerObjectEncoder(Class<T> type, ObjectEncoder<? super T> encoder);

    <T> EncoderRegistry registerValueEncoder(Class<T> type, ValueEncoder<? super T, ?> encoder);
}
