/*
 * Lets the user pick up to three insurance companies from a server-loaded grid and passes the
 * choice on. initData builds the empty grid adapter, then posts request 29. requestSuccess parses
 * the reply into gongSiList, and fullGongSiChecked pre-ticks the ids handed in by a caller before
 * giving the list to the adapter. Tapping a logo toggles its checked flag while checkedNum tracks
 * the total. On submit the checked rows become a comma-separated list of 1-based positions, which
 * is either returned as a result or forwarded with the incoming extras to BaojiaJieguoActivity.
 */
package com.gz.goodneighbor.mvp_v.insurance.infosubmit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.QuotedCompanyBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择保险公司
 *
 */

public class XuanzeBaoxianGongsiActivity extends BaseActivity implements View.OnClickListener{



    private RecyclerView xuanzebaoxian_rv_baoxiangongsi;
    private BaseQuickAdapter gongsiAdapter;
    private ArrayList<QuotedCompanyBean> gongSiList;
    private Button xuanzechexing_btn_sumbit;
    /**
     * Raised and lowered by the logo click handler and by the prefill; the click handler refuses
     * to go past 3 and submit refuses 0.
     */
    private int checkedNum;// 选中的个数
    /**
     * Comma-separated ids passed in by the caller when a jumpType extra is present; only read for
     * pre-ticking and logging.
     */
    private String applyQouteCompanyIds;
    /**
     * Created in onClick before the jumpType branch, so the "再次报价" extras and jumpActivity write
     * into the same Intent.
     */
    private Intent intentBaojia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanze_baoxian_gongsi);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        xuanzebaoxian_rv_baoxiangongsi = (RecyclerView) findViewById(R.id.xuanzebaoxian_rv_baoxiangongsi);
        xuanzebaoxian_rv_baoxiangongsi.setLayoutManager(new GridLayoutManager(this, 3));
        xuanzechexing_btn_sumbit = (Button) findViewById(R.id.xuanzechexing_btn_sumbit);
    }

    @Override
    public void registerListener() {
        xuanzechexing_btn_sumbit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        TopTitleUtil.setTitleBar(this, true, "选择保险公司", "");
        setBaoxianGongSiAdpater();
        getBaoxianGongSi();
    }

    /**
     * The request code 29 set here is what requestSuccess matches on; a reply with no "map" array
     * is ignored.
     */
    private void getBaoxianGongSi() {
        Map map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 29, "cdg/getCompanylist", map);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject Jobject) throws Exception {
        if (requestCode == 29) {
            if (!Jobject.isNull("map")) {
                JSONArray jsonArray = Jobject.getJSONArray("map");
                // A fresh list is built on each reply, so fullGongSiChecked must run afterwards to
                // re-apply any pre-ticks to the new beans.
                gongSiList = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    gongSiList.add(gson.fromJson(jsonArray.get(i).toString(), QuotedCompanyBean.class));
                }
                fullGongSiChecked();
            }
        }
    }

    private void setBaoxianGongSiAdpater() {
        // gongSiList is not yet loaded when the adapter is built; rows appear only once
        // fullGongSiChecked passes the parsed list through setNewData.
        gongsiAdapter = new BaseQuickAdapter<QuotedCompanyBean, BaseViewHolder>(R.layout.item_baoxiangongsi, gongSiList) {
            @Override
            public void convert(final BaseViewHolder holder, final QuotedCompanyBean bean) {
                final ImageView Iv = holder.getView(R.id.item_baoxiangongsi_iv);
                final ImageView Iv_check = holder.getView(R.id.item_baoxiangongsi_iv_check);
                ImageLoader.load(bean.getPIC(), Iv);
                if (bean.getChecked()) {
                    LogUtil.i("选中图标的下标", " " + holder.getLayoutPosition());
                    Iv_check.setVisibility(View.VISIBLE);
                } else {
                    Iv_check.setVisibility(View.INVISIBLE);
                }
                Iv.setOnClickListener(view -> {
                    // The check icon's visibility mirrors the bean's checked flag set in convert
                    // above, so it stands for the row's current state. Each toggle changes the
                    // bean, adjusts checkedNum and rebinds every row with notifyDataSetChanged,
                    // which redraws the icon. With three already ticked, a fourth tap only shows
                    // the toast.
                    if (Iv_check.getVisibility() == View.INVISIBLE) { // 选中
                        if (checkedNum < 3) {
                            // getAdapterPosition is read at tap time rather than captured at bind
                            // time, so the index follows the row's current place in the list.
                            gongSiList.get(holder.getAdapterPosition()).setChecked(true);
                            checkedNum++;
                            gongsiAdapter.notifyDataSetChanged();
                        } else {
                            showToast("最多同时选择三家保险公司!");
                        }
                    } else {
                        gongSiList.get(holder.getAdapterPosition()).setChecked(false);
                        checkedNum--;
                        gongsiAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        xuanzebaoxian_rv_baoxiangongsi.setAdapter(gongsiAdapter);
    }

    private void fullGongSiChecked() {

        // Pre-ticking happens only when a jumpType extra is present; otherwise the list is shown
        // with whatever checked flags the parsed beans carry.
        if (getIntent().hasExtra("jumpType")) {
            applyQouteCompanyIds = getIntent().getStringExtra("applyQouteCompanyIds");
            if (!TextUtils.isEmpty(applyQouteCompanyIds)) {
                if (applyQouteCompanyIds.contains(",")) {
                    // Each id that equals some entry's CNUMBER adds one to checkedNum and ticks
                    // the entry at position id minus 1, so this relies on id n naming the nth
                    // entry: "1,3" ticks the first and third rows and gives checkedNum 2.
                    String[] strings = applyQouteCompanyIds.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        for (int j = 0; j < gongSiList.size(); j++) {
                            if (strings[i].equals(gongSiList.get(j).getCNUMBER())) {
                                checkedNum++;
                                gongSiList.get(Integer.parseInt(strings[i]) - 1).setChecked(true);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(applyQouteCompanyIds)) {
                    checkedNum = 1;
                    gongSiList.get(Integer.parseInt(applyQouteCompanyIds) - 1).setChecked(true);
                }
            }
        }
        gongsiAdapter.setNewData(gongSiList);
        LogUtil.i("上次选中的公司", applyQouteCompanyIds);
        LogUtil.i("公司列表状态", gongSiList.toString());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xuanzechexing_btn_sumbit) {
            if (checkedNum == 0) {
                showToast("最少选择一家公司报价");
            } else {
                StringBuilder sb = new StringBuilder();
                // Ids are written as 1-based list positions, not CNUMBER values: with rows 0 and 2
                // ticked the result is "1,3", the same form fullGongSiChecked reads back.
                for (int i = 0; i < gongSiList.size(); i++) {
                    if (gongSiList.get(i).getChecked()) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(i + 1);
                        } else {
                            sb.append("," + (i + 1));
                        }
                    }
                }
                intentBaojia = new Intent(this, BaojiaJieguoActivity.class);
                if(getIntent().hasExtra("jumpType")){
                    // "报价结果" hands the ids back to the caller via setResult and closes; "再次报价"
                    // adds the group id and jumpType and forwards; any other jumpType value makes
                    // the button do nothing.
                    if("报价结果".equals(getIntent().getStringExtra("jumpType"))){
                        Intent intent = new Intent(this, BaojiaJieguoActivity.class);
                        intent.putExtra("applyQouteCompanyIds", sb.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }else if("再次报价".equals(getIntent().getStringExtra("jumpType"))){
                        intentBaojia.putExtra("cardgGroupId", getIntent().getStringExtra("cardgGroupId"));
                        intentBaojia.putExtra("jumpType", "再次报价");
                        jumpActivity(sb.toString());

                    }
                }else{
                    jumpActivity(sb.toString());
                }
            }
        }
    }

    private void jumpActivity(String companyIds) {
         intentBaojia.putExtra("oldstartTimeJQ", getIntent().getStringExtra("oldstartTimeJQ"));//交强保险起始日期
         intentBaojia.putExtra("oldstartTimeSY", getIntent().getStringExtra("oldstartTimeSY"));//商业起始日期
         intentBaojia.putExtra("oldendtimeJQ", getIntent().getStringExtra("oldendtimeJQ"));//交强保险到期日期
         intentBaojia.putExtra("oldendtimeSY", getIntent().getStringExtra("oldendtimeSY"));//商业保险到期日期

        // When only the compulsory-insurance start date came in, it also fills insuranceBeginTime,
        // so the next screen gets a start date if either was given.
        if(getIntent().hasExtra("insuranceBeginTimeJQ")){
            //选择了交强险日期
            intentBaojia.putExtra("insuranceBeginTimeJQ", getIntent().getStringExtra("insuranceBeginTimeJQ"));
            if(!getIntent().hasExtra("insuranceBeginTime")){
                //未填写商业险日期
                intentBaojia.putExtra("insuranceBeginTime", getIntent().getStringExtra("insuranceBeginTimeJQ"));
            }
        }
        // This checks the incoming intent, not intentBaojia, so with only the compulsory date
        // present the begin time stays that date but insuranceCost is sent as an empty JSON array
        // "[]".
        if(getIntent().hasExtra("insuranceBeginTime")){
                    //选择了商业险日期
                    intentBaojia.putExtra("insuranceBeginTime", getIntent().getStringExtra("insuranceBeginTime"));
                    intentBaojia.putExtra("insuranceCost", getIntent().getStringExtra("insuranceCost"));
        }else{
            //未选择商业险日期
                    intentBaojia.putExtra("insuranceCost", new com.alibaba.fastjson.JSONArray().toString());
        }

        intentBaojia.putExtra("newCar", getIntent().getStringExtra("newCar"));//是新车还是老车
        intentBaojia.putExtra("applyQouteCompanyIds", companyIds);
        intentBaojia.putExtra("policyNumber", getIntent().getStringExtra("policyNumber"));//商业保单号
        intentBaojia.putExtra("insuranceJQ", getIntent().getStringExtra("insuranceJQ"));
        intentBaojia.putExtra("oldCompanyCode", getIntent().getStringExtra("oldCompanyCode"));//旧保险公司
        intentBaojia.putExtra("touPerson", getIntent().getStringExtra("touPerson"));
        intentBaojia.putExtra("beiPerson", getIntent().getStringExtra("beiPerson"));

        intentBaojia.putExtra("applicantInfo", getIntent().getStringExtra("applicantInfo"));//人员信息
        intentBaojia.putExtra("insurantInfo", getIntent().getStringExtra("insurantInfo"));//人员信息
        intentBaojia.putExtra("ownerDriver", getIntent().getStringExtra("ownerDriver"));//人员信息
        intentBaojia.putExtra("autoInfo", getIntent().getStringExtra("autoInfo"));//车辆信息
        intentBaojia.putExtra("policyNumberJQ", getIntent().getStringExtra("policyNumberJQ"));//交强险保单号
        startActivity(intentBaojia);
    }

}
