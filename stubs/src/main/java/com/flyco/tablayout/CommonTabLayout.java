// Stand-in for FlycoTabLayout 2.x (not served for android.support): equal-width tabs from CustomTabEntity
// (title, selected and unselected icon), message badges, and optionally the fragments it switches in a
// container of the activity.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // An empty list just leaves this row without tabs, and a null list fails in addAll.
        // FlycoTabLayout's setTabData instead throws IllegalStateException for a null or empty
        // list.
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            CustomTabEntity entity = mTabEntitys.get(i);
            addTab(i, entity.getTabTitle(), entity.getTabUnselectedIcon(), true);
        }
        if (mCurrentTab >= mTabEntitys.size()) mCurrentTab = 0;
        updateTabSelection();
    }

    /** Tabs plus fragments: all are added to the container, only the current one is shown. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerViewId, fragment);
            ft.hide(fragment);
        }
        ft.commit();
        setTabData(tabEntitys);
        showFragment();
    }

    private void showFragment() {
        if (mFragmentManager == null) return;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == mCurrentTab) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commit();
    }

    @Override
    int tabIcon(int position, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        return selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        showFragment();
    }

    /** Shows the badge of a tab: the number (99+ above 99), or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        int pad = dp(num > 9 ? 6 : 4);
        if (num <= 0) {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            msg.setMinWidth(dp(8));
            msg.setMinHeight(dp(8));
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(pad, dp(1), pad, dp(1));
            msg.setMinWidth(dp(16));
            msg.setMinHeight(dp(16));
        }
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) msg.setVisibility(View.GONE);
    }

    /** Places the badge leftPadding dp right of the title's end and bottomPadding dp above its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= getTabCount()) return;
        Tab tab = (Tab) mTabsContainer.getChildAt(position);
        tab.msgLeftPadding = leftPadding;
        tab.msgBottomPadding = bottomPadding;
        tab.requestLayout();
    }

    public MsgView getMsgView(int position) {
        if (position < 0 || position >= getTabCount()) return null;
        return ((Tab) mTabsContainer.getChildAt(position)).msg;
    }
}
