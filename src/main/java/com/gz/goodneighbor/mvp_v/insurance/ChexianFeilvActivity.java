/*
 * An activity that shows one remote image in a WebView, with pinch zoom so the user can read it.
 * onCreate calls initView, registerListener and then initData, so the WebView settings are applied
 * before initData sets the title bar and loads the image URL.
 */
package com.gz.goodneighbor.mvp_v.insurance;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.utils.TopTitleUtil;

public class ChexianFeilvActivity extends BaseActivity {
    private WebView wv_feilv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chexian_feilv);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        wv_feilv = (WebView) findViewById(R.id.wv_feilv);
        WebSettings setting = wv_feilv.getSettings();
        // DOM storage is turned on for the loaded page.
        setting.setDomStorageEnabled(true);

        //设置WebView是否支持多点触屏缩放
        setting.setSupportZoom(true);
        // Pinch-to-zoom uses the built-in zoom handling, while the next setting hides its
        // on-screen zoom buttons.
        setting.setBuiltInZoomControls(true);
        //设置是否出现缩放工具
        setting.setDisplayZoomControls(false);
    }

    @Override
    public void initData() {
        TopTitleUtil.setTitleBar(this, true, "车险费率", "");
        // The URL points straight at an image, which the WebView renders as a page; zoom is what
        // makes it readable.
        wv_feilv.loadUrl("http://www.app-server.example/gzxh/sys/img/feilv.png");
    }

    @Override
    public void registerListener() {

    }
}
