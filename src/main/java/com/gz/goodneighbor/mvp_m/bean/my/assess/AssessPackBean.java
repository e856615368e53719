/*
 * Wraps one row of a multi-type list so the adapter can pick a layout from getItemType, as the
 * MultiItemEntity contract requires, and carries either a group entry or a person entry as
 * payload. Nothing links the type to which payload is set, so both may be null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.assess;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AssessPackBean implements MultiItemEntity{
    /**
     * These constants are the values expected in itemType; the field starts at 0, which matches
     * none of them until setItemType is called.
     */
    public static final int ITEM_TYPE_SETION = 1;
    public static final int ITEM_TYPE_GROUP = 2;
    public static final int ITEM_TYPE_UNREVIEWED = 3;//未审核
    public static final int ITEM_TYPE_PEO  = 4;
    private int itemType;
    private AssessGroup.PageBean.ListBean mAssessGroup;
    private AssessPerson.PageBean.ListBean mAssessPerson;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int i) {
        itemType = i;
    }

    public AssessGroup.PageBean.ListBean getAssessGroup() {
        return mAssessGroup;
    }

    public void setAssessGroup(AssessGroup.PageBean.ListBean assessGroup) {
        mAssessGroup = assessGroup;
    }

    public AssessPerson.PageBean.ListBean getAssessPerson() {
        return mAssessPerson;
    }

    public void setAssessPerson(AssessPerson.PageBean.ListBean assessPerson) {
        mAssessPerson = assessPerson;
    }
}
