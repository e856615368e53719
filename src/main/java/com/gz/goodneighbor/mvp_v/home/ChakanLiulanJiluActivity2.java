/*
 * Shows who viewed one information item, identified by the informationId intent extra: a
 * horizontal strip of viewers on top and a paged, pull-to-refresh list of individual visits below.
 * Every server call goes through VolleyManager with a numeric tag (63 viewers, 64 visits, 65
 * rename or delete), and onSuccess routes each reply on that tag. Tapping a viewer resets visit
 * paging and reloads the list filtered by that viewer's openId. Tapping a visit opens a rename
 * dialog, and long-pressing one opens a delete dialog. A successful tag 65 reply resets both
 * pagers and reloads the strip and the unfiltered list.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.LiulanJiluAdapter;
import com.gz.goodneighbor.mvp_m.bean.BrowseHis;
import com.gz.goodneighbor.mvp_m.bean.BrowseUser;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.OnDataListener;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.DateConvertUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.Utf;
import com.gz.goodneighbor.widget.MyDialogBuilder;
import com.gz.goodneighbor.widget.MyDialogBuilderNormal;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the list's refresh/load-more listener and the network callback, so the paging flags
 * declared further down are what connect a gesture to the response that answers it.
 */
public class ChakanLiulanJiluActivity2 extends BaseActivity implements XListView.IXListViewListener, OnDataListener {

    /**
     * Read once from the intent in initData and sent with every viewer and visit request; it is
     * null if the extra is missing.
     */
    private String informationId;
    private TextView tvName;
    private View title;
    private ImageView back;
    private XListView lv;
    private LinearLayout headerLl;
    private View headerItem;
    private LiulanJiluAdapter adapter;
    /**
     * Backing list for the visits adapter: rows are appended page by page and cleared on refresh,
     * on a viewer tap, or after a rename or delete.
     */
    private List<BrowseHis> browseHisList;
    /**
     * Holds only the most recently received page of viewers, because FillBrowseUser clears it
     * before parsing each page, while the header views built from it keep accumulating.
     */
    private List<BrowseUser> browseUsersList;
    /**
     * Indexes into browseHisList of the rows last long-pressed or tapped, set in the item
     * listeners before the dialogs open.
     */
    private int deleteUserPosition;
    private int updateUserPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_his);
        // initView has to run before initData, which binds the adapter to lv and installs
        // listeners on views found here.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        title = findViewById(R.id.browse_his_title);
        tvName = (TextView) title.findViewById(R.id.title_name);
        tvName.setText("浏览记录");
        back = (ImageView) title.findViewById(R.id.title_item_back);
        headerLl = (LinearLayout) findViewById(R.id.browse_his_h_ll);
        lv = (XListView) findViewById(R.id.browse_his_lv);
        hsv_browseuser = (HorizontalScrollView) findViewById(R.id.hsv_browseuser);

        //列表中条目的点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions run one ahead of browseHisList indexes, so tapping position 3
                // opens element 2.
                ChakanLiulanJiluActivity2.this.updateUserPosition = position - 1;
                BrowseHis browseHis = browseHisList.get(updateUserPosition);
                createChangeDialog(browseHis);

            }
        });
        //长按条目
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A position that falls outside browseHisList after the offset (position 0 gives
                // index -1) throws, and the catch drops it, so that long press does nothing.
                try {
                    ChakanLiulanJiluActivity2.this.deleteUserPosition = position - 1;
                    BrowseHis browseUser = browseHisList.get(deleteUserPosition);
                    createDeleteDialog(browseUser);
                } catch (Exception e) {

                }
                // Returning true consumes the long press, so no ordinary item click fires for the
                // same gesture.
                return true;
            }
        });

    }


    /**
     * Kept in fields so onSuccess can dismiss whichever dialog started the pending tag 65 request.
     */
    private MyDialogBuilder myDialogBuilder;
    private MyDialogBuilderNormal myDialogBuilder2;

    /**
     * Rename dialog prefilled with the visit's avatar and current tag; Save sends the edited name
     * for the visit's openId, and the dialog stays open until onSuccess dismisses it.
     */
    private void createChangeDialog(final BrowseHis browseHis) {
        LogUtil.i("---", "createChangeDialog: ");
        myDialogBuilder = MyDialogBuilder.getInstance(context);
        myDialogBuilder.withEffects(0, 1)
                .withImag(browseHis.getCUPIC())
                .withUserNmae(browseHis.getTAG())
                .withNewUserNmae(browseHis.getTAG())
                .withSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the pending tag 65 request as a rename, so onSuccess shows the
                        // rename toast and dismisses myDialogBuilder.
                        isUpDate = true;
                        //保存信息
                        SaveNewUserName(MyApplication.getApp().getUserInfo().getUserId(), myDialogBuilder.getNewUserNmae(), browseHis.getOPENID());
                    }
                })
                .withclose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialogBuilder.dismissNoAnimator();
                    }
                })
                .setCancel(false)
                .show();
    }

    /**
     * Confirmation dialog titled with the visit's tag; confirming sends the delete for the visit's
     * ULID, and the dialog stays open until onSuccess dismisses it.
     */
    private void createDeleteDialog(final BrowseHis browseHis) {
        myDialogBuilder2 = MyDialogBuilderNormal.getInstance(context);
        myDialogBuilder2.withEffects(0, 1)
                .withTitle("是否删除" + browseHis.getTAG())
                .withConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除信息
                        isUpDate = false;
                        // With isUpDate false, onSuccess shows the delete toast and dismisses
                        // myDialogBuilder2 instead.
                        deleteUserHis(MyApplication.getApp().getUserInfo().getUserId(), browseHis.getULID(), browseHis.getOPENID());
                    }
                })
                .withCancle(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialogBuilder2.dismissNoAnimator();
                    }
                })
                .setCancel(false)
                .show();
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        informationId = getIntent().getStringExtra("informationId");
        LogUtil.i("查看记录 --informationId", " " + informationId);
        browseHisList = new ArrayList<>();
        adapter = new LiulanJiluAdapter(this, browseHisList);
        lv.setAdapter(adapter, true);
        // 设置可以上拉和下拉刷新
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        // 设置监听器
        lv.setXListViewListener(this);
        browseUsersList = new ArrayList<>();
        initView();
        // Both first pages are requested together: viewers under tag 63 and unfiltered visits
        // under tag 64, each at page 1 from the pager defaults.
        getBrowseUserList();
        getClickListDetails("");
    }

    /**
     * Installed after each viewer page that reports a further page; a later call replaces the
     * earlier listener.
     */
    private void setHsv_browseUserListener() {
        hsv_browseuser.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Right-edge test: content width minus viewport width is the largest scrollX, so a
                // 1200px row inside a 400px view triggers at scrollX 800.
                if (hsv_browseuser.getChildAt(0).getWidth() - hsv_browseuser.getWidth() == scrollX) {
                    LogUtil.i("-----最右边", "----最右边");
                    if (needLoad) {
                        // Scroll events keep firing at the edge, so needLoad is cleared before
                        // requesting; this allows one request per page until FillBrowseUser sets
                        // it again.
                        needLoad = false;
                        getBrowseUserList();
                    }
                }
            }
        });
    }


    //获取某用户的浏览信息详情
    private void getClickListDetails(String openId) {
        // Requests ten visits at page historyPageNext under tag 64. An empty openId omits the
        // filter and returns every viewer's visits; otherwise only that viewer's visits come back.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("informationId", informationId);
        paramsMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        paramsMap.put("pageNumber", historyPageNext + "");
        paramsMap.put("pageSize", "10");
        if (!"".equals(openId)) {
            paramsMap.put("openId", openId);
        }
        //请求访问的接口
        VolleyManager.sendVolleyPost(TAG, context, this, 64, "information/v1/getClickUserSort", paramsMap);
    }

    /**
     * Appends one page of visits to browseHisList, decides whether to rebind or just notify the
     * adapter, then advances the visit pager.
     */
    private void fillClickListDetails(JSONObject data) throws Exception {
        LogUtil.i("----被点击的详情列表", "---------" + data);
        // Ends any pull-to-refresh or load-more animation and stamps the refresh time, even when
        // the page turns out empty.
        onLoad();
        if (!data.isNull("page")) {
            JSONObject page = data.getJSONObject("page");
            if (!page.isNull("list")) {

                JSONArray listArray = page.getJSONArray("list");
                int size = listArray.length();
                if (size > 0) {

                    for (int i = 0; i < size; i++) {
                        JSONObject dataJsonObject = listArray.getJSONObject(i);

                        if (!dataJsonObject.isNull("CREATE_TIME")) {
                            // needShouYear marks rows that start a new day. lastTime carries the
                            // last day across pages, so a page continuing the same day gets no
                            // heading on its first row.
                            needShouYear = false;
                            //表明是第一条数据
                            if (i == 0 && lastTime == null) {
                                //默认显示筛选时间
                                needShouYear = true;
                                // Row 0 gets a heading unconditionally only when lastTime was
                                // reset: on the first load, a refresh, a viewer tap, or after tag
                                // 65.
                                lastTime = DateConvertUtil.StrDatesplit(dataJsonObject.getString("CREATE_TIME"), "yyyy-MM-dd");
                            }

                            if (lastTime != null) {
                                //日不相等
                                if (!lastTime.equals(DateConvertUtil.StrDatesplit(dataJsonObject.getString("CREATE_TIME"), "yyyy-MM-dd"))) {
                                    needShouYear = true;
                                    LogUtil.i("------日不相等", lastTime + "--" + i +"---"+ DateConvertUtil.StrDatesplit(dataJsonObject.getString("CREATE_TIME"), "yyyy-MM-dd"));
                                    lastTime = DateConvertUtil.StrDatesplit(dataJsonObject.getString("CREATE_TIME"), "yyyy-MM-dd");
                                }
                            }
                        }


                        // Every missing field becomes an empty string, or 0 for RN and SECOND,
                        // before the BrowseHis is built.
                        browseHisList.add(new BrowseHis((dataJsonObject.isNull("CITY") ? "" : dataJsonObject.getString("CITY"))
                                , (dataJsonObject.isNull("COUNTRY") ? "" : dataJsonObject.getString("COUNTRY"))
                                , (dataJsonObject.isNull("CREATE_TIME") ? "" : dataJsonObject.getString("CREATE_TIME"))
                                , needShouYear
                                , (dataJsonObject.isNull("CUPIC") ? "" : dataJsonObject.getString("CUPIC"))
                                , (dataJsonObject.isNull("EQUIPMENT") ? "" : dataJsonObject.getString("EQUIPMENT"))
                                , (dataJsonObject.isNull("IP") ? "" : dataJsonObject.getString("IP"))
                                , (dataJsonObject.isNull("ISP") ? "" : dataJsonObject.getString("ISP"))
                                , (dataJsonObject.isNull("NETTYPE") ? "" : dataJsonObject.getString("NETTYPE"))
                                , (dataJsonObject.isNull("NICKNAME") ? "" : dataJsonObject.getString("NICKNAME"))
                                , (dataJsonObject.isNull("PROVINCE") ? "" : dataJsonObject.getString("PROVINCE"))
                                , (dataJsonObject.isNull("OPENID") ? "" : dataJsonObject.getString("OPENID"))
                                , (dataJsonObject.isNull("RN") ? 0 : dataJsonObject.getInt("RN"))
                                , (dataJsonObject.isNull("SEX") ? "" : dataJsonObject.getString("SEX"))
                                , (dataJsonObject.isNull("TAG") ? "" : dataJsonObject.getString("TAG"))
                                , (dataJsonObject.isNull("ULID") ? "" : dataJsonObject.getString("ULID"))
                                , (dataJsonObject.isNull("UTASKID") ? "" : dataJsonObject.getString("UTASKID"))
                                , (dataJsonObject.isNull("SECOND") ? 0 : dataJsonObject.getInt("SECOND"))));
                    }
                    adapter.setDatas(browseHisList);
                    // needclean 为真 代表刷新是要清空 browseHisList
                    LogUtil.i("-----needclean", needclean + "---");
                    // needclean is set by a refresh, a viewer tap and a tag 65 reply. The first
                    // two also set isRefresh and rebind the adapter; a tag 65 reload only notifies
                    // it.
                    if (needclean) {
                        LogUtil.i("---------", browseHisList.toString());
                        needclean = false;
                        if (isRefresh) {
                            isRefresh = false;
                            lv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Without needclean, a load-more reply (isLoad) notifies the adapter about
                        // appended rows, and anything else is the first load, which binds the
                        // adapter.
                        if (isLoad) {
                            isLoad = false;
                            adapter.notifyDataSetChanged();
                        } else {//第一次加载
                            lv.setAdapter(adapter);
                        }
                    }
                }
            }
            // The pager only moves when the server reports more than one page; for a single page
            // historyPageNext and hisNeedLoadMore keep their previous values.
            if (data.getJSONObject("page").getInt("pageCount") > 1) {
                //获取当前页数
                historyPageCurrent = data.getJSONObject("page").getInt("pageCurrent");
                //获取下一页页数
                historyPageNext = data.getJSONObject("page").getInt("pageNext");
                // For example, pageCurrent 1 and pageNext 2 enable load-more, and the next
                // onLoadMore asks for page 2; a pageNext not above pageCurrent ends paging.
                if (historyPageCurrent < historyPageNext) {
                    hisNeedLoadMore = true;
                } else {
                    hisNeedLoadMore = false;
                }
            }
        }

    }

    //获取浏览用户
    private void getBrowseUserList() {
        // Requests ten viewers at page userPageNext under tag 63; called at start, when the strip
        // is scrolled to its right edge, and after a rename or delete.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("informationId", informationId);
        paramsMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        paramsMap.put("pageNumber", userPageNext + "");
        paramsMap.put("pageSize", "10");
        LogUtil.e("loglog", paramsMap.toString());
        //请求访问的接口
        VolleyManager.sendVolleyPost(TAG, context, this, 63
                , "information/v1/getClickUser", paramsMap);
    }

    /**
     * Parses only when page.count is present. Each viewer of this page gets a header view appended
     * to headerLl, so the strip grows page by page until a tag 65 reply empties it.
     */
    private void FillBrowseUser(JSONObject data) throws Exception {
        LogUtil.i("-----浏览用户", data.toString());
        if (!data.isNull("page")) {
            if (!data.getJSONObject("page").isNull("count")) {
                browseUsersList.clear();
                JSONArray browseUserArray = data.getJSONObject("page").getJSONArray("list");
                for (int i = 0; i < data.getJSONObject("page").getJSONArray("list").length(); i++) {
                    JSONObject browseUserJSON = browseUserArray.getJSONObject(i);
                    // A missing TAG shows as 未识别 in the strip; other missing fields become 0 or an
                    // empty string.
                    browseUsersList.add(new BrowseUser(browseUserJSON.isNull("COUNT") ? 0 : browseUserJSON.getInt("COUNT")
                            , browseUserJSON.isNull("CUPIC") ? "" : browseUserJSON.getString("CUPIC")
                            , browseUserJSON.isNull("OPENID") ? "" : browseUserJSON.getString("OPENID")
                            , browseUserJSON.isNull("RN") ? 0 : browseUserJSON.getInt("RN")
                            , browseUserJSON.isNull("SEX") ? "" : browseUserJSON.getString("SEX")
                            , browseUserJSON.isNull("TAG") ? "未识别" : browseUserJSON.getString("TAG")));
                }
                // needLoad stays false unless this page reports a later page, in which case the
                // edge listener is also installed.
                needLoad = false;
                if (data.getJSONObject("page").getInt("pageCount") > 1) {
                    userPageCurrent = data.getJSONObject("page").getInt("pageCurrent");
                    userPageNext = data.getJSONObject("page").getInt("pageNext");
                    if (userPageCurrent < userPageNext) {
                        needLoad = true;
                        setHsv_browseUserListener();
                    } else {
                        needLoad = false;
                    }
                }

                for (int i = 0; i < browseUsersList.size(); i++) {
                    // Inflated without a parent and attached to headerLl by addView at the end of
                    // this iteration.
                    headerItem = LayoutInflater.from(this).inflate(R.layout.browse_h_ll_his, null);
                    iv_Browsecount = headerItem.findViewById(R.id.browse_h_ll_pic);
                    tvLLname = headerItem.findViewById(R.id.browse_h_ll_name);
                    ll_browseuser = headerItem.findViewById(R.id.ll_browseuser);
                    // The final local lets the click listener capture this iteration's viewer.
                    final BrowseUser browseUser = browseUsersList.get(i);
                    ll_browseuser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switches the visit list to this viewer: paging restarts at page 1,
                            // and clearing lastTime gives the first row a date heading. isRefresh
                            // plus needclean make fillClickListDetails rebind the adapter, and
                            // openId is kept so later refreshes and load-more stay filtered.
                            isRefresh = true;
                            lastTime = null;
                            historyPageNext = 1;
                            historyPageCurrent = 1;
                            hisNeedLoadMore = false;
                             openId = browseUser.getOpenid();
                            browseHisList.clear();
                            adapter.notifyDataSetChanged();
                            needclean = true;
                            getClickListDetails(openId);
                        }
                    });

                    tvLLname.setText(browseUsersList.get(i).getTag());
                    // An empty avatar URL skips image loading and leaves the image view as
                    // inflated.
                    if (!"".equals(browseUsersList.get(i).getCupic())) {
                        ImageLoaderUtil.setDisplayImage(iv_Browsecount, browseUsersList.get(i).getCupic(), 360);

                    }

                    // The count badge is shown only for viewers with more than one visit.
                    if (browseUsersList.get(i).getCount() > 1) {
                        tv_browseuser_count = (TextView) headerItem.findViewById(R.id.tv_browseuser_count);
                        tv_browseuser_count.setVisibility(View.VISIBLE);
                        tv_browseuser_count.setText(browseUsersList.get(i).getCount() + "");
                    }

                    headerLl.addView(headerItem);


                }
            }
        }
    }

    //保存用户修改的名称
    private void SaveNewUserName(String userId, String tag, String openId) {
        // Sends the edited tag for openId under this information item; the reply comes back as tag
        // 65.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("tag", tag);
        paramsMap.put("openId", openId);
        paramsMap.put("informationId", informationId);
        myOpenId = openId;
        LogUtil.e("loglog", paramsMap.toString());
        //请求访问的接口
        VolleyManager.sendVolleyPost(TAG, context, this, 65
                , "information/v1/updateClickUser", paramsMap);
    }

    //删除某浏览用户的浏览记录
    private void deleteUserHis(String userId, String ulid, String openId) {
        // Uses the same endpoint and tag 65 as renaming, but identifies the visit by ulId and
        // sends flag "0" with no informationId or tag.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("ulId", ulid);
        paramsMap.put("flag", "0");
        myOpenId = openId;
        LogUtil.e("loglog", paramsMap.toString());
        //请求访问的接口
        VolleyManager.sendVolleyPost(TAG, context, this, 65
                , "information/v1/updateClickUser", paramsMap);
    }


    private LinearLayout ll_browseuser;

    private ImageView iv_Browsecount;
    private TextView tvLLname;

    private HorizontalScrollView hsv_browseuser;
    //浏览用户的下一页
    private int userPageNext = 1;
    //浏览用户的当前页
    private int userPageCurrent = 1;
    //是否需要再加载新的浏览用户信息
    private Boolean needLoad = false;
    private TextView tv_browseuser_count;

    //后台返回的openId
    private String myOpenId;
    //浏览记录的下一页
    private int historyPageNext = 1;
    //浏览记录的当前页
    private int historyPageCurrent = 1;
    // needclean 为真 代表刷新是要清空 browseHisList
    private Boolean needclean = false;
    /**
     * Set by onLoadMore so the next visit reply notifies the adapter instead of rebinding it.
     */
    private Boolean isLoad = false;
    /**
     * Set by onRefresh or a viewer tap so the cleared reload rebinds the adapter.
     */
    private Boolean isRefresh = false;
    /**
     * Gate for onLoadMore; set from the last multi-page visit reply and cleared on a viewer tap.
     */
    private Boolean hisNeedLoadMore = false;
    /**
     * Set by the rename or delete dialog just before its request; null until either is confirmed.
     */
    private Boolean isUpDate;

    //上一次标记的顶部时间
    private String lastTime;

    /**
     * Per-row date-heading flag computed in fillClickListDetails and passed into each BrowseHis.
     */
    private Boolean needShouYear;

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        long timeMillis = System.currentTimeMillis();
        String date = DateUtil.getDate(timeMillis);
        String dateTime = DateUtil.getDateTime(timeMillis);
        // The refresh label is DateUtil's date string and time string joined with nothing in
        // between.
        lv.setRefreshTime(date + dateTime);
    }

    /**
     * Filter for the current visit list, where empty means all viewers; set by a viewer tap and
     * reset after tag 65.
     */
    private String openId = "";

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts visits at page 1 under the current openId filter; the viewer
        // strip is not reloaded.
        historyPageNext = 1;
        historyPageCurrent = 1;
        isRefresh = true;
        lastTime = null;
        needclean = true;
        browseHisList.clear();
        adapter.notifyDataSetChanged();
        getClickListDetails(openId);
    }

    @Override
    public void onLoadMore() {
        // When no further page was reported, the footer animation stops and a toast replaces the
        // request.
        if (hisNeedLoadMore) {
            isLoad = true;
            getClickListDetails(openId);
        } else {
            lv.stopLoadMore();
            showToast("已无数据");
        }

    }


    @Override
    public void onSuccess(int requestTag, JSONObject data) {
        try {
            // resultCode "0" means success. returnObject carries the payload, which is re-encoded
            // through Utf.toUTF8 and parsed again before the tag's handler runs.
            if (!data.isNull("resultCode")) {
                if ("0".equals(data.getString("resultCode"))) {
                    if (!data.isNull("returnObject")) {
                        switch (requestTag) {
                            case 63://获取浏览用户列表
                                FillBrowseUser(new JSONObject(Utf.toUTF8(data.getJSONObject("returnObject").toString())));
                                break;
                            case 64://获取被点击的详情列表
                                fillClickListDetails(new JSONObject(Utf.toUTF8(data.getJSONObject("returnObject").toString())));
                                break;
                            case 65://修改昵称或删除记录
                                // After a rename or delete, both pagers reset and both lists
                                // reload from page 1 unfiltered; headerLl is emptied so
                                // FillBrowseUser rebuilds the strip from scratch.
                                lastTime = null;
                                needclean = true;
                                historyPageCurrent = 1;
                                historyPageNext = 1;
                                userPageNext = 1;
                                userPageCurrent = 1;
                                getBrowseUserList();
                                openId = "";
                                getClickListDetails("");
                                browseHisList.clear();
                                adapter.notifyDataSetChanged();
                                headerLl.removeAllViewsInLayout();
                                if (isUpDate) {
                                    ChakanLiulanJiluActivity2.this.showToast("修改成功");
                                    myDialogBuilder.dismiss();
                                } else {
                                    ChakanLiulanJiluActivity2.this.showToast("删除成功");
                                    myDialogBuilder2.dismiss();
                                }

                                break;

                        }
                    } else {
                        // A tag 65 reply without returnObject still counts as success and runs the
                        // same reset as above.
                        if (requestTag == 65) {
                            lastTime = null;
                            needclean = true;
                            historyPageCurrent = 1;
                            historyPageNext = 1;
                            userPageNext = 1;
                            userPageCurrent = 1;
                            getBrowseUserList();
                            openId = "";
                            getClickListDetails("");
                            browseHisList.clear();
                            adapter.notifyDataSetChanged();
                            headerLl.removeAllViewsInLayout();
                            if (isUpDate) {
                                ChakanLiulanJiluActivity2.this.showToast("修改成功");
                                myDialogBuilder.dismiss();
                            } else {
                                ChakanLiulanJiluActivity2.this.showToast("删除成功");
                                myDialogBuilder2.dismiss();
                            }

                        }
                        Log.e("----requestTag" + requestTag, "无returnObject--");
                    }
                } else {
                    // A resultCode other than "0" shows the server's message as a toast, or a
                    // fixed text when none is sent.
                    if (!data.isNull("message")) {
                        Log.e("----后台处理失败message", "message--" + data.getString("message"));
                        ChakanLiulanJiluActivity2.this.showToast(data.getString("message"));
                    } else {
                        Log.e("----", "resultCode返回异常且无message数据");
                        ChakanLiulanJiluActivity2.this.showToast("resultCode返回异常且无message数据");
                    }
                }
            }
        } catch (Exception e) {
            // Errors from parsing or from any handler are only printed, so the screen keeps
            // whatever state it had reached.
            e.printStackTrace();
        }
    }
}
