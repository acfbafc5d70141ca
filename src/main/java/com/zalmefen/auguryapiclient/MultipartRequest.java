/*
 * Turns a Volley request into a multipart/form-data upload from two sources: the text fields of
 * getParams() and the file parts of getByteData(). The boundary field ties getBodyContentType to
 * getBody, because the header names it and every part in the body is framed by it. Subclasses
 * supply the content by overriding the two getters, which getBody reads each time it runs. The
 * whole NetworkResponse is passed back to the listener as the result.
 */
package com.zalmefen.auguryapiclient;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Volley request that sends getParams() and getByteData() as a multipart/form-data body and
 * delivers the raw network response.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed per instance, so one request uses the same boundary in its header and its body; the
     * random UUID makes it unlikely to turn up inside a part's bytes.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private final Response.Listener<NetworkResponse> mListener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * File parts by form field name.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returns null here, so unless a subclass overrides it the body carries only the text
        // fields.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null field value is sent as an empty part rather than skipped; for example
                // {"note": null} yields a part named note with no content.
                String value = param.getValue() == null ? "" : param.getValue();
                writePart(body, "name=\"" + param.getKey() + "\"", null, value.getBytes(StandardCharsets.UTF_8));
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> part : data.entrySet()) {
                DataPart file = part.getValue();
                // File parts add a filename to the disposition and, only when the DataPart's type
                // is non-null, a Content-Type line.
                writePart(body, "name=\"" + part.getKey() + "\"; filename=\"" + file.getFileName() + "\"", file.getType(), file.getContent());
            }
        }
        // Closing delimiter; with no fields and no files the body is just this one line.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private void writePart(ByteArrayOutputStream body, String disposition, String type, byte[] content) {
        // Every part opens with "--" and the boundary; for example field a=1 becomes that line,
        // then Content-Disposition: form-data; name="a", a blank line, 1 and a CRLF.
        write(body, "--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n");
        if (type != null) {
            write(body, "Content-Type: " + type + "\r\n");
        }
        // The blank line separates the part's headers from its content, which is copied as raw
        // bytes.
        write(body, "\r\n");
        body.write(content, 0, content.length);
        write(body, "\r\n");
    }

    private static void write(ByteArrayOutputStream body, String text) {
        // Delimiters and headers are encoded as UTF-8, the same encoding used for text field
        // values.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Every response that reaches here counts as success; the cache entry is built from its
        // headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name, bytes and MIME type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
