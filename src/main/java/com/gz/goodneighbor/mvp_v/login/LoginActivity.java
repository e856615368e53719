/*
 * Runs the login screen. It fills the name and password fields from intent extras or from a stored
 * LoginBean, and keeps a list of earlier accounts as serialized strings under the "accounts" key.
 * That list appears in a PopupWindow dropdown, and deleting or clearing entries rewrites the
 * stored list at once. On login it posts mobile and password to user/login, copies the returned
 * user fields into a UserInfo set on the application, and opens the main screen when a user id
 * came back. onCreate must run initView, then initData, then registerListener, because each step
 * uses objects the previous one created.
 */
package com.gz.goodneighbor.mvp_v.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.LoginBean;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.constant.SpConstants;
import com.gz.goodneighbor.mvp_v.MyMainActivity;
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPasswordBActivity;
import com.gz.goodneighbor.mvp_v.login.register.RegisterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.SpForListUtil;
import com.gz.goodneighbor.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click from its own views through the single onClick switch on view id, and works
 * on state shared through fields rather than passing values between methods.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox login_cb_rememberpassword;
    private CheckBox login_cb_autologin;
    private TextView reg;
    private Button login_btn_login;
    private Button login_btn_forget;
    private PopupWindow mPwAccount;
    private Button mBtnLogin;
    private EditText etNaem;
    private EditText etPassword;
    private ImageView nameDel;
    private ImageView passDel;
    private ImageView login_iv_account;
    private ImageView ivShowPassword;
    private boolean isShowPassword = false;//是否可现实密码
    private String userName;                //用户名
    private String password;                //登录密码
    /**
     * Row adapter for the account popup; it is created in initData and must exist before
     * initAccountPw attaches it and before registerListener adds item listeners.
     */
    private RvAccountAdapter mAccountAdapter;
    /**
     * In-memory copy of the saved accounts, given to the adapter in initAllAccount; every change
     * to it is followed by saveAccounts so storage matches the list.
     */
    private List<LoginBean> mLoginBeans = new ArrayList<>();
    /**
     * Reads and writes the string lists behind the accounts popup; built in initView, so initData
     * must come after it.
     */
    private SpForListUtil mSpForListUtil;
    /**
     * Raw name-field text captured when login is tapped and read later by login() as the "mobile"
     * parameter.
     */
    private String tel;
    /**
     * Replaced by a fresh UserInfo on every response with resultCode 0.
     */
    UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData reads mSpForListUtil from initView, and
        // registerListener needs the adapter created in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        registerListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so any extras on the intent overwrite whatever the user typed
        // before leaving the screen.
        if (getIntent().hasExtra("mobile")){
            etNaem.setText(getIntent().getStringExtra("mobile"));
        }
        if (getIntent().hasExtra("password")){
            etPassword.setText(getIntent().getStringExtra("password"));
        }
    }

    @Override
    public void initView() {
        login_cb_rememberpassword = (CheckBox) findViewById(R.id.login_cb_rememberpassword);
        login_cb_autologin = (CheckBox) findViewById(R.id.login_cb_autologin);
        reg = (TextView) findViewById(R.id.login_register);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        login_btn_forget = (Button) findViewById(R.id.login_btn_forget);
        etNaem = findViewById(R.id.login_et_name);
        etPassword = findViewById(R.id.login_et_password);
        nameDel = findViewById(R.id.log_name_delete);
        passDel = findViewById(R.id.log_password_delete);
        login_iv_account = findViewById(R.id.login_iv_account);
        ivShowPassword = findViewById(R.id.iv_show_password);
        // Both getAllAccount and saveAccounts go through this instance, so they read and write the
        // same store.
        mSpForListUtil = new SpForListUtil("myFrameworkData");
    }
    @Override
    public void initData() {
        // Created before initAllAccount, which hands it the account list and attaches it to the
        // popup's RecyclerView.
        mAccountAdapter = new RvAccountAdapter(R.layout.item_login_account);
        initAllAccount();

        initCurrentLoginAccount();
    }
    private void initAllAccount() {
        //获取之前登录过的所有账户信息
        getAllAccount();
        mAccountAdapter.setNewData(mLoginBeans);
        //初始化彈窗，PopupWindow
        initAccountPw();
    }

    private void initCurrentLoginAccount() {
        // Both extras must be present to use them; otherwise the stored LoginBean fills the
        // fields, and a null stored password becomes an empty field.
        if (getIntent().hasExtra("mobile") && getIntent().hasExtra("password")) {
            etNaem.setText(getIntent().getStringExtra("mobile"));
            etPassword.setText(getIntent().getStringExtra("password"));
        } else {
            LoginBean loginBean = SpConstants.INSTANCE.getLoginBean();
            if (loginBean != null) {
                etNaem.setText(loginBean.getLoginName());
                etPassword.setText(loginBean.getLoginPassword() == null ? "" : loginBean.getLoginPassword());
            }
        }
    }
    @Override
    public void registerListener() {
        reg.setOnClickListener(this);
        login_btn_forget.setOnClickListener(this);
        login_btn_login.setOnClickListener(this);
        nameDel.setOnClickListener(this);
        passDel.setOnClickListener(this);
        login_cb_autologin.setOnClickListener(this);
        login_cb_rememberpassword.setOnClickListener(this);
        login_iv_account.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);

        etNaem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text, and it is
                // hidden whenever focus leaves.
                if (hasFocus) {
                    if (etNaem.getText().length() > 0) {
                        nameDel.setVisibility(View.VISIBLE);
                    } else {
                        nameDel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    nameDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etPassword.getText().length() > 0) {
                        passDel.setVisibility(View.VISIBLE);
                    } else {
                        passDel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    passDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        /*****************************添加EditText监听******************************/
        etNaem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener this ignores focus, so text set from code, for example
                // in onResume, also shows the icon.
                if (s.length() > 0) {
                    nameDel.setVisibility(View.VISIBLE);
                } else {
                    nameDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    passDel.setVisibility(View.VISIBLE);
                } else {
                    passDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        /**
         * 单条Item点击监听
          */
        mAccountAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is read from the adapter's own data at the clicked position, and its name
            // and password are copied into the fields.
            LoginBean loginBean = (LoginBean) adapter.getData().get(position);
            //设置账号
            etNaem.setText(loginBean.getLoginName());
            etPassword.setText(loginBean.getLoginPassword() == null ? "" : loginBean.getLoginPassword());
            //取消popupWindows
            mPwAccount.dismiss();

        });
        /**
         * 监听RecyclerView中Item中的按钮
         */
        mAccountAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Only the delete icon registered in RvAccountAdapter.convert reaches this branch.
            if (view.getId() == R.id.item_login_account_iv_delete) {
                // Removes by position from the shared list, redraws, then rewrites the whole
                // stored list.
                mLoginBeans.remove(position);
                mAccountAdapter.notifyDataSetChanged();
                saveAccounts();
            }

        });
    }
    /**
     * 获取保存在本地的所有账号信息
     */
    private void getAllAccount() {
        // Cleared first so that calling this again reloads the list instead of appending
        // duplicates.
        mLoginBeans.clear();
        List<String> dataList = mSpForListUtil.getDataList("accounts");
        for (int i = 0; i < dataList.size(); i++) {
            // Each stored string is turned back into an object by SpUtil.StringToObject and cast
            // to LoginBean, in stored order.
            LoginBean loginBean = (LoginBean) SpUtil.StringToObject(dataList.get(i));
            mLoginBeans.add(loginBean);
        }
        LogUtil.d(TAG, mLoginBeans.size() + "");
    }

    private void initAccountPw() {
        View view = getLayoutInflater().inflate(R.layout.dialog_login_account, (LinearLayout) findViewById(R.id.dialog_login_account));
        // The popup sizes itself to its content in both directions.
        mPwAccount = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the popup.
                mPwAccount.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button empties both the in-memory list and storage before closing and
                // confirming with a toast.
                clearAllAccount();
                mPwAccount.dismiss();
                showToast("已清空全部帐号");
            }
        });

        RecyclerView rv = view.findViewById(R.id.dialog_rv_line);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The popup list and the adapter's rows both come from mLoginBeans, so removals there show
        // up here after a notify.
        rv.setAdapter(mAccountAdapter);

        //设置PopupWindow可点击
        mPwAccount.setFocusable(true);
        //监听,当popwindows消失时
        mPwAccount.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popWindow消失时,使图标旋转回原来的角度
                rotate(0, login_iv_account);
            }
        });

    }
    /**
     * 清空全部帐号信息
     */
    private void clearAllAccount() {
        mLoginBeans.clear();
        saveAccounts();
    }
    private void showAccountPw() {
        // With no saved accounts a toast shows instead of an empty popup.
        if (mLoginBeans.size() == 0) {
            showToast("没有其他帐号");
        } else {
            /*关闭输入法*/
            hideInput();
            mPwAccount.showAsDropDown(login_iv_account);
            // Turns the arrow to 180 degrees while the popup is open; the dismiss listener turns
            // it back to 0.
            rotate(180, login_iv_account);
        }
    }
    /*******
     * 图标旋转动画
     ****************************/
    private void rotate(float start, View view) {
        // Given a single value, ObjectAnimator animates from the view's current rotation to that
        // value, so repeated calls always end at 0 or 180.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start);
        animator.setDuration(300);
        animator.start();
    }
    @Override
    public void onClick(View v) {
        // One Intent is created per click and used only by the branches that start an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            /***************************点击事件*******************************/
            case R.id.log_name_delete:
                // Clearing the name also clears the password, so a password is never left paired
                // with a different account.
                etNaem.getText().clear();
                etPassword.getText().clear();
                break;
            case R.id.log_password_delete:
                etPassword.getText().clear();
                break;
            case R.id.login_btn_forget:
                intent.setClass(this, ForgetPasswordBActivity.class);
                // The current name text goes along as the "name" extra; the register branch does
                // the same.
                intent.putExtra("name", etNaem.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_register:
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("name", etNaem.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_btn_login:
                tel = etNaem.getText().toString();
                password = etPassword.getText().toString();
                // EditText text converted with toString is not null here, so the empty-string
                // tests are what reject a blank field.
                if (tel == null || "".equals(tel) || password == null || "".equals(password)) {
                    showToast("输入账号和密码");
                } else {
                    hideInput();
                    login();
                }
                break;
            case R.id.login_cb_autologin:
                // Turning on auto login also turns on remember password, since auto login depends
                // on it.
                if (login_cb_autologin.isChecked()) {
                    login_cb_rememberpassword.setChecked(true);
                }
                break;
            case R.id.login_cb_rememberpassword:
                // Turning off remember password also turns off auto login, keeping the two boxes
                // consistent.
                if (!login_cb_rememberpassword.isChecked()) {
                    LogUtil.i("取消记住密码", "取消记住密码: ");
                    login_cb_autologin.setChecked(false);
                }
                break;
            case R.id.login_iv_account:
                showAccountPw();
                break;
            case R.id.iv_show_password:
                // Flips the flag and swaps both the eye icon and the transformation, so the
                // password switches between masked and plain text.
                if (isShowPassword) { // 隐藏密码
                    isShowPassword = false;
                    ivShowPassword.setImageResource(R.drawable.ic_pwd_invisiable);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {// 显示密码
                    isShowPassword = true;
                    ivShowPassword.setImageResource(R.drawable.ic_pwd_visiable);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }
    private void login() {
        // The progress overlay stays up until the callback dismisses it, either in the finally
        // block or in ResponseError.
        hud.showWithStatus("登录中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("mobile", tel);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/login", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                LogUtil.d("lgoin:", jo.toString());
                try {
                    // resultCode arrives as a string and is parsed to an int before the branches
                    // below compare it.
                    int resultCode = Integer.valueOf(jo.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject jsonObject = jo.getJSONObject("returnObject");
                        userInfo = new UserInfo();
                        // Each user field is copied only when its key is present and not JSON
                        // null, so a missing key leaves that UserInfo property unset.
                        if (!jsonObject.isNull("userInfo")) {
                            JSONObject userObject = jsonObject.getJSONObject("userInfo");
                            if (!userObject.isNull("CLASSID")) {
                                String mClassid = userObject.getString("CLASSID");
                                userInfo.setClassId(mClassid);
                            }
                            if (!userObject.isNull("GROUPID")) {
                                String mGroupId = userObject.getString("GROUPID");
                                userInfo.setGrpupId(mGroupId);
                            }
                            if (!userObject.isNull("LLEVEL")) {
                                String mLevel = userObject.getString("LLEVEL");
                                userInfo.setLevel(mLevel);
                            }
                            if (!userObject.isNull("RANK")) {
                                String mRank = userObject.getString("RANK");
                                userInfo.setRank(mRank);
                            }
                            if (!userObject.isNull("USERID")) {
                                String mUserid = userObject.getString("USERID");
                                userInfo.setUserId(mUserid);
                            }
                            // The server's push id becomes this device's JPush alias; the callback
                            // only logs the response code.
                            if (!userObject.isNull("JPUSHID")) { // 极光的ID
                                String mUserid = userObject.getString("JPUSHID");
                                JPushInterface.setAlias(LoginActivity.this,mUserid,new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String s, Set<String> set) {
                                        Log.e("JP","setAlias "+responseCode);
                                    }
                                });
                            }
                            saveSharePreferences();
                            // The user info is stored on the application before navigation so the
                            // next screen can read it.
                            MyApplication.getApp().setUserInfo(userInfo);
                            // Navigation needs a non-empty user id; without one the screen stays
                            // open and only the overlay is dismissed.
                            if (userInfo != null && userInfo.getUserId() != null && !"".equals(userInfo.getUserId())) {
                                openActivity(MyMainActivity.class);
                                // The main activity is started before ActivityCollector.finishAll
                                // is called.
                                ActivityCollector.finishAll();

                            }
                        }
                    } else if (resultCode == 20002) {
                        // The message defaults to an empty string when the key is missing or null,
                        // and is shown in a dialog with a single confirm button.
                        String message = "";
                        if (!jo.isNull("message")) {
                            message = jo.getString("message");
                        }
                        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
                    } else if (resultCode > 0 && resultCode < 70000) {
                        showToast(jo.getString("message"));
                    } else if (resultCode == 99999) {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws a JSONException, so the overlay never stays on
                    // screen after a response.
                    hud.dismiss();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                // A transport failure closes the overlay and shows the same generic network error
                // used for code 99999.
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Serializes each bean with SpUtil.ObjectToString in list order and replaces the whole stored
     * "accounts" list, so an empty list clears storage.
     */
    private void saveAccounts() {
        List<String> mStringList = new ArrayList<>();
        for (int i = 0; i < mLoginBeans.size(); i++) {
            mStringList.add(SpUtil.ObjectToString(mLoginBeans.get(i)));
        }
        mSpForListUtil.setDataList("accounts", mStringList);
    }

    /**
     * Inner class so its rows can use the activity's resources; each row holds one LoginBean from
     * mLoginBeans.
     */
    public class RvAccountAdapter extends BaseQuickAdapter<LoginBean, com.chad.library.adapter.base.BaseViewHolder> {

        public RvAccountAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoginBean item) {
            // Shows the account's login name and routes clicks on the row's delete icon to the
            // item-child listener set in registerListener.
            helper.setText(R.id.item_login_account_tv_phone, item.getLoginName())
                    .addOnClickListener(R.id.item_login_account_iv_delete)
                    .addOnClickListener(R.id.item_login_account_iv_delete);    //绑定要进行监听的控件
        }
    }

    private void saveSharePreferences() {

    }
 }
