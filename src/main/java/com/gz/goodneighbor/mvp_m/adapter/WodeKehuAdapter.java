/*
 * Binds InsuranceInfo customers to recycled list rows showing a coloured name badge, the name, a
 * time and a phone number. Tapping the phone line opens the dialer only when the number matches
 * one of two mobile-number patterns; otherwise a toast reports an invalid contact. Rows keep their
 * views in a CustomerHold tag, and each bind rewrites the text, the badge colour and the click
 * listener.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.utils.MToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WodeKehuAdapter extends MyBaseAdapter<InsuranceInfo> {

    /**
     * Accepts 11-digit numbers with prefixes such as 13x, 145, 147, 15x except 154, and 180 or 185
     * to 189. For example, "13812345678" matches as 138 followed by eight digits.
     */
    private static final String  PHONE2_REGEX="^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}$"; // 验证手机号码
    /**
     * This second pattern is checked together with PHONE2_REGEX; a match against either one
     * enables dialing.
     */
    private static final String  PHONE_REGEX="^((13[0-9])|(15[^4,D])|(18[0,5-9]))\\d{8}$";

    private int currentItem = -1;

    public WodeKehuAdapter(Context context, List<InsuranceInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerHold hold = null;
        InsuranceInfo info = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_customer_lv_item, null);
            hold = new CustomerHold();
            hold.ivTVName = (TextView) convertView.findViewById(R.id.my_customer_item_iv_name);
            hold.tvName = (TextView) convertView.findViewById(R.id.my_customer_item_name);
            hold.tvtime = (TextView) convertView.findViewById(R.id.my_customer_item_time);
            hold.tvPhone = (TextView) convertView.findViewById(R.id.my_customer_item_phone);
            convertView.setTag(hold);
        } else {
            hold = (CustomerHold) convertView.getTag();
        }
        // A color of 0 maps to my_one and 1 maps to my_three, and every other value maps to
        // my_two. mutate() gives this view its own drawable, so the tint does not spread to other
        // rows that share the background.
        if (info.getColor() == 0) {
            ((GradientDrawable) hold.ivTVName.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.my_one));
        } else if (info.getColor() == 1) {
            ((GradientDrawable) hold.ivTVName.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.my_three));
        } else {
            ((GradientDrawable) hold.ivTVName.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.my_two));
        }
        hold.tvtime.setText(info.getTime());
        final String cuname = info.getCuname();
        final String phone = info.getPhoneNum();
        // A missing name shows "无" in the label and leaves the badge text blank.
        if (cuname != null && !"".equals(cuname)) {
            hold.tvName.setText("姓名：" + cuname);
            hold.ivTVName.setText(cuname);
        } else {
            hold.tvName.setText("姓名：无");
            hold.ivTVName.setText("");
        }
        if (phone != null && !"".equals(phone)) {
            hold.tvPhone.setText("联系方式：" + phone);

            // The matchers are built when the row is bound, but matches() only runs when the phone
            // line is tapped.
            final Matcher m1 = Pattern.compile(PHONE_REGEX).matcher(phone);
            final Matcher m2 = Pattern.compile(PHONE2_REGEX).matcher(phone);
            hold.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m1.matches() || m2.matches()) {
                        // ACTION_DIAL opens the dialer with the number already filled in. It does
                        // not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        context.startActivity(intent);
                    } else {
                        MToastUtils.showToast("联系方式错误!");
                    }
                }
            });
        } else {
            hold.tvPhone.setText("联系方式：无");
            // Clears the listener so a recycled row cannot dial the previous customer's number.
            hold.tvPhone.setOnClickListener(null);
        }
        return convertView;
    }

    class CustomerHold {
        TextView tvName, tvtime, tvPhone, ivTVName;
    }
}
