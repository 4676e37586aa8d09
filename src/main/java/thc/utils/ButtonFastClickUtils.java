/*
 * Debounces clicks by comparing the current time with a remembered click time. isFastDoubleClick
 * and isFastDoubleClick222 share one static slot (lastClickTime and lastButtonId), so a click on
 * any other id always passes and takes over that slot. The HashMap methods keep one timestamp per
 * id instead. A true result means the click fell inside the window.
 */
package thc.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * 按钮点击操作帮助类
 */
public class ButtonFastClickUtils {
    private static long lastClickTime = 0;
    private static long DIFF = 500;//按钮防抖抖动时间
    private static int lastButtonId = -1;

    private static void log(String msg) {
        Log.i("THCAppMyLog", "==ButtonFastClickUtils==" + msg);
    }

    private static void log(String tag, String msg) {
        Log.i("THCAppMyLog", "==ButtonFastClickUtils==" + tag + "==" + msg);
    }

    /**
     * 是否快速点击:防抖
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        // Every call without an id uses -1, so all such calls debounce one another.
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 是否快速点击:防抖
     *
     * @return
     */
    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, DIFF);
    }

    /**
     * 是否快速点击
     *
     * @param id
     * @param diff
     * @return
     */
    public static boolean isFastDoubleClick(int id, long diff) {
        long thisClickTime = System.currentTimeMillis();
        long diffTime = thisClickTime - lastClickTime;
        //同一按钮 && 上次点击时间>0 && 再次点击的间隔时间小于规定时间
        if (lastButtonId == id && lastClickTime > 0 && diffTime < diff) {
            log("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        // Reached only for an accepted click, so the window is measured from the last accepted
        // one: with id 5 and 500 ms, clicks at 1000, 1300 and 1600 ms give false, true, false.
        lastClickTime = thisClickTime;
        lastButtonId = id;
        return false;
    }

    /**
     * 是否快速点击 所有按钮
     *
     * @param id
     * @param diff
     * @return
     */
    public static boolean isFastDoubleClick222(int id, long diff) {
        long thisClickTime = System.currentTimeMillis();
        long diffTime = thisClickTime - lastClickTime;
        //同一按钮 && 上次点击时间>0 && 再次点击的间隔时间小于规定时间
        if (lastButtonId == id && lastClickTime > 0 && diffTime < diff) {
            //只是扼制 短时间连续点击，如果一直不断点击，会导致永远无法点击
            lastClickTime = thisClickTime;
            // Unlike isFastDoubleClick, a blocked click has already moved lastClickTime, so clicks
            // at 1000, 1300 and 1600 ms with diff 500 give false, true, true.
            return true;
        }
        lastClickTime = thisClickTime;
        lastButtonId = id;
        return false;
    }


    /**
     * map存相同map--防点击
     */
    static HashMap<String, String> hashMap = new HashMap<>();

    /**
     * 是否快速点击:防抖
     *
     * @return
     */
    public static boolean isFastDoubleClickHastMap(int id) {
        return isFastDoubleClickHastMap(id, 1000);
    }

    /**
     * map存相同map--防点击
     *
     * @param id
     * @param DIFF
     * @return
     */
    public static boolean isFastDoubleClickHastMap(int id, long DIFF) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        long lastClickTime_ = System.currentTimeMillis();
        // Times are stored as decimal strings keyed by the id's decimal text, and are parsed back
        // with Long.valueOf.
        String key = id + "";
        boolean hasKey = hashMap.containsKey(key);
        if (hasKey) {
            long temp = Long.valueOf(hashMap.get(key));
            long diff = lastClickTime_ - temp;
            // Both branches store the new time, so the window restarts on every click; with the
            // default 1000 ms, clicks at 0, 800 and 1600 ms give false, true, true.
            if (temp > 0 && (diff) < DIFF) {
                //防点击时间内
                log("isFastDoubleClick", "短时间内按钮多次触发");
                //更新最后一次点击时间
                hashMap.put(key, lastClickTime_ + "");
                return true;
            }
            //非防点击时间内
            hashMap.put(key, lastClickTime_ + "");
            return false;
        }
        //没存入过map
        hashMap.put(key, lastClickTime_ + "");
        return false;
    }


}
