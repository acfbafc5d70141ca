/*
 * Turns a response body into one of five known response classes, chosen by exact equality with the
 * Type this converter was built for; any other type gives null.
 */
package com.jalvibex.library.json.retrofit;

import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.EmptyResponse;
import com.jalvibex.library.serverapi.data.feedback.AddMessageResponse;
import com.jalvibex.library.serverapi.data.feedback.GetMessagesResponse;

import com.jalvibex.library.json.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3copy.ResponseBody;

import retrofit2copy.Converter;

class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Compared by identity, so parameterized or subclass types never match a branch.
     */
    private Type type;

    public ResponseBodyConverter(Type type) {
        this.type = type;
    }

    /**
     * Each branch reads the whole body once with string(), which can throw IOException. The three
     * parseObject branches return null rather than throwing on malformed JSON, because parseObject
     * logs the failure and swallows it.
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        //noinspection unchecked
        if (type == CreateSessionResponse.class) {
            return (T) CreateSessionResponse.fromJsonString(value.string());
        } else if (type == CreateIssueResponse.class) {
            return (T) CreateIssueResponse.fromJsonString(value.string());
        } else if (type == EmptyResponse.class) {
            return (T) JsonUtils.parseObject(value.string(), EmptyResponse.FROM_JSON_CREATOR);
        } else if (type == AddMessageResponse.class) {
            return (T) JsonUtils.parseObject(value.string(), AddMessageResponse.FROM_JSON_CREATOR);
        } else if(type == GetMessagesResponse.class) {
            return (T) JsonUtils.parseObject(value.string(), GetMessagesResponse.FROM_JSON_CREATOR);
        }

        return null;
    }
}
