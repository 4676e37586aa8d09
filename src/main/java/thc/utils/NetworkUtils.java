/*
 * Reports the device's network state through Android's ConnectivityManager, TelephonyManager and
 * WifiManager, fetched from the context AppManager.getApp returns, except isMobileNetwork, which
 * uses the caller's context. Many checks start from the active NetworkInfo given by
 * getActiveNetworkInfo, where null means no network. getNetworkTypeDouble, getNetworkType2 and
 * getNetworkType reduce that info to a NETWORK_* code and hand cellular cases to
 * getNetworkTypeBytype. networkTypeToStr and getAPNTypeAll turn a code into a label.
 * getUnkownNetwork classifies from the subtype and extra-info strings instead of the numeric
 * subtype.
 */
package thc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import thc.utils.baseapp.AppManager;

public class NetworkUtils
{
	/**
	 * Codes returned by the classifiers; NETWORK_NO is the only negative one, and networkTypeToStr
	 * has no label for NETWORK_ETHERNET.
	 */
	public static final int NETWORK_NO=-1;
	public static final int NETWORK_WIFI=1;
	public static final int NETWORK_2G=2;
	public static final int NETWORK_3G=3;
	public static final int NETWORK_4G=4;
	public static final int NETWORK_UNKNOWN=5;
	public static final int NETWORK_ETHERNET=6;

	/**
	 * Returns null both when the connectivity service is missing and when no network is active, so
	 * callers treat null as offline.
	 */
	@SuppressLint("MissingPermission")
	private static NetworkInfo getActiveNetworkInfo()
	{
		ConnectivityManager cm = (ConnectivityManager)AppManager.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return cm.getActiveNetworkInfo();
	}


	public static void openWirelessSettings()
	{
		Context app=AppManager.getApp();
		app.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static boolean isConnected()
	{
		//:android.permission.ACCESS_NETWORK_STATE
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		// Requires the active network to be connected, whereas isConnected2 only asks whether it
		// is available, which can be true before a connection is up.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean isConnected2()
	{
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
	}

	public static boolean is4G()
	{
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		// Only an LTE subtype counts here; getNetworkTypeBytype also treats IWLAN as 4G, so the
		// two can disagree.
		return (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE);
	}

	@SuppressLint("MissingPermission")
	public static boolean isWifiConnected()
	{
		ConnectivityManager cm = (ConnectivityManager)AppManager.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// Checks only that the active network is of Wi-Fi type, not that it is connected;
		// isWifiConnected2 instead asks for the Wi-Fi network directly and requires it to be
		// connected, even when another network is the active one.
		return (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	@SuppressLint("MissingPermission")
	public static boolean isWifiConnected2()
	{
		ConnectivityManager cm = (ConnectivityManager)AppManager.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (networkInfo != null && networkInfo.isConnected());
	}

	public static String getNetworkOperatorName()
	{
		TelephonyManager tm = (TelephonyManager)AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			// Returns the empty string when there is no telephony service.
			return "";
		}
		return tm.getNetworkOperatorName();
	}

	@SuppressLint("WifiManagerLeak")
	public static int getWifiValue()
	{
		// Signal strength of the current Wi-Fi connection in dBm, as reported by WifiInfo.getRssi.
		WifiManager wifi_service = (WifiManager)AppManager.getApp().getSystemService("wifi");
		WifiInfo wifiInfo = wifi_service.getConnectionInfo();
		return wifiInfo.getRssi();
	}

	@SuppressLint("MissingPermission")
	public static boolean isMobileNetwork(Context context) {
		// True only when the active network is cellular.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static int getNetworkTypeDouble(boolean needPermission)
	{
		// Tries the telephony-based classifier first and falls back to getNetworkType only on
		// NETWORK_NO or NETWORK_UNKNOWN; for example, a mobile link whose telephony type and
		// subtype name match no tier comes back UNKNOWN, so it is retried with the subtype the
		// NetworkInfo reports.
		int type=getNetworkType2(needPermission);

		if(type==NETWORK_NO||type==NETWORK_UNKNOWN)type=getNetworkType(needPermission);

		return type;
	}
	public static int getNetworkType2(boolean needPermission)
	{
		//获取网络类型
		Context context = AppManager.getApp();
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return NETWORK_NO;
		}
		// An active but unavailable network falls through to NETWORK_NO.
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
		{
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
			{
				return NETWORK_ETHERNET;
			}
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return NETWORK_WIFI;
			}

			// Any type other than Ethernet or Wi-Fi, not just mobile, is classified from
			// TelephonyManager's current network type.
			TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = mTelephony.getNetworkType();
			return getNetworkTypeBytype(networkType,activeNetworkInfo);
		}
		return NETWORK_NO;
	}
	public static int getNetworkType(boolean needPermission)
	{
		//获取网络类型
		Context context = AppManager.getApp();
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return NETWORK_NO;
		}
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
		{
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
			{
				return NETWORK_ETHERNET;
			}
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return NETWORK_WIFI;
			}
			// Unlike getNetworkType2, only mobile networks are mapped, using the subtype of the
			// active NetworkInfo; other types such as Bluetooth or VPN end as NETWORK_NO.
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				int networkType=activeNetworkInfo.getSubtype();
				return getNetworkTypeBytype(networkType,activeNetworkInfo);
			}
		}
		return NETWORK_NO;
	}

	/**
	 * Maps a TelephonyManager network-type code to a tier; the NetworkInfo is read only when the
	 * code is in none of the lists.
	 */
	public static int getNetworkTypeBytype(int networkType,NetworkInfo activeNetworkInfo)
	{
		if(networkType==TelephonyManager.NETWORK_TYPE_LTE || networkType==TelephonyManager.NETWORK_TYPE_IWLAN)
		{
			return NETWORK_4G;
		}else if (
				networkType==TelephonyManager.NETWORK_TYPE_UMTS ||
				networkType==TelephonyManager.NETWORK_TYPE_EVDO_0 ||
				networkType==TelephonyManager.NETWORK_TYPE_EVDO_A ||
				networkType==TelephonyManager.NETWORK_TYPE_HSDPA ||
				networkType==TelephonyManager.NETWORK_TYPE_HSUPA ||
				networkType==TelephonyManager.NETWORK_TYPE_HSPA ||
				networkType==TelephonyManager.NETWORK_TYPE_EVDO_B ||
				networkType==TelephonyManager.NETWORK_TYPE_EHRPD ||
				networkType==TelephonyManager.NETWORK_TYPE_HSPAP ||
				networkType==TelephonyManager.NETWORK_TYPE_TD_SCDMA
		){
			return NETWORK_3G;
		}else if (
				networkType==TelephonyManager.NETWORK_TYPE_GPRS ||
				networkType==TelephonyManager.NETWORK_TYPE_EDGE ||
				networkType==TelephonyManager.NETWORK_TYPE_CDMA ||
				networkType==TelephonyManager.NETWORK_TYPE_1xRTT ||
				networkType==TelephonyManager.NETWORK_TYPE_IDEN ||
				networkType==TelephonyManager.NETWORK_TYPE_GSM
		){
			return NETWORK_2G;
		}else{
			// Fallback on the subtype name: the three names below match in any case and give 3G,
			// while LTE is found only as "LTE" or "lte" anywhere in the name; a code outside the
			// lists with subtype "wcdma" gives NETWORK_3G, but "Lte" gives NETWORK_UNKNOWN.
			String subtypeName = activeNetworkInfo.getSubtypeName();
			String extraInfo = activeNetworkInfo.getExtraInfo();
			if (
					subtypeName.equalsIgnoreCase("TD-SCDMA")
							||subtypeName.equalsIgnoreCase("WCDMA")
							||subtypeName.equalsIgnoreCase("CDMA2000")
					)
				return NETWORK_3G;

			if (subtypeName.contains("LTE")|| subtypeName.contains("lte"))
				return NETWORK_4G;

			return NETWORK_UNKNOWN;
		}
	}
	public static String networkTypeToStr(int networkType)
	{
		// Any code without a case, NETWORK_ETHERNET included, yields the empty string.
		String typeStr="";
		switch (networkType)
		{
			case NETWORK_4G:
				typeStr="4G";
				break;
			case NETWORK_3G:
				typeStr="3G";
				break;
			case NETWORK_2G:
				typeStr="2G";
				break;
			case NETWORK_WIFI:
				typeStr="WIFI";
				break;
			case NETWORK_UNKNOWN:
				typeStr="UNKNOWN";
				break;
			case NETWORK_NO:
				typeStr="NO";
				break;
		}
		return typeStr;
	}


	public static String getAPNTypeStr(Context context, boolean needPermission)
	{
		// Index 1 of getAPNTypeAll holds the label.
		return (String) getAPNTypeAll(context,needPermission)[1];
	}

	public static Object[] getAPNTypeAll(Context context,boolean needPermission)
	{
		int type=getNetworkTypeDouble(needPermission);
		// Element 0 is the code boxed as an Integer, element 1 its label from networkTypeToStr.
		return new Object[]{type,networkTypeToStr(type)};
	}
	/**
	 * Classifies from the subtype name, then from the extra info when no tier matched, and returns
	 * {code, subtype name}. Tiers run 4G, then
	 * 3G, then 2G, each only while still unknown, so the first tier a name matches wins.
	 */
	public static Object[] getUnkownNetwork()
	{
		// With no active network the name slot is the empty string.
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return new Object[]{NETWORK_NO,""};
		}
		String subtypeName = activeNetworkInfo.getSubtypeName();
		String extraInfo = activeNetworkInfo.getExtraInfo();
		int type=NETWORK_UNKNOWN;

		//4G
		String[] _4G=new String[]{"LTE"};
		if(StringUtil.equals(_4G,subtypeName,3))type=NETWORK_4G;


		if(type==NETWORK_UNKNOWN)//3G
		{
			String[] _3G=new String[]{"CDMA2000", "CDMA - eHRPD", "TD-SCDMA", "WCDMA","UMTS", "HRPD","EHRPD","HSPA","HSPAP","HSPA+","HSDPA","HSUPA","EVDO_0","EVDO_A","EVDO_B"};
			// Each tier tries two lists with different mode arguments to StringUtil.equals, and a
			// hit on either sets the tier.
			if(StringUtil.equals(_3G,subtypeName,1))
			{
				type=NETWORK_3G;
			}else if(StringUtil.equals(new String[]{"eHRPD", "EVDO","1xEV-DO","HSPA","UMTS","HSDPA","HSUPA","CDMA2000","TD-SCDMA","WCDMA"},subtypeName,3))
			{
				type=NETWORK_3G;
			}
		}

		if(type==NETWORK_UNKNOWN)//2G
		{
			if(StringUtil.equals(new String[]{"CDMA", "CDMA - 1xRTT", "GPRS", "EDGE","1xRTT","IDEN"},subtypeName,1))	type=NETWORK_2G;
			else if(StringUtil.equals(new String[]{"GSM","1xRTT","GPRS", "EDGE","IDEN"},subtypeName,3)) type=NETWORK_2G;
		}


		// extraInfo gates this block, and the tests inside look at extraInfo.
		if(type==NETWORK_UNKNOWN&&StringUtil.isNotEmpty(extraInfo))
		{
			if(StringUtil.equals(new String[]{"2G"},extraInfo,5)) type=NETWORK_2G;
			else if(StringUtil.equals(new String[]{"3G"},extraInfo,5)) type=NETWORK_3G;
			else if(//4G
					StringUtil.equals(new String[]{"4G"},extraInfo,5)
					||StringUtil.equals(new String[]{"LTE"},extraInfo,3)
			) type=NETWORK_4G;

		}

		// Returns the raw subtype name, not a label, alongside the code.
		return new Object[]{type,subtypeName};
	}

}
