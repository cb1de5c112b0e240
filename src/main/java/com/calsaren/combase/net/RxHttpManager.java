/*
 * Process-wide singleton that builds one OkHttpClient, hands it to RxHttp and registers a hook
 * that adds common parameters and headers to outgoing requests. init must run before any request
 * is made. It creates the builder and the client only on the first call, and it skips RxHttp.init
 * if RxHttp is already initialised, so later calls only re-register the parameter hook. The hook
 * reads identity values from AppBaseInfoConfig and AppBaseConstant at request time. Changes to the
 * user, farm or token therefore apply to the next request without re-initialising.
 */
package com.calsaren.combase.net;

import android.app.Application;

import com.calsaren.combase.BaseApplication;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.RxHttp;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.Method;

/**
 * RxHttp 管理类
 */
public class RxHttpManager {

    private static volatile RxHttpManager rxHttpManager;

    /**
     * The same number of seconds is used for the connect, read and write timeouts.
     */
    private final static int TimeOut = 30;         //超时时间30秒

    private boolean isOpenCookie = false;
    private boolean isAddSsl = false;
    private boolean mIsShowLog = true;

    private OkHttpClient.Builder mBuilder = null;
    private OkHttpClient mClient = null;


    public static RxHttpManager getInstance() {
        // Double-checked locking. Because the field is volatile, other threads see a fully
        // constructed instance.
        if (rxHttpManager == null) {
            synchronized (RxHttpManager.class) {
                if (rxHttpManager == null) {
                    rxHttpManager = new RxHttpManager();
                }
            }
        }
        return rxHttpManager;
    }

    /**
     * 初始化配置
     */
    public void init(Application application, boolean isDebug) {

        LogUtils.d("baseUrl is " + BaseUrl.baseUrl);

        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");

        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

        };
        SSLSocketFactory sslSocketFactory = new SSLSocketFactory() {
            @Override
            public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException, UnknownHostException {
                return null;
            }

            @Override
            public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
                return null;
            }

            @Override
            public String[] getDefaultCipherSuites() {
                return new String[0];
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return new String[0];
            }

            @Override
            public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
                return null;
            }

            @Override
            public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
                return null;
            }

            @Override
            public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
                return null;
            }
        };

        // Repeated init calls reuse the first builder, so flags changed later do not affect it.
        if (null == mBuilder) {
            mBuilder = new OkHttpClient.Builder();
            if (isOpenCookie) {
                CookieStore cookie = new CookieStore(cookieFile);
                mBuilder.cookieJar(cookie);
            }
            mBuilder.connectTimeout(TimeOut, TimeUnit.SECONDS)  //连接时间30s
                    .readTimeout(TimeOut, TimeUnit.SECONDS)  //读取时间
                    .writeTimeout(TimeOut, TimeUnit.SECONDS); //写入时间30s
            if (isAddSsl) {
                mBuilder.sslSocketFactory(sslSocketFactory, trustManager); //ssl 证书
            }

        }

        if (null == mClient) {
            mClient = mBuilder.build();
            // If something else initialised RxHttp first, that client stays in use, and mClient is
            // built but never installed.
            if (!RxHttp.isInit()) {
                RxHttp.init(mClient, isDebug);
            }
        }
        // Runs on every init call. Registering the assembly callback again replaces the previous
        // one.
        setCommonHeaderParam();
    }

    /**
     * 设置通用参数
     */
    public void setCommonHeaderParam() {
        RxHttp.setOnParamAssembly(p -> {
            Method method = p.getMethod();
            if (method.isGet()) {   //Get请求

            } else if (method.isPost()) { //Post请求

            }
            // A request whose farmOperateKey header equals exactly "farmOperate" skips the
            // automatic farmId. ObjectUtils.equals also handles a missing header, which is null.
            String s = p.getHeader("farmOperateKey");
            if (!ObjectUtils.equals(s, "farmOperate")) {
                p.add("farmId", AppBaseInfoConfig.getDefaultFarmId());
            }
            // These values are read fresh for each request. The nonce changes only every 5
            // seconds, while the time header carries exact milliseconds.
            return p.add("sid", "" + AppBaseConstant.sid)
                    .add("systemId", "" + AppBaseInfoConfig.getSystemId())
                    .add("ticket", "")
                    .add("uid", "" + AppBaseInfoConfig.getUid())
                    .add("appVersion", "" + BaseApplication.getAppVersionCode())
                    .add("language", "cn")
                    .add("platform", "android")
                    .add("channel", AppBaseConstant.channel)
                    .add("currentAreaUnit", AppBaseInfoConfig.getAreaUnitEnglish())
                    .add("nonce", getNonce())
                    .addHeader("time", "" + System.currentTimeMillis())
                    .addHeader("Authorization", AppBaseInfoConfig.getUserToken());
        });
    }

    public void setShowLog(boolean showLog) {
        mIsShowLog = showLog;
    }


    /**
     * 调试模式-- 获取拦截器
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;
        httpLoggingInterceptor.setLevel(logLevel);
        return httpLoggingInterceptor;
    }

    /**
     * 获取以5秒为单位的当前时间戳
     */
    private String getNonce() {
        // Integer division groups time into 5-second buckets. For example, 14,999 ms gives 2 and
        // 15,000 ms gives 3, so all requests within one window share the same nonce.
        long timeNanos = System.currentTimeMillis();
        long minNanos = timeNanos / 5000;
        return "" + minNanos;
    }


}
