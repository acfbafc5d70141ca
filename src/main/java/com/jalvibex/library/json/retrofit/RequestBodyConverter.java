/*
 * Turns a JsonConvertible request value into a UTF-8 JSON request body for the retrofit2copy
 * converter chain; any other value gives null.
 */
package com.jalvibex.library.json.retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3copy.MediaType;
import okhttp3copy.RequestBody;

import okiocopy.Buffer;

import retrofit2copy.Converter;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonUtils;

class RequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        if (value instanceof JsonConvertible) {
            String content = JsonUtils.toJsonString(((JsonConvertible) value).toJsonObject());

            // The writer encodes the text as UTF-8 into an okio Buffer. Closing it flushes the
            // encoder, so every byte is in the buffer before readByteString drains it.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            writer.write(content);
            writer.close();

            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());

        }

        return null;
    }
}
