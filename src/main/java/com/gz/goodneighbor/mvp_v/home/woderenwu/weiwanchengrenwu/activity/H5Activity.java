/*
 * Shows a task's detail web page in a WebView and lets the user share it to WeChat friends or
 * Moments. onCreate defers setup until the window is laid out, and initData must fill the intent
 * fields before initWebView and the share path read them. A share tap fills the placeholders in
 * shareUrl and posts the URL to the server for an id. On success it records the share count, then
 * wraps that id as the state of a WeChat authorize link and hands it to ShareSDK. onSuccess chains
 * request code 21 into the status update that answers as code 22.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.HuodongBaomingActivity;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.webview2.MyWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5任务详情页，可分享到微信好友和朋友圈
 */
public class H5Activity extends BaseActivity implements View.OnClickListener {

	private String taskTitle;// 任务标题
	private MyWebView share_h5;// 详情显示
	private LinearLayout h5_ll_pengyouquan;// 微信朋友圈
	private LinearLayout h5_ll_weixin;// 微信好友
	private LinearLayout h5_ll_bottom;// 底部按钮
	private TextView h5_tv_bottomtv;// 底部文字显示

	private String shareTitle;  // 分享标题
	private String sharePic;  // 分享图片
	private String shareDetail;  // 分享详情
	private String uTaskId;  // 小任务id
	private String tId;// 任务类型
	private String taskId;// 大任务id
	private String shareUrl;// 分享地址
	private String h5Type;// 任务类型：是否为活动
	private String webLoadUrl;// 用来加载的地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		// Posting to the decor view runs the setup after the first layout pass. The handler then
		// queues it once more on the main thread.
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				handler.post(runnable);
			}
		});
	}

	// 界面绘制后再初始化页面
	private Handler handler = new Handler();
	/**
	 * The order matters because initWebView reads shareUrl, tId and uTaskId, which initData sets
	 * from the intent.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initView();
			registerListener();
			initData();
			initWebView();
		}
	};

	@Override
	public void initView() {
		share_h5 = (MyWebView) findViewById(R.id.share_h5);
		h5_ll_weixin = (LinearLayout) findViewById(R.id.h5_ll_weixin);
		h5_ll_pengyouquan = (LinearLayout) findViewById(R.id.h5_ll_pengyouquan);
		h5_tv_bottomtv = (TextView) findViewById(R.id.h5_tv_bottomtv);
		h5_ll_bottom = (LinearLayout) findViewById(R.id.h5_ll_bottom);
		// Both views are forced visible here, whatever the layout declares.
		h5_ll_bottom.setVisibility(View.VISIBLE);
		share_h5.setVisibility(View.VISIBLE);

	}

	@Override
	public void registerListener() {
		h5_tv_bottomtv.setOnClickListener(this);
		h5_ll_weixin.setOnClickListener(this);
		h5_ll_pengyouquan.setOnClickListener(this);
		h5_ll_bottom.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// 标题栏设置
		if (getIntent().hasExtra("taskTitle")) {
			taskTitle = getIntent().getStringExtra("taskTitle");
			// The title bar is set up only when a "taskTitle" extra exists. Its right-hand "关闭"
			// button finishes the page at once, while the back arrow goes through onBackPressed,
			// so web history is walked first.
			TopTitleUtil.setTitleBar(this, true, taskTitle, "关闭");
			// 点击关闭按钮页面关闭
			TopTitleUtil.getTitleMore(this).setOnClickListener(view -> finish());
			TopTitleUtil.getTitleBack(this).setOnClickListener(view -> onBackPressed());
		}
		h5Type = getIntent().getStringExtra("h5Type");
		// Only the activity type relabels the bottom text. Tapping it opens the registration page
		// for every type.
		if ("活动".equals(h5Type)) {
			h5_tv_bottomtv.setText("报名信息");
		}

		shareTitle = getIntent().getStringExtra("shareTitle");
		sharePic = getIntent().getStringExtra("sharePic");
		shareDetail = getIntent().getStringExtra("shareDetail");
		shareUrl = getIntent().getStringExtra("shareUrl");
		taskId = getIntent().getStringExtra("taskId");
		uTaskId = getIntent().getStringExtra("uTaskId");
		tId = getIntent().getStringExtra("tId");

		LogUtil.i("h5页面数据", " shareTitle " + shareTitle + " sharePic " + sharePic + " shareDetail " + shareDetail + " taskId " + taskId + " uTaskId " + uTaskId + " shareUrl " + shareUrl + " webLoadUrl " + webLoadUrl);
	}

	/**
	 * h5页面加载
	 *
	 */
	private void initWebView() {
		webLoadUrl = shareUrl;
		if (!TextUtils.isEmpty(webLoadUrl)) {
			webLoadUrl = webLoadUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
			webLoadUrl = webLoadUrl.replace("[tId]", tId);
			webLoadUrl = webLoadUrl.replace("[utaskId]", uTaskId);
			webLoadUrl = webLoadUrl + "=2";
		}
		// A null or empty shareUrl reaches loadUrl unchanged.
		share_h5.loadUrl(webLoadUrl);

	}

	@Override
	public void onClick(View view) {

		// A tap on the bottom bar itself does nothing. Only its text view opens the registration
		// page.
		switch (view.getId()) {
			case R.id.h5_ll_weixin:// 微信好友
				sharebefore(Wechat.NAME);
				break;
			case R.id.h5_ll_pengyouquan:// 朋友圈
				sharebefore(WechatMoments.NAME);
				break;
			case R.id.h5_ll_bottom:
				break;
			case R.id.h5_tv_bottomtv:// 底部按钮
				{
					// The registration page gets the small-task id and title read in initData.
					Intent intent = new Intent(this, HuodongBaomingActivity.class);
					intent.putExtra("uTaskId", uTaskId);
					intent.putExtra("taskTitle", taskTitle);
					startActivity(intent);
				}

				break;
		}

	}

	/**
	 * 分享之前的一些上传操作
	 *
	 * @param shareType 分享类型
	 */
	private void sharebefore(final String shareType) {
		// This uses the same substitution as the loaded page, but the suffix is "=3" instead of
		// "=2". shareUrl keeps the filled-in placeholders; the suffix goes only into the request,
		// so a second share does not add it again.
		if (!TextUtils.isEmpty(shareUrl)) {
			// Placeholders filled by an earlier share are gone, so later calls leave shareUrl as
			// it is.
			shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
			shareUrl = shareUrl.replace("[tId]", tId);
			shareUrl = shareUrl.replace("[utaskId]", uTaskId);
		} else {
			// With no URL, the method stops here and sends no request and records no count.
			showToast("当前内容无法分享");
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("url", shareUrl + "=3");
		map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		// The reply must carry resultCode 0 and returnObject.map.id for the share to go ahead.
		request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getShareUrlId", map, new HttpCallBack<JSONObject>() {

			@Override
			public void ResponseResult(JSONObject jo) {
				try {
					// The share count is saved before the share link is built. A missing
					// "returnObject.map.id" then ends in the catch after counting, which shows the
					// busy message, and no share happens.
					if (Integer.valueOf(jo.getString("resultCode")) == 0) {

						// 保存分享次数
						shardChangeCounts(shareType);
						// The server id becomes the state parameter. An id "abc" ends the link in
						// "&state=abc#wechat_redirect".
						String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.neighbor.example%2Fapp%2Fwx%2Foauth2!index.action%3Ftest=test&response_type=code&scope=snsapi_userinfo&state=" + jo.getJSONObject("returnObject").getJSONObject("map").getString("id") + "#wechat_redirect";
						share(shareType, url);
					} else {
						showToast("系统繁忙稍后重试");
					}
				} catch (JSONException e) {
					showToast("系统繁忙稍后重试");
				}
			}

			@Override
			public void ResponseError(VolleyError arg0) {
				showToast(getResources().getString(R.string.volley_error));
				// Only the network-error path dismisses the progress hud.
				hud.dismiss();
			}
		});

	}

	/**
	 * 分享的操作
	 *
	 * @param plat_Name 分享平台
	 * @param url       分享url
	 */
	private void share(final String plat_Name, String url) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		sp.setText(shareDetail);
		// A null or empty picture falls back to a fixed icon URL, so the card always has an image.
		if (sharePic == null || "".equals(sharePic)) {
			sp.setImageUrl("http://pic.neighbor.example/new_icon.png");
		} else {
			sp.setImageUrl(sharePic);
		}
		sp.setUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The platform is looked up by the name given to sharebefore, either Wechat.NAME or
		// WechatMoments.NAME.
		Platform weixin = ShareSDK.getPlatform(plat_Name);
		weixin.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				LogUtil.i("----朋友圈分享", "失败" + i);
				throwable.printStackTrace();
				// runOnUiThread puts the failure toast on the main thread, whatever thread the
				// callback comes on.
				runOnUiThread(() -> showToast("分享失败"));
			}

			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
				LogUtil.i("----朋友圈分享", "取消");
				showToast("分享取消");
			}
		});
		weixin.share(sp);
	}

	/**
	 * 保存分享次数
	 *
	 * @param plat_Name 分享平台
	 */
	private void shardChangeCounts(String plat_Name) {

		// Any name other than Wechat.NAME maps to the Moments code.
		String shareTypeCode = plat_Name.equals(Wechat.NAME) ? Constants.INSTANCE.getSHARE_TYPE_WECHAT() : Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
		// The record uses the large task id with the task poster type and the URL event type.
		sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId, shareTypeCode, Constants.INSTANCE.getMSG_TYPE_URL());

	}

	/**
	 * 改变分享数据状态
	 */
	private void shardChangeStatus() {

		// Status "400" is sent for this task pair, and the reply returns to onSuccess as request
		// code 22.
		Map<String, String> map = new HashMap<>();
		map.put("taskId", taskId);
		map.put("utaskId", uTaskId);
		map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		map.put("status", "400");
		VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", map);

	}

	/**
	 * 保存分享记录
	 *
	 * @param taskType 任务类型
	 * @param taskId   任务id
	 * @param st       分享类型
	 * @param et       分享事件类型
	 */
	private void sendSaveMessage(int taskType, String taskId, String st, String et) {
		// The int task type becomes a string by concatenation, so 2 is sent as "2".
		AppPresneter.INSTANCE.saveShareRecord(taskId, "" + taskType, st, et);
	}


	@Override
	public void onSuccess(int requestCode, JSONObject jsonObject) {
		// A missing or null resultCode skips both branches. A JSON error is only printed and shows
		// no toast.
		switch (requestCode) {
			case 21:
				if (!jsonObject.isNull("resultCode")) {
					try {
						if ("0".equals(jsonObject.getString("resultCode"))) {
							shardChangeStatus();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 22:
				if (!jsonObject.isNull("resultCode")) {
					try {
						if ("0".equals(jsonObject.getString("resultCode"))) {
							showToast("完成任务");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and leaves the activity only when no page
		// is left to go back to.
		if(share_h5.canGoBack()){
			share_h5.goBack();
		}else {
			super.onBackPressed();
		}
	}
}
