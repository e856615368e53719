/*
 * Sets up process-wide services once in onCreate and keeps the signed-in user in memory, mirrored
 * as JSON in private preferences. onCreate fills the static app and context fields first, then
 * applies any stored base-URL override before it initialises the database, image loader, Volley
 * queue and Dagger component. getUserInfo and setUserInfo share the userInfo field and one
 * preferences entry, so a user that was set outlives a restart.
 */
package com.gz.goodneighbor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.di.component.AppComponent;
import com.gz.goodneighbor.di.component.DaggerAppComponent;
import com.gz.goodneighbor.di.module.ApiModule;
import com.gz.goodneighbor.di.module.AppModule;
import com.gz.goodneighbor.network.support.ApiConstants;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.SPUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The application: holds the logged-in user, the Volley queue of the old screens and the Dagger
 * component of the new ones. At start it points the app at the backend stored as "debug_test_url".
 */
public class MyApplication extends Application {

    /**
     * Holds the application context, not an activity, which is why the static-field lint warning
     * is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static MyApplication app;
    public static RequestQueue requestQueue;

    /**
     * Serves as both the preferences file name and the key inside it.
     */
    private static final String SP_USER = "user_info";

    private HttpProxyCacheServer proxy;
    private UserInfo userInfo;

    public AppComponent mAppComponent;
    public int mNewestVersionCode;

    public static MyApplication getApp() {
        return app;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        // Built on the first call and reused afterwards; the cast requires a context belonging to
        // this application.
        if (application.proxy == null) {
            application.proxy = new HttpProxyCacheServer(application);
        }
        return application.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();

        // A missing entry falls back to the empty default, which isEmpty rejects, so
        // ConstantsUtil.URL and ApiConstants keep their built-in values.
        String url = SPUtils.getInstance().getString("debug_test_url", "");
        if (!TextUtils.isEmpty(url)) {
            ConstantsUtil.URL = url;
            ApiConstants.INSTANCE.setAPI_BASE_URL(url);
        }

        FlowManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        requestQueue = Volley.newRequestQueue(this);
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule())
                .build();
    }

    /**
     * The logged-in user, read back from storage after a restart; null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        // Storage is read only while the cache is empty; after setUserInfo(null) removes the
        // entry, each call reads again and returns null.
        if (userInfo == null) {
            String json = getSharedPreferences(SP_USER, MODE_PRIVATE).getString(SP_USER, null);
            if (json != null) {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // The field is updated before the write, so getUserInfo sees the new user at once even
        // though apply saves in the background.
        this.userInfo = userInfo;
        SharedPreferences.Editor editor = getSharedPreferences(SP_USER, MODE_PRIVATE).edit();
        if (userInfo == null) {
            editor.remove(SP_USER);
        } else {
            editor.putString(SP_USER, new Gson().toJson(userInfo));
        }
        editor.apply();
    }
}
