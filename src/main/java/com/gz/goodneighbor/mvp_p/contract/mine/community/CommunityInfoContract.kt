/*
 * Drives the join-or-update community form. The presenter looks up nearby POIs from coordinates,
 * uploads four images, and submits a HashMap either to bind a new membership or to update an
 * existing one. The view switches between editable, read-only and completion layouts, and shows or
 * clears each of its four image slots: ID card, photo and two WeChat group images. The four image
 * paths go out through uploadImg and come back through uploadImgSuccess in the same parameter
 * order.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.community

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean

/**
 * Description : 社区资料完善(加入社区)契约
 */
class CommunityInfoContract {
    interface View : BaseContract.BaseView {

        fun submitSuccess()

        /**
         * The Boolean selects whether the completion prompt is shown.
         */
        fun showInfoForperfect(isShowPerfect: Boolean)

        /** 显示可编辑的字段  */
        fun showInfoForInput()

        /** 显示只能浏览的字段  */
        fun showInfoForBrowse()

        /** 获取周边poi信息成功 */
        fun getRimpoiSuccess(lp: LocationBean)

        /** 清除身份证图片  */
        fun clearIdCardImg()

        /** 清除照片图片  */
        fun clearPhotoImg()

        /** 清除微信群图片 1 */
        fun clearWechatGroupImg1()

        /** 清除微信群图片 2 */
        fun clearWechatGroupImg2()

        /** 设置身份证图片  */
        fun showIdCardImg(any: String)

        /** 设置照片图片  */
        fun showPhotoImg(any: String)

        /** 设置微信群图片 1 */
        fun showWechatGroupImg1(any: String)

        /** 设置微信群图片 2 */
        fun showWechatGroupImg2(any: String)

        /** 上传图片成功 */
        fun uploadImgSuccess(idCardImgPath: String, photoImgPath: String, wechatImgPath1: String, wechateImgPath2: String)

        /** 显示首页信息  */
        fun showIndexInfo(bean: CommunityIndexTipBean)

        /** 显示已有的社区信息  */
        fun showLastCommunityInfo(bean: UserNeighbourhoodBean)

        /** 显示完善信息界面  */
        fun showIfoForEdit()
    }

    /**
     * Coordinates for getRimPoi are passed longitude first, then latitude, each as a Double.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /** 根据当前经纬度获取周围的poi节点信息  */
        fun getRimPoi(longitude: Double, latitude: Double)

        /** 加入社区  */
        fun bindUserNeightourhood(map: HashMap<String, Any>)


        /**
         * Carries the same name as the getter in CommunityHomeContract and
         * CommunityRequestStateContract.
         */
        fun getCommunityInfo()

        /** 获取申请社区的信息，提示信息  */
        fun getIndexInfo()

        /** 更新申请加入社区信息  */
        fun updateUserNeighbourhood(map: HashMap<String, Any>)

        /**
         * The parameter order matches uploadImgSuccess, so the ID card, photo and two group image
         * paths keep their positions across the upload and its success callback.
         */
        fun uploadImg(idCardImgPath: String, photoImgPath: String, wechatImgPath1: String, wechateImgPath2: String)
    }
}
