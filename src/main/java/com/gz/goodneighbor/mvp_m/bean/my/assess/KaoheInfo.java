/*
 * Holds a single InfoBean record of counts, identifiers, a name, a picture string and a rank, with
 * plain getters and setters. The outer object only wraps that one record, so readers go through
 * getInfo first and must handle it being absent.
 */
package com.gz.goodneighbor.mvp_m.bean.my.assess;

public class KaoheInfo {

    /**
     * Remains null until setInfo runs, so every getInfo().getX() chain needs a null check on the
     * wrapper first.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * The int counts default to 0 if never assigned, so an unset count reads the same as a
         * genuine zero.
         */
        private int CHECKCOUNT;
        /**
         * CLASSID and USERID are Strings, so matching one against another id needs equals rather
         * than ==, and either may be null.
         */
        private String CLASSID;
        private String CLASS_NAME;
        private String CUNAME;
        private String CUPIC;
        private int EXECUTECOUNTALL;
        private int NOTCHECKCOUNTALL;
        /**
         * Paired fields such as NOTPASSCOUNT and NOTPASSCOUNTALL, or PASSCOUNT and PASSCOUNTALL,
         * are separate values. Nothing here computes one from the other or enforces an order
         * between them.
         */
        private int NOTPASSCOUNT;
        private int NOTPASSCOUNTALL;
        private int PASSCOUNT;
        private int PASSCOUNTALL;
        /**
         * RANK is kept as a String, so sorting on it is lexical: "10" comes before "2". A numeric
         * ordering needs parsing, which fails on null or non-digit text.
         */
        private String RANK;
        private int TASKCOUNTALL;
        private int USERCOUNT;
        private String USERID;
        /**
         * USERTASKCOUNT and TASKCOUNTALL are likewise set independently; no code here keeps one at
         * or below the other.
         */
        private int USERTASKCOUNT;

        public int getCHECKCOUNT() {
            return CHECKCOUNT;
        }

        public void setCHECKCOUNT(int CHECKCOUNT) {
            this.CHECKCOUNT = CHECKCOUNT;
        }

        public String getCLASSID() {
            return CLASSID;
        }

        public void setCLASSID(String CLASSID) {
            this.CLASSID = CLASSID;
        }

        public String getCLASS_NAME() {
            return CLASS_NAME;
        }

        public void setCLASS_NAME(String CLASS_NAME) {
            this.CLASS_NAME = CLASS_NAME;
        }

        public String getCUNAME() {
            return CUNAME;
        }

        public void setCUNAME(String CUNAME) {
            this.CUNAME = CUNAME;
        }

        public String getCUPIC() {
            return CUPIC;
        }

        public void setCUPIC(String CUPIC) {
            this.CUPIC = CUPIC;
        }

        public int getEXECUTECOUNTALL() {
            return EXECUTECOUNTALL;
        }

        public void setEXECUTECOUNTALL(int EXECUTECOUNTALL) {
            this.EXECUTECOUNTALL = EXECUTECOUNTALL;
        }

        public int getNOTCHECKCOUNTALL() {
            return NOTCHECKCOUNTALL;
        }

        public void setNOTCHECKCOUNTALL(int NOTCHECKCOUNTALL) {
            this.NOTCHECKCOUNTALL = NOTCHECKCOUNTALL;
        }

        public int getNOTPASSCOUNT() {
            return NOTPASSCOUNT;
        }

        public void setNOTPASSCOUNT(int NOTPASSCOUNT) {
            this.NOTPASSCOUNT = NOTPASSCOUNT;
        }

        public int getNOTPASSCOUNTALL() {
            return NOTPASSCOUNTALL;
        }

        public void setNOTPASSCOUNTALL(int NOTPASSCOUNTALL) {
            this.NOTPASSCOUNTALL = NOTPASSCOUNTALL;
        }

        public int getPASSCOUNT() {
            return PASSCOUNT;
        }

        public void setPASSCOUNT(int PASSCOUNT) {
            this.PASSCOUNT = PASSCOUNT;
        }

        public int getPASSCOUNTALL() {
            return PASSCOUNTALL;
        }

        public void setPASSCOUNTALL(int PASSCOUNTALL) {
            this.PASSCOUNTALL = PASSCOUNTALL;
        }

        public String getRANK() {
            return RANK;
        }

        public void setRANK(String RANK) {
            this.RANK = RANK;
        }

        public int getTASKCOUNTALL() {
            return TASKCOUNTALL;
        }

        public void setTASKCOUNTALL(int TASKCOUNTALL) {
            this.TASKCOUNTALL = TASKCOUNTALL;
        }

        public int getUSERCOUNT() {
            return USERCOUNT;
        }

        public void setUSERCOUNT(int USERCOUNT) {
            this.USERCOUNT = USERCOUNT;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public int getUSERTASKCOUNT() {
            return USERTASKCOUNT;
        }

        public void setUSERTASKCOUNT(int USERTASKCOUNT) {
            this.USERTASKCOUNT = USERTASKCOUNT;
        }
    }
}
