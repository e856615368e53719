/*
 * Shows the current user's policies in status "80" as a paged, read-only list of 20 rows per
 * request, with pull-to-refresh, load-more and a details screen, and with the delete button
 * hidden. postList sends the list request for pageNum, and requestSuccess appends the rows to
 * insuranceInfoList, which MyAdapter displays. requestSuccess also attaches the adapter to the
 * RecyclerView on every answer with a list that is not a load-more. onVisible reloads when
 * ConstantsUtil.NeedLoadYitoubao is set by running initData again, which builds a new adapter over
 * the same list and fetches page 1.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WodeBaodanYitoubaoFragment extends BaseFragment {

    private RecyclerView rv_qiatanzhong;
    private RefreshLayout refreshLayout;
    private MyAdapter mAdapter;
    /**
     * One-based page index sent as "pageNumber". Load-more raises it first, and requestSuccess
     * steps it back when that page has no list.
     */
    private int pageNum = 1;
    /**
     * Shared with MyAdapter, so refresh and requestSuccess change the displayed rows through this
     * list.
     */
    private List<InsuranceInfo> insuranceInfoList = new ArrayList();
    /**
     * After each parsed page it is given insuranceInfoList, the same list the adapter shows.
     */
    private Result<List<InsuranceInfo>> listResult = new Result<>();

    @Override
    protected int initResource() {
        return R.layout.fragment_blank;
    }

    @Override
    public void initView(View view) {
        rv_qiatanzhong = (RecyclerView) view.findViewById(R.id.rv_qiatanzhong);
        rv_qiatanzhong.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(classicsFooter);
    }

    @Override
    public void registerListener() {
        // Refresh and load-more use separate listeners, but both end in postList with the current
        // pageNum.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Emptied before the request so page 1 is not appended after the old rows.
                insuranceInfoList.clear();
                mAdapter.notifyDataSetChanged();
                postList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before requesting it; a failed answer undoes this in
                // requestSuccess.
                pageNum = pageNum + 1;
                postList();
            }
        });
    }


    @Override
    public void initData() {
        // The adapter is not attached here; requestSuccess attaches it once a list answer arrives
        // outside load-more.
        mAdapter = new MyAdapter(R.layout.my_list_lv_item_del, insuranceInfoList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped row, then hands its InsuranceInfo to BaodanActivity as the
                // Serializable extra "info".
                mAdapter.setSelected(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), BaodanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", (Serializable) insuranceInfoList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        postList();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A reload replaces mAdapter through initData, and the new adapter is shown when the next
        // list answer reaches requestSuccess.
        if (ConstantsUtil.NeedLoadYitoubao) {
            pageNum = 1;
            insuranceInfoList.clear();
            initData();
            ConstantsUtil.NeedLoadYitoubao = false;
        }
    }

    private void postList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Request code 15 tags the call; only the status "80" and the page number differ from the
        // other list screen.
        params.put("status", "80");
        params.put("pageSize", "20");
        params.put("pageNumber", String.valueOf(pageNum));
        VolleyManager.sendVolleyPost(TAG, context, this, 15, "cdg/baodanlist", params);
    }

    /**
     * Parses one page and appends it to insuranceInfoList. A missing "page" or "list" adds no
     * rows, stops the spinner and steps a load-more page number back.
     */
    @Override
    public void requestSuccess(int what, JSONObject response) throws Exception {
        if (!response.isNull("page")) {
            JSONObject listJson = response.getJSONObject("page");
            if (!listJson.isNull("list")) {
                JSONArray jsonArray = listJson.getJSONArray("list");
                // Each element becomes one InsuranceInfo; absent or null keys leave that field
                // unset.
                for (int i = 0; i < jsonArray.length(); i++) {
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!jsonObject.isNull("BDID")) {
                        insuranceInfo.setBdId(jsonObject.getString("BDID"));
                    }
                    if (!jsonObject.isNull("CREATE_TIME")) {
                        insuranceInfo.setCREATE_TIME(jsonObject.getString("CREATE_TIME"));
                    }
                    if (!jsonObject.isNull("CUENAME")) {
                        insuranceInfo.setCuname(jsonObject.getString("CUENAME"));
                    }
                    if (!jsonObject.isNull("CUID")) {
                        insuranceInfo.setCuId(jsonObject.getString("CUID"));
                    }
                    if (!jsonObject.isNull("CUNAME")) {
                        insuranceInfo.setCarName(jsonObject.getString("CUNAME"));
                    }
                    if (!jsonObject.isNull("ORDERID")) {
                        insuranceInfo.setORDERID(jsonObject.getString("ORDERID"));
                    }
                    if (!jsonObject.isNull("RN")) {
                        insuranceInfo.setRN(jsonObject.getInt("RN"));
                    }
                    if (!jsonObject.isNull("STATUS")) {
                        insuranceInfo.setOfferStatus(jsonObject.getString("STATUS"));
                    }
                    // TOUPERSON "1" takes CUNAME as the policyholder, and any other value or a
                    // missing TOUPERSON takes TOUNAME.
                    if (!jsonObject.isNull("TOUPERSON")) {
                        if ("1".equals(jsonObject.getString("TOUPERSON"))) {
                            if (!jsonObject.isNull("CUNAME")) {
                                insuranceInfo.setTouPerson(jsonObject.getString("CUNAME"));
                            }
                        } else {
                            if (!jsonObject.isNull("TOUNAME")) {
                                insuranceInfo.setTouPerson(jsonObject.getString("TOUNAME"));
                            }
                        }
                    } else {
                        if (!jsonObject.isNull("TOUNAME")) {
                            insuranceInfo.setTouPerson(jsonObject.getString("TOUNAME"));
                        }
                    }
                    // Random avatar color index 0 to 2, stored on the row. This adapter's convert
                    // never reads it.
                    insuranceInfo.setColor(new Random().nextInt(3));
                    insuranceInfoList.add(insuranceInfo);
                }
                listResult.setData(insuranceInfoList);
                // Load-more only notifies the adapter already attached. Any other answer, such as
                // the first load, a refresh or a reload from onVisible, sets the adapter on the
                // RecyclerView again, which rebinds every row.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                } else {
                    rv_qiatanzhong.setAdapter(mAdapter);
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                return;
            }
        }
        // Failure path: a load-more for page 4 that fails sets pageNum back to 3, so it is
        // requested again next time.
        if (refreshLayout.getState() == RefreshState.Loading) {
            pageNum = pageNum - 1;
            refreshLayout.finishLoadMore(false);
        } else if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
    }

    class MyAdapter extends BaseQuickAdapter<InsuranceInfo, BaseViewHolder> {

        /**
         * -1 matches no row, so nothing is highlighted before the first click.
         */
        private int selected = -1; // 记录点击时所在的位置

        public MyAdapter(int layoutResId, List<InsuranceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, final InsuranceInfo item) {
            // The row container is the only child view registered, so a tap anywhere on it opens
            // the details screen.
            helper.addOnClickListener(R.id.my_list_item_del);
            final Button delete = (Button) helper.getView(R.id.my_list_item_delete);
            TextView iv_txt = (TextView) helper.getView(R.id.my_list_item_iv_name);
            TextView name = (TextView) helper.getView(R.id.my_list_item_name);

            TextView type = (TextView) helper.getView(R.id.my_list_item_type);
            TextView orderno = (TextView) helper.getView(R.id.tv_baodanhao);
            LinearLayout my_list_item_del = (LinearLayout) helper.getView(R.id.my_list_item_del);
            // The selection is worked out again on each bind, so recycled views never keep another
            // row's highlight.
            if (selected == helper.getLayoutPosition()) {
                my_list_item_del.setSelected(true);
            } else {
                my_list_item_del.setSelected(false);
            }
            if (!TextUtils.isEmpty(item.getTouPerson())) {
                iv_txt.setText(item.getTouPerson());
            } else {
                iv_txt.setText("");
            }
            if (!TextUtils.isEmpty(item.getTouPerson())) {
                name.setText("投保人：" + item.getTouPerson());
            } else {
                name.setText("");
            }
            if (item.getCREATE_TIME() != null && !"".equals(item.getCREATE_TIME())) {
                type.setText("创建时间：" + item.getCREATE_TIME());
            } else {
                type.setText("");
            }
            if (!TextUtils.isEmpty(item.getORDERID())) {
                orderno.setText("单号:" + item.getORDERID());
            } else {
                orderno.setText("");
            }
            // Hidden on every bind, so this list offers no delete even though it shares the row
            // layout with the deletable list.
            delete.setVisibility(View.GONE);
        }


        /**
         * Notifies both the new and the old position so the previous row loses its highlight; the
         * first call passes -1 as the old one.
         */
        public void setSelected(int newSelected) {
            int tLastSelected = selected;
            selected = newSelected;
            notifyItemChanged(newSelected);
            notifyItemChanged(tLastSelected);
        }

    }
}
