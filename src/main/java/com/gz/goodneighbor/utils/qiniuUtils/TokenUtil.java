package com.gz.goodneighbor.utils.qiniuUtils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes Qiniu upload tokens: the base64url put policy (bucket and deadline), signed with the
 * account's secret key by HMAC-SHA1.
 */
public class TokenUtil {

    /** The Qiniu account's keys and the bucket uploads go to: issued by Qiniu, not known here. */
    private static final String ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY";
    private static final String SECRET_KEY = "YOUR_QINIU_SECRET_KEY";
    private static final String BUCKET = "YOUR_QINIU_BUCKET";
    /** How long a token stays valid, in seconds. */
    private static final long EXPIRES = 3600;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    /**
     * "accessKey:sign:encodedPutPolicy"; null if signing fails.
     */
    public static String getToken() {
        try {
            JSONObject policy = new JSONObject();
            policy.put("scope", BUCKET);
            policy.put("deadline", System.currentTimeMillis() / 1000 + EXPIRES);
            String encodedPolicy = Base64.encodeToString(policy.toString().getBytes(UTF8), FLAGS);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(UTF8), "HmacSHA1"));
            String sign = Base64.encodeToString(mac.doFinal(encodedPolicy.getBytes(UTF8)), FLAGS);
            return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
