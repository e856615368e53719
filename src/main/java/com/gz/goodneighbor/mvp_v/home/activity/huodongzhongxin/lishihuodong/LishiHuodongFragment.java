/*
 * Shows the user's history tasks as a paged list with pull-to-refresh. getTaskList posts page
 * mCount (10 rows per page) and appends the parsed Task rows to taskList, which the adapter
 * shares. Refresh resets mCount to 1 and clears the list, and load-more increments it. When a page
 * is missing, empty or fails, mCount steps back (never below 1) so the next load-more asks for the
 * same page again. Tapping a row opens the details screen marked as history.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.lishihuodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.SuoyouHuodongAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetailsActivity;
import com.gz.goodneighbor.mvp_v.oldBase.VpBaseFragment;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LishiHuodongFragment extends VpBaseFragment implements XListView.IXListViewListener {
	private View view;
	public XListView xlv;
	private List<Task> taskList;
	private SuoyouHuodongAdapter mAdapter;
	private boolean update = false;
	/**
	 * Only written, after each non-empty page; nothing in this class reads it.
	 */
	private Result<List<Task>> listResult = new Result<List<Task>>();
	/**
	 * 1-based page number. The rollback checks never take it below 1.
	 */
	private int mCount = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initView must run before initData, which uses xlv.
		view = inflater.inflate(R.layout.fragment_first_three, null);
		initView();
		initData();
		setListener();
		return view;
	}

	@Override
	protected void onVisible() {

	}

	@Override
	public void setListener() {
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();// 跳至详情页
				// Shifted by one to index taskList, so position 1 maps to index 0.
				String taskId = taskList.get(position - 1).getTaskid();
				String name = taskList.get(position - 1).getTask_name();
				String uTaskId = taskList.get(position - 1).getuTaskId();
				i.putExtra("taskId", taskId);
				// Always sends his=his, unlike the search screen, which can also send all.
				i.putExtra("his", "his");
				i.putExtra("taskTitle", name);
				i.putExtra("uTaskId", uTaskId);
				i.setClass(getActivity(), DetailsActivity.class);
				startActivity(i);
			}
		});

	}

	@Override
	public void initData() {
		// When the view is created again, the existing list is reused and cleared, so the adapter
		// built below starts empty either way.
		if (taskList == null) {
			taskList = new ArrayList<Task>();
		} else {
			taskList.clear();
		}
		mAdapter = new SuoyouHuodongAdapter(getActivity(), taskList);
		mAdapter.setType("0");
		// The request is sent before the adapter and listeners are attached to xlv. Parsed rows go
		// into taskList, which the adapter already holds.
		getTaskList();
		xlv.setAdapter(mAdapter, true);
		xlv.setPullLoadEnable(true);
		xlv.setFooterDividersEnabled(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
	}

	private void initView() {
		xlv = (XListView) view.findViewById(R.id.first_three_xlv);
	}

	/*
	 * 获取历史任务列表
	 */
	private void getTaskList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(10));
		params.put("pageNumber", String.valueOf(mCount));
		params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
		params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		params.put("taskSt", "200");
		request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getUserHistoryTask", params,
				new HttpCallBack<JSONObject>() {
					@Override
					public void ResponseResult(JSONObject jo) {
						onLoad();
						try {
							if (Integer.valueOf(jo.getString("resultCode")) == 0) {
								JSONObject returnObject = jo.getJSONObject("returnObject");
								if (returnObject.isNull("page")) {
									// Rollback example: load-more raised mCount from 2 to 3. A
									// missing page puts it back to 2, so the next load-more
									// requests 3 again. Page 1 is never rolled back.
									if (mCount > 1) mCount--;
									return;
								}
								JSONObject page = returnObject.getJSONObject("page");
								if (page.isNull("list")) {
									if (mCount > 1) mCount--;
									return;
								}
								JSONArray arr = page.getJSONArray("list");
								int length = arr.length();
								if (length > 0) {
									for (int i = 0; i < length; i++) {
										JSONObject object = arr.getJSONObject(i);
										Task task = new Task();
										// Each field is copied only when present and non-null;
										// otherwise the Task keeps its default.
										if (!object.isNull("TASKID"))
											task.setTaskid(object.getString("TASKID"));
										if (!object.isNull("TASK_CODE"))
											task.setTask_code(object.getString("TASK_CODE"));
										if (!object.isNull("TASK_NAME"))
											task.setTask_name(object.getString("TASK_NAME"));
										if (!object.isNull("TASK_INFO"))
											task.setTask_info(object.getString("TASK_INFO"));
										if (!object.isNull("TASK_DETAIL"))
											task.setTask_detai(object.getString("TASK_DETAIL"));
										if (!object.isNull("TASK_FLOW"))
											task.setTask_flow(object.getString("TASK_FLOW"));
										if (!object.isNull("STATUS"))
											task.setStatus(object.getString("STATUS"));
										if (!object.isNull("TASK_PIC"))
											task.setTask_pic(object.getString("TASK_PIC"));
										if (!object.isNull("USER_STATUS"))
											task.setTask_st(object.getString("USER_STATUS"));
										if (!object.isNull("TASKID"))
											task.setTaskid(object.getString("TASKID"));
										if (!object.isNull("UTASKID"))
											task.setuTaskId(object.getString("UTASKID"));

										if (!object.isNull("CreateId"))
											task.setCreateId(object.getString("CreateId"));
										if (!object.isNull("Assessor"))
											task.setAssessor(object.getString("Assessor"));
										if (!object.isNull("CREATE_TIME"))
											task.setCreateTime(object.getString("CREATE_TIME"));
										if (!object.isNull("END_TIME"))
											task.setEndTime(object.getString("END_TIME"));

										if (!object.isNull("PRICE"))
											task.setPrice(object.getString("PRICE"));
										if (!object.isNull("Type"))
											task.setType(object.getString("Type"));
										if (!object.isNull("Llevel"))
											task.setLlevel(object.getString("Llevel"));
										if (!object.isNull("TASK_COUNT"))
											task.setTask_count(object.getString("TASK_COUNT"));
										if (!object.isNull("FLAG"))
											task.setFlag(object.getString("FLAG"));
										if (!object.isNull("empirical"))
											task.setEmpirical(object.getString("empirical"));
										if (!object.isNull("INTEGRAL"))
											task.setIntegral(object.getString("INTEGRAL"));
										taskList.add(task);
									}
									// Runs only when the page had rows. The shared list is handed
									// to the adapter again, then the adapter is notified.
									listResult.setData(taskList);
									mAdapter.setDatas(taskList);
									mAdapter.notifyDataSetChanged();
								} else if (mCount > 1) {
									mCount--;
								}
							} else {
								// A non-zero resultCode shows a generic busy message, not the
								// server's own text.
								if (mCount > 1) mCount--;
								showToast("网络繁忙请稍后重试");
							}
						} catch (JSONException e) {
							// Rows parsed before the failing element stay in taskList, but the
							// page number is still rolled back.
							if (mCount > 1) mCount--;
							e.printStackTrace();
						}
					}

					@Override
					public void ResponseError(VolleyError e) {
						// Stops the pull animations, steps the page back, and shows the same busy
						// message as a non-zero resultCode.
						onLoad();
						if (mCount > 1) mCount--;
						showToast("网络繁忙请稍后重试");
					}
				});
	}

	/**
	 * Stops both pull animations and stamps the current date and time on the list. It is called
	 * first in both callbacks.
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
		long time = System.currentTimeMillis();
		xlv.setRefreshTime(DateUtil.getDate(time) + DateUtil.getDateTime(time));
	}

	@Override
	public View getScrollableView() {
		return xlv;
	}

	public View getLv() {
		return xlv;
	}

	@Override
	public void onRefresh() {
		// Restarts paging at 1 and clears the rows before requesting, so the refreshed first page
		// does not duplicate earlier rows.
		mCount = 1;
		taskList.clear();
		mAdapter.notifyDataSetChanged();
		getTaskList();
	}

	@Override
	public void onLoadMore() {
		// Advances before requesting. If that page turns out empty or fails, the callbacks undo
		// this increment.
		mCount++;
		getTaskList();
	}
}
