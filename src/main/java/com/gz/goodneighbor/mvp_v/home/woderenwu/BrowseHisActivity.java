/*
 * Shows the browse history of one task, whose id arrives as the "uTaskId" intent extra. On start
 * it posts two requests. Code 1 fetches a page of browsing users, which are inflated into a
 * horizontal header strip. Code 0 fetches a page of click records for the list, optionally
 * filtered by one user's openId. requestSuccess routes those two codes to their fill methods,
 * while onSuccess handles code 2, the shared rename/delete call, by resetting all paging and
 * filter state and re-requesting both lists. Paging, filter and adapter-update mode live in fields
 * shared by the refresh, load-more, filter and update paths.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu;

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
import com.gz.goodneighbor.widget.MyDialogBuilder;
import com.gz.goodneighbor.widget.MyDialogBuilderNormal;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览记录
 */
public class BrowseHisActivity extends BaseActivity implements XListView.IXListViewListener, OnDataListener {

    private View title;
    private TextView tvName;
    private ImageView back;
    private XListView lv;
    private HorizontalScrollView hsv_browseuser;
    private View headerItem;
    private LinearLayout headerLl;
    /**
     * Task id read from the intent in initData and sent with the list and rename requests;
     * getBrowseUserList reads the extra again rather than this field.
     */
    private String utaskId;
    /**
     * Paging for the header user strip: userPageNext is sent as pageNumber, both values are
     * overwritten from a response only when pageCount exceeds 1, and both are reset to 1 after a
     * successful rename or delete.
     */
    private int userPageCurrent = 1;
    private int userPageNext = 1;
    /**
     * Paging for the click list: historyPageNext is the page requested next, reset to 1 on pull
     * refresh, on a header filter tap and after a rename or delete.
     */
    private int historyPageCurrent = 1;
    private int historyPageNext = 1 ;
    private List<BrowseUser> browseUsersList;
    private List<BrowseHis> browseHisList;
    private MyDialogBuilder myDialogBuilder;
    private MyDialogBuilderNormal myDialogBuilderDelete;
    /**
     * Index into browseHisList of the row last tapped, taken as the list position minus one.
     */
    private int updateUserPosition;
    /**
     * True after Save and false after delete confirm, set back to null once a code-2 response is
     * handled; it decides which toast and which dialog onSuccess uses.
     */
    private Boolean isUpDate;//是否修改姓名
    private LiulanJiluAdapter adapter;
    private TextView tvLLname;
    /**
     * Current user filter for the click list; the empty string means unfiltered, and
     * getClickListDetails then leaves the openId parameter out.
     */
    private String openId = "";
    private TextView tv_browseuser_count;
    private ImageView iv_Browsecount;
    /**
     * True while the user strip has a further page; it is cleared the moment the edge scroll
     * fires, so each page is requested once.
     */
    private Boolean needLoad = false;
    /**
     * Set before a reload that starts from an emptied list; fillClickListDetails consumes it to
     * decide how to refresh the adapter.
     */
    private Boolean needclean = false;
    /**
     * Set by onLoadMore so the next list response only notifies the adapter instead of reattaching
     * it.
     */
    private Boolean isLoad = false;
    /**
     * Set by pull refresh and header filter taps; together with needclean it makes the response
     * reattach the adapter.
     */
    private Boolean isRefresh = false;
    /**
     * Day (yyyy-MM-dd) of the last dated record processed, kept across pages so date headings
     * continue over load-more; null restarts the grouping.
     */
    private String lastTime;
    /**
     * Whether the click list has a later page, derived from pageCurrent < pageNext in the last
     * response.
     */
    private Boolean hisNeedLoadMore = false;
    private String myOpenId;
    private int deleteUserPosition;
    /**
     * Whether the record being built shows its date heading; recomputed per dated record in
     * fillClickListDetails.
     */
    private Boolean needShouYear;
    private LinearLayout ll_browseuser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_his);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        title =  findViewById(R.id.browse_his_title);
        tvName =  title.findViewById(R.id.title_name);
        tvName.setText("浏览记录");
        back =  title.findViewById(R.id.title_item_back);
        headerLl =  findViewById(R.id.browse_his_h_ll);
        lv =  findViewById(R.id.browse_his_lv);
        hsv_browseuser =  findViewById(R.id.hsv_browseuser);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position minus one maps the tapped row to its browseHisList index, treating row
                // 0 as the list's own header.
                updateUserPosition = position - 1;
                createChangeDialog(browseHisList.get(updateUserPosition));
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteUserPosition = position - 1;
                createDeleteDialog(browseHisList.get(deleteUserPosition));
                // Returning true consumes the long press, so it is not also delivered as a click
                // that would open the rename dialog.
                return true;
            }
        });
    }

    /**
     * Opens the rename dialog prefilled with the record's picture and current tag. Save posts the
     * edited name for that record's openId, and the dialog stays open until a successful code-2
     * response dismisses it.
     */
    private void createChangeDialog(final BrowseHis browseHis) {
        LogUtil.i("---", "createChangeDialog: ");
        myDialogBuilder = MyDialogBuilder.getInstance(context);
        myDialogBuilder
                .withEffects(0, 1)
                .withImag(browseHis.getCUPIC())
                .withUserNmae(browseHis.getTAG())
                .withNewUserNmae(browseHis.getTAG())
                .withSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flag is set before the request so the response shows the rename toast
                        // and dismisses this dialog.
                        isUpDate = true;
                        SaveNewUserName(MyApplication.getApp().getUserInfo().getUserId(), myDialogBuilder.getNewUserNmae(), browseHis.getOPENID());
                    }
                })
                .withclose(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialogBuilder.dismissNoAnimator();
                    }
                })
                .setCancel(false)//是否可取消
                .show();
    }
    /**
     * Confirm sends the record's ULID for removal. The dialog stays open until a successful
     * response dismisses it; a failure only shows the server message.
     */
    private void createDeleteDialog(final BrowseHis browseHis) {
        myDialogBuilderDelete = MyDialogBuilderNormal.getInstance(context);
        myDialogBuilderDelete
                .withEffects(0, 1)
                .withTitle("是否删除"+browseHis.getTAG())
                .withConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isUpDate = false;
                        deleteUserHis(MyApplication.getApp().getUserInfo().getUserId(), browseHis.getULID(), browseHis.getOPENID());
                    }
                })
                .withCancle(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialogBuilderDelete.dismissNoAnimator();
                    }
                })
                .setCancel(false)//是否可取消
                .show();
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

        utaskId = getIntent().getStringExtra("uTaskId");
        browseHisList = new ArrayList<>();
        adapter = new LiulanJiluAdapter(this, browseHisList);
        lv.setAdapter(adapter, true);
        //刷新加载
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        browseUsersList = new ArrayList<>();
        initView();
        // Both first requests go out together: page 1 of users and unfiltered page 1 of clicks.
        // With neither needclean nor isLoad set, the first list response attaches the adapter
        // through the final else branch.
        getBrowseUserList();
        getClickListDetails("");
    }
    //为头部浏览用户添加监听
    private void setHsv_browseUserListener(){
        // The listener is attached again each time FillBrowseUser finds more pages; each call
        // replaces the previous one.
        hsv_browseuser.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {
                // The right edge is reached when scrollX equals the content width minus the
                // viewport width, e.g. a 1500 px strip in a 1080 px view hits it at scrollX 420.
                if (hsv_browseuser.getChildAt(0).getWidth() - hsv_browseuser.getWidth() == scrollX) {
                    LogUtil.i("-----最右边","----最右边");
                    if(needLoad){
                        // Cleared before the request so further scroll events at the edge send no
                        // duplicate page request; FillBrowseUser sets it again if more pages
                        // remain.
                        needLoad = false;
                        getBrowseUserList();
                    }
                }
            }
        });
    }
    //被点击的详情列表 ，根据openId 筛选点击者，没有即传"" 后台进行筛选
    private void getClickListDetails(String openId) {
        // Posts request code 0 for page historyPageNext of 10 records; the response reaches
        // fillClickListDetails through requestSuccess.
        Map<String,String> params = new HashMap<>();
        params.put("utaskId",utaskId);
        params.put("userId",MyApplication.getApp().getUserInfo().getUserId());
        params.put("pageNumber",""+historyPageNext);
        params.put("pageSize","10");
        if(!"".equals(openId)){
            params.put("openId",openId);
        }
        VolleyManager.sendVolleyPost(TAG, context, this, 0, "task/userTaskUrlList", params);
    }
    /**
     * Appends one page of click records to browseHisList, marks which records start a new day,
     * refreshes the list according to needclean, isRefresh and isLoad, and then updates paging.
     * onLoad runs first so the pull indicators stop even when the page is empty or missing.
     */
    private void fillClickListDetails(JSONObject object) throws Exception {
        LogUtil.i("----被点击的详情列表","---------"+object);
        //首先结束刷新加载
        onLoad();
        if(!object.isNull("page")){
            JSONObject page = object.getJSONObject("page");
            if(!page.isNull("list")){
                JSONArray jsonArray = page.getJSONArray("list");
                int num = jsonArray.length();
                if(num > 0){
                    for(int i =0;i<num;i++){
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        if (!object1.isNull("CREATE_TIME")){
                            needShouYear = false;
                            // The first record after a reset always gets a heading. Later records
                            // get one only when their day differs from lastTime: days A, A, B
                            // yield true, false, true, and a page that begins on A after a page
                            // ending on A starts with false.
                            if(i == 0 && lastTime == null){
                                needShouYear = true;
                                lastTime = DateConvertUtil.StrDatesplit(object1.getString("CREATE_TIME"),"yyyy-MM-dd");
                            }
                            //日期变化时显示日期
                            if(lastTime != null&&!lastTime.equals(DateConvertUtil.StrDatesplit(object1.getString("CREATE_TIME"),"yyyy-MM-dd"))){
                                needShouYear = true;
                                LogUtil.i("------日不相等",lastTime+"--"+i+"---"+DateConvertUtil.StrDatesplit(object1.getString("CREATE_TIME"),"yyyy-MM-dd"));
                                lastTime = DateConvertUtil.StrDatesplit(object1.getString("CREATE_TIME"),"yyyy-MM-dd");
                            }
                        }
                        // Missing string fields become empty strings; missing RN and SECOND become
                        // null.
                        BrowseHis history = new BrowseHis(
                                !object1.isNull("CITY")?  object1.getString("CITY") :"",
                                !object1.isNull("COUNTRY")?  object1.getString("COUNTRY") :"",
                                !object1.isNull("CREATE_TIME")?  object1.getString("CREATE_TIME") :"",
                                needShouYear,
                                !object1.isNull("CUPIC")?  object1.getString("CUPIC") :"",
                                !object1.isNull("EQUIPMENT")?  object1.getString("EQUIPMENT") :"",
                                !object1.isNull("IP")?  object1.getString("IP") :"",
                                !object1.isNull("ISP")?  object1.getString("ISP") :"",
                                !object1.isNull("NETTYPE")?  object1.getString("NETTYPE") :"",
                                !object1.isNull("NICKNAME")?  object1.getString("NICKNAME") :"",
                                !object1.isNull("PROVINCE")?  object1.getString("PROVINCE") :"",
                                !object1.isNull("OPENID")?  object1.getString("OPENID") :"",
                                !object1.isNull("RN")?  object1.getInt("RN") :null,
                                !object1.isNull("SEX")?  object1.getString("SEX") :"",
                                !object1.isNull("TAG")?  object1.getString("TAG") :"",
                                !object1.isNull("ULID")?  object1.getString("ULID") :"",
                                !object1.isNull("UTASKID")?  object1.getString("UTASKID") :"",
                                !object1.isNull("SECOND")?  object1.getInt("SECOND") :null
                        );
                        browseHisList.add(history);
                    }
                    adapter.setDatas(browseHisList);
                    LogUtil.i("-----needclean",needclean+"---");
                    //需要初始化
                    if(needclean){
                        LogUtil.i("---------",browseHisList.toString());
                        needclean = false;
                        if(isRefresh){
                            isRefresh = false;
                            lv.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else if(isLoad){
                        isLoad = false;
                        adapter.notifyDataSetChanged();
                    }else {
                        lv.setAdapter(adapter);
                    }
                }
            }
            // Paging state changes only when the server reports more than one page. Otherwise
            // historyPageNext keeps its previous value and hisNeedLoadMore is cleared.
            if(object.getJSONObject("page").getInt("pageCount")>1){
                historyPageCurrent = object.getJSONObject("page").getInt("pageCurrent");
                historyPageNext = object.getJSONObject("page").getInt("pageNext");
                if(historyPageCurrent < historyPageNext){
                    hisNeedLoadMore = true;
                }else{
                    hisNeedLoadMore = false;
                }
            }else{
                hisNeedLoadMore = false;
            }
        }
    }
    //浏览用户接口
    private void  getBrowseUserList(){
        // Posts request code 1 for page userPageNext of 10 browsing users; the response reaches
        // FillBrowseUser.
        Map<String,String> params = new HashMap<>();
        params.put("utaskId",getIntent().getStringExtra("uTaskId"));
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("pageNumber",""+userPageNext);
        params.put("pageSize","10");
        VolleyManager.sendVolleyPost(TAG, context, this, 1, "task/getClickUser", params);
    }
    //填充浏览用户
    private void FillBrowseUser(JSONObject object) throws Exception {
        LogUtil.i("-----浏览用户",object.toString());
        // No page object or no count field means nothing is changed, including paging and
        // needLoad.
        if(object.isNull("page")||object.getJSONObject("page").isNull("count")){
            return;
        }
        // The list holds only the current page, but the header views below are appended, so the
        // strip keeps the items of earlier pages.
        browseUsersList.clear();
        JSONArray jsonArray = object.getJSONObject("page").getJSONArray("list");
        for(int i =0;i<object.getJSONObject("page").getJSONArray("list").length();i++){
            JSONObject jsoninfo = jsonArray.getJSONObject(i);
            BrowseUser user = new BrowseUser(!jsoninfo.isNull("COUNT")?jsoninfo.getInt("COUNT") : 0,//点击数
                    !jsoninfo.isNull("CUPIC")?jsoninfo.getString("CUPIC") : "",
                    !jsoninfo.isNull("OPENID")?jsoninfo.getString("OPENID") : "",
                    !jsoninfo.isNull("RN")?jsoninfo.getInt("RN") : 0,//自带序号
                    !jsoninfo.isNull("SEX")?jsoninfo.getString("SEX") : "",
                    !jsoninfo.isNull("TAG")?jsoninfo.getString("TAG") : "未识别"
            );
            browseUsersList.add(user);
        }
        //现在只处理滚轮
        if(object.getJSONObject("page").getInt("pageCount")>1){
           // The scroll listener is attached only when a later page exists; with a single page
           // needLoad keeps its previous value.
           userPageCurrent = object.getJSONObject("page").getInt("pageCurrent");
           userPageNext = object.getJSONObject("page").getInt("pageNext");
            if(userPageCurrent < userPageNext){
                needLoad = true;
                setHsv_browseUserListener();
            }else{
                needLoad = false;
            }
        }
        for(int i=0;i<browseUsersList.size();i++){
            headerItem = LayoutInflater.from(this).inflate(R.layout.browse_h_ll_his,null);
            iv_Browsecount = headerItem.findViewById(R.id.browse_h_ll_pic);
            tvLLname = headerItem.findViewById(R.id.browse_h_ll_name);
            ll_browseuser = headerItem.findViewById(R.id.ll_browseuser);
            // Captured per item so each header view filters by its own user.
            final String userOpenId = browseUsersList.get(i).getOpenid();
            ll_browseuser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a user restarts the click list filtered to that openId: paging and
                    // date grouping reset, the list empties at once, and needclean with isRefresh
                    // makes the response reattach the adapter.
                    isRefresh = true;
                    lastTime = null;
                    historyPageCurrent = 1;
                    historyPageNext = 1;
                    openId = userOpenId;
                    browseHisList.clear();
                    adapter.notifyDataSetChanged();
                    needclean = true;
                    getClickListDetails(openId);
                }
            });
            tvLLname.setText(browseUsersList.get(i).getTag());
            // An empty picture URL leaves the default image in place.
            if (!"".equals(browseUsersList.get(i).getCupic())) ImageLoaderUtil.setDisplayImage(iv_Browsecount, browseUsersList.get(i).getCupic(), 100);
            // The count badge is shown only for users with more than one click.
            if(browseUsersList.get(i).getCount()>1){
                tv_browseuser_count = headerItem.findViewById(R.id.tv_browseuser_count);
                tv_browseuser_count.setVisibility(View.VISIBLE);
                tv_browseuser_count.setText(browseUsersList.get(i).getCount()+"");
            }
            headerLl.addView(headerItem);
        }
    }
    //保存昵称
    private void SaveNewUserName(String userId, String tag,String openId){
        Map<String,String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("tag", tag);
        map.put("openId", openId);
        map.put("utaskId", utaskId);
        myOpenId = openId;
        //姓名修改
        VolleyManager.sendVolleyPost(TAG, context, this, 2, "task/updateUserTaskUrl", map);
    }
    //删除用户
    private void  deleteUserHis(String userId,String ulid,String openid){
        // Delete uses the same endpoint and request code as rename, sending the record's ulId with
        // flag "0" instead of a new tag.
        Map<String,String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("ulId", ulid);
        map.put("flag", "0");
        myOpenId = openid;
        //删除接口
        VolleyManager.sendVolleyPost(TAG, context, this, 2, "task/updateUserTaskUrl", map);
    }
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

    @Override
    public void onLoadMore() {
        // Only requests page historyPageNext when the last response reported a later page;
        // otherwise the footer is stopped and a toast says there is no more data.
        if(hisNeedLoadMore){
            isLoad = true;
            getClickListDetails(openId);
        }else{
            lv.stopLoadMore();
            showToast("已无数据");
        }
    }
    /**
     * 停止刷新或加载
     */
    private void onLoad(){
        // Stops both the refresh and load-more indicators and stamps the refresh time from the
        // current date and time.
        lv.stopRefresh();
        lv.stopLoadMore();
        long time=System.currentTimeMillis();
        lv.setRefreshTime(DateUtil.getDate(time)+ DateUtil.getDateTime(time));
    }

    @Override
    public void onSuccess(int requestCode, JSONObject response) {

        switch (requestCode){
            //修改昵称或删除记录
            case 2:
                LogUtil.i("-----","修改"+response);
                try{
                    if(!response.isNull("resultCode")){
                        if("0".equals(response.getString("resultCode"))){
                            // On success all list and strip paging, date grouping and the user
                            // filter are reset before both first pages are requested again.
                            lastTime = null;
                            needclean = true;
                            hisNeedLoadMore = false;
                            historyPageCurrent = 1;
                            historyPageNext = 1;
                            userPageNext = 1;
                            userPageCurrent = 1;
                            //刷新数据
                            getBrowseUserList();
                            openId = "";
                            getClickListDetails("");
                            // The list and the header strip are emptied right after the requests
                            // are sent; their responses refill them. Without removing the header
                            // views, the refetched first page would be appended to the old items.
                            browseHisList.clear();
                            adapter.notifyDataSetChanged();
                            headerLl.removeAllViewsInLayout();
                            // Boolean.TRUE.equals and Boolean.FALSE.equals also cover a null
                            // isUpDate, in which case no toast is shown and neither dialog is
                            // dismissed.
                            if(Boolean.TRUE.equals(isUpDate)){
                                showToast("修改成功");
                                myDialogBuilder.dismiss();
                            }else if(Boolean.FALSE.equals(isUpDate)){
                                showToast("删除成功");
                                myDialogBuilderDelete.dismiss();
                            }
                        }else{
                            // A non-zero resultCode shows the server message when there is one,
                            // otherwise a fixed error text; the dialog stays open.
                            if(!response.isNull("message")){
                                Log.e("----后台处理失败message", "message--" +response.getString("message"));
                                showToast(response.getString("message"));
                            }else{
                                Log.e("----", "resultCode返回异常且无message数据");
                                showToast( "resultCode返回异常且无message数据");
                            }
                        }
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
                // Cleared after every code-2 response so a later one cannot repeat a toast or
                // dismiss a stale dialog.
                isUpDate = null;
                break;
            default:
                super.onSuccess(requestCode, response);
                break;
        }
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject response) throws Exception {
        // Routes code 1 to the user strip and code 0 to the click list; exceptions from the fill
        // methods propagate to the caller.
        switch (requestCode){
            case 1:
                FillBrowseUser(response);//填充主题浏览
                break;
            case 0:
                fillClickListDetails(response);//填充被点击的详情列表
        }
    }
}
