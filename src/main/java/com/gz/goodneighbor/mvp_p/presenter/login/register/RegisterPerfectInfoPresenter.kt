/*
 * Sends the completed registration form and looks up the groups available for a city, passing
 * results back to the view. Both calls follow one pattern: show a progress dialog, hide it on
 * either outcome, forward success to the view, and toast the server's code and message on failure.
 * Their subscriptions go to addSubscribe so the RxPresenter base keeps them.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.register

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.login.GroupBean
import com.gz.goodneighbor.mvp_p.contract.login.register.RegistrPerfectInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class RegisterPerfectInfoPresenter @Inject constructor(
        val retrofitHelper: RetrofitHelper) : RxPresenter<RegistrPerfectInfoContract.View>(), RegistrPerfectInfoContract.Presenter<RegistrPerfectInfoContract.View> {

    /**
     * The caller builds every field of the request; the map is sent exactly as given, with no keys
     * added here.
     */
    override fun register(map: HashMap<String, Any>) {
        mView?.showProgressDialog("注册中...")

        val disposable = retrofitHelper.register(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.registerSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }

    override fun getGroup(city: String) {
        mView?.showProgressDialog("定位中...")

        // The only request field is the city name the view supplies.
        val map = hashMapOf<String, Any>("city" to city)
        val disposable = retrofitHelper.getGroup(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<GroupBean>() {
            override fun onSuccess(t: List<GroupBean>) {
                mView?.hideProgressDialog()
                // The list arrives already typed as GroupBean by BaseListSubscriver and goes to
                // the view unfiltered.
                mView?.getGroupSuccess(t)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })

        // Added after subscribeWith so the base presenter holds this request with the rest.
        addSubscribe(disposable)

    }

}
