package com.gz.goodneighbor.mvp_m.bean;

/**
 * 浏览用户：one visitor of a shared task, as the browse-history header strip shows it.
 */
public class BrowseUser extends BaseModel {

    private int count;//点击数
    private String cupic;//头像
    private String openid;
    private int rn;//序号
    private String sex;
    private String tag;//昵称 / 标签

    public BrowseUser(int count, String cupic, String openid, int rn, String sex, String tag) {
        this.count = count;
        this.cupic = cupic;
        this.openid = openid;
        this.rn = rn;
        this.sex = sex;
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public String getCupic() {
        return cupic;
    }

    public String getOpenid() {
        return openid;
    }

    public String getTag() {
        return tag;
    }
}
