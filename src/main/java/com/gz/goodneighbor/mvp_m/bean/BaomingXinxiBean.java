/*
 * Plain data holder for one record that carries a creation time, mobile number, name, card id,
 * remark, id and a row number. Fields are filled by name and read back through the getters;
 * toString prints all seven for logging.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * The fields are upper case, so when the object is built from JSON by field name the keys must
 * match that case exactly.
 */
public class BaomingXinxiBean {

    private String CREATE_TIME;
    private String MOBILE;
    private String NAME;
    /**
     * The row number is the only int; a missing value stays 0, while the String fields stay null.
     */
    private int RN;
    private String CARDID;
    private String REMARK;
    private String ID;

    @Override
    public String toString() {
        return "BaomingXinxiBean{" +
                "CREATE_TIME='" + CREATE_TIME + '\'' +
                ", MOBILE='" + MOBILE + '\'' +
                ", NAME='" + NAME + '\'' +
                ", RN=" + RN +
                ", CARDID='" + CARDID + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", ID='" + ID + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getRN() {
        return RN;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }
}
