/*
 * Collects device, SIM, memory and storage details, mostly as text. Most methods fetch
 * TelephonyManager or another system service from a passed Context or from AppManager.getApp() and
 * read one value. getDeviceInfo gathers many of the others into one multi-line report. getIMEI
 * appends a Luhn check digit to 14-digit identifiers, the operator helpers map codes to Chinese
 * carrier names, and getSystemPropertiesParam reads system properties by reflection.
 */
package thc.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import thc.utils.baseapp.AppManager;
import thc.utils.files.SDCardUtils;

public class DeviceUtils {
    /**
     * 获取手机电话相关信息
     * 没权限时部分字段返回为null
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneInfo(Context context) {
        // Lint's permission warning is suppressed here; any getter that returns null shows in the
        // text as "null", because string concatenation prints null that way.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String D1 = "\nDeviceId(IMEI) = " + telephonyManager.getDeviceId();
        String D2 = "\nDeviceSoftwareVersion = " + telephonyManager.getDeviceSoftwareVersion();
        String D3 = "\nLine1Number = " + telephonyManager.getLine1Number();
        String D4 = "\nNetworkCountryIso = " + telephonyManager.getNetworkCountryIso();
        String D5 = "\nNetworkOperator = " + telephonyManager.getNetworkOperator();
        String D6 = "\nNetworkOperatorName = " + telephonyManager.getNetworkOperatorName();
        String D7 = "\nNetworkType = " + telephonyManager.getNetworkType();
        String D8 = "\nPhoneType = " + telephonyManager.getPhoneType();
        String D9 = "\nSimCountryIso = " + telephonyManager.getSimCountryIso();
        String D10 = "\nSimOperator = " + telephonyManager.getSimOperator();
        String D11 = "\nSimOperatorName = " + telephonyManager.getSimOperatorName();
        String D12 = "\nSimSerialNumber = " + telephonyManager.getSimSerialNumber();
        String D13 = "\nSimState = " + telephonyManager.getSimState();
        String D14 = "\nSubscriberId(IMSI) = " + telephonyManager.getSubscriberId();
        String D15 = "\nVoiceMailNumber = " + telephonyManager.getVoiceMailNumber();
        return D1 + D2 + D3 + D4 + D5 + D6 + D7 + D8 + D9 + D10 + D11 + D12 + D13 + D14 + D15;
    }

    /**
     * 获取设备信息
     *
     * @return
     */
    public static String getDeviceInfo() {
				Context context = AppManager.getApp();
        DisplayMetrics dm = AppUtils.getScreenDisplayMetrics(context);
        String phoneModel = android.os.Build.MODEL;//手机型号
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        String sdk = android.os.Build.VERSION.RELEASE;
        Runtime r = Runtime.getRuntime();
        String abls;
        // SUPPORTED_ABIS needs API 21, so older devices list the primary and secondary ABI
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abls = Arrays.toString(Build.SUPPORTED_ABIS);
        } else {
            abls = Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2});
        }

        //版本信息
        PackageInfo packageInfo = AppUtils.getPackageInfo();
        int versionCode = packageInfo.versionCode;
        String versionName = packageInfo.versionName;

        int widthPixels = dm.widthPixels; // 宽度
        int heightPixels = dm.heightPixels; // 高度
        float density = dm.density; // 密度因子
        int densityDpi = dm.densityDpi; // 密度
        float xdpi = dm.xdpi; // DPI
        float ydpi = dm.ydpi;

        String totalMemory = DeviceUtils.getTotalMemory();//运行内存
        String availMemory = DeviceUtils.getAvailMemory(context);//剩运行内存

        String sdTotalSize = DeviceUtils.getSDTotalSize(context);
        String sdAvailableSize = DeviceUtils.getSDAvailableSize(context);
        String romTotalSize = DeviceUtils.getRomTotalSize(context);
        String romAvailableSize = DeviceUtils.getRomAvailableSize(context);

        // Runtime figures are in bytes and are divided by 1 MiB with integer division, so
        // 201326592 bytes shows as 192M and any fraction is dropped.
        long mem = 1024 * 1024;
        long maxMemory = r.maxMemory();
        long totalMemory2 = r.totalMemory();
        long freeMemory = r.freeMemory();
        // Heap in use is the allocated heap minus its free part; it is read again from Runtime, so
        // it can differ slightly from totalMemory2 and freeMemory above.
        long totalMemory1 = r.totalMemory() - r.freeMemory();
        return "model:" + phoneModel + "\nsdkInt:" + sdkInt + "\nandroid:" + sdk
                + "\nabls：" + abls + "\nversionCode:"
                + versionCode + "\nversionName:" + versionName
                + "\n,widthPixels:" + widthPixels + ",heightPixels:" + heightPixels+"\n,"
                + "density:" + density + ",densityDpi:" + densityDpi+"\n,"
                + "xdpi:" + xdpi + ",ydpi:" + ydpi+"\n"
                + "运存:" + totalMemory + "\n,剩运存:" + availMemory+"\n,"
                + "sd总:" + sdTotalSize + "\n,SD可用:" + sdAvailableSize+"\n,"
                + "机身总:" + romTotalSize + "\n,机身可用:" + romAvailableSize +"\n"

                +"app最大可用内存:"+maxMemory/mem+"M\n"
                +"，可用内存:"+totalMemory2/mem+"M\n"
                +"当前空闲内存:"+freeMemory/mem+"M\n"
                +"，当前已使用内存:"+totalMemory1/mem+"M";
    }

    /**
     * 获取系统设备ID
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 获取SIM卡的标识--IMSI 国际移动用户识别码（International Mobile Subscriber Identification Number)
     */
    @SuppressLint("MissingPermission")
    public static String getImsi() {
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    /**
     * 通过系统属性获取IMSI
     *
     * @return
     */
    public static String getImsiBy4G() {
        return getImsiBy4G("gsm.sim.hmct.gsmImsi");
    }

    /**
     * 按系统属性名获取IMSI，取不到时返回空串
     */
    public static String getImsiBy4G(String key) {
        // getSystemPropertiesParam gives null on any failure, and that case becomes an empty
        // string here.
        Object imsi = getSystemPropertiesParam("get", key, "");
        if (imsi == null) {
            return "";
        } else return imsi.toString();
    }

    /**
     * 获取系统属性的参数
     *
     * @param cmd : 命名 如:get,put
     * @param key
     * @param value
     * @return
     */
    public static Object getSystemPropertiesParam(String cmd, String key, String value) {
        try {
            // android.os.SystemProperties is reached by name through reflection; cmd names a
            // static method that takes two String arguments, such as get(key, default).
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod(cmd, String.class, String.class);
            // The looked-up methods are static, so the receiver argument passed to invoke is
            // ignored.
            return get.invoke(c, key, value);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and reported as null, including a missing class or method or
            // an exception thrown by the call.
            return null;
        }
    }

    /**
     * 获取IMEI 手机序列号
     * 双卡/单卡 可用
     * @return
     */
    public static String getIMEI() {
        return getIMEI(0);
    }

    /**
     * 获取IMEI 手机序列号
     *
     * @param slot sim卡卡槽位:单卡的话，传0或1都可用，但建议用0
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(int slot) {
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId() without a slot is tried first; the slot-specific call runs only when that
        // result is null, empty or blank.
        String imei = telephonyManager.getDeviceId();
        if (StringUtil.isEmptyByTrim(imei)) {
            // getDeviceId(int) exists from API 23, so on older devices an empty first result stays
            // empty.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//android 6.0以上
                imei = telephonyManager.getDeviceId(slot);
            }
            // null becomes an empty string, and this path skips the check-digit step below.
            return StringUtil.nullStrToEmptyStr(imei);
        }
        //：验证IMEI是否规范
        // 15位的
        //另一种是 14 位的。如果 IMEI 是 14 位的，那么在这个规则里还要把上面算出来的校验码加在后面，组成的共 15 位的号码，这个 15 位的号码才是一个有效的 IMEI 号
        if (imei.length() >= 15) return imei;
        // Only a 14-character value gets a check digit appended; values of 15 or more characters,
        // or of any other length, are returned unchanged.
        if (imei.length() != 14) return imei;

        char[] chars = imei.toCharArray();
        int res = 0;
        try {
            // 第15位为前14位的校验码
            // 奇数位乘以 1，偶数位乘以 2，乘积大于等于10时把各位上的数字相加
            for (int i = 0; i < chars.length; i++) {
                // 1.1 使用Integer.parseInt进行转换
                int china = Integer.parseInt(String.valueOf(chars[i]));
                // Digits are taken in pairs: the first of each pair is added as is and the second
                // is doubled. Fourteen characters make exactly seven pairs, so the index stays
                // inside the array.
                i++;
                int guowai = Integer.parseInt(String.valueOf(chars[i])) * 2;
                // A doubled digit from 10 to 18 is replaced by the sum of its two digits; for
                // example 7 * 2 = 14 becomes 1 + 4 = 5, which is what (14 - 10) + 1 computes.
                if (guowai >= 10) {
                    // 1.2 相乘>10的前位+个位=1位数
                    guowai = (guowai - 10) + 1;
                }
                // 2.2 奇数偶数相乘的位相加
                res += china + guowai;
            }
            // 奇数偶数相加的和个位数取10的补码
            if (res % 10 == 0) {
                res = 0;
            } else {
                // The check digit lifts the sum to the next multiple of 10: a sum of 43 gives
                // shang 4 and res 50 - 43 = 7, and a sum of 40 gives 0.
                int shang = res / 10;
                // 2.3 （shang+1）* 10 = 下一个10的整数倍
                res = ((shang + 1) * 10) - res;
            }
        } catch (Exception e) {
        }
        // For "00000000000001", only the last pair contributes (its doubled 1 gives 2), so res is
        // 10 - 2 = 8 and "000000000000018" is returned. If a character is not a digit, parseInt
        // throws and the uncomplemented sum so far is appended.
        return imei + res;
    }

    /**
     * 反射获取imei
     */
    public static String getImeiByReflex(Context context) {
        context = context == null ? AppManager.getApp() : context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> clazz = tm.getClass();
        try {
            // getDeclaredMethod looks only at methods declared by the runtime class of tm itself,
            // not at inherited ones.
            Method method = clazz.getDeclaredMethod("getImei");
            Object obj = method.invoke(tm);
            // A null result from the call becomes "", while any reflection failure falls through
            // to return null, so callers can tell the two cases apart.
            return obj == null ? "" : (String) obj;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射获取imei
     */
    public static String getImeiByReflex(Context context, int slotId) {
        context = context == null ? AppManager.getApp() : context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> clazz = tm.getClass();
        try {
            Method method = clazz.getDeclaredMethod("getImei", int.class);
            Object obj = method.invoke(tm, slotId);

            return obj == null ? "" : (String) obj;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取SIM卡供应商名，为空时按运营商码获取
     * @return
     */
    public static String getSimOperatorNameAuto() {
        String sim_name = getSimOperatorName();
        // Falls back to mapping the MCC+MNC code only when the SIM name is null, empty or blank.
        if (StringUtil.isEmptyByTrim(sim_name)) {
            sim_name = getSimOperatorByMnc();
        }
        return sim_name;
    }

    /**
     * 获取SIM卡供应商名，如中国移动、中国联通、中国电信
     */
    public static String getSimOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    /**
     * 获取网络运营商
     * : 一连串的字符, 比如 46003 . 前三位是mcc,(mobile country code 移动国家代码 中国是460) ,
     * 后两位是mnc , (mobile network code), 是移动网络号码 中国移动00或者02, 中国联通01 , 中国电信03
     *
     * @return 中国移动  中国电信  中国联通
     */
    public static String getSimOperatorByMnc() {
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // No SIM operator code gives an empty string, and no blank value is passed to the lookup.
        if (StringUtil.isEmptyByTrim(operator)) {
            return "";
        }
        return getSimOperatorByOperatorCode(operator);
    }

    /**
     * 中国运营商有三家
     * 中国移动：46000、46002、46004、46007、46008/46020
     * 中国联通：46001、46006、46009
     * 中国电信：46003、46005、46011
     *
     * @param operator 运营商码
     * @return 中国移动  中国电信  中国联通
     */
    public static String getSimOperatorByOperatorCode(String operator) {
        List<String> yd = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46020");//中国移动
        List<String> lt = Arrays.asList("46001", "46006", "46009");//中国联通
        List<String> dx = Arrays.asList("46003", "46005", "46011");//中国电信
        // Only an exact match of the whole five-digit code counts; for example "46001" gives 中国联通.
        if (yd.contains(operator)) {
            return "中国移动";
        } else if (lt.contains(operator)) {
            return "中国联通";
        } else if (dx.contains(operator)) {
            return "中国电信";
        }
        // A code outside the three lists, such as "12345", is returned as is, so callers get
        // either a carrier name or the raw code.
        return operator;
    }


    /**
     * 获取移动国家代码 : mcc = network operator
     *
     * @param context
     * @return
     */
    public static String getMccAndMnc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        // An empty network operator is reported as ""; otherwise the raw MCC followed by the MNC
        // is returned, for example "46000".
        if (StringUtil.isEmpty(operator)) return "";
        return operator;
    }


    /**
     * 获取RAM - 可用内存
     *
     * @param context
     * @return
     */
    public static String getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; availMem is in bytes, and formatFileSize turns it into
        // readable text.
        am.getMemoryInfo(mi);
        //mi.availMem; 当前系统的可用内存
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * 获取RAM 运行内存
     *
     * @return
     */
    public static String getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        String initial_memory = null;

        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // The first line of /proc/meminfo holds the total, for example "MemTotal:  3906252
            // kB", and splitting on whitespace puts the number at index 1.
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            arrayOfString = str2.split("\\s+");

            // 获得系统总内存，单位是KB
            initial_memory = arrayOfString[1];

            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The kB figure is divided by 1024*1024 and rounded up to whole GB, so 3906252 kB (about
        // 3.73) prints as "4.0GB". If reading failed, the conditional promotes the int 0 to
        // double, giving "0.0GB".
        return (initial_memory != null ? Math.ceil(new Float(Float.valueOf(initial_memory).floatValue() / (1024 * 1024)).doubleValue()) : 0) + "GB";
    }

    //==============================手机磁盘存储---硬盘存储------------------------------------------------

    /**
     * 获取sd存储--总大小
     */
    public static String getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        // Uses the external storage root; the size text comes from SDCardUtils.getDiskSize, and
        // the Rom methods below do the same for the data directory.
        return SDCardUtils.getDiskSize(context, path.getPath()).totalSizeStr;
    }

    /**
     * 获取sd存储--可用大小
     */
    public static String getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        return SDCardUtils.getDiskSize(context, path.getPath()).availableSizeStr;
    }

    /**
     * 获取手机内部存储---总大小 rom
     */
    public static String getRomTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        return SDCardUtils.getDiskSize(context, path.getPath()).totalSizeStr;
    }

    /**
     * 获取手机内部存储---可用大小 rom
     */
    public static String getRomAvailableSize(Context context) {
        File path = Environment.getDataDirectory();
        return SDCardUtils.getDiskSize(context, path.getPath()).availableSizeStr;
    }
}
