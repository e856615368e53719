// Stand-in for TitleBar (com.hjq.bar, not served; the app's variant with two extra right items): a bar with
// a left item (back icon / text), a centred title, three right items (right, right1, right2; the last two
// hidden until shown) and a bottom line. Clicks go to the OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final TextView mRight1View;
    private final TextView mRight2View;
    private final View mLineView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes attrs only to FrameLayout and reads none of the bar's own XML attributes. A
     * title, icons or colours set in the layout are therefore not shown, unlike the library, which
     * reads them in this constructor.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        mLeftView = item(context, padding);
        mTitleView = item(context, 0);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine();
        mRightView = item(context, padding);
        mRight1View = item(context, padding);
        mRight2View = item(context, padding);
        mRight1View.setVisibility(GONE);
        mRight2View.setVisibility(GONE);

        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(mRight2View, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        right.addView(mRight1View, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        right.addView(mRightView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mLineView = new View(context);
        mLineView.setBackgroundColor(0x1F000000);
        addView(mLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mRight1View.setOnClickListener(this);
        mRight2View.setOnClickListener(this);
    }

    private TextView item(Context context, int padding) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, 0, padding, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48) + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        } else if (v == mRight1View) {
            mListener.onRight1Click(v);
        } else if (v == mRight2View) {
            mListener.onRight2Click(v);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setLeftColor(int color) {
        mLeftView.setTextColor(color);
    }

    public void setRightColor(int color) {
        mRightView.setTextColor(color);
        mRight1View.setTextColor(color);
        mRight2View.setTextColor(color);
    }

    public void setLeftIcon(int iconRes) {
        setIcon(mLeftView, iconRes);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightIcon(int iconRes) {
        setIcon(mRightView, iconRes);
    }

    public void setRight1Title(CharSequence text) {
        mRight1View.setText(text);
    }

    public void setRight1Icon(int iconRes) {
        setIcon(mRight1View, iconRes);
    }

    public void setRight2Title(CharSequence text) {
        mRight2View.setText(text);
    }

    public void setRight2Icon(int iconRes) {
        setIcon(mRight2View, iconRes);
    }

    public void showRightMenu() {
        mRightView.setVisibility(VISIBLE);
    }

    public void hideRightMenu() {
        mRightView.setVisibility(GONE);
    }

    public void showRight1Menu() {
        mRight1View.setVisibility(VISIBLE);
    }

    public void hideRight1Menu() {
        mRight1View.setVisibility(GONE);
    }

    public void showRight2Menu() {
        mRight2View.setVisibility(VISIBLE);
    }

    public void hideRight2Menu() {
        mRight2View.setVisibility(GONE);
    }

    public void setLineColor(int color) {
        mLineView.setBackgroundColor(color);
    }

    public boolean isLineVisible() {
        return mLineView.getVisibility() == VISIBLE;
    }

    public void setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setIcon(TextView view, int iconRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes == 0 ? null
                : ContextCompat.getDrawable(getContext(), iconRes), null, null, null);
    }
}
