/*
 * Sends text fields and files in one multipart/form-data POST through Volley and gives the reply
 * to the listener as a JSON object. getBody writes the getParams() entries first, then each
 * FormImage, separated by the boundary that getBodyContentType also announces. A reply that is not
 * a JSON object reaches the error listener as a ParseError.
 */
package com.gz.goodneighbor.service.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * A Volley multipart/form-data POST of the getParams() fields and then the files; the reply is parsed as a JSON object.
 */
public class PostUploadRequest extends Request<JSONObject> {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Fixed once per instance, because the Content-Type header and every part separator in the
     * body must use this same value.
     */
    private final String boundary = "----Boundary" + System.currentTimeMillis();
    private final List<FormImage> images;
    private final Response.Listener<JSONObject> listener;

    public PostUploadRequest(String url, List<FormImage> images, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(Method.POST, url, errorListener);
        this.images = images;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        try {
            // Volley's default getParams() returns null, so text fields are added by overriding
            // it.
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // For example, field uid=7 becomes "--" + boundary, CRLF, the
                    // Content-Disposition line, a blank line, "7", then CRLF.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                            + param.getValue() + "\r\n").getBytes(UTF8));
                }
            }
            if (images != null) {
                for (FormImage image : images) {
                    // A file part also carries filename and Content-Type headers; its raw bytes
                    // follow the blank line unencoded, and a CRLF ends the part.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + image.getName() + "\"; filename=\"" + image.getFileName() + "\"\r\n"
                            + "Content-Type: " + image.getMime() + "\r\n\r\n").getBytes(UTF8));
                    out.write(image.getValue());
                    out.write("\r\n".getBytes(UTF8));
                }
            }
            // The closing delimiter is the boundary with "--" on both sides, and multipart parsers
            // expect it after the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header and defaults to UTF-8; a
            // JSONException or an unknown charset becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
