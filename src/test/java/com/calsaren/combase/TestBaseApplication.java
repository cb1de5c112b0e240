package com.calsaren.combase;

import com.blankj.utilcode.util.SPUtils;
import com.calsaren.combase.utils.location.AppLocationUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application of every Robolectric test (Robolectric takes Test + the manifest's application when it exists).
 * Each test gets a new Application and Android environment, but static fields of app and library classes live on
 * in the JVM: what one test leaves there is cleared here, before the app starts, as a new process would have it.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            // utilcodex's SPUtils keeps the first test's SharedPreferences: settings (area unit, token...) leak on
            ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
            // ButterKnife's bound clicks re-enable themselves by a main-looper post, dropped when a test ends first
            field(butterknife.internal.DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            // the app's double-tap guard times taps on the wall clock: a new test starts with no tap before
            field(com.calsaren.base.map.utils.ButtonUtils.class, "lastClickTime").setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the location singleton keeps the last test's client (started, with its listener)
        AppLocationUtils.getInstance().destroyLocalService();
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
