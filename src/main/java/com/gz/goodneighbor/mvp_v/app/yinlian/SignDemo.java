/*
 * Signs a parameter map with RSA. signWithRsa first flattens the map with buildSignString, then
 * sign decodes the Base64 PKCS#8 private key, signs the bytes with SHA1withRSA and returns the
 * Base64 signature as text. Any exception makes signWithRsa return null.
 */
package com.gz.goodneighbor.mvp_v.app.yinlian;

import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignDemo {
    public static String signWithRsa(Map<String, String> params, String signKey) {
        try {
            String s = buildSignString(params);
            // getBytes uses the platform default charset, so non-ASCII values are signed in that
            // encoding.
            return sign(s.getBytes(), signKey);
        } catch (Exception e) {
            // 签名失败时返回 null
        }
        return null;
    }

    /**
     * For example, {b=2, a=1, sign=x, c=""} gives "a=1&b=2". The sign and signValue keys and any
     * null or empty values are dropped, and keys sort by String order, so uppercase keys come
     * before lowercase ones.
     */
    public static String buildSignString(Map<String, String> valuePairs) {
        // 除去空值和签名参数
        List<String> keys = new ArrayList<>(valuePairs.size());
        for (String s : valuePairs.keySet()) {
            if ("sign".equals(s) || "signValue".equals(s)
                    || TextUtils.isEmpty(valuePairs.get(s))) {
                continue;
            }
            keys.add(s);
        }
        // 字典序
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = valuePairs.get(key);
            // The last pair gets no trailing "&", and a map with nothing left after filtering
            // yields "".
            if (i == keys.size() - 1) {
                sb.append(key + "=" + value);
            } else {
                sb.append(key + "=" + value + "&");
            }
        }
        return sb.toString();
    }

    private static String sign(byte[] contentBytes, String key) throws Exception {
        byte[] bytes = Base64Utils.decode(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = factory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privateKey);
        signature.update(contentBytes);
        byte[] signBytes = signature.sign();
        return new String(Base64Utils.encode(signBytes));
    }
}
