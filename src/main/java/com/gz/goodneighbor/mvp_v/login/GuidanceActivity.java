/*
 * Shows a grid of beginner-guide entries and opens the detail screen for the tapped one. onCreate
 * finds the views first, then initData creates the empty list and posts the list request, and
 * finally registers the listeners. The response callback fills listPr from the server reply and
 * only then attaches the adapter. The item click handler reads listPr by grid position, so each
 * tap maps to the entry at the same place in the server's order. The back button in the title bar
 * finishes the activity.
 */
package com.gz.goodneighbor.mvp_v.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.PrDetGVAdapter;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手指导界面
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener{
  private View view;
  private ImageView back;
  private TextView titleName;
  private GridView gv;
  private PrDetGVAdapter adapter;
  private List<Problem> listPr;
  private String parentId="0";  //获取分类列表 传0
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guidance);
    initView();
    initData();
    registerListener();
  }

  @Override
  public void initView() {
    // The back button and title text are looked up inside the included title layout rather than
    // the whole window, because their ids belong to that layout.
    view= findViewById(R.id.guidance_title);
    back=view.findViewById(R.id.title_item_back);
    titleName=view.findViewById(R.id.title_name);
    titleName.setText("新手指导");
    gv=findViewById(R.id.guidance_gv);
  }

  @Override
  public void registerListener() {
    back.setOnClickListener(this);
    // Positions index listPr directly. The grid only shows items once the adapter is built from
    // listPr, so any position it reports is within the list's range.
    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(GuidanceActivity.this ,GuidanceDetActivity.class);
        // If the entry had no FAQID, this extra is null and the detail screen sends that null as
        // its faqId.
        intent.putExtra("faqId",listPr.get(position).getFaqId());
        startActivity(intent);
      }
    });
  }

  @Override
  public void initData() {
    // The list must exist before postInfo runs, because the response callback appends to it.
    listPr = new ArrayList<>();
    postInfo();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.title_item_back:
        finish();
        break;
      default:
        break;
    }
  }
  /**
   *  获取新手指导分列表
   */
  private void postInfo() {
    // These are sent as POST form fields, together with the logged-in user's id.
    Map<String, String> map = new HashMap<>();
    map.put("pageSize", "1");
    map.put("pageNumber", "16");
    map.put("parentId", parentId);
    map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
    request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/getFAQtypeList", map, new HttpCallBack<JSONObject>() {
      @Override
      public void ResponseResult(JSONObject result) {
        Log.e(TAG, "ResponseResult: ");
        try {
          // Only resultCode 0 continues. Any other code leaves the grid without an adapter, and no
          // message is shown.
          if (Integer.parseInt(result.getString("resultCode")) == 0) {
            JSONObject object=result.getJSONObject("returnObject");
            if(!object.isNull("list")){
              JSONArray array0 = object.getJSONArray("list");
              // Only the first element of the outer list is read, and its own nested "list" holds
              // the entries. If the outer list is empty, getJSONObject(0) throws a JSONException,
              // which is caught below.
              JSONObject object1=array0.getJSONObject(0);
              if(!object1.isNull("list")){
                JSONArray array=object1.getJSONArray("list");
                // The adapter is set only when at least one entry came back. An empty array leaves
                // the grid blank.
                if(array.length()>0){
                  for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Problem problem = new Problem();
                    // Each field is copied only when the key is present and not JSON null. A
                    // missing key leaves that field of the Problem unset.
                    if (!o.isNull("FAQID")) {
                      problem.setFaqId(o.getString("FAQID"));
                    }
                    if (!o.isNull("PIC")) {
                      problem.setIvUrl(o.getString("PIC"));
                    }
                    if (!o.isNull("TITLE")) {
                      problem.setTitle(o.getString("TITLE"));
                    }
                    listPr.add(problem);
                  }
                  adapter = new PrDetGVAdapter(GuidanceActivity.this, listPr);
                  gv.setAdapter(adapter);
                }
              }
            }
          }
        } catch (JSONException e) {
          // If a key read fails partway through the loop, the entries already added stay in
          // listPr, but the adapter line is never reached.
          e.printStackTrace();
        }
      }
      @Override
      public void ResponseError(VolleyError error) {
      // A transport failure only shows the generic error string. The grid stays empty.
      showToast(getResources().getString(R.string.volley_error));
      }
    });
  }

}
