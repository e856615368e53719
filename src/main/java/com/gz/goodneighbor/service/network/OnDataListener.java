/*
 * Callback contract for network results, keyed by the requestCode the caller supplied;
 * VolleyManager calls only onSuccess and onFailure, from Volley's response listeners.
 */
package com.gz.goodneighbor.service.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * OnDataListener
 * 数据监听回调的接口
 */

public interface OnDataListener {
    //开始提交
    void onStart(int requestCode);

    //主线程
    void onSuccess(int requestCode, JSONObject jsonObject);

    //主线程
    void onFailure(int requestCode, VolleyError error);


    void requestSuccess(int requestCode, JSONObject result) throws Exception;

    void requestSuccess(int requestCode) throws Exception;

}
