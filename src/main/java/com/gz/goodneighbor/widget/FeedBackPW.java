/*
 * Shows a list of image URLs full screen in a ViewPager whose pages are created and removed on
 * demand. A page-change listener keeps a "n/total" label current. A tap on an image or on the
 * backdrop dismisses the pop.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gz.goodneighbor.R;

import java.util.List;

/**
 * Full-screen pop that shows feedback pictures: swipe through the urls, "n/total" below, a tap
 * closes it.
 */
public class FeedBackPW extends PopupWindow {

    public FeedBackPW(Activity context, final List<String> urls) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_feed_back, null);
        ViewPager vp = (ViewPager) view.findViewById(R.id.vp_pop_feed_back);
        final TextView tvIndex = (TextView) view.findViewById(R.id.tv_pop_feed_back_index);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives no pages.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's own ImageView serves as its key object, so a view matches only
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for each page instantiated. destroyItem removes it again
                // once the pager drops that page.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Glide loads the image asynchronously into the view, so the page appears before
                // the picture does.
                Glide.with(iv).load(urls.get(position)).into(iv);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based: with 3 URLs, the second page gives position 1 and
                // shows "2/3".
                tvIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        // onPageSelected does not fire for the first page, so the label is set here. An empty list
        // shows nothing rather than "1/0".
        tvIndex.setText(urls.isEmpty() ? "" : "1/" + urls.size());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the whole screen, so the backdrop covers the activity.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A dark, mostly opaque backdrop behind the images.
        setBackgroundDrawable(new ColorDrawable(0xE6000000));
    }
}
