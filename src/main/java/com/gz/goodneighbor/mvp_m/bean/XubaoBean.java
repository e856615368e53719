/*
 * A mutable, serializable data holder with no logic of its own: every member is a private field
 * that is read and written only through a plain getter and setter, with no validation, defaulting
 * or conversion. The outer type carries top-level strings (company codes and name, plate and
 * policy numbers, begin and end times), a flag, and a set of nested static types: one vehicle
 * record, one single cost item, a list of cost items, and three person records of identical shape.
 * No call order is required; any field never set reads back as null, 0 or false. Because every
 * type here implements Serializable, a fully populated instance can be written and read as one
 * object graph.
 */
package com.gz.goodneighbor.mvp_m.bean;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so Java derives one from the class structure; adding,
 * removing or retyping a field changes that id, and bytes written before the change no longer
 * deserialize into the new class.
 */
public class XubaoBean implements Serializable{

    /**
     * oldComCode and comCode are stored independently; setting one never touches the other, so
     * callers that need both must set both.
     */
    private String oldComCode;
    private String comCode;
    private AutoInfoBean autoInfo;
    /**
     * Times are kept as raw strings and never parsed here, so any format the caller supplies is
     * stored and returned unchanged, including empty or malformed text.
     */
    private String insuranceBeginTime;
    private String comName;
    private String plateNumber;
    private String policyNumber;
    private String insuranceEndTime;
    /**
     * A single cost item, typed separately from the list elements in insuranceCost even though
     * both nested cost types declare the same ten fields.
     */
    private InsuranceCostJqBean insuranceCost_jq;
    private String insuranceBeginTime_jq;
    /**
     * These three person holders have the same three fields but are distinct types, so one cannot
     * be assigned to another; copying between them means moving each field by hand.
     */
    private InsurantInfoBean insurantInfo;
    private ApplicantInfoBean applicantInfo;
    private OwnerDriverBean ownerDriver;
    /**
     * Getters hand back the stored reference itself, so for the nested beans below, a caller that
     * mutates the returned object changes this bean's content as well.
     */
    public String getOldComCode() {
        return oldComCode;
    }

    public void setOldComCode(String oldComCode) {
        this.oldComCode = oldComCode;
    }
    public String getInsuranceBeginTime_jq() {
        return insuranceBeginTime_jq;
    }

    public void setInsuranceBeginTime_jq(String insuranceBeginTime_jq) {
        this.insuranceBeginTime_jq = insuranceBeginTime_jq;
    }
    public InsurantInfoBean getInsurantInfo() {
        return insurantInfo;
    }

    public void setInsurantInfo(InsurantInfoBean insurantInfo) {
        this.insurantInfo = insurantInfo;
    }
    public ApplicantInfoBean getApplicantInfo() {
        return applicantInfo;
    }

    public void setApplicantInfo(ApplicantInfoBean applicantInfo) {
        this.applicantInfo = applicantInfo;
    }
    public OwnerDriverBean getOwnerDriver() {
        return ownerDriver;
    }

    public void setOwnerDriver(OwnerDriverBean ownerDriver) {
        this.ownerDriver = ownerDriver;
    }
    /**
     * These fields are declared after several methods, which has no effect in Java: field order in
     * the source does not change initialization or accessor behaviour here.
     */
    private String policyNumber_jq;
    private String insuranceEndTime_jq;
    /**
     * Primitive boolean, so an instance that was never given a value reports false, the same as an
     * explicit false.
     */
    private boolean insurance_jq;
    /**
     * Whether the whole object serializes depends on the runtime List put here: an ArrayList
     * serializes, while a list type that is not Serializable makes writing the outer object fail
     * with NotSerializableException.
     */
    private List<InsuranceCostBean> insuranceCost;

    public String getPolicyNumber_jq() {
        return policyNumber_jq;
    }

    public void setPolicyNumber_jq(String policyNumber_jq) {
        this.policyNumber_jq = policyNumber_jq;
    }

    public String getInsuranceEndTime_jq() {
        return insuranceEndTime_jq;
    }

    public void setInsuranceEndTime_jq(String insuranceEndTime_jq) {
        this.insuranceEndTime_jq = insuranceEndTime_jq;
    }

    /**
     * Uses the is-prefix form allowed for boolean properties, so JavaBeans introspection reports a
     * property named insurance_jq from this accessor.
     */
    public boolean isInsurance_jq() {
        return insurance_jq;
    }

    public void setInsurance_jq(boolean insurance_jq) {
        this.insurance_jq = insurance_jq;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public AutoInfoBean getAutoInfo() {
        return autoInfo;
    }

    public void setAutoInfo(AutoInfoBean autoInfo) {
        this.autoInfo = autoInfo;
    }

    public String getInsuranceBeginTime() {
        return insuranceBeginTime;
    }

    public void setInsuranceBeginTime(String insuranceBeginTime) {
        this.insuranceBeginTime = insuranceBeginTime;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    /**
     * This top-level plate number is a separate field from AutoInfoBean's plateNumber; nothing
     * keeps the two in step, so they can differ if only one is set.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getInsuranceEndTime() {
        return insuranceEndTime;
    }

    public void setInsuranceEndTime(String insuranceEndTime) {
        this.insuranceEndTime = insuranceEndTime;
    }

    public InsuranceCostJqBean getInsuranceCost_jq() {
        return insuranceCost_jq;
    }

    public void setInsuranceCost_jq(InsuranceCostJqBean insuranceCost_jq) {
        this.insuranceCost_jq = insuranceCost_jq;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing elements through the result
     * changes this bean; null is returned if no list was ever set.
     */
    public List<InsuranceCostBean> getInsuranceCost() {
        return insuranceCost;
    }

    /**
     * Stores the caller's list reference directly; later changes the caller makes to that list are
     * visible through getInsuranceCost.
     */
    public void setInsuranceCost(List<InsuranceCostBean> insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    /**
     * Declared static so it can be created and serialized without an outer XubaoBean instance; a
     * non-static inner class would hold a hidden reference to the outer object and need one to be
     * constructed.
     */
    public static class AutoInfoBean implements Serializable {

        private String factoryName;
        private String familyCode;
        private String familyName;
        private String carYear;
        private String modelinfoId;
        private String brandName;
        private String modelCode;
        private String taxFlag;
        private String vehicleIn;
        private String carstyle;
        private String vPCode;
        private String chgOwnerFlag;
        private String vehicleCode;
        private String plateNumber;
        /**
         * seatNum is a String while seatCount further down is an int; the two are independent
         * fields and neither is derived from the other.
         */
        private String seatNum;
        private String noLicenseFlag;
        private String engineNum;
        private String remark;
        private String purchaseprice;
        private String chgOwnerDate;
        private String infotransNO;
        private String exhaustscalelb;
        private String initialDate;
        private String modelName;
        private String cheType;
        private String vehicleName;
        private String labelType;
        private String factoryCode;
        private String ciModelCode;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * zero; a null in the source data has no representation here.
         */
        private int seatCount;
        private String toncount;

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        /**
         * Returns 0 when setSeatCount was never called, because seatCount is a primitive with a
         * default of 0.
         */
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

        /**
         * JavaBeans introspection turns this getter's name into the property VPCode, since the
         * first two letters after get are both upper case and the name keeps its capitals, while
         * the field itself is named vPCode; tools that match by field name and tools that match by
         * property name therefore see different keys.
         */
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

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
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
    }

    /**
     * Same field set as InsuranceCostBean but a separate type; the outer bean holds exactly one of
     * these in insuranceCost_jq, and values must be copied field by field to move between the two
     * types.
     */
    public static class InsuranceCostJqBean implements Serializable {

        private String insuranceCode;
        /**
         * Amount-like fields in this type are int, so they hold whole numbers only and default to
         * 0 when unset; a fractional value would have to be rounded or truncated before it could
         * be stored.
         */
        private int orgPremium;
        private int insurenceAmount;
        private int amountForce;
        private int insurencePremium;
        private String insuranceName;
        private int orderId;
        private String includeValue;
        /**
         * discount is also an int, so it holds a whole number, and an unset discount reads as 0.
         */
        private int discount;
        private String companyCode;

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public int getOrgPremium() {
            return orgPremium;
        }

        public void setOrgPremium(int orgPremium) {
            this.orgPremium = orgPremium;
        }

        public int getInsurenceAmount() {
            return insurenceAmount;
        }

        public void setInsurenceAmount(int insurenceAmount) {
            this.insurenceAmount = insurenceAmount;
        }

        public int getAmountForce() {
            return amountForce;
        }

        public void setAmountForce(int amountForce) {
            this.amountForce = amountForce;
        }

        public int getInsurencePremium() {
            return insurencePremium;
        }

        public void setInsurencePremium(int insurencePremium) {
            this.insurencePremium = insurencePremium;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getIncludeValue() {
            return includeValue;
        }

        public void setIncludeValue(String includeValue) {
            this.includeValue = includeValue;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }
    }
    /**
     * Element type of the outer insuranceCost list; each element is an independent object, and
     * order within the list is whatever order the caller built it in, since nothing here sorts by
     * orderId.
     */
    public static class InsuranceCostBean implements Serializable {

        private String insuranceCode;
        private int orgPremium;
        private int insurenceAmount;
        private int amountForce;
        private int insurencePremium;
        private String insuranceName;
        /**
         * orderId is a plain int with no uniqueness check, so two list elements may carry the same
         * value and an unset one reads as 0.
         */
        private int orderId;
        private String includeValue;
        private int discount;
        private String companyCode;

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public int getOrgPremium() {
            return orgPremium;
        }

        public void setOrgPremium(int orgPremium) {
            this.orgPremium = orgPremium;
        }

        public int getInsurenceAmount() {
            return insurenceAmount;
        }

        public void setInsurenceAmount(int insurenceAmount) {
            this.insurenceAmount = insurenceAmount;
        }

        public int getAmountForce() {
            return amountForce;
        }

        public void setAmountForce(int amountForce) {
            this.amountForce = amountForce;
        }

        public int getInsurencePremium() {
            return insurencePremium;
        }

        public void setInsurencePremium(int insurencePremium) {
            this.insurencePremium = insurencePremium;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getIncludeValue() {
            return includeValue;
        }

        public void setIncludeValue(String includeValue) {
            this.includeValue = includeValue;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }
    }

    /**
     * Three string fields with no checks, so any combination of type code and number is accepted,
     * including null or empty values.
     */
    public static class InsurantInfoBean implements Serializable {

        private String personnelName;
        private String certificateTypeCode;
        private String certificateTypeNo;

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public String getCertificateTypeCode() {
            return certificateTypeCode;
        }

        public void setCertificateTypeCode(String certificateTypeCode) {
            this.certificateTypeCode = certificateTypeCode;
        }

        public String getCertificateTypeNo() {
            return certificateTypeNo;
        }

        public void setCertificateTypeNo(String certificateTypeNo) {
            this.certificateTypeNo = certificateTypeNo;
        }
    }

    /**
     * Same three-field shape as InsurantInfoBean; the outer bean keeps a separate reference for
     * each role, so changing one never changes the other unless the caller deliberately passes the
     * same content to both.
     */
    public static class ApplicantInfoBean implements Serializable {

        private String personnelName;
        private String certificateTypeCode;
        private String certificateTypeNo;

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public String getCertificateTypeCode() {
            return certificateTypeCode;
        }

        public void setCertificateTypeCode(String certificateTypeCode) {
            this.certificateTypeCode = certificateTypeCode;
        }

        public String getCertificateTypeNo() {
            return certificateTypeNo;
        }

        public void setCertificateTypeNo(String certificateTypeNo) {
            this.certificateTypeNo = certificateTypeNo;
        }
    }

    /**
     * Third holder with the same three fields; like the other nested types it is static and
     * Serializable, so it is written out as part of the outer object when that is serialized.
     */
    public static class OwnerDriverBean implements Serializable {

        private String personnelName;
        private String certificateTypeCode;
        private String certificateTypeNo;

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public String getCertificateTypeCode() {
            return certificateTypeCode;
        }

        public void setCertificateTypeCode(String certificateTypeCode) {
            this.certificateTypeCode = certificateTypeCode;
        }

        public String getCertificateTypeNo() {
            return certificateTypeNo;
        }

        public void setCertificateTypeNo(String certificateTypeNo) {
            // Stores the reference as given, so a null here reads back as null from
            // getCertificateTypeNo.
            this.certificateTypeNo = certificateTypeNo;
        }
    }
}
