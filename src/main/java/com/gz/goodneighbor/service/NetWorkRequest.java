package com.gz.goodneighbor.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The old screens' Volley requests: a JSON POST on MyApplication.requestQueue whose reply (or
 * error) goes to an HttpCallBack on the main thread.
 */
public class NetWorkRequest {

    private static final String TAG = "NetWorkRequest";
    private static NetWorkRequest sRequest;

    private NetWorkRequest() {
    }

    public static synchronized NetWorkRequest getRequest() {
        if (sRequest == null) {
            sRequest = new NetWorkRequest();
        }
        return sRequest;
    }

    /**
     * POSTs params as a JSON object to url (a full URL, usually ConstantsUtil.URL + path), with
     * "parameters_type" = "2" and "parameters_url" = url added as the other request paths do;
     * the caller's map is not changed.
     *
     * @param tag the requests of a screen share its tag, so they can be cancelled together
     */
    public void sendVolleyPost(String tag, final String url, Map<String, ?> params, final HttpCallBack<JSONObject> callBack) {
        Map<String, Object> body = new HashMap<>();
        if (params != null) {
            body.putAll(params);
        }
        body.put("parameters_type", "2");
        body.put("parameters_url", url);
        JSONObject json = new JSONObject(body);
        LogUtil.i(TAG, "POST " + url + " " + json);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                response -> {
                    LogUtil.i(TAG, "reply " + url + " " + response);
                    if (callBack != null) {
                        callBack.ResponseResult(response);
                    }
                },
                error -> {
                    LogUtil.i(TAG, "error " + url + " " + error);
                    if (callBack != null) {
                        callBack.ResponseError(error);
                    }
                });
        // 75 s timeout and no retry, as in VolleyManager.
        request.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(tag);
        MyApplication.requestQueue.add(request);
    }
}
