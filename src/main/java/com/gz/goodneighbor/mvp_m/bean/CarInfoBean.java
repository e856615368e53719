/*
 * Carries one vehicle's registration and model data as an Android Parcelable, so it can be written
 * into a Parcel and rebuilt from one. All 31 fields are Strings except the two int seat counts,
 * seatCount and seatNum, and none is checked, parsed or converted here. Objects come from the
 * no-argument constructor plus setters, from the all-field constructor, or from CREATOR, which
 * rebuilds them through the protected Parcel constructor. writeToParcel and that constructor form
 * a pair: they must visit the same fields in the same order with the same types, because a Parcel
 * stores values by position and not by name.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆信息实体类
 */

public class CarInfoBean implements Parcelable {

    /**
     * 厂牌名称 factoryName
     * 座位数    seatCount
     * 整备质量  toncount
     * 车型代码  modelCode
     * 备注      remark
     * 购置价格   purchaseprice
     * 车系名称   familyName
     * 年款      carYear
     * 车型id  modelinfoId
     * 品牌名称 brandName
     *
     * 车船税标识 taxFlag
     * 车辆进入日期 vehicleIn
     * 车辆车型   carstyle
     * 机动车类型图标代码 vPCode
     * 变更车主   chgOwnerFlag
     * 车牌       plateNumber
     * 核定载人数  seatNum
     * 无牌车标志  noLicenseFlag
     * 车系代码   familyCode
     *
     * 发动机号   engineNum
     * 变更车主日期  chgOwnerDate
     * 档案编号    infotransNO
     * 排气量     exhaustscalelb
     * 初次登记日期 initialDate
     * 车型名称   modelName
     * 车辆类型   cheType
     * 车辆品类说明 vehicleName
     * 标签类型    labelType
     * 车辆品类代码 vehicleCode
     * 厂牌代码   factoryCode
     * 自定义车型代码 ciModelCode
     */


    private String factoryName;
    /**
     * An int, not a String: it is written with writeInt and read with readInt, and it is 0 when
     * never set; seatNum is the only other int field.
     */
    private int seatCount;
    /**
     * Stored as a String like most fields, so a value such as "1500" stays text; any caller that
     * needs a number must parse it.
     */
    private String toncount;
    private String modelCode;
    private String remark;
    /**
     * Also kept as text; no rounding, currency or number check happens anywhere in this class.
     */
    private String purchaseprice;
    private String familyName;
    private String carYear;
    private String modelinfoId;
    private String brandName;


    /**
     * Second group of fields; the blank lines between groups mean nothing to the Parcel, where
     * only the sequence of writes and reads matters.
     */
    private String taxFlag;
    private String vehicleIn;
    private String carstyle;
    /**
     * Its accessors are named getVPCode and setVPCode, with a capital V.
     */
    private String vPCode;
    private String chgOwnerFlag;
    private String plateNumber;
    /**
     * Second int field; in the Parcel it sits between plateNumber and noLicenseFlag, so its
     * readInt must stay between those two reads.
     */
    private int seatNum;
    private String noLicenseFlag;
    private String familyCode;

    private String engineNum;
    private String chgOwnerDate;
    private String infotransNO;
    private String exhaustscalelb;
    private String initialDate;
    private String modelName;
    private String cheType;
    private String vehicleName;
    private String labelType;
    private String vehicleCode;
    private String factoryCode;
    private String ciModelCode;

    /**
     * Leaves every String null and both ints 0; Parcel.writeString accepts null and readString
     * gives null back, so such an object round-trips through a Parcel unchanged.
     */
    public CarInfoBean() {
    }

    /**
     * Assigns each argument to the field of the same name. The 31 parameters follow the field
     * declaration order; since 29 of them are Strings, passing two in swapped order still compiles
     * and silently stores them in the wrong fields.
     */
    public CarInfoBean(String factoryName, int seatCount, String toncount, String modelCode,
                       String remark, String purchaseprice, String familyName, String carYear,
                       String modelinfoId, String brandName, String taxFlag, String vehicleIn,
                       String carstyle, String vPCode, String chgOwnerFlag, String plateNumber,
                       int seatNum, String noLicenseFlag, String familyCode, String engineNum,
                       String chgOwnerDate, String infotransNO, String exhaustscalelb,
                       String initialDate, String modelName, String cheType, String vehicleName,
                       String labelType, String vehicleCode, String factoryCode, String ciModelCode) {
        this.factoryName = factoryName;
        this.seatCount = seatCount;
        this.toncount = toncount;
        this.modelCode = modelCode;
        this.remark = remark;
        this.purchaseprice = purchaseprice;
        this.familyName = familyName;
        this.carYear = carYear;
        this.modelinfoId = modelinfoId;
        this.brandName = brandName;
        this.taxFlag = taxFlag;
        this.vehicleIn = vehicleIn;
        this.carstyle = carstyle;
        this.vPCode = vPCode;
        this.chgOwnerFlag = chgOwnerFlag;
        this.plateNumber = plateNumber;
        this.seatNum = seatNum;
        this.noLicenseFlag = noLicenseFlag;
        this.familyCode = familyCode;
        this.engineNum = engineNum;
        this.chgOwnerDate = chgOwnerDate;
        this.infotransNO = infotransNO;
        this.exhaustscalelb = exhaustscalelb;
        this.initialDate = initialDate;
        this.modelName = modelName;
        this.cheType = cheType;
        this.vehicleName = vehicleName;
        this.labelType = labelType;
        this.vehicleCode = vehicleCode;
        this.factoryCode = factoryCode;
        this.ciModelCode = ciModelCode;
    }

    /**
     * Reached only through CREATOR.createFromParcel. Each read takes the next value from the
     * Parcel's current position, so if the reads of seatCount and toncount were swapped,
     * readString would meet the int slot and every later field would be misread.
     */
    protected CarInfoBean(Parcel in) {
        //get()顺序需与writeToParcel()中的put()一致
        factoryName = in.readString();
        // readInt here pairs with writeInt(seatCount) in writeToParcel; a readString at this
        // position would shift all later reads.
        seatCount = in.readInt();
        toncount = in.readString();
        modelCode = in.readString();
        remark = in.readString();
        purchaseprice = in.readString();
        familyName = in.readString();
        carYear = in.readString();
        modelinfoId = in.readString();
        brandName = in.readString();


        taxFlag = in.readString();
        vehicleIn = in.readString();
        carstyle = in.readString();
        vPCode = in.readString();
        chgOwnerFlag = in.readString();
        plateNumber = in.readString();
        seatNum = in.readInt();
        noLicenseFlag = in.readString();
        familyCode = in.readString();

        // engineNum is read straight after familyCode, the same order writeToParcel uses, even
        // though the field list groups them apart.
        engineNum = in.readString();
        chgOwnerDate = in.readString();
        infotransNO = in.readString();
        exhaustscalelb = in.readString();
        initialDate = in.readString();
        modelName = in.readString();
        cheType = in.readString();
        vehicleName = in.readString();
        labelType = in.readString();
        vehicleCode = in.readString();
        factoryCode = in.readString();
        ciModelCode = in.readString();
    }

    /**
     * Strings are shown in single quotes and the two ints without them; a null String prints as
     * the text null, e.g. plateNumber='null'.
     */
    @Override
    public String toString() {
        return "CarInfoBean{" +
                "factoryName='" + factoryName + '\'' +
                ", seatCount=" + seatCount +
                ", toncount='" + toncount + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", remark='" + remark + '\'' +
                ", purchaseprice='" + purchaseprice + '\'' +
                ", familyName='" + familyName + '\'' +
                ", carYear='" + carYear + '\'' +
                ", modelinfoId='" + modelinfoId + '\'' +
                ", brandName='" + brandName + '\'' +
                ", taxFlag='" + taxFlag + '\'' +
                ", vehicleIn='" + vehicleIn + '\'' +
                ", carstyle='" + carstyle + '\'' +
                ", vPCode='" + vPCode + '\'' +
                ", chgOwnerFlag='" + chgOwnerFlag + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", seatNum=" + seatNum +
                ", noLicenseFlag='" + noLicenseFlag + '\'' +
                ", familyCode='" + familyCode + '\'' +
                ", engineNum='" + engineNum + '\'' +
                ", chgOwnerDate='" + chgOwnerDate + '\'' +
                ", infotransNO='" + infotransNO + '\'' +
                ", exhaustscalelb='" + exhaustscalelb + '\'' +
                ", initialDate='" + initialDate + '\'' +
                ", modelName='" + modelName + '\'' +
                ", cheType='" + cheType + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", labelType='" + labelType + '\'' +
                ", vehicleCode='" + vehicleCode + '\'' +
                ", factoryCode='" + factoryCode + '\'' +
                ", ciModelCode='" + ciModelCode + '\'' +
                '}';
    }

    /**
     * The accessors from here on only read or replace one field; they do no checking, copying or
     * conversion.
     */
    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getToncount() {
        return toncount;
    }

    public void setToncount(String toncount) {
        this.toncount = toncount;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPurchaseprice() {
        return purchaseprice;
    }

    public void setPurchaseprice(String purchaseprice) {
        this.purchaseprice = purchaseprice;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getModelinfoId() {
        return modelinfoId;
    }

    public void setModelinfoId(String modelinfoId) {
        this.modelinfoId = modelinfoId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(String taxFlag) {
        this.taxFlag = taxFlag;
    }

    public String getVehicleIn() {
        return vehicleIn;
    }

    public void setVehicleIn(String vehicleIn) {
        this.vehicleIn = vehicleIn;
    }

    public String getCarstyle() {
        return carstyle;
    }

    public void setCarstyle(String carstyle) {
        this.carstyle = carstyle;
    }

    public String getVPCode() {
        return vPCode;
    }

    public void setVPCode(String vPCode) {
        this.vPCode = vPCode;
    }

    public String getChgOwnerFlag() {
        return chgOwnerFlag;
    }

    public void setChgOwnerFlag(String chgOwnerFlag) {
        this.chgOwnerFlag = chgOwnerFlag;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getNoLicenseFlag() {
        return noLicenseFlag;
    }

    public void setNoLicenseFlag(String noLicenseFlag) {
        this.noLicenseFlag = noLicenseFlag;
    }

    public String getFamilyCode() {
        return familyCode;
    }

    public void setFamilyCode(String familyCode) {
        this.familyCode = familyCode;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getChgOwnerDate() {
        return chgOwnerDate;
    }

    public void setChgOwnerDate(String chgOwnerDate) {
        this.chgOwnerDate = chgOwnerDate;
    }

    public String getInfotransNO() {
        return infotransNO;
    }

    public void setInfotransNO(String infotransNO) {
        this.infotransNO = infotransNO;
    }

    public String getExhaustscalelb() {
        return exhaustscalelb;
    }

    public void setExhaustscalelb(String exhaustscalelb) {
        this.exhaustscalelb = exhaustscalelb;
    }

    public String getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(String initialDate) {
        this.initialDate = initialDate;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCheType() {
        return cheType;
    }

    public void setCheType(String cheType) {
        this.cheType = cheType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getCiModelCode() {
        return ciModelCode;
    }

    public void setCiModelCode(String ciModelCode) {
        this.ciModelCode = ciModelCode;
    }

    /**
     * Writes all 31 fields by position. A field added to the class must be written here and read
     * at the same position in the Parcel constructor, or its value is lost on every round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //put()顺序需与CarInfoBean(Parcel in)中的get()一致
        dest.writeString(factoryName);
        // writeInt, matching the readInt for seatCount in the Parcel constructor.
        dest.writeInt(seatCount);
        dest.writeString(toncount);
        dest.writeString(modelCode);
        dest.writeString(remark);
        dest.writeString(purchaseprice);
        dest.writeString(familyName);
        dest.writeString(carYear);
        dest.writeString(modelinfoId);
        dest.writeString(brandName);

        dest.writeString(taxFlag);
        dest.writeString(vehicleIn);
        dest.writeString(carstyle);
        dest.writeString(vPCode);
        dest.writeString(chgOwnerFlag);
        dest.writeString(plateNumber);
        // writeInt for seatNum, matching the second readInt in the Parcel constructor.
        dest.writeInt(seatNum);
        dest.writeString(noLicenseFlag);
        dest.writeString(familyCode);
        dest.writeString(engineNum);
        dest.writeString(chgOwnerDate);
        dest.writeString(infotransNO);
        dest.writeString(exhaustscalelb);
        dest.writeString(initialDate);
        dest.writeString(modelName);
        dest.writeString(cheType);
        dest.writeString(vehicleName);
        dest.writeString(labelType);
        dest.writeString(vehicleCode);
        dest.writeString(factoryCode);
        dest.writeString(ciModelCode);
    }

    /**
     * Returns 0 because no field holds a file descriptor; only Strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //实例化静态内部对象CREATOR实现接口Parcelable.Creator
    public static final Parcelable.Creator<CarInfoBean> CREATOR = new Creator<CarInfoBean>() {
        //创建指定长度的data类数组
        @Override
        public CarInfoBean[] newArray(int size) {
            // The new array holds size null slots; nothing is read from a Parcel here.
            return new CarInfoBean[size];
        }

        //从Parcel读取数据并返回data类
        @Override
        public CarInfoBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the Parcel values in write
            // order.
            return new CarInfoBean(in);
        }
    };

}
