package com.gz.goodneighbor.mvp_m.bean;

/**
 * 我的任务统计: how many tasks were done and on how many days.
 */
public class TaskNumber extends BaseModel {

    private String count;//完成任务次数 COUNTNUM
    private String day;//连续天数 DAYS

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
