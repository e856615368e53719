/*
 * Represents a question-and-answer entry that can hold child entries of the same type in
 * problemList, which makes a tree. toString renders the whole tree as JSON with Gson. The
 * Parcelable methods write and read the fields, including the nested list, in one matching order
 * so the tree can pass between Android components. Apart from these, the class has plain accessors
 * over String fields.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Problem extends BaseModel implements Parcelable {
    private String title;
    private String greatTime;
    private String faqId;

    private String CREATE_TIME;
    private String SHAREDETAIL;
    private String SHAREIMAGE;
    private String SHARETITLE;
    private String SHAREURL;

    private String ivUrl;

    /**
     * Each child is itself a Problem and may have children of its own. Both the parcel code and
     * the Gson output walk this nesting recursively.
     */
    private List<Problem> problemList;

    private String type;

    private String flag;

    private String parentId;

    private String answer;

    /**
     * Builds a new Gson on every call and serializes all instance fields, including inherited ones
     * and the nested list. Gson skips null fields by default, so an entry with only a title set
     * prints as {"title":"..."}. Static fields such as CREATOR are left out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGreatTime() {
        return greatTime;
    }

    public void setGreatTime(String greatTime) {
        this.greatTime = greatTime;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Problem> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<Problem> problemList) {
        this.problemList = problemList;
    }

    public String getIvUrl() {
        return ivUrl;
    }

    public void setIvUrl(String ivUrl) {
        this.ivUrl = ivUrl;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getSHAREDETAIL() {
        return SHAREDETAIL;
    }

    public void setSHAREDETAIL(String SHAREDETAIL) {
        this.SHAREDETAIL = SHAREDETAIL;
    }

    public String getSHAREIMAGE() {
        return SHAREIMAGE;
    }

    public void setSHAREIMAGE(String SHAREIMAGE) {
        this.SHAREIMAGE = SHAREIMAGE;
    }

    public String getSHARETITLE() {
        return SHARETITLE;
    }

    public void setSHARETITLE(String SHARETITLE) {
        this.SHARETITLE = SHARETITLE;
    }

    public String getSHAREURL() {
        return SHAREURL;
    }

    public void setSHAREURL(String SHAREURL) {
        this.SHAREURL = SHAREURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order: flag, parentId, answer, type and
     * problemList follow faqId directly. The Parcel constructor reads back in this same order, and
     * any change must be mirrored there position for position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.greatTime);
        dest.writeString(this.faqId);
        dest.writeString(this.flag);
        dest.writeString(this.parentId);
        dest.writeString(this.answer);
        dest.writeString(this.type);
        // Each child Problem is written as a Parcelable value. This carries its class name and
        // calls its own writeToParcel, so the whole subtree is written.
        dest.writeList(this.problemList);
        dest.writeString(this.ivUrl);
        dest.writeString(this.CREATE_TIME);
        dest.writeString(this.SHAREDETAIL);
        dest.writeString(this.SHAREIMAGE);
        dest.writeString(this.SHARETITLE);
        dest.writeString(this.SHAREURL);
    }

    public Problem() {
    }

    protected Problem(Parcel in) {
        this.title = in.readString();
        this.greatTime = in.readString();
        this.faqId = in.readString();
        this.flag = in.readString();
        this.parentId = in.readString();
        this.answer = in.readString();
        this.type = in.readString();
        // Starts from an empty list that readList then fills. If the writer had a null
        // problemList, the rebuilt copy holds an empty list instead of null.
        this.problemList = new ArrayList<Problem>();
        // Passing Problem's class loader lets the parcel resolve the class of each nested child
        // when it reads it back.
        in.readList(this.problemList, Problem.class.getClassLoader());
        this.ivUrl = in.readString();
        this.CREATE_TIME = in.readString();
        this.SHAREDETAIL = in.readString();
        this.SHAREIMAGE = in.readString();
        this.SHARETITLE = in.readString();
        this.SHAREURL = in.readString();
    }

    /**
     * The framework locates this object by the name CREATOR, so it must remain public, static and
     * named exactly this way. Its createFromParcel goes through the protected constructor above.
     */
    public static final Parcelable.Creator<Problem> CREATOR = new Parcelable.Creator<Problem>() {
        @Override
        public Problem createFromParcel(Parcel source) {
            return new Problem(source);
        }

        @Override
        public Problem[] newArray(int size) {
            return new Problem[size];
        }
    };
}
