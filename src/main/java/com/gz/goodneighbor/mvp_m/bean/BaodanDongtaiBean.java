/*
 * Holds one record of seven values, two ints and five strings, filled through the all-fields
 * constructor or the individual setters and read back through the matching getters. Its only
 * behaviour beyond storage is rendering itself as JSON text.
 */
package com.gz.goodneighbor.mvp_m.bean;

import com.google.gson.Gson;

public class BaodanDongtaiBean {
    /**
     * With Gson's default settings the field names are used as JSON keys exactly as written, so
     * renaming a field such as COMPANYID changes the key that is read or written.
     */
    private int COMPANYID;
    private String CREATE_TIME;
    private String CURRENT_TIME;
    private String MESSAGE;
    private String ORDERID;
    private int RN;
    private int SORT;

    /**
     * Leaves both ints at 0 and all strings at null until setters or reflective population fill
     * them in.
     */
    public BaodanDongtaiBean() {
    }

    public BaodanDongtaiBean(int COMPANYID, String CREATE_TIME, String CURRENT_TIME, String MESSAGE, String ORDERID, int RN, int SORT) {
        this.COMPANYID = COMPANYID;
        this.CREATE_TIME = CREATE_TIME;
        this.CURRENT_TIME = CURRENT_TIME;
        this.MESSAGE = MESSAGE;
        this.ORDERID = ORDERID;
        this.RN = RN;
        this.SORT = SORT;
    }

    public void setCOMPANYID(int COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setCURRENT_TIME(String CURRENT_TIME) {
        this.CURRENT_TIME = CURRENT_TIME;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public void setSORT(int SORT) {
        this.SORT = SORT;
    }

    public int getCOMPANYID() {
        return COMPANYID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getCURRENT_TIME() {
        return CURRENT_TIME;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public int getRN() {
        return RN;
    }

    public int getSORT() {
        return SORT;
    }

    @Override
    public String toString() {
        // A fresh Gson instance serializes every field by reflection on each call; under Gson's
        // defaults, null string fields are left out of the output rather than written as null.
        return new Gson().toJson(this);
    }


}
