/*
 * Declares an empty class with no fields, parameters or methods.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

class VoucherShopDetailBean
