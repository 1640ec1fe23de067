/*
 * Adapts a delegate converter that parses a response into an Envelope, so callers receive the
 * envelope's body instead. The delegate is untyped, hence the unchecked cast.
 */
package com.lorrovia.sdk.android.common.network;

import com.lorrovia.sdk.android.data.model.Envelope;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Unwraps a body from {@link Envelope}.
 */
final class BodyConverter implements Converter<ResponseBody, Object> {

    private final Converter converter;

    private BodyConverter(Converter converter) { this.converter = converter; }

    public static Converter<ResponseBody, Object> wrap(Converter converter) {
        return new BodyConverter(converter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convert(ResponseBody value) throws IOException {
        // The envelope's header is dropped here, and only the body is returned.
        Envelope e = (Envelope) converter.convert(value);
        return e.getBody();
    }
}
