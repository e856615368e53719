/*
 * Holds a user account profile that Gson fills from server JSON, plus nested sign-in data with its
 * reward rules and share text. Many private fields use @SerializedName so upper-case server keys
 * land on differently named Java fields. Unannotated fields are matched by their own names under
 * Gson's default naming. Many fields are public, so callers can reach them directly or through the
 * accessors, and both paths use the same storage. toString flattens the whole tree, including the
 * nested sign-in beans, into one line.
 */
package com.gz.goodneighbor.bean;

import com.google.gson.annotations.SerializedName;
import com.gz.goodneighbor.mvp_m.bean.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable lets the profile and its nested userSign tree be written as one object by
 * Java serialization. Every nested type reached through a non-transient field must also be
 * Serializable, or writing fails with NotSerializableException.
 */
public class UserInfo extends BaseModel implements Serializable {
    /**
     * Public and unannotated, so Gson fills it only from a key spelled exactly CUCARDID. When that
     * key is absent it stays null.
     */
    public String CUCARDID;//注册获得,登录无
    /**
     * A primitive int, so a missing key leaves it at 0, which the comment beside it gives a
     * meaning to. An absent value therefore cannot be told apart from a real 0.
     */
    public int CARDTYPE;//0身份证,1集团审核通过的工号,2渠道加入码,3默认密码

    /**
     * Builds one line listing every field of this class. String fields are wrapped in single
     * quotes, while int, boolean and Long fields are not, and a null string prints as 'null'. For
     * example, CUCARDID null and CARDTYPE 1 give ", CUCARDID='null', CARDTYPE=1".
     */
    @Override
    public String toString() {
        // userSign is appended through string concatenation, which calls UserSignBeanX.toString
        // when it is non-null and prints null otherwise. A newly added field appears here only if
        // it is appended by hand.
        return "UserInfo{" +
                "grpupId='" + grpupId + '\'' +
                ", userId='" + userId + '\'' +
                ", create_time='" + create_time + '\'' +
                ", cupic='" + cupic + '\'' +
                ", job_number='" + job_number + '\'' +
                ", level='" + level + '\'' +
                ", name='" + name + '\'' +
                ", uempirical='" + uempirical + '\'' +
                ", uintegral='" + uintegral + '\'' +
                ", umoney='" + umoney + '\'' +
                ", mobile='" + mobile + '\'' +
                ", company='" + company + '\'' +
                ", department='" + department + '\'' +
                ", city='" + city + '\'' +
                ", rank='" + rank + '\'' +
                ", groupName='" + groupName + '\'' +
                ", wxUrl='" + wxUrl + '\'' +
                ", classId='" + classId + '\'' +
                ", jpushId='" + jpushId + '\'' +
                ", nocount='" + nocount + '\'' +
                ", YWNAME='" + YWNAME + '\'' +
                ", PASSWORD='" + PASSWORD + '\'' +
                ", CN_NAME='" + CN_NAME + '\'' +
                ", PHONENO='" + PHONENO + '\'' +
                ", IDENTITY_CARD='" + IDENTITY_CARD + '\'' +
                ", CREDITASSETS_NO='" + CREDITASSETS_NO + '\'' +
                ", BANK_NAME='" + BANK_NAME + '\'' +
                ", BANK_NO='" + BANK_NO + '\'' +
                ", BANKCARDOWNERNAME='" + BANKCARDOWNERNAME + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", welcome='" + welcome + '\'' +
                ", day='" + day + '\'' +
                ", CUNAME='" + CUNAME + '\'' +
                ", activitycount='" + activitycount + '\'' +
                ", informationcount='" + informationcount + '\'' +
                ", taskcount='" + taskcount + '\'' +
                ", COLUMNCOUNT='" + COLUMNCOUNT + '\'' +
                ", profile='" + profile + '\'' +
                ", wxBusinessUrl='" + wxBusinessUrl + '\'' +
                ", WXURLCODE='" + WXURLCODE + '\'' +
                ", NEW_COMPANY='" + NEW_COMPANY + '\'' +
                ", COMPANYADDRESS='" + COMPANYADDRESS + '\'' +
                ", DISTRICTID='" + DISTRICTID + '\'' +
                ", POST='" + POST + '\'' +
                ", WXURLCODEURL='" + WXURLCODEURL + '\'' +
                ", MATCHMAKING='" + MATCHMAKING + '\'' +
                ", BINDSTATUS='" + BINDSTATUS + '\'' +
                ", UNIONID='" + UNIONID + '\'' +
                ", ISVERIFYPWD=" + ISVERIFYPWD +
                ", GROUPPHONE='" + GROUPPHONE + '\'' +
                ", RECEIVEMESSAGE=" + RECEIVEMESSAGE +
                ", ROLELLEVEL=" + ROLELLEVEL +
                ", isFINSHED=" + isFINSHED +
                ", PARENTID='" + PARENTID + '\'' +
                ", PARENTMOBILE='" + PARENTMOBILE + '\'' +
                ", PARENTNAME='" + PARENTNAME + '\'' +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", ISREGISTER='" + ISREGISTER + '\'' +
                ", userSign=" + userSign +
                ", SHOWTYPE=" + SHOWTYPE +
                ", SHOWMESSAGE='" + SHOWMESSAGE + '\'' +
                ", UTILID='" + UTILID + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", CUCARDID='" + CUCARDID + '\'' +
                ", CARDTYPE=" + CARDTYPE +
                ", VIPMATURITYTIME=" + VIPMATURITYTIME +
                ", VIP5MATURITYTIME=" + VIP5MATURITYTIME +
                '}';
    }

    /**
     * 会员的到期时间
     */
    public Long VIPMATURITYTIME;

    /**
     * 尊享版的到期时间
     */
    public Long VIP5MATURITYTIME;

    /**
     * Java deserialization compares this id with the one stored in the stream and throws
     * InvalidClassException on a mismatch. Changing it makes previously serialized UserInfo data
     * unreadable.
     */
    private static final long serialVersionUID = 4908163108629687737L;
    /**
     * 集团id
     */
    @SerializedName("GROUPID")
    private String grpupId;
    /**
     * 个人用户id（用户的唯一标识）
     */
    @SerializedName("USERID")
    private String userId;
    /**
     * Kept as the raw server text; nothing in this class parses it into a date.
     */
    @SerializedName("CREATE_TIME")
    private String create_time;
    @SerializedName("CUPIC")
    private String cupic;
    @SerializedName("JOB_NUMBER")
    private String job_number;
    /**
     * The JSON key LLEVEL differs from the field name, so any search for the server key must go by
     * the annotation, not the field.
     */
    @SerializedName("LLEVEL")
    private String level;
    @SerializedName("NAME")
    private String name;
    /**
     * This value and the next two are stored as unparsed Strings. Callers needing numbers must
     * convert them and handle null or non-numeric text.
     */
    @SerializedName("UEMPIRICAL")
    private String uempirical;
    @SerializedName("UINTEGRAL")
    private String uintegral;
    @SerializedName("UMONEY")
    private String umoney;
    @SerializedName("MOBILE")
    private String mobile;//手机号码
    /**
     * company is filled from GROUPNAME, while groupName below comes from CLASS_NAME. Trace a
     * server key by its annotation, not by the Java name.
     */
    @SerializedName("GROUPNAME")
    private String company;//公司
    @SerializedName("BUNAME")
    private String department;//部门
    /**
     * Filled from CITYNAME; when the key is absent the field stays null.
     */
    @SerializedName("CITYNAME")
    private String city;//城市
    @SerializedName("RANK")
    private String rank;//职衔
    /**
     * Despite its Java name, this field holds CLASS_NAME, not GROUPNAME.
     */
    @SerializedName("CLASS_NAME")
    private String groupName;
    /**
     * 微信头像
     */
    @SerializedName("UWXPIC")
    private String wxUrl;
    /**
     * 富文本展示的位置是1；
     * 0（默认）代表没有置顶，1代表置顶了
     */
    @SerializedName("CLASSID")
    private String classId;

    /**
     * 极光推送的id
     */
    @SerializedName("JPUSHID")
    private String jpushId;
    /**
     * 是否有无消息
     */
    @SerializedName("NOCOUNT")
    private String nocount;

    /**
     * Returns the boxed Long, which is null when the server omitted the key. Unboxing it into a
     * long without a null check throws NullPointerException.
     */
    public Long getVIPMATURITYTIME() {
        return VIPMATURITYTIME;
    }

    public void setVIPMATURITYTIME(Long VIPMATURITYTIME) {
        this.VIPMATURITYTIME = VIPMATURITYTIME;
    }

    /**
     * NEW_COMPANY is read from the JSON key COMPANY, separate from the company field, which reads
     * GROUPNAME.
     */
    public String getNEW_COMPANY() {
        return NEW_COMPANY;
    }

    public void setNEW_COMPANY(String NEW_COMPANY) {
        this.NEW_COMPANY = NEW_COMPANY;
    }

    /**
     * COMPANYADDRESS has no annotation, so only a key spelled COMPANYADDRESS fills it.
     */
    public String getCOMPANYADDRESS() {
        return COMPANYADDRESS;
    }

    public void setCOMPANYADDRESS(String COMPANYADDRESS) {
        this.COMPANYADDRESS = COMPANYADDRESS;
    }

    /**
     * DISTRICTID is kept as one String; nothing here splits it into province, city and district
     * parts.
     */
    public String getDISTRICTID() {
        return DISTRICTID;
    }

    public void setDISTRICTID(String DISTRICTID) {
        this.DISTRICTID = DISTRICTID;
    }

    /**
     * POST is matched by its own name, since it has no annotation.
     */
    public String getPOST() {
        return POST;
    }

    public void setPOST(String POST) {
        this.POST = POST;
    }

    /**
     * Like VIPMATURITYTIME, this is a boxed Long that is null when absent; unbox it only after a
     * null check.
     */
    public Long getVIP5MATURITYTIME() {
        return VIP5MATURITYTIME;
    }

    public void setVIP5MATURITYTIME(Long VIP5MATURITYTIME) {
        this.VIP5MATURITYTIME = VIP5MATURITYTIME;
    }

    /**
     * 用户公司是否具有业务对接属性
     */
    @SerializedName("YWNAME")
    private String YWNAME;

    /**
     * 登录密码
     */
    @SerializedName("PASSWORD")
    private String PASSWORD;
    /**
     * 中文名字
     */
    @SerializedName("CN_NAME")
    private String CN_NAME;
    /**
     * 手机
     */
    @SerializedName("PHONENO")
    public String PHONENO;
    /**
     * 身份证号
     */
    private String IDENTITY_CARD;
    /**
     * 信贷资产编号
     */
    private String CREDITASSETS_NO;
    /**
     * 银行名称
     */
    private String BANK_NAME;
    /**
     * 银行账号
     */
    private String BANK_NO;

    /**
     * 银行卡所有人姓名
     */
    private String BANKCARDOWNERNAME;

    /**
     * 用户登录的tokenId
     */
    private String tokenId;
    /**
     * 欢迎语
     */
    @SerializedName("WELLCOME")
    private String welcome;
    //天数
    @SerializedName("DAY")
    private String day;
    //客户名称
    public String CUNAME;

    //活动，资讯，任务，专栏
    @SerializedName("ACTIVITYCOUNT")
    private String activitycount;
    /**
     * This count and the two after it, plus activitycount, are Strings taken straight from the
     * response without conversion.
     */
    @SerializedName("INFORMATIONCOUNT")
    private String informationcount;
    @SerializedName("TASKCOUNT")
    private String taskcount;
    @SerializedName("COLUMNCOUNT")
    private String COLUMNCOUNT;


    /**
     * The value= form is equivalent to the plain string form used elsewhere.
     */
    @SerializedName(value = "PROFILE")
    private String profile;//介绍

    /**
     * wxBusinessUrl reads WXURL, whereas WXURLCODE and WXURLCODEURL below are matched by their own
     * names, and wxUrl reads UWXPIC.
     */
    @SerializedName(value = "WXURL")
    private String wxBusinessUrl;//微信业务人员推广码是一个url，用第三方解析一下

    /**
     * Public and unannotated, so it is filled only by a key named exactly WXURLCODE.
     */
    public String WXURLCODE;
    /**
     * 公司名称
     */
    @SerializedName("COMPANY")
    private String NEW_COMPANY;

    /**
     * 公司地址
     */
    private String COMPANYADDRESS;
    /**
     * 省市区
     */
    private String DISTRICTID;
    /**
     * 职能
     */
    private String POST;
    /**
     * 二维码地址
     */
    public String WXURLCODEURL;

    /**
     * 是否可以匹配 0可以 1 不可以
     */
    public String MATCHMAKING = "0";
    /**
     * 是否有绑定业务人员 0，没有，   1，有
     */
    public String BINDSTATUS = "-1";

    /**
     * Public and unannotated; it is null unless the response carries UNIONID or a setter assigns
     * it.
     */
    public String UNIONID;

    /**
     * 判断密码是否修改过：0,未修改过；1,修改过。默认为0
     */
    public int ISVERIFYPWD;

    /**
     * 公司电话/集团的电话
     */
    public String GROUPPHONE;

    /**
     * 集团是否接受客户经理活动（和前端开关一致）。默认为true
     */
    private boolean RECEIVEMESSAGE = true;

    /**
     * ROLELLEVEL is public, so this accessor and direct field access read the same value. A
     * primitive int, it stays 0 when the key is absent, which agrees with the stated default.
     */
    public int getROLELLEVEL() {
        return ROLELLEVEL;
    }

    public void setROLELLEVEL(int ROLELLEVEL) {
        this.ROLELLEVEL = ROLELLEVEL;
    }

    /**
     * 是否具备创建活动的权限 0不具备，1具备。默认为0。
     */
    public int ROLELLEVEL;
    /**
     * 活动是否完成洗牌
     */
    private int isFINSHED;

    /**
     * 父级id
     */
    private String PARENTID;
    /**
     * 父级电话
     */
    public String PARENTMOBILE;
    /**
     * 父级名称
     */
    public String PARENTNAME;


    /**
     * 昵称
     */
    public String NICKNAME;

    /**
     * 是否注册   0 未注册 ，1 已注册 再根据Type判断是否有业务信息
     */
    @SerializedName("type")
    private String ISREGISTER;
    /**
     * 签到
     */
    private UserSignBeanX userSign;

    /**
     * ISREGISTER is filled from the lower-case key "type". Gson key matching is case-sensitive, so
     * a key spelled "TYPE" would leave it null.
     */
    public String getISREGISTER() {
        return ISREGISTER;
    }

    public void setISREGISTER(String ISREGISTER) {
        this.ISREGISTER = ISREGISTER;
    }

    /**
     * 0代表未注册，1代表已注册可以登录
     */
    public int SHOWTYPE;
    /**
     * These three public Strings are unannotated and are matched by their exact upper-case names.
     */
    public String SHOWMESSAGE;
    public String UTILID;

    public String TITLE;

    /**
     * SHOWTYPE is a primitive int, so a missing key reads as 0, the documented unregistered value.
     */
    public int getSHOWTYPE() {
        return SHOWTYPE;
    }

    public void setSHOWMESSAGE(String SHOWMESSAGE) {
        this.SHOWMESSAGE = SHOWMESSAGE;
    }

    public void setUTILID(String UTILID) {
        this.UTILID = UTILID;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }


    public void setSHOWTYPE(int SHOWTYPE) {
        this.SHOWTYPE = SHOWTYPE;
    }

    public String getSHOWMESSAGE() {
        return SHOWMESSAGE;
    }

    public String getUTILID() {
        return UTILID;
    }

    public String getTITLE() {
        return TITLE;
    }


    /**
     * Returns "-1" until parsing or setBINDSTATUS replaces the initial value. That separates
     * "never supplied" from the documented 0 and 1 values. Gson keeps field initializers here
     * because it builds UserInfo through its no-argument constructor.
     */
    public String getBINDSTATUS() {
        return BINDSTATUS;
    }

    public void setBINDSTATUS(String BINDSTATUS) {
        this.BINDSTATUS = BINDSTATUS;
    }

    /**
     * activitycount comes from ACTIVITYCOUNT; like the other counters it is a String.
     */
    public String getActivitycount() {
        return activitycount;
    }

    public void setActivitycount(String activitycount) {
        this.activitycount = activitycount;
    }

    public String getInformationcount() {
        return informationcount;
    }

    public void setInformationcount(String informationcount) {
        this.informationcount = informationcount;
    }

    /**
     * Reads the public CUCARDID field, so a direct assignment elsewhere is visible here too.
     */
    public String getCUCARDID() {
        return CUCARDID;
    }

    public void setCUCARDID(String CUCARDID) {
        this.CUCARDID = CUCARDID;
    }

    public int getCARDTYPE() {
        return CARDTYPE;
    }

    public void setCARDTYPE(int CARDTYPE) {
        this.CARDTYPE = CARDTYPE;
    }


    public String getTaskcount() {
        return taskcount;
    }

    public void setTaskcount(String taskcount) {
        this.taskcount = taskcount;
    }

    public String getCUNAME() {
        return CUNAME;
    }

    public void setCUNAME(String CUNAME) {
        this.CUNAME = CUNAME;
    }

    /**
     * tokenId has no annotation, so the JSON key must be the camel-case "tokenId" itself.
     */
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCN_NAME() {
        return CN_NAME;
    }

    public void setCN_NAME(String CN_NAME) {
        this.CN_NAME = CN_NAME;
    }

    public String getPHONENO() {
        return PHONENO;
    }

    public void setPHONENO(String PHONENO) {
        this.PHONENO = PHONENO;
    }

    /**
     * IDENTITY_CARD and the bank fields after it are unannotated and filled only by keys with
     * these exact names.
     */
    public String getIDENTITY_CARD() {
        return IDENTITY_CARD;
    }

    public void setIDENTITY_CARD(String IDENTITY_CARD) {
        this.IDENTITY_CARD = IDENTITY_CARD;
    }

    public String getCREDITASSETS_NO() {
        return CREDITASSETS_NO;
    }

    public void setCREDITASSETS_NO(String CREDITASSETS_NO) {
        this.CREDITASSETS_NO = CREDITASSETS_NO;
    }

    public String getWXURLCODEURL() {
        return WXURLCODEURL;
    }

    public void setWXURLCODEURL(String WXURLCODEURL) {
        this.WXURLCODEURL = WXURLCODEURL;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public String getBANK_NO() {
        return BANK_NO;
    }

    public void setBANK_NO(String BANK_NO) {
        this.BANK_NO = BANK_NO;
    }

    public String getBANKCARDOWNERNAME() {
        return BANKCARDOWNERNAME;
    }

    public void setBANKCARDOWNERNAME(String BANKCARDOWNERNAME) {
        this.BANKCARDOWNERNAME = BANKCARDOWNERNAME;
    }

    public String getYWNAME() {
        return YWNAME;
    }

    public void setYWNAME(String YWNAME) {
        this.YWNAME = YWNAME;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    /**
     * jpushId is read from the key JPUSHID.
     */
    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getNocount() {
        return nocount;
    }

    public void setNocount(String nocount) {
        this.nocount = nocount;
    }

    /**
     * classId comes from CLASSID and is a String, so compare it against "0" or "1" as text, not as
     * a number.
     */
    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * wxUrl reads UWXPIC, not WXURL, which goes to wxBusinessUrl.
     */
    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The accessor keeps the field's spelling; the JSON key it fills from is GROUPID.
     */
    public String getGrpupId() {
        return grpupId;
    }

    public void setGrpupId(String grpupId) {
        this.grpupId = grpupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCupic() {
        return cupic;
    }

    public void setCupic(String cupic) {
        this.cupic = cupic;
    }

    public String getJob_number() {
        return job_number;
    }

    public void setJob_number(String job_number) {
        this.job_number = job_number;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUintegral() {
        return uintegral;
    }

    public void setUintegral(String uintegral) {
        this.uintegral = uintegral;
    }

    public String getUempirical() {
        return uempirical;
    }

    public void setUempirical(String uempirical) {
        this.uempirical = uempirical;
    }

    public String getUmoney() {
        return umoney;
    }

    public void setUmoney(String umoney) {
        this.umoney = umoney;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    /**
     * day is stored as text from DAY; nothing here converts it to a number.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getWxBusinessUrl() {
        return wxBusinessUrl;
    }

    public void setWxBusinessUrl(String wxBusinessUrl) {
        this.wxBusinessUrl = wxBusinessUrl;
    }

    /**
     * COLUMNCOUNT completes the four counters fetched together with ACTIVITYCOUNT,
     * INFORMATIONCOUNT and TASKCOUNT.
     */
    public String getCOLUMNCOUNT() {
        return COLUMNCOUNT;
    }

    public void setCOLUMNCOUNT(String COLUMNCOUNT) {
        this.COLUMNCOUNT = COLUMNCOUNT;
    }

    public String getWXURLCODE() {
        return WXURLCODE;
    }

    public void setWXURLCODE(String WXURLCODE) {
        this.WXURLCODE = WXURLCODE;
    }

    /**
     * Returns "0" when the response omits MATCHMAKING, because the field initializer survives
     * Gson's use of the no-argument constructor.
     */
    public String getMATCHMAKING() {
        return MATCHMAKING;
    }

    public void setMATCHMAKING(String MATCHMAKING) {
        this.MATCHMAKING = MATCHMAKING;
    }

    public String getUNIONID() {
        return UNIONID;
    }

    public void setUNIONID(String UNIONID) {
        this.UNIONID = UNIONID;
    }

    /**
     * A primitive int that reads 0 when the key is absent, which matches the documented default.
     */
    public int getISVERIFYPWD() {
        return ISVERIFYPWD;
    }

    public void setISVERIFYPWD(int ISVERIFYPWD) {
        this.ISVERIFYPWD = ISVERIFYPWD;
    }

    public String getGROUPPHONE() {
        return GROUPPHONE;
    }

    public void setGROUPPHONE(String GROUPPHONE) {
        this.GROUPPHONE = GROUPPHONE;
    }

    /**
     * Null when the response carries no key named userSign; callers must check before reading the
     * nested beans.
     */
    public UserSignBeanX getUserSign() {
        return userSign;
    }

    public void setUserSign(UserSignBeanX userSign) {
        this.userSign = userSign;
    }

    /**
     * Both this method and isRECEIVEMESSAGE read the same field and always return the same value.
     */
    public boolean getRECEIVEMESSAGE() {
        return RECEIVEMESSAGE;
    }

    public void setRECEIVEMESSAGE(boolean RECEIVEMESSAGE) {
        this.RECEIVEMESSAGE = RECEIVEMESSAGE;
    }

    /**
     * A boolean-style reader for the same field. It starts as true and stays true unless JSON or a
     * setter supplies false.
     */
    public boolean isRECEIVEMESSAGE() {
        return RECEIVEMESSAGE;
    }

    /**
     * isFINSHED is a primitive int matched by its own name, so it reads 0 when absent.
     */
    public int getIsFINSHED() {
        return isFINSHED;
    }

    public void setIsFINSHED(int isFINSHED) {
        this.isFINSHED = isFINSHED;
    }

    /**
     * PARENTID is private, while PARENTMOBILE and PARENTNAME are public, but all three are
     * unannotated and matched by their exact names.
     */
    public String getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getPARENTMOBILE() {
        return PARENTMOBILE;
    }

    public void setPARENTMOBILE(String PARENTMOBILE) {
        this.PARENTMOBILE = PARENTMOBILE;
    }

    public String getPARENTNAME() {
        return PARENTNAME;
    }

    public void setPARENTNAME(String PARENTNAME) {
        this.PARENTNAME = PARENTNAME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    /**
     * Exposes the private stream version constant as a static value; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * 签到相关
     */
    public static class UserSignBeanX implements Serializable {
        /**
         * A separate fixed version id for this nested class. Serialized sign-in data becomes
         * unreadable if it changes.
         */
        private static final long serialVersionUID = 8762172383829578722L;
        /**
         * userSign : {"ID":"1","CREATE_DATE":"20160919","ISSIGN":"未签到","SIGN_COUNT":"0","ALL_SIGN_COUNT":"0","EWRURL":""}
         * signActivity : [{"INTEGRAL":"30","REMARKS":"集团新用户第一次签到送多30点"},{"DAYS":"正常活动","INTEGRAL":"10","REMARKS":"正常日签到获取10点"},{"DAYS":"第3天","INTEGRAL":"20","REMARKS":"连续签到3天额外获取20点积分"}]
         * date : 20160919
         */

        private UserSignBean userSign;
        /**
         * Kept as text such as the sample above shows; it is not parsed into a date.
         */
        private String date;
        /**
         * Gson fills this with a List built from the JSON array. It stays null when the key is
         * absent, so iterate only after a null check.
         */
        private List<SignActivityBean> signActivity;
        /**
         * 签到推荐语
         */
        private ShareText shareTxt;


        /**
         * Joins the four parts into one line. The list prints through each
         * SignActivityBean.toString, and userSign prints through UserSignBean.toString. ShareText
         * defines no toString, so it prints as its class name and hash code.
         */
        @Override
        public String toString() {
            return "UserSignBeanX{" +
                    "date='" + date + '\'' +
                    ", shareTxt=" + shareTxt +
                    ", userSign=" + userSign +
                    ", signActivity=" + signActivity +
                    '}';
        }

        public UserSignBean getUserSign() {
            return userSign;
        }

        public void setUserSign(UserSignBean userSign) {
            this.userSign = userSign;
        }

        public List<SignActivityBean> getSignActivity() {
            return signActivity;
        }

        public void setSignActivity(List<SignActivityBean> signActivity) {
            this.signActivity = signActivity;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ShareText getShareTxt() {
            return shareTxt;
        }

        public void setShareTxt(ShareText shareTxt) {
            this.shareTxt = shareTxt;
        }

        /**
         * Its fields are unannotated, so the server keys must match these upper-case names
         * exactly, as in the sample. ISSIGN holds display text, not a boolean, and the counts are
         * Strings.
         */
        public static class UserSignBean implements Serializable {
            private static final long serialVersionUID = -7693821292045206052L;
            /**
             * ID : 1
             * CREATE_DATE : 20160919
             * ISSIGN : 未签到
             * SIGN_COUNT : 0
             * ALL_SIGN_COUNT : 0
             * EWRURL :
             */

            private String ID;
            /**
             * CREATE_DATE is stored as raw text from the server.
             */
            private String CREATE_DATE;
            private String ISSIGN;
            private String SIGN_COUNT;
            private String ALL_SIGN_COUNT;
            private String EWRURL;

            public String getALL_SIGN_COUNT() {
                return ALL_SIGN_COUNT;
            }

            public void setALL_SIGN_COUNT(String ALL_SIGN_COUNT) {
                this.ALL_SIGN_COUNT = ALL_SIGN_COUNT;
            }

            public String getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(String CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public String getEWRURL() {
                return EWRURL;
            }

            public void setEWRURL(String EWRURL) {
                this.EWRURL = EWRURL;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getISSIGN() {
                return ISSIGN;
            }

            public void setISSIGN(String ISSIGN) {
                this.ISSIGN = ISSIGN;
            }

            public String getSIGN_COUNT() {
                return SIGN_COUNT;
            }

            public void setSIGN_COUNT(String SIGN_COUNT) {
                this.SIGN_COUNT = SIGN_COUNT;
            }

            /**
             * Lists the fields in alphabetical order rather than declaration order; missing values
             * print as 'null'.
             */
            @Override
            public String toString() {
                return "UserSignBean{" +
                        "ALL_SIGN_COUNT='" + ALL_SIGN_COUNT + '\'' +
                        ", CREATE_DATE='" + CREATE_DATE + '\'' +
                        ", EWRURL='" + EWRURL + '\'' +
                        ", ID='" + ID + '\'' +
                        ", ISSIGN='" + ISSIGN + '\'' +
                        ", SIGN_COUNT='" + SIGN_COUNT + '\'' +
                        '}';
            }
        }

        /**
         * Each element describes one sign-in reward rule. ACTIVITYREMARK and TYPE do not appear in
         * the sample payload, so they stay null when the server omits them.
         */
        public static class SignActivityBean implements Serializable {

            private static final long serialVersionUID = -3504037788706078241L;
            /**
             * INTEGRAL : 30
             * REMARKS : 集团新用户第一次签到送多30点
             * DAYS : 正常活动
             */

            private String ACTIVITYREMARK;
            private String DAYS;
            private String INTEGRAL;
            private String REMARKS;

            /**
             * TYPE is declared after this method, which Java allows for instance fields read
             * inside methods. It is printed last.
             */
            @Override
            public String toString() {
                return "SignActivityBean{" +
                        "ACTIVITYREMARK='" + ACTIVITYREMARK + '\'' +
                        ", DAYS='" + DAYS + '\'' +
                        ", INTEGRAL='" + INTEGRAL + '\'' +
                        ", REMARKS='" + REMARKS + '\'' +
                        ", TYPE='" + TYPE + '\'' +
                        '}';
            }

            /**
             * Set only when the server sends a TYPE key; otherwise null.
             */
            private String TYPE;

            public String getACTIVITYREMARK() {
                return ACTIVITYREMARK;
            }

            public void setACTIVITYREMARK(String ACTIVITYREMARK) {
                this.ACTIVITYREMARK = ACTIVITYREMARK;
            }

            public String getDAYS() {
                return DAYS;
            }

            public void setDAYS(String DAYS) {
                this.DAYS = DAYS;
            }

            /**
             * INTEGRAL is a String such as "30" in the sample. Callers summing points must parse
             * it and handle null.
             */
            public String getINTEGRAL() {
                return INTEGRAL;
            }

            public void setINTEGRAL(String INTEGRAL) {
                this.INTEGRAL = INTEGRAL;
            }

            public String getREMARKS() {
                return REMARKS;
            }

            public void setREMARKS(String REMARKS) {
                this.REMARKS = REMARKS;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }
        }

        /**
         * 分享语
         */
        public static class ShareText implements Serializable {


            /**
             * The fixed version id for serialized ShareText data, kept separate from the enclosing
             * classes' ids.
             */
            private static final long serialVersionUID = 2647939234966677479L;

            /**
             * ID and SHARE_TXT are unannotated and filled by keys with these exact names.
             */
            private String ID;
            private String SHARE_TXT;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            /**
             * Returns the share text as received, or null when the key was absent.
             */
            public String getSHARE_TXT() {
                return SHARE_TXT;
            }

            public void setSHARE_TXT(String SHARE_TXT) {
                this.SHARE_TXT = SHARE_TXT;
            }
        }
    }


}
