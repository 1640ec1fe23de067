package com.lorrovia.sdk.android.common.network;

import com.lorrovia.sdk.android.data.model.Envelope;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that parses a response as an {@link Envelope} and hands back only its body.
 */
public class EnvelopingConverter extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Asks the next converter for Envelope<type> rather than type, so the server's wrapper is
        // parsed and BodyConverter hands back just its body.
        return BodyConverter.wrap(retrofit
                .nextResponseBodyConverter(this, TypeToken.getParameterized(Envelope.class, type).getType(), annotations));
    }
}
