/*
 * Declares Retrofit GET endpoints that work outside any base URL. They cover the app update check,
 * the WeChat OAuth token and user profile, Tencent Map district, place-suggestion and
 * reverse-geocoding lookups, and a payment-status query by mobile number. Every method receives
 * its full address through @Url, which replaces the base URL, and sends its other arguments as
 * query parameters. Each returns an RxJava Flowable, so nothing is sent until something subscribes
 * to it.
 */
package com.gz.goodneighbor.network.api

import com.google.gson.JsonObject
import com.gz.goodneighbor.mvp_m.bean.VipPayStatus
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapGeocoderBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapSuggestionBean
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean
import com.gz.goodneighbor.mvp_m.bean.wechat.WxUserInfoBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The url defaults and fixed query values such as key, policy and get_poi are Kotlin default
 * arguments, filled in at the call site, so Retrofit always receives concrete values. A Kotlin
 * caller may omit them or pass its own to override them, while a Java caller must pass every
 * argument. Arguments with no default, such as the WeChat code and grant_type, must always be
 * supplied by the caller.
 */
interface OtherService {
    /**
     * 获取APP的更新文件
     */
    @GET()
    fun getUpdateInfo(@Url url: String = "http://203.0.113.10:8080/zhiyun/ver!lastV.action?type=21",
                      @Query("type") type: String = "21"): Flowable<String>

/**
     * 获取微信Token
     */
    @GET()
    fun getWxToken(@Url url: String = "https://api.weixin.qq.com/sns/oauth2/access_token",
                   @Query("appid") appid: String,
                   @Query("secret") secret: String,
                   @Query("code") code: String,
                   @Query("grant_type") grant_type: String): Flowable<WxAccessTokenBean>

    /**
     * 获取微信用户信息
     */
    @GET()
    fun getWxUserInfo(@Url url: String = "https://api.weixin.qq.com/sns/userinfo",
                      @Query("access_token") access_token: String,
                      @Query("openid") openid: String
    ): Flowable<WxUserInfoBean>

    /**
     * 获取腾讯地图的行政区划
     */
    @GET()
    fun getTxMapDistrictSearch(@Url url: String = "https://apis.map.qq.com/ws/district/v1/search",
                      @Query("keyword") keyword: String,
                      @Query("key") key: String ="YOUR_TX_MAP_KEY"): Flowable<JsonObject>


    /**
     * 获取腾讯地图的地名搜索
     */
    @GET()
     fun getTxMapSuggestion(@Url url: String = "https://apis.map.qq.com/ws/place/v1/suggestion/",
                               @Query("keyword") keyboard: String,
                               @Query("region") region: String,
                               @Query("policy") policy: String = "0",
                               @Query("key") key: String ="YOUR_TX_MAP_KEY"):Flowable<TxMapSuggestionBean>
/**
     * 获取腾讯地图的指定坐标地理信息
     */
    @GET()
    fun getTxMapGeocoder(@Url url: String = "https://apis.map.qq.com/ws/geocoder/v1/",
                         @Query("location") location: String,
                         @Query("get_poi") getPoi: String = "1",
                         @Query("key") key: String ="YOUR_TX_MAP_KEY"):Flowable<TxMapGeocoderBean>

    /**
     * 获取支付状态的接口
     */
    @GET()
    fun getPayStatus(
        @Url url: String = "http://api.example/system/user/payStatus",
        @Query("mobile") mobile: String,
    ): Flowable<VipPayStatus>

}
