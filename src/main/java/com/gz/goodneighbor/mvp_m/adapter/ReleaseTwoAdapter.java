/*
 * Shows ReleaseTask rows like the other release adapters and switches each row between a delete
 * button and a hasdel label according to its task status. The delete button asks for confirmation,
 * then postDel posts the user id and the row's task id to task/updateTaskST. On resultCode 0 it
 * shows a toast and sends a broadcast with action release. Otherwise it shows the server's
 * message, and a network error shows a fixed busy text.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.mine.faburenwu.FabuRenwuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.MsgUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTwoAdapter extends MyBaseAdapter<ReleaseTask> {
    /**
     * Passed as the request tag to sendVolleyPost; its value is FabuRenwuActivity's class name.
     */
    private String TAG = FabuRenwuActivity.class.getName();
    private SVProgressHUD hud,hudDel;
    public ReleaseTwoAdapter(Context context, List<ReleaseTask> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReleaseHolder holder;
        // Recycles convertView through the holder kept in its tag, so child views are looked up
        // only once per inflated row.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.release_task_adapter_two_item,null);
            holder = new ReleaseHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.release_task_adapter_two_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.release_task_adapter_two_title);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.release_task_adapter_two_info);
            holder.tvTime = (TextView) convertView.findViewById(R.id.release_task_adapter_two_time);
            holder.del = (ImageView) convertView.findViewById(R.id.release_task_adapter_two_del);
            holder.hasdel = (TextView) convertView.findViewById(R.id.release_task_adapter_two_hasdel);
            convertView.setTag(holder);
        }else {
            holder = (ReleaseHolder) convertView.getTag();
        }

        String title = datas.get(position).getShare_title();
        String uInfo = datas.get(position).getDetail();
        String pic = datas.get(position).getPic();
        String time = datas.get(position).getTime();
        String task_st = datas.get(position).getTask_st(); // 任务状态
        // task_st is compared as a string: "400" hides the delete button and shows hasdel, and
        // "500" does the reverse. Calling equals on the literal handles a null task_st. Any other
        // value, null included, leaves both views as the layout or the recycled row left them.
        if (Integer.toString(400).equals(task_st)){
            holder.del.setVisibility(View.GONE);
            holder.hasdel.setVisibility(View.VISIBLE);
        }
        if (Integer.toString(500).equals(task_st)){
            holder.del.setVisibility(View.VISIBLE);
            holder.hasdel.setVisibility(View.GONE);
        }


        if (title != null) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("发布任务名称");
        }

        if (uInfo != null) {
            holder.tvInfo.setText(uInfo);
        } else {
            holder.tvInfo.setText("任务内容");
        }

        // A null picture URL shows the launcher icon instead of loading an image.
        if (pic != null) {
            ImageLoaderUtil.setDisplayImage(holder.pic,pic,0);
        } else {
            holder.pic.setImageResource(R.mipmap.ic_launcher);
        }

        if (time != null) {
            holder.tvTime.setText(time);
        } else {
            holder.tvTime.setText("暂无");
        }

        // Rebound on every call so that a recycled row deletes the task at its current position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.alert(context, "", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Only the row's getTaskId is sent, unlike ReleaseOneAdapter, which sends a
                       // uDid and a tId.
                       postDel(context,datas.get(position).getTaskId());
                    }
                });
            }
        });

        return convertView;
    }

    private class ReleaseHolder{
        ImageView pic,del;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvTime,hasdel;
    }



    /*
    *   删除
    * */
    public void postDel(Context context,String taskId){
        // Created on the first call; both callbacks below dismiss it.
        if (hudDel == null) {
            hudDel = new SVProgressHUD(context);
        }

        NetWorkRequest newRequest = NetWorkRequest.getRequest();
        Map<String, String> map = new HashMap<>();
        // The user id is read from the application's current user info at call time.
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("taskId", taskId);
        newRequest.sendVolleyPost(TAG, ConstantsUtil.URL + "task/updateTaskST", map, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject response) {
                hudDel.dismiss();
                try {

                    // resultCode arrives as a string and is parsed to an int; 0 means success.
                    if (Integer.parseInt(response.getString("resultCode")) == 0) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Success is announced with action release, not ReleaseOneAdapter's
                        // releaseLove; this adapter does not remove the row from datas itself.
                        Intent intent = new Intent("release");
                        context.sendBroadcast(intent);
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A response missing an expected key is only printed to the log, with no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hudDel.dismiss();
                // Any Volley error gets the same fixed busy text.
                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
            }

        });


    }



}
