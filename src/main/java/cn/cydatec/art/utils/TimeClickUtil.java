/*
 * Reports whether a call comes within 500 ms of the last accepted call, using one static timestamp
 * shared by every caller.
 */
package cn.cydatec.art.utils;

public class TimeClickUtil {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean flag;

        if (time - lastClickTime < 500)flag = true;
        else {
            lastClickTime = time;
            flag = false;
        }
        return flag;
    }
}
