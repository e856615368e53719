/*
 * RecyclerView holder that forwards item clicks to an AdapterView.OnItemClickListener and offers
 * chainable setters for text, text colour and images by view id. The constructor registers the
 * holder as click listener on the whole item view. When the item has no background, it also
 * applies the theme's selectable background.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener;
    /**
     * -1 means unset. onClick falls back to this value when the adapter position is unknown.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // Only items without a background get selectableItemBackground, so layouts that define
        // their own background keep it.
        if (itemView.getBackground() == null) {
            final TypedValue value = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before and reapplied after, because setBackgroundResource can
            // replace the view's padding with the drawable's padding.
            int pTop = itemView.getPaddingTop();
            int pBottom = itemView.getPaddingBottom();
            int pLeft = itemView.getPaddingLeft();
            int pRight = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                itemView.setBackgroundResource(value.resourceId);
            }
            itemView.setPadding(pLeft, pTop, pRight, pBottom);
        }
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int adp = getAdapterPosition();
            // getAdapterPosition returns -1 when the holder is not bound or an adapter change is
            // awaiting layout. The click then uses the position from setPosition, and it is
            // dropped if neither is known. The parent argument is null because no AdapterView
            // exists.
            if (adp >= 0) {
                mListener.onItemClick(null, v, adp, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(int id) {
        // Id 0 addresses the item view itself; for example, text(0, "x") sets the item view's text
        // when it is a TextView.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    /**
     * @param id   视图id
     * @param text 文本
     * @return Returns the ViewHolder for chaining.
     */
    public SmartViewHolder text(int id, CharSequence text) {
        // Views that are not TextViews are skipped without error, and the holder is returned for
        // chaining.
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * Here the int is a string resource id, resolved by TextView.setText(int).
     */
    public SmartViewHolder text(int id, int text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * colorId is a colour resource resolved through ContextCompat against the view's own context.
     */
    public SmartViewHolder textColorId(int id, int colorId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    /**
     * @param id       视图id
     * @param resValue 资源值
     * @return Returns the ViewHolder for chaining.
     */
    public SmartViewHolder image(int id, int resValue) {
        // resValue is a drawable resource id; views that are not ImageViews are skipped.
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resValue);
        }
        return this;
    }

}
