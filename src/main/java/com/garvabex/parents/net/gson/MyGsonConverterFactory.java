/*
 * Gives Retrofit a converter pair that shares one Gson instance. Responses are decoded with that
 * Gson directly, while request bodies go to a GsonConverterFactory built on the same instance, so
 * both directions use the same Gson settings.
 */
package com.garvabex.parents.net.gson;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson for the app's Retrofit clients. Answers are read with Gson.fromJson, so a malformed body
 * surfaces as a JsonParseException (ExceptionCheckUtil's data error) rather than an IOException.
 */
public final class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final GsonConverterFactory requests = GsonConverterFactory.create(gson);

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each call decodes the whole body into the declared type and closes the body in finally,
        // whether decoding succeeds or throws.
        return body -> {
            try {
                return gson.fromJson(body.charStream(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Requests use the stock converter unchanged, so only response decoding differs from
        // GsonConverterFactory.
        return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
