/*
 * Base fragment for the older screens, built for lazy setup inside a pager. onCreateView caches
 * the host activity as context, creates the progress HUD and request, and inflates the layout from
 * initResource. onViewCreated then runs onLazyLoad, which calls initView, initData and
 * registerListener once, while setUserVisibleHint routes later visibility changes to onVisible and
 * onInvisible. Network replies are unwrapped as in BaseActivity and handed to the requestSuccess
 * hooks. clickViewListener wraps clicks in an RxBinding throttle bound to the fragment's DESTROY
 * event.
 */
package com.gz.goodneighbor.mvp_v.oldBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.service.network.OnDataListener;
import com.gz.goodneighbor.utils.EasyPermissions;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.Utf;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class BaseFragment extends RxFragment implements OnDataListener {

    /**
     * Set in onCreateView to the host activity's class name, so fragments of the same host share
     * it; onDestroy's cancelAll(TAG) therefore also cancels sibling requests queued with that tag.
     */
    public String TAG;

    protected Context context;

    protected SVProgressHUD hud;

    protected NetWorkRequest request;

    protected View view;

    /**
     * 是否需要 加载数据 用于viewpager
     */
    protected boolean needload = true;

    /**
     * 是否初始化完成
     */
    protected boolean onCreatedView = false;

    /**
     * 用于判断fragment是否可见
     */
    protected boolean isFragmentVisible = false;

    public View mEmptyView;
    public View mEmptyListView;

    //权限识别码
    protected static final int RC_PERM = 123;

    public BaseActivity.CheckPermListener mListener;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 初始化view布局
     *
     * @param view view
     */
    public void initView(View view) {
        LogUtil.d("fragment", getClass().getSimpleName());
    }

    protected DecimalFormat df;

    /**
     * 布局文件初始化
     */
    protected abstract int initResource();

    /**
     * 数据操作
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void registerListener();

    /**
     * Uses Constants' ANITI_SHAKE_TIME as the throttle window in milliseconds.
     */
    protected void clickViewListener(final View view, final View.OnClickListener listener) {
        clickViewListener(view, listener, Long.valueOf(Constants.INSTANCE.getANITI_SHAKE_TIME()));
    }

    /**
     * A time of -1 installs a plain listener with no throttling. Otherwise throttleFirst passes
     * the first click and drops others inside the window, e.g. with 500 ms, taps at 0, 200 and 600
     * ms fire at 0 and 600. The subscription ends at FragmentEvent.DESTROY. time is unboxed for
     * the comparison and must not be null.
     */
    protected void clickViewListener(final View view, final View.OnClickListener listener, Long time) {
        if (time == -1) {
            view.setOnClickListener(listener);
        } else {

            RxView.clicks(view)                                  //约束被订阅，自动解除点击监听
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .throttleFirst(time, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            listener.onClick(view);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // context is cleared before super.onDestroy, so getEmptyView and checkPermission must not
        // run after this point.
        context = null;
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        MyApplication.requestQueue.cancelAll(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires an attached activity, since getActivity() is dereferenced directly.
        TAG = getActivity().getClass().getName();

        this.context = this.getActivity();
        hud = new SVProgressHUD(context);
        request = NetWorkRequest.getRequest();
        // Marks the view as created so setUserVisibleHint starts reacting; hints delivered before
        // this are ignored, which leaves needload true.
        onCreatedView = true;
        view = inflater.inflate(initResource(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mIsPrepare is set before onLazyLoad so that the one-time init runs here, when the view
        // is created, not on first visibility.
        mIsPrepare = true;
        mIsImmersion = true;
        onLazyLoad();
    }

    protected boolean mIsPrepare;
    protected boolean mIsImmersion;

    /**
     * Trace: view created → onLazyLoad runs initView, initData and registerListener and clears
     * mIsPrepare. The first visible hint afterwards calls onLazyLoad again, which finds mIsPrepare
     * false and only re-applies the immersion bar. needload is then cleared, so later hints skip
     * onLazyLoad.
     */
    protected void onVisible() {
        isFragmentVisible = true;
        if (needload) {
            onLazyLoad();
            needload = false;
        }
    }

    protected void onLazyLoad() {
        if (mIsPrepare) {
            initView(view);
            initData();
            registerListener();
            mIsPrepare = false;
        }

        // This class never resets mIsImmersion after onViewCreated, so an enabled bar is
        // reinitialised on each onLazyLoad call.
        if (mIsImmersion && isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected ImmersionBar mImmersionBar;

    /**
     * Off by default; subclasses return true to have initImmersionBar run on load.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }


    protected void onInvisible() {
        isFragmentVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (onCreatedView) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }


    /**
     * 启动另一个activity
     *
     * @param cls cls
     */
    protected void openActivity(Class<?> cls) {
        openActivity(getActivity(), cls);
    }

    /**
     * Unlike BaseActivity.openActivity, none of these overloads finishes the host activity.
     */
    protected void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    /**
     * 启动另一个activity 携带数据
     *
     * @param pContext pContext
     * @param pClass   pClass
     * @param pBundle  pBundle
     */
    protected void openActivity(Context pContext, Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(pContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 监听回调
     */
    @Override
    public void onSuccess(int requestTag, JSONObject result) {
        // Same envelope rules as BaseActivity.onSuccess: resultCode "0" goes to the requestSuccess
        // overload chosen by the presence of returnObject. Any other code shows message or a fixed
        // text, and a missing resultCode is ignored. Exceptions from subclass hooks are caught and
        // printed.
        try {
            if (!result.isNull("resultCode")) {
                // 服务端数据请求返回
                if ("0".equals(result.getString("resultCode"))) {// 请求成功

                    // 取得返回数据中的JSONObject
                    if (!result.isNull("returnObject")) {
                        requestSuccess(requestTag, new JSONObject(Utf.toUTF8(result
                                .getJSONObject("returnObject").toString())));
                    } else {
                        requestSuccess(requestTag);
                        Log.e("----requestTag" + requestTag, "无returnObject--");
                    }
                } else { // 请求失败
                    if (!result.isNull("message")) {
                        Log.e("----后台处理失败message",
                                "message--" + result.getString("message"));
                        showToast(result.getString("message"));
                    } else {
                        Log.e("----", "resultCode返回异常且无message数据");
                        showToast("resultCode返回异常且无message数据");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int requestTag, VolleyError volleyError) {
        // Logs the Volley message with requestTag and shows a fixed toast; the response body is
        // not inspected here.
        Log.e("---网络请求失败" + requestTag, volleyError.getMessage(), volleyError);
        // 用户提示
        showToast("数据解析失败");
    }

    @Override
    public void onStart(int requestTag) {

    }

    @Override
    public void requestSuccess(int requestTag, JSONObject result)
            throws Exception {

    }

    @Override
    public void requestSuccess(int requestTag) throws Exception {

    }


    public void showToast(String toast) {
        MToastUtils.showToast(toast);
    }

    /**
     * Same flow as BaseActivity.checkPermission, but the request is made against context, the host
     * activity, so it must run before onDestroy clears context.
     */
    public void checkPermission(BaseActivity.CheckPermListener listener, int rationaleRes, String... perms) {
        mListener = listener;
        // 判断是否有这些权限
        if (EasyPermissions
                .hasPermissions(context, perms)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(context, getString(rationaleRes), RC_PERM, perms);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    protected void hideInput(View v) {
        // There is no exception handling here, unlike hideInput(), so getActivity() must be
        // non-null.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 隐藏当前焦点的键盘
     */
    protected void hideInput() {
        // getCurrentFocus() returns null when nothing holds focus; the resulting exception is
        // caught and printed, so the call then has no effect.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回列表空数据时候的view
     *
     * @param text text
     * @return view
     */
    public View getEmptyView(String text) {
        // Cached after the first call, so text and image from later calls are ignored; both
        // getEmptyView overloads share mEmptyView.
        if (null == mEmptyView) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tv = mEmptyView.findViewById(R.id.tv_empty);
            tv.setText(text);
        }
        return mEmptyView;
    }

    /**
     * 返回列表空数据时候的view
     *
     * @param text text
     * @return view
     */
    public View getEmptyListView(String text) {
        if (null == mEmptyListView) {
            mEmptyListView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tv = mEmptyListView.findViewById(R.id.tv_empty);
            tv.setText(text);
        }
        return mEmptyListView;
    }

    /**
     * 返回列表空数据时候的view 带图片
     *
     * @param text text
     * @return view
     */
    public View getEmptyView(String text, int res) {
        if (null == mEmptyView) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tv = mEmptyView.findViewById(R.id.tv_empty);
            ImageView imageView = mEmptyView.findViewById(R.id.iv_empty);
            imageView.setImageResource(res);
            tv.setText(text);
        }
        return mEmptyView;
    }


}
