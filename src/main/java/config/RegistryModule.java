/*
 * Lets one configure call add a group of encoders to a registry.
 */
package config;

/**
 * A set of encoders registered together (JsonEncoderBuilder.install).
 */
public interface RegistryModule {
    void configure(EncoderRegistry registry);
}
