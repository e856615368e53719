/*
 * Holds two counts, todayNum and total, as Strings on top of BaseModel, with plain getters and
 * setters and no parsing.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * 诚信经营 投诉和被投诉
 */

public class FeedBackNum extends BaseModel {

    private String todayNum;
    private String total;

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
