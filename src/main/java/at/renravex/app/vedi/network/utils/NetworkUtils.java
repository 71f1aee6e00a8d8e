/*
 * Turns a failed Retrofit call into a ResponseError by reading the error response body as JSON.
 */
package at.renravex.app.vedi.network.utils;

import at.renravex.app.vedi.network.models.ResponseError;

import com.google.gson.Gson;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class NetworkUtils {
    public static ResponseError getErrors(RetrofitError error) {
        // Needs a RetrofitError that carries a response whose body is a TypedByteArray; the bytes
        // are decoded with the platform default charset.
        String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
        return new Gson().fromJson(json, ResponseError.class);

    }
}
