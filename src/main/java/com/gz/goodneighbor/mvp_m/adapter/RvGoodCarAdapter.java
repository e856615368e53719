/*
 * Shopping-cart list for BaseQuickAdapter that keeps its own list of selected GoodCar items
 * alongside the adapter data. Binding a row shows the name, image, quantity stepper and line
 * totals, and ticks the checkbox when the item is in the selection. Checkbox clicks, stepper
 * changes, checkAll and unCheckAll all change the shared selection or the item quantities. Each of
 * them then recomputes the totals and reports through the optional CarItemListener. Selection
 * membership uses List.contains and remove, so it depends on GoodCar.equals.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.GoodCar;
import com.gz.goodneighbor.service.imageloader.ImageLoader;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.addAdnSubtract.AddAndSubtractView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RvGoodCarAdapter extends BaseQuickAdapter<GoodCar, BaseViewHolder> {

    /**
     * Shared by every row's click handler. It keeps items in the order they were selected, and
     * reCalculateTotalPrice sums over it.
     */
    private List<GoodCar> mSelectedList = new ArrayList<>();
    private CarItemListener mCarItemListener;

    public RvGoodCarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCar item) {
        // A null name is rendered as an empty string, so a recycled row cannot keep the previous
        // item's title.
        if (item.getGOODS_NAME() != null) {
            helper.setText(R.id.tv_good_car_title, item.getGOODS_NAME());
        } else {
            helper.setText(R.id.tv_good_car_title, "");
        }

        LogUtil.d(TAG, "selected count " + mSelectedList.size());
        ImageLoader.loadForDefault(item.getGOODS_PIC(), (ImageView) helper.getView(R.id.iv_good_car_img), R.drawable.ic_default);
        AddAndSubtractView asvNum = helper.getView(R.id.asv_good_car_num);
        asvNum.setNum(item.getQUANTITY());
        TextView tvPrice = helper.getView(R.id.tv_good_car_price);
        showItemPriceAndIntegral(tvPrice, item);

        CheckBox cbSelected = helper.getView(R.id.rb_good_car_item);
        // The checkbox state is set on every bind from the selection list, because recycled rows
        // still carry the tick of the item they showed before.
        if (mSelectedList.contains(item)) {
            LogUtil.d(TAG, helper.getLayoutPosition() + " has");
            cbSelected.setChecked(true);
        } else {
            LogUtil.d(TAG, helper.getLayoutPosition() + " no has ");
            cbSelected.setChecked(false);
        }
        // The listener is replaced on each bind and captures the bound item. A click toggles that
        // item in or out of the selection, then reports the new count and totals.
        cbSelected.setOnClickListener(v -> {
            if (mSelectedList.contains(item)) {
                mSelectedList.remove(item);
            } else {
                mSelectedList.add(item);
            }

            if (mCarItemListener != null) {
                mCarItemListener.showSelectedSize(mSelectedList.size());
            }
            reCalculateTotalPrice();
        });

        asvNum.setmOnNumChangeListener(new AddAndSubtractView.OnNumChangeListener() {
            @Override
            public void onChanged(int num) {
                // The quantity is written into the item itself, so the row line and any later
                // total both see it. Totals are recomputed only for selected items, because
                // unselected ones are not summed.
                item.setQUANTITY(num);
                showItemPriceAndIntegral(tvPrice, item);

                if (mSelectedList.contains(item)) {
                    reCalculateTotalPrice();
                }
            }
        });

    }

    private void showItemPriceAndIntegral(TextView tvPrice, GoodCar item) {
        // Shows price × quantity followed by 元, then integral × quantity followed by 元宝. For
        // example, price 5, integral 2 and quantity 3 display 15 元 and 6 元宝. Numbers are set at
        // size 14 and labels at 12.
        tvPrice.setText(new SpanUtils()
                .append(item.getPRICE() * item.getQUANTITY() + "").setFontSize(14, true)
                .append("元").setFontSize(12, true)
                .append("+")
                .setFontSize(12, true)
                .append(item.getINTEGRAL() * item.getQUANTITY() + "").setFontSize(14, true)
                .append("元宝")
                .setFontSize(12, true)
                .create());
    }

    /**
     * Returns the live list, so changes made by a caller alter what the adapter ticks and sums.
     */
    public List<GoodCar> getSelectedList() {
        return mSelectedList;
    }

    public void checkAll() {
        mSelectedList.clear();
        // Copies every current data item into the selection; notifyDataSetChanged then rebinds the
        // rows so all checkboxes tick.
        mSelectedList.addAll(mData);
        notifyDataSetChanged();
        reCalculateTotalPrice();
        selectedChanged();
    }

    public void unCheckAll() {
        mSelectedList.clear();
        notifyDataSetChanged();
        reCalculateTotalPrice();
        selectedChanged();
    }

    /**
     * 重新计算总金额
     */
    public void reCalculateTotalPrice() {
        // Sums integral × quantity and price × quantity over the selected items. For example,
        // (price 5, qty 3) and (price 2, qty 1) report a price of 17. An empty selection reports 0
        // and 0.
        int sum_integral = 0;
        int price = 0;
        for (int i = 0; i < mSelectedList.size(); i++) {
            GoodCar goodCar = mSelectedList.get(i);
            sum_integral += goodCar.getINTEGRAL() * goodCar.getQUANTITY();
            price += goodCar.getPRICE() * goodCar.getQUANTITY();
        }

        // With no listener set, the totals are computed and discarded.
        if (mCarItemListener != null) {
            mCarItemListener.onReShowTotalPrice(price, sum_integral);
        }
    }

    public void setCarItemListener(CarItemListener carItemListener) {
        mCarItemListener = carItemListener;
    }

    public interface CarItemListener {
        /**
         * 显示选中个数
         *
         * @param size 选中个数
         */
        void showSelectedSize(int size);

        /**
         * 重新显示总金额
         *
         * @param totalPrice    总金额
         * @param totalIntegral 总积分
         */
        void onReShowTotalPrice(int totalPrice, int totalIntegral);
    }

    /**
     * Reports the current selection size, as the checkbox handler does.
     */
    public void selectedChanged() {
        if (mCarItemListener != null) {
            mCarItemListener.showSelectedSize(mSelectedList.size());
        }
    }


    /**
     * Passes straight through to BaseQuickAdapter and leaves the selection untouched.
     */
    @Override
    public void addData(Collection<? extends GoodCar> newData) {
        super.addData(newData);
    }
}
