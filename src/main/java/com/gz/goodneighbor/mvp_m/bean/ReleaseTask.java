/*
 * Plain data holder for one published task or template: each value goes in through a setter and
 * most come back out through a getter with no checks or conversion, so counts, times and the price
 * stay the text they were set to. The record nests: releaseList holds further records of this same
 * type. Because it extends BaseModel, it carries whatever that type adds.
 */
package com.gz.goodneighbor.mvp_m.bean;

import java.util.List;

/**
 * 发布任务 / 任务模板 (my published tasks, my templates, all templates, the styles of the edit
 * screens). Passed as a Serializable under "task".
 */
public class ReleaseTask extends BaseModel {

    private String tid;//模板ID
    private String did;//样式ID
    private String taskId;//任务ID
    /**
     * Status stays raw text and nothing here maps its values, so comparisons must use the exact
     * strings received.
     */
    private String task_st;//任务状态
    private String time;//创建时间
    private String title;//标题
    private String type;//类型
    private String share_title;//分享标题
    private String detail;//分享描述
    private String pic;//分享图片
    private String url;//链接
    private String uDid;
    private String applay;//是否报名
    /**
     * Stored as text, not a number, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    private String applaycount;//报名人数
    private String attention;//特别提示
    private String content;//内容
    private String start_time;//开始时间
    private String end_time;//结束时间
    /**
     * Also text, so parse it before any calculation.
     */
    private String price;//价格
    /**
     * The only primitive field: a new record starts at false, so a style shows as unselected until
     * setChecked(true) is called.
     */
    private boolean checked;//样式是否选中
    /**
     * Null until setReleaseList is called, since this class never creates an empty list.
     */
    private List<ReleaseTask> releaseList;//子任务

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTask_st() {
        return task_st;
    }

    public void setTask_st(String task_st) {
        this.task_st = task_st;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessors keep the field's lowercase first letter, so the property is reached only as
     * getuDid and setuDid.
     */
    public String getuDid() {
        return uDid;
    }

    public void setuDid(String uDid) {
        this.uDid = uDid;
    }

    public String getApplay() {
        return applay;
    }

    public void setApplay(String applay) {
        this.applay = applay;
    }

    public String getApplaycount() {
        return applaycount;
    }

    public void setApplaycount(String applaycount) {
        this.applaycount = applaycount;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Uses the get prefix, not is, for this boolean.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show
     * through this record.
     */
    public void setReleaseList(List<ReleaseTask> releaseList) {
        this.releaseList = releaseList;
    }
}
