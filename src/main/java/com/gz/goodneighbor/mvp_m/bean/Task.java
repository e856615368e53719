/*
 * Holds one task as plain text fields, most of them public and some private, plus getters and
 * setters and a toString. A public field and its setter write the same storage, so a direct
 * assignment and a setter call give the same result. Nothing is parsed or checked: status codes,
 * levels, prices, counts and times all stay as strings. The one computed output is toString, which
 * joins every field into a single line. The class extends BaseModel and adds no other logic.
 */
package com.gz.goodneighbor.mvp_m.bean;

//任务
public class Task extends BaseModel {
    /**
     * Separate from the public task_detai field below. The two hold different values and have
     * their own getter and setter pairs, so setting one leaves the other unchanged.
     */
    private String task_detail;

    //        任务id，用于查询任务详细信息和任务领取
    public String taskid;
    /**
     * A different identifier from taskid, and nothing here copies one into the other. Its
     * accessors keep the lower-case u, as getuTaskId and setuTaskId.
     */
    public String uTaskId;
    //        任务编码
    public String task_code;
    //        任务名
    public String task_name;
    //        任务图片
    public String task_pic;
    //        任务简介
    public String task_info;
    //        任务描述
    public String task_detai;
    //        任务流程说明
    public String task_flow;
    //        任务类型 1.新手任务 2.生活服务任务 3.项目合作 4.主编任务
    public String task_classification;
    //        任务发布状态 1：未开始 2：进行中 3：已结束 4：抢完 0：申请中或审核中 5下架  6 删除
    public String status;
    //        样例图
    public String example_pic;
    //        审核类型
    public String task_st;
    //        创建人id
    public String createId;
    //        审核人姓名
    public String assessor;
    //        任务报名结束时间
    public String endTime;
    //       任务发布时间
    public String createTime;
    //        奖金
    public String price;
    //        任务标签
    public String type;
    //        奖励贡献值
    public String empirical;
    //        任务等级：1-铜牌，2-银牌，3-金牌，4-绿钻，5-黄钻，6-白钻，7-黑钻，8-皇冠
    public String llevel;
    //        领取人数
    public String task_count;
    public String flag;
    //        积分
    public String integral;
    //        月份数
    public String month;
    //        任务点击量
    public String taskClick;
    //       任务详情页的 一句话说明
    public String content;
    public String iseDay;
    //是否可以领取的标志
    private String do_count;
    //周次
    private String do_week;
    //图片列表
    private String picList;

    private String typeNext;
    //    消息模块（暂时这样用）
    private String pic;//图片
    //    分享小区信息  跟消息通知模块直接使用一套  taskid->tId
    private String webUrlOutSide;
    private String webUrlUrl;
    /**
     * Reached through gettId and settId. Nothing in this class fills it from taskid, so code that
     * shares this object with the notification path must set tId itself.
     */
    private String tId;
    //   任务设置样式
    private String sharePic;
    private String shareTitle;
    private String shareDetail;
    private String shareUrl;

    private String attr1;
    //    是否是新领取的任务
    private String user_status;
    //    审核说明
    private String task_rule;
    /**
     * The only primitive field, so it reads 0 until set rather than null. toString still wraps it
     * in quotes like the string fields, for example TASKNEWSTATUS='0'.
     */
    private int TASKNEWSTATUS;
    //    相机
    private String camera;
    //    任务进度 占位符
    private String progress;


    public String getTask_detail() {
        return task_detail;
    }

    public void setTask_detail(String task_detail) {
        this.task_detail = task_detail;
    }

    /**
     * Builds the text by plain concatenation and prints any unset string field as the word null.
     * task_detail comes after attr1, apart from task_detai, and task_detail is the only private
     * field declared above. A new field shows up here only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "Task{" +
                "taskid='" + taskid + '\'' +
                ", uTaskId='" + uTaskId + '\'' +
                ", task_code='" + task_code + '\'' +
                ", task_name='" + task_name + '\'' +
                ", task_pic='" + task_pic + '\'' +
                ", task_info='" + task_info + '\'' +
                ", task_detai='" + task_detai + '\'' +
                ", task_flow='" + task_flow + '\'' +
                ", task_classification='" + task_classification + '\'' +
                ", status='" + status + '\'' +
                ", example_pic='" + example_pic + '\'' +
                ", task_st='" + task_st + '\'' +
                ", createId='" + createId + '\'' +
                ", assessor='" + assessor + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", empirical='" + empirical + '\'' +
                ", llevel='" + llevel + '\'' +
                ", task_count='" + task_count + '\'' +
                ", flag='" + flag + '\'' +
                ", integral='" + integral + '\'' +
                ", month='" + month + '\'' +
                ", taskClick='" + taskClick + '\'' +
                ", content='" + content + '\'' +
                ", iseDay='" + iseDay + '\'' +
                ", do_count='" + do_count + '\'' +
                ", do_week='" + do_week + '\'' +
                ", picList='" + picList + '\'' +
                ", typeNext='" + typeNext + '\'' +
                ", pic='" + pic + '\'' +
                ", webUrlOutSide='" + webUrlOutSide + '\'' +
                ", webUrlUrl='" + webUrlUrl + '\'' +
                ", tId='" + tId + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDetail='" + shareDetail + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", attr1='" + attr1 + '\'' +
                ", task_detail='" + task_detail + '\'' +
                ", user_status='" + user_status + '\'' +
                ", task_rule='" + task_rule + '\'' +
                ", TASKNEWSTATUS='" + TASKNEWSTATUS + '\'' +
                ", camera='" + camera + '\'' +
                ", progress='" + progress + '\'' +

                '}';
    }

    /**
     * Returns 0 when the value was never set, because the field is an int.
     */
    public int getTASKNEWSTATUS() {
        return TASKNEWSTATUS;
    }

    public void setTASKNEWSTATUS(int TASKNEWSTATUS) {
        this.TASKNEWSTATUS = TASKNEWSTATUS;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTask_rule() {
        return task_rule;
    }

    public void setTask_rule(String task_rule) {
        this.task_rule = task_rule;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getShareDetail() {
        return shareDetail;
    }

    public void setShareDetail(String shareDetail) {
        this.shareDetail = shareDetail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * The lower-case t after get follows the field name tId, so this does not match a getTId
     * lookup.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getWebUrlOutSide() {
        return webUrlOutSide;
    }

    public void setWebUrlOutSide(String webUrlOutSide) {
        this.webUrlOutSide = webUrlOutSide;
    }

    public String getWebUrlUrl() {
        return webUrlUrl;
    }

    public void setWebUrlUrl(String webUrlUrl) {
        this.webUrlUrl = webUrlUrl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTypeNext() {
        return typeNext;
    }

    public void setTypeNext(String typeNext) {
        this.typeNext = typeNext;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    /**
     * Reads the same public uTaskId field that callers may also assign directly.
     */
    public String getuTaskId() {
        return uTaskId;
    }

    public void setuTaskId(String uTaskId) {
        this.uTaskId = uTaskId;
    }

    public String getDo_count() {
        return do_count;
    }

    public void setDo_count(String do_count) {
        this.do_count = do_count;
    }

    public String getDo_week() {
        return do_week;
    }

    public void setDo_week(String do_week) {
        this.do_week = do_week;
    }

    public String getIseDay() {
        return iseDay;
    }

    public void setIseDay(String iseDay) {
        this.iseDay = iseDay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTaskClick() {
        return taskClick;
    }

    public void setTaskClick(String taskClick) {
        this.taskClick = taskClick;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * Stores the text as given, with no date parsing or format check, so a malformed or empty time
     * is kept as it is.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTask_count() {
        return task_count;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public String getLlevel() {
        return llevel;
    }

    public void setLlevel(String llevel) {
        this.llevel = llevel;
    }

    public String getEmpirical() {
        return empirical;
    }

    public void setEmpirical(String empirical) {
        this.empirical = empirical;
    }

    /**
     * The value comes back as text. Any arithmetic on it needs parsing first, with null and
     * non-numeric strings handled.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAssessor() {
        return assessor;
    }

    public void setAssessor(String assessor) {
        this.assessor = assessor;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTask_st() {
        return task_st;
    }

    public void setTask_st(String task_st) {
        this.task_st = task_st;
    }

    public String getExample_pic() {
        return example_pic;
    }

    public void setExample_pic(String example_pic) {
        this.example_pic = example_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTask_flow() {
        return task_flow;
    }

    public void setTask_flow(String task_flow) {
        this.task_flow = task_flow;
    }

    /**
     * Returns task_detai, not task_detail. The other field is read through getTask_detail.
     */
    public String getTask_detai() {
        return task_detai;
    }

    public void setTask_detai(String task_detai) {
        this.task_detai = task_detai;
    }

    public String getTask_info() {
        return task_info;
    }

    public void setTask_info(String task_info) {
        this.task_info = task_info;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTaskid() {
        return taskid;
    }

    /**
     * Also reachable by direct assignment, since taskid is public. Both ways overwrite the same
     * field.
     */
    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTask_classification() {
        return task_classification;
    }

    public void setTask_classification(String task_classification) {
        this.task_classification = task_classification;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
