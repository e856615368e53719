/*
 * Lists the user's policies in two tabbed fragments (negotiating and insured) and adds a keyword
 * search over them. Focusing the search box hides ll and shows the history list. The search button
 * clears old results, shows the result list and calls searchPost, which records the keyword in the
 * history and posts a first-page query whose status depends on the current tab. requestSuccess
 * turns the returned page list into InsuranceInfo rows for the result list, and tapping a row
 * opens BaodanActivity with that row. A Handler on the main thread empties the history when its
 * footer is tapped.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.MyListAdapter;
import com.gz.goodneighbor.mvp_m.adapter.SPBAdapter;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing.BaodanActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包名：com.gz.goodneighbor.mvp_v.mine.wodebaodan
 * 文件描述：保单列表页
 */
public class WodeBaodanActivity extends MyBaseActivity {
    private SlidingTabLayout tab;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles;
    private MyPagerAdapter mAdapter;
    private EditText et;
    private ImageView delete;
    private TextView search;
    private String etStr;
    private InputMethodManager imm;
    /**
     * ll is shown outside search mode and hidden while searching; clear is the footer view of the
     * history list.
     */
    private View ll, clear;
    private TextView cancel;
    private View hisLl, resLl;
    private XListView lvHis, lvResult;
    private SPBAdapter spbAdapter;
    private List<String> strHis;
    /**
     * Receives strHis as its data on each searchPost.
     */
    private Result<List<String>> listResult = new Result<>();
    private List<InsuranceInfo> infoList;
    private MyListAdapter customerAdapter;
    private int pageNum = 1;
    /**
     * Created together with the activity on the main thread, so handleMessage runs there. The
     * history clear is posted through it from a worker thread, so strHis and its adapter are
     * touched only on the UI thread.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message whose obj is the "remove" string empties the history and refreshes its
            // list.
            if ((String) msg.obj == "remove") {
                strHis.clear();
                spbAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Serves the fragments and titles built in initData. The count comes from fragments, so
     * mTitles needs an entry for every fragment.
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

    @Override
    public void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTitles = new String[2];
        mTitles[0] = "洽谈中";
        mTitles[1] = "已投保";
        // Fragment order matches mTitles: index 0 is the negotiating tab and index 1 the insured
        // tab. searchPost relies on this order when it picks the status.
        fragments.add(new WodeBaodanQiatanzhongFragment());
        fragments.add(new WodeBaodanYitoubaoFragment());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab strip is bound only after the pager has its adapter, because setViewPager reads
        // the pages and titles from it.
        tab.setViewPager(viewPager);

        infoList = new ArrayList<>();
        customerAdapter = new MyListAdapter(this, infoList);
        // Both lists turn off pull-to-refresh. The result adapter shares infoList, so edits to
        // infoList appear after notifyDataSetChanged.
        lvResult.setAdapter(customerAdapter, false);
        lvResult.setPullRefreshEnable(false);

        strHis = new ArrayList<>();
        spbAdapter = new SPBAdapter(this, strHis);
        spbAdapter.setInt(0);
        lvHis.setAdapter(spbAdapter);
        lvHis.setPullRefreshEnable(false);
    }

    @Override
    public void initView() {
        // Sets the title and adds a help icon that opens the question page for this screen.
        initToolbar(3,true,"我的保单");
        showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_MY_GUARANTEE_SLIP(), WodeBaodanActivity.this);
            }
        },0);
        viewPager = (ViewPager) findViewById(R.id.my_list_vp);
        tab = (SlidingTabLayout) findViewById(R.id.my_list_tab);
        et = (EditText) findViewById(R.id.my_list_et);
        delete = (ImageView) findViewById(R.id.my_list_delete);
        search = (TextView) findViewById(R.id.my_list_search);
        et = (EditText) findViewById(R.id.my_list_et);
        ll = findViewById(R.id.my_list_ll);
        cancel = (TextView) findViewById(R.id.my_list_cancel);
        hisLl = findViewById(R.id.my_list_ll_his);
        resLl = findViewById(R.id.my_list_ll_result);
        lvHis = (XListView) findViewById(R.id.my_list_lv_his);
        lvResult = (XListView) findViewById(R.id.my_list_lv_result);
        // The clear footer is inflated without a parent and attached below the history list.
        clear = LayoutInflater.from(this).inflate(R.layout.search_clear, null);
        lvHis.addFooterView(clear);
    }

    @Override
    public void registerListener() {
        // Gaining focus switches into search mode by hiding ll and showing the history. Losing
        // focus changes nothing; cancel restores the normal view.
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ll.setVisibility(View.GONE);
                hisLl.setVisibility(View.VISIBLE);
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
                // The delete icon and the search button's background follow whether the box has
                // text, and emptying it also hides the results. The text color stays white in both
                // states.
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    search.setBackgroundResource(R.drawable.shape_right_line);
                    search.setTextColor(ContextCompat.getColor(WodeBaodanActivity.this, R.color.white));
                } else {
                    delete.setVisibility(View.INVISIBLE);
                    search.setBackgroundResource(R.drawable.shape_right_gray);
                    search.setTextColor(ContextCompat.getColor(WodeBaodanActivity.this, R.color.white));
                    resLl.setVisibility(View.GONE);
                }
            }
        });
        delete.setOnClickListener(view -> {
            et.getText().clear();
            delete.setVisibility(View.INVISIBLE);
        });
        // An empty keyword only shows a toast. Otherwise the previous results are cleared first,
        // because requestSuccess appends to infoList and does not replace it.
        search.setOnClickListener(view -> {
            etStr = et.getText().toString();
            if (etStr == null || "".equals(etStr)) {
                showToast("请输入关键信息");
            } else {
                infoList.clear();
                customerAdapter.notifyDataSetChanged();
                hisLl.setVisibility(View.GONE);
                resLl.setVisibility(View.VISIBLE);
                searchPost();
            }
        });
        // Cancel leaves search mode: it shows ll, clears focus and text, resets the hint, hides
        // both lists and closes the keyboard.
        cancel.setOnClickListener(view -> {
            ll.setVisibility(View.VISIBLE);
            et.clearFocus();
            et.getText().clear();
            et.setHint("请输入手机号/投保城市");
            et.setHintTextColor(ContextCompat.getColor(this, R.color.prompt));
            hisLl.setVisibility(View.GONE);
            resLl.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
        // The tap starts a new thread that only posts the "remove" message; the Handler does the
        // actual clearing on the main thread.
        clear.setOnClickListener(view -> new Thread(() -> {
            Message msg = new Message();
            msg.obj = "remove";
            hand.sendMessage(msg);
        }).start());
        // Position is shifted down by one before indexing strHis, so position 1 fills the box with
        // the first history entry.
        lvHis.setOnItemClickListener((parent, view, position, id) -> et.setText(strHis.get(position - 1).toString()));
        lvResult.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.setClass(WodeBaodanActivity.this, BaodanActivity.class);
            Bundle bundle = new Bundle();
            // Uses the same one-step shift as the history list, so position 1 opens the first
            // result. The InsuranceInfo is passed as a Serializable under the key info.
            bundle.putSerializable("info", infoList.get(position - 1));
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_list;
    }

    private void searchPost() {
        // Asks for the first page of 20 rows, filtered by the keyword as cuename. The status is 20
        // when the first tab is current and 80 otherwise.
        Map map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("pageNumber", "1");
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("cuename", etStr);
        if (tab.getCurrentTab() == 0) {
            map.put("status", "20");
        } else {
            map.put("status", "80");
        }
        // Each search appends its keyword to the history, so a repeated search adds a duplicate
        // entry.
        strHis.add(etStr);
        listResult.setData(strHis);
        // Posts to cdg/baodanlist with request code 15, passing the activity itself along with the
        // map.
        VolleyManager.sendVolleyPost(TAG, context, this, 15, "cdg/baodanlist", map);
    }

    @Override
    public void requestSuccess(final int requestCode, final JSONObject result) throws Exception {
        if (!result.isNull("page")) {
            JSONObject page = result.getJSONObject("page");
            if (!page.isNull("list")) {
                JSONArray list = page.getJSONArray("list");
                // An empty list shows a not-found toast; a missing or null page or list shows
                // nothing at all.
                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        InsuranceInfo info = new InsuranceInfo();
                        JSONObject json = list.getJSONObject(i);
                        // Each field is copied only when present and non-null, so an absent key
                        // leaves that InsuranceInfo property unset. CUENAME goes to setCuname and
                        // CUNAME goes to setCarName.
                        if (!json.isNull("BDID")) {
                            info.setBdId(json.getString("BDID"));
                        }
                        if (!json.isNull("CREATE_TIME")) {
                            info.setCREATE_TIME(json.getString("CREATE_TIME"));
                        }
                        if (!json.isNull("CUENAME")) {
                            info.setCuname(json.getString("CUENAME"));
                        }
                        if (!json.isNull("CUID")) {
                            info.setCuId(json.getString("CUID"));
                        }
                        if (!json.isNull("CUNAME")) {
                            info.setCarName(json.getString("CUNAME"));
                        }
                        if (!json.isNull("ORDERID")) {
                            info.setORDERID(json.getString("ORDERID"));
                        }
                        if (!json.isNull("RN")) {
                            // RN is read as an int; every other field is read as a string.
                            info.setRN(json.getInt("RN"));
                        }
                        if (!json.isNull("STATUS")) {
                            info.setOfferStatus(json.getString("STATUS"));
                        }
                        infoList.add(info);
                    }
                    customerAdapter.notifyDataSetChanged();
                } else {
                    showToast("抱歉暂未找到相信息");
                }
            }
        }
    }
}
