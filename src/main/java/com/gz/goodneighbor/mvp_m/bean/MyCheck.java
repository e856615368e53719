/*
 * Holds one inspection or visit task row, extending BaseModel, with plain getters and setters. One
 * class serves several levels of a task hierarchy, so for a given row only some fields are filled,
 * and parentId links a row to the level above it. All fields are Strings except the int
 * TASKNEWSTATUS. Nothing here converts, validates or links fields: counts and status codes stay
 * text, and every value is only stored and returned.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class MyCheck extends BaseModel {
    private String taskName; //任务名称
    private String createTime;//创建时间
    private String id;//巡检id 用于下一步获取巡检详情
    private String uTaskId;//提交任务的序号，用于我的任务的详情界面

    //level-1 是任务类型，2时为任务，3是任务具体大类
    private String name;//任务名称，将此字段填入上面taskName
    private String userId;
    private String classId;
    private String parentId;//上一层级的id
    /**
     * A count kept as text, e.g. "3"; compare or add only after parsing it.
     */
    private String num;//巡检任务次数
    /**
     * Codes are Strings, so test with "8".equals(STATUS) rather than a numeric comparison; null
     * means the value was never set.
     */
    private String STATUS;//任务状态，0：未提交  2：已打回  8：已执行

    private String doCount;//等级table 部分
    /**
     * The level code is text as well, so level 1 is the String "1".
     */
    private String lv;
    private String picStr;

    /**
     * The only int field; left unset it reads 0, the ordinary-task value.
     */
    private int TASKNEWSTATUS;           //推荐任务与普通任务的标识 0代表普通任务 1代表推荐任务

    private String className;//拜访中的第三层级

    private String listAll; //第四层级中拜访中可能是'全部列表'
    private String listNew;//第四层中

    private String cutomerAll;//巡检中应该是"的客户总量"
    private String customerNew;//巡检中应该是'的客户总量'下的'新用户量'

    private String lover;//巡检考核顾问

    private String content;//巡检指标

    private String lvName;//巡检指标中的level为1时为"巡检的客住数量"
    private String lvApplyName;//操作人
    private String lvApplyUId;//操作人的id
    private String lvInfo; //意见
    private String lvExTime; //时间
    private String lvType;   //状态
    private String lvNew;//新用户
    private String lvOld;//旧用户
    private String KHNAME;//客户名字
    private String NoContent;//巡检指标内容

    /**
     * Visit counts stay Strings like the other counts here, so a missing value is null rather than
     * 0.
     */
    private String BFCOUNT;//拜访次数
    private String BFRESULT;//拜访结果
    private String BFFOLLOWUP;//拜访反馈

    /**
     * Covers 29 of the 34 fields: TASKNEWSTATUS, KHNAME, BFCOUNT, BFRESULT and BFFOLLOWUP are left
     * out, so their values do not appear in this text.
     */
    @Override
    public String toString() {
        return "MyCheck{" +
                "taskName='" + taskName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", uTaskId='" + uTaskId + '\'' +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                ", classId='" + classId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", num='" + num + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", doCount='" + doCount + '\'' +
                ", lv='" + lv + '\'' +
                ", picStr='" + picStr + '\'' +
                ", className='" + className + '\'' +
                ", listAll='" + listAll + '\'' +
                ", listNew='" + listNew + '\'' +
                ", cutomerAll='" + cutomerAll + '\'' +
                ", customerNew='" + customerNew + '\'' +
                ", lover='" + lover + '\'' +
                ", content='" + content + '\'' +
                ", lvName='" + lvName + '\'' +
                ", lvApplyName='" + lvApplyName + '\'' +
                ", lvApplyUId='" + lvApplyUId + '\'' +
                ", lvInfo='" + lvInfo + '\'' +
                ", lvExTime='" + lvExTime + '\'' +
                ", lvType='" + lvType + '\'' +
                ", lvNew='" + lvNew + '\'' +
                ", lvOld='" + lvOld + '\'' +
                ", NoContent='" + NoContent + '\'' +
                '}';
    }

    public String getLover() {
        return lover;
    }

    public void setLover(String lover) {
        this.lover = lover;
    }

    /**
     * The accessor pair keeps the field's upper-case name: getSTATUS and setSTATUS.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getNoContent() {
        return NoContent;
    }

    /**
     * No this. is needed because the parameter noContent differs in case from the field NoContent,
     * so it does not shadow it.
     */
    public void setNoContent(String noContent) {
        NoContent = noContent;
    }

    public String getLvExTime() {
        return lvExTime;
    }

    public void setLvExTime(String lvExTime) {
        this.lvExTime = lvExTime;
    }

    public String getLvApplyUId() {
        return lvApplyUId;
    }

    public void setLvApplyUId(String lvApplyUId) {
        this.lvApplyUId = lvApplyUId;
    }

    public String getLvApplyName() {
        return lvApplyName;
    }

    public void setLvApplyName(String lvApplyName) {
        this.lvApplyName = lvApplyName;
    }

    public String getLvOld() {
        return lvOld;
    }

    public void setLvOld(String lvOld) {
        this.lvOld = lvOld;
    }

    public String getLvNew() {
        return lvNew;
    }

    public void setLvNew(String lvNew) {
        this.lvNew = lvNew;
    }

    public String getLvName() {
        return lvName;
    }

    public void setLvName(String lvName) {
        this.lvName = lvName;
    }

    public String getLvInfo() {
        return lvInfo;
    }

    public void setLvInfo(String lvInfo) {
        this.lvInfo = lvInfo;
    }

    public String getLvType() {
        return lvType;
    }

    public void setLvType(String lvType) {
        this.lvType = lvType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getListAll() {
        return listAll;
    }

    public void setListAll(String listAll) {
        this.listAll = listAll;
    }

    public String getListNew() {
        return listNew;
    }

    public void setListNew(String listNew) {
        this.listNew = listNew;
    }

    public String getCustomerNew() {
        return customerNew;
    }

    public void setCustomerNew(String customerNew) {
        this.customerNew = customerNew;
    }

    public String getCutomerAll() {
        return cutomerAll;
    }

    public void setCutomerAll(String cutomerAll) {
        this.cutomerAll = cutomerAll;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoCount() {
        return doCount;
    }

    public void setDoCount(String doCount) {
        this.doCount = doCount;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getPicStr() {
        return picStr;
    }

    public void setPicStr(String picStr) {
        this.picStr = picStr;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names keep the field's lowercase u after get and set: getuTaskId and setuTaskId.
     */
    public String getuTaskId() {
        return uTaskId;
    }

    public void setuTaskId(String uTaskId) {
        this.uTaskId = uTaskId;
    }

    public int getTASKNEWSTATUS() {
        return TASKNEWSTATUS;
    }

    public void setTASKNEWSTATUS(int TASKNEWSTATUS) {
        this.TASKNEWSTATUS = TASKNEWSTATUS;
    }

    public String getKHNAME() {
        return KHNAME;
    }

    public void setKHNAME(String KHNAME) {
        this.KHNAME = KHNAME;
    }

    public String getBFCOUNT() {
        return BFCOUNT;
    }

    public void setBFCOUNT(String BFCOUNT) {
        this.BFCOUNT = BFCOUNT;
    }

    public String getBFRESULT() {
        return BFRESULT;
    }

    public void setBFRESULT(String BFRESULT) {
        this.BFRESULT = BFRESULT;
    }

    public String getBFFOLLOWUP() {
        return BFFOLLOWUP;
    }

    public void setBFFOLLOWUP(String BFFOLLOWUP) {
        this.BFFOLLOWUP = BFFOLLOWUP;
    }
}
