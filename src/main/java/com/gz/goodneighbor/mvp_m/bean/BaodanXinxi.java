/*
 * Carries a record of 29 string values that can be rendered as JSON text and passed between
 * Android components inside a Parcel. The Parcel path is symmetric: writeToParcel writes the
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Each value goes in as an untagged string, so the write list and the read
 * list must stay aligned field for field. Getters and setters read and replace single fields
 * without any checks, so any field may be null at any time.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BaodanXinxi implements Parcelable {
    /**
     * All 29 fields are Strings, which lets the parcel code use writeString and readString for
     * every one of them; their names double as the JSON keys produced by toString under Gson's
     * defaults.
     */
    private String BDID;
    private String BEIPERSON;
    private String BRAND_NO;
    private String CAR_ID;
    private String CAR_NO;
    private String CREATE_TIME;
    private String CUENAME;
    private String CUID;
    private String CUNAME;
    private String DISCERN_NO;
    private String ENGINE_NO;
    private String FLAG;
    private String ISNEW_CAR;
    private String LAST_CARDG;
    private String OBJECTS;
    private String ORDERID;
    private String STATUS;
    private String TOUPERSON;
    private String TRANSFER;
    private String CARDG_GROUPID;
    private String NATURE;
    private String OLDENDTIMEJQ;
    private String OLDENDTIMESY;
    private String OLDINSURANCECOMPANY;
    private String OLDSTARTTIMEJQ;
    private String OLDSTARTTIMESY;
    private String PICTURE;
    private String START_DATE;
    private String STATUSX;

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields by reflection; fields that are
        // still null are omitted from the resulting JSON by default.
        return new Gson().toJson(this);
    }


    public String getBDID() {
        return BDID;
    }

    /**
     * Setters store the given value as is, with no trimming, format check or null check, and the
     * getters return exactly what was stored.
     */
    public void setBDID(String BDID) {
        this.BDID = BDID;
    }

    public String getBEIPERSON() {
        return BEIPERSON;
    }

    public void setBEIPERSON(String BEIPERSON) {
        this.BEIPERSON = BEIPERSON;
    }

    public String getBRAND_NO() {
        return BRAND_NO;
    }

    public void setBRAND_NO(String BRAND_NO) {
        this.BRAND_NO = BRAND_NO;
    }

    public String getCAR_ID() {
        return CAR_ID;
    }

    public void setCAR_ID(String CAR_ID) {
        this.CAR_ID = CAR_ID;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getCUENAME() {
        return CUENAME;
    }

    public void setCUENAME(String CUENAME) {
        this.CUENAME = CUENAME;
    }

    public String getCUID() {
        return CUID;
    }

    public void setCUID(String CUID) {
        this.CUID = CUID;
    }

    public String getCUNAME() {
        return CUNAME;
    }

    public void setCUNAME(String CUNAME) {
        this.CUNAME = CUNAME;
    }

    public String getDISCERN_NO() {
        return DISCERN_NO;
    }

    public void setDISCERN_NO(String DISCERN_NO) {
        this.DISCERN_NO = DISCERN_NO;
    }

    public String getENGINE_NO() {
        return ENGINE_NO;
    }

    public void setENGINE_NO(String ENGINE_NO) {
        this.ENGINE_NO = ENGINE_NO;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getISNEW_CAR() {
        return ISNEW_CAR;
    }

    public void setISNEW_CAR(String ISNEW_CAR) {
        this.ISNEW_CAR = ISNEW_CAR;
    }

    public String getLAST_CARDG() {
        return LAST_CARDG;
    }

    public void setLAST_CARDG(String LAST_CARDG) {
        this.LAST_CARDG = LAST_CARDG;
    }

    public String getOBJECTS() {
        return OBJECTS;
    }

    public void setOBJECTS(String OBJECTS) {
        this.OBJECTS = OBJECTS;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTOUPERSON() {
        return TOUPERSON;
    }

    public void setTOUPERSON(String TOUPERSON) {
        this.TOUPERSON = TOUPERSON;
    }

    public String getTRANSFER() {
        return TRANSFER;
    }

    public void setTRANSFER(String TRANSFER) {
        this.TRANSFER = TRANSFER;
    }

    public String getCARDG_GROUPID() {
        return CARDG_GROUPID;
    }

    public void setCARDG_GROUPID(String CARDG_GROUPID) {
        this.CARDG_GROUPID = CARDG_GROUPID;
    }

    public String getNATURE() {
        return NATURE;
    }

    public void setNATURE(String NATURE) {
        this.NATURE = NATURE;
    }

    public String getOLDENDTIMEJQ() {
        return OLDENDTIMEJQ;
    }

    public void setOLDENDTIMEJQ(String OLDENDTIMEJQ) {
        this.OLDENDTIMEJQ = OLDENDTIMEJQ;
    }

    public String getOLDENDTIMESY() {
        return OLDENDTIMESY;
    }

    public void setOLDENDTIMESY(String OLDENDTIMESY) {
        this.OLDENDTIMESY = OLDENDTIMESY;
    }

    public String getOLDINSURANCECOMPANY() {
        return OLDINSURANCECOMPANY;
    }

    public void setOLDINSURANCECOMPANY(String OLDINSURANCECOMPANY) {
        this.OLDINSURANCECOMPANY = OLDINSURANCECOMPANY;
    }

    public String getOLDSTARTTIMEJQ() {
        return OLDSTARTTIMEJQ;
    }

    public void setOLDSTARTTIMEJQ(String OLDSTARTTIMEJQ) {
        this.OLDSTARTTIMEJQ = OLDSTARTTIMEJQ;
    }

    public String getOLDSTARTTIMESY() {
        return OLDSTARTTIMESY;
    }

    public void setOLDSTARTTIMESY(String OLDSTARTTIMESY) {
        this.OLDSTARTTIMESY = OLDSTARTTIMESY;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getSTATUSX() {
        return STATUSX;
    }

    public void setSTATUSX(String STATUSX) {
        this.STATUSX = STATUSX;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the marshalled form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: if a value were written here before BDID
        // but not read before it, the constructor would put that value into BDID and shift every
        // later field by one, leaving STATUSX holding START_DATE's value.
        dest.writeString(this.BDID);
        dest.writeString(this.BEIPERSON);
        dest.writeString(this.BRAND_NO);
        dest.writeString(this.CAR_ID);
        dest.writeString(this.CAR_NO);
        dest.writeString(this.CREATE_TIME);
        dest.writeString(this.CUENAME);
        dest.writeString(this.CUID);
        dest.writeString(this.CUNAME);
        dest.writeString(this.DISCERN_NO);
        dest.writeString(this.ENGINE_NO);
        dest.writeString(this.FLAG);
        dest.writeString(this.ISNEW_CAR);
        dest.writeString(this.LAST_CARDG);
        dest.writeString(this.OBJECTS);
        dest.writeString(this.ORDERID);
        dest.writeString(this.STATUS);
        dest.writeString(this.TOUPERSON);
        dest.writeString(this.TRANSFER);
        dest.writeString(this.CARDG_GROUPID);
        dest.writeString(this.NATURE);
        dest.writeString(this.OLDENDTIMEJQ);
        dest.writeString(this.OLDENDTIMESY);
        dest.writeString(this.OLDINSURANCECOMPANY);
        dest.writeString(this.OLDSTARTTIMEJQ);
        dest.writeString(this.OLDSTARTTIMESY);
        dest.writeString(this.PICTURE);
        dest.writeString(this.START_DATE);
        dest.writeString(this.STATUSX);
    }

    /**
     * Gives ordinary callers and reflective JSON population an empty instance whose fields all
     * start as null.
     */
    public BaodanXinxi() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, consuming exactly 29 strings
     * in the same order they were written; it is reached only through CREATOR.
     */
    protected BaodanXinxi(Parcel in) {
        // Keep this sequence identical to the one in writeToParcel; any insertion, removal or swap
        // must be mirrored there.
        this.BDID = in.readString();
        this.BEIPERSON = in.readString();
        this.BRAND_NO = in.readString();
        this.CAR_ID = in.readString();
        this.CAR_NO = in.readString();
        this.CREATE_TIME = in.readString();
        this.CUENAME = in.readString();
        this.CUID = in.readString();
        this.CUNAME = in.readString();
        this.DISCERN_NO = in.readString();
        this.ENGINE_NO = in.readString();
        this.FLAG = in.readString();
        this.ISNEW_CAR = in.readString();
        this.LAST_CARDG = in.readString();
        this.OBJECTS = in.readString();
        this.ORDERID = in.readString();
        this.STATUS = in.readString();
        this.TOUPERSON = in.readString();
        this.TRANSFER = in.readString();
        this.CARDG_GROUPID = in.readString();
        this.NATURE = in.readString();
        this.OLDENDTIMEJQ = in.readString();
        this.OLDENDTIMESY = in.readString();
        this.OLDINSURANCECOMPANY = in.readString();
        this.OLDSTARTTIMEJQ = in.readString();
        this.OLDSTARTTIMESY = in.readString();
        this.PICTURE = in.readString();
        this.START_DATE = in.readString();
        this.STATUSX = in.readString();
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unmarshalling, so
     * renaming or removing it breaks reading the object back from a Parcel or an Intent extra.
     */
    public static final Parcelable.Creator<BaodanXinxi> CREATOR = new Parcelable.Creator<BaodanXinxi>() {
        @Override
        public BaodanXinxi createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields from the source
            // parcel's current position.
            return new BaodanXinxi(source);
        }

        @Override
        public BaodanXinxi[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the framework
            // fills when it unparcels arrays of this type.
            return new BaodanXinxi[size];
        }
    };
}
