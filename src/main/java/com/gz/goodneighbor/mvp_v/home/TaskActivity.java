/*
 * Shows the current user's tasks in two tabs, unfinished and finished, with pull-to-refresh and
 * paging. Tapping a row opens a screen chosen by the task's type code. onCreate runs initView,
 * initData and registerListener in that order, and initData creates the shared list and adapter
 * and requests page 1 of unfinished tasks. A tab change or a pull-to-refresh clears the list and
 * restarts at page 1, while load-more raises pageNumber, and both pick one of two fetch methods by
 * status. Every fetch uses request id 60, and requestSuccess parses that response into Task
 * objects appended to the same list the adapter renders.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.HaibaoActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.LianjieActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.TongzhiActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.Wenzictivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.XinwenActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.PixelUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TAG, context and the requestSuccess fallback used here are not declared in this class, so they
 * come from BaseActivity.
 */
public class TaskActivity extends BaseActivity {

    /**
     * Built once in initData over mTaskList, so registerListener can attach the item click
     * listener only after initData has run.
     */
    private TaskAdapter mAdapter;

    private RadioGroup my_task_radioGroup;
    private RecyclerView my_task_rv;
    private ImageView my_task_search;
    private RadioButton mRb1, mRb2;
    /**
     * 0 means the unfinished tab and 1 the finished tab; refreshData and loadMoreData read it to
     * choose which fetch to send.
     */
    private int status;
    /**
     * Page index sent to the server, starting at 1; reset to 1 on every refresh and incremented
     * before every load-more request.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * The adapter holds this same list object, so it is cleared or appended in place and never
     * replaced; a new list here would stop later rows from reaching the adapter.
     */
    private ArrayList<Task> mTaskList;
    private ImageView back;
    private TextView toptitle_tv_title;

    private SmartRefreshLayout task_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Order matters: initData writes into views found by initView, and registerListener calls
        // setOnItemClickListener on the adapter that initData creates, which would be null if the
        // order were swapped.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        toptitle_tv_title = findViewById(R.id.toptitle_tv_title);
        back = findViewById(R.id.toptitle_iv_left);
        my_task_search = findViewById(R.id.my_task_search);

        my_task_radioGroup = findViewById(R.id.my_task_radioGroup);
        mRb1 = (RadioButton) findViewById(R.id.my_task_radioBtn_unfinished);
        mRb2 = (RadioButton) findViewById(R.id.my_task_radioBtn_finished);
        my_task_rv = (RecyclerView) findViewById(R.id.my_task_rv);
        task_refresh = findViewById(R.id.task_refresh);
        task_refresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));

        task_refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(v -> finish());

        // Checking a tab turns its own text white, turns the other tab's text to
        // colorBlackAlpha87, sets status and reloads from page 1; any other id does nothing.
        my_task_radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.my_task_radioBtn_unfinished:
                    mRb1.setTextColor(getResources().getColor(R.color.white));
                    mRb2.setTextColor(getResources().getColor(R.color.colorBlackAlpha87));
                    status = 0;
                    refreshData();
                    break;
                case R.id.my_task_radioBtn_finished:
                    mRb2.setTextColor(getResources().getColor(R.color.white));
                    mRb1.setTextColor(getResources().getColor(R.color.colorBlackAlpha87));
                    status = 1;
                    refreshData();
                    break;
                default:
                    break;
            }
        });
        // finishLoadMore and finishRefresh run right after the fetch method returns, without
        // waiting for requestSuccess to parse the reply.
        task_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                refreshLayout.finishRefresh();
            }
        });


        // Builds one intent for the tapped row; only the target class depends on the type code,
        // and every branch then receives the same set of extras.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, TaskDetailActivity.class);
            //10h5,20海报，30通知,40上传
            int typeNext = Integer.parseInt(mTaskList.get(position).getTypeNext());
            switch (typeNext) {
                case 10:
                    intent.setClass(context, H5Activity.class);
                    break;
                case 20:
                    intent.setClass(context, HaibaoActivity.class);
                    break;
                case 30:
                    intent.setClass(context, TongzhiActivity.class);
                    break;
                case 40:
                    intent.setClass(context, TaskDetailActivity.class);
                    // Only upload tasks, code 40, also receive the whole Task object under the
                    // data key.
                    intent.putExtra("data", mTaskList.get(position));
                    break;
                case 50:
                    intent.setClass(context, XinwenActivity.class);
                    break;
                case 60:
                    intent.setClass(context, LianjieActivity.class);
                    break;
                case 70:
                    intent.setClass(context, Wenzictivity.class);
                    break;
            }

            String shareUrl = mTaskList.get(position).getShareUrl();

            // A null or empty share URL is sent as "". For example, with user id 7 and a null
            // uTaskId, a?u=[userId]&t=[utaskId] becomes a?u=7&t=.
            if (mTaskList.get(position).getShareUrl() != null && !"".equals(mTaskList.get(position).getShareUrl())) {
                // [utaskId] is replaced only when the URL also contains [userId]; a URL without
                // [userId] passes through unchanged, even if it holds [utaskId].
                if (mTaskList.get(position).getShareUrl().contains("[userId]")) {
                    shareUrl = mTaskList.get(position).getShareUrl().replace("[userId]", MyApplication.getApp().getUserInfo().getUserId()).
                            replace("[utaskId]", mTaskList.get(position).getuTaskId() == null ? "" : mTaskList.get(position).getuTaskId());
                } else
                    shareUrl = mTaskList.get(position).getShareUrl();


            } else {
                shareUrl = "";
            }

            intent.putExtra("taskId", mTaskList.get(position).getTaskid());
            intent.putExtra("taskTitle", mTaskList.get(position).getTask_name());
            // complete is always sent as "0", whichever tab the row came from.
            intent.putExtra("complete", "0");
            intent.putExtra("task_detail", mTaskList.get(position).getTask_detail());
            // uTaskId and the other getters may be null, because requestSuccess leaves a field
            // unset when its key is missing.
            intent.putExtra("uTaskId", mTaskList.get(position).getuTaskId());
            intent.putExtra("tId", mTaskList.get(position).gettId());
            intent.putExtra("shareTitle", mTaskList.get(position).getShareTitle());
            intent.putExtra("sharePic", mTaskList.get(position).getSharePic());
            intent.putExtra("shareDetail", mTaskList.get(position).getShareDetail());
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("attr1", mTaskList.get(position).getAttr1());
            intent.putExtra("pic", mTaskList.get(position).getPic());
            startActivity(intent);
        });

    }

    /**
     * Restarts paging for the current tab. Clearing and notifying first empties the visible rows
     * before the new page arrives. The list is created here only if it is still null, which cannot
     * happen once initData has run, since no code sets it to null.
     */
    private void refreshData() {
        if (mTaskList != null) {
            mTaskList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mTaskList = new ArrayList<>();
        }

        // Refresh always restarts at page 1, so earlier load-more increments are dropped.
        pageNumber = 1;
        if (status == 0) {
            getUnfinishedTask();
        } else {
            getFinishedTask();
        }
    }

    /**
     * Requests the next page of the current tab. requestSuccess appends those rows to the existing
     * list, so earlier pages stay visible. For example, after two load-mores from a fresh tab,
     * pageNumber is 3 and rows 21 to 30 are requested at pageSize 10.
     */
    private void loadMoreData() {
        pageNumber++;
        if (status == 0) {
            getUnfinishedTask();
        } else {
            getFinishedTask();
        }
    }


    @Override
    public void initData() {
        // Starting state matches the first fetch below: unfinished tab, page 1, 10 rows per page.
        status = 0;
        pageSize = 10;
        pageNumber = 1;
        mTaskList = new ArrayList<>();
        toptitle_tv_title.setText("任务");

        my_task_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mTaskList itself, the list that requestSuccess later fills.
        mAdapter = new TaskAdapter(R.layout.item_task, mTaskList);
        my_task_rv.setAdapter(mAdapter);
        // Loads page 1 of unfinished tasks, matching status 0 set above.
        getUnfinishedTask();
    }

    /**
     * 获取未完成任务
     */
    private void getUnfinishedTask() {
        // Sends server status value 50 for the unfinished list, together with the page, the page
        // size, and the group and user ids from the application's user info.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());

        map.put("status", "50");

        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Request id 60 is the id requestSuccess matches, so the unfinished and finished replies
        // share one parser.
        VolleyManager.sendVolleyPost(TAG, context, this, 60, "task/getNewTaskList", map);
    }


    /**
     * 获取已完成任务
     */
    private void getFinishedTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        // The only difference from getUnfinishedTask: status value 400 requests the finished list.
        map.put("status", "400");
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 60, "task/getNewTaskList", map);
    }


    /**
     * Handles id 60 by walking page.list and appending one Task per element; every other id goes
     * to BaseActivity. A missing or null page or list leaves both the list and the adapter
     * untouched, with no notify.
     */
    @Override
    public void requestSuccess(int id, JSONObject jsonObject) throws Exception {
        switch (id) {
            case 60:
                if (!jsonObject.isNull("page")) {
                    JSONObject page = jsonObject.getJSONObject("page");
                    if (!page.isNull("list")) {
                        JSONArray list = page.getJSONArray("list");
                        if (list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = list.getJSONObject(i);
                                // Each field is copied only when its key is present and non-null,
                                // so an absent field keeps whatever value the new Task starts
                                // with. SHARE_DETAIL, TASK_DETAIL and ATTR1 are the exceptions and
                                // fall back to "".
                                Task task = new Task();
                                if (!object.isNull("CREATE_TIME")) {
                                    task.setCreateTime(object.getString("CREATE_TIME"));
                                }
                                if (!object.isNull("EMPIRICAL")) {
                                    task.setEmpirical(object.getString("EMPIRICAL"));
                                }
                                if (!object.isNull("TASK_COUNT")) {
                                    task.setTask_count(object.getString("TASK_COUNT"));
                                }
                                if (!object.isNull("PRICE")) {
                                    task.setPrice(object.getString("PRICE"));
                                }

                                if (!object.isNull("STATUS")) {
                                    task.setStatus(object.getString("STATUS"));
                                }

                                if (!object.isNull("TASKID")) {
                                    task.setTaskid(object.getString("TASKID"));
                                }

                                if (!object.isNull("UTASKID")) {
                                    task.setuTaskId(object.getString("UTASKID"));
                                }

                                if (!object.isNull("TASK_CODE")) {
                                    task.setTask_code(object.getString("TASK_CODE"));
                                }

                                if (!object.isNull("TASK_NAME")) {
                                    task.setTask_name(object.getString("TASK_NAME"));
                                }
                                if (!object.isNull("FLAG")) {
                                    task.setFlag(object.getString("FLAG"));
                                }
                                if (!object.isNull("TYPE_NEXT")) {
                                    // TYPE_NEXT must be a numeric string, because the click
                                    // handler and the adapter both pass it to Integer.parseInt.
                                    task.setTypeNext(object.getString("TYPE_NEXT"));
                                }
                                if (!object.isNull("TASK_PIC")) {
                                    task.setTask_pic(object.getString("TASK_PIC"));
                                }
                                if (!object.isNull("INTEGRAL")) {
                                    task.setIntegral(object.getString("INTEGRAL"));
                                }
                                // OUTSIDE_URL is stored as the share URL, whose [userId] and
                                // [utaskId] placeholders the click handler fills in later.
                                if (!object.isNull("OUTSIDE_URL")) {
                                    task.setShareUrl(object.getString("OUTSIDE_URL"));
                                }
                                if (!object.isNull("PIC")) {
                                    task.setPic(object.getString("PIC"));
                                }

                                if (!object.isNull("SHARE_PIC")) {
                                    task.setSharePic(object.getString("SHARE_PIC"));
                                }
                                if (!object.isNull("SHARE_TITLE")) {
                                    task.setShareTitle(object.getString("SHARE_TITLE"));
                                }
                                if (object.isNull("SHARE_DETAIL")) {
                                    task.setShareDetail("");
                                } else if (!object.isNull("SHARE_DETAIL")) {
                                    task.setShareDetail(object.getString("SHARE_DETAIL"));
                                }
                                if (object.isNull("TASK_DETAIL")) {
                                    task.setTask_detail("");
                                } else if (!object.isNull("TASK_DETAIL")) {
                                    task.setTask_detail(object.getString("TASK_DETAIL"));
                                }
                                if (!object.isNull("ATTR1")) {
                                    task.setAttr1(object.getString("ATTR1"));
                                } else {
                                    task.setAttr1("");
                                }

                                if (!object.isNull("TID")) {
                                    task.settId(object.getString("TID"));
                                }
                                if (!object.isNull("USER_STATUS")) {
                                    task.setUser_status(object.getString("USER_STATUS"));
                                }
                                if (!object.isNull("TASK_RULE")) {
                                    task.setTask_rule(object.getString("TASK_RULE"));
                                }
                                if (!object.isNull("CAMERA")) {
                                    task.setCamera(object.getString("CAMERA"));
                                }
                                // PROGRESS is later parsed as an int and used as a bar width in
                                // dp, so it must be numeric.
                                if (!object.isNull("PROGRESS")) {
                                    task.setProgress(object.getString("PROGRESS"));
                                }

                                if (!object.isNull("TASKNEWSTATUS")) {
                                    // Read with getInt, so a value that cannot be read as a number
                                    // throws a JSONException out of requestSuccess.
                                    task.setTASKNEWSTATUS(object.getInt("TASKNEWSTATUS"));
                                }

                                // Rows are appended, never merged, so a page returned twice shows
                                // its tasks twice.
                                mTaskList.add(task);
                            }
                        }
                        // The empty view is inflated and set only once, the first time a parsed
                        // reply leaves the list with no rows, for example page 1 of a tab with no
                        // tasks.
                        if (mTaskList.size() == 0) {
                            if (mAdapter.getEmptyView() == null) {
                                View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false);
                                TextView textView = emptyView.findViewById(R.id.tv_empty);
                                textView.setText("暂无任务数据");
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                        // Notifies even when the page added no rows, so the list emptied by
                        // refreshData is redrawn.
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                super.requestSuccess(id, jsonObject);
                break;
        }
    }

    /**
     * Binds one Task to an item_task row. Rows are recycled, so each property a branch changes for
     * one row is still set when the view binds a later row, unless that row's branch sets it
     * again.
     */
    public class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

        public TaskAdapter(int layoutResId, List<Task> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Task item) {

            ImageView item_task_pic = helper.getView(R.id.item_task_pic);
            TextView item_task_title = helper.getView(R.id.item_task_title);
            TextView item_task_type_tv = helper.getView(R.id.item_task_type_tv);
            ImageView item_task_type_pic = helper.getView(R.id.item_task_type_pic);
            TextView item_task_rewards = helper.getView(R.id.item_task_rewards);
            TextView item_task_joinNum = helper.getView(R.id.item_task_joinNum);
            TextView item_task_status = helper.getView(R.id.item_task_status);
            TextView item_task_go = helper.getView(R.id.item_task_go);

            TextView item_task_time = helper.getView(R.id.item_task_time);

            View item_task_progress = helper.getView(R.id.item_task_progress);
            View item_task_all_progress = helper.getView(R.id.item_task_all_progress);

            item_task_title.setText(item.getTask_name());
            item_task_time.setText(item.getCreateTime());
            MyImageLoader.INSTANCE.loadRoundImage(context, item.getTask_pic(), item_task_pic, 10, R.drawable.ic_default, R.drawable.ic_default, true, true);

            String integral = item.getIntegral();
            if (!TextUtils.isEmpty(integral)) {
                // A missing or empty integral shows as "+ 0元宝" instead of "+ null元宝".
                item_task_rewards.setText("+ " + integral + "元宝");
            } else {
                item_task_rewards.setText("+ " + 0 + "元宝");
            }
            // Reset to the default icon on every bind, because only type 40 swaps in
            // item_task_round2 and a recycled row could still show it.
            item_task_type_pic.setImageResource(R.drawable.item_task_round1);

            // Throws NumberFormatException when FLAG was missing or is not numeric, which stops
            // the row from binding.
            Integer.parseInt(item.getFlag());

            // Uses the same type codes as the click handler; a numeric code outside these cases
            // leaves the label from whatever row this view showed before.
            int type = Integer.parseInt(item.getTypeNext());
            //10h5,20海报，30通知,40上传
            switch (type) {
                case 10:
                    item_task_type_tv.setText("H5");
                    break;
                case 20:
                    item_task_type_tv.setText("海报");
                    break;
                case 30:
                    item_task_type_tv.setText("通知");
                    break;
                case 40:
                    item_task_type_tv.setText("上传");
                    item_task_type_pic.setImageResource(R.drawable.item_task_round2);
                    break;
                case 50:
                    item_task_type_tv.setText("新闻");
                    break;
                case 60:
                    item_task_type_tv.setText("链接");
                    break;
                case 70:
                    item_task_type_tv.setText("文字");
                    break;
            }

            String task_count = item.getTask_count();

            // A missing participant count shows as "0人参加".
            if (TextUtils.isEmpty(task_count)) {
                item_task_joinNum.setText("0人参加");
            } else {
                item_task_joinNum.setText(task_count + "人参加");
            }

            String user_status = item.getUser_status();

            // A switch on a String throws NullPointerException when USER_STATUS was missing. An
            // unlisted status keeps the colours, backgrounds and texts left by the previous row.
            switch (user_status) {
                // 100, 50 and 300 all count as unfinished: red outlines and the progress2 bar
                // style invite the user to act now.
                case "100":
                case "50":
                case "300"://未完成
                    item_task_joinNum.setTextColor(ContextCompat.getColor(context, R.color.main));
                    item_task_joinNum.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_line));
                    item_task_go.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_line2));
                    item_task_progress.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_item_progress2));

                    item_task_status.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
                    item_task_go.setText("现在执行");
                    item_task_status.setText("未完成");

                    break;
                // 200 means under review: grey styling, with the button reading "等待审核".
                case "200":
                    item_task_joinNum.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
                    item_task_joinNum.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray_white));
                    item_task_go.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray_bg));
                    item_task_progress.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_item_progress));

                    item_task_status.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
                    item_task_go.setText("等待审核");
                    item_task_status.setText("审核中");
                    break;

                // 400 and 500 are both shown as done, with the same grey styling as review but
                // "已完成" on both texts.
                case "400":
                case "500":

                    item_task_joinNum.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
                    item_task_joinNum.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray_white));
                    item_task_go.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray_bg));
                    item_task_progress.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_item_progress));

                    item_task_status.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
                    item_task_go.setText("已完成");
                    item_task_status.setText("已完成");
                    break;
                default:
                    break;
            }


            // PROGRESS becomes a width in dp. The track below is fixed at 100 dp by 5 dp, so a
            // value of 40 fills 40 dp, which is 40 percent of the track, and a value above 100
            // draws wider than the track.
            int progressNum = Integer.parseInt(item.getProgress());
            LogUtil.e("loglog", "progressNum = " + progressNum);

            // New layout params are built on every bind, so the sizes set for an earlier row never
            // carry over to this one.
            RelativeLayout.LayoutParams allLayoutParams = new RelativeLayout.LayoutParams(PixelUtil.dp2px(context, 100), PixelUtil.dp2px(context, 5));
            item_task_all_progress.setLayoutParams(allLayoutParams);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtil.dp2px(context, progressNum), PixelUtil.dp2px(context, 5));
            item_task_progress.setLayoutParams(layoutParams);

        }

    }
}
