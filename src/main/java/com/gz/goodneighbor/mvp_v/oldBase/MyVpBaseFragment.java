/*
 * Sets up a base fragment for pages in a pager. onCreateView inflates the subclass layout,
 * optionally binds ButterKnife, and prepares the progress HUD and the request object;
 * onViewCreated then runs initView and registerListener. setUserVisibleHint and onViewCreated
 * share isFirst and isFragmentVisible, so onFirstVisible fires once in whichever of the two first
 * sees the page both created and visible. Later hint changes call onVisible or onInvisible. As the
 * network callback, onSuccess unwraps the server envelope and hands the result to requestSuccess,
 * or shows the server message as a toast.
 */
package com.gz.goodneighbor.mvp_v.oldBase;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.service.network.OnDataListener;
import com.gz.goodneighbor.utils.EasyPermissions;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.Utf;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.json.JSONObject;

public abstract class MyVpBaseFragment extends RxFragment implements OnDataListener {

    static {
        // Runs once when the class loads and enables loading vector drawables from resources for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
     }

    public View mEmptyView;
    public View mEmptyListView;
    protected Context context;
    /**
     * Simple name of the concrete subclass; onDestroy cancels queued Volley requests under this
     * tag, so only requests tagged with it are cancelled.
     */
    protected String TAG = this.getClass().getSimpleName();
    private Unbinder unbinder;
    protected View rootView;
    protected NetWorkRequest request;
    protected SVProgressHUD hud ;
    protected ImmersionBar mImmersionBar ;
    protected boolean isFragmentVisible =false;//是否可见状态
    /**
     * Shared by onViewCreated and setUserVisibleHint. Because it is public, it can be reset from
     * outside, which arms onFirstVisible again.
     */
    public boolean isFirst =true;//是否第一次加载
    protected  boolean isImmersionBarEnabled(){
        return false;
    }

    //是否需要用ButterKnife
    protected  boolean isUseButterknife(){
        return false;
    }


    protected abstract int initResource();

    /**
     * 实例化view布局控件
     */
    public abstract void initView(View rootView);

    public abstract void registerListener();

    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // context lives from here until onDestroyView clears it, so getEmptyView, checkPermission
        // and the other helpers that use it are for that span only.
        this.context = getActivity();
        hud = new SVProgressHUD(context);
        request= NetWorkRequest.getRequest();
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(initResource(), container, false);
        if (isUseButterknife()) {
            unbinder = ButterKnife.bind(this, rootView);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(rootView);
        registerListener();
        // Covers a visibility hint that arrived before the view existed: setUserVisibleHint then
        // only recorded the flag, and the first-visible work runs here.
        if (isFirst&&isFragmentVisible){
            onFirstVisible();
            isFirst=false;
        }
    }

    @Override
    public void onDestroyView() {
        context = null;
        super.onDestroyView();

        if (isUseButterknife()) {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible=isVisibleToUser;
        // Before the view exists, the hint is only recorded, and onViewCreated acts on it.
        if (rootView == null) {
            return;
        }
        // The first visible hint fires onFirstVisible instead of onVisible. Example: shown,
        // hidden, shown again gives onFirstVisible, then onInvisible, then onVisible.
        if (isFirst&&isFragmentVisible){
            onFirstVisible();
            isFirst=false;
            return;
        }

        if (isFragmentVisible){
            onVisible();
        }else {
            onInvisible();
        }
    }
    public void onInvisible(){

    }

    public void onVisible(){

    }
    protected void initImmersionBar(){
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).init();
    }

    public void onFirstVisible(){

        // Subclasses that override onFirstVisible should call super to keep this setup.
        if (isImmersionBarEnabled()){
            initImmersionBar();
        }

    }


    /**
     * 调用接口回调
     */
    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject) {
        // Only a resultCode equal to the string 0 counts as success. When returnObject is present,
        // its JSON goes through Utf.toUTF8 and is parsed again before requestSuccess gets it;
        // without it, the one-argument requestSuccess runs. Any other code shows the server
        // message, or a fixed text if there is none. A missing resultCode does nothing, and any
        // exception, including one thrown from a subclass's requestSuccess, is caught and printed.
        try {
            if (!jsonObject.isNull("resultCode")) {
                if ("0".equals(jsonObject.getString("resultCode"))) {//0表示数据有返回没有异常
                    if (!jsonObject.isNull("returnObject")) {
                        requestSuccess(requestCode, new JSONObject(Utf.toUTF8(jsonObject.getJSONObject("returnObject").toString())));
                    } else {
                        requestSuccess(requestCode);
                        Log.e("----requestTag" + requestCode, "无returnObject--");
                    }
                } else {//错误提示
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message", "message--" + jsonObject.getString("message"));
                        MToastUtils.showToast(jsonObject.getString("message"));
                    } else {
                        Log.e("----", "resultCode返回异常且无message数据");
                        MToastUtils.showToast("resultCode返回异常且无message数据");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 调用接口必须实现
     */
    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onFailure(int requestCode, VolleyError volleyError) {
        // Every network failure is logged with its request code and shows the same fixed toast.
        Log.e("---网络请求失败" + requestCode, volleyError.getMessage(), volleyError);
        MToastUtils.showToast("数据解析失败");
    }

    /**
     * 需要异步返回数据处理，子类可重写父类的进行处理
     */
    @Override
    public void requestSuccess(int requestCode, JSONObject jsonObject) throws Exception {

    }

    @Override
    public void requestSuccess(int requestCode) throws Exception {
    }

    protected static final int RC_PERM = 123;
    public BaseActivity.CheckPermListener mListener;

    public void checkPermission(BaseActivity.CheckPermListener listener, int permissionDescrptStringId, String... perms) {
        mListener = listener;
        // If all permissions are already granted, the listener runs at once. Otherwise
        // EasyPermissions asks for them with RC_PERM and the given explanation, and the listener
        // stays in mListener for whatever handles that result.
        if (EasyPermissions.hasPermissions(context, perms)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            EasyPermissions.requestPermissions(context, getString(permissionDescrptStringId),
                    RC_PERM, perms);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        MyApplication.requestQueue.cancelAll(TAG);
        // The immersion bar exists only if initImmersionBar ran, which needs
        // isImmersionBarEnabled.
        if (mImmersionBar!=null){
            mImmersionBar.destroy();
        }


    }

    public void showToast(String text) {
        MToastUtils.showToast(text);

    }
    public View getEmptyView(String title) {
        // Built once and cached, so later calls return the same view and ignore the new title. The
        // two-argument overload uses the same cache, so whichever runs first decides the image.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tvTitle = (TextView) mEmptyView.findViewById(R.id.layout_list_empty_tv_title);
            tvTitle.setText(title);

        }
        return mEmptyView;
    }



    public View getEmptyListView(String title) {
        // Uses its own cache, separate from mEmptyView, so a page can hold two independent empty
        // views; it is also built once, and later titles are ignored.
        if (mEmptyListView == null) {
            mEmptyListView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tvTitle = (TextView) mEmptyListView.findViewById(R.id.layout_list_empty_tv_title);
            tvTitle.setText(title);

        }
        return mEmptyListView;
    }


    public View getEmptyView(String title, int resid) {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
            TextView tvTitle = (TextView) mEmptyView.findViewById(R.id.layout_list_empty_tv_title);
            ImageView iv = (ImageView) mEmptyView.findViewById(R.id.layout_list_empty_iv_img);
            iv.setImageResource(resid);

            tvTitle.setText(title);

        }
        return mEmptyView;
    }



}
