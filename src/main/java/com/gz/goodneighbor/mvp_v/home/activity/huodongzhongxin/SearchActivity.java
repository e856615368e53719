/*
 * Task search screen. Typing a keyword and tapping the search label adds the keyword to an
 * in-memory history list, swaps the history panel for the results panel, and posts the keyword
 * with a page number to the task search endpoint. Response rows are parsed into Task objects and
 * appended to taskList, which the result adapter shares. Pull-to-refresh resets pageNumber to 1
 * and clears the list; load-more moves to the next page and appends. Tapping a result opens a
 * details or feedback screen chosen by the task's user status, and tapping a history row copies it
 * back into the input.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.SPBAdapter;
import com.gz.goodneighbor.mvp_m.adapter.SearchAdapter;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetailsActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private EditText et;
	private ImageView delete;
	private ImageView back;
	private XListView lvResult, lvHis;
	private TextView tvSearch;
	private SearchAdapter searchAdapter; // 任务的结果ListView的适配器
	private List<Task> taskList;
	/**
	 * 1-based page sent by getSearch. A new search and onRefresh reset it to 1, and onLoadMore
	 * increments it.
	 */
	private int pageNumber = 1;

	/**
	 * Only written here, set to the history list on each search; nothing in this class reads it
	 * back.
	 */
	private Result<List<String>> listResult = new Result<List<String>>();

	private View hisLl, resLl;

	private View clear;

	private SPBAdapter spbAdapter;
	/**
	 * Keywords searched in this session, newest last. It is shared with spbAdapter, so change it
	 * in place and then notify the adapter. Duplicates are kept, so searching the same word twice
	 * lists it twice.
	 */
	private List<String> strHis;

	/**
	 * Runs on the main thread that created the activity. The history is therefore cleared and the
	 * adapter notified on the UI thread, even though the message comes from a worker thread.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if ((String) msg.obj == "remove") {
				strHis.clear();
				spbAdapter.notifyDataSetChanged();
			}
		};
	};

	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first, because initData and registerListener dereference the views it
		// looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		initData();
		registerListener();
	}

	@Override
	public void initView() {
		et = (EditText) findViewById(R.id.search_et);
		delete = (ImageView) findViewById(R.id.search_delete);
		back = (ImageView) findViewById(R.id.search_title_back);
		tvSearch = (TextView) findViewById(R.id.search_tv_search);
		lvResult = (XListView) findViewById(R.id.search_result_lv);
		lvHis = (XListView) findViewById(R.id.search_his_lv);
		hisLl = findViewById(R.id.search_ll_his);
		resLl = findViewById(R.id.search_ll_result);
		// The clear-history row is inflated without a parent and added as a footer below the
		// history rows. Its click handler is attached in registerListener.
		clear = LayoutInflater.from(this).inflate(R.layout.search_clear, null);
		lvHis.addFooterView(clear);
	}

	@Override
	public void registerListener() {
		tvSearch.setOnClickListener(this);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clear request goes through the handler, so the list is emptied on the main
				// thread rather than on this worker thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = new Message();
						msg.obj = "remove";
						hand.sendMessage(msg);

					}
				}).start();
			}
		});
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input hides the delete icon and the results panel. The history panel is
				// not made visible again here.
				if (s.length() > 0) {
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.INVISIBLE);
					resLl.setVisibility(View.GONE);
				}
			}
		});

		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				// Positions are shifted by one to index taskList, so position 1 maps to index 0.
				String taskId = taskList.get(position - 1).getTaskid();
				String name = taskList.get(position - 1).getTask_name();
				String state = taskList.get(position - 1).getTask_st();
				String his;
				if (state == null) {
					his = "all";
				} else {
					his = "his";
				}
				// Routing example: a null status opens DetailsActivity with his=all. A status of
				// "0" opens DetailsActivity with his=his. Any other value, such as "2", opens
				// FankuiRenwuActivity with that value passed as complete.
				if (state == null || "0".equals(state)) {
					i.putExtra("taskId", taskId);
					i.putExtra("his", his);
					i.putExtra("taskTitle", name);
					i.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
					i.setClass(SearchActivity.this, DetailsActivity.class);
					startActivity(i);
				} else {
					i.putExtra("taskId", taskId);
					i.putExtra("complete", taskList.get(position - 1).getTask_st());
					i.putExtra("taskTitle", name);
					i.putExtra("uTaskId", taskList.get(position - 1).getuTaskId());
					i.setClass(SearchActivity.this, FankuiRenwuActivity.class);
					startActivity(i);
				}
			}
		});
		lvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Shifted by one like the result list. This only fills the input; the user still
				// has to tap search to run it.
				et.setText(strHis.get(position - 1).toString());
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also fires afterTextChanged, which hides the results panel.
				et.setText("");
				delete.setVisibility(View.INVISIBLE);
			}
		});
		back.setOnClickListener(this);
		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果是已经按下回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Enter only hides the keyboard and never starts a search. Returning false
					// lets the EditText still process the key.
					InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		taskList = new ArrayList<Task>();
		searchAdapter = new SearchAdapter(SearchActivity.this, taskList);
		lvResult.setAdapter(searchAdapter, true);
		// Both pull gestures reach onRefresh and onLoadMore through the listener registered below.
		lvResult.setPullRefreshEnable(true);
		lvResult.setPullLoadEnable(true);
		lvResult.setXListViewListener(this);

		strHis = new ArrayList<String>();
		spbAdapter = new SPBAdapter(SearchActivity.this, strHis);
		spbAdapter.setInt(0);
		lvHis.setAdapter(spbAdapter);
		// The history list only disables pull-to-refresh here; it does not call setPullLoadEnable.
		lvHis.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_title_back:
			finish();
			break;
		case R.id.search_tv_search:
			String str = et.getText().toString();
			// Empty input shows a toast instead of searching. Whitespace-only text still passes
			// this check.
			if (str != null && !"".equals(str)) {
				// 防止连续点击
				tvSearch.setClickable(false);
				// Every new search starts from page 1 with an empty list. The search label stays
				// unclickable until ResponseResult or ResponseError makes it clickable again.
				pageNumber = 1;
				taskList.clear();
				searchAdapter.notifyDataSetChanged();
				hisLl.setVisibility(View.GONE);
				resLl.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
				// Each search appends the keyword to history, whether or not it is already there.
				strHis.add(et.getText().toString());
				listResult.setData(strHis);
				getSearch();
			} else {
				showToast("请输入关键信息");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 获取任务的搜索结果
	 */
	public void getSearch() {
		// Requests page pageNumber, 10 rows per page, for whatever text is in the input at call
		// time, so load-more searches the current text. Rows are appended, so callers must clear
		// taskList first when they want a fresh first page.
		Map<String, String> params = new HashMap<>();
		params.put("pageSize", "10");
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
		params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
		params.put("taskName", et.getText().toString());
		request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/searchTaskList", params,
				new HttpCallBack<JSONObject>() {
					@Override
					public void ResponseResult(JSONObject jo) {
						tvSearch.setClickable(true);
						onLoad();
						tvSearch.setClickable(true);
						try {
							if (Integer.valueOf(jo.getString("resultCode")) == 0) {
								JSONObject returnObject = jo.getJSONObject("returnObject");
								// A missing page or list ends quietly with no toast. Only an empty
								// list with nothing loaded so far shows the not-found toast.
								if (returnObject.isNull("page")) {
									return;
								}
								JSONObject page = returnObject.getJSONObject("page");
								if (page.isNull("list")) {
									return;
								}
								JSONArray arr = page.getJSONArray("list");
								if (arr.length() > 0) {
									for (int i = 0; i < arr.length(); i++) {
										Task task = new Task();
										JSONObject object = arr.getJSONObject(i);
										// Each field is copied only when present and non-null;
										// otherwise the Task keeps its default.
										if (!object.isNull("CREATE_TIME"))
											task.setCreateTime(object.getString("CREATE_TIME"));
										if (!object.isNull("TASKID"))
											task.setTaskid(object.getString("TASKID"));
										if (!object.isNull("UTASKID"))
											task.setuTaskId(object.getString("UTASKID"));
										if (!object.isNull("TASK_PIC"))
											task.setTask_pic(object.getString("TASK_PIC"));
										if (!object.isNull("TASK_NAME"))
											task.setTask_name(object.getString("TASK_NAME"));
										if (!object.isNull("USER_STATUS"))
											task.setTask_st(object.getString("USER_STATUS"));
										taskList.add(task);
									}
									searchAdapter.notifyDataSetChanged();
								} else {
									// The toast appears only when nothing has been loaded at all.
									// An empty later page, such as page 3 after two full pages,
									// just stops without a message.
									if (taskList.isEmpty()) {
										showToast("抱歉，未能找到相关任务");

									}
								}
							} else {
								// A non-zero resultCode shows the server's own message text.
								showToast(jo.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void ResponseError(VolleyError e) {
						// On a network error the pull animations stop and the label becomes
						// clickable again, but pageNumber keeps its value.
						onLoad();
						tvSearch.setClickable(true);
						showToast(getResources().getString(R.string.volley_error));
					}
				});
	}

	/**
	 * Stops both pull animations and stamps the current date and time on the list. Both callbacks
	 * call it, so neither gesture keeps spinning after a reply or an error.
	 */
	private void onLoad() {
		lvResult.stopRefresh();
		lvResult.stopLoadMore();
		long time = System.currentTimeMillis();
		lvResult.setRefreshTime(DateUtil.getDate(time) + DateUtil.getDateTime(time));
	}

	@Override
	public void onRefresh() {
		// Restarts paging at 1 and clears the rows before requesting, so the refreshed first page
		// does not duplicate earlier rows.
		pageNumber = 1;
		taskList.clear();
		searchAdapter.notifyDataSetChanged();
		getSearch();
	}

	@Override
	public void onLoadMore() {
		// Advances before requesting. For example, after page 2 the next request asks for page 3
		// and appends its rows.
		pageNumber++;
		getSearch();
	}
}
