package com.gz.goodneighbor.utils.qiniuUtils;

import com.gz.goodneighbor.utils.SPUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * Where Qiniu uploads go and where their files are read back. With a debug backend set
 * ("debug_test_url", SystemActivity) both are asked of it, like the pay status: uploads go to its
 * qiniu/upload and a key's file is at its qiniu/KEY; otherwise Qiniu's own upload host and the
 * caller's CDN prefix.
 */
public class QiniuConfig {

    public static UploadManager uploadManager() {
        String debugUrl = SPUtils.getInstance().getString("debug_test_url", "");
        if (debugUrl.isEmpty()) {
            return new UploadManager();
        }
        String host = debugUrl.substring(debugUrl.indexOf("://") + 3) + "qiniu/upload";
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(debugUrl.startsWith("https"))
                .build());
    }

    /** The address of an uploaded key: cdnPrefix + key, or the debug backend's qiniu/ + key. */
    public static String url(String cdnPrefix, String key) {
        String debugUrl = SPUtils.getInstance().getString("debug_test_url", "");
        return (debugUrl.isEmpty() ? cdnPrefix : debugUrl + "qiniu/") + key;
    }
}
