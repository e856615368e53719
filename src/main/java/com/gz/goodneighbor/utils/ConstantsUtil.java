package com.gz.goodneighbor.utils;

import com.gz.goodneighbor.mvp_m.constant.NetConstants;

/**
 * Values shared by the old (Volley) screens: the backend base URL, the reload flags that one
 * screen raises for another, and the UnionPay merchant settings.
 */
public class ConstantsUtil {

    /**
     * The backend base URL every Volley and Retrofit path is built on. It starts at the release
     * backend; SystemActivity switches it and stores the choice as "debug_test_url", and
     * MyApplication reads that setting back at start.
     */
    public static String URL = NetConstants.INSTANCE.getNET_URL_1();

    /**
     * 注册时发送短信验证码. Built from URL when this class loads, so it does not follow a later
     * change of URL.
     */
    public static String CodeService = URL + "user/sendMobileCode";

    /**
     * 银联商户号、终端号和签名私钥: assigned by UnionPay to the merchant, not known here.
     */
    public static String qmMerchantCode = "";
    public static String qmTerminalCode = "";
    public static String privateKey = "";

    /**
     * 需要刷新的标记: a screen sets one to true after changing data that another screen shows;
     * that screen reloads on resume and sets it back to false. The message list loads only on
     * resume, so its flag starts true for the first open.
     */
    public static boolean NeedLoadGerenXinxi = false;
    public static boolean NeedLoadWodeXiaoxi = true;
    public static boolean NeedLoadBaojiaGongsi = false;
    public static boolean NeedLoadQiatanzhong = false;
    public static boolean NeedLoadYitoubao = false;
    public static boolean NeedLoadZhunkehu = false;

    /**
     * 车型是否已选定 (car-insurance quote flow).
     */
    public static boolean HasChexing = false;
}
