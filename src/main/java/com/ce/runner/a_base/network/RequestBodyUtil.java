package com.ce.runner.a_base.network;

import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a request bean into a JSON body; a null bean sends an empty object. Null fields are sent
 * too, because the MAC is computed over every field.
 */
public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getBody(Object bean) {
        return RequestBody.create(JSON, bean == null ? "{}" : new GsonBuilder().serializeNulls().create().toJson(bean));
    }
}
