package com.ralnelio.baselib.widget.subsampling.decoder;

/**
 * A factory interface for creating new instances of a decoder class when required. You can
 * implement this interface and call methods in {@link com.ralnelio.baselib.widget.subsampling} to use custom decoder
 * classes.
 */
public interface DecoderFactory<T> {

    /**
     * Returns a decoder instance. The checked exceptions allow implementations to create it by
     * reflection.
     */
    T make() throws IllegalAccessException, InstantiationException;

}
