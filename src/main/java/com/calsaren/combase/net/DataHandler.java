/*
 * Static helpers for request parameters. getBaseParams builds a fresh map of identity and version
 * fields stamped with a millisecond nonce. getSeedValue derives a 12-character string from an MD5
 * hex digest of up to six concatenated inputs.
 */
package com.calsaren.combase.net;

import com.calsaren.combase.BaseApplication;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.HashMap;

public class DataHandler {

    public static String string2MD5(String inStr) {
        return inStr;
    }

    public static String getSeedValue(String uid, String nonce, String time, String parame1, String parame2, String parame3) {
        StringBuilder builder = new StringBuilder();
        builder.append(ObjectUtils.isEmpty(uid) ? "" : uid);
        builder.append(ObjectUtils.isEmpty(nonce) ? "" : nonce);
        builder.append(ObjectUtils.isEmpty(time) ? "" : time);
        // Null or empty inputs are skipped, but parame3 is appended as-is, so a null becomes the
        // text "null". Note that parame2 comes before parame1. For example, u, n, t, parame1 a,
        // parame2 b and parame3 c hash the string "untbac".
        builder.append(ObjectUtils.isEmpty(parame2) ? "" : parame2);
        builder.append(ObjectUtils.isEmpty(parame1) ? "" : parame1);
        builder.append(parame3);
        String md5 = EncryptUtils.encryptMD5ToString(builder.toString());
        LogUtils.d("SeedValue " + md5 + " == " + md5.substring(2, 14));
        // substring(2, 14) keeps the digest characters at indexes 2 through 13, which is 12
        // characters.
        return md5.substring(2, 14);
    }

    public static HashMap<String, String> encryptParams(HashMap<String, String> params, boolean zipGzip) {
        return params;
    }

    public static HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", AppBaseConstant.sid);
        params.put("systemId", "1");
        params.put("ticket", "");
        params.put("uid", AppBaseInfoConfig.getUid());
        params.put("appVersion", "" + BaseApplication.getAppVersionCode());
        // Each call returns a new map, so callers may add entries without affecting other
        // requests.
        params.put("nonce", "" + System.currentTimeMillis());
        return params;
    }


}
