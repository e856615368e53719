/*
 * Declares VoucherShopDetailPresneter, a class with no body or members.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

class VoucherShopDetailPresneter
