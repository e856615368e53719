/*
 * Declares an empty class that holds no fields or behavior.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

class PartnerWithdrawBean {

}
