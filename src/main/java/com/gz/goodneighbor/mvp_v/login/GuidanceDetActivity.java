/*
 * Loads and shows the title and answer of one guide entry, whose id arrives as the "faqId" extra
 * from the guide grid. initView must run before the request, because the response callback writes
 * straight into the two text views it finds. initData reads the extra before postInfo, since the
 * request map takes the id from the field. The back button closes the screen.
 */
package com.gz.goodneighbor.mvp_v.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手指导具体界面
 */
public class GuidanceDetActivity extends BaseActivity{
  private View title;
  private TextView titleName;
  private ImageView back;
  private TextView detName;
  private TextView detTv;
  private String faqId;  //问题id
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guidance_det);
    initView();
    initData();
    registerListener();
  }

  @Override
  public void initView() {
    // The title bar is an included layout, so its name and back views are looked up inside it.
    title=findViewById(R.id.guidance_det_title);
    titleName=title.findViewById(R.id.title_name);
    back=title.findViewById(R.id.title_item_back);
    detName=findViewById(R.id.guidance_det_name);
    detTv=findViewById(R.id.guidance_det_tv);
  }

  @Override
  public void registerListener() {
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initData() {
    // This must be read before postInfo builds the request map. If the extra is missing, faqId is
    // null and is put into the map as is.
    faqId = getIntent().getStringExtra("faqId");  //faqId  获取问题id
    Log.e(TAG, "initData: "+faqId);
    postInfo();
  }
  /**
   *  获取新手指导问题详情
   */
  private void postInfo() {
    Map<String, String> map = new HashMap<>();
    map.put("faqId", faqId);
    map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
    request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/faqDetail", map, new HttpCallBack<JSONObject>() {
      @Override
      public void ResponseResult(JSONObject result) {
        Log.e(TAG, "ResponseResult: "+result.toString());
        try {
          // A nonzero resultCode shows the generic error. A zero code without "faq" leaves both
          // text views unchanged and shows nothing.
          if (Integer.parseInt(result.getString("resultCode")) == 0) {
            JSONObject o =result.getJSONObject("returnObject");
            if(!o.isNull("faq")){
              JSONObject faq = o.getJSONObject("faq");
                // Each text is set only when its key is present and not JSON null, so a missing
                // answer still lets the title show.
                if (!faq.isNull("TITLE")) {
                  detName.setText(faq.getString("TITLE"));
                }
                if (!faq.isNull("ANSWER")) {
                  detTv.setText(faq.getString("ANSWER"));
                }
            }
          } else {
            showToast(getResources().getString(R.string.volley_error));
          }
        } catch (JSONException e) {
          // If a read fails, any text set before the failing key stays on screen.
          e.printStackTrace();
        }
      }
      @Override
      public void ResponseError(VolleyError error) {
        showToast(getResources().getString(R.string.volley_error));
      }
    });
  }
}
