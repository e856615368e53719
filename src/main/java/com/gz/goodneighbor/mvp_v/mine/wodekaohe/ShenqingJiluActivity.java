/*
 * Lists the level-upgrade applications for the signed-in user, page by page, in an XListView that
 * supports pull-to-refresh and load-more. postList sends squserId from the Intent, plus the user's
 * id and rank, the current pageNum and a page size of 10. It sorts each returned record into a
 * pending or a reviewed list and rebuilds allList with every pending entry ahead of the reviewed
 * ones. onRefresh, onLoadMore and every onResume after the first adjust pageNum and isLoad before
 * calling postList; the refresh and resume paths also clear all three lists first. Tapping a row
 * opens either the review screen or the detail screen, and users of rank 3 or 4 also get a button
 * that opens the add-application screen.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.LvRecordAdapter;
import com.gz.goodneighbor.mvp_m.bean.MyCheck;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//申请记录
public class ShenqingJiluActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageView back;
    private TextView tvRight;
    /**
     * myChecks gathers pending entries and oldList gathers reviewed ones, across all pages loaded
     * since the last reset. allList is rebuilt from the two after each non-empty page, and row
     * clicks index into it.
     */
    private List<MyCheck> myChecks, oldList, allList;
    private XListView xListView;
    private LvRecordAdapter adapter;
    /**
     * squserId comes from the launching Intent, while userId and rank come from the app's stored
     * user info. All three are sent with every page request.
     */
    private String squserId, userId, rank;
    private TextView noData;

    /**
     * Skips the reload in the first onResume, because initData has already requested page 1 from
     * onCreate.
     */
    private boolean isFrist = true;

    /**
     * Set by onLoadMore so that an empty page gives a "no more data" toast instead of the
     * empty-state view. It is cleared when such an empty page arrives or on a reload from page 1.
     */
    private boolean isLoad = false;
    /**
     * 1-based page number, sent as pageNumber.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvrecord);

        initView();
        registerListener();
        // initData must come after initView, because it attaches the adapter and listener to
        // xListView and then fires the first request.
        initData();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.lv_record_title_back);
        tvRight = (TextView) findViewById(R.id.lv_record_title_right);
        xListView = (XListView) findViewById(R.id.lv_record_his_xlv);
        noData = (TextView) findViewById(R.id.lv_record_his_no_data);

        // Only ranks "4" and "3" get the add-application button made visible; for anyone else
        // tvRight keeps the layout's visibility.
        if ("4".equals(MyApplication.getApp().getUserInfo().getRank())||"3".equals(MyApplication.getApp().getUserInfo().getRank())){
            tvRight.setVisibility(View.VISIBLE);
        }

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The code treats position as one ahead of the allList index, so a first data row at
            // position 1 maps to allList.get(0). A pending entry (FLAG "1") opens
            // TianjiaShenqingActivity in "审核" mode unless the current user is rank "4". Every
            // other case, including rank-4 users tapping pending items, opens LvDetActivity, which
            // reads the entry back from the "MyCheck" extra.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //flag为1，表示申请的信息待审核状态，2代表审核已通过，3代表审核不通过(审核)

                if (("1").equals(allList.get(position - 1).getLvType()) && !"4".equals(MyApplication.getApp().getUserInfo().getRank())) {
                    Intent intent = new Intent(ShenqingJiluActivity.this, TianjiaShenqingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MyCheck", allList.get(position - 1));
                    intent.putExtra("type", "审核");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShenqingJiluActivity.this, LvDetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MyCheck", allList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random = new Random();
                // nextInt(2) yields 0 or 1, so numType is sent as the string "0" or "1". Its
                // meaning is left to TianjiaShenqingActivity.
                int num = random.nextInt(2);
                Intent intent = new Intent(ShenqingJiluActivity.this, TianjiaShenqingActivity.class);
                intent.putExtra("type", "添加申请");
                intent.putExtra("numType", num + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        squserId = getIntent().getStringExtra("squserId");
        userId = MyApplication.getApp().getUserInfo().getUserId();
        rank = MyApplication.getApp().getUserInfo().getRank();

        myChecks = new ArrayList<>();
        oldList = new ArrayList<>();
        allList = new ArrayList<>();

        // The adapter starts on myChecks, but postList hands it allList through setDatas after
        // every non-empty page.
        adapter = new LvRecordAdapter(this, myChecks);
        xListView.setAdapter(adapter, true);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        // With both pull gestures enabled and this activity registered, XListView calls onRefresh
        // and onLoadMore below.
        xListView.setXListViewListener(this);

        postList();
    }

    private void postList() {
        Map<String, String> params = new HashMap<>();
        params.put("squserId", squserId);
        params.put("userId", userId);
        params.put("rank", rank);
        params.put("pageNumber", pageNum + "");
        // The page size is fixed at 10, and onLoadMore just increments pageNum, so paging depends
        // on the server honouring this size.
        params.put("pageSize", "10");

        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/getapplyUsertaskllevelList", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                // onLoad runs before any parsing, so the pull spinners stop whether or not the
                // response parses.
                onLoad();

                try {
                    // Only resultCode 0 is parsed; any other code leaves the list as it was.
                    if (Integer.parseInt(result.getString("resultCode")) == 0) {

                        JSONObject jsonObject = result.getJSONObject("returnObject");     //返回的
                        JSONObject jsonObject1 = null;
                        JSONArray jsonArray = null;
                        // A missing "map" or "list" is silently ignored and shows no empty state.
                        // Only an empty array reaches the empty-page branch below.
                        if (!jsonObject.isNull("map")) {
                            jsonObject1 = jsonObject.getJSONObject("map");
                            if (!jsonObject1.isNull("list")) {
                                jsonArray = jsonObject1.getJSONArray("list");

                                if (jsonArray.length() > 0) {       //集合有数据

                                    MyCheck myCheck = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        myCheck = new MyCheck();
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                                        if (!jsonObj.isNull("CREATE_TIME")) {
                                            myCheck.setCreateTime(jsonObj.getString("CREATE_TIME"));
                                        }
                                        if (!jsonObj.isNull("CUNEW")) {
                                            myCheck.setLvNew(jsonObj.getString("CUNEW"));
                                        }
                                        if (!jsonObj.isNull("CUOLD")) {
                                            myCheck.setLvOld(jsonObj.getString("CUOLD"));
                                        }
                                        if (!jsonObj.isNull("FLAG")) {
                                            myCheck.setLvType(jsonObj.getString("FLAG"));
                                        }
                                        if (!jsonObj.isNull("NAME")) {
                                            myCheck.setLvName(jsonObj.getString("NAME"));
                                        }
                                        if (!jsonObj.isNull("SHUSERID")) {
                                            myCheck.setLvApplyUId(jsonObj.getString("SHUSERID"));
                                        }
                                        if (!jsonObj.isNull("SQUSERID")) {
                                            myCheck.setUserId(jsonObj.getString("SQUSERID"));
                                        }
                                        if (!jsonObj.isNull("ID")) {
                                            myCheck.setId(jsonObj.getString("ID"));
                                        }

                                        // FLAG "1" counts as pending, and any other value,
                                        // including a missing FLAG, counts as reviewed. For
                                        // example, a page with FLAGs 1, 2, 1, 3 adds two entries
                                        // to myChecks and two to oldList.
                                        if ("1".equals(myCheck.getLvType())) {    //待审核的
                                            myChecks.add(myCheck);
                                        } else {            //已审核的
                                            oldList.add(myCheck);
                                        }
                                    }

                                    // rebuild the merged list so earlier pages are not added twice
                                    allList.clear();
                                    // Because pending entries always come first, a pending entry
                                    // from page 2 is placed ahead of reviewed entries from page 1.
                                    // Rows can therefore shift position after a load-more.
                                    allList.addAll(myChecks);
                                    allList.addAll(oldList);

                                    adapter.setDatas(allList);
                                    adapter.notifyDataSetChanged();
                                    xListView.setVisibility(View.VISIBLE);
                                    noData.setVisibility(View.GONE);
                                } else {
                                    // pageNum keeps the empty page's number, so a further
                                    // load-more asks for the page after it.
                                    if (isLoad){
                                        isLoad = false;
                                        MToastUtils.showToast("已无更多数据");
                                    }else {
                                        // When the page was not requested by load-more, an empty
                                        // result replaces the list with the no-data view.
                                        xListView.setVisibility(View.GONE);
                                        noData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the spinners have already been stopped by
                    // onLoad.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError e) {
                // On a network error the spinners stop and a toast appears. pageNum is not rolled
                // back after a failed load-more.
                onLoad();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every later resume, such as returning from TianjiaShenqingActivity or LvDetActivity,
        // resets to page 1 and empties all three lists before requesting. The list is rebuilt from
        // scratch instead of appended to.
        if (isFrist) {
            isFrist = false;
        } else {
            LogUtil.i("加载申请记录", "加载记录");
            pageNum = 1;
            isLoad = false;
            allList.clear();
            oldList.clear();
            myChecks.clear();
            postList();
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as onResume, plus an adapter notify before the request goes out.
        pageNum = 1;
        isLoad = false;
        allList.clear();
        oldList.clear();
        myChecks.clear();
        adapter.notifyDataSetChanged();
        postList();
    }

    @Override
    public void onLoadMore() {
        // The page counter is raised before the request, and isLoad is set so an empty reply gives
        // a toast instead of hiding the list.
        pageNum ++;
        isLoad = true;

        postList();
    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        long currentTime = System.currentTimeMillis();
        // The refresh label is DateUtil's date text followed directly by its time text, with no
        // separator added here.
        xListView.setRefreshTime(DateUtil.getDate(currentTime)+DateUtil.getDateTime(currentTime));
    }

}
