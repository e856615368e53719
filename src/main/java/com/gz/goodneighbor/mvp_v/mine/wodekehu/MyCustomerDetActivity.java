/*
 * Shows one customer's detail screen, chosen by the "cuId" intent extra. The screen has a header
 * of profile fields, a list of follow-up records with an input footer, and a row of dated text
 * reminders. Reminders can be added, deleted one by one, or switched on and off all together. Each
 * server call is a Volley POST carrying the user id, and a resultCode of 0 means success. Each
 * write (new record, new reminder, delete) refreshes its section by calling the matching fetch
 * again. The fields listIns, listRecord, deltInsTwo and hud hold the state those calls share.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekehu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.MyListDetAdapter;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.MsgUtil;
import com.gz.goodneighbor.widget.MyCustomerWidget;
import com.gz.goodneighbor.widget.MyCustomterPop;
import com.gz.goodneighbor.widget.NewCusHeader;
import com.gz.goodneighbor.widget.TimePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情
 */
public class MyCustomerDetActivity extends BaseActivity {
    /**
     * Title bar layout; the back button and title text are looked up inside it rather than from
     * the activity root.
     */
    private View view;
    private ImageView back;
    private TextView titleName;

    /**
     * The single ListView on the screen: its adapter shows follow-up records, the customer header
     * sits above them and the record input footer below.
     */
    private ListView lvHis;
    /**
     * Rebuilt by getRemind on each successful fetch and set to null when the server returns an
     * empty list, which makes isOpen return without sending anything.
     */
    private List<InsuranceInfo> listIns;  // 提醒列表
    /**
     * Request body shared by delRemid and isOpen: cleared before each call, filled with maps of Id
     * and flag, then sent as the list parameter.
     */
    private List<Object> deltInsTwo;  //传参不同  提醒
    /**
     * Holds every record fetched so far; getRecord only appends to it, so addRecord clears it
     * first to keep a refresh from repeating old rows.
     */
    private List<InsuranceInfo> listRecord; //跟进记录
    private MyListDetAdapter adapter;
    /**
     * Sent as pageNumber, with pageSize 10, when fetching follow-up records.
     */
    private int pageNum = 1;
    /**
     * Sent as pageNumber, with pageSize 20, when fetching reminders.
     */
    private int pageRemNum = 1;

    /**
     * Created only in addRecord, so it stays null until the first submit; that is why getRecord
     * and getRemind check it before dismissing.
     */
    private SVProgressHUD hud;

    private String cuId;

    /**
     * Header view that opens the add-reminder dialog through setAlert.
     */
    private View add;
    /**
     * Switch for all reminders at once, where selected means on; isOpen changes its state only
     * after the server accepts the change.
     */
    private ImageView off;
    /**
     * Container for reminder rows; getRemind empties it and adds one MyCustomerWidget per
     * reminder.
     */
    private LinearLayout ll;

    //alert
    private MyCustomterPop customterPop;
    /**
     * Views of the dialog built in setAlert; they are reassigned every time a new dialog opens.
     */
    private TextView tvTime;
    private EditText etContent;
    private TextView confirm;
    private InputMethodManager imm;
    /**
     * Reminder date in year-month-day form built from the picker. It is set only when the picker's
     * confirm button is pressed, and addRemind sends it as T_date.
     */
    private String date;
    private TimePopWindow popWindow;

    //footer
    private View foot;
    private View more;
    /**
     * One-item list used to show just the first record while the rest wait behind the footer's
     * more button.
     */
    private List<InsuranceInfo> oneRecord;
    private TextView submit;
    private EditText etRecord;

    //header
    private NewCusHeader cuName;
    private NewCusHeader telNum;
    private NewCusHeader age;
    private NewCusHeader nation;
    private NewCusHeader homeCode;
    private NewCusHeader cardId;
    private NewCusHeader origin;
    private NewCusHeader family;
    private NewCusHeader carCode;
    private NewCusHeader endTime;
    private NewCusHeader agoDg;
    private NewCusHeader social;
    private NewCusHeader business;
    private TextView carName;
    /**
     * Built by getHeader from the first customer row and handed to TianjiaKehuActivity for
     * editing; it stays null until a response with a non-empty list arrives.
     */
    private InsuranceInfo headerInfo;

    private View headerMore;
    private ImageView headerMoreIv;
    private TextView headerMoreTv;
    private ImageView headerModify;
    /**
     * Tracks whether the extra header fields in headerLL are expanded; the header's more button
     * flips it.
     */
    private boolean isMore = false;
    private View header;
    private View headerLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_det);
        // Setup is posted instead of run inline, so it runs on the main thread after onCreate
        // returns; handler and runnable are field initialisers, so both already exist here.
        handler.post(runnable);
    }

    /**
     * Opens a fresh reminder dialog centred over the list and wires up its date field and confirm
     * button. A reminder is sent only when both the date label and the content are non-empty.
     */
    private void setAlert() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        customterPop = new MyCustomterPop(this);
        customterPop.showAtLocation(lvHis, Gravity.CENTER, 0, 0);
        tvTime = customterPop.getDate();
        etContent = customterPop.getEvent();
        confirm = customterPop.getYes();
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (imm.isActive()) {
                }
            }
        });
        // Tapping the date first hides the keyboard so it does not cover the bottom date picker,
        // then opens a new TimePopWindow.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(lvHis.getWindowToken(), 0);
                popWindow = new TimePopWindow(MyCustomerDetActivity.this, "0");
                popWindow.showAtLocation(lvHis, Gravity.BOTTOM, 0, 0);
                popWindow.yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                        // Each picker label ends in a unit character (年, 月, 日), and splitting on
                        // it keeps the part before the unit; a day label of 5日 splits into [5] and
                        // adds 5 after the second hyphen.
                        String[] split10 = popWindow.layout.getYear().split("年");
                        date = split10[0] + "-";
                        String[] split11 = popWindow.layout.getMonth().split("月");
                        date += split11[0] + "-";
                        String[] split12 = popWindow.layout.getDay().split("日");
                        date += split12[0];
                        // The label keeps the unit characters for display; only date, without
                        // them, goes to the server.
                        tvTime.setText(popWindow.layout.getYear()
                                + popWindow.layout.getMonth()
                                + popWindow.layout.getDay());
                    }
                });
                popWindow.clean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so on empty input the toast
                // appears with the dialog already gone.
                customterPop.dismiss();
                imm.hideSoftInputFromWindow(tvTime.getWindowToken(), 0);
                String s = tvTime.getText().toString();
                String cont = etContent.getText().toString();
                // The check reads the date label's text, while addRemind sends the separate date
                // field; the content is passed on as typed, without trimming.
                if (s != null && !"".equals(s) && cont != null && !"".equals(cont)) {
                    addRemind(cont);
                } else {
                    showToast("内容不能为空");
                }
            }
        });
    }

    @Override
    public void initView() {
        view = findViewById(R.id.my_customer_data_title);
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleName = (TextView) view.findViewById(R.id.title_name);
        // Fixed title shown for every customer.
        titleName.setText("我的客户");

        lvHis = (ListView) findViewById(R.id.my_customer_det_xlv);
        // Header and footer are inflated with no parent and attached here, before initData calls
        // setAdapter.
        foot = LayoutInflater.from(this).inflate(R.layout.my_list_det_foot, null);
        header = LayoutInflater.from(this).inflate(R.layout.my_list_det_header, null);
        lvHis.addHeaderView(header);
        lvHis.addFooterView(foot);
        // initHeader has to run before the next line because it is what assigns off.
        initHeader(header);
        // The switch starts in the on state, so the first tap asks isOpen for flag 2.
        off.setSelected(true);

        // registerListener attaches listeners to these footer views, so they must be found before
        // it runs.
        more = foot.findViewById(R.id.list_det_more);
        submit = (TextView) foot.findViewById(R.id.list_det_submit);
        etRecord = (EditText) foot.findViewById(R.id.list_det_et);
    }

    /**
     * Finds every header view. getHeader fills the NewCusHeader fields later, and headerLL is the
     * block shown and hidden by the header's more button.
     */
    private void initHeader(View view) {
        ll = (LinearLayout) view.findViewById(R.id.my_customer_det_ll);
        off = (ImageView) view.findViewById(R.id.my_customer_det_off);
        headerMore = view.findViewById(R.id.list_header_more);
        headerMoreIv = (ImageView) view.findViewById(R.id.list_header_more_iv);
        headerMoreTv = (TextView) view.findViewById(R.id.list_header_more_tv);
        headerModify = (ImageView) view.findViewById(R.id.list_header_more_modify);
        headerLL = view.findViewById(R.id.list_header_more_ll);
        add = view.findViewById(R.id.my_customer_det_add_info);

        cuName = (NewCusHeader) view.findViewById(R.id.list_header_cuname);
        carName = (TextView) view.findViewById(R.id.list_header_carName);
        telNum = (NewCusHeader) view.findViewById(R.id.list_header_tel);
        age = (NewCusHeader) view.findViewById(R.id.list_header_age);
        nation = (NewCusHeader) view.findViewById(R.id.list_header_nation);
        homeCode = (NewCusHeader) view.findViewById(R.id.list_header_home_code);
        cardId = (NewCusHeader) view.findViewById(R.id.list_header_card_id);
        origin = (NewCusHeader) view.findViewById(R.id.list_header_origin);
        family = (NewCusHeader) view.findViewById(R.id.list_header_family);
        carCode = (NewCusHeader) view.findViewById(R.id.list_header_car_code);
        endTime = (NewCusHeader) view.findViewById(R.id.list_header_end_time);
        agoDg = (NewCusHeader) view.findViewById(R.id.list_header_ago_dg);
        social = (NewCusHeader) view.findViewById(R.id.list_header_social);
        business = (NewCusHeader) view.findViewById(R.id.list_header_business);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        //开关
        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch sends flag 2 and an unselected one flag 1. The visible state
                // flips in isOpen's success callback, not here, so a failed request leaves it as
                // it was.
                if (off.isSelected()) {
                    isOpen(2);
                } else {
                    isOpen(1);
                }
            }
        });
        //文字提醒
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlert();
            }
        });
        //跟进记录 查看更多
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the one-item list for the full listRecord and hides the button; getRecord
                // shows the button again when a refresh brings more than one record.
                adapter.setDatas(listRecord);
                adapter.notifyDataSetChanged();
                more.setVisibility(View.GONE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected here; addRecord trims the text and silently
                // returns on whitespace-only input.
                if (!etRecord.getText().toString().isEmpty()) {
                    addRecord();
                } else {
                    showToast("请输入内容");
                }
            }
        });
        headerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isMore and the extra fields' visibility, and sets the icon and
                // label to match the new state.
                if (!isMore) {
                    headerLL.setVisibility(View.VISIBLE);
                    headerMoreTv.setText("点击收起");
                    headerMoreIv.setImageResource(R.drawable.up_more);
                    isMore = true;
                } else {
                    headerLL.setVisibility(View.GONE);
                    headerMoreIv.setImageResource(R.drawable.down_more);
                    headerMoreTv.setText("查看全部");
                    isMore = false;
                }
            }
        });
        headerModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-customer screen in mode "1" with the loaded profile; before
                // getHeader has filled headerInfo it only shows a toast.
                if (headerInfo != null) {
                    Intent intent = new Intent(MyCustomerDetActivity.this, TianjiaKehuActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("headerInfo", headerInfo);
                    intent.putExtras(b);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    showToast("暂时无法修改");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Every request sends this id as cuId.
        cuId = getIntent().getStringExtra("cuId");
        listRecord = new ArrayList<>();
        // The adapter gets listRecord itself, so rows appended by getRecord appear once notified,
        // until setDatas swaps in another list.
        adapter = new MyListDetAdapter(this, listRecord);
        lvHis.setAdapter(adapter);
        // The three fetches go out together; nothing orders their responses relative to each
        // other.
        getHeader();
        getRecord();
        getRemind();
    }

    private Handler handler = new Handler();
    /**
     * Order matters: initView creates the list, header and footer, initData needs the list to set
     * the adapter, and registerListener needs the footer and header views.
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
     * 获取头部
     */
    private void getHeader() {
        // Only the first element of list is read. Each present field is written both to its header
        // widget and to headerInfo, while absent or null fields leave the widget's current text in
        // place.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("type", "0");
        map.put("cuId", cuId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/getCustomerinfoTop", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                Log.e(TAG, "ResponseResult: " + jo.toString());
                try {
                    // resultCode arrives as a string and is parsed before comparing with 0.
                    Integer rCode = Integer.valueOf(jo.getString("resultCode"));
                    if (rCode == 0) {
                        JSONObject ro = jo.getJSONObject("returnObject");
                        if (!ro.isNull("list")) {
                            JSONArray ja = ro.getJSONArray("list");
                            if (ja.length() > 0) {
                                JSONObject jot0 = ja.getJSONObject(0);
                                // headerInfo is replaced only when the list has at least one row;
                                // an empty list keeps the previous value.
                                headerInfo = new InsuranceInfo();
                                if (!jot0.isNull("BUILDING_NO")) {
                                    homeCode.setTv(jot0.getString("BUILDING_NO"));
                                    headerInfo.setHomeCode(jot0.getString("BUILDING_NO"));
                                }
                                if (!jot0.isNull("CARNAME")) {
                                    carName.setText(jot0.getString("CARNAME"));
                                    headerInfo.setCarName(jot0.getString("CARNAME"));
                                }
                                if (!jot0.isNull("CAR_NO")) {
                                    carCode.setTv(jot0.getString("CAR_NO"));
                                    headerInfo.setCarNo(jot0.getString("CAR_NO"));
                                }
                                if (!jot0.isNull("CUENAME")) {
                                    cuName.setTv(jot0.getString("CUENAME"));
                                    headerInfo.setCuname(jot0.getString("CUENAME"));
                                }
                                if (!jot0.isNull("CARDG_END")) {
                                    endTime.setTv(jot0.getString("CARDG_END"));
                                    headerInfo.setEndTime(jot0.getString("CARDG_END"));
                                }
                                if (!jot0.isNull("CARDID")) {
                                    cardId.setTv(jot0.getString("CARDID"));
                                    headerInfo.setCardid(jot0.getString("CARDID"));
                                }
                                // carId  cuId
                                if (!jot0.isNull("CAR_ID")) {
                                    // The two ids are kept only in headerInfo, for the edit
                                    // screen, and are not displayed.
                                    headerInfo.setCarId(jot0.getString("CAR_ID"));
                                }
                                if (!jot0.isNull("CUID")) {
                                    headerInfo.setCuId(jot0.getString("CUID"));
                                }
                                if (!jot0.isNull("CUAGE")) {
                                    age.setTv(jot0.getString("CUAGE"));
                                    headerInfo.setAge(jot0.getString("CUAGE"));
                                }
                                if (!jot0.isNull("CUMOBILE")) {
                                    telNum.setTv(jot0.getString("CUMOBILE"));
                                    headerInfo.setPhoneNum(jot0.getString("CUMOBILE"));
                                }
                                if (!jot0.isNull("FAMILY")) {
                                    family.setTv(jot0.getString("FAMILY"));
                                    headerInfo.setFamily(jot0.getString("FAMILY"));
                                }
                                if (!jot0.isNull("LAST_CARDG")) {
                                    agoDg.setTv(jot0.getString("LAST_CARDG"));
                                    headerInfo.setAgoDg(jot0.getString("LAST_CARDG"));
                                }
                                if (!jot0.isNull("NATION")) {
                                    nation.setTv(jot0.getString("NATION"));
                                    headerInfo.setNation(jot0.getString("NATION"));
                                }
                                if (!jot0.isNull("NATIVE_PLACE")) {
                                    origin.setTv(jot0.getString("NATIVE_PLACE"));
                                    headerInfo.setOrigin(jot0.getString("NATIVE_PLACE"));
                                }
                                if (!jot0.isNull("SOCIAL_SECURITY")) {
                                    // SOCIAL_SECURITY and COMMERCIAL_INSURANCE are only stored;
                                    // the social and business widgets show SOC_TYPE and COM_DETAIL
                                    // instead.
                                    headerInfo.setSocialStatus(jot0.getString("SOCIAL_SECURITY"));
                                }
                                if (!jot0.isNull("COMMERCIAL_INSURANCE")) {
                                    headerInfo.setBusinessStatus(jot0.getString("COMMERCIAL_INSURANCE"));
                                }
                                if (!jot0.isNull("SOC_TYPE")) {
                                    social.setTv(jot0.getString("SOC_TYPE"));
                                    headerInfo.setSocial(jot0.getString("SOC_TYPE"));
                                }
                                if (!jot0.isNull("COM_DETAIL")) {
                                    business.setTv(jot0.getString("COM_DETAIL"));
                                    headerInfo.setBusiness(jot0.getString("COM_DETAIL"));
                                }
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * 获取跟进记录
     */
    public void getRecord() {
        // Fetches one page of follow-up records and appends them to listRecord; callers that want
        // a fresh list must clear it first, as addRecord does.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNumber", "" + pageNum);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("type", "0");
        map.put("cuId", cuId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/getCustomerinfoend", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                // Dismisses the spinner started by addRecord, since a successful submit ends with
                // this fetch.
                if (hud != null) {
                    hud.dismiss();
                }
                try {
                    String rc = jo.getString("resultCode");
                    int r = Integer.parseInt(rc);
                    if (r == 0) {
                        JSONObject ro = jo.getJSONObject("returnObject");
                        if (!ro.isNull("page")) {
                            JSONObject jsonPage = ro.getJSONObject("page");
                            if (!jsonPage.isNull("list")) {
                                JSONArray ja = jsonPage.getJSONArray("list");
                                // An empty page leaves both listRecord and the adapter untouched.
                                if (ja.length() > 0) {
                                    for (int i = 0; i < ja.length(); i++) {
                                        InsuranceInfo ins = new InsuranceInfo();
                                        JSONObject jo1 = ja.getJSONObject(i);
                                        if (!jo1.isNull("CONTENT")) {
                                            ins.setContent(jo1.getString("CONTENT"));
                                        }
                                        if (!jo1.isNull("CREATE_TIME")) {
                                            ins.setCreatTime(jo1.getString("CREATE_TIME"));
                                        }
                                        if (!jo1.isNull("ID")) {
                                            ins.setId(jo1.getString("ID"));
                                        }
                                        listRecord.add(ins);
                                    }
                                    // With two or more records only the first is shown and the
                                    // more footer appears; for example, 3 records give a oneRecord
                                    // of size 1 until more is tapped. With exactly one record the
                                    // adapter is only notified.
                                    if (listRecord.size() > 1) {
                                        oneRecord = new ArrayList<>();
                                        oneRecord.add(listRecord.get(0));
                                        adapter.setDatas(oneRecord);
                                        adapter.notifyDataSetChanged();
                                        more.setVisibility(View.VISIBLE);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                if (hud != null) {
                    hud.dismiss();
                }
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * 添加跟进记录
     */
    private void addRecord() {
        // Only the trimmed text is checked; the untrimmed text is what is sent as Content.
        String content = etRecord.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            return;
        }
        // A new spinner is made for each submit and dismissed when getRecord responds or the submit fails.
        hud = new SVProgressHUD(this);
        hud.showWithProgress("提交中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("cuId", cuId);
        map.put("Content", etRecord.getText().toString());
        // The input is cleared as soon as the request is queued, before any result, so a failed
        // submit does not bring the text back.
        etRecord.getText().clear();
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/addchatrecord", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                try {
                    String retCode = jo.getString("resultCode");
                    int rc = Integer.parseInt(retCode);
                    if (rc == 0) {
                        // Clearing before getRecord stops the refetched page from being added
                        // after the old rows; the spinner stays up until that fetch answers.
                        listRecord.clear();
                        getRecord();
                    } else {
                        // hud is non-null here because it was created just before this request.
                        hud.dismiss();
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                hud.dismiss();
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * 文字提醒
     */
    private void getRemind() {
        // Fetches up to 20 reminders and rebuilds the reminder rows from scratch. Each row's
        // delete icon asks for confirmation before deleting that row by its index.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("pageNumber", "" + pageRemNum);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("type", "0");
        map.put("cuId", cuId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/getCustomerinfoent", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                try {
                    String rc = jo.getString("resultCode");
                    int r = Integer.parseInt(rc);
                    if (r == 0) {
                        JSONObject complain = jo.getJSONObject("returnObject");
                        if (!complain.isNull("page")) {
                            JSONObject jRecord = complain.getJSONObject("page");
                            if (!jRecord.isNull("list")) {
                                JSONArray ja = jRecord.getJSONArray("list");
                                // Old rows are removed before rebuilding, so a refresh never shows
                                // them twice; a response without a list leaves the old rows in
                                // place.
                                ll.removeAllViews();
                                if (ja.length() == 0) {
                                    // Null rather than empty, so isOpen returns early when there
                                    // is nothing to switch.
                                    listIns = null;
                                }
                                if (ja.length() > 0) {
                                    if (listIns == null) {
                                        listIns = new ArrayList<>();
                                    } else {
                                        listIns.clear();
                                    }
                                    for (int i = 0; i < ja.length(); i++) {
                                        InsuranceInfo ins = new InsuranceInfo();
                                        JSONObject jo1 = ja.getJSONObject(i);
                                        if (!jo1.isNull("MSG")) {
                                            ins.setContent(jo1.getString("MSG"));
                                        }
                                        if (!jo1.isNull("T_DATE")) {
                                            ins.setCreatTime(jo1.getString("T_DATE"));
                                        }
                                        if (!jo1.isNull("ID")) {
                                            ins.setId(jo1.getString("ID"));
                                        }
                                        listIns.add(ins);
                                    }
                                    for (int i = 0; i < listIns.size(); i++) {
                                        MyCustomerWidget cw = new MyCustomerWidget(MyCustomerDetActivity.this);
                                        cw.setTv(listIns.get(i).getCreatTime(), listIns.get(i).getContent(), "");
                                        // Each row captures its own index; delRemid reads listIns
                                        // at click time, which lines up with the rows because both
                                        // are rebuilt in the same pass.
                                        final int towI = i;
                                        cw.getIv().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MsgUtil.alert(MyCustomerDetActivity.this, null, "确定要删除吗？", "确认",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                delRemid(towI);
                                                            }
                                                        });
                                            }
                                        });
                                        ll.addView(cw);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // Dismisses the spinner only if addRecord ever created one.
                if (hud != null) {
                    hud.dismiss();
                }
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Sends the picked date and text as a new reminder with Type 0, then refetches the reminders
     * so the new row shows up.
     */
    private void addRemind(String cont) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("cuId", cuId);
        // date keeps whatever the last picker confirm produced in this activity; nothing resets it
        // after sending.
        map.put("T_date", date);
        map.put("Msg", cont);
        map.put("Type", "0");
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/addcustomerremind", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                try {
                    String retCode = jo.getString("resultCode");
                    int rc = Integer.parseInt(retCode);
                    if (rc == 0) {
                        showToast("添加成功");
                        getRemind();
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    /**
     * Deletes one reminder by sending a one-entry list with flag 0 for the reminder at index i of
     * listIns; on success the reminders are fetched again.
     */
    private void delRemid(int i) {
        // deltInsTwo is shared with isOpen, so it is emptied before each use.
        if (deltInsTwo == null) {
            deltInsTwo = new ArrayList<>();
        } else {
            deltInsTwo.clear();
        }
        Map<String, String> periodic = new HashMap<>();
        periodic.put("Id", listIns.get(i).getId());
        periodic.put("flag", "0");
        deltInsTwo.add(periodic);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map3.put("list", deltInsTwo);
        // The same endpoint handles delete and switching on or off; the flag in each list entry
        // picks the action.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/updatecustomerremind", map3, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                try {
                    String retCode = jo.getString("resultCode");
                    int rc = Integer.parseInt(retCode);
                    if (rc == 0) {
                        getRemind();
                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

    //开关提醒
    private void isOpen(int i) {
        // Nothing is sent when no reminders are loaded, so the switch does not change either.
        if (listIns == null) {
            return;
        }
        if (deltInsTwo == null) {
            deltInsTwo = new ArrayList<>();
        } else {
            deltInsTwo.clear();
        }
        // Every loaded reminder gets the same flag, so they all switch together; for example, 3
        // reminders and i=2 give 3 entries, each with flag 2.
        for (int j = 0; j < listIns.size(); j++) {
            Map<String, String> periodic = new HashMap<>();
            periodic.put("Id", listIns.get(j).getId());
            periodic.put("flag", "" + i);//0删除 1开启 2关闭
            deltInsTwo.add(periodic);
        }
        // Captured for the callback: i=1 leaves the switch selected, and any other value clears
        // it.
        final boolean open = i == 1;
        Map<String, Object> map3 = new HashMap<>();
        map3.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map3.put("list", deltInsTwo);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "cdg/updatecustomerremind", map3, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jo) {
                try {
                    String retCode = jo.getString("resultCode");
                    int rc = Integer.parseInt(retCode);
                    if (rc == 0) {
                        showToast("设置成功");
                        off.setSelected(open);

                    } else {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }
}
