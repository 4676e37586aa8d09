package thc.utils.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Names of the mainland China operators by code, and TelephonyManager reads for one subscription.
 */
public class OperatorUtils {

    private static final Map<String, OperatorBean> OPERATORS = new HashMap<>();

    static {
        add("China Mobile", "中国移动", "46000", "46002", "46004", "46007", "46008");
        add("China Unicom", "中国联通", "46001", "46006", "46009");
        add("China Telecom", "中国电信", "46003", "46005", "46011", "46012");
        add("China Broadnet", "中国广电", "46015");
        add("China Tietong", "中国铁通", "46020");
    }

    private static void add(String name, String nameCN, String... codes) {
        for (String code : codes) {
            OPERATORS.put(code, new OperatorBean(code, name, nameCN));
        }
    }

    /**
     * The operator of an MCC+MNC code such as "46001", or null for a code not listed.
     */
    public static OperatorBean getOperatorBean(String operatorCode) {
        return operatorCode == null ? null : OPERATORS.get(operatorCode);
    }

    /**
     * Calls the TelephonyManager method of that name for the subscription: its hidden (int subId)
     * form, else the plain form on a manager made for the subscription. Null when neither works.
     */
    public static Object getSimByMethod(Context context, String methodName, int subId) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Method method = TelephonyManager.class.getMethod(methodName, int.class);
            return method.invoke(manager, subId);
        } catch (Exception e) {
            // no such hidden form: fall back below
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                TelephonyManager subManager = manager.createForSubscriptionId(subId);
                return TelephonyManager.class.getMethod(methodName).invoke(subManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
