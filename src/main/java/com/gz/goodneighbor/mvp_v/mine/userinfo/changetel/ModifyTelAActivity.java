/*
 * Shows the mobile number cached in the app's user info and starts the number change. initView
 * sets up the toolbar, a help icon that opens the question page for phone changes, and the number
 * field. Tapping the change button opens ModifyTelBActivity and closes this screen.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.changetel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity;

/**
 * 修改绑定手机 界面A
 */

public class ModifyTelAActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView modify, tel;




    @Override
    public void initView() {


        initToolbar(3, true, "手机号码");
        showRightMenu(null, R.drawable.ic_action_question_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuestionActivity.Companion.openQuestion(QuestionConstants.INSTANCE.getQUESTION_MODIFY_PHONE(), ModifyTelAActivity.this);


            }
        }, 0);

        modify = (TextView) findViewById(R.id.modify_a_modify);
        tel = (TextView) findViewById(R.id.modify_a_tel);

        // The number comes from the cached user info, so it reflects whatever ModifyTelCActivity
        // last wrote there.
        String tel1 = MyApplication.getApp().getUserInfo().getMobile();


        tel.setText(tel1);

        modify.setOnClickListener(this);

    }



    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_item_back) {// 返回
            finish();
        } else if (id == R.id.modify_a_modify) {// 更改
            Intent intent = new Intent();
            intent.setClass(this, ModifyTelBActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so backing out of the next step
            // leaves the whole flow.
            finish();
        }
    }

    @Override
    public int getLayoutRes() {
        return com.gz.goodneighbor.R.layout.activity_modify_tel_a;
    }
}
