/*
 * Holds one company entry: twelve String fields taken as given, plus a checked flag for selection
 * in a list. It offers plain accessors, a constructor that sets every field at once, and a
 * toString that renders the entry as JSON with Gson.
 */
package com.gz.goodneighbor.mvp_m.bean;

import com.google.gson.Gson;

public class QuotedCompanyBean {

    private String CREATE_TIME;
    private String ADVPIC;
    private String CARDG_REGION;
    private String PIC;
    private String REMARK;
    private String CNUMBER;
    private String CCODE;
    private String CAR_TYPE;
    private String CNAME;
    private String FLAG;
    private String CID;
    private String GROUPID;
    /**
     * The only non-String field. It is false after the no-arg constructor and changes only through
     * setChecked or the full constructor.
     */
    private boolean checked;

    /**
     * The getter uses a get prefix, not is. Gson reads fields directly, so the JSON key is still
     * checked whatever this method is named.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setADVPIC(String ADVPIC) {
        this.ADVPIC = ADVPIC;
    }

    public void setCARDG_REGION(String CARDG_REGION) {
        this.CARDG_REGION = CARDG_REGION;
    }

    public void setCAR_TYPE(String CAR_TYPE) {
        this.CAR_TYPE = CAR_TYPE;
    }

    public void setCCODE(String CCODE) {
        this.CCODE = CCODE;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public void setCNAME(String CNAME) {
        this.CNAME = CNAME;
    }

    public void setCNUMBER(String CNUMBER) {
        this.CNUMBER = CNUMBER;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public void setGROUPID(String GROUPID) {
        this.GROUPID = GROUPID;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getADVPIC() {
        return ADVPIC;
    }

    public String getCARDG_REGION() {
        return CARDG_REGION;
    }

    public String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public String getCCODE() {
        return CCODE;
    }

    public String getCID() {
        return CID;
    }

    public String getCNAME() {
        return CNAME;
    }

    public String getCNUMBER() {
        return CNUMBER;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getFLAG() {
        return FLAG;
    }

    public String getGROUPID() {
        return GROUPID;
    }

    public String getPIC() {
        return PIC;
    }

    public String getREMARK() {
        return REMARK;
    }

    /**
     * Parameters come in the order checked, then the strings sorted by name (ADVPIC, CARDG_REGION,
     * CAR_TYPE, CCODE, CID, and so on), not in field declaration order. All twelve are Strings, so
     * two swapped arguments still compile and land in the wrong fields; match them by name.
     */
    public QuotedCompanyBean(boolean checked, String ADVPIC, String CARDG_REGION, String CAR_TYPE, String CCODE, String CID, String CNAME, String CNUMBER, String CREATE_TIME, String FLAG, String GROUPID, String PIC, String REMARK) {
        this.checked = checked;
        this.ADVPIC = ADVPIC;
        this.CARDG_REGION = CARDG_REGION;
        this.CAR_TYPE = CAR_TYPE;
        this.CCODE = CCODE;
        this.CID = CID;
        this.CNAME = CNAME;
        this.CNUMBER = CNUMBER;
        this.CREATE_TIME = CREATE_TIME;
        this.FLAG = FLAG;
        this.GROUPID = GROUPID;
        this.PIC = PIC;
        this.REMARK = REMARK;
    }

    /**
     * Leaves every string null and checked false. The setters then fill the fields one by one.
     */
    public QuotedCompanyBean() {
    }

    /**
     * Creates a new Gson per call and serializes all fields. Nulls are skipped by default, so
     * after only setCID with some value and setChecked(true), the output holds just the CID value
     * and "checked":true.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
