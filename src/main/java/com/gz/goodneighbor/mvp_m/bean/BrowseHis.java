/*
 * Describes one browse-history entry: the visitor's location, device, network, nickname, avatar,
 * sex, tag, ids and a count of seconds, plus a flag for showing the year. It extends BaseModel, so
 * instances are Serializable. An object is built either by the all-field constructor or field by
 * field through the setters, and toString lists every field for debugging.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * Every field is a String, Boolean or int, all of which are Serializable, so Java serialization of
 * the whole object works; a new field must also be Serializable to keep that true.
 */
public class BrowseHis extends BaseModel {

    private String CITY;
    private String COUNTRY;
    private String CREATE_TIME;
    /**
     * A Boolean wrapper and not a boolean, so it can be null; unboxing getNeedShowyear() into a
     * boolean throws NullPointerException in that case.
     */
    private Boolean needShowyear;
    private String CUPIC;
    private String EQUIPMENT;
    private String IP;
    private String ISP;
    private String NETTYPE;
    private String NICKNAME;
    private String PROVINCE;
    private String OPENID;

    /**
     * Prints the fields in constructor order, including those declared below the constructor.
     */
    @Override
    public String toString() {
        return "BrowseHis{" +
                "CITY='" + CITY + '\'' +
                ", COUNTRY='" + COUNTRY + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", needShowyear=" + needShowyear +
                ", CUPIC='" + CUPIC + '\'' +
                ", EQUIPMENT='" + EQUIPMENT + '\'' +
                ", IP='" + IP + '\'' +
                ", ISP='" + ISP + '\'' +
                ", NETTYPE='" + NETTYPE + '\'' +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", PROVINCE='" + PROVINCE + '\'' +
                ", OPENID='" + OPENID + '\'' +
                ", RN=" + RN +
                ", SEX='" + SEX + '\'' +
                ", TAG='" + TAG + '\'' +
                ", ULID='" + ULID + '\'' +
                ", UTASKID='" + UTASKID + '\'' +
                ", SECOND=" + SECOND +
                '}';
    }

    /**
     * The only constructor, so there is no no-arg form and each call must supply all 18 values in
     * this order. Most of them are Strings, so two swapped arguments still compile and silently
     * end up in the wrong fields.
     */
    public BrowseHis(String CITY, String COUNTRY, String CREATE_TIME, Boolean needShowyear, String CUPIC, String EQUIPMENT, String IP, String ISP, String NETTYPE, String NICKNAME, String PROVINCE, String OPENID, int RN, String SEX, String TAG, String ULID, String UTASKID, int SECOND) {
        this.CITY = CITY;
        this.COUNTRY = COUNTRY;
        this.CREATE_TIME = CREATE_TIME;
        this.needShowyear = needShowyear;
        this.CUPIC = CUPIC;
        this.EQUIPMENT = EQUIPMENT;
        this.IP = IP;
        this.ISP = ISP;
        this.NETTYPE = NETTYPE;
        this.NICKNAME = NICKNAME;
        this.PROVINCE = PROVINCE;
        this.OPENID = OPENID;
        this.RN = RN;
        this.SEX = SEX;
        this.TAG = TAG;
        this.ULID = ULID;
        this.UTASKID = UTASKID;
        this.SECOND = SECOND;
    }

    /**
     * Declared after the constructor, which Java allows; these fields still hold their defaults
     * before the constructor body assigns them.
     */
    private int RN;
    private String SEX;
    private String TAG;
    private String ULID;
    private String UTASKID;
    /**
     * An int count; it is 0 when it is never set.
     */
    private int SECOND;

    public int getSECOND() {
        return SECOND;
    }

    public void setSECOND(int SECOND) {
        this.SECOND = SECOND;
    }

    public String getOPENID() {
        return OPENID;
    }

    public void setOPENID(String OPENID) {
        this.OPENID = OPENID;
    }

    public Boolean getNeedShowyear() {
        return needShowyear;
    }

    public void setNeedShowyear(Boolean needShowyear) {
        this.needShowyear = needShowyear;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getCUPIC() {
        return CUPIC;
    }

    public void setCUPIC(String CUPIC) {
        this.CUPIC = CUPIC;
    }

    public String getEQUIPMENT() {
        return EQUIPMENT;
    }

    public void setEQUIPMENT(String EQUIPMENT) {
        this.EQUIPMENT = EQUIPMENT;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getISP() {
        return ISP;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    public String getNETTYPE() {
        return NETTYPE;
    }

    public void setNETTYPE(String NETTYPE) {
        this.NETTYPE = NETTYPE;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public int getRN() {
        return RN;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public String getULID() {
        return ULID;
    }

    public void setULID(String ULID) {
        this.ULID = ULID;
    }

    public String getUTASKID() {
        return UTASKID;
    }

    public void setUTASKID(String UTASKID) {
        this.UTASKID = UTASKID;
    }
}
