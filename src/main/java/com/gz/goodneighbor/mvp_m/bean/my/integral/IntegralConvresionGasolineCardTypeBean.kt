/*
 * Wraps a list of IntegralConversionItemBean items in one object; as a plain class it compares by
 * identity.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

class IntegralConvresionGasolineCardTypeBean(var list: List<IntegralConversionItemBean>)
