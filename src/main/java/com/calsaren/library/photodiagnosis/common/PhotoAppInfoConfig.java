/*
 * Saves and reads the photo search history key in shared preferences through SPStaticUtils, under
 * the fixed name photoSearchHistoryKey.
 */
package com.calsaren.library.photodiagnosis.common;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.blankj.utilcode.util.SPStaticUtils;

public class PhotoAppInfoConfig extends AppBaseInfoConfig {

    public static void setPhotoSearchHistoryKey(String key) {
        SPStaticUtils.put("photoSearchHistoryKey", key);
    }

    public static String getPhotoSearchHistoryKey() {
        return SPStaticUtils.getString("photoSearchHistoryKey", "");
    }
}
