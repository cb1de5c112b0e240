/*
 * Debounces clicks with static state shared by every caller. It remembers the id and time of the
 * last accepted click and rejects a repeat of the same id within the interval.
 */
package com.calsaren.base.map.utils;

/**
 * 处理连续点击按钮问题
 */

public class ButtonUtils {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final long DIFF = 1000L;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        // The overloads without an id use -1, the same as the initial lastButtonId, so they all
        // share one slot.
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(long diff) {
        return isFastDoubleClick(-1, diff);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断两次点击的间隔，如果小于diff，则认为是多次无效点击
     * @param buttonId 按钮id
     * @param diff 点击间隔（毫秒）
     * @return 是否为多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeDuration = time - lastClickTime;
        long lstClickTime = lastClickTime;
        int lstButtonId = lastButtonId;
        // A rejected click leaves the state alone, so the interval counts from the last accepted
        // click: with diff 1000, clicks at t, t+600 and t+1100 ms give false, true, false. A
        // different id, or no earlier click, always passes.
        if (lstButtonId == buttonId && lstClickTime > 0 && timeDuration < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
