package com.gz.goodneighbor.utils

/**
 * The price-format functions of TextUtil.kt called on the price itself, as the screens write them:
 * `price.getPriceText(withYuan)` and `price.getPriceText(withYuan, removeZero)`.
 */
fun Double.getPriceText(withYuan: Boolean): String = getPriceText(this, withYuan)

fun Double.getPriceText(withYuan: Boolean, removeZero: Boolean): String = getPriceText(this, withYuan, removeZero)
