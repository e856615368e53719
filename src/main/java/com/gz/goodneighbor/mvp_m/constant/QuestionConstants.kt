/*
 * Gives each app screen or step a six-digit string code, and holds a map from code to
 * QuestionBean. The codes are declared as val without initializers and are assigned exactly once
 * in the init block, which Kotlin permits inside an object. That block runs on first access to
 * QuestionConstants, so every code is set before any read.
 */
package com.gz.goodneighbor.mvp_m.constant

import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean

object QuestionConstants {
    val QUESTION_GOOD_DETAIL: String //    商品详情
    val QUESTION_AFFIRM_ORDER_1: String //    确认订单
    val QUESTION_AFFIRM_ORDER_2: String
    val QUESTION_INTEGRAL_RECORD: String //    积分记录
    val QUESTION_PAGEVIEW: String //  公告页面
    val QUESTION_ORDER_DETAIL: String
    val QUESTION_MY_BUSINESS_CARD: String //  我的名片
    val QUESTION_MY_ACCOUNT: String //  我的账户
    val QUESTION_COMMUNITY_HOME: String //  社区首页
    val QUESTION_MY_CLIENT: String //  我的客户
    val QUESTION_MY_GUARANTEE_SLIP: String //  我的保单
    val QUESTION_PAY_MANAGER: String //  支付管理
    val QUESTION_ADDRESS_MANAGER: String //  地址管理
    val QUESTION_MODIFY_PHONE: String //  修改手机号
    val QUESTION_REGISTER: String //  注册账户
    val QUESTION_ASSESS1: String //   评价1
    val QUESTION_ASSESS2: String //   评价2
    val QUESTION_ASSESS3: String //   评价3
    val QUESTION_ASSESS4: String //   评价4
    val QUESTION_AFFIRM_ORDER_3: String //  确认订单3
    val QUESTION_REGISTER_IDENTITY: String //  注册身份
    val QUESTION_VERIFY_REAL_NAME: String //  实名认证
    val QUESTION_UPLOAD_QR: String //  上传二维码

    /**
     * Keyed by the code strings above. It starts null and nothing here fills it, so readers must
     * handle null.
     */
    var questionMap: HashMap<String, QuestionBean>? = null

    /**
     * Assignment order does not matter because each val is independent. The codes are not one
     * dense range: 100004 and 100012 are skipped, so a code cannot be derived from an offset.
     */
    init {
        //商品详情
        QUESTION_GOOD_DETAIL = "100001"
        QUESTION_AFFIRM_ORDER_1 = "100002"
        QUESTION_AFFIRM_ORDER_2 = "100003"
        QUESTION_INTEGRAL_RECORD = "100005"
        QUESTION_PAGEVIEW = "100006"
        QUESTION_ORDER_DETAIL = "100007"
        QUESTION_MY_BUSINESS_CARD = "100008"
        QUESTION_MY_ACCOUNT = "100009"
        QUESTION_COMMUNITY_HOME = "100010"
        QUESTION_MY_CLIENT = "100011"
        QUESTION_MY_GUARANTEE_SLIP = "100013"
        QUESTION_PAY_MANAGER = "100014"
        QUESTION_ADDRESS_MANAGER = "100015"
        QUESTION_MODIFY_PHONE = "100016"
        QUESTION_REGISTER = "100017"
        QUESTION_ASSESS1 = "100018"
        QUESTION_ASSESS2 = "100019"
        QUESTION_ASSESS3 = "100020"
        QUESTION_ASSESS4 = "100021"
        // This order code comes after the four assessment codes (100022), not next to 100002 and
        // 100003.
        QUESTION_AFFIRM_ORDER_3 = "100022"
        QUESTION_REGISTER_IDENTITY = "100023"
        QUESTION_VERIFY_REAL_NAME = "100024"
        QUESTION_UPLOAD_QR = "100025"
    }
}
