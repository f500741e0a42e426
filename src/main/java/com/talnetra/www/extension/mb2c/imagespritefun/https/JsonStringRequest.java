/*
 * Sends a request whose body is JSON text and hands the raw response body to the listener as a
 * string, leaving any parsing to the caller.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.https;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * 以 JSON 文本为请求体、把应答原样作为字符串交回的 Volley 请求（应答按其头部的字符集解码）。
 */
public class JsonStringRequest extends JsonRequest<String> {

    public JsonStringRequest(int method, String url, String requestBody, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and PROTOCOL_CHARSET is used when
            // the header names none. A charset name the platform does not know lands in the catch
            // and reaches the error listener as a ParseError.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
