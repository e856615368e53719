/*
 * Shows one type of message as a paged list that the user can refresh, page through, mark as read,
 * select for deletion or clear all at once. The type, title and default icon come from the
 * launching Intent. getList fetches pages of ten into listMyInfo, which backs the adapter.
 * updateMessage posts either a read mark (flag "20") or a delete (flag "0") for chosen messages.
 * The delete button switches a selection mode kept in isClick, each MyInfo's code and click
 * fields, and delList. The delete-all label sends a separate request whose reply lands in
 * onSuccess.
 */
package com.gz.goodneighbor.mvp_v.mine.wodexiaoxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.widget.InfoPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 消息列表
 */
public class XiaoxiLiebiaoActivity extends BaseActivity {
    private ImageView back;//返回
    private ImageView delete;//删除
    private TextView titleName;//标题
    private TextView noData;//暂无数据
    private TextView tv_del_all;//全部删除
    /**
     * Set from the "title" extra and shown in the title bar.
     */
    private String titleStr;//二级界面的标题栏
    /**
     * Set from the "ID" extra; sent as the "type" field on every list and delete-all request.
     */
    private String id;//Type
    /**
     * Icon URL from the "pic" extra; each parsed message starts with it and keeps it unless the
     * server sends a PIC value.
     */
    private String picStr;//对应的图标
    private BaseQuickAdapter adapter;
    /**
     * Same list the adapter was built with, so changes here show after a notify call.
     */
    private List<MyInfo> listMyInfo;//消息列表数据源
    private RecyclerView info_lv_rv;//列表
    private SmartRefreshLayout refreshLayout;//刷新布局
    /**
     * 1-based page number sent as pageNumber; reset to 1 on refresh, raised before load-more,
     * lowered again only when a load-more fails.
     */
    private int pageNum = 1;//页码
    /**
     * True while checkboxes are shown; getList reads it so that later pages also get the checkbox.
     */
    private boolean isClick = false;//是否点击过删除按钮选择了删除项
    /**
     * Created on the first press of the delete button, so it is null until selection mode has been
     * entered once.
     */
    List<MyInfo> delList;//列表数据中被点击删除按钮后选中的项
    private InfoPopWindow popWindow;//删除确认按钮
    /**
     * Rebuilt on each updateMessage call as one {"messageId": id} map per chosen message.
     */
    private List<Map> listMap;//需要标记为已读或删除的消息ID列表

    /**
     * Adapter position of the unread row being opened; the read-mark reply uses it to update that
     * row's flag.
     */
    private int readPostion;//点击进入详情页条目的位置
    private boolean needloadXiaoxiLiebao = true;//是否需要重新加载消息列表的标志


    //=====================================View==================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes the title view and getList
        // reads refreshLayout and the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_lv);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        delete = (ImageView) findViewById(R.id.title_delete);
        back = (ImageView) findViewById(R.id.title_item_back);
        titleName = (TextView) findViewById(R.id.title_name);
        noData = (TextView) findViewById(R.id.info_lv_no_data);
        tv_del_all = (TextView) findViewById(R.id.tv_del_all);
        info_lv_rv = (RecyclerView) findViewById(R.id.info_lv_rv);
        // Vertical, not reversed, so the newest page is appended at the bottom.
        info_lv_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));//初始化rv控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Header and footer use the Translate spinner style, so they move with the content while
        // dragging.
        refreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));//下拉头
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));//上拉尾

    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("ID");
        titleStr = getIntent().getStringExtra("title");
        picStr = getIntent().getStringExtra("pic");
        // A missing "title" extra gives null here, so the title view shows nothing.
        titleName.setText(titleStr);
        listMyInfo = new ArrayList<>();
        // Binds each MyInfo to an info_lv_item row; every listener is created per bind, so it
        // captures that row's MyInfo.
        adapter = new BaseQuickAdapter<MyInfo, BaseViewHolder>(R.layout.info_lv_item, listMyInfo) {
            @Override
            protected void convert(final BaseViewHolder holder, final MyInfo myInfo) {
                // Each view is set on both branches below, because RecyclerView reuses rows and
                // would otherwise keep state from an earlier item.
                final CheckBox cb_info_lv = holder.getView(R.id.cb_info_lv);
                ImageView ivImage = holder.getView(R.id.info_lv_iv);
                TextView tvTitle = holder.getView(R.id.info_lv_tv);
                TextView tvTime = holder.getView(R.id.info_lv_time);
                TextView tvIsRead = holder.getView(R.id.my_info_lv_item_no_read);
                LinearLayout linearLayout = holder.getView(R.id.info_lv_main);
                String ivUrl = myInfo.getIvUrl();
                String title = myInfo.getContent();
                String time = myInfo.getTime();

                String flag = myInfo.getFlag();//是否已读
                // Only flag "10" shows the unread label; INVISIBLE rather than GONE keeps the row
                // layout the same width.
                if (flag != null && "10".equals(flag)) {
                    tvIsRead.setVisibility(View.VISIBLE);
                } else {
                    tvIsRead.setVisibility(View.INVISIBLE);
                }

                // With no URL, neither the server PIC nor the "pic" extra, the launcher icon is
                // used.
                if (ivUrl == null || "".equals(ivUrl)) {
                    ivImage.setImageResource(R.mipmap.ic_launcher);
                } else {
                    ImageLoaderUtil.setDisplayImage(ivImage, ivUrl, 0);
                }
                if (title == null || "".equals(title)) {
                    tvTitle.setText("暂无");
                } else {
                    tvTitle.setText(title);
                }
                // Time text is written only when present; an empty time leaves the view unchanged.
                if (time != null && !"".equals(time)) {
                    tvTime.setText(time);
                }

                int code = myInfo.getCode();
                // Code 1 marks selection mode; the checkbox state comes from the item's click
                // field, not from the view.
                if (code == 1) {//点击删除按钮叠加删除图标
                    cb_info_lv.setVisibility(View.VISIBLE);
                  if(myInfo.isClick()){
                      cb_info_lv.setChecked(true);
                  }else {cb_info_lv.setChecked(false);}
                } else {
                    cb_info_lv.setVisibility(View.GONE);
                }

                // Keeps delList in step with the checkbox: checking adds this MyInfo and
                // unchecking removes it, so delList holds exactly the ticked items.
                cb_info_lv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("当前按钮状态",cb_info_lv.isChecked()+"");
                        if (cb_info_lv.isChecked()) {//点击删除按钮时，若有项目按钮是点击的，则将该项目加入删除列表中
                           myInfo.setClick(true);
                            delList.add(myInfo);
                        } else {
                            myInfo.setClick(false);
                            delList.remove(myInfo);
                        }

                    }
                });

                // Tapping a row opens details only for flags "20" and "10"; any other flag does
                // nothing.
                linearLayout.setOnClickListener(new View.OnClickListener() {//条目的点击监听
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("点击myInfo对象"+holder.getAdapterPosition(),myInfo.toString());
                        if ("20".equals(myInfo.getFlag())) {//已读状态下直接跳转
                            Intent intent = new Intent(XiaoxiLiebiaoActivity.this, InfoTextActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("content", myInfo);
                            intent.putExtras(b);
                            startActivity(intent);
                        } else if ("10".equals(myInfo.getFlag())) {//未读状态下设置为已读，之后跳转
                            // Stored before the request because the reply arrives later and needs
                            // the row index to flip its flag.
                            readPostion = holder.getAdapterPosition();
                            tv_del_all.setVisibility(View.GONE);
                            List<MyInfo> changeInfoList = new ArrayList<>();
                            changeInfoList.add(myInfo);
                            // Sends a one-item list; the reply opens InfoTextActivity with that
                            // item once it is marked read.
                            updateMessage("20", changeInfoList);
                        }
                    }
                });
            }
        };

        // The first load runs with no refresh state, so getList takes its "set adapter" branch.
        getList();//加载列表数据


    }

    /**
     * 加载消息列表数据的方法
     */
    private void getList() {
        // Request body: pageSize is fixed at 10, pageNumber comes from pageNum, and type comes
        // from the "ID" extra.
        Map map = new HashMap<>();
        map.put("pageSize", String.valueOf(10));
        map.put("pageNumber", String.valueOf(pageNum));
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("flag", "30");
        map.put("type", id);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/messageList", map,new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject response) {
                Log.e(TAG, "ResponseResult: "+response.toString() );
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                try {
                    // Only resultCode 0 is parsed; any other code shows the network-error toast
                    // and resets the refresh or load state.
                    int resultCode = Integer.valueOf(response.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject returnObject = response.getJSONObject("returnObject");
                        if (!returnObject.isNull("page")) {
                            JSONObject page = returnObject.getJSONObject("page");
                            if (!page.isNull("list")) {
                                JSONArray list = page.getJSONArray("list");
                                if (list.length() > 0) {//进行数据解析
                                    for (int i = 0; i < list.length(); i++) {
                                        MyInfo info = new MyInfo();
                                        JSONObject object = list.getJSONObject(i);
                                        // Set first so that a message without a PIC field falls
                                        // back to the screen's default icon.
                                        info.setIvUrl(picStr);
                                        if (!object.isNull("CREATE_TIME")) {
                                            info.setTime(object.getString("CREATE_TIME"));
                                        }
                                        if (!object.isNull("MESSAGE")) {
                                            info.setContent(object.getString("MESSAGE"));
                                        }
                                        if (!object.isNull("PIC")) {
                                            info.setIvUrl(object.getString("PIC"));
                                        }
                                        if (!object.isNull("FLAG")) {
                                            info.setFlag(object.getString("FLAG"));//根据这个判断是否显示“未读”标签
                                        }
                                        if (!object.isNull("MESSAGEID")) {
                                            info.setId(object.getString("MESSAGEID"));//信息ID
                                        }
                                        // In selection mode new items show an unchecked checkbox;
                                        // they are not added to delList until ticked.
                                        if (isClick) {//当处于删除状态时，新加载的项目也显示选择框，但不选中即不放进delList删除列表
                                            info.setCode(1);
                                        }
                                        info.setClick(false);
                                        listMyInfo.add(info);
                                    }
                                }
                                // A load-more only appends, so notifying the existing adapter is
                                // enough. A first load or a refresh (re)attaches the adapter and
                                // chooses between the list and the "no data" view.
                                if (refreshLayout.getState() == RefreshState.Loading) {//如果是上拉加载更多，则刷新适配器即可
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadMore(true);
                                } else {//如果是刷新列表或是初次加载，则必须重新设置适配器
                                    info_lv_rv.setAdapter(adapter);
                                    // For example, a refresh that returns zero items leaves the
                                    // list empty, hides refreshLayout and the RecyclerView, and
                                    // shows noData.
                                    if (adapter.getData().size() > 0) {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                        info_lv_rv.setVisibility(View.VISIBLE);
                                        noData.setVisibility(View.GONE);
                                    } else {
                                        refreshLayout.setVisibility(View.GONE);
                                        info_lv_rv.setVisibility(View.GONE);
                                        noData.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Checked after the adapter branch so a pull-to-refresh spinner is
                                // closed once the new data is in place.
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh(true);
                                }
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                        finishListFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.volley_error));
                    finishListFailed();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                showToast(getResources().getString(R.string.volley_error));
                finishListFailed();
            }
        });
    }

    /**
     * Undoes the state change of the failed request. If page 3 was being loaded, pageNum drops
     * back to 2 so the next pull asks for page 3 again. A failed refresh just stops its spinner.
     */
    private void finishListFailed() {
        if (refreshLayout.getState() == RefreshState.Loading) {
            pageNum--;
            refreshLayout.finishLoadMore(false);
        } else if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
    }


    /**
     * 消息列表的刷新参数与监听事件
     */
    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh starts again from page 1 and empties the list first, so getList's
        // appends rebuild it from scratch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                listMyInfo.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request, so after two load-mores the request sends
                // pageNumber "3" with pageSize "10". It is not lowered again when a page comes
                // back empty, but it is lowered again when the request fails.
                pageNum++;
                getList();
            }
        });
        // Acts only when the list has items. The first press enters selection mode. The second
        // press either asks to confirm deleting the ticked items or, if none are ticked, leaves
        // selection mode.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listMyInfo.size() > 0) {
                    tv_del_all.setVisibility(View.VISIBLE);
                    // Entering selection mode: every row gets code 1 and an unchecked state, and a
                    // fresh delList is created.
                    if (!isClick) {//点击删除按钮，左侧出现圆形边框图标
                        for (int i = 0; i < listMyInfo.size(); i++) {
                            listMyInfo.get(i).setCode(1);
                            listMyInfo.get(i).setClick(false);
                        }
                        delList = new ArrayList<>();
                        adapter.setNewData(listMyInfo);
                        adapter.notifyDataSetChanged();

                        isClick = true;

                    } else {
                        // Deletion waits for a tap on the popup's text view; dismissing the popup
                        // some other way sends nothing.
                        if (delList.size() > 0) {//如果删除列表有内容，弹出确定删除框，根据确定删除按钮的点击判断是否删除
                            popWindow = new InfoPopWindow(XiaoxiLiebiaoActivity.this);
                            popWindow.showAtLocation(delete, Gravity.CENTER, 0, 0);
                            final TextView tv = popWindow.getView();
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tv.setTextColor(getResources().getColor(R.color.white));//添加点击改变颜色功能
                                    popWindow.dismiss();
                                    // Deletes delList as it stands when the tap happens; the reply
                                    // removes those items and resets every code to 0.
                                    updateMessage("0", delList);
                                }
                            });
                        } else {
                            // Nothing was ticked, so the checkboxes are hidden again by setting
                            // every code back to 0.
                            for (int i = 0; i < listMyInfo.size(); i++) {
                                listMyInfo.get(i).setCode(0);
                            }
                            adapter.setNewData(listMyInfo);
                            adapter.notifyDataSetChanged();
                            tv_del_all.setVisibility(View.GONE);
                        }
                        // Cleared on both paths, even while the confirm popup is still open. Pages
                        // loaded after that get no checkbox.
                        isClick = false;
                    }
                }
            }
        });
        // Delete-all sends an empty "list" array together with the type, user id and flag "0"
        // through VolleyManager with request code 42.
        tv_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap<>();
                JSONArray messArray = new JSONArray();
                map.put("list", messArray);
                map.put("type", id);
                map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
                map.put("flag", "0");
                VolleyManager.sendVolleyPost(TAG, context, XiaoxiLiebiaoActivity.this, 42, "message/deleteMessage", map);
            }
        });
    }

    @Override
    public void onSuccess(int flag, JSONObject jsonObject) {

        try {
            if (!jsonObject.isNull("resultCode")) {
                if ("0".equals(jsonObject.getString("resultCode"))) {
                    MToastUtils.showToast("全部删除成功");
                    // The same ConstantsUtil flags are also raised after a message is marked read.
                    ConstantsUtil.NeedLoadWodeXiaoxi=true;
                    ConstantsUtil.NeedLoadGerenXinxi=true;

                    // Only the views change here; listMyInfo keeps its items until the next
                    // refresh.
                    refreshLayout.setVisibility(View.GONE);
                    tv_del_all.setVisibility(View.GONE);
                    info_lv_rv.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // On failure the server's message text is shown if present, otherwise a fixed
                    // notice is shown.
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message" + flag, "message--" + jsonObject.getString("message"));
                        showToast(jsonObject.getString("message"));
                    } else {
                        Log.e("----" + flag, "resultCode返回异常且无message数据");
                        showToast("resultCode返回异常且无message数据");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 标记数据为已读或删除
     *
     * @param flag
     * @param changeInfoList
     */
    private void updateMessage(final String flag, final List<MyInfo> changeInfoList) {
        // The field is reused between calls, so it is cleared rather than reallocated.
        if (listMap == null) {
            listMap = new ArrayList<>();
        } else {
            listMap.clear();
        }
        // For example, two ticked messages with ids a and b produce list
        // [{messageId:a},{messageId:b}] in the body.
        for (int i = 0; i < changeInfoList.size(); i++) {//所有需要操作的消息添加为消息对象
            Map map = new HashMap<>();
            map.put("messageId", changeInfoList.get(i).getId());
            listMap.add(map);
        }
        Map map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("flag", flag);
        map.put("list", listMap);
        // Read marks and deletes use the same deleteMessage endpoint and differ only in the flag
        // value.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/deleteMessage", map,new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject response) {
                try {
                    int resultCode = Integer.valueOf(response.getString("resultCode"));
                    if (resultCode == 0) {
                        if ("20".equals(flag)) {//将数据标记为已读
                            hud.dismiss();
                            ConstantsUtil.NeedLoadWodeXiaoxi = true;
                            ConstantsUtil.NeedLoadGerenXinxi = true;
                            // Updates the local copy so the unread label disappears without
                            // reloading the list.
                            listMyInfo.get(readPostion).setFlag("20");
                            adapter.notifyDataSetChanged();
                            Intent intent = new Intent(XiaoxiLiebiaoActivity.this, InfoTextActivity.class);
                            Bundle b = new Bundle();
                            // The list holds the single tapped message, so index 0 is the one just
                            // marked read.
                            b.putSerializable("content", changeInfoList.get(0));
                            intent.putExtras(b);
                            startActivity(intent);
                        } else if ("0".equals(flag)) {//将数据标记为删除
                            tv_del_all.setVisibility(View.GONE);
                            showToast("删除成功");
                            // Removes the deleted entries from listMyInfo (matched with
                            // MyInfo.equals) and then takes every remaining row out of selection
                            // mode.
                            listMyInfo.removeAll(delList);
                            for (int i = 0; i < listMyInfo.size(); i++) {
                                listMyInfo.get(i).setCode(0);
                            }
                            delList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-zero resultCode nothing in the list changes; only the progress
                        // indicator closes and a toast is shown.
                        hud.dismiss();
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // On a network failure no local state is changed, so the row stays unread or the
                // selection stays as it was.
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
