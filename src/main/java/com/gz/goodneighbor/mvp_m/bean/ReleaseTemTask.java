/*
 * Pairs a picture value and a text content as two Strings, with an all-fields constructor, an
 * empty constructor and plain accessors.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class ReleaseTemTask extends BaseModel {

    private String tempic;
    private String content;

    public String getTempic() {
        return tempic;
    }

    public void setTempic(String tempic) {
        this.tempic = tempic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets both fields in one step. Neither argument is checked, so null values are stored as
     * given.
     */
    public ReleaseTemTask(String tempic, String content) {
        this.tempic = tempic;
        this.content = content;
    }

    public ReleaseTemTask() {
    }

    /**
     * Prints both fields in quotes, with null shown as the text null.
     */
    @Override
    public String toString() {
        return "ReleaseTemTask{" +
                "tempic='" + tempic + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
