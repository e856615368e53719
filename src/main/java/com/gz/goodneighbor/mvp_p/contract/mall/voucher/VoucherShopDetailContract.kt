/*
 * Declares an empty class with no members and no View or Presenter.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.voucher

class VoucherShopDetailContract
