/*
 * Holds map setup behind one lazily created instance. The initMapBox overloads fill in a false SSL
 * flag and the default token, optionally install a new default TLS socket factory, then pass the
 * token to Mapbox.getInstance. The Amap key is static, so a value set through any instance is seen
 * everywhere.
 */
package com.calsaren.base.map;

import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AppMapBoxBaseConfig {
    private static AppMapBoxBaseConfig appMapBaseConfig=null;
    private static String AmapAppKey="YOUR_AMAP_APP_KEY";
    private final static String DefaultToken = "YOUR_MAPBOX_ACCESS_TOKEN";

    public static AppMapBoxBaseConfig getInstance(){
        if (appMapBaseConfig == null) {
            synchronized (AppMapBoxBaseConfig.class) {
                if (appMapBaseConfig == null) {
                    appMapBaseConfig = new AppMapBoxBaseConfig();
                }
            }
        }
        return appMapBaseConfig;
    }


    public void initMapBox(Context context){
        initMapBox(context, false);
    }

    public void initMapBox(Context context,boolean isSSL) {
        initMapBox(context,DefaultToken, isSSL);
    }

    public void initMapBox(Context context,String accessToken, boolean isSSL) {
        //install SSL
        if (isSSL) {
            handleSSLHandshake();
        }
        //init mapbox access token
        initMapBoxToken(context,accessToken);
    }



    /**
     * A null or empty token falls back to DefaultToken, so initMapBox(context, "", false) acts
     * like initMapBox(context).
     */
    private void initMapBoxToken(Context context, String token) {

        if (token == null || token.equals("")) {
            Mapbox.getInstance(context, DefaultToken);
        } else {
            Mapbox.getInstance(context, token);
        }
    }


    public String getAmapAppKey(){
        return AmapAppKey;
    }

    public void setAmapAppKey(String key){
        AmapAppKey=key;
    }


    /**
     * Null key and trust managers give the platform defaults, and the factory becomes the default
     * for every HttpsURLConnection opened afterwards. Exceptions are dropped, leaving the earlier
     * default in place.
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }

    }


}
