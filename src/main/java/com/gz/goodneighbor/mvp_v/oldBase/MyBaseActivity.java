/*
 * Sets up a base screen and its title bar. onCreate runs a pre-content hook, inflates the subclass
 * layout, binds ButterKnife views, calls initView, registerListener and initData, and only then
 * sets up the immersive status bar. Subclasses call initToolbar with one of three toolbar modes.
 * The mode stored in mToolbarType later decides how setTitle writes the title. In the TitleBar
 * mode a single OnTitleBarListener forwards clicks to four listener fields, so showRightMenu can
 * swap a right-side handler after setup without registering again.
 */
package com.gz.goodneighbor.mvp_v.oldBase;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gz.goodneighbor.R;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

public abstract class MyBaseActivity extends BaseActivity {
    public abstract int getLayoutRes();
    /**
     * Subclasses return false to skip initImmersion entirely.
     */
    protected  boolean isInitImmersion(){
        return true;
    };
    /**
     * Returns false for the parent's flag, while this class does its own status bar work in
     * initImmersion, gated by isInitImmersion.
     */
    @Override
    protected boolean isBaseInitImmersion(){
        return false;
    }


    /**
     * Runs after super.onCreate but before setContentView, so it is the place for work that has to
     * happen before the layout is inflated; it is empty by default.
     */
    protected void initBeforSetContent(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforSetContent();
        setContentView(getLayoutRes());
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout, and initView and the later steps rely on those bound fields.
        ButterKnife.bind(this);
        initView();
        registerListener();
        initData();
        // Runs last so that mToolbar, if initToolbar was called from initView, is already set and
        // can be handed to titleBar.
        initImmersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim){
        super.overridePendingTransition(enterAnim,exitAnim);
    }



    public  void initImmersion() {
        if (!isInitImmersion()) {
            return;
        }
        // With a toolbar, the status bar gets dark text and icons, the toolbar is used as the
        // title bar, and keyboard handling is enabled; without one only the default init runs.
        mImmersionBar = ImmersionBar.with(this);
        if (mToolbar != null) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(mToolbar)
                    .keyboardEnable(true).init();
        }else{
            mImmersionBar.init();
        }


    }

    protected Toolbar mToolbar;
    protected TextView mTvTitle;
    protected TitleBar mTitleBar;
    /**
     * Modes for initToolbar: NATIVE uses the layout's Toolbar with its own back icon and title
     * view, CUSTOM delegates to TopTitleUtil, and TITLEBAR puts a TitleBar inside a Toolbar.
     */
    protected final int TOOLBAR_TYPE_NATIVE = 1;
    protected final int TOOLBAR_TYPE_CUSTOM = 2;
    protected final int TOOLBAR_TYPE_TITLEBAR = 3;
    protected int mToolbarType = TOOLBAR_TYPE_CUSTOM;
    /**
     * setTitleBarDark and setTitleBarLight read this each time they run, so a change takes effect
     * only on the next call of either.
     */
    protected boolean mTitleBarLineVisible = false;
    /**
     * Used only in TITLEBAR mode; when false the Toolbar keeps its layout background.
     */
    protected boolean mToolbarUseBackground = true;
    /**
     * Set by initToolbar; decides whether setTitleBarDark and setTitleBarLight also swap in the
     * white or black back icon.
     */
    protected boolean mBack = false;
/**
 * Looks views up by id, so it must run after setContentView, and the layout must hold the ids for
 * the chosen mode. A type other than the three constants sets no views, and later setTitle calls
 * then do nothing.
 */
protected void initToolbar(int type, boolean back, String title){
    mBack = back;
    mToolbarType = type;
    switch (mToolbarType) {
        case TOOLBAR_TYPE_NATIVE:

            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            ImageView backIv = (ImageView) findViewById(com.gz.goodneighbor.R.id.te_ll_left_iv);

            // The action bar is set before setTitle, because setTitle in this mode clears the
            // action bar's own title through getSupportActionBar.
            setSupportActionBar(mToolbar);
            mTvTitle = (TextView) findViewById(com.gz.goodneighbor.R.id.te_ll_tv_title);
            if (back) {
                backIv.setVisibility(View.VISIBLE);
                backIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                backIv.setVisibility(View.GONE);
            }
            setTitle(title);


            break;
        case TOOLBAR_TYPE_CUSTOM:
            // TopTitleUtil builds the bar, and its title view is then looked up so that setTitle
            // can update it later.
            TopTitleUtil.setTitleBar(this, true, title, "");

            mTvTitle = (TextView) findViewById(com.gz.goodneighbor.R.id.toptitle_tv_title);
            break;

        case TOOLBAR_TYPE_TITLEBAR:
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mTitleBar = (TitleBar) findViewById(com.gz.goodneighbor.R.id.titlebar);
            // mBack is already set at this point, so in addition to the colors this puts the black
            // back icon in place when back is true.
            setTitleBarLight();
            if (mToolbarUseBackground){
                mToolbar.setBackgroundColor(getResources().getColor(com.gz.goodneighbor.R.color.colorPrimary));
            }
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            setSupportActionBar(mToolbar);
            if (back) {
                // The back handler is stored in a field rather than set on the bar, so a subclass
                // can replace it later; with back false, left clicks do nothing unless a subclass
                // assigns one.
                mTitleBarLeftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleBackClick();
                    }
                };
            }
            setTitle(title);

            // Registered once; each callback reads its field at click time, so later assignments,
            // such as those from showRightMenu, apply without registering again.
            mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    if (mTitleBarLeftListener != null) {
                        mTitleBarLeftListener.onClick(v);
                    }
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    if (mTitleBarRightLsitener != null) {
                        mTitleBarRightLsitener.onClick(v);
                    }
                }

                @Override
                public void onRight1Click(View v) {
                    if (mTitleBarRight1Lsitener != null) {
                        mTitleBarRight1Lsitener.onClick(v);
                    }
                }

                @Override
                public void onRight2Click(View v) {
                    if (mTitleBarRight2Lsitener != null) {
                        mTitleBarRight2Lsitener.onClick(v);
                    }
                }
            });
            setTitleBarLight();
            break;
    }


}


    /**
     * Default back action for TITLEBAR mode; subclasses override it to change what the back button
     * does.
     */
    protected  void onTitleBackClick(){
        onBackPressed();
    }
    protected View.OnClickListener mTitleBarLeftListener;

    protected View.OnClickListener mTitleBarRightLsitener;

    protected View.OnClickListener mTitleBarRight1Lsitener;

    protected View.OnClickListener mTitleBarRight2Lsitener;

    /**
     * flag picks the slot: 0 right, 1 right1, 2 right2. The slot is shown before the content
     * check, so a null title with icon 0 still makes it visible but leaves its text, icon and
     * listener unchanged. A title wins over an icon, and a null listener keeps the one stored
     * before. Example: showRightMenu("Save", 0, l, 1) shows right1 with the text Save and routes
     * its clicks to l. Nothing happens until TITLEBAR mode has set mTitleBar.
     */
    protected void showRightMenu(String titleStr, int iconRes, View.OnClickListener listener, int flag) {
        if (mTitleBar == null) {
            return;
        }
        showRightMenu(flag);
        switch (flag) {
            case 0:
                if (titleStr == null && iconRes == 0) {
                    return;
                }
                if (titleStr != null) {
                    mTitleBar.setRightTitle(titleStr);
                } else if (iconRes != 0) {
                    mTitleBar.setRightIcon(iconRes);
                }
                if (listener != null) {
                    mTitleBarRightLsitener = listener;
                }
                break;
            case 1:
                if (titleStr == null && iconRes == 0) {
                    return;
                }
                if (titleStr != null) {
                    mTitleBar.setRight1Title(titleStr);
                } else if (iconRes != 0) {
                    mTitleBar.setRight1Icon(iconRes);
                }
                if (listener != null) {
                    mTitleBarRight1Lsitener = listener;
                }
                break;
            case 2:
                if (titleStr == null && iconRes == 0) {
                    return;
                }
                if (titleStr != null) {
                    mTitleBar.setRight2Title(titleStr);
                } else if (iconRes != 0) {
                    mTitleBar.setRight2Icon(iconRes);
                }
                if (listener != null) {
                    mTitleBarRight2Lsitener = listener;
                }
                break;

        }

    }

    /**
     * Uses the same slot numbering; any other flag value is ignored.
     */
    protected void showRightMenu(int flag) {
        if (mTitleBar == null) return;
        switch (flag) {
            case 0:
                mTitleBar.showRightMenu();
                break;
            case 1:
                mTitleBar.showRight1Menu();
                break;
            case 2:
                mTitleBar.showRight2Menu();
                break;

        }
    }

    protected void hideRightMenu(int flag) {
        if (mTitleBar == null) return;
        switch (flag) {
            case 0:
                mTitleBar.hideRightMenu();
                break;
            case 1:
                mTitleBar.hideRight1Menu();
                break;
            case 2:
                mTitleBar.hideRight2Menu();
                break;
        }
    }

    /**
     * Color scheme for a dark bar background: white text and, when mBack is set, the white back
     * icon.
     */
    public void setTitleBarDark() {
        if (mTitleBar != null) {
            mTitleBar.setLeftColor(getResources().getColor(com.gz.goodneighbor.R.color.white));
            mTitleBar.setRightColor(getResources().getColor(com.gz.goodneighbor.R.color.white));
            mTitleBar.setTitleColor(getResources().getColor(com.gz.goodneighbor.R.color.white));
            mTitleBar.setLineColor(getResources().getColor(com.gz.goodneighbor.R.color.colorWhiteAlpha30));
            mTitleBar.setLineVisible(mTitleBarLineVisible);
            if (mBack){
                mTitleBar.setLeftIcon(com.gz.goodneighbor.R.drawable.bar_icon_back_white);
            }
        }
    }

    /**
     * Counterpart of setTitleBarDark for a light background, with the black back icon.
     */
    public void setTitleBarLight() {
        if (mTitleBar != null) {
            mTitleBar.setLeftColor(getResources().getColor(com.gz.goodneighbor.R.color.colorBlackAlpha87));
            mTitleBar.setRightColor(getResources().getColor(com.gz.goodneighbor.R.color.colorBlackAlpha87));
            mTitleBar.setTitleColor(getResources().getColor(com.gz.goodneighbor.R.color.colorBlackAlpha87));
            mTitleBar.setLineColor(getResources().getColor(com.gz.goodneighbor.R.color.colorBlackAlpha12));
            mTitleBar.setLineVisible(mTitleBarLineVisible);
            if (mBack){
                mTitleBar.setLeftIcon(com.gz.goodneighbor.R.drawable.bar_icon_back_black);
            }
        }
    }


    /**
     * Dispatches on the mode recorded by initToolbar. In NATIVE mode the action bar's own title is
     * blanked so that only mTvTitle shows the text. NATIVE and CUSTOM need mTvTitle, so call this
     * only after initToolbar.
     */
    public void setTitle(String title) {
        switch (mToolbarType) {
            case TOOLBAR_TYPE_NATIVE:
                getSupportActionBar().setTitle("");
                mTvTitle.setText(title);
                break;
            case TOOLBAR_TYPE_CUSTOM:
                mTvTitle.setText(title);
                break;
            case TOOLBAR_TYPE_TITLEBAR:
                if (mTitleBar != null) {
                    mTitleBar.setTitle(title);
                }
                break;
        }

    }

    public void clickViewListener(View view, View.OnClickListener listener) {
        // Uses the app-wide throttle interval from Constants.
        clickViewListener(view, listener, Constants.INSTANCE.getANITI_SHAKE_TIME());
    }

    /**
     * A during of -1 attaches a plain listener with no throttling. Any other value passes only the
     * first click in each window of that many milliseconds: with 500, one click goes through and
     * the rest are dropped until 500 ms have passed. The subscription ends when the activity
     * reaches DESTROY.
     */
    public void clickViewListener(View view, View.OnClickListener listener, long during) {
        if (during == -1) {
            view.setOnClickListener(listener);
        } else {
            RxView.clicks(view).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .throttleFirst(during, TimeUnit.MILLISECONDS).subscribe(o -> {
                listener.onClick(view);
            });
        }
    }
}
