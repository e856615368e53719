/*
 * Loads a paged list of tasks with status 200 for the current user and group from the
 * task/getUserTaskList endpoint. It shows them through TwoOtherAdapter in a pull-to-refresh
 * XListView and opens FankuiRenwuActivity for a tapped task. initData sends the first request from
 * onCreateView; pull-down calls onRefresh, pull-up calls onLoadMore, and each later onResume
 * reloads every row currently shown. The shared fields mCount, pagesize and isRefresh tell
 * getUserTaskList which page to ask for and whether the response replaces or extends taskList.
 * Both callbacks call onLoad to close the list's loading indicators.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.daishenherenwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.TwoOtherAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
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

/**
 * 待审核任务
 */
public class DaishenheRenwuFragment extends VpBaseFragment implements XListView.IXListViewListener {
	private View view;

	private TwoOtherAdapter mAdapter;

	private Result<List<Task>> listResult = new Result<List<Task>>();
	private Result<List<Task>> otherResult = new Result<List<Task>>();

	private XListView xlv;
	/**
	 * Page number sent with paged requests; it starts at 1 and onRefresh resets it to 1.
	 */
	private int mCount = 1;
	/**
	 * Page size sent to the server; 10 means normal paging, and any other value marks a one-page
	 * reload of the whole list set up by onResume.
	 */
	private int pagesize = 10;
	private List<Task> taskList;

	private boolean isFirst = true;
	private boolean update = false;
	/**
	 * True when the next response should replace the list rather than append to it; onLoadMore
	 * sets it false.
	 */
	private boolean isRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pending_task, null);
		initData();
		setListener();
		return view;
	}

	@Override
	public void initData() {
		xlv = (XListView) view.findViewById(R.id.two_other_lv);
		// taskList is kept across view recreation and only emptied, so the adapter and the click
		// listener keep using the same instance.
		if (taskList == null) {
			taskList = new ArrayList<Task>();
		} else {
			taskList.clear();
		}
		mAdapter = new TwoOtherAdapter(getActivity(), taskList);
		xlv.setAdapter(mAdapter, true);
		xlv.setPullLoadEnable(true);
		xlv.setFooterDividersEnabled(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
		getUserTaskList();
	}

	@Override
	public void setListener() {

	}

	public void getUserTaskList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", String.valueOf(pagesize));
		// With a size other than 10, set by onResume, the page is always "1", so one request
		// returns the first pagesize rows; e.g. 30 shown items give pageSize 30, pageNumber 1.
		map.put("pageNumber", pagesize == 10 ? String.valueOf(mCount) : "1");
		map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
		map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		map.put("status", "200");
		request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUserTaskList", map, new HttpCallBack<JSONObject>() {
			@Override
			public void ResponseResult(JSONObject object) {
				LogUtil.i("待审核", "请求成功" + object);
				onLoad();
				try {
					if (Integer.valueOf(object.getString("resultCode")) == 0) {
						JSONObject returnobj = object.getJSONObject("returnObject");
						if (!returnobj.isNull("page")) {
							JSONObject listobj = returnobj.getJSONObject("page");
							if (!listobj.isNull("list")) {
								JSONArray array = listobj.getJSONArray("list");
								int length = array.length();
								// A refresh replaces the list, a load-more with pagesize 10
								// appends to it, and a resume reload with any other size also
								// replaces it.
								if (isRefresh) {
									taskList.clear();
								}
								if (pagesize != 10) {
									taskList.clear();
								}
								// An empty page still reaches the adapter update below, so a
								// refresh that returns nothing leaves the view empty.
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
											ts.setTask_count(obj.getString("TASK_COUNT"));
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
											ts.setuTaskId(obj.getString("UTASKID"));
										}
										if (!obj.isNull("TASK_CODE")) {
											ts.setTask_code(obj.getString("TASK_CODE"));
										}
										if (!obj.isNull("TASK_NAME")) {
											ts.setTask_name(obj.getString("TASK_NAME"));
										}
										if (!obj.isNull("TASKTYPE")) {
											ts.setFlag(obj.getString("TASKTYPE"));
										}
										if (!obj.isNull("TASK_PIC")) {
											ts.setTask_pic(obj.getString("TASK_PIC"));
										}
										if (!obj.isNull("INTEGRAL")) {
											ts.setIntegral(obj.getString("INTEGRAL"));
										}
										taskList.add(ts);
									}
									otherResult.setData(taskList);
								}
								mAdapter.setDatas(taskList);
								mAdapter.notifyDataSetChanged();
								if (taskList != null && taskList.size() > 0) {
									// The list position is one ahead of the taskList index, so
									// position - 1 maps the tapped row back to its task; the
									// listener reads taskList at tap time, so it also sees later
									// pages.
									xlv.setOnItemClickListener((parent, itemView, position, id) -> {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), FankuiRenwuActivity.class);
                                        intent.putExtra("taskId", taskList.get(position - 1).getTaskid());
                                        intent.putExtra("taskTitle", taskList.get(position - 1).getTask_name());
                                        // complete is sent as "200", the same value as this list's
                                        // status filter.
                                        intent.putExtra("complete", "200");
                                        intent.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
                                        startActivity(intent);
                                    });
								}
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
				showToast("网络繁忙请稍后重试");
				// Only a failed load-more page is stepped back, so the next pull-up asks for the
				// same page again; refreshes and resume reloads leave mCount alone.
				if (!isRefresh && pagesize == 10 && mCount > 1) {
					mCount--;
				}
				onLoad();
			}
		});
	}

	private void onLoad() {
		// Both indicators are stopped because either a refresh or a load-more may have started
		// this request.
		xlv.stopRefresh();
		xlv.stopLoadMore();
		long time = System.currentTimeMillis();
		String date = DateUtil.getDate(time);
		String dateTime = DateUtil.getDateTime(time);
		// The refresh time shown is DateUtil's date string and time string joined with no
		// separator.
		xlv.setRefreshTime(date + dateTime);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		mCount = 1;
		// pagesize goes back to 10 because a resume reload may have left it at the list size.
		pagesize = 10;
		taskList.clear();
		mAdapter.notifyDataSetChanged();
		getUserTaskList();
	}

	@Override
	public void onLoadMore() {
		pagesize = 10;
		isRefresh = false;
		// The page number is advanced before the request is sent and is stepped back if the
		// request fails with a network error.
		mCount++;
		getUserTaskList();
	}

	@Override
	public View getScrollableView() {
		return xlv;
	}

	@Override
	protected void onVisible() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because onCreateView already loaded. Every later resume
		// reloads.
		if (isFirst) {// 首次显示时不重复请求
			isFirst = false;
		} else {
			// An empty list falls back to the normal page size of 10; otherwise the request asks
			// for as many rows as are currently shown.
			if (taskList.size() == 0) {
				pagesize = 10;
			} else {
				pagesize = taskList.size();
			}
			getUserTaskList();
		}
	}
}
