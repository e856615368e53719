/*
 * Carries one feedback record, with every field kept as a String exactly as it was set. Each
 * getter returns its field and each setter overwrites it, with no parsing or checking, so a field
 * that was never set stays null.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * 反馈任务的一条反馈记录 (分享点击, 报名, 红包, 上传). Passed as a Serializable under "det".
 */
public class FeedBack extends BaseModel {

    /**
     * Stored as text, so callers must parse it before comparing counts numerically.
     */
    private String number;//点击数 / 数量
    private String time;//时间
    /**
     * The whole list is one string. Splitting it on the separator is left to the reader.
     */
    private String ivUrl;//图片, 多张以 ** 分隔
    private String content;//描述
    private String name;//姓名
    private String phone;//手机号
    private String vis;//"1" 标记为最高点击

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIvUrl() {
        return ivUrl;
    }

    public void setIvUrl(String ivUrl) {
        this.ivUrl = ivUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }
}
