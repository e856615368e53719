/*
 * Holds a list of ListBean records, each a flat set of counters, names and a picture string, with
 * plain getters and setters and no logic. Instances are filled by whoever sets the list and are
 * read back through the same accessors.
 */
package com.gz.goodneighbor.mvp_m.bean.my.assess;

import java.util.List;

public class GuaranteeInfo {

    /**
     * Stays null until setList is called, so a caller that iterates it must first handle the null
     * case.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only stores values; no getter derives or checks anything, so counters that look related are
     * never cross-checked against each other.
     */
    public static class ListBean {
        /**
         * Every int counter defaults to 0 when never set, so a missing value cannot be told apart
         * from a real zero.
         */
        private int ACOUNT;
        private int ADDCOUNT;
        private int ADDCUCOUNT;
        private int CCOUNT;
        /**
         * String fields default to null rather than empty, so a caller that displays them must
         * check for null first.
         */
        private String CLASS_NAME;
        private int CUFINSH;
        private String CUNAME;
        private String CUPIC;
        private int FAILTASKCOUNT;
        private int FINISH;
        private String NAME;
        private int PASSTASKCOUNT;
        /**
         * TASKCOUNT is a String while every other count here is an int, so arithmetic or
         * comparison needs a parse first. A null or non-numeric value fails that parse, and "10"
         * sorts before "9" when compared as text.
         */
        private String TASKCOUNT;
        private int TCOUNT;
        private int UNAUDITEDTASKCOUNT;

        /**
         * FAILTASKCOUNT, PASSTASKCOUNT and UNAUDITEDTASKCOUNT are stored independently, and no
         * code here requires them to add up to any other field.
         */
        public int getFAILTASKCOUNT() {
            return FAILTASKCOUNT;
        }

        public void setFAILTASKCOUNT(int FAILTASKCOUNT) {
            this.FAILTASKCOUNT = FAILTASKCOUNT;
        }

        public int getPASSTASKCOUNT() {
            return PASSTASKCOUNT;
        }

        public void setPASSTASKCOUNT(int PASSTASKCOUNT) {
            this.PASSTASKCOUNT = PASSTASKCOUNT;
        }

        public int getUNAUDITEDTASKCOUNT() {
            return UNAUDITEDTASKCOUNT;
        }

        public void setUNAUDITEDTASKCOUNT(int UNAUDITEDTASKCOUNT) {
            this.UNAUDITEDTASKCOUNT = UNAUDITEDTASKCOUNT;
        }

        public String getTASKCOUNT() {
            return TASKCOUNT;
        }

        public void setTASKCOUNT(String TASKCOUNT) {
            this.TASKCOUNT = TASKCOUNT;
        }

        public int getACOUNT() {
            return ACOUNT;
        }

        public void setACOUNT(int ACOUNT) {
            this.ACOUNT = ACOUNT;
        }

        public int getADDCOUNT() {
            return ADDCOUNT;
        }

        public void setADDCOUNT(int ADDCOUNT) {
            this.ADDCOUNT = ADDCOUNT;
        }

        public int getADDCUCOUNT() {
            return ADDCUCOUNT;
        }

        public void setADDCUCOUNT(int ADDCUCOUNT) {
            this.ADDCUCOUNT = ADDCUCOUNT;
        }

        public int getCCOUNT() {
            return CCOUNT;
        }

        public void setCCOUNT(int CCOUNT) {
            this.CCOUNT = CCOUNT;
        }

        public String getCLASS_NAME() {
            return CLASS_NAME;
        }

        public void setCLASS_NAME(String CLASS_NAME) {
            this.CLASS_NAME = CLASS_NAME;
        }

        public int getCUFINSH() {
            return CUFINSH;
        }

        public void setCUFINSH(int CUFINSH) {
            this.CUFINSH = CUFINSH;
        }

        public String getCUPIC() {
            return CUPIC;
        }

        public void setCUPIC(String CUPIC) {
            this.CUPIC = CUPIC;
        }

        public int getFINISH() {
            return FINISH;
        }

        public void setFINISH(int FINISH) {
            this.FINISH = FINISH;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public int getTCOUNT() {
            return TCOUNT;
        }

        public void setTCOUNT(int TCOUNT) {
            this.TCOUNT = TCOUNT;
        }

        public String getCUNAME() {
            return CUNAME;
        }

        public void setCUNAME(String CUNAME) {
            this.CUNAME = CUNAME;
        }
    }
}
