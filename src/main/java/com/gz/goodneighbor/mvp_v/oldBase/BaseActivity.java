/*
 * Base screen for the older part of the app. onCreate locks the screen to portrait, caches the
 * shared NetWorkRequest, registers with ActivityCollector and applies a white status bar with dark
 * text. onDestroy undoes each of these, cancels queued Volley requests tagged with TAG and
 * disposes RxJava subscriptions added through addSubscribe. Network replies arrive through
 * OnDataListener; onSuccess unwraps the server envelope and forwards only successful payloads to
 * the requestSuccess hooks that subclasses override. checkPermission stores a CheckPermListener
 * that the EasyPermissions callbacks invoke later. Touches outside a focused EditText close the
 * keyboard, and font scaling is pinned to 1 unless isResetFontSize is overridden.
 */
package com.gz.goodneighbor.mvp_v.oldBase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.service.network.OnDataListener;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.EasyPermissions;
import com.gz.goodneighbor.utils.FixMemLeak;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.Utf;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 基类 oldBaseActivity
 */

public abstract class BaseActivity extends RxAppCompatActivity implements
        OnDataListener, EasyPermissions.PermissionCallbacks {
    /**
     * 当前activity tag常量
     */
    protected String TAG = getClass().getName() + toString();

    // 上下文mContext
    public Context context;
    // 加载窗
    public SVProgressHUD hud;

    //权限识别码
    protected static final int RC_PERM = 123;

    protected NetWorkRequest request;

    /**
     * Both empty views are inflated on first request and then reused; see getEmptyView.
     */
    public View mEmptyView;
    public View mEmptyListView;

    /**
     * Set by checkPermission and read later by the permission callbacks, so only the most recent
     * caller's listener is notified.
     */
    public CheckPermListener mListener;

    protected ImmersionBar mImmersionBar;

    static {
        // Runs once when the class loads, letting the support library inflate vector drawables
        // referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 布局文件初始化
     */
    public abstract void initView();

    /**
     * 对象初始化、数据操作
     */
    public abstract void initData();

    /**
     * 监听回调
     */
    public abstract void registerListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every subclass; a subclass that wants rotation must call
        // setRequestedOrientation again after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        request = NetWorkRequest.getRequest();
        context = this;
        ActivityCollector.addActivity(this);
        hud = new SVProgressHUD(this);

        initBaseImmersion();
    }

    protected void initBaseImmersion() {
        // Subclasses return false from isBaseInitImmersion to leave mImmersionBar null, which
        // onDestroy checks before destroying it.
        if (isBaseInitImmersion()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.2f)
                    .statusBarColor(R.color.white).fitsSystemWindows(true)
                    .keyboardEnable(true).init();
        }
    }

    protected boolean isBaseInitImmersion() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FixMemLeak.fixLeak(context);
        // Drops the cached input manager and the context; code that runs after onDestroy and uses
        // context will see null.
        mInputMethodManager = null;
        context = null;

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        // Cancels pending Volley requests carrying this TAG. Because TAG includes toString(), it
        // is unique per instance, and only requests queued with exactly this tag are stopped.
        MyApplication.requestQueue.cancelAll(TAG);
        ActivityCollector.removeActivity(this);

        // After dispose the CompositeDisposable stays disposed, so a later addSubscribe on it
        // disposes the new subscription at once.
        unScbcribe();

    }

    /**
     * 启动另一个activity,并销毁当前activity
     */
    protected void openActivity(Class<?> pClass) {
        // Delegates to the two-argument form, which already starts the target and finishes this
        // activity.
        openActivity(pClass, null);
        finish();
    }

    /**
     * 开启一个新的activity 不销毁
     *
     * @param pClass
     */
    protected void openActivityTwo(Class<?> pClass) {
        // Unlike both openActivity overloads, this leaves the current activity on the back stack.
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
    }


    /**
     * 启动另一个activity 携带数据
     *
     * @param pClass pClass
     * @param pBundle pBundle
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 显示提示
     *
     * @param toast toast
     */
    public void showToast(String toast) {
        MToastUtils.showToast(toast);
    }

    //软键盘相关
    private InputMethodManager mInputMethodManager = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reached for touches that no view consumed. When something holds focus, it hides the
        // keyboard and returns that result instead of passing the event to super.
        if (this.getCurrentFocus() != null) {
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shares the lazily fetched manager with onTouchEvent and does nothing when no view has focus.
     */
    public void hideInput() {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        View focus = this.getCurrentFocus();
        if (focus != null) {
            mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }


    @Override
    public void onStart(int requestTag) {

    }

    /**
     * Envelope handling, traced: resultCode "0" with returnObject calls requestSuccess(tag,
     * object); "0" without it calls requestSuccess(tag). Any other code toasts message, or a fixed
     * text if message is absent, and a missing or null resultCode does nothing. Exceptions thrown
     * by subclass requestSuccess code are caught and only printed.
     */
    @Override
    public void onSuccess(int requestTag, JSONObject result) {
        try {
            if (!result.isNull("resultCode")) {
                // 服务端数据请求返回
                if ("0".equals(result.getString("resultCode"))) {// 请求成功

                    // 取得返回数据中的JSONObject
                    if (!result.isNull("returnObject")) {
                        // The payload is serialised, passed through Utf.toUTF8 and parsed again
                        // into a new JSONObject.
                        requestSuccess(requestTag, new JSONObject(Utf.toUTF8(result.getJSONObject("returnObject").toString())));
                    } else {
                        requestSuccess(requestTag);
                        Log.e("----requestTag" + requestTag, "无returnObject--");
                    }
                } else { // 请求失败
                    if (!result.isNull("message")) {
                        Log.e("----后台处理失败message" + requestTag,
                                "message--" + result.getString("message"));
                        showToast(result.getString("message"));
                    } else {
                        Log.e("----" + requestTag, "resultCode返回异常且无message数据");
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
        // networkResponse is null when no HTTP reply arrived, such as after a timeout, so the body
        // is logged only when the server answered. The toast is shown in both cases.
        if (volleyError.networkResponse != null) {
            byte[] htmlBodyBytes = volleyError.networkResponse.data;
            LogUtil.i("---html错误", new String(htmlBodyBytes));
        }
        showToast("网络连接不可用，请稍后重试");
    }

    // 网络请求成功
    public void requestSuccess(int requestTag, JSONObject result)
            throws Exception {

    }

    /**
     * Empty hooks; subclasses override the overload that matches whether the envelope carries
     * returnObject.
     */
    public void requestSuccess(int requestTag) throws Exception {

    }

    /**
     * 权限监听类
     */
    public static abstract class CheckPermListener {
        /**
         * 全部权限均已获取
         */
        protected void superPermission() {
        }

        /**
         * 权限被拒绝   返回拒绝的权限列表
         */
        protected void failurePermission(List<String> perms) {
        }
    }


    /**
     * When every permission in perms is already granted, superPermission runs synchronously.
     * Otherwise the system request is made with RC_PERM and the rationale string, and the outcome
     * returns through onRequestPermissionsResult into onPermissionsAllGranted or
     * onPermissionsDenied.
     */
    public void checkPermission(CheckPermListener listener, int rationaleRes, String... perms) {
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
     * Hands the raw result to EasyPermissions, which turns it into calls to the
     * PermissionCallbacks methods below with this activity as receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions处理结果回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 有权限被同意时回调，可能不是全部
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.i("同意了某些权限可能不是全部", "同意了某些权限可能不是全部");
    }

    /**
     * 请求正常 全部同意走这个
     *
     * @param requestCode
     */
    @Override
    public void onPermissionsAllGranted(int requestCode) {
        // The null check covers a result that arrives with no prior checkPermission call, or after
        // a null listener was passed to it.
        if (mListener != null) {
            LogUtil.i("同意了全部权限的回调", "同意了全部权限的回调");
            mListener.superPermission();
        }
    }

    /**
     * 权限拒绝
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the perm_tip, setting and cancel strings to the EasyPermissions never-ask-again
        // check before the listener hears about the denial.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel, null, perms);
        if (mListener != null) {
            mListener.failurePermission(perms);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    protected void hideInput(View v) {
        // Any failure getting the service or the window token is caught and printed, so the caller
        // simply continues.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
        // Text is applied only on the first call; later calls return the cached view unchanged,
        // e.g. getEmptyView("A") then getEmptyView("B") still shows A. This overload and
        // getEmptyView(String, int) share mEmptyView, so whichever runs first decides whether the
        // image is set.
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
        // Cached separately from mEmptyView, so a screen can hold two empty views at once; the
        // first call's text is the one kept.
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

    /***
     * 添加订阅，页面销毁时统一解除
     *
     * @param disposable disposable
     */
    protected void addSubscribe(Disposable disposable) {
        // Created lazily on first use, so unScbcribe does nothing if no subscription was ever
        // added.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected CompositeDisposable mCompositeDisposable;

    protected void unScbcribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }


    //字体大小固定为1
    @Override
    public Resources getResources() {
        // This runs on every getResources call for every subclass. Unless isResetFontSize
        // returns false, it forces fontScale back to 1 on the shared Configuration whenever the
        // system font size differs.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (isResetFontSize() && config.fontScale != 1) { // 非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Override to return false to keep the system font scale in both getResources and
     * attachBaseContext.
     */
    protected boolean isResetFontSize() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies only on API 25 and above (SDK_INT > 24), leaving older versions to the
        // getResources override alone. Writes fontScale into newBase's configuration object and
        // wraps newBase in a context built from it.
        if (Build.VERSION.SDK_INT > 24 && isResetFontSize()) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = (float) 1; //1 设置正常字体大小的倍数
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tap
        // still reaches its target. Example: an EditText at screen (100, 400) sized 200×50 covers
        // x 100–300 and y 400–450; a down at rawX 350 lies outside it, so the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                float x = ev.getRawX();
                float y = ev.getRawY();
                if (x < loc[0] || x > loc[0] + v.getWidth() || y < loc[1] || y > loc[1] + v.getHeight()) {
                    hideInput(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
