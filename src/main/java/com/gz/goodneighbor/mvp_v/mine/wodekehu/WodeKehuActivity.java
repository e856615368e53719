/*
 * Hosts a two-tab customer screen, with ZhunkehuFragment and WeihuzhongFragment in a ViewPager
 * driven by a SlidingTabLayout, plus a search panel over it. onCreate posts a runnable that runs
 * initView, initData and registerListener in that order. registerListener needs the views found by
 * initView and the lists, adapters and input manager created by initData. Pressing search records
 * the keyword in the history list and calls searchPost, which queries cdg/getCustomerList with a
 * hunt keyword and fills the result list. Cancel restores the tab area, and the history footer
 * empties the history through a message to the main-thread handler.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.SPBAdapter;
import com.gz.goodneighbor.mvp_m.adapter.WodeKehuAdapter;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodeKehuActivity extends BaseActivity {

    private String[] mTitles;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * back closes the screen, add opens TianjiaKehuActivity, and delete empties the search box.
     */
    private ImageView back, add, delete;
    private ViewPager viewPager;
    private SlidingTabLayout tab;

    /**
     * lvHis lists past keywords with the clear footer attached; lvResult lists search hits and
     * opens a detail screen on tap.
     */
    private XListView lvHis, lvResult;
    /**
     * Search hits shown by customerAdapter; emptied on each search click and refilled by each
     * non-empty response.
     */
    private List<InsuranceInfo> infoList;
    private List<String> strHis;//历史记录
    private WodeKehuAdapter customerAdapter;
    private SPBAdapter spbAdapter;
    private TextView cancel,search;
    private MyPagerAdapter mAdapter;
    private Result<List<String>> listResult = new Result<>();
    private InputMethodManager imm;//软键盘
    /**
     * clear is the inflated history footer; hisLl and resLl are the history and result containers,
     * shown or hidden by the search, cancel and text listeners.
     */
    private View clear,hisLl,resLl;
    /**
     * Last submitted keyword, set by the search click and read by searchPost.
     */
    private String etStr;
    private View ll;//默认显示的部分
    private int pageNum = 1;//搜索结果的当前页数
    private EditText et;//搜索显示框
    // 延时用
    private Handler handler = new Handler();
    /**
     * Runs the three setup steps in order: views must exist before initData sets their adapters,
     * and listeners touch infoList, strHis and imm, which initData creates.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };

    /**
     * Created on the main thread, so its messages are handled there; the "remove" message sent by
     * the history footer empties strHis and refreshes its adapter.
     */
    private Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((String) msg.obj == "remove") {
                strHis.clear();
                spbAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        // Defers setup until this message reaches the main looper, after onCreate has returned.
        handler.post(runnable);
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.my_customer_title_back);
        viewPager = (ViewPager) findViewById(R.id.my_customer_vp);
        tab = (SlidingTabLayout) findViewById(R.id.my_customer_tab);
        add = (ImageView) findViewById(R.id.my_customer_title_add);
        delete = (ImageView) findViewById(R.id.my_customer_delete);
        search = (TextView) findViewById(R.id.my_customer_search);
        et = (EditText) findViewById(R.id.my_customer_et);
        ll = findViewById(R.id.my_customer_ll);
        cancel = (TextView) findViewById(R.id.my_customer_cancel);
        hisLl = findViewById(R.id.my_customer_ll_his);
        resLl = findViewById(R.id.my_customer_ll_result);
        lvHis = (XListView) findViewById(R.id.my_customer_lv_his);
        lvResult = (XListView) findViewById(R.id.my_customer_lv_result);
        clear = LayoutInflater.from(this).inflate(R.layout.search_clear,null);
        lvHis.addFooterView(clear);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WodeKehuActivity.this, TianjiaKehuActivity.class);
                intent.putExtra("type", "0");//标明是添加跳转到TianjiaKehuActivity
                startActivity(intent);
            }
        });
        // Gaining focus hides the default area; only the cancel button makes it visible again.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ll.setVisibility(View.GONE);
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text, the delete button shows and search takes the active background;
                // emptying the box hides delete, greys search and also hides the result panel.
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    search.setBackgroundResource(R.drawable.shape_right_line);
                    search.setTextColor(ContextCompat.getColor(WodeKehuActivity.this, R.color.white));
                } else {
                    delete.setVisibility(View.INVISIBLE);
                    search.setBackgroundResource(R.drawable.shape_right_gray);
                    search.setTextColor(ContextCompat.getColor(WodeKehuActivity.this, R.color.white));
                    resLl.setVisibility(View.GONE);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.getText().clear();// 清空输入框
                delete.setVisibility(View.INVISIBLE);// 清空按钮隐藏
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//搜索
                etStr = et.getText().toString();
                // Only non-empty input searches. Old hits are cleared before the request, so stale
                // rows are not shown while waiting, and the history panel gives way to the results
                // panel.
                if (etStr!=null&&!"".equals(etStr)){
                    infoList.clear();
                    customerAdapter.notifyDataSetChanged();
                    hisLl.setVisibility(View.GONE);
                    resLl.setVisibility(View.VISIBLE);
                    searchPost();// 调用接口搜索
                }else{
                    showToast("请输入关键信息");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what focusing and searching changed; hiding the keyboard relies on imm,
                // which initData sets.
                ll.setVisibility(View.VISIBLE);//恢复最初显示
                et.clearFocus();//焦点不属于输入框
                et.getText().clear();//清空输入框
                et.setHint("请输入手机号/投保城市");
                et.setHintTextColor(ContextCompat.getColor(WodeKehuActivity.this,R.color.prompt));
                hisLl.setVisibility(View.GONE);//隐藏历史
                resLl.setVisibility(View.GONE);//隐藏结果
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);//隐藏软键盘
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is posted from a worker thread, but hand processes it on the main
                // thread, where the history list and its adapter are changed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = "remove";
                        hand.sendMessage(msg);
                    }
                }).start();
            }
        });
        lvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of strHis indices. Setting the text fires
                // afterTextChanged, which updates the delete and search buttons, but no search
                // runs until search is pressed.
                et.setText(strHis.get(position-1).toString());
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(WodeKehuActivity.this,MyCustomerDetActivity.class);
                // The same one-position offset applies to the result list; the chosen customer's
                // cuId goes to the detail screen.
                intent.putExtra("cuId",infoList.get(position-1).getCuId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘
        // Titles are in the same order as fragments; MyPagerAdapter indexes both by the same
        // position, so both arrays need the same count.
        mTitles = new String[2];
        mTitles[0] = "准客户";
        mTitles[1] = "维护中";
            fragments.add(new ZhunkehuFragment());
            fragments.add(new WeihuzhongFragment());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tab.setViewPager(viewPager);

        //搜索结果
        infoList = new ArrayList<>();
        customerAdapter = new WodeKehuAdapter(this,infoList);
        // Pull-to-refresh is off, so results change only through a new search.
        lvResult.setAdapter(customerAdapter,false);
        lvResult.setPullRefreshEnable(false);

        //历史记录
        strHis = new ArrayList<>();
        spbAdapter = new SPBAdapter(this,strHis);
        spbAdapter.setInt(0);
        // Starts empty; entries are added by searchPost and removed only by the clear footer.
        lvHis.setAdapter(spbAdapter);
        lvHis.setPullRefreshEnable(false);
    }

    /**
     * Returns the prebuilt fragment instances and titles by position, rather than creating a
     * fragment in getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Always requests the first 20 matches for etStr, sent as "hunt", under the current user's id.
     */
    private void searchPost(){//搜索
        Map<String,String> map = new HashMap<>();
        map.put("pageSize","20");
        map.put("pageNumber","1");
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("hunt",etStr);
        // The keyword is appended before the request, including repeats, so failed searches also
        // appear in the history; listResult refers to this same list.
        strHis.add(etStr);
        listResult.setData(strHis);
        request.sendVolleyPost(TAG, ConstantsUtil.URL +"cdg/getCustomerList", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject resultDate) {
                Log.e("dataList",resultDate.toString());
                try {
                    if (Integer.parseInt(resultDate.getString("resultCode")) != 0)
                    {
                      showToast(getResources().getString(R.string.volley_error));
                    }else{
                        JSONObject dataList = resultDate.getJSONObject("returnObject");
                        if (!dataList.isNull("list")) {
                            JSONObject object = dataList.getJSONObject("list");
                            if (!object.isNull("list")) {
                                JSONArray array = object.getJSONArray("list");
                                // A non-empty array replaces infoList and refreshes the adapter;
                                // an empty array shows the not-found toast; a null list level does
                                // nothing.
                                if (array.length()>0){
                                    infoList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        InsuranceInfo info = new InsuranceInfo();
                                        JSONObject jo = array.getJSONObject(i);
                                        if (!jo.isNull("CREATE_TIME"))
                                            info.setTime(jo.getString("CREATE_TIME"));
                                        if (!jo.isNull("CUENAME"))
                                            info.setCuname(jo.getString("CUENAME"));
                                        if (!jo.isNull("CUID"))
                                            info.setCuId(jo.getString("CUID"));
                                        if (!jo.isNull("CUMOBILE"))
                                            info.setPhoneNum(jo.getString("CUMOBILE"));
                                        if (!jo.isNull("TYPE"))
                                            info.setType(jo.getString("TYPE"));
                                        infoList.add(info);
                                    }
                                customerAdapter.notifyDataSetChanged();
                                }else{
                                    showToast("抱歉暂未找到相信息");
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, so the result list stays as the search click
                    // left it: empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                // A transport error only shows a toast; the results stay empty because the search
                // click cleared them.
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

}
