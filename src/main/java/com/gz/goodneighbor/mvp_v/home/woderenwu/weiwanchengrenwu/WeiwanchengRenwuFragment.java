/*
 * Loads a paged list of tasks with status 10 for the current user and group from task/getTaskList
 * and shows them through RenwuAdapter in a pull-to-refresh XListView. A tapped task opens a detail
 * screen chosen from its FLAG and TYPE_NEXT values. onCreateView builds the list and sends the
 * first request in initData, then setListener installs the single item click handler. onRefresh,
 * onLoadMore and onResume set the shared mCount, pagesize and isRefresh fields before calling
 * getUserTaskList, whose callback parses each row into a Task and either replaces or extends
 * taskList. The isFirst flag, set by both onResume and the click handler, decides which resumes
 * reload the list.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.RenwuAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.HaibaoActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.LianjieActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.TongzhiActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.Wenzictivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.XinwenActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.VpBaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiwanchengRenwuFragment extends VpBaseFragment implements
		XListView.IXListViewListener {
	private View view;

	private RenwuAdapter mAdapter;

	private Result<List<Task>> listResult = new Result<>();
	private Result<List<Task>> currentResult = new Result<>();

	private XListView xlv;
	private int mCount = 1;
	private int pagesize = 10;
	private List<Task> taskList;

	private boolean update = false;
	/**
	 * Share link of the last tapped task after placeholder substitution; it is reset to empty on
	 * every tap before being rebuilt.
	 */
	private String shareUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unfinished_task, null);
		initData();
		setListener();
		return view;
	}

	@Override
	public View getScrollableView() {
		return xlv;
	}

	@Override
	protected void onVisible() {

	}

	@Override
	public void setListener() {
		// The handler is installed once, before any data arrives, and reads taskList at tap time,
		// so it always sees the current rows.
		xlv.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent();
            // Nothing is opened while taskList is empty, since position - 1 would then point to no
            // task.
            if(taskList.size()<1){
                return;
            }
            // Positions are one ahead of taskList indexes, so position - 1 is the tapped task
            // throughout this handler; Integer.parseInt below needs FLAG to be numeric text.
            LogUtil.i("未完成任务判断跳转", "flag="+taskList.get(position - 1).getFlag()+"typenext="+taskList.get(position - 1).getTypeNext());
            // 按任务类型和下级类型选择跳转页面
            switch (Integer.parseInt(taskList.get(position - 1).getFlag())) {
                // Flag 10 maps each numeric TYPE_NEXT to its own screen, e.g. 20 opens
                // HaibaoActivity and 40 opens FankuiRenwuActivity; here TYPE_NEXT must also parse
                // as an integer.
                case 10:

                    switch (Integer.parseInt(taskList.get(position - 1).getTypeNext())) {
                        case 30:
                            intent.setClass(getActivity(), TongzhiActivity.class);
                            break;
                        case 20:
                            intent.setClass(getActivity(), HaibaoActivity.class);
                            break;
                        case 10:
                            intent.setClass(getActivity(), H5Activity.class);
                            break;
                        case 40:
                            intent.setClass(getActivity(), FankuiRenwuActivity.class);
                            break;
                        case 50:
                            intent.setClass(getActivity(), XinwenActivity.class);
                            break;
                        case 60:
                            intent.setClass(getActivity(), LianjieActivity.class);
                            break;
                        case 70:
                            intent.setClass(getActivity(), Wenzictivity.class);
                            break;
                    }
                    break;
                // Flags 20, 40 and 50 open FankuiRenwuActivity only when TYPE_NEXT is the string
                // "40"; any other value leaves the intent without a target.
                case 20:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                case 40:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                case 50:
                    if ("40".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
                // Flag 30 is the only case with a fallback: TYPE_NEXT "10" opens H5Activity and
                // every other value opens FankuiRenwuActivity.
                case 30:
                    if ("10".equals(taskList.get(position - 1).getTypeNext())) {
                        intent.setClass(getActivity(), H5Activity.class);
                    } else {
                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                    }
                    break;
            }
            // An unlisted flag or TYPE_NEXT leaves no component set, so nothing is started and the
            // extras below are never built.
            if (intent.getComponent() == null) {
                return;
            }
            shareUrl = "";
            if (taskList.get(position - 1).getShareUrl() != null && !"".equals(taskList.get(position - 1).getShareUrl())){
                // Both placeholders are replaced only when "[userId]" appears; e.g. with user ID
                // 42 and uTaskId 7, "a=[userId]&b=[utaskId]" becomes "a=42&b=7", while a link
                // holding only "[utaskId]" is passed on unchanged.
                if (taskList.get(position-1).getShareUrl().contains("[userId]")){
                    shareUrl = taskList.get(position - 1).getShareUrl().replace("[userId]", MyApplication.getApp().getUserInfo().getUserId())
                            .replace("[utaskId]", taskList.get(position - 1).getuTaskId());
                }else{
                    shareUrl = taskList.get(position - 1).getShareUrl();
                }
            }

            intent.putExtra("taskId", taskList.get(position - 1).getTaskid());
            intent.putExtra("taskTitle",taskList.get(position - 1).getTask_name());
            intent.putExtra("complete", "0");
            intent.putExtra("task_detail", taskList.get(position - 1).getTask_detail());
            intent.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
            intent.putExtra("tId", taskList.get(position - 1).gettId());
            intent.putExtra("shareTitle", taskList.get(position - 1).getShareTitle());
            intent.putExtra("sharePic", taskList.get(position - 1).getSharePic());
            intent.putExtra("shareDetail", taskList.get(position - 1).getShareDetail());
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("attr1", taskList.get(position - 1).getAttr1());
            intent.putExtra("pic", taskList.get(position - 1).getPic());
            startActivity(intent);
            // Clearing isFirst makes the onResume that follows the return from the opened screen
            // reload the list.
            isFirst = false;
        });
	}


	@Override
	public void initData() {
		xlv = (XListView) view.findViewById(R.id.two_current_lv);

		if (taskList == null) {
			taskList = new ArrayList<Task>();
		} else {
			taskList.clear();
		}
		mAdapter = new RenwuAdapter(getActivity(), taskList);
		xlv.setAdapter(mAdapter, true);
		xlv.setPullLoadEnable(true);
		xlv.setFooterDividersEnabled(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);

		getUserTaskList();
	}

	public void getUserTaskList() {

		Map<String, String> map = new HashMap<>();
		map.put("pageSize", String.valueOf(pagesize));
		// With a size other than 10 the page is always "1", so a resume reload asks for the first
		// pagesize rows in one request.
		map.put("pageNumber", pagesize == 10 ? String.valueOf(mCount) : "1");
		map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
		map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		map.put("status", "10");

		request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getTaskList", map, new HttpCallBack<JSONObject>() {
			@Override
			public void ResponseResult(JSONObject object) {
				onLoad();
				try {
					LogUtil.i("未完成任务", " " + object);
					if (Integer.valueOf(object.getString("resultCode")) == 0) {
						JSONObject returnobj = object
								.getJSONObject("returnObject");
						if (!returnobj.isNull("page")) {
							JSONObject pageobj = returnobj.getJSONObject("page");

							if (!pageobj.isNull("list")) {
								JSONArray array = pageobj.getJSONArray("list");
								int length = array.length();
								// A refresh or a resume reload (pagesize other than 10) replaces
								// the list, while a load-more with pagesize 10 appends the new
								// page.
								if (isRefresh) {
									taskList.clear();
								}
								if (pagesize != 10) {
									taskList.clear();
								}
								if (length > 0) {
									for (int i = 0; i < length; i++) {
										JSONObject obj = array.getJSONObject(i);
										Task ts = new Task();

										if (!obj.isNull("CREATE_TIME")) {
											ts.setCreateTime(obj.getString("CREATE_TIME"));
										}
										if (!obj.isNull("EMPIRICAL")) {
											ts.setEmpirical(obj.getString("EMPIRICAL"));
										}
										if (!obj.isNull("TASK_COUNT")) {
											ts.setTask_count(obj
													.getString("TASK_COUNT"));
										}
										if (!obj.isNull("PRICE")) {
											ts.setPrice(obj.getString("PRICE"));
										}
										if (!obj.isNull("STATUS")) {
											ts.setStatus(obj.getString("STATUS"));
										}
										if (!obj.isNull("TASKID")) {
											ts.setTaskid(obj.getString("TASKID"));
										}
										if (!obj.isNull("UTASKID")) {
											ts.setuTaskId(obj
													.getString("UTASKID"));
										}
										if (!obj.isNull("TASK_CODE")) {
											ts.setTask_code(obj
													.getString("TASK_CODE"));
										}
										if (!obj.isNull("TASK_NAME")) {
											ts.setTask_name(obj
													.getString("TASK_NAME"));
										}
										// FLAG and TYPE_NEXT are the two values setListener uses
										// to choose the screen to open.
										if (!obj.isNull("FLAG")) {
											ts.setFlag(obj.getString("FLAG"));
										}
										if (!obj.isNull("TYPE_NEXT")) {
											ts.setTypeNext(obj.getString("TYPE_NEXT"));
										}
										if (!obj.isNull("TASK_PIC")) {
											ts.setTask_pic(obj
													.getString("TASK_PIC"));
										}
										if (!obj.isNull("INTEGRAL")) {
											ts.setIntegral(obj
													.getString("INTEGRAL"));
										}
										// OUTSIDE_URL becomes the share link that setListener
										// fills with the user and task IDs.
										if (!obj.isNull("OUTSIDE_URL")) {
											ts.setShareUrl(obj
													.getString("OUTSIDE_URL"));
										}
										if (!obj.isNull("PIC")) {
											ts.setPic(obj
													.getString("PIC"));
										}
										if (!obj.isNull("SHARE_PIC")) {
											ts.setSharePic(obj.getString("SHARE_PIC"));
										}
										if (!obj.isNull("SHARE_TITLE")) {
											ts.setShareTitle(obj.getString("SHARE_TITLE"));
										}
										// A missing or null SHARE_DETAIL, TASK_DETAIL or ATTR1
										// becomes an empty string, so those intent extras are set
										// even when the server omits the field.
										if (obj.isNull("SHARE_DETAIL")){
											ts.setShareDetail("");
										}else{
											if (!obj.isNull("SHARE_DETAIL")) {
												ts.setShareDetail(obj.getString("SHARE_DETAIL"));
											}
										}
										if (obj.isNull("TASK_DETAIL")){
											ts.setTask_detail("");
										}else{
											if (!obj.isNull("TASK_DETAIL")) {
												ts.setTask_detail(obj.getString("TASK_DETAIL"));
											}
										}

										if (!obj.isNull("ATTR1")) {
											ts.setAttr1(obj
													.getString("ATTR1"));
										}else{
											ts.setAttr1("");
										}
										if (!obj.isNull("TID")) {
											ts.settId(obj
													.getString("TID"));
										}

										taskList.add(ts);
									}
									currentResult.setData(taskList);
								}
								// The adapter is updated even when the page is empty, so an empty
								// refresh clears the view.
								mAdapter.setDatas(taskList);
								mAdapter.notifyDataSetChanged();
							}

							// count is read whenever page is present, even if page has no list,
							// and is passed to setInfoNum.
							if (!pageobj.isNull("count")) {
								setInfoNum(pageobj.getInt("count"));
							}
						}
					} else {
						showToast("网络繁忙请稍后重试");
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, and the adapter is not notified for that
					// response.
					e.printStackTrace();
				}
			}

			@Override
			public void ResponseError(VolleyError volleyError) {
				LogUtil.i("未完成任务", "请求任务失败" + volleyError);
				// Only a failed load-more page steps mCount back, so the next pull-up retries that
				// page; refreshes and resume reloads keep it.
				if (!isRefresh && pagesize == 10 && mCount > 1) {
					mCount--;
				}
				showToast("网络繁忙请稍后重试");
				onLoad();
			}
		});
	}

	private void setInfoNum(int count) {

	}

	private void onLoad() {
		// Both indicators stop because either a refresh or a load-more may have started the
		// request.
		xlv.stopRefresh();
		xlv.stopLoadMore();
		long time = System.currentTimeMillis();
		String date = DateUtil.getDate(time);
		String dateTime = DateUtil.getDateTime(time);
		xlv.setRefreshTime(date + dateTime);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		mCount = 1;
		// pagesize returns to 10 because a resume reload may have left it at the list size.
		pagesize = 10;
		taskList.clear();
		mAdapter.notifyDataSetChanged();
		getUserTaskList();
	}

	@Override
	public void onLoadMore() {
		pagesize = 10;
		isRefresh = false;
		// The page number moves ahead before the request is sent, and ResponseError moves it back
		// if the load fails.
		mCount++;
		getUserTaskList();
	}

	/**
	 * These two fields are shared with setListener and the callbacks: isFirst marks the next
	 * onResume to be skipped, and isRefresh decides between replacing and appending.
	 */
	private boolean isFirst  = true;
	private boolean isRefresh = true;

	@Override
	public void onResume() {
		super.onResume();
		// Trace: the resume right after creation only clears isFirst; the next resume reloads and
		// sets isFirst back to true, so the one after that is skipped again, unless a tap in
		// setListener has cleared it first.
		if (isFirst){
			isFirst = false;
		}else{
			// An empty list reloads with the normal size of 10; otherwise pagesize becomes the
			// number of rows shown, e.g. 20 rows give pageSize 20 and pageNumber 1.
			if (taskList.size() == 0) {
				pagesize = 10;
            } else {
                pagesize = taskList.size();
            }
            getUserTaskList();
			isFirst = true;
		}
	}
}
