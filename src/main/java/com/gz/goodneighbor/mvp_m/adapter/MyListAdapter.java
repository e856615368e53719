/*
 * Fills InsuranceInfo rows with a name badge, an insured-person line and a creation-time line,
 * then tints the badge background by the item's color code. Views are inflated once per recycled
 * row and reached through a holder kept in the view's tag. Because of that reuse, getView rewrites
 * every text and the tint on each call to clear whatever the row showed before.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;

import java.util.List;

public class MyListAdapter extends MyBaseAdapter<InsuranceInfo> {
    public MyListAdapter(Context context, List<InsuranceInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuranceInfo infos = datas.get(position);
        CustomerHold hold;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.my_list_lv_item, null);

            hold = new CustomerHold();
            hold.ivTVName = (TextView) convertView.findViewById(R.id.my_list_item_iv_name);
            hold.name = (TextView) convertView.findViewById(R.id.my_list_item_name);
            hold.cName = (TextView) convertView.findViewById(R.id.my_list_item_type);

            convertView.setTag(hold);

        } else {

            hold = (CustomerHold) convertView.getTag();

        }
        String cName = infos.getCarName();
        String createTime = infos.getCREATE_TIME();
        // Name and insured person are shown only when the car name is non-empty; the label text
        // comes from getCuname, not from cName.
        if(cName!=null&&!"".equals(cName)){
            hold.ivTVName.setText(infos.getCuname());
            hold.name.setText("受保人："+cName);
        }else {
            hold.ivTVName.setText("");
            hold.name.setText("");
        }
        // The TextView held as cName shows the creation time, not the car name; a null or empty
        // time clears it to an empty string.
        if(createTime!=null&&!"".equals(createTime)){
            hold.cName.setText("创建时间："+createTime);
        }else {
            hold.cName.setText("");
        }

        // The badge background must be a GradientDrawable or this cast fails. mutate() gives this
        // view its own drawable state, so setColor does not also change the tint of other rows
        // that share the same background resource.
        GradientDrawable myGrad = (GradientDrawable) hold.ivTVName.getBackground().mutate();

        // Color code 0 picks my_one and 1 picks my_three; any other value, such as 2 or -1, falls
        // through to my_two.
        int color = infos.getColor();
        if(color==0){
            myGrad.setColor(ContextCompat.getColor(context,R.color.my_one));//设置填充色
        }else if(color==1){
            myGrad.setColor(ContextCompat.getColor(context,R.color.my_three));//设置填充色
        }else {
            myGrad.setColor(ContextCompat.getColor(context,R.color.my_two));
        }
        return convertView;
    }

    class CustomerHold {
        TextView ivTVName, name, cName;
    }
}
