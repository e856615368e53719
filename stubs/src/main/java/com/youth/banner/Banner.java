// Stand-in for Banner 1.x (com.youth.banner, not served): a ViewPager of images loaded by the ImageLoader,
// with circle indicators (style 1), circle indicators and title (style 4) or nothing (other styles), placed
// left/centre/right (gravity 5/6/7). start() builds the pages and, with autoplay, moves to the next page every
// delay while the banner is attached and not touched. Clicks report the page counted from 1; page listeners
// get the page index counted from 0.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int CIRCLE_INDICATOR = 1;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mBottom;
    private final TextView mTitleView;
    private final LinearLayout mIndicator;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mGravity = Gravity.CENTER;
    private int mDelayTime = 2000;
    private boolean mIsAutoPlay = true;
    private ImageLoader mImageLoader;
    private OnBannerClickListener mClickListener;
    private ViewPager.OnPageChangeListener mPageListener;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageUrls.size();
            if (count > 1 && mIsAutoPlay) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // After the last page, autoplay jumps back to page 0 without animation: with 3
                // images, (2 + 1) % 3 = 0, so smooth is false. A swipe also stops at either end,
                // unlike Banner, which pads its adapter so that paging loops on smoothly.
                mViewPager.setCurrentItem(next, next != 0);
                postDelayed(mTask, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is only passed to the superclass, so XML attributes such as delay time or
     * indicator size are ignored, unlike Banner, which reads them in its constructor.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        mBottom = new LinearLayout(context);
        mBottom.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottom.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine();
        mBottom.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.addView(mIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mGravity = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPageListener = onPageChangeListener;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) mImageUrls.addAll(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<?> titles) {
        mTitles.clear();
        if (titles != null) {
            for (Object t : titles) mTitles.add(String.valueOf(t));
        }
        return this;
    }

    public Banner start() {
        removeCallbacks(mTask);
        int count = mImageUrls.size();
        // Only styles 1 and 4 draw dots, and only style 4 a title. Banner's styles 2, 3 and 5
        // (page number, number with title, dots inside the title bar) get no indicator or title in
        // this stub.
        boolean circles = mBannerStyle == CIRCLE_INDICATOR || mBannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean title = mBannerStyle == CIRCLE_INDICATOR_TITLE && !mTitles.isEmpty();
        mIndicator.removeAllViews();
        if (circles && count > 1) {
            int size = dp(6);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = dp(3);
                mIndicator.addView(dot, lp);
            }
        }
        mTitleView.setVisibility(title ? VISIBLE : GONE);
        mBottom.setGravity(mGravity | Gravity.CENTER_VERTICAL);
        mBottom.setBackgroundColor(title ? 0x44000000 : Color.TRANSPARENT);
        mBottom.setVisibility(title || mIndicator.getChildCount() > 0 ? VISIBLE : GONE);
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        showPage(0);
        if (mIsAutoPlay && count > 1) postDelayed(mTask, mDelayTime);
        return this;
    }

    private void showPage(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            ((ImageView) mIndicator.getChildAt(i)).setImageDrawable(dot);
        }
        if (position < mTitles.size()) mTitleView.setText(mTitles.get(position));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay && mImageUrls.size() > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTask);
                postDelayed(mTask, mDelayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTask);
        if (mIsAutoPlay && mImageUrls.size() > 1) postDelayed(mTask, mDelayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageListener != null) mPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
        if (mPageListener != null) mPageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext())
                    : new ImageView(getContext());
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImageUrls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.OnBannerClick(position + 1);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
