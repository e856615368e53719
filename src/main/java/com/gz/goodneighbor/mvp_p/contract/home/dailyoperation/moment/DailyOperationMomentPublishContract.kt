/*
 * Declares a moment publishing screen. The Presenter fetches types, uploads a video or a list of
 * image beans, and publishes the post. The View receives the types, the uploaded URLs as strings,
 * and a flag that tells whether the post needs audit.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment

import android.graphics.Bitmap
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean

class DailyOperationMomentPublishContract {

    interface View : BaseContract.BaseView {
        fun showTypes(list: MutableList<DOMTypesBean>)

        /**
         * Missing URLs come as empty strings.
         */
        fun uploadVideoSuccess(url: String, imgUrl: String)

        /**
         * Upload takes a list of images, but the result comes back as a single String.
         */
        fun uploadImgSuccess(pics: String)

        /**
         * The flag is the only result of a publish, and no post id or bean comes back.
         */
        fun publishSuccess(needAudit: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTypes()

        /**
         * bitmap defaults to null, so a caller may pass only the path.
         */
        fun uploadVideo(path: String, bitmap: Bitmap?=null)

        fun uploadImg(list: MutableList<DailyOperationMomentImgBean>)

        /**
         * Every argument defaults to null, so a caller names only the ones it has, for example
         * publish(text = t, classificationId = id) for a text-only post.
         */
        fun publish(
            pics: String?=null,
            text: String?=null,
            video: String?=null,
            videoPic: String?=null,
            classificationId: String?=null
        )
    }
}
