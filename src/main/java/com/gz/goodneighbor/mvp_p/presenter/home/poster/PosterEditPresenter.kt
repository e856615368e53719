/*
 * Supplies the poster edit screen with a PostEditBean built locally, with no network request.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.poster

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostEditContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class PosterEditPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PostEditContract.View>(),
    PostEditContract.Presenter<PostEditContract.View> {
    override fun getPostEditInfo() {
        // The bean holds one fixed image URL and two empty lists. It is delivered at once, and
        // nothing happens if no view is attached.
        val bean =
            PostEditBean("http://cdn.poster.example/20190806193913987.png", ArrayList(), ArrayList())
        mView?.showPostEditInfo(bean)
    }

}
