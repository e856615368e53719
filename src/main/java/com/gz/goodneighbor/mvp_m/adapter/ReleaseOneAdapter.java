/*
 * Backs a list of saved task templates: each row shows a ReleaseTask's share title, detail,
 * picture and time, and three buttons act on that row. The edit button opens ReleaseEditActivity
 * with the row's task. The delete and release buttons first ask for confirmation, then post to the
 * server through postDel and postRelease. getDetail fetches a task's detail by tId and replaces
 * the adapter's rows with the parsed entries. postRelease and getDetail share the hud progress
 * dialog, postDel uses its own hudDel, and each of the three calls dismisses its dialog in both
 * the success and the error callback.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.gz.goodneighbor.mvp_v.mine.faburenwu.WodeMobanFragment;
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban.ReleaseEditActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.NetWorkRequest;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MsgUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseOneAdapter extends MyBaseAdapter<ReleaseTask> {
    /**
     * Passed as the tag of every request this adapter sends through sendVolleyPost; its value is
     * WodeMobanFragment's class name, not this adapter's.
     */
    private String TAG = WodeMobanFragment.class.getName();
    /**
     * Progress dialog shared by postRelease and getDetail; it is created on first use with
     * whichever context that call receives and is reused afterwards.
     */
    private SVProgressHUD hud;
    /**
     * Progress dialog used only by postDel, created lazily in the same way.
     */
    private SVProgressHUD hudDel;
    /**
     * Scratch slot for the entry being parsed in getDetail; it is reassigned for each element of
     * info and after the loop still refers to the last one.
     */
    private ReleaseTask task;
    /**
     * getDetail fills outList with the parsed "info" entries, which then become the rows shown.
     * inList holds the most recently parsed "list" of sub entries.
     */
    private List<ReleaseTask> outList;
    private List<ReleaseTask> inList;
    public ReleaseOneAdapter(Context context, List<ReleaseTask> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReleaseHolder holder;
        // Recycles convertView: a new row is inflated and its child views looked up only once, and
        // later calls reuse the holder stored in the view's tag, so findViewById is not repeated.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.release_task_adapter_one_item,null);
            holder = new ReleaseHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.release_task_adapter_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.release_task_adapter_title);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.release_task_adapter_info);
            holder.tvTime = (TextView) convertView.findViewById(R.id.release_task_adapter_time);
            holder.modily = (ImageView) convertView.findViewById(R.id.release_task_adapter_modify);
            holder.del = (ImageView) convertView.findViewById(R.id.release_task_adapter_del);
            holder.release = (ImageView) convertView.findViewById(R.id.release_task_adapter_release);
            convertView.setTag(holder);
        }else {
            holder = (ReleaseHolder) convertView.getTag();
        }

        // Each shown field falls back to a fixed placeholder text only when it is null, so an
        // empty string is shown as empty.
        String title = datas.get(position).getShare_title();
        String uInfo = datas.get(position).getDetail();
        String pic = datas.get(position).getPic();
        String time = datas.get(position).getTime();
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

        // Listeners are set on every call, not only when the row is inflated, because a recycled
        // row must act on its new position; each listener reads datas.get(position) at click time.
        holder.modily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ReleaseEditActivity.class);
                Bundle bundle = new Bundle();
                // The task goes into a Bundle under the key task; the cast makes a ReleaseTask
                // that is not Serializable fail with ClassCastException at click time.
                bundle.putSerializable("task",(Serializable) datas.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.alert(context, "", "确定要删除吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only from the dialog's confirm button and sends both the row's uDid
                        // and its tid.
                        postDel(context,datas.get(position).getuDid(),datas.get(position).getTid());
                    }
                });
            }
        });

        holder.release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.alert(context,"发布任务 ","确认要发布吗？","确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the row's uDid is passed; postRelease adds the user id and class id
                        // itself.
                        postRelease(datas.get(position).getuDid(),context);
                    }
                });
            }
        });

        return convertView;
    }

    private class ReleaseHolder{
        ImageView pic,modily,del,release;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvTime;
    }

    /*
     *   发布任务
     * */
    public void postRelease(String uDid,Context context){
        if (hud == null) {
            hud = new SVProgressHUD(context);
        }
        // Shown before the request is queued, so it stays up for the whole round trip.
        hud.showWithStatus("正在发布...", SVProgressHUD.SVProgressHUDMaskType.Clear);

        NetWorkRequest newRequest = NetWorkRequest.getRequest();
        Map<String, String> map = new HashMap<>();
        // The user id and class id are read from the application's current user info each time the
        // method runs.
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("udId", uDid);
        map.put("classId", MyApplication.getApp().getUserInfo().getClassId());
        newRequest.sendVolleyPost(TAG, ConstantsUtil.URL + "task/saveNewTask", map, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject response) {
                // Dismissed before parsing, so the dialog closes even when reading the response
                // throws.
                hud.dismiss();
                try {

                    // resultCode arrives as a string and is parsed to an int; 0 means success, and
                    // any other value shows the server's message text.
                    if (Integer.parseInt(response.getString("resultCode")) == 0) {
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A response missing an expected key is only printed to the log, and the user
                    // sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                // Any Volley error gets the same fixed busy text, whatever its cause.
                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
            }

        });

    }





    /*
    *   删除
    * */
    public void postDel(Context context,String udId,String tId){
        if (hudDel == null) {
            hudDel = new SVProgressHUD(context);
        }
        // Shown before the request, and closed in both callbacks below.
        hudDel.showWithStatus("删除中...", SVProgressHUD.SVProgressHUDMaskType.Clear);

        NetWorkRequest newRequest = NetWorkRequest.getRequest();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("udId", udId);
        // udId and tId together identify the template the server deletes.
        map.put("tId", tId);
        newRequest.sendVolleyPost(TAG, ConstantsUtil.URL + "task/deleteUserDemo", map, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject response) {
                hudDel.dismiss();
                // Logs the whole raw response before it is parsed.
                LogUtil.i("返回数据","data = "+response.toString());
                try {

                    if (Integer.parseInt(response.getString("resultCode")) == 0) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // On success a broadcast with action releaseLove is sent; this adapter
                        // does not remove the row from datas itself.
                        Intent intent = new Intent("releaseLove");
                        context.sendBroadcast(intent);
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hudDel.dismiss();
                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
            }

        });


    }


    /*
    *   获得详情
    * */
    public void getDetail(String tId, final Context context){
        // Posts tId to tem/gettextinfo and parses the "info" array into outList, then shows it. Sub
        // entries under each item's "list" become that task's release list.
        if (hud == null) {
            hud = new SVProgressHUD(context);
        }
        // This is the same dialog postRelease uses.
        hud.showWithStatus("努力加载中...", SVProgressHUD.SVProgressHUDMaskType.Clear);

        NetWorkRequest newRequest = NetWorkRequest.getRequest();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("tId", tId);
        newRequest.sendVolleyPost(TAG, ConstantsUtil.URL + "tem/gettextinfo", map, new HttpCallBack<JSONObject>() {

            @Override
            public void ResponseResult(JSONObject response) {
                hud.dismiss();
                JSONObject dataJ;
                JSONArray dataA,jsonArray1;
                try {

                    if (Integer.parseInt(response.getString("resultCode")) == 0) {
                            // returnObject must be present once resultCode is 0; if it is missing,
                            // getJSONObject throws, and the catch below leaves the rows untouched.
                            dataJ = response.getJSONObject("returnObject");
                            // outList and the rows are replaced only when "info" is present and
                            // non-empty. Otherwise they keep the result of the previous call.
                            if (!dataJ.isNull("info")){ //如果有任务列表
                                dataA = dataJ.getJSONArray("info");
                                if (dataA.length() > 0){
                                    // A fresh list on each call, so entries from an earlier
                                    // response are never mixed in.
                                    outList = new ArrayList<ReleaseTask>();
                                    for(int i=0;i< dataA.length(); i++){
                                        task = new ReleaseTask();
                                        JSONObject jsonObj = dataA.getJSONObject(i);
                                        // Each field is copied only when its key exists and is not
                                        // JSON null; a missing key leaves that field as a new
                                        // ReleaseTask has it. Example: the entry
                                        // {"TID":"7","TITLE":null} sets only tid.
                                        if (!jsonObj.isNull("APPLAY")){
                                            task.setApplay(jsonObj.getString("APPLAY"));
                                        }
                                        if (!jsonObj.isNull("APPLAYCOUNT")){
                                            task.setApplaycount(jsonObj.getString("APPLAYCOUNT"));
                                        }
                                        if (!jsonObj.isNull("ATTENTION")){
                                            task.setAttention(jsonObj.getString("ATTENTION"));
                                        }
                                        if (!jsonObj.isNull("CONTENT")){
                                            task.setContent(jsonObj.getString("CONTENT"));
                                        }
                                        if (!jsonObj.isNull("END_TIME")){
                                            task.setEnd_time(jsonObj.getString("END_TIME"));
                                        }
                                        if (!jsonObj.isNull("SHARE_DETAIL")){
                                            // SHARE_DETAIL and SHARE_PIC feed getDetail and
                                            // getPic, which getView shows in the row.
                                            task.setDetail(jsonObj.getString("SHARE_DETAIL"));
                                        }
                                        if (!jsonObj.isNull("SHARE_PIC")){
                                            task.setPic(jsonObj.getString("SHARE_PIC"));
                                        }
                                        if (!jsonObj.isNull("SHARE_TITLE")){
                                            task.setShare_title(jsonObj.getString("SHARE_TITLE"));
                                        }
                                        if (!jsonObj.isNull("TID")){
                                            task.setTid(jsonObj.getString("TID"));
                                        }
                                        if (!jsonObj.isNull("TITLE")){
                                            task.setTitle(jsonObj.getString("TITLE"));
                                        }
                                        if (!jsonObj.isNull("USERID")){
                                            task.setUrl(jsonObj.getString("USERID"));
                                        }
                                        if (!jsonObj.isNull("list")) { //如果有子任务
                                            jsonArray1 = jsonObj.getJSONArray("list");
                                            // A null or empty list sets no release list on this
                                            // task, and inList keeps whatever an earlier entry put
                                            // in it.
                                            if (jsonArray1.length() > 0){
                                                // A new list for each entry, so each task's release
                                                // list holds only its own sub entries.
                                                inList = new ArrayList<ReleaseTask>();
                                                for(int j=0;j< jsonArray1.length(); j++){
                                                    JSONObject jsonObj1 = jsonArray1.getJSONObject(j);
                                                    ReleaseTask task1 = new ReleaseTask();
                                                    if (!jsonObj1.isNull("CONTENT")){
                                                        task1.setContent(jsonObj1.getString("CONTENT"));
                                                    }
                                                    if (!jsonObj1.isNull("CREATE_TIME")){
                                                        task1.setContent(jsonObj1.getString("CREATE_TIME"));
                                                    }
                                                    if (!jsonObj1.isNull("TEMPIC")){
                                                        task1.setContent(jsonObj1.getString("TEMPIC"));
                                                    }
                                                    if (!jsonObj1.isNull("TEM_ID")){
                                                        task1.setContent(jsonObj1.getString("TEM_ID"));
                                                    }
                                                    if (!jsonObj1.isNull("TID")){
                                                        task1.setContent(jsonObj1.getString("TID"));
                                                    }
                                                    inList.add(task1);
                                                }
                                                    task.setReleaseList(inList);
                                            }


                                        }
                                        outList.add(task);
                                    }
                                    // The rows the adapter shows (datas, the list its screen keeps) take them.
                                    datas.clear();
                                    datas.addAll(outList);
                                    // Makes the list view call getView again for the replaced
                                    // rows.
                                    notifyDataSetChanged();
                                }
                            }

                    } else {
                        // Uses the adapter's own context, not the context argument, to show a
                        // fixed busy text whenever resultCode is not 0.
                        Toast.makeText(ReleaseOneAdapter.this.context,"网络繁忙",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                // A network error leaves the current rows as they are.
                Toast.makeText(ReleaseOneAdapter.this.context, "网络繁忙", Toast.LENGTH_SHORT).show();
            }

        });

    }

}
