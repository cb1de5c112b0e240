/*
 * Draws random ints from SecureRandom, from 0 up to scope exclusive, or up to scope inclusive when
 * isScope is true; for example, scope 6 gives 0 to 5, or 0 to 6.
 */
package com.calsaren.combase.utils.common;

import java.security.SecureRandom;

/**
 * SecureRandom 和 Random 生成的随机数可以说是随机算法随机生成的随机数，也就是伪随机数
 */
public class AppRandomUtils {

    public static int getRandomNumber(int scope) {

        return getRandomNumber(scope, false);
    }

    public static int getRandomNumber(int scope, boolean isScope) {
        if (isScope) {
            return new SecureRandom().nextInt(scope + 1);
        } else {
            return new SecureRandom().nextInt(scope);
        }
    }

}
