package com.gz.goodneighbor.other.callBack;

import com.android.volley.VolleyError;

/**
 * Result of a NetWorkRequest: the parsed reply, or Volley's error.
 */
public interface HttpCallBack<T> {
    void ResponseResult(T result);

    void ResponseError(VolleyError error);
}
