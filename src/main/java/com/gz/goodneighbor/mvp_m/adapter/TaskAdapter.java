/*
 * Binds each Task to a list row through BaseQuickAdapter's convert callback: it fills the title,
 * creation time, picture, reward amount and participant count, and labels the task kind from the
 * numeric typeNext code. The user_status code is first mapped to an intermediate state number, and
 * that number picks one of three visual styles for the participant badge, the action button, the
 * status text and the progress fill. The progress bar is a fixed 100dp by 5dp track with a fill
 * whose width in dp equals the progress value. Because rows are recycled, each branch below must
 * set every property it touches, or a row would keep values from the task it showed before.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.PixelUtil;

import java.util.List;

/**
 * Keeps no state of its own; the layout id and list go straight to BaseQuickAdapter, which calls
 * convert once for each row it binds.
 */
public class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    public TaskAdapter(int layoutResId, List<Task> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Task item) {

        ImageView imageView = helper.getView(R.id.item_task_pic);
        TextView title = helper.getView(R.id.item_task_title);
        TextView type = helper.getView(R.id.item_task_type_tv);
        ImageView typeImg = helper.getView(R.id.item_task_type_pic);
        TextView rewards = helper.getView(R.id.item_task_rewards);
        TextView joinNum = helper.getView(R.id.item_task_joinNum);
        TextView status = helper.getView(R.id.item_task_status);
        TextView go = helper.getView(R.id.item_task_go);
        TextView time = helper.getView(R.id.item_task_time);
        View progress = helper.getView(R.id.item_task_progress);
        View allProgress = helper.getView(R.id.item_task_all_progress);

        title.setText(item.getTask_name());
        time.setText(item.getCreateTime());
        String task_pic = item.getTask_pic();
        // Both branches set the image, so a recycled row never keeps the previous task's picture.
        if (!TextUtils.isEmpty(task_pic)) {
            ImageLoaderUtil.setDisplayImage(imageView, task_pic, 10);
        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
        }

        String integral = item.getIntegral();
        if (!TextUtils.isEmpty(integral)) {
            // A null or empty integral shows as zero; for example "12" becomes "+ 12元宝".
            rewards.setText("+ " + integral + "元宝");
        } else {
            rewards.setText("+ 0元宝");
        }

        // The default dot drawable is reset on every bind because only type 40 switches to the
        // second drawable; without this reset a recycled row would keep the second one.
        typeImg.setImageResource(R.drawable.item_task_round1);
        int flag = Integer.parseInt(item.getFlag());


        // typeNext must be a decimal string, since Integer.parseInt throws NumberFormatException
        // otherwise. A code outside 10 to 70 in steps of ten matches no case and leaves the label
        // text unchanged.
        switch (Integer.parseInt(item.getTypeNext())) {
            case 10:
                type.setText("H5");

                break;
            case 20:
                type.setText("海报");
                break;
            case 30:
                type.setText("通知");
                break;
            case 40:
                type.setText("上传");
                typeImg.setImageResource(R.drawable.item_task_round2);
                break;
            case 50:
                type.setText("新闻");
                break;
            case 60:
                type.setText("链接");
                break;
            case 70:
                type.setText("文字");
                break;
        }

        String task_count = item.getTask_count();
        if (TextUtils.isEmpty(task_count)) {
            joinNum.setText("0人参加");
        } else {
            joinNum.setText(task_count + "人参加");
        }

        String user_status = item.getUser_status();
        int integer = -1;
        // A switch on a String calls hashCode on it, so a null user_status throws
        // NullPointerException. An unknown code leaves integer at -1.
        switch (user_status) {
            case "50":
                integer = 0;
                break;
            case "100":
                integer = 1;
                break;
            case "200":
                integer = 3;
                break;
            case "300":
                integer = 2;
                break;
            case "400":
                integer = 4;
                break;
            case "500":
                integer = 5;
                break;
        }

        // The intermediate number picks the styling. 0, 1 and 2 (codes 50, 100 and 300) get the
        // red look with "现在执行". 3 (code 200) gets the gray under-review look. 4 and 5 (codes 400
        // and 500) get the gray finished look. -1 matches no case, so the row keeps the styling
        // from its last bind.
        switch (integer) {
            case 0://未完成
            case 1:
            case 2:
                joinNum.setTextColor(ContextCompat.getColor(mContext, R.color.main));
                joinNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red_line));
                go.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red_line2));
                progress.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_item_progress2));
                status.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));

                go.setText("现在执行");
                status.setText("未完成");
                break;
            case 3:
                joinNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));
                joinNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_white));
                go.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_bg));
                progress.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_item_progress));
                status.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));

                go.setText("等待审核");
                status.setText("审核中");
                break;
            case 4://完成
            case 5://完成
                joinNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));
                joinNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_white));
                go.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_bg));
                progress.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_item_progress));
                status.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));

                go.setText("已完成");
                status.setText("已完成");
                break;
        }

        // 进度
        int progressNum = Integer.parseInt(item.getProgress());
        LogUtil.e("loglog", "progressNum = " + progressNum);

        // Fresh LayoutParams replace any rules or margins from the layout XML. The track is 100dp
        // wide and the fill is progressNum dp wide, so progress "40" fills 40dp, which is 40% of
        // the track, and "100" fills it completely.
        allProgress.setLayoutParams(new RelativeLayout.LayoutParams(PixelUtil.dp2px(mContext, 100),
                PixelUtil.dp2px(mContext, 5)));
        progress.setLayoutParams(new RelativeLayout.LayoutParams(PixelUtil.dp2px(mContext, progressNum),
                PixelUtil.dp2px(mContext, 5)));

    }

}
