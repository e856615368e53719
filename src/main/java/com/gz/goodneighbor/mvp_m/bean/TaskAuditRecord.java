/*
 * Holds one audit record as five private strings. They are reached only through getters and
 * setters, and toString joins them into one line.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class TaskAuditRecord extends BaseModel {

    /**
     * Upper-case field names carry over into the accessor names, as in getNAME and
     * setUTASK_STATUS.
     */
    private String NAME;
    private String PIC;
    private String UTASK_STATUS;
    //        创建时间 就是领取时间
    private String CREATE_TIME;
    /**
     * The only lower-case field. Like the rest, it is null until set.
     */
    private String shcontent;


    public String getShcontent() {
        return shcontent;
    }

    public void setShcontent(String shcontent) {
        this.shcontent = shcontent;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public String getUTASK_STATUS() {
        return UTASK_STATUS;
    }

    public void setUTASK_STATUS(String UTASK_STATUS) {
        this.UTASK_STATUS = UTASK_STATUS;
    }

    /**
     * Fields that were never set appear as the word null, and shcontent is printed last.
     */
    @Override
    public String toString() {
        return "TaskAuditRecord{" +
                "NAME='" + NAME + '\'' +
                ", PIC='" + PIC + '\'' +
                ", UTASK_STATUS='" + UTASK_STATUS + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", shcontent='" + shcontent + '\'' +
                '}';
    }
}
