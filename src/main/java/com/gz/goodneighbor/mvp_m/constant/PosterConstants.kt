/*
 * Holds fixed prompt text for a poster, asking the viewer to long-press the QR code to buy the
 * goods.
 */
package com.gz.goodneighbor.mvp_m.constant

object PosterConstants {
    val TIP_GOODS = "长按识别二维码购买商品"
}
