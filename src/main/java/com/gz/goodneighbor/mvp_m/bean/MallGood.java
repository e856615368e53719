/*
 * Holds one mall item's fields as ints and Strings with plain getters and setters. It is not
 * Parcelable and does not override equals or hashCode, so two instances with the same ID stay
 * distinct objects to any collection.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class MallGood {

    private int CONVERT;
    private int CONVERT_COUNT;
    private String GOODS_NAME;
    private String GOODS_PIC;
    private int GOODS_TYPE;
    private String ID;
    private int INTEGRAL;
    private int KYCOUNT;
    /**
     * An int, while GoodCar keeps PRICE as a float; moving a float price into this field needs a
     * cast that drops the fraction, e.g. 9.9f becomes 9.
     */
    private int ORIGINAL_PRICE;
    private int RN;

    public void setCONVERT(int CONVERT) {
        this.CONVERT = CONVERT;
    }

    public int getCONVERT() {
        return CONVERT;
    }

    public void setCONVERT_COUNT(int CONVERT_COUNT) {
        this.CONVERT_COUNT = CONVERT_COUNT;
    }

    public int getCONVERT_COUNT() {
        return CONVERT_COUNT;
    }

    public void setGOODS_NAME(String GOODS_NAME) {
        this.GOODS_NAME = GOODS_NAME;
    }

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_PIC(String GOODS_PIC) {
        this.GOODS_PIC = GOODS_PIC;
    }

    public String getGOODS_PIC() {
        return GOODS_PIC;
    }

    public void setGOODS_TYPE(int GOODS_TYPE) {
        this.GOODS_TYPE = GOODS_TYPE;
    }

    public int getGOODS_TYPE() {
        return GOODS_TYPE;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setINTEGRAL(int INTEGRAL) {
        this.INTEGRAL = INTEGRAL;
    }

    public int getINTEGRAL() {
        return INTEGRAL;
    }

    public void setKYCOUNT(int KYCOUNT) {
        this.KYCOUNT = KYCOUNT;
    }

    public int getKYCOUNT() {
        return KYCOUNT;
    }

    public void setORIGINAL_PRICE(int ORIGINAL_PRICE) {
        this.ORIGINAL_PRICE = ORIGINAL_PRICE;
    }

    public int getORIGINAL_PRICE() {
        return ORIGINAL_PRICE;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public int getRN() {
        return RN;
    }
}
