/*
 * Copies the elements of a List into a new typed list, casting each one, and returns null when the
 * object is not a List.
 */
package com.calsaren.combase.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

}
