/*
 * Loads a paged client list and renames a client for the view behind ClientListContract, using
 * RetrofitHelper calls run through rxSchedulerHelper. Each request builds a string map with the
 * current user's userId and grpupId from MyApplication, which become empty strings when no user
 * info is loaded, and then adds its own fields. Results reach the view only through mView, and
 * each subscription is handed to addSubscribe from the RxPresenter base.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.client

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientBean
import com.gz.goodneighbor.mvp_p.contract.mine.client.ClientListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.network.response.HttpReponsePageList
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class ClientListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<ClientListContract.View>(), ClientListContract.Presenter<ClientListContract.View> {
    /**
     * When isShowDialog is true, the progress dialog opens before the call and closes on both
     * success and failure, so those two hide calls must stay paired with the show.
     */
    override fun getList(pageNumber: Int, pageSize: Int, type: String, keyword: String?, isShowDialog: Boolean) {

        // The repeated userId pair uses the same key, and hashMapOf keeps the last value, so one
        // userId entry is sent. Page values travel as strings; for example, page 2 of size 10
        // becomes "2" and "10".
        val map = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId?:""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId?:""),
                "userId" to (MyApplication.getApp().userInfo?.userId?:""),
                "pageSize" to pageSize.toString(),
                "pageNumber" to pageNumber.toString(),
                "type" to type)
        if (!keyword.isNullOrEmpty()) {
            map.put("keyword", keyword!!)
        }

        if (isShowDialog) {
            mView?.showProgressDialog("加载中...")
        }
        val subscriber=retrofitHelper.getClientList(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<ClientBean>() {
                    override fun onNext(t: HttpReponsePageList<ClientBean>?) {
                        super.onNext(t)
                        // The total is read only for page 1, so paging is expected to start at 1.
                        // A missing count falls back to "0", and a count that is not a whole
                        // number makes toInt throw; that exception is caught and printed.
                        if (pageNumber == 1) {
                            try {
                                //获取项目数量
                                val count = t?.returnObject?.page?.count?: "0"
                                mView?.showCount(count.toInt())

                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                        }
                    }
                    override fun onSuccess(t: List<ClientBean>) {
                        if (isShowDialog) {
                            mView?.hideProgressDialog()
                        }
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (isShowDialog) {
                            mView?.hideProgressDialog()
                        }
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(subscriber)
    }

    override fun updateClientInfo(id: String, name: String) {
        mView?.showProgressDialog("提交中...")
          val map = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId?:""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId?:""),
                "userId" to (MyApplication.getApp().userInfo?.userId?:""),
                    "cuId" to id,
              "name" to name

          )
        val subscriber = retrofitHelper.updateClientInfo(map).compose(rxSchedulerHelper())
              .subscribeWith(object : BaseEmptySubscriver() {
                  override fun onSuccess(t: HttpReponseEmpty) {
                      mView?.hideProgressDialog()
                      mView?.updateUpdateSuccess()
                  }

                  // On failure the server code and message are shown as a toast, and the view gets
                  // no failure callback.
                  override fun onFailure(code: String, message: String) {
                      ToastUtils.showMessage(code,message)
                      mView?.hideProgressDialog()
                  }
              })
        addSubscribe(subscriber)
    }

}
