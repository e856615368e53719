/*
 * Holds one quote record returned for an insurer, as mutable string fields plus a list of
 * per-coverage items in the nested BAOXIANGBean type. Both types implement Android's Parcelable,
 * so a record can be written into a Parcel and rebuilt on the other side. Each type's
 * writeToParcel and its Parcel constructor must visit the fields in exactly the same order,
 * because a Parcel stores values by position and keeps no field names. The outer toString turns
 * the whole object, including the nested list, into JSON with Gson, while the nested type builds
 * its text by hand.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 报价公司
 */

public class BaojiaGongsi implements Parcelable {

        private String CARDG_ID;//收款账户,
        private String CODE;
        private String COMPANYID;//商家ID,
        private String CREATE_TIME;//创建时间,
        private String DISCOUNT;//折扣率(商务险),
        private String FALG;//保费是否最优(0-不是，1-是),
        private String ID;//id,
        private String INSURANCECOMCODE;//保险公司ID,
        private String INSURANCECOMNAME;//保险公司名称,
        private String INSURANCECOMPANYID;//保险公司ID,
        private String ISHASJQ;//是否有交强险(0-不是,1-是),
        private String MESSAGE;//返回信息,
        private String ORDERCODE;//保单号,
        private String ORDERID;//保单id,
        private String POLICYNUMJQ;//交强险保单号,
        private String POLICYNUMSY;//商业险保单号,
        private String PREMIUMJQ;//交强险保险费,
        private String REALTOTALPREMIUM;//商业险总保费,
        private String STARTTIMEJQ;//交强险起保日期,
        private String STARTTIMESY;//商业险起保日期,
        private String STATE;
        private String STATUS;//0 成功 1 失败,
        private String TAXEXPENSES;//车船税,
        private String TOTAL;//险种总保费,
        private String ERRMSG;
        /**
         * May be null. The parcel code keeps the null: writeTypedList stores a negative count for
         * a null list, and createTypedArrayList turns that back into null rather than an empty
         * list, so readers must check for null as well as for empty.
         */
        private List<BAOXIANGBean> BAOXIANG;//险种精简字段

    /**
     * These three lower-case fields are stored and parceled separately from POLICYNUMSY,
     * POLICYNUMJQ and the other upper-case fields. Setting one pair never changes the other.
     */
    private String sign_time;
    private String policy_numberSY;       //商业险保单号
    private String policy_numberJQ;       //交通强制险保单号

    /**
     * Like every field here, these are kept as plain strings and are never parsed or checked. A
     * blank value, a malformed value or null all pass through the getters, setters and parcel code
     * unchanged.
     */
    private String URLPATH;
    private String PAYURL;
    private String INSUREDADDR;//地址	String
    private String INSUREDEMALL;//电邮	String
    private String INSUREDPHONE;//电话	String
    private String POSTNAME;//姓名
    private String POSTPHONE;//手机
    private String POSTADDRESS;//地址
    private String ISPOST;//是否要保单 0要 1不要

    /**
     * The accessors read and write fields directly, with no conversion or checks. Values that look
     * numeric, such as premiums or the ISPOST flag, stay strings and are compared as text, and
     * null is returned as null.
     */
    public String getPOSTNAME() {
        return POSTNAME;
    }

    public void setPOSTNAME(String POSTNAME) {
        this.POSTNAME = POSTNAME;
    }

    public String getPOSTPHONE() {
        return POSTPHONE;
    }

    public void setPOSTPHONE(String POSTPHONE) {
        this.POSTPHONE = POSTPHONE;
    }

    public String getPOSTADDRESS() {
        return POSTADDRESS;
    }

    public void setPOSTADDRESS(String POSTADDRESS) {
        this.POSTADDRESS = POSTADDRESS;
    }

    public String getINSUREDADDR() {
        return INSUREDADDR;
    }

    public void setINSUREDADDR(String INSUREDADDR) {
        this.INSUREDADDR = INSUREDADDR;
    }

    public String getINSUREDEMALL() {
        return INSUREDEMALL;
    }

    public void setINSUREDEMALL(String INSUREDEMALL) {
        this.INSUREDEMALL = INSUREDEMALL;
    }

    public String getINSUREDPHONE() {
        return INSUREDPHONE;
    }

    public void setINSUREDPHONE(String INSUREDPHONE) {
        this.INSUREDPHONE = INSUREDPHONE;
    }

    public String getISPOST() {
        return ISPOST;
    }

    public void setISPOST(String ISPOST) {
        this.ISPOST = ISPOST;
    }

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and serializes fields by reflection, using the
        // declared field names as JSON keys. BAOXIANG items are written as nested JSON objects
        // through that same reflection, so BAOXIANGBean.toString is not used. With Gson's default
        // settings, fields that are null are left out of the output.
        return new Gson().toJson(this);
    }

    public String getPAYURL() {
        return PAYURL;
    }

    public void setPAYURL(String PAYURL) {
        this.PAYURL = PAYURL;
    }

    public String getURLPATH() {
        return URLPATH;
    }

    public void setURLPATH(String URLPATH) {
        this.URLPATH = URLPATH;
    }

    /**
     * Static accessor for the same CREATOR instance declared at the bottom of the class. It does
     * not create a new factory.
     */
    public static Creator<BaojiaGongsi> getCREATOR() {
        return CREATOR;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getPolicy_numberSY() {
        return policy_numberSY;
    }

    public void setPolicy_numberSY(String policy_numberSY) {
        this.policy_numberSY = policy_numberSY;
    }

    public String getPolicy_numberJQ() {
        return policy_numberJQ;
    }

    public void setPolicy_numberJQ(String policy_numberJQ) {
        this.policy_numberJQ = policy_numberJQ;
    }

    public String getERRMSG() {
        return ERRMSG;
    }

    public void setERRMSG(String ERRMSG) {
        this.ERRMSG = ERRMSG;
    }


    /**
     * One coverage line of a quote. Some field names repeat the outer class's names (PREMIUMJQ,
     * REALTOTALPREMIUM, TAXEXPENSES, TOTAL), but they are separate storage, and nothing here
     * copies values between an item and its parent.
     */
    public static class BAOXIANGBean implements Parcelable {

        private String CREATE_TIME;
        private String FALG;
        private String ID;
        private String INSURANCECODE;
        private String INSURANCECOMPANYID;
        private String INSURANCENAME;
        private String INSURANCENAMESTANDARD;
        private String INSURENCEAMOUNT;
        private String INSURENCEPREMIUM;
        private String KEEP_ID;
        private String PREMIUMJQ;
        private String REALTOTALPREMIUM;
        private String RESULTORDERID;
        private String TAXEXPENSES;
        private String TOTAL;

        @Override
        public String toString() {
            // Joins every field into a single line, quoting each value. A null field prints as
            // 'null' inside the quotes, for example FALG='null', so an unset value and the text
            // "null" look the same in the output.
            return "BAOXIANGBean{" +
                    "CREATE_TIME='" + CREATE_TIME + '\'' +
                    ", FALG='" + FALG + '\'' +
                    ", ID='" + ID + '\'' +
                    ", INSURANCECODE='" + INSURANCECODE + '\'' +
                    ", INSURANCECOMPANYID='" + INSURANCECOMPANYID + '\'' +
                    ", INSURANCENAME='" + INSURANCENAME + '\'' +
                    ", INSURANCENAMESTANDARD='" + INSURANCENAMESTANDARD + '\'' +
                    ", INSURENCEAMOUNT='" + INSURENCEAMOUNT + '\'' +
                    ", INSURENCEPREMIUM='" + INSURENCEPREMIUM + '\'' +
                    ", KEEP_ID='" + KEEP_ID + '\'' +
                    ", PREMIUMJQ='" + PREMIUMJQ + '\'' +
                    ", REALTOTALPREMIUM='" + REALTOTALPREMIUM + '\'' +
                    ", RESULTORDERID='" + RESULTORDERID + '\'' +
                    ", TAXEXPENSES='" + TAXEXPENSES + '\'' +
                    ", TOTAL='" + TOTAL + '\'' +
                    '}';
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getFALG() {
            return FALG;
        }

        public void setFALG(String FALG) {
            this.FALG = FALG;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getINSURANCECODE() {
            return INSURANCECODE;
        }

        public void setINSURANCECODE(String INSURANCECODE) {
            this.INSURANCECODE = INSURANCECODE;
        }

        public String getINSURANCECOMPANYID() {
            return INSURANCECOMPANYID;
        }

        public void setINSURANCECOMPANYID(String INSURANCECOMPANYID) {
            this.INSURANCECOMPANYID = INSURANCECOMPANYID;
        }

        public String getINSURANCENAME() {
            return INSURANCENAME;
        }

        public void setINSURANCENAME(String INSURANCENAME) {
            this.INSURANCENAME = INSURANCENAME;
        }

        public String getINSURANCENAMESTANDARD() {
            return INSURANCENAMESTANDARD;
        }

        public void setINSURANCENAMESTANDARD(String INSURANCENAMESTANDARD) {
            this.INSURANCENAMESTANDARD = INSURANCENAMESTANDARD;
        }

        public String getINSURENCEAMOUNT() {
            return INSURENCEAMOUNT;
        }

        public void setINSURENCEAMOUNT(String INSURENCEAMOUNT) {
            this.INSURENCEAMOUNT = INSURENCEAMOUNT;
        }

        public String getINSURENCEPREMIUM() {
            return INSURENCEPREMIUM;
        }

        public void setINSURENCEPREMIUM(String INSURENCEPREMIUM) {
            this.INSURENCEPREMIUM = INSURENCEPREMIUM;
        }

        public String getKEEP_ID() {
            return KEEP_ID;
        }

        public void setKEEP_ID(String KEEP_ID) {
            this.KEEP_ID = KEEP_ID;
        }

        public String getPREMIUMJQ() {
            return PREMIUMJQ;
        }

        public void setPREMIUMJQ(String PREMIUMJQ) {
            this.PREMIUMJQ = PREMIUMJQ;
        }

        public String getREALTOTALPREMIUM() {
            return REALTOTALPREMIUM;
        }

        public void setREALTOTALPREMIUM(String REALTOTALPREMIUM) {
            this.REALTOTALPREMIUM = REALTOTALPREMIUM;
        }

        public String getRESULTORDERID() {
            return RESULTORDERID;
        }

        public void setRESULTORDERID(String RESULTORDERID) {
            this.RESULTORDERID = RESULTORDERID;
        }

        public String getTAXEXPENSES() {
            return TAXEXPENSES;
        }

        public void setTAXEXPENSES(String TAXEXPENSES) {
            this.TAXEXPENSES = TAXEXPENSES;
        }

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        /**
         * Leaves all fifteen fields null until setters fill them.
         */
        public BAOXIANGBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the only things written are strings, with no file descriptors, so
            // no special content flags apply.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fifteen strings in a fixed order that the Parcel constructor below reads
            // back in step. A new field must be added at the same position in both methods.
            // Otherwise every later read takes the value meant for its neighbour, and when a
            // parcel holds a list of items, the error also shifts into the following items.
            dest.writeString(this.CREATE_TIME);
            dest.writeString(this.FALG);
            dest.writeString(this.ID);
            dest.writeString(this.INSURANCECODE);
            dest.writeString(this.INSURANCECOMPANYID);
            dest.writeString(this.INSURANCENAME);
            dest.writeString(this.INSURANCENAMESTANDARD);
            dest.writeString(this.INSURENCEAMOUNT);
            dest.writeString(this.INSURENCEPREMIUM);
            dest.writeString(this.KEEP_ID);
            dest.writeString(this.PREMIUMJQ);
            dest.writeString(this.REALTOTALPREMIUM);
            dest.writeString(this.RESULTORDERID);
            dest.writeString(this.TAXEXPENSES);
            dest.writeString(this.TOTAL);
        }

        /**
         * Reads the strings back in the order writeToParcel wrote them. For example, the tenth
         * read fills KEEP_ID because KEEP_ID was the tenth string written. Null strings that were
         * written come back as null.
         */
        protected BAOXIANGBean(Parcel in) {
            this.CREATE_TIME = in.readString();
            this.FALG = in.readString();
            this.ID = in.readString();
            this.INSURANCECODE = in.readString();
            this.INSURANCECOMPANYID = in.readString();
            this.INSURANCENAME = in.readString();
            this.INSURANCENAMESTANDARD = in.readString();
            this.INSURENCEAMOUNT = in.readString();
            this.INSURENCEPREMIUM = in.readString();
            this.KEEP_ID = in.readString();
            this.PREMIUMJQ = in.readString();
            this.REALTOTALPREMIUM = in.readString();
            this.RESULTORDERID = in.readString();
            this.TAXEXPENSES = in.readString();
            this.TOTAL = in.readString();
        }

        /**
         * The static CREATOR field is required for Parcelable types. The outer class passes it to
         * createTypedArrayList so that each list element is rebuilt through the Parcel constructor
         * above.
         */
        public static final Parcelable.Creator<BAOXIANGBean> CREATOR = new Parcelable.Creator<BAOXIANGBean>() {
            @Override
            public BAOXIANGBean createFromParcel(Parcel source) {
                return new BAOXIANGBean(source);
            }

            @Override
            public BAOXIANGBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null. The Parcelable
                // machinery fills it afterwards.
                return new BAOXIANGBean[size];
            }
        };
    }

    public String getCARDG_ID() {
        return CARDG_ID;
    }

    public void setCARDG_ID(String CARDG_ID) {
        this.CARDG_ID = CARDG_ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(String COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(String DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    public String getFALG() {
        return FALG;
    }

    public void setFALG(String FALG) {
        this.FALG = FALG;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getINSURANCECOMCODE() {
        return INSURANCECOMCODE;
    }

    public void setINSURANCECOMCODE(String INSURANCECOMCODE) {
        this.INSURANCECOMCODE = INSURANCECOMCODE;
    }

    public String getINSURANCECOMNAME() {
        return INSURANCECOMNAME;
    }

    public void setINSURANCECOMNAME(String INSURANCECOMNAME) {
        this.INSURANCECOMNAME = INSURANCECOMNAME;
    }

    public String getINSURANCECOMPANYID() {
        return INSURANCECOMPANYID;
    }

    public void setINSURANCECOMPANYID(String INSURANCECOMPANYID) {
        this.INSURANCECOMPANYID = INSURANCECOMPANYID;
    }

    public String getISHASJQ() {
        return ISHASJQ;
    }

    public void setISHASJQ(String ISHASJQ) {
        this.ISHASJQ = ISHASJQ;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getORDERCODE() {
        return ORDERCODE;
    }

    public void setORDERCODE(String ORDERCODE) {
        this.ORDERCODE = ORDERCODE;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getPOLICYNUMJQ() {
        return POLICYNUMJQ;
    }

    public void setPOLICYNUMJQ(String POLICYNUMJQ) {
        this.POLICYNUMJQ = POLICYNUMJQ;
    }

    public String getPOLICYNUMSY() {
        return POLICYNUMSY;
    }

    public void setPOLICYNUMSY(String POLICYNUMSY) {
        this.POLICYNUMSY = POLICYNUMSY;
    }

    public String getPREMIUMJQ() {
        return PREMIUMJQ;
    }

    public void setPREMIUMJQ(String PREMIUMJQ) {
        this.PREMIUMJQ = PREMIUMJQ;
    }

    public String getREALTOTALPREMIUM() {
        return REALTOTALPREMIUM;
    }

    public void setREALTOTALPREMIUM(String REALTOTALPREMIUM) {
        this.REALTOTALPREMIUM = REALTOTALPREMIUM;
    }

    public String getSTARTTIMEJQ() {
        return STARTTIMEJQ;
    }

    public void setSTARTTIMEJQ(String STARTTIMEJQ) {
        this.STARTTIMEJQ = STARTTIMEJQ;
    }

    public String getSTARTTIMESY() {
        return STARTTIMESY;
    }

    public void setSTARTTIMESY(String STARTTIMESY) {
        this.STARTTIMESY = STARTTIMESY;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTAXEXPENSES() {
        return TAXEXPENSES;
    }

    public void setTAXEXPENSES(String TAXEXPENSES) {
        this.TAXEXPENSES = TAXEXPENSES;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through the result
     * changes this record's list, and so changes what writeToParcel and toString produce later.
     */
    public List<BAOXIANGBean> getBAOXIANG() {
        return BAOXIANG;
    }

    /**
     * Keeps the caller's list reference as it is. Later changes the caller makes to that list show
     * through getBAOXIANG.
     */
    public void setBAOXIANG(List<BAOXIANGBean> BAOXIANG) {
        this.BAOXIANG = BAOXIANG;
    }

    /**
     * All fields start as null, including BAOXIANG. Code that iterates the items straight after
     * construction therefore has to handle a null list.
     */
    public BaojiaGongsi() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a list of string-only items are written, so the
        // contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first 25 values, CARDG_ID through ERRMSG, are single strings. The item list comes
        // next, followed by 12 more strings from sign_time through ISPOST. The Parcel constructor
        // relies on this exact layout. Inserting, removing or reordering any entry on only one
        // side shifts every later read. For example, dropping CODE here would make the constructor
        // put COMPANYID's value into CODE.
        dest.writeString(this.CARDG_ID);
        dest.writeString(this.CODE);
        dest.writeString(this.COMPANYID);
        dest.writeString(this.CREATE_TIME);
        dest.writeString(this.DISCOUNT);
        dest.writeString(this.FALG);
        dest.writeString(this.ID);
        dest.writeString(this.INSURANCECOMCODE);
        dest.writeString(this.INSURANCECOMNAME);
        dest.writeString(this.INSURANCECOMPANYID);
        dest.writeString(this.ISHASJQ);
        dest.writeString(this.MESSAGE);
        dest.writeString(this.ORDERCODE);
        dest.writeString(this.ORDERID);
        dest.writeString(this.POLICYNUMJQ);
        dest.writeString(this.POLICYNUMSY);
        dest.writeString(this.PREMIUMJQ);
        dest.writeString(this.REALTOTALPREMIUM);
        dest.writeString(this.STARTTIMEJQ);
        dest.writeString(this.STARTTIMESY);
        dest.writeString(this.STATE);
        dest.writeString(this.STATUS);
        dest.writeString(this.TAXEXPENSES);
        dest.writeString(this.TOTAL);
        dest.writeString(this.ERRMSG);
        // Writes the list's size and then each item through BAOXIANGBean.writeToParcel. A record
        // with two coverages therefore writes two blocks of fifteen strings at this point, before
        // sign_time. A null list is written as a negative size and no items.
        dest.writeTypedList(this.BAOXIANG);
        dest.writeString(this.sign_time);
        dest.writeString(this.policy_numberSY);
        dest.writeString(this.policy_numberJQ);
        dest.writeString(this.URLPATH);
        dest.writeString(this.PAYURL);
        dest.writeString(this.INSUREDADDR);
        dest.writeString(this.INSUREDEMALL);
        dest.writeString(this.INSUREDPHONE);
        dest.writeString(this.POSTNAME);
        dest.writeString(this.POSTPHONE);
        dest.writeString(this.POSTADDRESS);
        dest.writeString(this.ISPOST);
    }

    /**
     * Mirrors writeToParcel entry for entry. It must run against a Parcel whose read position is
     * at the start of a record written by that method, because no type or version marker is
     * checked before reading.
     */
    protected BaojiaGongsi(Parcel in) {
        this.CARDG_ID = in.readString();
        this.CODE = in.readString();
        this.COMPANYID = in.readString();
        this.CREATE_TIME = in.readString();
        this.DISCOUNT = in.readString();
        this.FALG = in.readString();
        this.ID = in.readString();
        this.INSURANCECOMCODE = in.readString();
        this.INSURANCECOMNAME = in.readString();
        this.INSURANCECOMPANYID = in.readString();
        this.ISHASJQ = in.readString();
        this.MESSAGE = in.readString();
        this.ORDERCODE = in.readString();
        this.ORDERID = in.readString();
        this.POLICYNUMJQ = in.readString();
        this.POLICYNUMSY = in.readString();
        this.PREMIUMJQ = in.readString();
        this.REALTOTALPREMIUM = in.readString();
        this.STARTTIMEJQ = in.readString();
        this.STARTTIMESY = in.readString();
        this.STATE = in.readString();
        this.STATUS = in.readString();
        this.TAXEXPENSES = in.readString();
        this.TOTAL = in.readString();
        this.ERRMSG = in.readString();
        // Reads the size written by writeTypedList and builds a new ArrayList by calling
        // BAOXIANGBean.CREATOR once per item. A stored negative size gives null, and a size of
        // zero gives an empty list.
        this.BAOXIANG = in.createTypedArrayList(BAOXIANGBean.CREATOR);
        // Reading resumes with sign_time only after the whole list has been consumed. This is why
        // the list has to sit between ERRMSG and sign_time on both the write side and the read
        // side.
        this.sign_time = in.readString();
        this.policy_numberSY = in.readString();
        this.policy_numberJQ = in.readString();
        this.URLPATH = in.readString();
        this.PAYURL = in.readString();
        this.INSUREDADDR = in.readString();
        this.INSUREDEMALL = in.readString();
        this.INSUREDPHONE = in.readString();
        this.POSTNAME = in.readString();
        this.POSTPHONE = in.readString();
        this.POSTADDRESS = in.readString();
        this.ISPOST = in.readString();
    }

    /**
     * Used by Android whenever a BaojiaGongsi is read from a Parcel, for example through a Bundle
     * extra. createFromParcel hands the Parcel straight to the protected constructor, so all
     * reading happens there.
     */
    public static final Parcelable.Creator<BaojiaGongsi> CREATOR = new Parcelable.Creator<BaojiaGongsi>() {
        @Override
        public BaojiaGongsi createFromParcel(Parcel source) {
            return new BaojiaGongsi(source);
        }

        @Override
        public BaojiaGongsi[] newArray(int size) {
            // Returns an array of the given size filled with nulls. The framework then stores the
            // rebuilt records in it when it reads an array of this type.
            return new BaojiaGongsi[size];
        }
    };
}
