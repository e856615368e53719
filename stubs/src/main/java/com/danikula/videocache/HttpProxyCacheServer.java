// Stand-in for the video cache proxy (AndroidVideoCache, not served): nothing is cached here, so the
// player is handed the original url.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
