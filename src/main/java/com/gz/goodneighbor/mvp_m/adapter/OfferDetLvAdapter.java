/*
 * Shows an image and a total-amount line for each InsuranceInfo row. The picture is loaded from
 * its URL when one is present, and the launcher icon is used otherwise. Rows are recycled through
 * a holder kept in the view tag, so both the image and the text are set on every bind.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;

import java.util.List;

public class OfferDetLvAdapter extends MyBaseAdapter<InsuranceInfo> {

    public OfferDetLvAdapter(Context context, List<InsuranceInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfferDetHolder holder;
        if (convertView == null) {
            holder = new OfferDetHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_offer_his_det_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.shop_offer_his_det_item_iv);
            holder.money = (TextView) convertView.findViewById(R.id.shop_offer_his_det_item_money);
            convertView.setTag(holder);
        } else {
            holder = (OfferDetHolder) convertView.getTag();
        }
        // A null or empty pic falls back to ic_launcher; setting the fallback explicitly also
        // replaces any image a recycled row was still showing.
        if (datas.get(position).getPic() != null && !"".equals(datas.get(position).getPic())) {
            ImageLoaderUtil.setDisplayImage(holder.iv, datas.get(position).getPic(), 0);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_launcher);
        }

        // A present total gets a label and yen-sign prefix, so "120" shows as "合计：¥120". A null or
        // empty total shows the fixed no-result text instead.
        if (datas.get(position).getTatalMoney() != null && !"".equals(datas.get(position).getTatalMoney())) {
            holder.money.setText("合计：¥"+datas.get(position).getTatalMoney());
        } else {
            holder.money.setText("未出结果");
        }
        return convertView;
    }

    class OfferDetHolder {
        ImageView iv;
        TextView money;
    }
}
