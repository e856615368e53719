/*
 * Holds one insurance quote result as read from JSON with Gson, which fills the fields by
 * reflection on their names rather than through the accessors. The outer object carries the
 * quoting company's identifiers, a result code, an error message and an order id, plus a
 * DisplayDataBean. DisplayDataBean groups a single TotalBean summary with an ordered list of
 * DetailBean rows, one per insurance item. No method computes anything: each getter returns its
 * field and each setter overwrites it, so any checks on the code or error message happen in the
 * callers.
 */
package com.gz.goodneighbor.mvp_m.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level quote response; every field is a reference type, so a key missing from the JSON leaves
 * that field null rather than a default value.
 */
public class BaojiaJieguoBean {

    private String applyQouteCompanyCode;
    private String applyQouteCompanyName;
    private String applyQouteCompanyId;
    /**
     * Result code kept as a String, so callers must compare it as text and not as a number.
     */
    private String code;
    /**
     * Stays null when the response has no display section, so callers that read total or detail
     * must check this first.
     */
    private DisplayDataBean displayData;
    /**
     * Error text sits beside code so a failed quote can still be turned into an object and shown.
     */
    private String errMsg;
    /**
     * String here, while TotalBean.orderId is an int; the two are not converted into each other
     * anywhere in this class.
     */
    private String orderId;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getApplyQouteCompanyCode() {
        return applyQouteCompanyCode;
    }

    public void setApplyQouteCompanyCode(String applyQouteCompanyCode) {
        this.applyQouteCompanyCode = applyQouteCompanyCode;
    }

    public String getApplyQouteCompanyName() {
        return applyQouteCompanyName;
    }

    public void setApplyQouteCompanyName(String applyQouteCompanyName) {
        this.applyQouteCompanyName = applyQouteCompanyName;
    }

    public String getApplyQouteCompanyId() {
        return applyQouteCompanyId;
    }

    public void setApplyQouteCompanyId(String applyQouteCompanyId) {
        this.applyQouteCompanyId = applyQouteCompanyId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DisplayDataBean getDisplayData() {
        return displayData;
    }

    public void setDisplayData(DisplayDataBean displayData) {
        this.displayData = displayData;
    }

    /**
     * Splits the displayed quote into one summary (total) and its per-item breakdown (detail).
     */
    public static class DisplayDataBean {

        private TotalBean total;
        /**
         * Keeps the JSON array order; null when the key is absent, and an empty list when the
         * array is empty.
         */
        private ArrayList<DetailBean> detail;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public ArrayList<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(ArrayList<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One insured item within the quote, with its amount and premium.
         */
        public static class DetailBean {

            private String insuranceCode;
            private int id;
            /**
             * An int here, whereas TotalBean.insuranceCompanyId is a String, so comparing the two
             * needs a conversion.
             */
            private int insuranceCompanyId;
            /**
             * Held as an int, so only whole numbers fit; the premium next to it is a double and
             * keeps fractions.
             */
            private int insurenceAmount;
            private String insuranceNameStandard;
            /**
             * A double, so sums of premiums can show floating-point rounding, for example 0.1 +
             * 0.2 gives 0.30000000000000004.
             */
            private double insurencePremium;
            /**
             * The annotation makes Gson read and write this field under the key "resultOrd: erId"
             * instead of the field name. That key is separate from resultOrderId below, so both
             * may arrive and they are stored independently.
             */
            @SerializedName("resultOrd: erId")
            private int resultOrdErId;
            private String insuranceName;
            private int resultOrderId;

            @Override
            public String toString() {
                // Debug text for logging; it labels resultOrdErId with the accessor-style name
                // "_$ResultOrdErId203" and not with the field name or its JSON key.
                return "DetailBean{" +
                        "insuranceCode='" + insuranceCode + '\'' +
                        ", id=" + id +
                        ", insuranceCompanyId=" + insuranceCompanyId +
                        ", insurenceAmount=" + insurenceAmount +
                        ", insuranceNameStandard='" + insuranceNameStandard + '\'' +
                        ", insurencePremium=" + insurencePremium +
                        ", insuranceName='" + insuranceName + '\'' +
                        ", resultOrderId=" + resultOrderId +
                        ", _$ResultOrdErId203=" + resultOrdErId +
                        '}';
            }

            public String getInsuranceCode() {
                return insuranceCode;
            }

            public void setInsuranceCode(String insuranceCode) {
                this.insuranceCode = insuranceCode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInsuranceCompanyId() {
                return insuranceCompanyId;
            }

            public void setInsuranceCompanyId(int insuranceCompanyId) {
                this.insuranceCompanyId = insuranceCompanyId;
            }

            public int getInsurenceAmount() {
                return insurenceAmount;
            }

            public void setInsurenceAmount(int insurenceAmount) {
                this.insurenceAmount = insurenceAmount;
            }

            public String getInsuranceNameStandard() {
                return insuranceNameStandard;
            }

            public void setInsuranceNameStandard(String insuranceNameStandard) {
                this.insuranceNameStandard = insuranceNameStandard;
            }

            public double getInsurencePremium() {
                return insurencePremium;
            }

            public void setInsurencePremium(double insurencePremium) {
                this.insurencePremium = insurencePremium;
            }

            public String getInsuranceName() {
                return insuranceName;
            }

            public void setInsuranceName(String insuranceName) {
                this.insuranceName = insuranceName;
            }

            public int getResultOrderId() {
                return resultOrderId;
            }

            public void setResultOrderId(int resultOrderId) {
                this.resultOrderId = resultOrderId;
            }

            /**
             * Gson ignores accessors, so renaming this pair does not change how the JSON key maps
             * onto resultOrdErId.
             */
            public int get_$ResultOrdErId203() {
                return resultOrdErId;
            }

            public void set_$ResultOrdErId203(int resultOrdErId) {
                this.resultOrdErId = resultOrdErId;
            }
        }

        /**
         * Summary of the whole quote: company, policy numbers, start times, accident counts, fees
         * and premium totals.
         */
        public static class TotalBean {

            /**
             * Starts with a capital letter, unlike the other fields; Gson matches by field name,
             * so the JSON key must be "InsuranceComCode" exactly.
             */
            private String InsuranceComCode;
            private String state;
            private String insuranceComName;
            /**
             * The fee fields taxExpenses, poundage, premiumJQ and netPremium are ints, so a
             * fractional JSON value does not fit them, while realTotalPremium and total are
             * doubles.
             */
            private int taxExpenses;
            private double realTotalPremium;
            private String policyNumJQ;
            private String discount;
            private int id;
            /**
             * Held as an int and not a boolean, so the JSON must send a number here.
             */
            private int isHasJQ;
            private int poundage;
            private String startTimeSY;
            private int accidentNumSY;
            private int companyId;
            /**
             * Error text for this quote's summary, kept separately from the outer errMsg.
             */
            private String resultErrorMsg;
            private String policyNumSY;
            private int orderId;
            private int premiumJQ;
            /**
             * A String here, although DetailBean.insuranceCompanyId and companyId in this class
             * are ints.
             */
            private String insuranceCompanyId;
            private String startTimeJQ;
            private int accidentNumJQ;
            private int netPremium;

            /**
             * Reads the field declared further down at 228; Java allows members in any order, so
             * the accessor can come first.
             */
            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            /**
             * Grand total as a double, kept apart from realTotalPremium; neither value is derived
             * from the other in this class.
             */
            private double total;

            public int getPremiumJQ() {
                return premiumJQ;
            }

            public void setPremiumJQ(int premiumJQ) {
                this.premiumJQ = premiumJQ;
            }

            public String getInsuranceCompanyId() {
                return insuranceCompanyId;
            }

            public void setInsuranceCompanyId(String insuranceCompanyId) {
                this.insuranceCompanyId = insuranceCompanyId;
            }

            public int getNetPremium() {
                return netPremium;
            }

            public void setNetPremium(int netPremium) {
                this.netPremium = netPremium;
            }

            public int getAccidentNumJQ() {
                return accidentNumJQ;
            }

            public void setAccidentNumJQ(int accidentNumJQ) {
                this.accidentNumJQ = accidentNumJQ;
            }

            public String getStartTimeJQ() {
                return startTimeJQ;
            }

            public void setStartTimeJQ(String startTimeJQ) {
                this.startTimeJQ = startTimeJQ;
            }

            public String getInsuranceComCode() {
                return InsuranceComCode;
            }

            public void setInsuranceComCode(String InsuranceComCode) {
                this.InsuranceComCode = InsuranceComCode;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getInsuranceComName() {
                return insuranceComName;
            }

            public void setInsuranceComName(String insuranceComName) {
                this.insuranceComName = insuranceComName;
            }

            public int getTaxExpenses() {
                return taxExpenses;
            }

            public void setTaxExpenses(int taxExpenses) {
                this.taxExpenses = taxExpenses;
            }

            public double getRealTotalPremium() {
                return realTotalPremium;
            }

            public void setRealTotalPremium(double realTotalPremium) {
                this.realTotalPremium = realTotalPremium;
            }

            public String getPolicyNumJQ() {
                return policyNumJQ;
            }

            public void setPolicyNumJQ(String policyNumJQ) {
                this.policyNumJQ = policyNumJQ;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsHasJQ() {
                return isHasJQ;
            }

            public void setIsHasJQ(int isHasJQ) {
                this.isHasJQ = isHasJQ;
            }

            public int getPoundage() {
                return poundage;
            }

            public void setPoundage(int poundage) {
                this.poundage = poundage;
            }

            public String getStartTimeSY() {
                return startTimeSY;
            }

            public void setStartTimeSY(String startTimeSY) {
                this.startTimeSY = startTimeSY;
            }

            public int getAccidentNumSY() {
                return accidentNumSY;
            }

            public void setAccidentNumSY(int accidentNumSY) {
                this.accidentNumSY = accidentNumSY;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getResultErrorMsg() {
                return resultErrorMsg;
            }

            public void setResultErrorMsg(String resultErrorMsg) {
                this.resultErrorMsg = resultErrorMsg;
            }

            public String getPolicyNumSY() {
                return policyNumSY;
            }

            public void setPolicyNumSY(String policyNumSY) {
                this.policyNumSY = policyNumSY;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }
        }
    }
}
