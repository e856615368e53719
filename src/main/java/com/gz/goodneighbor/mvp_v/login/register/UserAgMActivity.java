/*
 * Shows the user agreement: a title bar with the agreement title and a WebView that loads a page
 * bundled in the app's assets. The back icon finishes the activity.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;

public class UserAgMActivity extends AppCompatActivity {
    private TextView tvTitle;
    private WebView webView;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ag_m);
        initView();
    }

    private void initView() {
        View title = findViewById(R.id.user_agm_title);
        back = title.findViewById(R.id.title_item_back);
        tvTitle = title.findViewById(R.id.title_name);
        tvTitle.setText("用户协议");
        webView = findViewById(R.id.user_agm_web);
        webView.loadUrl("file:///android_asset/protocol.html");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
