/*
 * Edits an existing task template passed in under the "task" extra. initView must run before
 * initData and registerListener, because both use the views it looks up. initData fills the form
 * and posts "tem/getmodelist" (request id 40), and requestSuccess turns that reply into a
 * single-choice style list that sets checkDid. Both the submit text and the next button run
 * assembleDate, which validates the form and builds the shared ordered string list. Submit then
 * posts that list to "tem/updatetem" (id 39) and closes on resultCode "0"; next hands the task and
 * list to ReleaseEditContentActivity.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ChoosePhoto;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MyCamera;
import com.gz.goodneighbor.widget.TimePopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseEditActivity extends BaseActivity implements View.OnClickListener{
	private MyCamera mycamera;
	private EditText etTitle;
	private TextView tvPh;
	private TextView tvCamera;
	private TextView tvCancel;
	private Switch baoMingToggle;
	private String path;//图片路径
	private Bitmap mBitmap;
	private EditText etNumber;
	private LinearLayout linHuoDongType;
	private TextView huoDongType;
	private ImageView imageViewType;
	private boolean booleantype;
	private ReleaseTask releaseTask;
	private EditText etInfo;//分享内容
	private TextView tvTime;
	private String strTime;
	private TextView etMoney;
	private View ll;//底部弹出dialog
	private Map<String, Object> map;
	private String url;
	private TimePopWindow popWindow;
	private ImageView back;
	private TextView submit;
	private LinearLayout linType;//被收起来的模板样式
	private Button nextButton;
	/**
	 * The switch reads this flag on each tap: true turns signup on ("是"), false turns it off and
	 * clears fee and count, and the flag is then inverted.
	 */
	private boolean booleanToggle;//是否选择报名，用来单双判断
	private ImageView pic;

	private RecyclerView release_edit_rv_yangshi;
	private BaseQuickAdapter yangshiApapter;
	/**
	 * Ordered form values shared by assembleDate, saveTask and the next screen; the positions
	 * matter, so see assembleDate for the index layout.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Style rows from the id-40 reply; the adapter's click handler rewrites the checked flags in
	 * place, so this list is the single source for the checkboxes.
	 */
	private List<ReleaseTask> releaseTaskList = new ArrayList<>();
	/**
	 * Style id the task arrived with; used only to pre-check the matching row when the style list
	 * loads.
	 */
	private String openDid;
	private String openTid;
	/**
	 * Style id that is sent on save; starts equal to openDid and changes whenever a style row is
	 * tapped.
	 */
	private String checkDid;
	private View ll_togggle;
	private LinearLayout release_linearLayout_one;
	private LinearLayout release_linearLayout_two;
	private TextView text1;
	private TextView text2;
	/**
	 * Set only by a successful ChoosePhoto upload; while it is false, assembleDate reuses the
	 * task's existing picture instead of url.
	 */
	private boolean bPic;
	private InputMethodManager imm;
	private TextView release_edit_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_edit);
		initView();
		initData();
		registerListener();
	}

	@Override
	public void initView() {
		// submit and release_edit_submit are looked up from the same id, and the click listener is
		// registered on release_edit_submit.
		submit = (TextView) findViewById(R.id.release_edit_submit);
		submit.setVisibility(View.VISIBLE);
		etTitle = (EditText) findViewById(R.id.release_edit_title);
		etInfo = (EditText) findViewById(R.id.release_edit_et_info);
		back = (ImageView) findViewById(R.id.release_edit_back);
		//弹出选择照片的样式
		pic=(ImageView) findViewById(R.id.release_edit_pic);
		tvCamera = (TextView) findViewById(R.id.release_edit_camera);
		tvPh = (TextView) findViewById(R.id.release_edit_ph);
		tvCancel = (TextView) findViewById(R.id.release_edit_cancel);
		ll = findViewById(R.id.release_edit_ll);
		tvTime = (TextView) findViewById(R.id.release_edit_time);
		etMoney = (TextView) findViewById(R.id.release_edit_money);
		ll_togggle = findViewById(R.id.release_toggle_ll);
		etNumber = (EditText) findViewById(R.id.release_edit_number);
		baoMingToggle = (Switch) findViewById(R.id.release_toggle);//报名开关
		huoDongType = (TextView) findViewById(R.id.release_text_huodongtype);
		linType = (LinearLayout) findViewById(R.id.release_linearLayout);
		nextButton = (Button) findViewById(R.id.realease_button_next);
		linHuoDongType = (LinearLayout) findViewById(R.id.release_linearLayout_huodongtype);
		imageViewType = (ImageView) findViewById(R.id.release_img_huodongtype);

		release_linearLayout_one = (LinearLayout) findViewById(R.id.release_linearLayout_one);
		release_linearLayout_two = (LinearLayout) findViewById(R.id.release_linearLayout_two);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);

		//任务样式提交按钮
		release_edit_submit = (TextView) findViewById(R.id.release_edit_submit);
	}

	@Override
	public void registerListener() {
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera permission is requested first, and the storage permissions are
				// requested only inside its granted callback, so the picker opens only after both
				// are granted.
				checkPermission(new CheckPermListener() {
					@Override
					public void superPermission() {
						checkPermission(new CheckPermListener() {
							@Override
							public void superPermission() {

								new ChoosePhoto(context) {
									@Override
									protected void setPortraitonSuccess(String imgPath, String url1) {
										// The chosen image is previewed, and the uploaded address
										// is kept in url, which assembleDate then prefers over the
										// task's original picture.
										ImageLoaderUtil.setDisplayImage(pic, imgPath, 0);
										bPic=true;
										url=url1;
									}

									@Override
									protected void setPortraitFailure() {
										Log.e("上传失败", "上传失败: ");
									}
								}.setPortrait(false, pic, new String[]{"拍照","相册"},0);
							}
						}, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
					}
				}, R.string.camera, Manifest.permission.CAMERA);
			}
		});

		//选时间的弹窗
		tvTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker(tvTime,"");
			}
		});


		//报名开关
		ll_togggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the flag is true, signup is turned on and the fee and count fields are
				// enabled again without being refilled.
				if (booleanToggle) {
					baoMingToggle.setChecked(true);
					baoMingToggle.setText("是");
					baoMingToggle.setTextColor(getResources().getColor(R.color.main));
					text1.setTextColor(getResources().getColor(R.color.black));
					text2.setTextColor(getResources().getColor(R.color.black));
					etNumber.setEnabled(true);
					etMoney.setEnabled(true);
					booleanToggle = false;
				} else {
					// When the flag is false, signup is turned off and the fee and count are
					// cleared, so a later save sends empty strings for them.
					baoMingToggle.setChecked(false);
					baoMingToggle.setText("否");
					baoMingToggle.setTextColor(getResources().getColor(R.color.prompt));
					text1.setTextColor(getResources().getColor(R.color.prompt));
					text2.setTextColor(getResources().getColor(R.color.prompt));
					etMoney.setText("");
					etNumber.setText("");
					etNumber.setEnabled(false);
					etMoney.setEnabled(false);
					booleanToggle = true;
				}
			}
		});

		//下一步
		nextButton.setOnClickListener(new View.OnClickListener() {
			// Runs the same validation as submit, but passes false so that the list goes to the
			// content screen instead of the server.
			@Override
			public void onClick(View v) {
				assembleDate(false);
			}
		});

		//返回键
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvCamera.setOnClickListener(this);
		tvPh.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// Taps on the photo sheet, the style-section header and the submit text all go through
		// this activity's onClick switch.
		linHuoDongType.setOnClickListener(this);
		release_edit_submit.setOnClickListener(this);

		//勾选样式的列表
		release_edit_rv_yangshi = (RecyclerView) findViewById(R.id.release_edit_rv_yangshi);
		release_edit_rv_yangshi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


	}

	//组装数据
	private void assembleDate(Boolean b) {
		// The picture is added before validation, so when a check fails the list holds only that
		// one entry; it is cleared again on the next call.
		String tv = tvTime.getText().toString();
		String dateAddOne = DateUtil.getDateAddOne("");

		map = new HashMap<String, Object>();
		list.clear();
		if (bPic) {
			list.add(url);
		}else {
			list.add(releaseTask.getPic());
		}
		// The checks run in this order and only the first failing one shows a toast; an empty time
		// also stops before the date comparison is reached.
		if ("".equals(etTitle.getText().toString())) {
			showToast("请设置活动标题");
		} else if ("".equals(tvTime.getText().toString())) {
			showToast("请设置活动结束时间");
		} else if ("".equals(etInfo.getText().toString())) {
			showToast("请设置分享内容");
		} else if (DateUtil.getMSDate(tv) < DateUtil.getMSDate(dateAddOne)) {
			showToast("活动结束时间最低为当前日期+1天");
		} else {
			// Resulting layout: 0 picture, 1 share text, 2 end date, 3 title, 4 tid, 5 user id, 6
			// checkDid, 7 task time, 8 fee, 9 count, 10 signup flag.
			list.add(etInfo.getText().toString());
			list.add(tvTime.getText().toString());
			list.add(etTitle.getText().toString());
			list.add(releaseTask.getTid());
			list.add(MyApplication.getApp().getUserInfo().getUserId());
			list.add(checkDid);
			list.add(releaseTask.getTime());
			list.add(etMoney.getText().toString());
			list.add(etNumber.getText().toString());
			LogUtil.i("tvTime","tvTime = "+tvTime.getText().toString());
			// Index 10 is appended only when the switch text is exactly "是" or "否", and saveTask
			// reads that index.
			if ("是".equals(baoMingToggle.getText())) {
				list.add("1");
			}
			if ("否".equals(baoMingToggle.getText())) {
				list.add("0");
			}


			// true comes from the submit text and saves straight away; false comes from the next
			// button and opens the content editor with the task and list.
			if (b == true) {
				saveTask();
			}else {
				Intent intent=new Intent(context,ReleaseEditContentActivity.class);
				intent.putExtra("task", releaseTask);
				intent.putStringArrayListExtra("list",list);
				LogUtil.i("List数据", "list1 =" + list.toString());
				context.startActivity(intent);
			}

		}

	}


	//保存活动样式
	private void saveTask(){
		// Maps fixed list positions to server fields, so a change to assembleDate's order must be
		// mirrored here; index 7 is skipped and start_time is always sent empty.
		Map<String, Object> taskData = new HashMap<>();
		taskData.put("share_pic", list.get(0));
		taskData.put("share_detail", list.get(1));
		taskData.put("end_time", list.get(2));
		taskData.put("share_title", list.get(3));
		taskData.put("tId", list.get(4));
		taskData.put("userId", list.get(5));
		taskData.put("dId", list.get(6));
		taskData.put("start_time", "");
		taskData.put("price", list.get(8));
		taskData.put("applaycount", list.get(9));
		taskData.put("applay", list.get(10));
		taskData.put("content", releaseTask.getContent());
		// content and attention are taken from the incoming task unchanged, because this screen
		// does not edit them.
		taskData.put("attention", releaseTask.getAttention()); //特别提示
		// title is filled with the same share title as share_title (index 3).
		taskData.put("title", list.get(3));	//活动标题
		VolleyManager.sendVolleyPost(TAG, context, this, 39,"tem/updatetem", taskData);
	}

	@Override
	public void onSuccess(int resID, JSONObject response) {
		switch (resID){
			case 39:
				try {
					// When resultCode is missing, nothing happens and the screen stays open.
					if (!response.isNull("resultCode")){

						// "0" means the save succeeded and closes the editor; any other code shows
						// the server message, or a fixed text if there is none.
						if ("0".equals(response.getString("resultCode"))){
							finish();
						} else {
							if (!response.isNull("message")){
								Log.e("----后台处理失败message" + resID, "message--" +response.getString("message"));
								showToast(response.getString("message"));
							}else {
								Log.e("----" + resID, "resultCode返回异常且无message数据");
								showToast("resultCode返回异常且无message数据");
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// The style-list reply is passed on to BaseActivity's own handling.
			case 40:
				super.onSuccess(resID, response);
				break;
			default:
				break;
		}
	}

	@Override
	public void initData() {
		//获取需要修改的任务类
		releaseTask = (ReleaseTask)getIntent().getSerializableExtra("task");
		// Requires the launching intent to carry a ReleaseTask under "task"; this log and every
		// later step dereference it.
		LogUtil.i("releaseTask","releaseTask = "+releaseTask.toString());
		//分享标题
		String title = releaseTask.getShare_title();
		//分享内容
		String detail = releaseTask.getDetail();
		//交任务时间
		String timeEnd = releaseTask.getEnd_time();
		//任务图片
		String pic = releaseTask.getPic();
		//是否允许报名
		String applay = releaseTask.getApplay();
		//活动人数
		String applaycount = releaseTask.getApplaycount();
		//活动报名费用
		String price = releaseTask.getPrice();
		releaseTask.getType();

		openTid = releaseTask.getTid();
		openDid = releaseTask.getDid();
		// Until the user taps a style, saving keeps the task's current style.
		checkDid = openDid;

		// Each field is filled only when the stored value is non-null and non-empty, so the layout
		// defaults stay for missing data.
		if (title != null && !"".equals(title)) {
			etTitle.setText(title);
		}

		if (detail != null && !"".equals(detail)) {
			etInfo.setText(detail);
		}

		if (timeEnd != null && !"".equals(timeEnd)) {
			tvTime.setText(timeEnd);
		}

		if (pic != null && !"".equals(pic)) {
			ImageLoaderUtil.setDisplayImage(this.pic,pic,0);
		}

		// Only "0" and "1" change the switch; for any other value both the switch and the flag
		// keep their initial state.
		if (applay != null && !"".equals(applay)) {
			if ("0".equals(applay)) {
				booleanToggle = false;
				baoMingToggle.setChecked(false);
				baoMingToggle.setText("否");
				baoMingToggle.setTextColor(getResources().getColor(R.color.prompt));
				text1.setTextColor(getResources().getColor(R.color.prompt));
				text2.setTextColor(getResources().getColor(R.color.prompt));
				etMoney.setText("");
				etNumber.setText("");
				etNumber.setEnabled(false);
				etMoney.setEnabled(false);
			}
			// Fee and count are restored only when signup is on, matching the way the off state
			// clears them.
			if ("1".equals(applay)) {
				booleanToggle = true;
				baoMingToggle.setChecked(true);
				baoMingToggle.setText("是");
				baoMingToggle.setTextColor(getResources().getColor(R.color.main));
				text1.setTextColor(getResources().getColor(R.color.black));
				text2.setTextColor(getResources().getColor(R.color.black));
				etNumber.setEnabled(true);
				etMoney.setEnabled(true);
				if (price != null && !"".equals(price)) {
					etMoney.setText(price);
				}

				if (applaycount != null && !"".equals(applaycount)) {
					etNumber.setText(applaycount);
				}
			}
		}

		// Called last, after openDid is set, because requestSuccess compares each row's DID
		// against it.
		getmodelist();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.release_edit_cancel:
				ll.setVisibility(View.GONE);
				break;
			case R.id.release_edit_camera:	//调用系统相机
				// The instance is kept so that the request-99 result can read the file it wrote.
				mycamera = new MyCamera(this);
				mycamera.takePhoto();
				ll.setVisibility(View.GONE);
				break;
			case R.id.release_edit_ph:		//从相册选择
				// Limits the picker to one photo; its result arrives in onActivityResult.
				PhotoPicker.builder()
						.setPhotoCount(1)
						.setShowCamera(false)
						.setPreviewEnabled(true)
						.start(this);
				ll.setVisibility(View.GONE);
				break;
			// booleantype records whether the style section is expanded; each tap swaps the label,
			// the icon and the visibility of linType.
			case R.id.release_linearLayout_huodongtype:		//显示隐藏活动类型
				if (booleantype) {
					huoDongType.setText("点击展开活动样式");
					imageViewType.setImageResource(R.mipmap.quanbu3x);
					linType.setVisibility(View.GONE);
					booleantype = false;
				} else {
					huoDongType.setText("点击收起活动样式");
					imageViewType.setImageResource(R.mipmap.shouqi3x);
					linType.setVisibility(View.VISIBLE);
					booleantype = true;
				}
				break;
			case R.id.release_edit_submit:	 		//保存模板
				assembleDate(true);
				break;
			default:
				break;
		}
	}


	/**
	 * Sends an empty-body request for the available styles; the reply is handled under id 40 in
	 * requestSuccess.
	 */
	private void getmodelist() {
		Map<String, Object> taskData = new HashMap<>();
		VolleyManager.sendVolleyPost(TAG, context, this, 40,"tem/getmodelist", taskData);
	}



	@Override
	public void requestSuccess(int resID, JSONObject object) throws Exception {
		switch (resID) {
			case 40:
				// One ReleaseTask is built per array element, and only fields that are present and
				// non-null are copied from it.
				for (int i = 0; i < object.getJSONArray("list").length(); i++) {
					JSONObject child = object.getJSONArray("list").getJSONObject(i);
					ReleaseTask releaseTask = new ReleaseTask();
					if (!child.isNull("CREATE_TIME")){
						releaseTask.setStart_time(child.getString("CREATE_TIME"));
					}

					if (!child.isNull("DID")) {
						releaseTask.setDid(child.getString("DID"));
						// Exactly the rows whose DID equals openDid start checked; rows without a
						// DID keep the checked value of a new ReleaseTask.
						if (openDid.equals(child.getString("DID"))) {
							releaseTask.setChecked(true);
						}else {
							releaseTask.setChecked(false);
						}
					}

					if (!child.isNull("SHARE_DETAIL")){
						releaseTask.setDetail(child.getString("SHARE_DETAIL"));
					}

					if (!child.isNull("SHARE_PIC")){
						releaseTask.setPic(child.getString("SHARE_PIC"));
					}

					if (!child.isNull("SHARE_TITLE")){
						releaseTask.setShare_title(child.getString("SHARE_TITLE"));
					}

					if (!child.isNull("TID")) {
						releaseTask.setTid(child.getString("TID"));
					}


					if (!child.isNull("TITLE")) {
						releaseTask.setTitle(child.getString("TITLE"));
					}

					if (!child.isNull("URL")) {
						releaseTask.setUrl(child.getString("URL"));
					}

					// Rows are appended to releaseTaskList, and the list is not cleared here
					// first.
					releaseTaskList.add(releaseTask);
				}

				// A new adapter is created on every reply and attached to the RecyclerView,
				// replacing any earlier one.
				yangshiApapter = new BaseQuickAdapter<ReleaseTask, BaseViewHolder>(R.layout.item_edit_task_yangshi, releaseTaskList) {
					@Override
					public void convert(final BaseViewHolder holder, final ReleaseTask releaseTask) {
						holder.setText(R.id.item_edit_task_yangshi_tv_title, releaseTask.getShare_title());

						// The checkbox image shows the row's checked flag each time the row is
						// bound.
						if (releaseTask.getChecked()) {
							holder.setImageResource(R.id.item_edit_task_yangshi_iv, R.drawable.checkbox_on);
						}else {
							holder.setImageResource(R.id.item_edit_task_yangshi_iv, R.drawable.checkbox_off);
						}
						holder.setOnClickListener(R.id.item_edit_task_yangshi, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Single choice: all flags are cleared first, so exactly the
								// tapped row ends up checked.
								for (int i = 0; i < releaseTaskList.size(); i++) {
									releaseTaskList.get(i).setChecked(false);
								}

								// Records the tapped style id for the next save; assembleDate
								// reads it into index 6.
								checkDid = releaseTask.getDid();
								releaseTask.setChecked(true);
								// Writes the row back at its adapter position and then redraws the
								// whole list, so the old check disappears.
								releaseTaskList.set(holder.getAdapterPosition(), releaseTask);
								yangshiApapter.notifyDataSetChanged();
							}
						});
					}
				};

				release_edit_rv_yangshi.setAdapter(yangshiApapter);

				break;
		}
	}

	/**
	 * 处理相机和相册返回的图片数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored without a message.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				//选择照片返回
				case 233:
				// Codes 233 and 666 carry the picker's "SELECTED_PHOTOS" list, and the first path
				// is shown.
				case 666:
					if (data != null) {
						ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
						// Only the ChoosePhoto callback sets url and bPic; this branch and the
						// camera branch update path and the preview only.
						if (photos.size() > 0) {
							path=String.valueOf(new File(photos.get(0)));
							mBitmap = BitmapUtil.getimage(path);
							pic.setImageBitmap(mBitmap);
						} else {
							showToast("拍照失败");
						}
					}
					break;
				// Camera result: the image is read back from the file of the MyCamera instance
				// created in onClick.
				case 99:	//相机拍照回调
					if (mycamera == null) {
						showToast("拍照失败");
						break;
					}
					path = String.valueOf(mycamera.getFile());
					mBitmap = BitmapUtil.getimage(path);
					pic.setImageBitmap(mBitmap);
					break;
				default:
					showToast("操作失败");
					break;
			}
		}
	}


	/**
	 * 日期选择器
	 * @param tv 回填的日期赋值给谁
	 */
	private TimePickerView pvCustomDate;
	/**
	 * Opens a year-month-day picker that starts at the date already in tv, and on confirm writes
	 * the chosen date back into tv as yyyy-MM-dd.
	 */
	private void datePicker(TextView tv,String title) {
		//时间选择器 ，自定义布局
		Calendar calendar = Calendar.getInstance();
		// Existing text must split on "-" into year, month and day; a month part of 03 becomes
		// Calendar month 2, because Calendar months start at 0.
		if(!"".equals(tv.getText().toString())) {
			String[] split = tv.getText().toString().split("-");
			calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2]));
		}

		// The selection callback runs only when returnData is called, which here happens from the
		// custom finish button.
		pvCustomDate = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String format = sdf.format(date);
			tv.setText(format);
		})
				.setOutSideCancelable(true)
				.setDate(calendar)
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

					@Override
					public void customLayout(View v) {
						final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
						final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
						final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
						tv_finish.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// pvCustomDate is assigned before the picker is shown, so it is
								// already set when these click handlers run.
								pvCustomDate.returnData();
								pvCustomDate.dismiss();
							}
						});
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomDate.dismiss();
							}
						});
						tv_title.setText(title);
					}
				})
				.setType(new boolean[]{true, true, true, false, false, false})
				.isCenterLabel(true)
				.setDividerColor(getResources().getColor(R.color.main))
				.build();

		// Closing from outside or with cancel leaves tv unchanged.
		pvCustomDate.show();
	}


}
