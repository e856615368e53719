/*
 * Shows a help screen of frequently asked questions with a keyword search. On start it requests
 * two FAQ category trees from the server. The "0" tree fills a grid, and the "1" tree fills a
 * vertical list of categories, each carrying its child questions. Focusing the search box swaps
 * the main scroll area for a search-history list. The search button posts the query, appends it to
 * the in-memory history and lists matching titles, whose rows open a detail screen. The history
 * adapter, the item clicks and the main-thread handler share one history list, which the list's
 * footer empties.
 */
package com.gz.goodneighbor.mvp_v.mine.changjianwenti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.ProblemGVAdapter;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.mvp_m.bean.Result;
import com.gz.goodneighbor.mvp_v.login.GuidanceActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.ProblemGvWidget;
import com.gz.goodneighbor.widget.ProblemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangjianProblemActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private View view;
    private TextView titleName;
    private TextView search, cancel;//搜索与取消
    private ScrollView scrollView;//滑块
    private EditText et;//编辑框
    private GridView gv;
    private RecyclerView problem_rv_mainproblem;//常见问题
    private InputMethodManager imm;
    private ImageView delete;//删除

    /**
     * listViewHis shows the history and listViewResult shows the titles returned by the last
     * successful search.
     */
    private ListView listViewHis, listViewResult;//搜索历史、搜索结果列表
    private SPBAdapter spbAdapter, spbAdapterRes;//搜索历史适配器、搜索结果适配器
    /**
     * listHis holds every submitted query in submission order, duplicates included, and lives only
     * in memory. stringRes holds the titles shown in the result list.
     */
    private List<String> listHis, stringRes;//搜索记录、搜索结果
    private Result<List<String>> listResult;//搜索历史
    private LinearLayout lvHis, lvResult;//搜索历史和结果

    /**
     * Stays null until the first search returns a non-empty list. Index i here is row i of the
     * result list, because stringRes is rebuilt from this list in the same order.
     */
    private List<Problem> problemList;//搜索结果list
    private int pageNum = 1;
    private Handler hand = new Handler();
    /**
     * The order matters: initData reads views found by initView and creates listHis, and
     * registerListener must come after both because its callbacks use those views and call setLv,
     * which adapts listHis.
     */
    private Runnable runnable = () -> {
        initView();
        initData();
        registerListener();
    };
    private View clear;//列表底下清除更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        // Posting defers all setup to a later turn of the main looper, so it runs after onCreate
        // and setContentView have returned.
        hand.post(runnable);
    }

    @Override
    public void initView() {
        view = findViewById(R.id.common_problem_title);
        back = view.findViewById(R.id.title_item_back);
        titleName = view.findViewById(R.id.title_name);
        titleName.setText("常见问题");
        gv = findViewById(R.id.problem_gv);

        delete = findViewById(R.id.problem_search_delete);
        et = findViewById(R.id.problem_search_et);
        search = findViewById(R.id.problem_type_search);
        cancel = findViewById(R.id.problem_type_cancel);
        scrollView = findViewById(R.id.scrollview);
        lvHis = findViewById(R.id.problem_ll_his_lv);
        lvResult = findViewById(R.id.problem_ll_result_lv);

        listViewHis = findViewById(R.id.problem_type_his_lv);
        clear = LayoutInflater.from(this).inflate(R.layout.search_clear, null);
        // The footer is added before any adapter is set on listViewHis, which older Android
        // versions require for addFooterView to take effect.
        listViewHis.addFooterView(clear);//添加清除全部
        listViewResult = findViewById(R.id.problem_type_result_lv);
        problem_rv_mainproblem = findViewById(R.id.problem_rv_mainproblem);
        problem_rv_mainproblem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        delete.setOnClickListener(this);
        search.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Gaining focus switches to search mode: the cancel and search buttons appear, the main
        // scroll content is hidden and the history list is shown. Losing focus changes nothing
        // here; the cancel button restores the normal view.
        et.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {//搜索框获取到焦点
                cancel.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                setLv();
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
                // Any text shows the delete icon and switches the search button to the active
                // background. Clearing the text, whether typed away, by the delete icon or by
                // cancel, hides the results and brings the history back.
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    //删除图标出现,搜索框变粗
                    search.setBackgroundResource(R.drawable.shape_right_line);
                    search.setTextColor(ContextCompat.getColor(ChangjianProblemActivity.this, R.color.white));
                } else {
                    delete.setVisibility(View.INVISIBLE);
                    lvResult.setVisibility(View.GONE);//删除时让搜索结果列表消失
                    search.setBackgroundResource(R.drawable.shape_right_gray);
                    search.setTextColor(ContextCompat.getColor(ChangjianProblemActivity.this, R.color.white));
                    setLv();//如果删除完.重新显示历史搜索记录
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only posts a "remove" message from a worker thread. The history list
                // is cleared and its adapter refreshed by handler on the main thread, where view
                // updates must happen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = "remove";
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        });
    }

    @Override
    public void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        listHis = new ArrayList<>();
        listResult = new Result<>();
        // The two requests run independently, and their responses may arrive in either order. This
        // is harmless because each response fills its own list and its own view.
        getProblem("0");//重要问题数据
        getProblem("1");//常见问题数据
        stringRes = new ArrayList<>();
        spbAdapterRes = new SPBAdapter(this, stringRes);
        // Type 1 marks this adapter as the result list, so its rows show the right-hand icon.
        spbAdapterRes.setInt(1);
        listViewResult.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Row positions map straight into problemList because stringRes is built from it in
            // the same order. Rows with an empty title do not open the detail screen.
            Problem pro = problemList.get(position);
            if (!TextUtils.isEmpty(pro.getTitle())) {
                Intent intent = new Intent();
                intent.setClass(this, ProblemDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("problem", pro);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listViewHis.setOnItemClickListener((parent, view, position, id) -> {
            // Setting the text fires the watcher's non-empty branch, which shows the delete icon.
            // It does not start a search; the user still has to press the search button.
            et.setText(listHis.get(position).toString());
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
            case R.id.problem_search_delete://删除
                // Clearing the text fires afterTextChanged, which already hides the results and
                // shows the history again.
                et.getText().clear();
                delete.setVisibility(View.INVISIBLE);
                lvResult.setVisibility(View.GONE);
                break;
            case R.id.problem_type_cancel://取消

                cancel.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                et.clearFocus();
                // Clearing the text here fires the watcher, and its empty branch calls setLv,
                // which makes the history visible. The line hiding lvHis must therefore stay after
                // this clear, or the history would remain on screen after cancelling.
                et.getText().clear();
                et.setHint("有问题，搜一下");
                et.setHintTextColor(ContextCompat.getColor(this, R.color.prompt));
                lvHis.setVisibility(View.GONE);
                lvResult.setVisibility(View.GONE);
                // Any view attached to the window supplies a valid token for hiding the keyboard,
                // so the title view is used here.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.problem_type_search://搜索
                // The keyboard is hidden before the empty check, so it closes even when only the
                // "enter a keyword" toast is shown.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                if (TextUtils.isEmpty(et.getText().toString())) {
                    showToast("请输入关键词");
                    return;
                }
                lvHis.setVisibility(View.GONE);
                lvResult.setVisibility(View.VISIBLE);
                // The result adapter is attached on every search. Its rows fill in only when the
                // response arrives in searchProb.
                listViewResult.setAdapter(spbAdapterRes);
                searchProb();
                break;
        }
    }

    /**
     * A list adapter used for both the history list and the result list. The two uses differ only
     * in whether the right-hand icon is visible. type starts at 0, so an instance that never calls
     * setInt behaves as the history list.
     */
    private class SPBAdapter extends MyBaseAdapter<String> {
        private int type;

        public SPBAdapter(Context context, List<String> list) {
            super(context, list);
        }

        //0：搜索历史，隐藏右侧图标；其他：搜索结果
        public void setInt(int type) {
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String string = datas.get(position);
            CommentHolder holder;
            // This is the usual view-holder reuse: a new row is inflated once and its child views
            // are cached in the tag, and recycled rows read them back from the tag.
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_his_lv_item, null);
                holder.content = convertView.findViewById(R.id.search_his_lv_text);
                holder.iv = convertView.findViewById(R.id.search_lv_iv_right);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            // Visibility is set in both branches because a recycled row may carry the other state
            // from its previous use.
            if (type == 0) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
            }

            holder.content.setText(string);
            return convertView;
        }

        class CommentHolder {
            TextView content;
            ImageView iv;
        }
    }

    /**
     * 显示搜索历史的lv
     */
    private void setLv() {
        lvHis.setVisibility(View.VISIBLE);
        // Each call makes a new adapter over the same history list. Queries recorded later by
        // searchProb and the clear-all message both act on that list.
        spbAdapter = new SPBAdapter(this, listHis);
        spbAdapter.setInt(0);
        listViewHis.setAdapter(spbAdapter);
    }

    //message/getFAQtypeList
    private List<Problem> inList = new ArrayList<>();
    private List<Problem> outList = new ArrayList<>();
    private ArrayList<Problem> importeList = new ArrayList<>();

    /**
     * 获取问题分类
     *
     * @param type "0" 重要问题，"1" 常见问题
     */
    private void getProblem(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "1");
        params.put("pageNumber", "30");
        // The type argument is sent as parentId and chooses which category tree the server
        // returns.
        params.put("parentId", type);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/getFAQtypeList", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                LogUtil.i("主重要问题", " " + result.toString());
                try {
                    // The server sends resultCode as a string. Zero means success, and any other
                    // value shows the server's own message as a toast.
                    int resultCode = Integer.valueOf(result.getString("resultCode"));
                    if (resultCode == 0) {
                        // Only the list matching this response's type is cleared before it is
                        // refilled, so a repeated response replaces the earlier data instead of
                        // adding to it.
                        if ("0".equals(type)) {
                            importeList.clear();
                        }
                        if ("1".equals(type)) {
                            outList.clear();
                        }
                        JSONObject jsonObject = result.getJSONObject("returnObject");
                        if (!jsonObject.isNull("list")) {
                            JSONArray array = jsonObject.getJSONArray("list");
                            // An empty array skips the adapter update. The grid or list then keeps
                            // whatever it showed before, even though its backing list was just
                            // cleared.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    Problem problem = new Problem();
                                    if (!json.isNull("CREATE_TIME")) {
                                        problem.setGreatTime(json.getString("CREATE_TIME"));
                                    }
                                    if (!json.isNull("FAQID")) {
                                        problem.setFaqId(json.getString("FAQID"));
                                    }
                                    if (!json.isNull("FLAG")) {
                                        problem.setFlag(json.getString("FLAG"));
                                    }
                                    if (!json.isNull("PARENTID")) {
                                        problem.setParentId(json.getString("PARENTID"));
                                    }
                                    if (!json.isNull("TITLE")) {
                                        problem.setTitle(json.getString("TITLE"));
                                    }
                                    if (!json.isNull("PIC")) {
                                        problem.setIvUrl(json.getString("PIC"));
                                    }
                                    // A category whose "list" is absent, null or empty never has
                                    // setProblemList called on it. setData uses that case to hide
                                    // the child grid for such rows.
                                    if (!json.isNull("list")) {
                                        JSONArray jsonArray = json.getJSONArray("list");
                                        if (jsonArray.length() > 0) {
                                            inList = new ArrayList<>();
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject json1 = jsonArray.getJSONObject(j);
                                                Problem problem1 = new Problem();
                                                if (!json1.isNull("CREATE_TIME")) {
                                                    problem1.setGreatTime(json1.getString("CREATE_TIME"));
                                                }
                                                if (!json1.isNull("FAQID")) {
                                                    problem1.setFaqId(json1.getString("FAQID"));
                                                }
                                                if (!json1.isNull("FLAG")) {
                                                    problem1.setFlag(json1.getString("FLAG"));
                                                }
                                                if (!json1.isNull("PARENTID")) {
                                                    problem1.setParentId(json1.getString("PARENTID"));
                                                }
                                                if (!json1.isNull("TITLE")) {
                                                    problem1.setTitle(json1.getString("TITLE"));
                                                }
                                                if (!json1.isNull("ANSWER")) {
                                                    problem1.setAnswer(json1.getString("ANSWER"));
                                                }
                                                if (!json1.isNull("TYPE")) {
                                                    problem1.setType(json1.getString("TYPE"));
                                                }
                                                // CREATE_TIME is read twice for children, so both
                                                // setGreatTime and setCREATE_TIME receive the same
                                                // string.
                                                if (!json1.isNull("CREATE_TIME")) {
                                                    problem1.setCREATE_TIME(json1.getString("CREATE_TIME"));
                                                }
                                                if (!json1.isNull("SHAREDETAIL")) {
                                                    problem1.setSHAREDETAIL(json1.getString("SHAREDETAIL"));
                                                }
                                                if (!json1.isNull("SHAREIMAGE")) {
                                                    problem1.setSHAREIMAGE(json1.getString("SHAREIMAGE"));
                                                }
                                                if (!json1.isNull("SHARETITLE")) {
                                                    problem1.setSHARETITLE(json1.getString("SHARETITLE"));
                                                }
                                                if (!json1.isNull("SHAREURL")) {
                                                    problem1.setSHAREURL(json1.getString("SHAREURL"));
                                                }
                                                inList.add(problem1);
                                            }
                                            problem.setProblemList(inList);
                                        }
                                    }
                                    // Each parent goes to exactly one list, chosen by the request
                                    // type captured when getProblem was called.
                                    if ("0".equals(type)) {
                                        importeList.add(problem);
                                    }
                                    if ("1".equals(type)) {
                                        outList.add(problem);
                                    }
                                }
                                LogUtil.i("type", type);
                                if ("0".equals(type)) {
                                    setImData(importeList);
                                }
                                if ("1".equals(type)) {
                                    LogUtil.i("右侧数据", outList.toString());
                                    setData(outList);
                                }
                            }
                        }
                    } else {
                        showToast(result.getString("message"));
                    }
                } catch (JSONException e) {
                    // When parsing fails partway, the list has already been cleared and partly
                    // refilled, but its view is not updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    //重要问题的grideView适配器赋值
    private void setImData(final List<Problem> problemList) {
        // A new adapter and a new click listener are installed on each successful "0" response.
        // The listener reads the list passed in, which is the shared importeList.
        gv.setAdapter(new ProblemGVAdapter(this, problemList));
        gv.setOnItemClickListener((parent, view, position, id) -> {
            // Only the first tile reacts to a tap. It opens GuidanceActivity and passes that
            // category's parentId as the "id" extra.
            if (position == 0) {
                Intent intent = new Intent(this, GuidanceActivity.class);
                intent.putExtra("id", problemList.get(position).getParentId());
                startActivity(intent);
            }
        });
    }

    /**
     * 根据输入框的问题查询结果
     */
    private void searchProb() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        // pageNum is sent as the page index. Nothing in this class changes it, so every search
        // asks for page 1 with up to 10 results.
        params.put("pageNumber", pageNum + "");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("title", et.getText().toString());
        // The query goes into the history before the request is sent. Failed searches and searches
        // with no matches are therefore recorded too, and repeating a query adds another entry.
        listHis.add(et.getText().toString());
        listResult.setData(listHis);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/faqList", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                try {
                    int resultCode = Integer.parseInt(result.getString("resultCode"));
                    if (resultCode == 0) {
                        JSONObject jo = result.getJSONObject("returnObject");
                        if (!jo.isNull("page")) {
                            JSONObject jsonObject = jo.getJSONObject("page");
                            if (!jsonObject.isNull("list")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                if (jsonArray.length() > 0) {
                                    // problemList is created on the first non-empty result and
                                    // cleared on later ones, so the list the click listener reads
                                    // always holds only the latest results.
                                    if (problemList == null) {
                                        problemList = new ArrayList<>();
                                    } else {
                                        problemList.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        Problem problem = new Problem();
                                        if (!json.isNull("ANSWER")) {
                                            problem.setAnswer(json.getString("ANSWER"));
                                        }
                                        if (!json.isNull("TITLE")) {
                                            problem.setTitle(json.getString("TITLE"));
                                        }
                                        if (!json.isNull("FAQID")) {
                                            problem.setFaqId(json.getString("FAQID"));
                                        }
                                        problemList.add(problem);
                                    }
                                    // stringRes is rebuilt from problemList in the same order. For
                                    // example, three results give rows 0 to 2, and a tap on row 1
                                    // opens problemList.get(1).
                                    stringRes.clear();
                                    for (Problem problem : problemList) {
                                        stringRes.add(problem.getTitle());
                                    }
                                    spbAdapterRes.setDatas(stringRes);
                                    spbAdapterRes.notifyDataSetChanged();
                                } else {
                                    // When the search finds nothing, the earlier results stay on
                                    // screen and problemList is left unchanged, so row taps still
                                    // match what is shown.
                                    showToast("抱歉暂未找到相关问题");
                                }
                            }
                        }
                    } else {
                        // A non-zero resultCode shows the generic network-error string, not a
                        // message from the server.
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /*常见问题rv*/
    private void setData(final List<Problem> datas) {
        // Each successful "1" response installs a fresh adapter over outList, and each category
        // becomes one row.
        problem_rv_mainproblem.setAdapter(new BaseQuickAdapter<Problem, BaseViewHolder>(R.layout.item_mainproblem, datas) {
            @Override
            public void convert(BaseViewHolder helper, Problem problem) {
                ProblemWidget problem_type = helper.getView(R.id.problem_type);
                ProblemGvWidget problem_type_gv = helper.getView(R.id.problem_type_gv);
                // The adapter position is passed together with the title, so the widget receives
                // each row's index.
                problem_type.setText(helper.getAdapterPosition(), problem.getTitle());
                LogUtil.i("ivurl", " " + problem.getIvUrl());
                problem_type.setImageView(problem.getIvUrl());
                // Rows without a child list hide problem_type_gv.
                if (problem.getProblemList() != null) {
                    problem_type_gv.setVisibility(View.VISIBLE);
                    problem_type_gv.setTexts(problem.getProblemList(), ChangjianProblemActivity.this.context);
                } else {
                    problem_type_gv.setVisibility(View.GONE);
                }
            }
        });
    }

    //处理清除搜索历史的消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The check compares references. It matches because both "remove" strings are the same
            // compile-time literal, which Java interns to a single object.
            if (msg.obj == "remove") {
                listHis.clear();
                // spbAdapter is the adapter most recently created by setLv. It wraps listHis
                // itself, so clearing that list and notifying the adapter empties the visible
                // history.
                spbAdapter.notifyDataSetChanged();
            }
        }
    };
}
