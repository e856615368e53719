/*
 * Models one content item of a kind such as poster, text, article, video or audio, for a list that
 * shows several item layouts. Through MultiItemEntity, the adapter from the chad adapter library
 * reads getItemType to choose a layout, so itemType should hold one of the constants declared
 * below. Server data lives in String fields with plain accessors. Alongside them are four UI flags
 * (isNew, ROLELLEVEL, closed, selected) that are read and changed locally. Parcelable writes and
 * rebuilds the string fields in one fixed order, so instances can be passed between Android
 * components.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsInfoBean implements MultiItemEntity, Parcelable {

    /**
     * Local flag with no link to any server field. It is not written to the parcel, so a copy
     * rebuilt from a parcel starts again at false.
     */
    private boolean isNew = false;
    /**
     * Every instance starts at 4, whichever constructor made it. The value changes only through
     * setROLELLEVEL, and the parcel does not carry it.
     */
    private int ROLELLEVEL = 4;
    private boolean closed = true;  // 一级目录默认是收起的，false展开
    private boolean selected = false;  // 标识ListView中的item是否被选中

    /**
     * The no-arg constructor and the Parcel constructor both leave this at 0, which matches none
     * of the constants below. Set it before the item reaches a multi-type adapter, which picks the
     * layout from this value.
     */
    private int itemType;
    /**
     * These layout codes are what getItemType returns. Keep them distinct from each other, because
     * the adapter maps each code to its own layout.
     */
    public static final int POSTER = 10;//海报
    public static final int TEXT = 20;//段子
    public static final int ARTICLE = 40;//文章
    public static final int VIDEO = 50;//视频
    public static final int VOICE = 60;//音频


    /**
     * Every server-supplied value is a String, even counts and amounts such as SHARE_COUNT,
     * BUY_MONEY and BUY_INTEGRAL. Parse them before any arithmetic, and expect null for any field
     * the source never set.
     */
    private String RN;
    private String SHARE_URL;
    private String INFORMATION_TYPE;
    private String NAME;
    private String INFORMATION_URL;
    private String INFORMATIONID;
    private String TYPE_ID;
    private String INFORMATION_MEDIA;
    private String BUY_INTEGRAL;
    private String BUY_MONEY;
    private String INFORMATION_CONTENT;
    private String SHARE_INTEGRAL;
    private String SHARE_PRIVILEGE;
    private String INFORMATION_IMAGE;
    private String SHARE_COUNT;
    private String BROWSE_TIME;
    private String REMARKS;
    private String USERNAME;
    private String USERID;
    private String CUPIC;
    private String CANUSE;
    private String TAGS_NAME;
    private String SHARE_DETAIL;
    private String SHARE_TITLE;
    private String SHARE_PIC;
    private String EFFECTIVE_TIME;

    /**
     * Leaves every string null, itemType 0, and the flags at their initial values. The fields are
     * then filled through the setters.
     */
    public NewsInfoBean() {

    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The pair isNew and setNew follows the bean naming used for a boolean property called new.
     * Renaming either method changes that property name.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getROLELLEVEL() {
        return ROLELLEVEL;
    }

    public void setROLELLEVEL(int ROLELLEVEL) {
        this.ROLELLEVEL = ROLELLEVEL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Despite the name, this writes the closed field, which isClosed returns. Passing true keeps
     * the item collapsed, and false expands it.
     */
    public void setClose(boolean close) {
        closed = close;
    }

    /**
     * Sets only the layout code. All the data fields stay null until a setter fills them.
     */
    public NewsInfoBean(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored code as it is, with no check that it matches one of the constants. An
     * instance built with the no-arg constructor returns 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    public String getSHARE_DETAIL() {
        return SHARE_DETAIL;
    }

    public void setSHARE_DETAIL(String SHARE_DETAIL) {
        this.SHARE_DETAIL = SHARE_DETAIL;
    }

    public String getSHARE_TITLE() {
        return SHARE_TITLE;
    }

    public void setSHARE_TITLE(String SHARE_TITLE) {
        this.SHARE_TITLE = SHARE_TITLE;
    }

    public String getSHARE_PIC() {
        return SHARE_PIC;
    }

    public void setSHARE_PIC(String SHARE_PIC) {
        this.SHARE_PIC = SHARE_PIC;
    }

    public String getINFORMATION_URL() {
        return INFORMATION_URL;
    }

    public void setINFORMATION_URL(String INFORMATION_URL) {
        this.INFORMATION_URL = INFORMATION_URL;
    }

    public String getBUY_INTEGRAL() {
        return BUY_INTEGRAL;
    }

    public void setBUY_INTEGRAL(String BUY_INTEGRAL) {
        this.BUY_INTEGRAL = BUY_INTEGRAL;
    }

    public String getBUY_MONEY() {
        return BUY_MONEY;
    }

    public void setBUY_MONEY(String BUY_MONEY) {
        this.BUY_MONEY = BUY_MONEY;
    }

    public String getINFORMATION_CONTENT() {
        return INFORMATION_CONTENT;
    }

    public void setINFORMATION_CONTENT(String INFORMATION_CONTENT) {
        this.INFORMATION_CONTENT = INFORMATION_CONTENT;
    }

    public String getSHARE_INTEGRAL() {
        return SHARE_INTEGRAL;
    }

    public void setSHARE_INTEGRAL(String SHARE_INTEGRAL) {
        this.SHARE_INTEGRAL = SHARE_INTEGRAL;
    }

    public String getSHARE_PRIVILEGE() {
        return SHARE_PRIVILEGE;
    }

    public void setSHARE_PRIVILEGE(String SHARE_PRIVILEGE) {
        this.SHARE_PRIVILEGE = SHARE_PRIVILEGE;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getCUPIC() {
        return CUPIC;
    }

    public void setCUPIC(String CUPIC) {
        this.CUPIC = CUPIC;
    }

    public String getBROWSE_TIME() {
        return BROWSE_TIME;
    }

    public void setBROWSE_TIME(String BROWSE_TIME) {
        this.BROWSE_TIME = BROWSE_TIME;
    }

    public String getCANUSE() {
        return CANUSE;
    }

    public void setCANUSE(String CANUSE) {
        this.CANUSE = CANUSE;
    }

    public String getINFORMATIONID() {
        return INFORMATIONID;
    }

    public void setINFORMATIONID(String INFORMATIONID) {
        this.INFORMATIONID = INFORMATIONID;
    }

    public String getINFORMATION_IMAGE() {
        return INFORMATION_IMAGE;
    }

    public void setINFORMATION_IMAGE(String INFORMATION_IMAGE) {
        this.INFORMATION_IMAGE = INFORMATION_IMAGE;
    }

    public String getINFORMATION_MEDIA() {
        return INFORMATION_MEDIA;
    }

    public void setINFORMATION_MEDIA(String INFORMATION_MEDIA) {
        this.INFORMATION_MEDIA = INFORMATION_MEDIA;
    }

    public String getINFORMATION_TYPE() {
        return INFORMATION_TYPE;
    }

    public void setINFORMATION_TYPE(String INFORMATION_TYPE) {
        this.INFORMATION_TYPE = INFORMATION_TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getSHARE_COUNT() {
        return SHARE_COUNT;
    }

    public void setSHARE_COUNT(String SHARE_COUNT) {
        this.SHARE_COUNT = SHARE_COUNT;
    }

    public String getSHARE_URL() {
        return SHARE_URL;
    }

    public void setSHARE_URL(String SHARE_URL) {
        this.SHARE_URL = SHARE_URL;
    }

    public String getTAGS_NAME() {
        return TAGS_NAME;
    }

    public void setTAGS_NAME(String TAGS_NAME) {
        this.TAGS_NAME = TAGS_NAME;
    }

    public String getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(String TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public String getEFFECTIVE_TIME() {
        return EFFECTIVE_TIME;
    }

    public void setEFFECTIVE_TIME(String EFFECTIVE_TIME) {
        this.EFFECTIVE_TIME = EFFECTIVE_TIME;
    }

    /**
     * Includes itemType, closed and selected along with all the string fields, but not isNew or
     * ROLELLEVEL. Null strings print as the text null in quotes.
     */
    @Override
    public String toString() {
        return "NewsInfoBean{" +
                "itemType=" + itemType +
                ", RN='" + RN + '\'' +
                ", SHARE_URL='" + SHARE_URL + '\'' +
                ", INFORMATION_TYPE='" + INFORMATION_TYPE + '\'' +
                ", NAME='" + NAME + '\'' +
                ", INFORMATION_URL='" + INFORMATION_URL + '\'' +
                ", INFORMATIONID='" + INFORMATIONID + '\'' +
                ", TYPE_ID='" + TYPE_ID + '\'' +
                ", INFORMATION_MEDIA='" + INFORMATION_MEDIA + '\'' +
                ", BUY_INTEGRAL='" + BUY_INTEGRAL + '\'' +
                ", BUY_MONEY='" + BUY_MONEY + '\'' +
                ", INFORMATION_CONTENT='" + INFORMATION_CONTENT + '\'' +
                ", SHARE_INTEGRAL='" + SHARE_INTEGRAL + '\'' +
                ", SHARE_PRIVILEGE='" + SHARE_PRIVILEGE + '\'' +
                ", INFORMATION_IMAGE='" + INFORMATION_IMAGE + '\'' +
                ", SHARE_COUNT='" + SHARE_COUNT + '\'' +
                ", BROWSE_TIME='" + BROWSE_TIME + '\'' +
                ", REMARKS='" + REMARKS + '\'' +
                ", USERNAME='" + USERNAME + '\'' +
                ", USERID='" + USERID + '\'' +
                ", CUPIC='" + CUPIC + '\'' +
                ", CANUSE='" + CANUSE + '\'' +
                ", TAGS_NAME='" + TAGS_NAME + '\'' +
                ", SHARE_DETAIL='" + SHARE_DETAIL + '\'' +
                ", SHARE_TITLE='" + SHARE_TITLE + '\'' +
                ", SHARE_PIC='" + SHARE_PIC + '\'' +
                ", EFFECTIVE_TIME='" + EFFECTIVE_TIME + '\'' +
                ", closed=" + closed +
                ", selected=" + selected +
                '}';
    }

    /**
     * Returns 0 because no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the string fields from RN through SHARE_PIC as a fixed sequence. The Parcel
     * constructor reads the same sequence back by position, so any change to the order or set of
     * fields here must be made in the same place there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RN);
        dest.writeString(this.SHARE_URL);
        dest.writeString(this.INFORMATION_TYPE);
        dest.writeString(this.NAME);
        dest.writeString(this.INFORMATION_URL);
        dest.writeString(this.INFORMATIONID);
        dest.writeString(this.TYPE_ID);
        dest.writeString(this.INFORMATION_MEDIA);
        dest.writeString(this.BUY_INTEGRAL);
        dest.writeString(this.BUY_MONEY);
        dest.writeString(this.INFORMATION_CONTENT);
        dest.writeString(this.SHARE_INTEGRAL);
        dest.writeString(this.SHARE_PRIVILEGE);
        dest.writeString(this.INFORMATION_IMAGE);
        dest.writeString(this.SHARE_COUNT);
        dest.writeString(this.BROWSE_TIME);
        dest.writeString(this.REMARKS);
        dest.writeString(this.USERNAME);
        dest.writeString(this.USERID);
        dest.writeString(this.CUPIC);
        dest.writeString(this.CANUSE);
        dest.writeString(this.TAGS_NAME);
        dest.writeString(this.SHARE_DETAIL);
        dest.writeString(this.SHARE_TITLE);
        dest.writeString(this.SHARE_PIC);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Fields not read here keep
     * their declared initial values: itemType becomes 0, closed true, selected false, isNew false
     * and ROLELLEVEL 4.
     */
    protected NewsInfoBean(Parcel in) {
        this.RN = in.readString();
        this.SHARE_URL = in.readString();
        this.INFORMATION_TYPE = in.readString();
        this.NAME = in.readString();
        this.INFORMATION_URL = in.readString();
        this.INFORMATIONID = in.readString();
        this.TYPE_ID = in.readString();
        this.INFORMATION_MEDIA = in.readString();
        this.BUY_INTEGRAL = in.readString();
        this.BUY_MONEY = in.readString();
        this.INFORMATION_CONTENT = in.readString();
        this.SHARE_INTEGRAL = in.readString();
        this.SHARE_PRIVILEGE = in.readString();
        this.INFORMATION_IMAGE = in.readString();
        this.SHARE_COUNT = in.readString();
        this.BROWSE_TIME = in.readString();
        this.REMARKS = in.readString();
        this.USERNAME = in.readString();
        this.USERID = in.readString();
        this.CUPIC = in.readString();
        this.CANUSE = in.readString();
        this.TAGS_NAME = in.readString();
        this.SHARE_DETAIL = in.readString();
        this.SHARE_TITLE = in.readString();
        this.SHARE_PIC = in.readString();
    }

    /**
     * Android looks this object up by the name CREATOR when it rebuilds the class from a parcel.
     * It must therefore stay public, static and named exactly this way.
     */
    public static final Parcelable.Creator<NewsInfoBean> CREATOR = new Parcelable.Creator<NewsInfoBean>() {
        @Override
        public NewsInfoBean createFromParcel(Parcel source) {
            return new NewsInfoBean(source);
        }

        @Override
        public NewsInfoBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, for the framework
            // to fill.
            return new NewsInfoBean[size];
        }
    };
}
