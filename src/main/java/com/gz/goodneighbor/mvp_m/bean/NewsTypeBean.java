/*
 * Holds one content category: four String fields filled by the caller, plus a local selected flag
 * for marking the chosen category in a list. Beyond getters, setters and toString there is no
 * logic.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class NewsTypeBean {

    private String ID;
    private String TYPE_SHOW;
    private String TYPE_NAME;
    private String TYPE_PIC;
    /**
     * Starts false and is changed only through setSelected. Nothing here clears it on the other
     * categories, so the caller must do that for a single-choice list.
     */
    private boolean selected;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTYPE_SHOW() {
        return TYPE_SHOW;
    }

    public void setTYPE_SHOW(String TYPE_SHOW) {
        this.TYPE_SHOW = TYPE_SHOW;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTYPE_PIC() {
        return TYPE_PIC;
    }

    public void setTYPE_PIC(String TYPE_PIC) {
        this.TYPE_PIC = TYPE_PIC;
    }

    /**
     * Prints all five fields, including selected. Null strings show as null in quotes.
     */
    @Override
    public String toString() {
        return "NewsTypeBean{" +
                "ID='" + ID + '\'' +
                ", TYPE_SHOW='" + TYPE_SHOW + '\'' +
                ", TYPE_NAME='" + TYPE_NAME + '\'' +
                ", TYPE_PIC='" + TYPE_PIC + '\'' +
                ", selected=" + selected +
                '}';
    }
}
