/*
 * Shows a first-run guide of four full-screen image pages in a ViewPager with a row of indicator
 * dots, then leaves for the login or main screen. onCreate makes the system bars transparent, then
 * initData fills fragmentList, which initView and the nested adapter both read, so initData must
 * run first. Page changes move the selected dot. Tapping the last page opens the main screen for a
 * logged-in user and login otherwise, and a drag on the last page that ends without settling opens
 * login. Both exits mark the guide as seen before finishing.
 */
package com.gz.goodneighbor.mvp_v.login.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.SpConstants;
import com.gz.goodneighbor.mvp_v.MyMainActivity;
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class YindaoyeActivity extends AppCompatActivity {
    private ViewPager vp;
    private LinearLayout linearLayout;
    private List<Fragment> fragmentList;
    /**
     * Set while the pager settles to a page and cleared when a drag starts; an idle state with it
     * still false means the drag did not change the page.
     */
    private boolean misScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent bar colours need API 21; older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //两个flag可以让导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //SYSTEM_UI_FLAG_LAYOUT_STABLE这个flag可以让布局显示到状态栏和导航栏的后面
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor and setNavigationBarColor take effect only with this flag set and
            // the translucent flags cleared, which is why the clear comes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);//导航栏也是透明，这样即使有导航栏布局也不会改变
        }

        setContentView(R.layout.activity_guide);
        initData();
        initView();
    }

    private void initData() {
        // Reuses the list when it exists, so a repeated call rebuilds the same four pages instead
        // of appending four more.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }

        fragmentList.add(GuiPageFragment.Companion.newInstance(R.drawable.img_guide_page1, false));
        fragmentList.add(GuiPageFragment.Companion.newInstance(R.drawable.img_guide_page2, false));
        fragmentList.add(GuiPageFragment.Companion.newInstance(R.drawable.img_guide_page3, false));
        // Only this last page is created with the flag set to true, and only it gets the tap
        // listener here.
        GuiPageFragment guidePageFragment = GuiPageFragment.Companion.newInstance(R.drawable.img_guide_page4, true);
        guidePageFragment.setMGuidePageListeneer(new GuiPageFragment.GuidePageListeneer() {
            @Override
            public void onClickListener() {
                // The login check runs at tap time and picks the exit: a logged-in user goes to
                // MyMainActivity, anyone else to LoginActivity.
                if(SpConstants.INSTANCE.isLogin()){
                    toMainActivity();
                }else{
                    toLoginActivity();
                }

            }
        });
        fragmentList.add(guidePageFragment);


    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
        linearLayout = (LinearLayout) findViewById(R.id.guide_ll_point);
        vp.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        initPoint();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // initPoint added the dots in page order, so the child index equals the page
                // position.
                setSelect((ImageView) linearLayout.getChildAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // swiping past the last page without settling leaves the guide
                        if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1 && !misScrolled) {
                            toLoginActivity();
                        }

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // Settling means the pager is animating to another page, so the idle state
                        // that follows is a page change, not an exit.
                        misScrolled = true;
                        break;
                }

            }
        });
    }

    /**
     * Marks the guide as seen and clears the update flag in is_first_in_data, then opens
     * LoginActivity and finishes, so back does not return to the guide.
     */
    public void toLoginActivity() {
        SharedPreferences.Editor editor = getSharedPreferences("is_first_in_data",
                MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.putBoolean("isUpdate", false);
        // commit writes synchronously, so the flags are stored before the next screen starts.
        editor.commit();
        Intent intentLogin = new Intent();
        intentLogin.setClass(this, LoginActivity.class);
        startActivity(intentLogin);
        finish();
    }
    public void toMainActivity() {
        SharedPreferences.Editor editor = getSharedPreferences("is_first_in_data",
                MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.putBoolean("isUpdate", false);
        editor.commit();

        Intent intentLogin = new Intent();
        intentLogin.setClass(this, MyMainActivity.class);
        startActivity(intentLogin);
        finish();
    }

    /**
     * Adds one 15 by 15 pixel dot per page, with 10 pixel side margins and the select_point
     * background whose look follows the selected state, then selects the first dot. fragmentList
     * must already be filled.
     */
    private void initPoint() {
        for (int i = 0; i < fragmentList.size(); i++) {
            ImageView imagePoint = new ImageView(this);
            LinearLayout.LayoutParams linearParrams = new LinearLayout.LayoutParams(15, 15);
            imagePoint.setBackgroundResource(R.drawable.select_point);
            linearParrams.gravity = Gravity.LEFT;
            linearParrams.setMargins(10, 0, 10, 0);
            imagePoint.setLayoutParams(linearParrams);
            linearLayout.addView(imagePoint);
        }
        linearLayout.getChildAt(0).setSelected(true);
    }

    /**
     * Clears the selected state on every dot, then sets it on the given one, so exactly one dot is
     * selected after each page change.
     */
    void setSelect(ImageView selected) {
        for (int i = 0; i < fragmentList.size(); i++) {
            linearLayout.getChildAt(i).setSelected(false);
        }
        selected.setSelected(true);
    }


    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // A fragment restored by the manager has no listener, so hand it the current one.
            if (position == getCount() - 1 && item instanceof GuiPageFragment) {
                ((GuiPageFragment) item).setMGuidePageListeneer(
                        ((GuiPageFragment) fragmentList.get(position)).getMGuidePageListeneer());
            }
            return item;
        }
    }
}
