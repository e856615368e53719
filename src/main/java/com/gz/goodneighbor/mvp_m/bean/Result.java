package com.gz.goodneighbor.mvp_m.bean;

/**
 * Holds the data a request returned (e.g. the list of a page) for the old screens.
 */
public class Result<T> extends BaseModel {

    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
