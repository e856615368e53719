/*
 * Shows the user's shopping cart as a paged list with a bottom bar for checkout. getGoodCarList
 * posts the page number, page size and user id as request 0x6c. requestSuccess routes that tag to
 * getCarListResult, which appends the parsed items to the adapter, and onFailure rolls the page
 * number back. Pull-to-refresh restarts from page 1 and load-more asks for the next page. The
 * title's more text toggles a management mode held in mIsEditing, which changes the submit
 * button's label, while the adapter reports selection and totals back through the CarItemListener
 * callbacks.
 */
package com.gz.goodneighbor.mvp_v.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.RvGoodCarAdapter;
import com.gz.goodneighbor.mvp_m.bean.GoodCar;
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodCarActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, RvGoodCarAdapter.CarItemListener {

    @BindView(R.id.toptitle_iv_back)
    ImageView toptitleIvBack;
    @BindView(R.id.toptitle_tv_title)
    TextView toptitleTvTitle;
    @BindView(R.id.toptitle_tv_more)
    TextView toptitleTvMore;
    @BindView(R.id.rv_good_car_list)
    RecyclerView rvGoodCarList;
    @BindView(R.id.srl_good_car)
    SmartRefreshLayout srlGoodCar;
    @BindView(R.id.tv_good_car_price)
    TextView tvGoodCarPrice;
    @BindView(R.id.ll_good_car_buy_info)
    LinearLayout llGoodCarBuyInfo;
    @BindView(R.id.btn_good_car_submit)
    Button btnGoodCarSubmit;
    @BindView(R.id.ll_good_car_operation)
    LinearLayout llGoodCarOperation;
    @BindView(R.id.rb_good_car_check_all)
    CheckBox rbGoodCarCheckAll;

    private RvGoodCarAdapter mAdapter;
    /**
     * Request code for the order confirmation screen that buy opens.
     */
    private final int REQUEST_TO_AFFIRMORDER = 0x01;
    /**
     * True in management mode; showSelectedSize and judgeBuyOrDelete branch on it.
     */
    private boolean mIsEditing = false;
    /**
     * 1-based page sent to the server. onRefresh resets it, onLoadMore raises it, and a failed
     * 0x6c request lowers it again.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_car);
        ButterKnife.bind(this);
        initView();
        initData();
        registerListener();
    }


    @Override
    public void initView() {
        TopTitleUtil.setTitleBar(this, true, "购物车", "管理");

        rvGoodCarList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvGoodCarAdapter(R.layout.item_car_good);
        mAdapter.setCarItemListener(this);
        rvGoodCarList.setAdapter(mAdapter);

        srlGoodCar.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlGoodCar.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
    }

    /**
     * 定义数据
     */
    @Override
    public void initData() {
        // Starts the bottom bar at 0元+0元宝 before any item is loaded or selected.
        onReShowTotalPrice(0, 0);
        getGoodCarList();
    }

    /**
     * Builds 20 local items where item i has quantity i+1, price 10+10i and integral 100+100i, so
     * item 19 gets 20, 200 and 2000, and appends them to the adapter.
     */
    private void initTestData() {
        List<GoodCar> goodCarList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            GoodCar car = new GoodCar();
            car.setGOODS_NAME("测试商品" + i);
            car.setQUANTITY(i + 1);
            car.setPRICE(10 + i * 10);
            car.setINTEGRAL(100 + i * 100);
            goodCarList.add(car);
        }
        mAdapter.addData(goodCarList);
    }

    @Override
    public void registerListener() {
        //注册监听
        srlGoodCar.setOnRefreshListener(this);
        srlGoodCar.setOnLoadMoreListener(this);

        // Checking the box selects every item and unchecking it clears all selections.
        rbGoodCarCheckAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                mAdapter.checkAll();
            }else{
                mAdapter.unCheckAll();
            }
        });
    }

    /**
     * 获取当前的购物车商品列表
     */
    private void getGoodCarList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNumber", "" + mPageNumber);
        params.put("pageSize", "" + mPageSize);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // 0x6c is the tag that requestSuccess and onFailure match to recognise this cart request.
        VolleyManager.sendVolleyPost(TAG, context, this, 0x6c, "car/getCarlist", params);
    }

    @Override
    public void requestSuccess(int requestType, JSONObject object) throws Exception {
        if (requestType == 0x6c) {
            getCarListResult(object);
        }
    }

    @Override
    public void onFailure(int requestTag, VolleyError volleyError) {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again; a failed page 3 leaves mPageNumber at 2. Page 1 is never lowered.
        if (requestTag == 0x6c && mPageNumber > 1) {
            mPageNumber--;
        }
        super.onFailure(requestTag, volleyError);
    }

    private void getCarListResult(JSONObject object) throws Exception {
        // A missing or null page or list field adds nothing and raises no error.
        if (!object.isNull("page")) {
            JSONObject jsonObject = object.getJSONObject("page");
            if (!jsonObject.isNull("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<GoodCar> goodCarList = new ArrayList<>();
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds GoodCar objects
                // rather than maps.
                Type listype = new TypeToken<List<GoodCar>>() {
                }.getType();
                goodCarList = gson.fromJson(jsonArray.toString(), listype);
                mAdapter.addData(goodCarList);
            }
        }
    }

    @OnClick({R.id.toptitle_tv_more, R.id.btn_good_car_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toptitle_tv_more:
                jugdeIsEditing();
                break;
            case R.id.btn_good_car_submit:
                judgeBuyOrDelete();
                break;
        }
    }

    /**
     * 判断是否在编辑
     */
    private void jugdeIsEditing() {
        if (mIsEditing) {
            finishEditCar();
        } else {
            editCar();
        }
    }

    /**
     * 编辑购物车
     */
    private void editCar() {
        mIsEditing = true;
        toptitleTvMore.setText("完成");
        // Relabels the submit button for the new mode while keeping the current selection count.
        showSelectedSize(mAdapter.getSelectedList().size());
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift between
        // modes.
        llGoodCarBuyInfo.setVisibility(View.INVISIBLE);
    }

    /**
     * 结束编辑购物车
     */
    private void finishEditCar() {
        mIsEditing = false;
        toptitleTvMore.setText("管理");
        showSelectedSize(mAdapter.getSelectedList().size());
        llGoodCarBuyInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 去结算或者删除
     */
    private void judgeBuyOrDelete() {
        if (mIsEditing) {
        } else {
            buy();
        }
    }

    /**
     * 购买操作
     */
    private void buy() {
        List<GoodCar> goodCarList = mAdapter.getSelectedList();
        if(goodCarList.size()==0){
            showToast("请选择商品");
            return;
        }
        // Relies on getSelectedList returning an ArrayList, which putParcelableArrayList needs;
        // any other List type throws ClassCastException here.
        ArrayList<GoodCar> goodCarArrayList = (ArrayList<GoodCar>) goodCarList;
        Intent intent = new Intent(this, AffirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goods",goodCarArrayList);
        intent.putExtras(bundle);
        // Opened for a result with REQUEST_TO_AFFIRMORDER, passing the selected items under the
        // goods key.
        startActivityForResult(intent, REQUEST_TO_AFFIRMORDER);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNumber = 1;
        // The adapter list is emptied and redrawn before page 1 is requested, because
        // getCarListResult only appends.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getGoodCarList();
        // The header closes right after the request is sent, not when its response arrives.
        srlGoodCar.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPageNumber++;
        getGoodCarList();
        // The footer also closes at once; a failed page is handled in onFailure.
        srlGoodCar.finishLoadMore();
    }

    @Override
    public void onReShowTotalPrice(int price, int integral) {
        // Joins cash and integral into one label: 30 and 200 show as 30元+200元宝.
        tvGoodCarPrice.setText(price + "元+" + integral + "元宝");
    }

    @Override
    public void showSelectedSize(int selectedSize) {
        // Labels by mode and count: in management mode 0 shows 删除 and 3 shows 删除(3); otherwise 0
        // shows 结算 and 3 shows 结算(3).
        if(mIsEditing){
            if(selectedSize<=0){
                btnGoodCarSubmit.setText("删除");
            }else{
                btnGoodCarSubmit.setText("删除("+selectedSize+")");
            }
        }else{
            if(selectedSize<=0){
                btnGoodCarSubmit.setText("结算");
            }else{
                btnGoodCarSubmit.setText("结算("+selectedSize+")");
            }

        }
    }
}
