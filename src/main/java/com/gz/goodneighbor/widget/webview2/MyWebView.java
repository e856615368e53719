package com.gz.goodneighbor.widget.webview2;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment;

import java.util.Arrays;

/**
 * The app's WebView: loads a url, an html string or a local (asset) url, shows a thin progress
 * bar, reports page events to {@link OnWebviewListener}, can grow its height to the page
 * (needResize) and can open the page's images in {@link ScaleImageFragment} (openImgInScale).
 */
public class MyWebView extends WebView {

    /** Head of getHtmlWithHead: images at most the page width. */
    public final String HEAD_IMG_MAX_MATCH = "<style>img{max-width:100% !important;height:auto !important;}</style>";
    /** Head of getHtmlWithHead: images exactly the page width. */
    public final String HEAD_IMG_MATCH = "<style>img{width:100% !important;height:auto !important;}</style>";

    private static final String VIEWPORT = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">";

    private OnWebviewListener mListener;
    private ProgressBar mProgressBar;
    private boolean mShowProgressBar = false;
    private boolean mShowError = false;
    private boolean mNeedResize = false;
    private boolean mOpenImgInScale = false;
    private int mImageShowType = 0;
    /** The back key goes back in the page history first. */
    public boolean canBack = false;
    /** Pending callbacks of the page's file chooser, answered by the activity's onActivityResult. */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));

        addJavascriptInterface(new InnerJs(), "myWebView");

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) pages stay in this view; other schemes (tel:, weixin:...) are left to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                if (url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:") || url.startsWith("javascript:")) {
                    return false;
                }
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(GONE);
                if (mOpenImgInScale) {
                    view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');var srcs=[];"
                            + "for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);"
                            + "(function(n){imgs[n].onclick=function(){window.myWebView.openImage(srcs.join('\\n'),n);};})(i);}})()");
                }
                if (mImageShowType != 0) {
                    String head = mImageShowType == 2 ? HEAD_IMG_MATCH : HEAD_IMG_MAX_MATCH;
                    view.loadUrl("javascript:document.head.insertAdjacentHTML('beforeend','" + head + "')");
                }
                if (mNeedResize) {
                    view.loadUrl("javascript:window.myWebView.resize(document.body.scrollHeight)");
                }
                view.loadUrl("javascript:window.myWebView.pageSize(document.body.scrollHeight,document.body.scrollWidth)");
                if (mListener != null) mListener.onPageFinish(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mShowError && request.isForMainFrame()) {
                    view.loadDataWithBaseURL(null, "<html><body><p style=\"text-align:center;margin-top:40%;color:#999\">网页加载失败</p></body></html>",
                            "text/html", "utf-8", null);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mShowProgressBar) {
                    mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                if (mListener != null) mListener.onProgressChange(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                uploadMessageAboveL = callback;
                startFileChooser();
                return true;
            }

            // Called by WebViews before Lollipop.
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                uploadMessage = callback;
                startFileChooser();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mListener != null) mListener.onPageLoadTitle(view, title == null ? "" : title);
            }
        });
    }

    public void setListener(OnWebviewListener listener) {
        mListener = listener;
    }

    public void setShowProgressBar(boolean show) {
        mShowProgressBar = show;
        if (!show) mProgressBar.setVisibility(GONE);
    }

    public void setShowError(boolean showError) {
        mShowError = showError;
    }

    public boolean getNeedResize() {
        return mNeedResize;
    }

    /** After each page the view's height is set to the page height (at least the listener's default height). */
    public void setNeedResize(boolean needResize) {
        mNeedResize = needResize;
    }

    public void setOpenImgInScale(boolean openImgInScale) {
        mOpenImgInScale = openImgInScale;
    }

    public String getHEAD_IMG_MAX_MATCH() {
        return HEAD_IMG_MAX_MATCH;
    }

    public String getHEAD_IMG_MATCH() {
        return HEAD_IMG_MATCH;
    }

    public void loadForUrl(String url) {
        loadUrl(url);
    }

    public void loadForUrl(String url, boolean showError) {
        mShowError = showError;
        loadUrl(url);
    }

    /** Images of the loaded pages: 1 at most the page width, 2 exactly the page width (0 as the page has them). */
    public void setImageShowType(int type) {
        mImageShowType = type;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (canBack && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null),
                Constants.INSTANCE.getREQUEST_CODE_WEB_CHOOSER_FILE());
    }

    public void loadForHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** A file: url as it is, else a path under the app's assets. */
    public void loadForLocalUrl(String url) {
        loadUrl(url.startsWith("file:") ? url : "file:///android_asset/" + url);
    }

    public String getHtmlWithHead(String html, String head) {
        return getHtmlWithHead(html, head, false);
    }

    /**
     * Wraps an html fragment into a page with a mobile viewport and the given head (e.g.
     * HEAD_IMG_MAX_MATCH). noMargin also drops the body's margins and breaks long words.
     */
    public String getHtmlWithHead(String html, String head, boolean noMargin) {
        String style = noMargin ? "<style>body{margin:0;padding:0;word-wrap:break-word;}</style>" : "";
        return "<html><head>" + VIEWPORT + head + style + "</head><body>" + html + "</body></html>";
    }

    /** The whole page drawn into a bitmap (for sharing as an image). */
    public Bitmap getBitmap() {
        int height = (int) (getContentHeight() * getResources().getDisplayMetrics().density);
        if (height <= 0) height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Stops and frees the view; call it when the screen is destroyed. */
    public void recycle() {
        stopLoading();
        setWebChromeClient(null);
        mListener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /** Called from the page scripts this view injects. */
    private class InnerJs {
        @JavascriptInterface
        public void resize(final float height) {
            post(new Runnable() {
                @Override
                public void run() {
                    int px = (int) (height * getResources().getDisplayMetrics().density);
                    if (mListener != null) px = Math.max(px, mListener.onResizeForGetDefaultHeight());
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    if (lp != null) {
                        lp.height = px;
                        setLayoutParams(lp);
                    }
                }
            });
        }

        /** The page's size in css px, reported in view px to onGetPageSize. */
        @JavascriptInterface
        public void pageSize(final float height, final float width) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener == null) return;
                    float scale = getScale();
                    mListener.onGetPageSize(MyWebView.this, height * scale, width * scale, scale);
                }
            });
        }

        @JavascriptInterface
        public void openImage(final String srcs, final int index) {
            if (TextUtils.isEmpty(srcs) || !(getContext() instanceof FragmentActivity)) return;
            post(new Runnable() {
                @Override
                public void run() {
                    ScaleImageFragment.Companion.newIntance(Arrays.asList(srcs.split("\n")), index)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "img");
                }
            });
        }
    }

    /** Page events; override the ones needed. */
    public static class OnWebviewListener {
        public void onPageFinish(WebView view) {
        }

        public void onPageLoadTitle(WebView view, String title) {
        }

        public void onProgressChange(WebView view, int newProgress) {
        }

        /** After each page: its height and width in px and its scale (px per css px). */
        public void onGetPageSize(WebView view, float height, float width, float scale) {
        }

        /** The least height of a resized view (needResize), e.g. its scroll parent's height. */
        public int onResizeForGetDefaultHeight() {
            return 0;
        }
    }
}
