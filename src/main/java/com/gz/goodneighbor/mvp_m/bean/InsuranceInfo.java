/*
 * Holds the data of several screens in one object: a policy or offer row, a customer header, and a
 * follow-up record. Each screen fills only the fields it needs, and the others stay at their
 * defaults. Each accessor reads or writes its field directly with no copying, trimming or null
 * check, so a null passed in comes back out as null.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * 保单 / 客户信息: a policy row, a customer (header and follow-up records) or an offer row, as the
 * old Volley screens fill it from the JSON. Passed between screens as a Serializable.
 */
public class InsuranceInfo extends BaseModel {

    /**
     * The policy or offer fields start here. RN and offerStatus have setters but no getters in
     * this class, so they can be stored here but not read back through it.
     */
    private String bdId;//保单ID
    private String CREATE_TIME;//创建时间
    private String ORDERID;//订单号
    /**
     * Primitive int, so a row that is never numbered holds 0 rather than null.
     */
    private int RN;//序号
    private String offerStatus;//报价状态
    /**
     * The customer fields start here. They are all Strings, so values such as age, phone number
     * and ID number arrive and leave as text, and the caller must parse them before any
     * arithmetic.
     */
    private String cuname;//客户姓名
    private String cuId;//客户ID
    private String carName;//车主 / 车型
    private String touPerson;//投保人
    /**
     * Primitive int, so a customer whose color was never set has 0, the first of the three
     * backgrounds, rather than null.
     */
    private int color;//头像底色 0-2
    /**
     * content and creatTime describe one follow-up record. creatTime, CREATE_TIME and time are
     * three separate fields, and setting one never changes the other two.
     */
    private String content;//沟通记录内容
    private String creatTime;//记录时间
    private String id;
    private String time;//创建时间
    private String phoneNum;//手机号
    /**
     * Write-only through this class: setType exists but there is no getType.
     */
    private String type;//客户类型
    private String homeCode;//门牌号
    private String carNo;//车牌号
    private String endTime;//车险到期
    private String cardid;//身份证号
    private String carId;//车辆ID
    private String age;//年龄
    private String family;//家庭成员
    private String agoDg;//上次投保
    private String nation;//民族
    private String origin;//籍贯
    private String socialStatus;//社保情况
    private String businessStatus;//商业保险情况
    private String social;//社保类型
    private String business;//商业保险详情
    /**
     * pic and tatalMoney have getters but no setters here, so they stay null unless something
     * outside these setters writes the fields.
     */
    private String pic;//图片
    private String tatalMoney;//合计金额

    /**
     * The getter and setter pairs below follow one pattern, so changing a field's type means
     * changing its getter and setter together.
     */
    public String getBdId() {
        return bdId;
    }

    public void setBdId(String bdId) {
        this.bdId = bdId;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getCuname() {
        return cuname;
    }

    public void setCuname(String cuname) {
        this.cuname = cuname;
    }

    public String getCuId() {
        return cuId;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getTouPerson() {
        return touPerson;
    }

    public void setTouPerson(String touPerson) {
        this.touPerson = touPerson;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHomeCode() {
        return homeCode;
    }

    public void setHomeCode(String homeCode) {
        this.homeCode = homeCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getAgoDg() {
        return agoDg;
    }

    public void setAgoDg(String agoDg) {
        this.agoDg = agoDg;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSocialStatus() {
        return socialStatus;
    }

    public void setSocialStatus(String socialStatus) {
        this.socialStatus = socialStatus;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getPic() {
        return pic;
    }

    public String getTatalMoney() {
        return tatalMoney;
    }
}
