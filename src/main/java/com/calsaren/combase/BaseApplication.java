/*
 * Sets up process-wide services once, in onCreate. It keeps a static handle to itself, initialises
 * the utility and toast helpers, and copies the backend and map REST URLs from resources into
 * BaseUrl. It then prepares the file config, the map and the HTTP client, registers the bus
 * subscribers, and plugs in the photo-diagnosis event provider.
 */
package com.calsaren.combase;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.calsaren.base.map.AppMapBoxBaseConfig;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.config.AppBusRegister;
import com.calsaren.combase.net.BaseUrl;
import com.calsaren.combase.net.RxHttpManager;
import com.calsaren.combase.utils.common.AppToastUtils;
import com.calsaren.library.photodiagnosis.common.EventProvider;
import com.renvovo.akn.farm.config.CropKindSelectProvider;

/**
 * The app's Application: sets up at start what the modules need.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getBaseInstance returns null before the Application is created.
     */
    private static BaseApplication baseInstance;

    public static BaseApplication getBaseInstance() {
        return baseInstance;
    }

    public static int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any code that calls getBaseInstance during the start-up below finds
        // it set.
        baseInstance = this;
        // Hands the utilcode helpers the application before the setup calls below, which use
        // helpers from the same library.
        Utils.init(this);
        // the backend this build talks to (res/values/settings.xml)
        BaseUrl.baseUrl = getString(R.string.base_url);
        // Both URLs are set before RxHttpManager.init runs further down.
        BaseUrl.amapRestUrl = getString(R.string.amap_rest_url);
        AppBaseFileConfig.getInstance(this);
        AppToastUtils.initAppToastTheme(this);
        AppMapBoxBaseConfig.getInstance().initMapBox(this);
        RxHttpManager.getInstance().init(this, false);
        AppBusRegister.registerAll();
        // the host's answers to the photo-diagnosis module's events (crop kind picker)
        EventProvider.getInstance().setProvider(new CropKindSelectProvider());
    }
}
