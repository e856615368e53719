/*
 * Shows InsuranceInfo content and time in rows where at most one row's content is expanded at a
 * time. currentItem holds the expanded position. Clicking a row's content toggles that value and
 * calls notifyDataSetChanged, so getView runs again and gives each row 50 or 2 max lines by
 * comparing its position with currentItem.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class MyListDetAdapter extends MyBaseAdapter<InsuranceInfo> {

    public MyListDetAdapter(Context context,List<InsuranceInfo> datas) {
        super( context, datas);
    }
    private int currentItem = -1;//设置行的索引从-1开始，点击前默认不展开
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuranceInfo infos = datas.get(position);
        ListDetHold hold;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.my_list_det_lv_item,null);

            hold =new ListDetHold();
            hold.content = (TextView) convertView.findViewById(R.id.det_list_lv_item_content);
            hold.time = (TextView) convertView.findViewById(R.id.det_list_lv_item_time);

            convertView.setTag(hold);

        }else {

            hold = (ListDetHold) convertView.getTag();

        }
        hold.content.setText(infos.getContent());
        hold.time.setText(infos.getCreatTime());
        // The position is stored on the content view itself because recycled views are rebound to
        // new positions; the listener reads it at click time instead of relying on an index from
        // an earlier bind.
        hold.content.setTag(position);
        if (currentItem == position) {
            hold.content.setMaxLines(50);
        }else {
            hold.content.setMaxLines(2);
        }//展开项行
        // A fresh listener is attached on every bind, replacing the one set when the row showed a
        // different position.
        hold.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // Example: with row 3 expanded, clicking row 3 sets -1 and collapses every row.
                // Clicking row 5 instead moves the expansion to row 5, and row 3 shrinks back to 2
                // lines on the next bind.
                if (tag == currentItem) {//当已展开项再次被点击时，收缩隐藏
                    currentItem = -1;
                }else {
                    currentItem = tag;//赋值给全局变量，索引值
                }
                notifyDataSetChanged();//此方法会导致getView调用
            }
        });

        return convertView;
    }
    class ListDetHold {
        TextView time,content;
    }

}
