/*
 * Holds one group record as six String fields with plain getters and setters and no other logic.
 * Implementing Serializable lets an instance pass through standard Java serialization along with
 * its field values.
 */
package com.gz.goodneighbor.mvp_m.bean;

import java.io.Serializable;

public class MyWXGroupBean implements Serializable{

    /**
     * Every value, including the size and the creation time, is stored as the raw string it was
     * given. Nothing here parses or checks it, so callers must convert groupsize themselves before
     * doing any arithmetic with it.
     */
    private String create_time;
    private String grouppic;
    private String groupsize;
    private String wxgroupId;
    private String wx_oId;
    private String wxgroupname;

    public String getWx_oId() {
        return wx_oId;
    }

    public void setWx_oId(String wx_oId) {
        this.wx_oId = wx_oId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public String getGroupsize() {
        return groupsize;
    }

    public void setGroupsize(String groupsize) {
        this.groupsize = groupsize;
    }

    public String getWxgroupId() {
        return wxgroupId;
    }

    public void setWxgroupId(String wxgroupId) {
        this.wxgroupId = wxgroupId;
    }

    public String getWxgroupname() {
        return wxgroupname;
    }

    public void setWxgroupname(String wxgroupname) {
        this.wxgroupname = wxgroupname;
    }

    /**
     * Prints the six fields in declaration order. A null field appears as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "MyWXGroupBean{" +
                "create_time='" + create_time + '\'' +
                ", grouppic='" + grouppic + '\'' +
                ", groupsize='" + groupsize + '\'' +
                ", wxgroupId='" + wxgroupId + '\'' +
                ", wx_oId='" + wx_oId + '\'' +
                ", wxgroupname='" + wxgroupname + '\'' +
                '}';
    }
}
