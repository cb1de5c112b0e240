/*
 * Finds, by reflection, which BaseViewModel subclass an Activity or Fragment names as a type
 * argument of its generic superclass. The activity and fragment entry points pass the runtime
 * class to getViewModelClassOfClass, which walks up the superclass chain, asks getViewModelClass
 * at each level, and falls back to BaseViewModel itself when no level names one.
 * getViewModelClassFromFragment is a direct shortcut that takes the first type argument without
 * checks.
 */
package com.calsaren.combase.base.mvvm.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflexViewModelClassUtils<VM> {

    private static final ReflexViewModelClassUtils mInstance = null;

    public static <VM> ReflexViewModelClassUtils getInstance() {
        if (mInstance == null) {
            synchronized (ReflexViewModelClassUtils.class) {
                if (mInstance == null) {
                    return new ReflexViewModelClassUtils();
                }
            }
        }
        return mInstance;
    }

    public Class<VM> getViewModelClassOfActivity(Activity activity) {
        return getViewModelClassOfClass(activity.getClass());
    }

    public Class<VM> getViewModelClassOfFragment(Fragment fragment) {
        return getViewModelClassOfClass(fragment.getClass());
    }

    /**
     * Example: for class A extends BaseActivity<B, MainViewModel>, the first step reads A's
     * generic superclass and returns MainViewModel; if A extends a plain class, the loop moves to
     * that superclass and tries its generic superclass.
     */
    public Class<VM> getViewModelClassOfClass(Class clazz) {
        Class<VM> viewModelClass = null;
        while (viewModelClass == null && clazz != null) {
            viewModelClass = getViewModelClass(clazz);
            clazz = clazz.getSuperclass();
        }
        if (viewModelClass == null) {
            // Fallback for classes with no matching argument anywhere up to Object, so callers
            // always receive a non-null class.
            viewModelClass = (Class<VM>) BaseViewModel.class;
        }
        return viewModelClass;
    }

    private Class<VM> getViewModelClass(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type != null) {
            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                for (Type type1 : types) {
                    // Arguments are checked in declaration order and the first BaseViewModel
                    // subtype wins; a parameterized argument such as SomeViewModel<X> is matched
                    // by its raw type.
                    if (type1 instanceof Class && BaseViewModel.class.isAssignableFrom((Class) type1)) {
                        return (Class) type1;
                    } else if (type1 instanceof ParameterizedType) {
                        Type rawType = ((ParameterizedType) type1).getRawType();
                        if (rawType instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) rawType)) {
                            return (Class) rawType;
                        }
                    }
                }
            }
        }
        return null;
    }

    public Class<VM> getViewModelClassFromFragment(Fragment fragment) {
        // Requires the fragment's direct superclass to be parameterized with a Class as its first
        // argument; otherwise a cast here throws ClassCastException.
        return (Class<VM>) ((ParameterizedType) fragment.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }



}
