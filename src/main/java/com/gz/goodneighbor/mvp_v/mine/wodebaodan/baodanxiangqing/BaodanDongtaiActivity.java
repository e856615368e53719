/*
 * Shows a date-grouped message list for the order id passed as the intent extra orderIdlzb, in a
 * RecyclerView inside a SmartRefresh layout. onCreate runs initView, registerListener and
 * initData; initData posts the first request through getBaodanDongtai and then builds the adapter
 * over dongtaiArray. requestSuccess handles request code 44 by appending parsed beans to
 * dongtaiArray, passing that list back to the adapter and closing a running refresh or load
 * animation. Pull-to-refresh empties the list and asks for page 1 again.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaodanDongtaiBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaodanDongtaiActivity extends BaseActivity {

    private RecyclerView rv_baodan_dongtai;
    private BaseQuickAdapter adapter;
    private RefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter: requestSuccess appends to it, and onRefresh clears it
     * before a new request.
     */
    private ArrayList<BaodanDongtaiBean> dongtaiArray = new ArrayList<>();

    /**
     * Sent as pageNumber; onRefresh resets it to 1 and nothing here increments it, so every
     * request asks for page 1.
     */
    private int pageNum = 1;

    /**
     * Each row compares against the row before it in the list, so the date header does not depend
     * on the order in which rows are bound.
     */
    private String lastTime = "";   //把上一个时间和当前item中的时间对比，如果相同就隐藏，不相同就显示，并且将当前时间设置给上一个时间变量。


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baodan_dongtai);
        // initView must run before registerListener, because the listener is attached to the
        // refreshLayout that initView looks up.
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        rv_baodan_dongtai = findViewById(R.id.rv_baodan_dongtai);
        rv_baodan_dongtai.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));

        refreshLayout = findViewById(R.id.refreshLayout);

        //设置 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));
        //设置 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        //设置 内容不满一页时是否可以上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    public void registerListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends no request and leaves pageNum unchanged; it only closes the
                // footer animation after 1000 ms.
                BaodanDongtaiActivity.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish at once and the response's rows are appended to an empty list.
                pageNum = 1;
                dongtaiArray.clear();
                adapter.notifyDataSetChanged();

                getBaodanDongtai();
            }
        });
    }

    @Override
    public void initData() {
        TopTitleUtil.setTitleBar((Activity) context, true, "保单动态", "");

        // Sets the shared static flag NeedLoadBaojiaGongsi to true each time this screen is
        // created.
        ConstantsUtil.NeedLoadBaojiaGongsi = true;

        // The request goes out before the adapter is assigned; requestSuccess calls
        // adapter.setNewData, so the adapter must exist by the time the response is handled.
        getBaodanDongtai();
        adapter = new BaseQuickAdapter<BaodanDongtaiBean, BaseViewHolder>(R.layout.item_baodan_dongtai, dongtaiArray) {

            @Override
            protected void convert(BaseViewHolder helper, BaodanDongtaiBean item) {
                TextView tv_date = helper.getView(R.id.tv_date);
                TextView tv_gongsi = helper.getView(R.id.tv_gongsi);
                TextView tv_content_left = helper.getView(R.id.tv_content_left);
                TextView tv_time_left = helper.getView(R.id.tv_time_left);
                TextView tv_content_right = helper.getView(R.id.tv_content_right);
                TextView tv_time_right = helper.getView(R.id.tv_time_right);

                ImageView iv_right = helper.getView(R.id.iv_right);

                try {
                    // Subtracting the header count turns the view position into an index into
                    // getData(), so the row before this one can be read directly.
                    int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                    // For index 0 lastTime is "", so the first row always gets a header; for index
                    // 3 it is the first ten characters of row 2's CREATE_TIME.
                    lastTime = position > 0 ? getData().get(position - 1).getCREATE_TIME().substring(0, 10) : "";
                    //第一次进入页面时间为  "",第一次赋值 ，比较相差时间，如果是今天 昨天 赋值，如果是大的时间比如 8-11 直接赋值。
                    //不是第一次就和上一个对比，如果等于上一个就设置不显示。
                    if (!lastTime.equals(item.getCREATE_TIME().substring(0, 10))) { //如果上一个item的时间不等于当前item时间，则显示时间文字，设置上一个时间为当前时间
                        tv_date.setVisibility(View.VISIBLE);
                        // Only the first row reaches this branch; lastTime is set to the row's own
                        // date, so both branches compare the same date against CURRENT_TIME.
                        if ("".equals(lastTime)) {

                            lastTime = item.getCREATE_TIME().substring(0, 10);

                            // A day difference below 1 shows 今天, below 2 shows 昨天, and otherwise
                            // the header shows characters 5 to 9 of CREATE_TIME.
                            if (DateUtil.getDayDifference(lastTime, item.getCURRENT_TIME().substring(0, 10)) < 1) {
                                tv_date.setText("今天");
                            } else if (DateUtil.getDayDifference(lastTime, item.getCURRENT_TIME().substring(0, 10)) < 2) {
                                tv_date.setText("昨天");
                            } else {
                                tv_date.setText(item.getCREATE_TIME().substring(5, 10));
                            }
                        } else {
                            // A later day's header is labelled the same way, against CURRENT_TIME.
                            if (DateUtil.getDayDifference(item.getCREATE_TIME().substring(0, 10), item.getCURRENT_TIME().substring(0, 10)) < 1) {
                                tv_date.setText("今天");
                            } else if (DateUtil.getDayDifference(item.getCREATE_TIME().substring(0, 10), item.getCURRENT_TIME().substring(0, 10)) < 2) {
                                tv_date.setText("昨天");
                            } else {
                                tv_date.setText(item.getCREATE_TIME().substring(5, 10));
                            }
                        }

                        // convert reads lastTime back from the list on each call, so this
                        // assignment does not carry over to the next row.
                        lastTime = item.getCREATE_TIME().substring(0, 10);
                    } else {
                        // Same first ten characters as the previous row: the header is hidden, so
                        // rows from one day sit under a single header.
                        tv_date.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // SORT 1 draws a left-side message with a company label; every other value draws a
                // right-side message with the icon, hiding the opposite side's views.
                if (1 == item.getSORT()) {
                    // COMPANYID values 1 to 13 each map to a fixed label; any other value shows 无.
                    switch (item.getCOMPANYID()) {
                        case 1:
                            tv_gongsi.setText("锦泰");
                            break;
                        case 2:
                            tv_gongsi.setText("永安");
                            break;
                        case 3:
                            tv_gongsi.setText("英大");
                            break;
                        case 4:
                            tv_gongsi.setText("阳光");
                            break;
                        case 5:
                            tv_gongsi.setText("太平");
                            break;
                        case 6:
                            tv_gongsi.setText("大地");
                            break;
                        case 7:
                            tv_gongsi.setText("中华联合");
                            break;
                        case 8:
                            tv_gongsi.setText("平安");
                            break;
                        case 9:
                            tv_gongsi.setText("人保");
                            break;
                        case 10:
                            tv_gongsi.setText("华安");
                            break;
                        case 11:
                            tv_gongsi.setText("中航安盟");
                            break;
                        case 12:
                            tv_gongsi.setText("太平洋");
                            break;
                        case 13:
                            tv_gongsi.setText("中煤");
                            break;
                        default:
                            tv_gongsi.setText("无");
                            break;
                    }

                    tv_content_left.setText(item.getMESSAGE());
                    tv_time_left.setText(item.getCREATE_TIME());

                    tv_content_left.setVisibility(View.VISIBLE);
                    tv_time_left.setVisibility(View.VISIBLE);
                    tv_gongsi.setVisibility(View.VISIBLE);

                    // Visibility is set explicitly on both sides because recycled views may still
                    // show the other layout.
                    iv_right.setVisibility(View.GONE);
                    tv_content_right.setVisibility(View.GONE);
                    tv_time_right.setVisibility(View.GONE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                    tv_content_right.setVisibility(View.VISIBLE);
                    tv_time_right.setVisibility(View.VISIBLE);

                    tv_content_left.setVisibility(View.GONE);
                    tv_time_left.setVisibility(View.GONE);
                    tv_gongsi.setVisibility(View.GONE);

                    tv_content_right.setText(item.getMESSAGE());
                    tv_time_right.setText(item.getCREATE_TIME());
                }

            }
        };
        rv_baodan_dongtai.setAdapter(adapter);
    }

    private void getBaodanDongtai() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", Integer.toString(pageNum));
        // Fixed page size of 50 rows per request.
        params.put("pageSize", "50");
        params.put("orderIdlzb", getIntent().getStringExtra("orderIdlzb"));
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Request code 44 ties this request to the case 44 branch in requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 44, "cdg/baodandynamiclist", params);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject jsonObject) throws Exception {
        switch (requestCode) {
            case 44:
                // Cleared so no date left over from a previous response is carried into the new
                // rows.
                lastTime = "";
                // The rows sit in an array at list.list. If either level is null, no rows are
                // added.
                if (!jsonObject.isNull("list")) {
                    JSONObject jsonObjectList = jsonObject.getJSONObject("list");
                    if(!jsonObjectList.isNull("list")) {
                        JSONArray jsonArray = jsonObjectList.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The cast assumes each array element is a JSON object; any other
                            // element throws out of requestSuccess.
                            JSONObject baodanDongtaiJson = (JSONObject) jsonArray.get(i);
                            BaodanDongtaiBean baodanDongtaiBean = new BaodanDongtaiBean();
                            // Each field is copied only when the key is present and not JSON null;
                            // otherwise the bean's field is left untouched.
                            if (!baodanDongtaiJson.isNull("COMPANYID")) {
                                baodanDongtaiBean.setCOMPANYID(baodanDongtaiJson.getInt("COMPANYID"));
                            }
                            if (!baodanDongtaiJson.isNull("CREATE_TIME")) {
                                baodanDongtaiBean.setCREATE_TIME(baodanDongtaiJson.getString("CREATE_TIME"));
                            }
                            if (!baodanDongtaiJson.isNull("CURRENT_TIME")) {
                                baodanDongtaiBean.setCURRENT_TIME(baodanDongtaiJson.getString("CURRENT_TIME"));
                            }
                            if (!baodanDongtaiJson.isNull("MESSAGE")) {
                                baodanDongtaiBean.setMESSAGE(baodanDongtaiJson.getString("MESSAGE"));
                            }
                            if (!baodanDongtaiJson.isNull("SORT")) {
                                baodanDongtaiBean.setSORT(baodanDongtaiJson.getInt("SORT"));
                            }
                            // Rows are appended in response order, and the date headers rely on
                            // that order because each row is compared with the one before it.
                            dongtaiArray.add(baodanDongtaiBean);
                        }
                    }
                }
                LogUtil.i("dongtaiArray", " " + dongtaiArray.size());
                // The same list instance is passed back, so the adapter redraws every row,
                // including rows added by earlier responses.
                adapter.setNewData(dongtaiArray);
                // Each animation is closed only if it is running; the first load from initData
                // runs in neither state, so it finishes nothing.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(true);
                }
                break;
            default:
                // Any other request code goes to BaseActivity's handling.
                super.requestSuccess(requestCode, jsonObject);
                break;
        }
    }
}
