/*
 * Shows the sign-up data for one task: two counts and two paginated lists, the jinri list from
 * task/getApplydayList and the lishi list from task/getApplyhistoryList, each inside its own
 * refresh layout. onCreate wires views, then listeners, then initData, which reads the intent
 * extras and posts three requests tagged 11, 12 and 13. requestSuccess routes each response by
 * that tag, parses rows into BaomingXinxiBean lists, and then calls fullJinriXinxi or
 * fullLishiXinxi to rebind the list and stop the header or footer animation. The flags and page
 * counters are shared state between the gesture listeners, the request methods and the response
 * handler. A broadcast carrying ACTION_NAME resets both lists to page 1.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaomingXinxiBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongBaomingActivity extends BaseActivity {
    private TextView huodongbaoming_tv_jinrishangchuan;
    private TextView huodongbaoming_tv_muqianbaoming;
    private RecyclerView huodongbaoming_rv_jinrixinxi;
    private RecyclerView huodongbaoming_rv_lishixinxi;
    private String uTaskId;
    private String taskTitle;
    private RefreshLayout refreshLayout;
    private RefreshLayout refreshLayout2;
    /**
     * Starts true so the first response for this list clears it and installs the adapter.
     * fullJinriXinxi sets it back to false, so later load-more responses append rather than
     * replace.
     */
    private Boolean isRefreshJinri = true;
    private Boolean isLoadJinri = false;
    /**
     * Gates load-more. It starts false, a pull-to-refresh sets it true ahead of the response, and
     * the response's pageNext may set it false again.
     */
    private Boolean canLoadJinri = false;
    private Boolean isRefreshLishi = true;
    private Boolean isLoadLishi = false;
    private Boolean canLoadLishi = false;
    /**
     * The page number sent with the next request. It only moves forward when the server's pageNext
     * exceeds it. For example, at page 1 a pageNext of 2 sets it to 2 and enables load-more. If
     * the next response also returns 2, load-more is disabled and the counter stays at 2.
     */
    private int pageNo_jinri = 1;
    private int pageNo_lishi = 1;
    private ArrayList<BaomingXinxiBean> jinriXinxiList = new ArrayList<>();
    private BaseQuickAdapter jinriXinxiAdapter;
    private ArrayList<BaomingXinxiBean> lishiXinxiList = new ArrayList<>();
    private BaseQuickAdapter lishiXinxiAdapter;
    /**
     * The broadcast action this screen listens for. It is public so that other code can build an
     * Intent with this action and force both lists to reload.
     */
    public static final String ACTION_NAME = "applydetail";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_baoming);
        // initView must run before registerListener because the listeners attach to the refresh
        // layouts it looks up. initData runs last because its responses write into the views bound
        // here.
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        // Each refresh layout gets a classic header and footer that translate with the content,
        // and its RecyclerView gets a vertical linear layout.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        huodongbaoming_rv_jinrixinxi = findViewById(R.id.huodongbaoming_rv_jinrixinxi);
        huodongbaoming_rv_jinrixinxi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refreshLayout2 = findViewById(R.id.refreshLayout2);
        refreshLayout2.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout2.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        huodongbaoming_rv_lishixinxi = findViewById(R.id.huodongbaoming_rv_lishixinxi);
        huodongbaoming_rv_lishixinxi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        huodongbaoming_tv_muqianbaoming = findViewById(R.id.huodongbaoming_tv_muqianbaoming);
        huodongbaoming_tv_jinrishangchuan = findViewById(R.id.huodongbaoming_tv_jinrishangchuan);
    }

    @Override
    public void registerListener() {
        // Pull-to-refresh restarts this list at page 1 and marks it as refreshing, so the response
        // clears the old rows instead of appending to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshJinri = true;
                canLoadJinri = true;
                pageNo_jinri = 1;
                qingqiuJinri();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When no further page is known, no request is sent. The footer is finished at
                // once so that it does not keep spinning with nothing to wait for.
                if (canLoadJinri) {
                    isLoadJinri = true;
                    qingqiuJinri();
                } else {
                    showToast("已无更多数据了!");
                    refreshLayout.finishLoadMore();
                }
            }
        });

        refreshLayout2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshLishi = true;
                canLoadLishi = true;
                pageNo_lishi = 1;
                qingqiuLishi();
            }
        });

        refreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (canLoadLishi) {
                    isLoadLishi = true;
                    qingqiuLishi();
                } else {
                    showToast("已无更多数据了!");
                    refreshLayout2.finishLoadMore();
                }
            }
        });

        // Registered once here and unregistered in onDestroy, so the registration and removal stay
        // paired for the lifetime of the activity.
        registerBoradcastReceiver();

    }

    @Override
    public void initData() {
        // The title and uTaskId come from the launching Intent. uTaskId must be set before any
        // request method runs, because they all read this field.
        taskTitle = getIntent().getStringExtra("taskTitle");
        TopTitleUtil.setTitleBar(this, true, taskTitle, "");
        uTaskId = getIntent().getStringExtra("uTaskId");
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("utaskId", uTaskId);
        // Request 11 fetches the two summary counts. It is independent of paging, and its response
        // only updates the two text views.
        VolleyManager.sendVolleyPost(TAG, context, HuodongBaomingActivity.this, 11, "task/getApplyCount", params);

        // Both first pages load in parallel. The initial flags (isRefresh true, page 1) make each
        // response clear its list and install its adapter.
        qingqiuJinri();
        qingqiuLishi();
    }

    private void qingqiuJinri() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("utaskId", uTaskId);
        // Always requests pages of 10. The page value is whatever the last response or the last
        // reset left in pageNo_jinri.
        params.put("pageNumber", pageNo_jinri + "");
        params.put("pageSize", "10");
        VolleyManager.sendVolleyPost(TAG, context, HuodongBaomingActivity.this, 12, "task/getApplydayList", params);
    }

    private void qingqiuLishi() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("utaskId", uTaskId);
        params.put("pageNumber", pageNo_lishi + "");
        params.put("pageSize", "10");
        // The response arrives in requestSuccess under tag 13.
        VolleyManager.sendVolleyPost(TAG, context, HuodongBaomingActivity.this, 13, "task/getApplyhistoryList", params);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject jo) throws Exception {
        // The switch key is the tag passed to sendVolleyPost, so each endpoint's response is
        // parsed by its own branch.
        switch (requestCode) {
            case 11:
                if (!jo.isNull("map")) {
                    // Absent or null keys are skipped, so the matching text view keeps its
                    // previous text rather than showing an empty count.
                    if (!jo.getJSONObject("map").isNull("DAYNO"))
                        huodongbaoming_tv_jinrishangchuan.setText(jo.getJSONObject("map").getString("DAYNO") + "人报名");
                    if (!jo.getJSONObject("map").isNull("NUMNO"))
                        huodongbaoming_tv_muqianbaoming.setText(jo.getJSONObject("map").getString("NUMNO") + "人");
                }
                break;
            case 12:
                // The list is cleared only on a refresh, so a load-more response appends to the
                // rows already shown.
                if (isRefreshJinri)
                    jinriXinxiList.clear();
                if (!jo.isNull("map")) {
                    // If pageNext is missing, canLoadJinri keeps its previous value. Right after a
                    // pull-to-refresh that value is true.
                    if (!jo.getJSONObject("map").isNull("pageNext")) {
                        if (jo.getJSONObject("map").getInt("pageNext") > pageNo_jinri) {
                            canLoadJinri = true;
                            pageNo_jinri = jo.getJSONObject("map").getInt("pageNext");
                        } else
                            canLoadJinri = false;
                    }
                    // Each field is copied only when present and non-null, so missing fields keep
                    // whatever default BaomingXinxiBean gives them. An empty or missing list adds
                    // nothing.
                    if (!jo.getJSONObject("map").isNull("list")) {
                        JSONArray sj = jo.getJSONObject("map").getJSONArray("list");
                        if (sj.length() > 0) {
                            for (int i = 0; i < sj.length(); i++) {
                                BaomingXinxiBean bean = new BaomingXinxiBean();
                                if (!sj.getJSONObject(i).isNull("CREATE_TIME"))
                                    bean.setCREATE_TIME(sj.getJSONObject(i).getString("CREATE_TIME"));
                                if (!sj.getJSONObject(i).isNull("MOBILE"))
                                    bean.setMOBILE(sj.getJSONObject(i).getString("MOBILE"));
                                if (!sj.getJSONObject(i).isNull("NAME"))
                                    bean.setNAME(sj.getJSONObject(i).getString("NAME"));
                                if (!sj.getJSONObject(i).isNull("RN"))
                                    bean.setRN(sj.getJSONObject(i).getInt("RN"));
                                if (!sj.getJSONObject(i).isNull("ID"))
                                    bean.setID(sj.getJSONObject(i).getString("ID"));
                                if (!sj.getJSONObject(i).isNull("CARDID"))
                                    bean.setCARDID(sj.getJSONObject(i).getString("CARDID"));
                                if (!sj.getJSONObject(i).isNull("REMARK"))
                                    bean.setREMARK(sj.getJSONObject(i).getString("REMARK"));
                                jinriXinxiList.add(bean);
                            }
                        }
                    }
                }
                // This runs even when map is null, so a refresh or load animation is still
                // finished and the list still rebinds.
                fullJinriXinxi();
                break;
            case 13:
                // Same parsing as tag 12, applied to the lishi list and its own page counter and
                // flags.
                if (isRefreshLishi)
                    lishiXinxiList.clear();
                if (!jo.isNull("map")) {
                    if (!jo.getJSONObject("map").isNull("pageNext")) {
                        if (jo.getJSONObject("map").getInt("pageNext") > pageNo_lishi) {
                            canLoadLishi = true;
                            pageNo_lishi = jo.getJSONObject("map").getInt("pageNext");
                        } else
                            canLoadLishi = false;
                    }
                    if (!jo.getJSONObject("map").isNull("list")) {
                        JSONArray sj = jo.getJSONObject("map").getJSONArray("list");
                        if (sj.length() > 0) {
                            for (int i = 0; i < sj.length(); i++) {
                                BaomingXinxiBean bean = new BaomingXinxiBean();
                                if (!sj.getJSONObject(i).isNull("CREATE_TIME"))
                                    bean.setCREATE_TIME(sj.getJSONObject(i).getString("CREATE_TIME"));
                                if (!sj.getJSONObject(i).isNull("MOBILE"))
                                    bean.setMOBILE(sj.getJSONObject(i).getString("MOBILE"));
                                if (!sj.getJSONObject(i).isNull("NAME"))
                                    bean.setNAME(sj.getJSONObject(i).getString("NAME"));
                                if (!sj.getJSONObject(i).isNull("RN"))
                                    bean.setRN(sj.getJSONObject(i).getInt("RN"));
                                if (!sj.getJSONObject(i).isNull("ID"))
                                    bean.setID(sj.getJSONObject(i).getString("ID"));
                                if (!sj.getJSONObject(i).isNull("CARDID"))
                                    bean.setCARDID(sj.getJSONObject(i).getString("CARDID"));
                                if (!sj.getJSONObject(i).isNull("REMARK"))
                                    bean.setREMARK(sj.getJSONObject(i).getString("REMARK"));
                                lishiXinxiList.add(bean);
                            }
                        }
                    }
                }
                // Like fullJinriXinxi, this is called whether or not any rows were parsed.
                fullLishiXinxi();
                break;
        }
    }

    private void fullJinriXinxi() {
        // A new adapter is built over the same jinriXinxiList on every response. It is attached to
        // the RecyclerView only in the refresh branch below, so on load-more the already attached
        // adapter sees the appended rows through the shared list.
        jinriXinxiAdapter = new BaseQuickAdapter<BaomingXinxiBean, BaseViewHolder>(R.layout.item_baoming_xinxi, jinriXinxiList) {
            @Override
            public void convert(BaseViewHolder helper, BaomingXinxiBean item) {
                helper.<TextView>getView(R.id.item_baomingxinxi_tv_name).setText(item.getNAME());
                final TextView item_baomingxinxi_tv_phone = helper.getView(R.id.item_baomingxinxi_tv_phone);
                item_baomingxinxi_tv_phone.setText(item.getMOBILE());
                // Shows only the text after the first space of CREATE_TIME, so "A B" displays "B".
                // The value must contain a space, otherwise index 1 does not exist and binding
                // throws.
                helper.<TextView>getView(R.id.item_baomingxinxi_tv_time).setText(item.getCREATE_TIME().split(" ")[1]);

                // Tapping the number first goes through the base class's checkPermission for
                // CALL_PHONE. The dialer is opened only from the granted callback.
                item_baomingxinxi_tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拨打号码
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                // ACTION_DIAL opens the dialer prefilled with the number rather
                                // than placing the call. The number is read back from this row's
                                // TextView, which was just set to the item's MOBILE.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item_baomingxinxi_tv_phone.getText().toString()));
                                // Setting FLAG_ACTIVITY_NEW_TASK starts the dialer in its own
                                // task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }, R.string.call_phone, Manifest.permission.CALL_PHONE);
                    }
                });
            }
        };
        // The position indexes jinriXinxiList directly, which is valid because the adapter's data
        // is that same list object. All six bean fields are forwarded as extras to
        // BaoMingXiangQingActivity.
        jinriXinxiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, BaoMingXiangQingActivity.class);
                intent.putExtra("name", jinriXinxiList.get(position).getNAME());
                intent.putExtra("phone", jinriXinxiList.get(position).getMOBILE());
                intent.putExtra("time", jinriXinxiList.get(position).getCREATE_TIME());
                intent.putExtra("cardId", jinriXinxiList.get(position).getCARDID());
                intent.putExtra("remark", jinriXinxiList.get(position).getREMARK());
                intent.putExtra("id", jinriXinxiList.get(position).getID());
                startActivity(intent);
            }
        });
        if (isRefreshJinri) {
            // The toast appears only while the user's pull gesture is still in the Refreshing
            // state. The initial load and broadcast reloads normally finish without it.
            if (refreshLayout.getState() == RefreshState.Refreshing)
                showToast("刷新成功");
            isRefreshJinri = false;
            // The freshly built adapter replaces the previous one only in this branch.
            huodongbaoming_rv_jinrixinxi.setAdapter(jinriXinxiAdapter);
            refreshLayout.finishRefresh();
        }
        if (isLoadJinri) {
            // notifyDataSetChanged on the attached adapter makes it re-read the shared list after
            // rows were appended.
            huodongbaoming_rv_jinrixinxi.getAdapter().notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }
    }

    private void fullLishiXinxi() {
        // Mirrors fullJinriXinxi for the lishi list. The differences are that the full CREATE_TIME
        // string is displayed and the whole list is logged on every row bind.
        lishiXinxiAdapter = new BaseQuickAdapter<BaomingXinxiBean, BaseViewHolder>(R.layout.item_baoming_xinxi, lishiXinxiList) {
            @Override
            public void convert(BaseViewHolder helper, BaomingXinxiBean item) {
                LogUtil.i("lishiXinxiList", "lishiXinxiList =" + lishiXinxiList.toString());
                helper.<TextView>getView(R.id.item_baomingxinxi_tv_name).setText(item.getNAME());
                final TextView item_baomingxinxi_tv_phone = helper.getView(R.id.item_baomingxinxi_tv_phone);
                item_baomingxinxi_tv_phone.setText(item.getMOBILE());
                // The whole CREATE_TIME is shown here, so no space is required, unlike the jinri
                // list.
                helper.<TextView>getView(R.id.item_baomingxinxi_tv_time).setText(item.getCREATE_TIME());

                item_baomingxinxi_tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拨打号码
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item_baomingxinxi_tv_phone.getText().toString()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }, R.string.call_phone, Manifest.permission.CALL_PHONE);
                    }
                });
            }
        };
        lishiXinxiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the tapped row's fields from lishiXinxiList, the list backing this
                // adapter, to the details screen.
                Intent intent = new Intent(context, BaoMingXiangQingActivity.class);
                intent.putExtra("name", lishiXinxiList.get(position).getNAME());
                intent.putExtra("phone", lishiXinxiList.get(position).getMOBILE());
                intent.putExtra("time", lishiXinxiList.get(position).getCREATE_TIME());
                intent.putExtra("cardId", lishiXinxiList.get(position).getCARDID());
                intent.putExtra("remark", lishiXinxiList.get(position).getREMARK());
                intent.putExtra("id", lishiXinxiList.get(position).getID());
                startActivity(intent);
            }
        });
        // Same completion logic as the jinri list, driven by refreshLayout2 and the lishi flags.
        if (isRefreshLishi) {
            if (refreshLayout2.getState() == RefreshState.Refreshing)
                showToast("刷新成功");
            isRefreshLishi = false;
            huodongbaoming_rv_lishixinxi.setAdapter(lishiXinxiAdapter);
            refreshLayout2.finishRefresh();
        }
        if (isLoadLishi) {
            huodongbaoming_rv_lishixinxi.getAdapter().notifyDataSetChanged();
            refreshLayout2.finishLoadMore();
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again even though the filter only admits ACTION_NAME. The
            // comparison would throw if a delivered Intent carried no action.
            if (intent.getAction().equals(ACTION_NAME)) {
                // Resets the jinri list exactly as a pull-to-refresh would, so its next response
                // clears and rebinds it.
                isRefreshJinri = true;
                canLoadJinri = true;
                pageNo_jinri = 1;
                qingqiuJinri();
                // The lishi list is reset the same way, so one broadcast reloads both lists from
                // page 1.
                isRefreshLishi = true;
                canLoadLishi = true;
                pageNo_lishi = 1;
                qingqiuLishi();
            }
        }
    };

    /**
     * The receiver is registered on this activity's context with a filter holding only
     * ACTION_NAME, so it hears only that action.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NAME);
        //注册广播
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the single registration made in registerListener; the
        // receiver no longer gets broadcasts once the activity is destroyed.
        super.onDestroy();
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
    }

}
