/*
 * Shows a task's browse history: a horizontal strip of visitor avatars at the top and a
 * pull-to-refresh list of single visit records below. Data comes from three POST endpoints through
 * VolleyManager. Each request carries an integer tag (0 for a history page, 1 for a visitor page,
 * 2 for a rename or delete), and onSuccess uses that tag to send the unwrapped returnObject to the
 * matching filler. Flags set before a request (needclean, isRefresh, isLoad) tell
 * fillClickListDetails how to bind the adapter, and page counters hold the page number the next
 * request asks for. A successful rename or delete resets all paging and reloads both lists.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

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

public class ChakanLiulanJiluActivity extends BaseActivity implements XListView.IXListViewListener, OnDataListener {

    private View title;
    private TextView tvName;
    private ImageView back;
    private LinearLayout headerLl, ll_browseuser;
    private ImageView iv_Browsecount;
    private TextView tvLLname, tvPic, tv_browseuser_count;
    private HorizontalScrollView hsv_browseuser;
    private XListView lv;
    private LiulanJiluAdapter adapter;
    private List<BrowseHis> browseHisList;
    private List<BrowseUser> browseUsersList;
    /**
     * The "Next" counters are sent as pageNumber. The "Current" counters are only compared with
     * "Next" to decide whether more pages remain.
     */
    private int userPageCurrent = 1;
    private int userPageNext = 1;
    private int historyPageCurrent = 1;
    private int historyPageNext = 1;
    /**
     * Visitor filter for history requests. An empty string means all visitors, and
     * getClickListDetails then leaves the openId parameter out.
     */
    private String openId = "";
    private View headerItem;
    private String uTaskId;
    /**
     * needLoad lets the visitor strip fetch its next page. needclean, isRefresh and isLoad say how
     * the next history response is bound. hisNeedLoadMore decides whether pulling up fetches
     * another page.
     */
    private Boolean needLoad, needclean, isLoad, isRefresh, hisNeedLoadMore;
    private MyDialogBuilder myDialogBuilder;
    private String myOpenId;
    /**
     * True when the pending tag 2 request is a rename and false for a delete; onSuccess uses it to
     * choose the toast and the dialog to dismiss.
     */
    private Boolean isUpDate;
    /**
     * The yyyy-MM-dd day of the last history record processed, kept across pages. Null means the
     * next record starts a new day group.
     */
    private String lastTime;
    /**
     * Whether the record being built is the first of its day; it is passed to the BrowseHis
     * constructor.
     */
    private Boolean needShouYear;
    /**
     * Index into browseHisList of the record being renamed; deleteUserPosition plays the same role
     * for deletes.
     */
    private int updateUserPosition;
    private int deleteUserPosition;
    private MyDialogBuilderNormal myDialogBuilder2;

    /**
     * The Boolean wrappers start as false so that checks like if (needLoad) never unbox null.
     * isUpDate and needShouYear stay null until first assigned.
     */
    public ChakanLiulanJiluActivity() {
        needLoad = false;
        needclean = false;
        isLoad = false;
        isRefresh = false;
        hisNeedLoadMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_his);
        // Order matters: the layout must be set before initView looks up views, and initData uses
        // the list view that initView found.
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

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Click positions run one ahead of the data, so position 1 maps to browseHisList
                // index 0.
                updateUserPosition = position - 1;
                createChangeDialog(browseHisList.get(updateUserPosition));
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                deleteUserPosition = position - 1;
                createDeleteDialog(browseHisList.get(deleteUserPosition));
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });


    }

    /**
     * Opens an edit dialog showing the visitor's avatar and current TAG. Save sends the edited
     * name through SaveNewUserName. The dialog is not dismissed here; onSuccess dismisses it once
     * the tag 2 request succeeds.
     */
    private void createChangeDialog(BrowseHis browseHis) {
        LogUtil.i("---", "createChangeDialog: ");
        myDialogBuilder = MyDialogBuilder.getInstance(context);
        myDialogBuilder.withEffects(0, 1).
                withImag(browseHis.getCUPIC()).
                withUserNmae(browseHis.getTAG()).
                withNewUserNmae(browseHis.getTAG()).
                withSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isUpDate = true;
                        // The new name is read from the dialog at click time. The user id comes
                        // from the application's logged-in user.
                        SaveNewUserName(MyApplication.getApp().getUserInfo().getUserId(), myDialogBuilder.getNewUserNmae(), browseHis.getOPENID());

                    }
                }).
                withclose(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialogBuilder.dismissNoAnimator();
                    }
                }).setCancel(false).show();
    }

    /**
     * Asks to confirm deleting one record, identified by its ULID. As with the edit dialog,
     * onSuccess dismisses it after the server confirms.
     */
    private void createDeleteDialog(BrowseHis browseHis) {

        myDialogBuilder2 = MyDialogBuilderNormal.getInstance(context);
        myDialogBuilder2.withEffects(0, 1).withTitle("是否删除" + browseHis.getTAG()).
                withConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isUpDate = false;
                        deleteUserHis(MyApplication.getApp().getUserInfo().getUserId(), browseHis.getULID(), browseHis.getOPENID());
                    }
                }).
                withCancle(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialogBuilder2.dismissNoAnimator();
                    }
                }).setCancel(false).show();
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Every request is scoped by this task id, taken from the launching intent.
        uTaskId = getIntent().getStringExtra("uTaskId");
        LogUtil.i("查看记录 --uTaskId", " " + uTaskId);
        browseHisList = new ArrayList<>();
        adapter = new LiulanJiluAdapter(this, browseHisList);
        lv.setAdapter(adapter, true);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        browseUsersList = new ArrayList<>();
        initView();
        // The two requests are sent back to back and can complete in either order. That is safe
        // because each response is routed by its own tag.
        getBrowseUserList();
        // An empty openId loads history for all visitors.
        getClickListDetails("");
    }

    /**
     * When the strip is scrolled fully right, it loads the next visitor page. Fully right means
     * scrollX equals the content width minus the viewport width: with content 1500 wide and
     * viewport 1080, that is scrollX 420. needLoad is cleared before the request so that repeated
     * scroll events at the edge send only one request; FillBrowseUser sets it again if another
     * page remains.
     */
    private void setHsv_browseUserListener() {

        hsv_browseuser.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldscrollX, int oldScrollY) {
                if ((hsv_browseuser.getChildAt(0).getWidth() - hsv_browseuser.getWidth()) == scrollX) {
                    LogUtil.i("-----最右边", "----最右边");

                    if (needLoad) {
                        needLoad = false;
                        getBrowseUserList();
                    }
                }
            }
        });
    }

    /**
     * Asks for ten history records from page historyPageNext, under tag 0.
     */
    private void getClickListDetails(String openId) {
        Map<String, String> map = new HashMap<>();
        map.put("utaskId", uTaskId);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("pageNumber", historyPageNext + "");
        map.put("pageSize", "10");
        if (!"".equals(openId)) {
            map.put("openId", openId);
        }
        VolleyManager.sendVolleyPost(TAG, context, this, 0, "task/userTaskUrlList", map);
    }

    /**
     * Stops both list indicators first, then appends each record of page.list to browseHisList and
     * decides how to rebind. Binding runs only when the page has records. On an empty page the
     * flags keep their values until a later non-empty response.
     */
    private void fillClickListDetails(JSONObject returnObject) throws Exception {
        LogUtil.i("----被点击的详情列表", "---------" + returnObject);
        onLoad();
        if (!returnObject.isNull("page")) {
            JSONObject page = returnObject.getJSONObject("page");
            if (!page.isNull("list")) {
                JSONArray list = page.getJSONArray("list");
                int length = list.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject item = list.getJSONObject(i);
                        if (!item.isNull("CREATE_TIME")) {
                            needShouYear = false;
                            // Day grouping: the first record after a reset (lastTime null) starts
                            // a group, and so does any record whose day differs from lastTime. For
                            // days A, A, B the flags come out true, false, true. Because lastTime
                            // carries across pages, a new page that begins on the previous page's
                            // last day gets false.
                            if (i == 0 && (lastTime == null)) {
                                needShouYear = true;
                                lastTime = DateConvertUtil.StrDatesplit(item.getString("CREATE_TIME"), "yyyy-MM-dd");
                            }
                            //记录上一个item的年月日和这一次的不相等
                            if (lastTime != null && !lastTime.equals(DateConvertUtil.StrDatesplit(item.getString("CREATE_TIME"), "yyyy-MM-dd"))) {
                                needShouYear = true;
                                LogUtil.i("------日不相等", lastTime + "--" + i + "---" + DateConvertUtil.StrDatesplit(item.getString("CREATE_TIME"), "yyyy-MM-dd"));
                                lastTime = DateConvertUtil.StrDatesplit(item.getString("CREATE_TIME"), "yyyy-MM-dd");
                            }

                        }
                        // Missing fields default to "" or 0, so the constructor never receives
                        // JSON null.
                        browseHisList.add(new BrowseHis(
                                !item.isNull("CITY") ? item.getString("CITY") : "",//城市
                                !item.isNull("COUNTRY") ? item.getString("COUNTRY") : "",//国家
                                !item.isNull("CREATE_TIME") ? item.getString("CREATE_TIME") : "",//浏览时间
                                //记录上一个item的年月日和这一次的不相等
                                needShouYear,

                                !item.isNull("CUPIC") ? item.getString("CUPIC") : "",//用户头像
                                !item.isNull("EQUIPMENT") ? item.getString("EQUIPMENT") : "",//手机型号
                                !item.isNull("IP") ? item.getString("IP") : "",//ip
                                !item.isNull("ISP") ? item.getString("ISP") : "",
                                !item.isNull("NETTYPE") ? item.getString("NETTYPE") : "",//网络类型
                                !item.isNull("NICKNAME") ? item.getString("NICKNAME") : "",//昵称
                                !item.isNull("PROVINCE") ? item.getString("PROVINCE") : "",//省份
                                !item.isNull("OPENID") ? item.getString("OPENID") : "",//用户openid
                                !item.isNull("RN") ? item.getInt("RN") : 0,//RN
                                !item.isNull("SEX") ? item.getString("SEX") : "",//性别
                                !item.isNull("TAG") ? item.getString("TAG") : "",//备注
                                !item.isNull("ULID") ? item.getString("ULID") : "",//ULID
                                !item.isNull("UTASKID") ? item.getString("UTASKID") : "",//uTaskid
                                !item.isNull("SECOND") ? item.getInt("SECOND") : 0//SECOND
                                ));
                    }
                    // Three cases: a refresh or visitor switch (needclean with isRefresh) rebinds
                    // with setAdapter; needclean without isRefresh (after tag 2) or isLoad only
                    // notifies; with no flag set, as on the first load, it rebinds.
                    adapter.setDatas(browseHisList);
                    LogUtil.i("-----needclean", needclean + "---");
                    if (needclean) {
                        LogUtil.i("---------", browseHisList.toString());
                        needclean = false;
                        if (isRefresh) {
                            isRefresh = false;
                            lv.setAdapter(adapter);

                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (isLoad) {
                        isLoad = false;

                        adapter.notifyDataSetChanged();

                    } else {
                        lv.setAdapter(adapter);
                    }
                }
            }
            // Paging state changes only when the server reports more than one page. With a single
            // page, hisNeedLoadMore is cleared. historyPageNext becomes the
            // pageNumber of the next history request.
            if (returnObject.getJSONObject("page").getInt("pageCount") > 1) {
                historyPageCurrent = returnObject.getJSONObject("page").getInt("pageCurrent");
                historyPageNext = returnObject.getJSONObject("page").getInt("pageNext");
                // Example: pageCurrent 2 with pageNext 3 allows another load. pageCurrent 3 with
                // pageNext 3 stops further loads.
                if (historyPageCurrent < historyPageNext) {
                    hisNeedLoadMore = true;
                } else {
                    hisNeedLoadMore = false;
                }
            } else {
                hisNeedLoadMore = false;
            }
        }
    }

    /**
     * Asks for ten visitors from page userPageNext, under tag 1. The task id is read from the
     * intent again rather than from uTaskId.
     */
    private void getBrowseUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("utaskId", getIntent().getStringExtra("uTaskId"));
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("pageNumber", userPageNext + "");
        map.put("pageSize", "10");
        VolleyManager.sendVolleyPost(TAG, context, this, 1, "task/getClickUser", map);
    }

    /**
     * Runs only when page.count is present. It replaces browseUsersList with this page's visitors,
     * using a placeholder TAG when none is given, updates the visitor paging, then adds one avatar
     * view per visitor to headerLl.
     */
    private void FillBrowseUser(JSONObject returnObject) throws Exception {
        LogUtil.i("-----浏览用户", returnObject.toString());
        if (!returnObject.isNull("page")) {
            if (!returnObject.getJSONObject("page").isNull("count")) {

                // browseUsersList holds only the current page. Avatar views from earlier pages
                // stay in headerLl because nothing here removes them; only tag 2 handling clears
                // the strip.
                browseUsersList.clear();
                JSONArray list = returnObject.getJSONObject("page").getJSONArray("list");
                for (int i = 0; i < returnObject.getJSONObject("page").getJSONArray("list").length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    browseUsersList.add(new BrowseUser(
                            !item.isNull("COUNT") ? item.getInt("COUNT") : 0,//COUNT
                            !item.isNull("CUPIC") ? item.getString("CUPIC") : "",//CUPIC
                            !item.isNull("OPENID") ? item.getString("OPENID") : "",//OPENID
                            !item.isNull("RN") ? item.getInt("RN") : 0,//RN
                            !item.isNull("SEX") ? item.getString("SEX") : "",//SEX
                            !item.isNull("TAG") ? item.getString("TAG") : "未识别"));//TAG
                }

                // With a single page, the counters and needLoad keep their earlier values. With
                // more pages, needLoad is set and the scroll listener is installed again so the
                // strip can fetch the following page.
                if (returnObject.getJSONObject("page").getInt("pageCount") > 1) {
                    userPageCurrent = returnObject.getJSONObject("page").getInt("pageCurrent");
                    userPageNext = returnObject.getJSONObject("page").getInt("pageNext");
                    if (userPageCurrent < userPageNext) {
                        needLoad = true;
                        setHsv_browseUserListener();
                    } else {
                        needLoad = false;
                    }

                }

                for (int i = 0; i < browseUsersList.size(); i++) {
                    // Inflated without a parent; headerLl supplies the layout params when the view
                    // is added.
                    headerItem = LayoutInflater.from(ChakanLiulanJiluActivity.this).inflate(R.layout.browse_h_ll_his, null);
                    iv_Browsecount = (ImageView) headerItem.findViewById(R.id.browse_h_ll_pic);
                    tvLLname = (TextView) headerItem.findViewById(R.id.browse_h_ll_name);
                    ll_browseuser = (LinearLayout) headerItem.findViewById(R.id.ll_browseuser);
                    // The open id is copied into a local so each listener keeps its own visitor
                    // rather than reading the loop index later.
                    String userOpenId = browseUsersList.get(i).getOpenid();
                    // Tapping an avatar filters the history to that visitor. Paging and day
                    // grouping restart, the list is emptied, and needclean plus isRefresh make the
                    // response rebind the adapter.
                    ll_browseuser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isRefresh = true;
                            lastTime = null;
                            openId = userOpenId;
                            historyPageCurrent = 1;
                            historyPageNext = 1;
                            browseHisList.clear();
                            adapter.notifyDataSetChanged();
                            needclean = true;
                            getClickListDetails(openId);

                        }
                    });
                    tvLLname.setText(browseUsersList.get(i).getTag());
                    // The avatar image is set only for a non-empty URL; otherwise the layout's own
                    // image stays.
                    if (!"".equals(browseUsersList.get(i).getCupic())) {
                        ImageLoaderUtil.setDisplayImage(iv_Browsecount, browseUsersList.get(i).getCupic(), 360);
                    }
                    // The visit-count badge appears only for visitors counted more than once.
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


    /**
     * Sends the new TAG for one visitor under tag 2. The visitor's open id is kept in myOpenId.
     */
    private void SaveNewUserName(String userId, String tag, String openId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("tag", tag);
        map.put("openId", openId);
        map.put("utaskId", uTaskId);
        this.myOpenId = openId;
        VolleyManager.sendVolleyPost(TAG, context, this, 2, "task/updateUserTaskUrl", map);
    }

    /**
     * Uses the same endpoint and tag as a rename, but sends the record's ulId and flag "0" instead
     * of a tag. onSuccess tells the two apart only through isUpDate.
     */
    private void deleteUserHis(String userId, String ulId, String openId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("ulId", ulId);
        map.put("flag", "0");
        this.myOpenId = openId;
        VolleyManager.sendVolleyPost(TAG, context, this, 2, "task/updateUserTaskUrl", map);
    }

    /**
     * Pull-down reload. It restarts history from page 1 with empty day grouping and keeps the
     * current visitor filter in openId.
     */
    @Override
    public void onRefresh() {

        isRefresh = true;
        lastTime = null;
        needclean = true;
        historyPageCurrent = 1;
        historyPageNext = 1;
        browseHisList.clear();
        adapter.notifyDataSetChanged();
        getClickListDetails(openId);

    }

    /**
     * Pull-up fetches the next page only if the last history response reported one. Otherwise it
     * stops the indicator and shows a no-more-data toast.
     */
    @Override
    public void onLoadMore() {
        if (hisNeedLoadMore) {
            isLoad = true;
            getClickListDetails(openId);
        } else {
            lv.stopLoadMore();
            showToast("已无数据");
        }
    }

    /**
     * Stops both indicators and stamps the header with the current date and time, joined into one
     * string.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        long currentTime = System.currentTimeMillis();
        String str = DateUtil.getDate(currentTime) + DateUtil.getDateTime(currentTime);
        lv.setRefreshTime(str);
    }

    /**
     * A handler runs only when resultCode is "0" and returnObject is present. The returnObject is
     * passed through Utf.toUTF8 and parsed again before handling. Server failures show the
     * server's message, or a fixed text when there is none.
     */
    @Override
    public void onSuccess(int requestTag, JSONObject response) {
        try {
            if (!response.isNull("resultCode")) {
                if ("0".equals(response.getString("resultCode"))) {
                    if (!response.isNull("returnObject")) {
                        switch (requestTag) {
                            case 0:
                                fillClickListDetails(new JSONObject(Utf.toUTF8(response.getJSONObject(
                                        "returnObject").toString())));
                                break;
                            case 1:
                                FillBrowseUser(new JSONObject(Utf.toUTF8(response.getJSONObject(
                                        "returnObject").toString())));
                                break;

                            case 2:
                                // After a rename or delete, all paging, filtering and day grouping
                                // go back to the start. Both lists are requested again, and the
                                // old history and avatar strip are cleared so the reloaded data
                                // does not sit behind stale entries.
                                lastTime = null;
                                needclean = true;
                                openId = "";
                                hisNeedLoadMore = false;
                                historyPageCurrent = 1;
                                historyPageNext = 1;
                                userPageNext = 1;
                                userPageCurrent = 1;
                                getBrowseUserList();
                                getClickListDetails("");
                                browseHisList.clear();
                                adapter.notifyDataSetChanged();
                                // Without this, the reloaded first visitor page would be added
                                // after the old avatars.
                                headerLl.removeAllViewsInLayout();
                                if (isUpDate) {
                                    showToast("修改成功");
                                    myDialogBuilder.dismiss();
                                } else {
                                    showToast("删除成功");
                                    myDialogBuilder2.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        Log.e("----requestTag" + requestTag, "无returnObject--");
                    }
                } else {
                    if (!response.isNull("message")) {
                        Log.e("----后台处理失败message", "message--" + response.getString("message"));
                        showToast(response.getString("message"));
                    } else {
                        Log.e("----", "resultCode返回异常且无message数据");
                        showToast("resultCode返回异常且无message数据");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
