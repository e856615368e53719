/*
 * Holds either one message type with its unread count or one message with its read flag, plus two
 * flags that drive the selection UI when deleting. All accessors read or write their field
 * directly, and the String fields stay null until they are set.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * 我的消息: a message type (WodeXiaoxiActivity) or one message (XiaoxiLiebiaoActivity). Passed as a
 * Serializable under "content".
 */
public class MyInfo extends BaseModel {

    private String id;//消息ID
    private String title;//标题
    private String content;//内容
    private String info;//备注
    private String time;//创建时间
    private String ivUrl;//图片
    /**
     * The unread count is kept as text, so it must be parsed before it can be compared as a
     * number.
     */
    private String sign;//未读数
    private String flag;//10 未读, 20 已读
    /**
     * Primitive int, so an object never given setCode holds 0 and shows no selection box.
     */
    private int code;//1 显示选择框, 0 不显示
    /**
     * Starts false on every new object, so nothing is marked for deletion until setClick(true) is
     * called.
     */
    private boolean click;//删除时选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
