/*
 * Builds Volley requests, adds them to MyApplication.requestQueue, and reports each outcome to an
 * OnDataListener under the caller's requestCode. POST requests go to ConstantsUtil.URL plus the
 * path, send the parameter map as the body, and first add two fixed keys to that map. GET requests
 * use the URL as given, with the map as the query string. sendVolleyPost and uploadFile share one
 * static SVProgressHUD, shown before sending and dismissed by whichever listener runs;
 * sendPostNoDialog and sendVolleyGet show none. Every request gets a 75-second timeout, no retries
 * and the caller's tag.
 */
package com.gz.goodneighbor.service.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.Utf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * VolleyManager
 */

public class VolleyManager {
    /**
     * Shared by all dialog-showing requests; each listener sets it to null after dismissal, which
     * lets the next call on the same context create a fresh one.
     */
    private static SVProgressHUD hud;
    /**
     * String form of the context used by the last dialog-showing call; a change means the caller
     * switched context, so the old HUD is dismissed and replaced.
     */
    private static String NTContextAddress = "";

    public static void sendVolleyPost(String tag, final Context context, final OnDataListener onDataListener, final int requestCode, String url, Map parameter) {
        // These puts change the caller's map, so a map reused for another request already carries
        // both keys, with parameters_url overwritten by the new URL.
        parameter.put("parameters_type", "2");
        parameter.put("parameters_url", ConstantsUtil.URL + url);
        LogUtil.i("context", String.valueOf(context));
//判断这次的和上次的提交后台的context对象是不是一样的
        if (String.valueOf(context).equals(NTContextAddress)) {
            if (null == hud) {
                hud = new SVProgressHUD(context);
            }
        } else {
            //当前为新的起点则新建
            NTContextAddress = String.valueOf(context);
            // The old HUD belongs to another context, so it is hidden before the field is
            // replaced.
            if (null != hud) hud.dismissImmediately();
            hud = new SVProgressHUD(context);
        }

        // Shown on every call, even when the HUD was reused.
        hud.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        LogUtil.i("好邻居Post请求地址" + requestCode + " " + url, ConstantsUtil.URL + url);
        LogUtil.i("好邻居Post请求Json" + requestCode + " " + url, new JSONObject(parameter).toString());
        LogUtils.d(parameter.toString());
        LogUtils.d(new Gson().toJson(parameter));
        // The body is a new JSONObject built from the map after the two keys were added; the URL
        // is ConstantsUtil.URL joined with the path, the same value as parameters_url.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantsUtil.URL + url, new JSONObject(parameter), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Because hud is one static field, the first request to finish hides and clears
                // it, even if another dialog-showing request is still running.
                if (null != hud) {
                    hud.dismissImmediately();
                    hud = null;
                }
                LogUtil.i("---好邻居请求成功转码前" + requestCode + " " + url, " " + response.toString());
                LogUtil.i("---好邻居请求成功转码后" + requestCode + " " + url, " " + Utf.toUTF8(response.toString()));
                // context was captured when the request was built; with a null context the
                // response is logged but the listener is never told.
                if (context != null) {
                    onDataListener.onSuccess(requestCode, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != hud) {
                    hud.dismissImmediately();
                    hud = null;
                }
                LogUtil.i("---好邻居请求失败" + requestCode, error.getMessage() + String.valueOf(error));
                if (context != null) {
                    onDataListener.onFailure(requestCode, error);
                }

            }
        }) {
            //这里设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                // Fixed headers sent with every POST from this method; the body is still the JSON
                // built from the map.
                map.put("Content-Type", "application/x-javascript");
                return map;
            }
        };
        // A 75000 ms timeout with 0 retries; with no retry the backoff multiplier never applies,
        // so a slow server fails once after 75 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the caller cancel all of its pending requests together with
        // requestQueue.cancelAll(tag).
        jsonObjectRequest.setTag(tag);
        MyApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * No dialog and no base URL, so url must be complete; the listener is called on every outcome
     * because there is no context check.
     */
    public static void sendVolleyGet(String tag, final OnDataListener onDataListener, final int requestCode, String url, Map<String, String> parameter) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        url = builder.toString();
        LogUtil.i("好邻居Post请求地址" + requestCode, url);
        // The cast picks the JSONObject-body constructor; null means the GET carries no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.d(response);

                onDataListener.onSuccess(requestCode, response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP response arrived, as on a timeout.
                LogUtils.d(error.networkResponse);
                onDataListener.onFailure(requestCode, error);

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag(tag);
        MyApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * 没有加载框的
     *
     * @param tag
     * @param context
     * @param onDataListener
     * @param requestCode
     * @param url
     * @param parameter
     */
    public static void sendPostNoDialog(String tag, final Context context, final OnDataListener onDataListener, final int requestCode, String url, Map parameter) {
        // Same map changes, URL and body as sendVolleyPost, but the HUD field is neither read nor
        // changed, so a HUD open for another request stays up.
        parameter.put("parameters_type", "2");
        parameter.put("parameters_url", ConstantsUtil.URL + url);
        LogUtil.i("context", String.valueOf(context));
        LogUtil.i("好邻居Post请求地址" + requestCode + " " + url, ConstantsUtil.URL + url);
        LogUtil.i("好邻居Post请求Json" + requestCode + " " + url, new JSONObject(parameter).toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantsUtil.URL + url, new JSONObject(parameter), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtil.i("---好邻居请求成功转码前" + requestCode + " " + url, " " + response.toString());
                LogUtil.i("---好邻居请求成功转码后" + requestCode + " " + url, " " + Utf.toUTF8(response.toString()));

                // As in sendVolleyPost, a null context silences the listener.
                if (context != null) {
                    onDataListener.onSuccess(requestCode, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i("---好邻居请求失败" + requestCode, error.getMessage() + String.valueOf(error));

                if (context != null) {
                    onDataListener.onFailure(requestCode, error);
                }

            }
        }) {
            //这里设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                map.put("Content-Type", "application/x-javascript");
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag(tag);
        MyApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * 根据isShopDialog决定是否显示加载框的请求
     *
     * @param isShopDialog
     * @param tag
     * @param context
     * @param onDataListener
     * @param requestCode
     * @param url
     * @param parameter
     */
    public static void sendPost(boolean isShopDialog, String tag, final Context context, final OnDataListener onDataListener, final int requestCode, String url, Map parameter) {
        // isShopDialog only picks the form; both forms add the same keys to parameter and hit the
        // same URL.
        if (isShopDialog) {
            sendVolleyPost(tag, context, onDataListener, requestCode, url, parameter);
        } else {
            sendPostNoDialog(tag, context, onDataListener, requestCode, url, parameter);
        }
    }

    /**
     * 上传文件
     *
     * @param tag
     * @param context
     * @param onDataListener
     * @param requestCode
     * @param url
     * @param parameter
     * @param list
     */
    public static void uploadFile(String tag, final Context context, final OnDataListener onDataListener, final int requestCode, String url, Map parameter, List<FormImage> list) {
        // Same map changes and HUD handling as sendVolleyPost; the files in list and the params go
        // through PostUploadRequest instead of a JSON body.
        parameter.put("parameters_type", "2");
        parameter.put("parameters_url", ConstantsUtil.URL + url);
        LogUtil.i("context", String.valueOf(context));
//判断这次的和上次的提交后台的context对象是不是一样的
        if (String.valueOf(context).equals(NTContextAddress)) {
            if (null == hud) {
                hud = new SVProgressHUD(context);
            }
        } else {
            //当前为新的起点则新建
            NTContextAddress = String.valueOf(context);
            if (null != hud) hud.dismissImmediately();
            hud = new SVProgressHUD(context);
        }
        hud.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        LogUtil.i("好邻居Post请求地址" + requestCode + " " + url, ConstantsUtil.URL + url);
        LogUtil.i("好邻居Post请求Json" + requestCode + " " + url, new JSONObject(parameter).toString());
        // PostUploadRequest takes the error listener before the success listener, the reverse of
        // JsonObjectRequest.
        PostUploadRequest jsonObjectRequest2 = new PostUploadRequest(ConstantsUtil.URL + url, list, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != hud) {
                    hud.dismissImmediately();
                    hud = null;
                }
                LogUtil.i("---好邻居请求失败" + requestCode, error.getMessage() + error);

                // Unlike the JSON POST forms, neither listener here checks context.
                onDataListener.onFailure(requestCode, error);
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != hud) {
                    hud.dismissImmediately();
                    hud = null;
                }
                LogUtil.i("---好邻居请求成功转码前" + requestCode + " " + url, " " + response.toString());
                LogUtil.i("---好邻居请求成功转码后" + requestCode + " " + url, " " + Utf.toUTF8(response.toString()));

                onDataListener.onSuccess(requestCode, response);
            }
        }) {
            //这里设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                // Content-Type comes from the request's own getBodyContentType, so it follows the
                // body PostUploadRequest builds rather than a fixed value.
                map.put("Content-Type", getBodyContentType());
                return map;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map, including the two keys added above, as the form
                // parameters.
                return parameter;
            }
        };

        // Same 75-second, no-retry policy as the other requests.
        jsonObjectRequest2.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest2.setTag(tag);
        MyApplication.requestQueue.add(jsonObjectRequest2);
    }

}
