/*
 * Lists the base addresses that network requests can be sent to, each ending in a context path,
 * and gathers them with display labels into one list to pick from. The var entries can be
 * reassigned, but netList copies their string values when the object is initialized, so a later
 * reassignment does not change the list.
 */
package com.gz.goodneighbor.mvp_m.constant

/**
 * 网络URL管理
 *
 * 可切换域名管理:网络(http://)(域名)/chinaGoodNB/(接口)
 * 可切换端口管理:网络(http://)(ip:端口)/chinaGoodNB/(接口)
 *
 */
object NetConstants {
    /**
     * 域名和ip地址
     */
    val XPB_URL = "http://192.168.1.88/chinaGoodNB/"
    val ZW_URL = "http://192.168.1.81:8080/chinaGoodNB/"
    val TJ_URL = "http://192.168.1.66:8080/chinaGoodNB/"
    val TJ_WW_URL = "http://tunnel.example/chinaGoodNB/"
    val NET_URL_1 = "http://app.prod.example/chinaGoodNB/"
    val NET_URL_2 = "http://app.prod.example/chinaGoodNB2/"
    var URL_TEST_HOST = "http://www.staging.example/chinaGoodNB/"   //测试域名
    var URL_TEST_HOST2 = "http://wx.staging.example/chinaGoodNB/"   //测试域名
    var NET_BDY_IP_8080 = "http://203.0.113.10:8080/chinaGoodNB/"
    var NET_BDY_IP_8090 = "http://203.0.113.10:8090/chinaGoodNB/"
    var NET_BDY_IP_8090_2 = "http://203.0.113.10:8090/chinaGoodNB2/"
    var NET_BDY_IP_8050 = "http://203.0.113.20:8050/chinaGoodNB/"
    var NET_BDY_IP_80 = "http://203.0.113.30/chinaGoodNB/"
    var NET_BDY_IP_80_2 = "http://203.0.113.30:80/chinaGoodNB/"

    /**
     * The entries follow the order of the declarations above. The list is mutable and
     * reassignable, so callers may add, remove or replace choices at runtime.
     */
    var netList = arrayListOf(
        NetUrlBean("本地xpb", XPB_URL),
        NetUrlBean("本地zw", ZW_URL),
        NetUrlBean("本地TJ", TJ_URL),
        NetUrlBean("本地TJ外网", TJ_WW_URL),
        NetUrlBean("正式1", NET_URL_1),
        NetUrlBean("正式2", NET_URL_2),
        NetUrlBean("测试1", URL_TEST_HOST),
        NetUrlBean("测试2", URL_TEST_HOST2),
        NetUrlBean("百度云测试1", NET_BDY_IP_8080),
        NetUrlBean("百度云测试2", NET_BDY_IP_8090),
        NetUrlBean("百度云测试2_2", NET_BDY_IP_8090_2),
        NetUrlBean("百度云测试3", NET_BDY_IP_8050),
        NetUrlBean("百度云测试4-80", NET_BDY_IP_80),
        NetUrlBean("百度云测试4-80_2", NET_BDY_IP_80_2)
    )

    /**
     * Both fields are var, so an entry's label or address can be edited in place.
     */
    data class NetUrlBean(var name: String, var url: String)


}
