package com.gz.goodneighbor.mvp_m.bean;

/**
 * 任务评论: one comment under a task (name, time, head image, star rating, text).
 */
public class TaskComment extends BaseModel {

    private String name;//评论人
    private String time;//评论时间
    private String url;//头像
    private String star;//星级, 整数文本
    private String content;//评论内容

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
