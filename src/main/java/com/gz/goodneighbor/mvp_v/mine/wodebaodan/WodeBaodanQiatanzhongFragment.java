/*
 * Shows the current user's policies in status "20" as a paged list of 20 rows per request, with
 * pull-to-refresh, load-more, a details screen and deletion. postList sends the list request for
 * pageNum, and requestSuccess appends the parsed rows to listOne, the same list MyAdapter
 * displays, then settles the header or footer spinner. Refresh, and the shared flag
 * ConstantsUtil.NeedLoadQiatanzhong, reset pageNum to 1 and empty listOne before fetching again. A
 * row's delete button records its position in delPistion and opens a confirm dialog that sends
 * request 41, and onSuccess removes that row once the server answers resultCode "0".
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.widget.MyDialogBuilderNormal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodeBaodanQiatanzhongFragment extends BaseFragment {

    private RecyclerView rv_qiatanzhong;
    private RefreshLayout refreshLayout;
    private MyDialogBuilderNormal myDialogBuilderUpdate;
    private MyAdapter mAdapter;
    /**
     * One-based page index sent as "pageNumber". Load-more raises it before the request, and
     * requestSuccess lowers it again when a load-more answer has no list.
     */
    private int pageNum = 1;
    /**
     * The adapter is built over this very list instance, so clearing or appending here changes
     * what it shows once it is notified.
     */
    private List<InsuranceInfo> listOne = new ArrayList();
    /**
     * Adapter position of the row whose delete button was tapped, read by onSuccess for request
     * 41; one field holds it, so a second tap before the first answer replaces it.
     */
    private int delPistion;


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
        // Returning false consumes no touch, so scrolling and the refresh gestures keep working as
        // before.
        rv_qiatanzhong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public void registerListener() {
        // One listener serves both gestures, and both go through postList with the current
        // pageNum.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised first so postList asks for the next one; if that page comes
                // back without a list, requestSuccess undoes this step.
                pageNum = pageNum + 1;
                postList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request keeps old rows off screen while the
                // first page is loading, and stops the new page being appended after them.
                pageNum = 1;
                listOne.clear();
                mAdapter.notifyDataSetChanged();
                postList();

            }
        });
    }


    @Override
    public void initData() {
        // mAdapter exists only from here on; onVisible and onResume test it for null, while the
        // refresh listener uses it directly.
        mAdapter = new MyAdapter(R.layout.my_list_lv_item_del, listOne);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the row container registered in convert; the clicked
                // row is highlighted, then its InsuranceInfo goes to BaodanActivity as the
                // Serializable extra "info".
                mAdapter.setSelected(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), BaodanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", (Serializable) listOne.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter is attached before the first postList, so rows appended by requestSuccess
        // show once the adapter is notified.
        rv_qiatanzhong.setAdapter(mAdapter);
        postList();
    }

    /**
     * Asks before deleting. Confirm posts the policy's bdId with the user's id as request 41 and
     * closes the dialog, and cancel only closes it. The row stays in the list until onSuccess sees
     * resultCode "0".
     */
    private void delBdaodan(InsuranceInfo insuranceInfo) {
        myDialogBuilderUpdate = MyDialogBuilderNormal.getInstance(context);
        myDialogBuilderUpdate.withEffects(0, 1)
                .withTitle("温馨提示")
                .withContent("是否要删除保单?")
                .withConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("bdId", insuranceInfo.getBdId());
                        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
                        VolleyManager.sendVolleyPost(TAG, context, WodeBaodanQiatanzhongFragment.this, 41, "cdg/delbaodanforlzb", params);
                        myDialogBuilderUpdate.dismiss();
                    }
                }).withCancle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogBuilderUpdate.dismiss();
            }
        }).setCancel(false).show();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (ConstantsUtil.NeedLoadQiatanzhong) {
            pageNum = 1;
            listOne.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            postList();
            ConstantsUtil.NeedLoadQiatanzhong = false;
        }
    }

    @Override
    public void onResume() {
        // Reloads from page 1 when another screen has set NeedLoadQiatanzhong; the flag is set
        // back to false so one request fires per signal.
        super.onResume();
        if (ConstantsUtil.NeedLoadQiatanzhong) {
            pageNum = 1;
            listOne.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            postList();
            ConstantsUtil.NeedLoadQiatanzhong = false;
        }
    }

    /**
     * Request code 15 tags the list call; "pageSize" is fixed at 20, and only "pageNumber" changes
     * between pages.
     */
    private void postList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("status", "20");//洽谈中
        params.put("pageSize", "20");
        params.put("pageNumber", String.valueOf(pageNum));
        VolleyManager.sendVolleyPost(TAG, context, this, 15, "cdg/baodanlist", params);
    }

    @Override
    public void onSuccess(int what, JSONObject json) {
        // Only the delete answer (41) is handled here; every other code, the list request
        // included, goes to the base class.
        switch (what) {
            case 41:
                try {
                    // A missing resultCode shows nothing and leaves the row in place. Otherwise
                    // "0" removes the row at delPistion, and any other value shows the server's
                    // message, or a fixed text when there is none.
                    if (!json.isNull("resultCode")) {
                        if ("0".equals(json.getString("resultCode"))) {
                            MToastUtils.showToast("删除成功");
                            mAdapter.remove(delPistion);
                        } else {
                            if (!json.isNull("message")) {
                                Log.e("----后台处理失败message", "message--" + json.getString("message"));
                                showToast(json.getString("message"));
                            } else {
                                Log.e("----", "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onSuccess(what, json);
        }
    }

    /**
     * Parses one page of policies and appends it to listOne. A missing "page" or "list" adds
     * nothing, stops the spinner and steps a load-more page number back.
     */
    @Override
    public void requestSuccess(int what, JSONObject response) throws Exception {
        if (!response.isNull("page")) {
            JSONObject listJson = response.getJSONObject("page");
            if (!listJson.isNull("list")) {
                JSONArray jsonArray = listJson.getJSONArray("list");
                // Each array element becomes one InsuranceInfo; keys that are absent or null leave
                // that field unset.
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
                    // CUNAME fills the car name here and, when TOUPERSON is "1", the policyholder
                    // name too.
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
                    // Picks the policyholder name. TOUPERSON "1" takes CUNAME, and any other value
                    // or a missing TOUPERSON takes TOUNAME. For example, TOUPERSON "2" with
                    // TOUNAME "A" gives "A", and TOUPERSON "1" with no CUNAME leaves it unset.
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
                    // Random index 0 to 2, stored on the row so the avatar color in convert stays
                    // the same while it is redrawn; a reload draws new colors.
                    insuranceInfo.setColor(new Random().nextInt(3));
                    listOne.add(insuranceInfo);
                    // Called once per parsed row, each time with listOne, the list the adapter
                    // already holds.
                    mAdapter.setNewData(listOne);
                }
                // Load-more gets an explicit notify and closes the footer, and a pull-to-refresh
                // closes the header. The first load from initData, onVisible or onResume is in
                // neither state and only appends.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                return;
            }
        }
        // Failure path, taken when "page" or "list" is missing. A load-more for page 3 that fails
        // sets pageNum back to 2, so the next load-more asks for page 3 again.
        if (refreshLayout.getState() == RefreshState.Loading) {
            pageNum = pageNum - 1;
            refreshLayout.finishLoadMore(false);
        } else if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
    }


    class MyAdapter extends BaseQuickAdapter<InsuranceInfo, BaseViewHolder> {

        /**
         * -1 matches no layout position, so no row is highlighted until the first click.
         */
        private int selected = -1; // 记录点击时所在的位置

        public MyAdapter(int layoutResId, List<InsuranceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, final InsuranceInfo item) {
            // Registers the whole row container for child clicks, which reach the listener set in
            // initData.
            helper.addOnClickListener(R.id.my_list_item_del);
            final Button delete = (Button) helper.getView(R.id.my_list_item_delete);
            TextView iv_txt = (TextView) helper.getView(R.id.my_list_item_iv_name);
            TextView name = (TextView) helper.getView(R.id.my_list_item_name);
            TextView type = (TextView) helper.getView(R.id.my_list_item_type);
            TextView orderno = (TextView) helper.getView(R.id.tv_baodanhao);
            LinearLayout my_list_item_del = (LinearLayout) helper.getView(R.id.my_list_item_del);
            // The highlight is worked out again on every bind, so recycled views never keep
            // another row's selected state.
            if (selected == helper.getLayoutPosition()) {
                my_list_item_del.setSelected(true);
            } else {
                my_list_item_del.setSelected(false);
            }

            // The round avatar shows the full policyholder name, and the line below shows it again
            // after a label.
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

            // mutate() gives this view its own drawable state, so coloring one row's background
            // leaves the other rows using the same resource unchanged.
            GradientDrawable gradientDrawable = (GradientDrawable) iv_txt.getBackground().mutate();
            // Color index 0 gives my_one, 1 gives my_three, and any other value gives my_two.
            if (item.getColor() == 0) {
                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.my_one));
            } else if (item.getColor() == 1) {
                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.my_three));
            } else {
                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.my_two));
            }

            // getAdapterPosition is read at tap time, not at bind time, so the stored position
            // reflects inserts or removals made after this row was bound.
            delete.setOnClickListener(view -> {
                if (listOne.size() != 0) {
                    delPistion = helper.getAdapterPosition();
                    delBdaodan(item);
                }
            });
        }


        /**
         * Both the new and the previous row are notified so the old highlight is cleared; on the
         * first call the previous value is -1.
         */
        public void setSelected(int newSelected) {
            int tLastSelected = selected;
            selected = newSelected;
            notifyItemChanged(newSelected);
            notifyItemChanged(tLastSelected);
        }

    }
}
