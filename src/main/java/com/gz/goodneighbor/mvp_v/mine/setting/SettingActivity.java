/*
 * Settings screen that wires view rows to other screens, shows the version and cache size, and
 * controls push notifications. The push switch mirrors the RECEIVEMESSAGE flag held on the app's
 * user info. Toggling it posts an update with request flag 103. Responses with that flag come back
 * through onSuccess and onFailure. On success, updateUserInfoResult changes the stored flag and
 * the JPush alias; on failure, the switch is put back. Logout clears stored login data, the alias,
 * the user info and the network cache, then finishes the tracked activities and opens the login
 * screen.
 */
package com.gz.goodneighbor.mvp_v.mine.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_m.constant.SpConstants;
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity;
import com.gz.goodneighbor.mvp_v.mall.address.AddressManagerActivity;
import com.gz.goodneighbor.mvp_v.mall.pay.PayPsdSetActivity;
import com.gz.goodneighbor.mvp_v.mine.setting.account.AccountManagerActivity;
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelAActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.CacheCleanManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MsgUtil;
import com.gz.goodneighbor.utils.cache.AppCacheUtils;
import com.gz.goodneighbor.widget.ClearPopWindow;
import com.gz.goodneighbor.widget.dialog.CallDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private View view;
	private ImageView back;
	private TextView titleName;
	private TextView out;
	private View tvCache;
	private TextView cacheNum;
	private CacheCleanManager cacheCleanManager;
	private SVProgressHUD mSVProgressHUD;
	private ClearPopWindow popWindow;
	private RelativeLayout setting_rl_banben;
	private TextView setting_tv_banben;
	private RelativeLayout rl_setting_psd_manager, rl_setting_pay_manager, rl_setting_address_manager, rl_setting_modify_phone;

	private Switch mSwitchPush;
	private TextView mTvPush;
	//是否恢复推送
	private boolean mIsRecoverPush = MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the layout must be set before initView looks up views, and initData
		// and registerListener both use the views that initView fills in.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		mSVProgressHUD = new SVProgressHUD(this);
		hud=new SVProgressHUD(this);
		initView();
		initData();
		registerListener();
	}
	@Override
	public void initView() {

		view = findViewById(R.id.set_title);
		back = (ImageView) view.findViewById(R.id.title_item_back);
		titleName = (TextView) view.findViewById(R.id.title_name);
		titleName.setText("设置");
		out = (TextView) findViewById(R.id.out);
		tvCache = findViewById(R.id.set_cache);
		cacheNum = (TextView) findViewById(R.id.set_cache_num);
		setting_rl_banben = (RelativeLayout) findViewById(R.id.setting_rl_banben);
		setting_tv_banben = (TextView) findViewById(R.id.setting_tv_banben);
		rl_setting_pay_manager=(RelativeLayout)findViewById(R.id.rl_setting_pay_manager);
		rl_setting_psd_manager= (RelativeLayout)findViewById(R.id.rl_setting_psd_manager);
		rl_setting_address_manager=(RelativeLayout)findViewById(R.id.rl_setting_address_manager);
		rl_setting_modify_phone = (RelativeLayout)findViewById(R.id.rl_setting_modify_phone);
		mTvPush = (TextView)findViewById(R.id.tv_setting_push);
		mSwitchPush = (Switch) findViewById(R.id.switch_setting_push);
		//初始化 推送状态
		if(MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE()) {
			mSwitchPush.setChecked(true);
			mTvPush.setText("接收并提示");
		} else {
			mSwitchPush.setChecked(false);
			mTvPush.setText("接收但不提示");
		}
		//设置协议文字颜色
		TextView tv_setting1 = (TextView)findViewById(R.id.tv_setting1);
		// The clickable spans below react to taps only because LinkMovementMethod is installed on
		// this TextView.
		tv_setting1.setMovementMethod(LinkMovementMethod.getInstance());
		tv_setting1.setText(new SpanUtils()
				.append("示例社区")
				.append("《用户协议》").setForegroundColor(context.getResources().getColor(R.color.main))
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(View view) {
						Constants.INSTANCE.toUserAgreement(SettingActivity.this);
					}
				})
				.append("和").append("《隐私政策》").setForegroundColor(context.getResources().getColor(R.color.main))
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Constants.INSTANCE.toPrivacyAgreement(SettingActivity.this);
					}
				})
				.create());

		RelativeLayout rl_setting_kefu = (RelativeLayout)findViewById(R.id.setting_rl_kefu);
		// The support row opens a call dialog for a fixed number, titled 客服电话.
		rl_setting_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String tel = "000-00000000";
				new CallDialog(tel,SettingActivity.this).showDialog("客服电话");
			}
		});
	}

	@Override
	public void registerListener() {
		back.setOnClickListener(this);
		tvCache.setOnClickListener(this);
		out.setOnClickListener(this);
		setting_rl_banben.setOnClickListener(this);
		rl_setting_psd_manager.setOnClickListener(this);
		rl_setting_pay_manager.setOnClickListener(this);
		rl_setting_address_manager.setOnClickListener(this);
		rl_setting_modify_phone.setOnClickListener(this);

		// A request is sent only when the new switch state differs from the stored flag. This
		// keeps the revert calls in onFailure and updateUserInfoResult from sending again. For
		// example, if the stored flag is false and the user turns the switch on, "true" is sent.
		// If the call then fails, setChecked(false) fires this listener with false against a
		// stored false, so nothing more is sent.
		mSwitchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					if(!MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE()) {
						mIsRecoverPush = true;
						//恢复推送
						updateUserInfo("receiveMessage","true");
					}
				} else {
					if(MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE()) {
						mIsRecoverPush = false;
						updateUserInfo("receiveMessage","false");
					}
				}
			}
		});

	}
	@Override
	public void initData() {
		// The cache-size lookup is wrapped in try, so if it throws, the cache label keeps its
		// layout text.
		setting_tv_banben.setText("版本: " + AppUtils.getAppVersionName());
		// 计算得到缓存大小
		try {
			String tips = CacheCleanManager.getCacheSize();
			cacheNum.setText(tips);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case corresponds to a view registered in registerListener; any other id falls
		// through and does nothing.
		switch (v.getId()) {
			case R.id.title_item_back:
				finish();
				break;
			case R.id.out:
				MsgUtil.alert(this, "退出登录", "确认要退出吗？", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout runs only after the dialog is confirmed. The login bean is edited
						// and then passed back to setLoginBean. The alias is set to an empty
						// string, and the in-memory user info is replaced with a blank one.
						SpConstants.INSTANCE.resetForLogin();
						SpConstants.INSTANCE.getLoginBean().setLogged(false);
						SpConstants.INSTANCE.setLoginBean(SpConstants.INSTANCE.getLoginBean());
						JPushInterface.setAlias(MyApplication.getApp(), -1, "");
						MyApplication.getApp().setUserInfo(new UserInfo());
						SpConstants.INSTANCE.set_pay_vip(false);
						ConstantsUtil.NeedLoadGerenXinxi = true;
						AppCacheUtils.INSTANCE.clearNetCache();
						// The tracked activities are finished before the login screen is opened.
						ActivityCollector.finishAll();
						openActivity(LoginActivity.class);
					}
				});
				break;
			case R.id.set_cache:
				// The popup's view is the confirm action. Tapping it dismisses the popup, shows
				// the progress HUD, clears the cache synchronously on this thread, then hides the
				// HUD and refreshes the size label. The toast and the refresh run only if the HUD
				// still reports that it is showing.
				popWindow = new ClearPopWindow(this);
				popWindow.showAtLocation(tvCache, Gravity.BOTTOM, 0, 0);
				popWindow.getView().setOnClickListener(v1 -> {
					popWindow.dismiss();
					mSVProgressHUD.showWithStatus("正在清理缓存...", SVProgressHUD.SVProgressHUDMaskType.Clear);
					CacheCleanManager.clearAllCache();
					if(mSVProgressHUD.isShowing()) {
						mSVProgressHUD.dismiss();
						showToast("清理成功");
						LogUtil.i("缓存大小",CacheCleanManager.getCacheSize());
						cacheNum.setText(CacheCleanManager.getCacheSize());
					}
				});

				break;
			case R.id.setting_rl_banben:
				startActivity(new Intent(context, VersionInfoActivity.class));
				break;
			case R.id.rl_setting_address_manager://地址管理
				toAddressActivity();
				break;
			case R.id.rl_setting_pay_manager://支付管理
				clickPayManger();
				break;
			case R.id.rl_setting_modify_phone://修改手机号
				startActivity(new Intent(context, ModifyTelAActivity.class));
				break;
			case R.id.rl_setting_psd_manager://账户管理
				toAccountActivity();
				break;
			default:
				break;
		}
	}

	/*
	跳转到地址管理页面
	 */
	private void toAddressActivity(){
		startActivity(new Intent(context,AddressManagerActivity.class));

	}

	private void clickPayManger() {
			//支付管理
			toPayManagerActivity();
	}

	/**
	 * Opens the pay-password screen with the type extra set to TYPE_SET_PSD, so that screen
	 * receives the set-password mode value.
	 */
	private void toSetPayPsdActivity(){
		Intent intent=new Intent(context, PayPsdSetActivity.class);
		intent.putExtra("type", PayPsdSetActivity.Companion.getTYPE_SET_PSD());
		startActivity(intent);
	}

	/*
	支付管理
	 */
	private void toPayManagerActivity() {
		startActivity(new Intent(context, PayManagerActivity.class));
	}

	private void toAccountActivity(){
		startActivity(new Intent(context, AccountManagerActivity.class));
	}

	/**
	 * Posts userId plus one key/value pair to /user/updateUserInfo. This activity is passed as the
	 * callback, and the request is tagged with flag 103. For example, turning push on sends
	 * receiveMessage="true" with the current userId, and the reply is routed back through
	 * onSuccess or onFailure with flag 103.
	 */
	private void updateUserInfo(String pKey,String pValue){
		Map<String,String> params = new HashMap<>();
		params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		params.put(pKey,pValue);
		VolleyManager.sendVolleyPost(TAG, context,this,
				103, "/user/updateUserInfo", params);
	}

	@Override
	public void onSuccess(int flag, JSONObject json) {
		// Only flag 103 is handled here; responses with any other flag go to the base class.
		switch (flag) {
			case 103:
				updateUserInfoResult(flag, json);
				break;
			default:
				super.onSuccess(flag, json);
		}
	}

	@Override
	public void onFailure(int flag, VolleyError error) {
		super.onFailure(flag, error);
		switch (flag) {
			case 103:
				// After a network failure the switch is reset to the stored flag. Because the
				// listener sees no difference from the stored flag, nothing is resent.
				mSwitchPush.setChecked(MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE());
				break;
			default:
				super.onFailure(flag, error);
		}
	}

	/**
	 * A resultCode of "0" counts as success. Any other resultCode shows the server's message, or a
	 * fixed notice if there is none, and then resets the switch. If resultCode is absent, neither
	 * branch runs: the switch keeps the user's position and the stored flag stays as it was.
	 */
	private void updateUserInfoResult(int flag, JSONObject json) {
		try {
			if (!json.isNull("resultCode")) {
				if ("0".equals(json.getString("resultCode"))) {
					showToast("修改成功");
					// RESULT_OK is set so that a caller that started this screen for a result can
					// see that user info changed.
					setResult(RESULT_OK);
					// On success, mIsRecoverPush decides the direction. If true, the flag is set
					// and the alias is registered with the user's JPush id. If false, the alias is
					// deleted and the flag is cleared. The label text changes to match in both
					// cases.
					if(mIsRecoverPush) {
						MyApplication.getApp().getUserInfo().setRECEIVEMESSAGE(true);
						//注册推送
						JPushInterface.setAlias(MyApplication.getApp(),-1,MyApplication.getApp().getUserInfo().getJpushId());
						mTvPush.setText("接收并提示");
					} else {
						//取消推送
						JPushInterface.deleteAlias(MyApplication.getApp(),-1);
						MyApplication.getApp().getUserInfo().setRECEIVEMESSAGE(false);
						mTvPush.setText("接收但不提示");
					}
				} else {
					if (!json.isNull("message")) {
						Log.e("----"+"后台处理失败message" + flag, "message--" + json.getString("message"));
						showToast(json.getString("message"));
					} else {
						Log.e("----"+ flag, "resultCode返回异常且无message数据");
						showToast("resultCode返回异常且无message数据");
					}
                   //还原上个状态
					mSwitchPush.setChecked(MyApplication.getApp().getUserInfo().getRECEIVEMESSAGE());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
