package thc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import thc.utils.baseapp.AppManager;

/**
 * Static helpers. Here "empty" means null or zero length. Whitespace counts as content except in
 * the ByTrim and ByNullStr methods.
 */
public class StringUtil {

	/**
	 * 是否為空
	 * 
	 * @param l
	 * @return
	 */
	public static boolean isEmpty(List l) {
		return l == null || l.size() == 0;
	}

	public static boolean isEmpty(Object[] l) {
		return l == null || l.length == 0;
	}

	public static boolean isEmpty(ArrayList l) {
		return l == null || l.size() == 0;
	}

	/**
	 * 是否為空
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isEmpty(CharSequence c) {
		return c == null || c.length() == 0;
	}

	/**
	 * 是否都是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyAnd(String... objs) {
		return isEmptyAndObj(objs);
	}

	/**
	 * 是否有一个是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyOr(String... objs) {
		return isEmptyOrObj(objs);
	}

	/**
	 * 是否有一个不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyOr(String... objs) {
		return isNotEmptyOrObj(objs);
	}

	/**
	 * 是否都不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyAnd(String... objs) {
		return isNotEmptyAndObj(objs);
	}

	/**
	 * 是否不为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static boolean isNotEmpty(List l) {
		return !isEmpty(l);
	}

	/**
	 * 是否為空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isEmptyObj(Object obj) {
		// Only CharSequence and List are checked for length. Arrays, maps, sets and every other
		// non-null object count as non-empty.
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		} else if (obj instanceof List) {
			return ((List) obj).isEmpty();
		} else {
			return false;
		}
	}

	/**
	 * 是否都是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyAndObj(Object... objs) {
		// With no arguments this is 0 == 0, so it returns true. isNotEmptyAndObj() is also true
		// for no arguments, and the Or forms are false. A null array throws NullPointerException.
		return getEmptyCount(objs) == objs.length;
	}

	/**
	 * 是否都是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyAndObj(String... objs) {
		return getEmptyCount(objs) == objs.length;
	}

	/**
	 * 是否有一个是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyOrObj(Object... objs) {
		return getEmptyCount(objs) > 0;
	}

	/**
	 * 是否有一个是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isEmptyOrObj(String... objs) {
		return getEmptyCount(objs) > 0;
	}

	/**
	 * 是否不為空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNotEmptyObj(Object obj) {
		return !isEmptyObj(obj);
	}

	/**
	 * 是否有一个不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyOrObj(Object... objs) {
		return getEmptyCount(objs) < objs.length;
	}

	/**
	 * 是否有一个不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyOrObj(String... objs) {
		return getEmptyCount(objs) < objs.length;
	}

	/**
	 * 是否都不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyAndObj(Object... objs) {
		return getEmptyCount(objs) == 0;
	}

	/**
	 * 是否都不是空
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotEmptyAndObj(String... objs) {
		return getEmptyCount(objs) == 0;
	}

	/**
	 * 獲取空元素的數量
	 * 
	 * @param objs
	 * @return
	 */
	public static int getEmptyCount(Object... objs) {
		int nullCount = 0;
		for (Object obj : objs) {
			if (isEmptyObj(obj)) {
				nullCount++;
			}
		}
		return nullCount;
	}

	/**
	 * 獲取空字符的數量
	 * 
	 * @param objs
	 * @return
	 */
	public static int getEmptyCount(String... objs) {
		int nullCount = 0;
		for (String obj : objs) {
			// String elements go through isEmptyObj, so a string of only spaces counts as
			// non-empty here.
			if (isEmptyObj(obj)) {
				nullCount++;
			}
		}
		return nullCount;
	}

	/**
	 * 是否為空
	 * 
	 * @param str
	 * @return true表示空，否則不是空
	 */
	public static boolean isEmptyByTrim(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否為空(包括為空字符null)
	 * 
	 * @param str
	 * @return true表示空，否則不是空
	 */
	public static boolean isEmptyByNullStr(String str) {
		if (isEmptyByTrim(str)) {
			return true;
		}
		// str cannot be null here because the trim check above returned early. Any casing of the
		// literal "null", even with surrounding spaces, counts as empty.
		if ("null".equalsIgnoreCase(str.trim())) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmptyByTrim(String str) {
		return !isEmptyByTrim(str);
	}

	public static boolean isNotEmptyByNullStr(String str) {
		return !isEmptyByNullStr(str);
	}

	/**
	 * 是否都是null
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNullAnd(Object... objs) {
		return getNullCount(objs) == objs.length;
	}

	/**
	 * 是否有一个是null
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNullOr(Object... objs) {
		return getNullCount(objs) > 0;
	}

	/**
	 * 是否都不是null
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotNullAnd(Object... objs) {
		return getNullCount(objs) == 0;
	}

	/**
	 * 是否有一个不是null
	 * 
	 * @param objs
	 * @return
	 */
	public static boolean isNotNullOr(Object... objs) {
		return getNullCount(objs) < objs.length;
	}

	/**
	 * 獲取null的數量
	 * 
	 * @param objs
	 * @return
	 */
	public static int getNullCount(Object... objs) {
		int nullCount = 0;
		for (Object obj : objs) {
			if (isNull(obj)) {
				nullCount++;
			}
		}
		return nullCount;
	}

	/**
	 * CharSequence 转 String
	 * 
	 * @param charSequence
	 * @return
	 */
	public static String charSequenceToString(CharSequence charSequence) {
		return charSequenceToString(charSequence, "");
	}

	/**
	 * CharSequence 转 String
	 * 
	 * @param charSequence
	 * @return
	 */
	public static String charSequenceToString(CharSequence charSequence, String def) {
		if (isEmpty(charSequence)) {
			return def;
		} else {
			// The result is trimmed, so a blank but non-empty input gives "", not def. For
			// example, "  " gives "", and null gives def.
			return charSequence.toString().trim();
		}
	}

	/**
	 * 任何类型转 String
	 * 
	 * @param obj
	 * @return
	 */
	public static String objToString(Object obj) {
		return objToString(obj, "");
	}

	/**
	 * 任何类型转 String
	 * 
	 * @param obj
	 * @return
	 */
	public static String objToString(Object obj, String def) {
		if (isNull(obj)) {
			return def;
		} else {
			// Only null falls back to def. A blank toString() result is trimmed to "".
			return obj.toString().trim();
		}
	}

	/**
	 * Compares two CharSequences, returning <code>true</code> if they represent
	 * equal sequences of characters.
	 * <p>
	 * <code>null</code>s are handled without exceptions. Two <code>null</code>
	 * references are considered to be equal. The comparison is case sensitive.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.equals(null, null)   = true
	 * StringUtils.equals(null, &quot;abc&quot;)  = false
	 * StringUtils.equals(&quot;abc&quot;, null)  = false
	 * StringUtils.equals(&quot;abc&quot;, &quot;abc&quot;) = true
	 * StringUtils.equals(&quot;abc&quot;, &quot;ABC&quot;) = false
	 * </pre>
	 * 
	 * @param cs1
	 *            the first CharSequence, may be <code>null</code>
	 * @param cs2
	 *            the second CharSequence, may be <code>null</code>
	 * @return <code>true</code> if the CharSequences are equal (case-sensitive),
	 *         or both <code>null</code>
	 */
	public static boolean equals(final CharSequence cs1, final CharSequence cs2) {
		if (cs1 == cs2) {
			return true;
		}
		if (cs1 == null || cs2 == null) {
			return false;
		}
		if (cs1.length() != cs2.length()) {
			return false;
		}
		// Two Strings use String.equals. Other CharSequence types are compared char by char,
		// because their equals may not compare content.
		if (cs1 instanceof String && cs2 instanceof String) {
			return cs1.equals(cs2);
		}
		// Step-wise comparison
		final int length = cs1.length();
		for (int i = 0; i < length; i++) {
			if (cs1.charAt(i) != cs2.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares two Strings, returning <code>true</code> if they are equal
	 * ignoring the case.
	 * <p>
	 * <code>null</code>s are handled without exceptions. Two <code>null</code>
	 * references are considered equal. Comparison is case insensitive.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.equalsIgnoreCase(null, null)   = true
	 * StringUtils.equalsIgnoreCase(null, &quot;abc&quot;)  = false
	 * StringUtils.equalsIgnoreCase(&quot;abc&quot;, null)  = false
	 * StringUtils.equalsIgnoreCase(&quot;abc&quot;, &quot;abc&quot;) = true
	 * StringUtils.equalsIgnoreCase(&quot;abc&quot;, &quot;ABC&quot;) = true
	 * </pre>
	 * 
	 * @param str1
	 *            the first Strings, may be <code>null</code>
	 * @param str2
	 *            the second Strings, may be <code>null</code>
	 * @return <code>true</code> if the Strings are equal, case insensitive, or
	 *         both <code>null</code>
	 */
	public static boolean equalsIgnoreCase(final String str1, final String str2) {
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}

	public static final int EqType_eq = 0;
	public static final int EqType_eq_IgnoreCase = 1;
	public static final int EqType_indexOf = 2;
	public static final int EqType_indexOf_IgnoreCase = 3;
	public static final int EqType_startW = 4;
	public static final int EqType_startW_IgnoreCase = 5;

	/**
	 * 是否有一項内容按 eqType 匹配 equalsWhat
	 * 
	 * @param strings
	 * @param equalsWhat
	 * @param eqType
	 * @return
	 */
	public static boolean equals(String[] strings, String equalsWhat, int eqType) {
		// An empty or null needle or array never matches. Null or empty elements are skipped. An
		// eqType outside 0 to 5 matches nothing.
		if (isEmpty(equalsWhat) || isEmpty(strings)) {
			return false;
		}
		for (int i = 0, len = strings.length; i < len; i++) {
			String str = strings[i];
			if (isEmpty(str)) {
				continue;
			}
			if (eqType == EqType_eq) {
				if (str.equals(equalsWhat)) {
					return true;
				}
			} else if (eqType == EqType_eq_IgnoreCase) {
				if (str.equalsIgnoreCase(equalsWhat)) {
					return true;
				}
			} else if (eqType == EqType_indexOf) {
				if (str.indexOf(equalsWhat) >= 0) {
					return true;
				}
			} else if (eqType == EqType_indexOf_IgnoreCase) {
				// Case folding uses toUpperCase with the default locale, on both sides.
				if (str.toUpperCase().indexOf(equalsWhat.toUpperCase()) >= 0) {
					return true;
				}
			} else if (eqType == EqType_startW) {
				if (str.startsWith(equalsWhat)) {
					return true;
				}
			} else if (eqType == EqType_startW_IgnoreCase) {
				if (str.toUpperCase().startsWith(equalsWhat.toUpperCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 在fullStr中查找子字符串subStr 的位置(从0开始,全都转换为大写后查找)
	 * 
	 * @param fullStr 全文内容
	 * @param subStr 子内容
	 * @return 如果查找不到返回的是 -1，否则返回子字符串的位置,
	 */
	public static int indexOfUpperCase(String fullStr, String subStr) {
		// Both arguments must be non-null.
		return fullStr.toUpperCase().indexOf(subStr.toUpperCase());
	}

	/**
	 * content 的字符個數
	 * 
	 * @param content
	 * @return
	 */
	public static int length(CharSequence content) {
		return content == null ? 0 : content.length();
	}

	/**
	 * input 為 null 時返回 def，否則返回 input
	 * 
	 * @param input
	 * @param def
	 * @return
	 */
	public static String nullToEmptyStr(String input, String def) {
		return input == null ? def : input;
	}

	public static String nullToEmptyStr(String input) {
		return nullToEmptyStr(input, "");
	}

	public static String nullStrToEmptyStr(String input) {
		return nullStrToEmptyStr(input, "");
	}

	public static String nullStrToEmptyStr(String input, String def) {
		// Unlike isEmptyByNullStr, this does not trim. " null" is returned unchanged, while "NULL"
		// becomes def.
		return input == null || input.equalsIgnoreCase("null") ? def : input;
	}

	/**
	 * 把幾個元素放入集合中，並返回本身
	 * 
	 * @param list
	 * @param addList
	 * @return
	 */
	public static <T> List<T> add(List<T> list, T... addList) {
		List<T> addListU = Arrays.asList(addList);
		addAll(list, addListU);
		return list;
	}

	/**
	 * add "addList" list all item to "list" list
	 * 
	 * @param list
	 * @param addList
	 * @return
	 */
	public static <T> List<T> addAll(List<T> list, List<T> addList) {
		list.addAll(addList);
		return list;
	}

	/**
	 * 首字母大写
	 * 
	 * @param str
	 * @return
	 */
	public static String upperFirstLetter(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char first = str.charAt(0);
		if (Character.isLowerCase(first)) {
			// Character.toUpperCase maps the letter to its uppercase form, so 'a' becomes 'A'.
			int FIRST = Character.toUpperCase(first);
			str = String.valueOf((char) FIRST) + str.substring(1);
		}
		return str;
	}

	/**
	 * 首字母小写
	 * 
	 * @param str
	 * @return
	 */
	public static String lowerFirstLetter(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char first = str.charAt(0);
		if (Character.isUpperCase(first)) {
			// Character.toLowerCase maps the letter to its lowercase form, so 'A' becomes 'a'.
			int FIRST = Character.toLowerCase(first);
			str = String.valueOf((char) FIRST) + str.substring(1);
		}
		return str;
	}

	/**
	 * 字符串反轉
	 * 
	 * @param source
	 * @return
	 */
	public static String reverse(String source) {
		if (source == null) {
			return "";
		}
		int len = source.length();
		if (len <= 1) {
			return source;
		}
		// For odd lengths the middle char stays in place. For length 5, mid is 2, so 0 swaps with
		// 4 and 1 swaps with 3.
		int mid = (len >> 1);// 除以2，右移一位即可
		char[] chars = source.toCharArray();
		char c;
		for (int i = 0; i < mid; ++i) {
			c = chars[i];
			chars[i] = chars[len - i - 1];
			chars[len - i - 1] = c;
		}
		return new String(chars);
	}

	/**
	 * 是否是整数
	 * 
	 * @param source
	 * @return
	 */
	public static boolean isInteger(String source) {// 判斷一個字符串是否是整數
		// The sign and the digits are both optional, so "", "-" and "+" also match. A null source
		// throws inside matcher().
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(source).matches();
	}

	/*** Convert string value to int value ** @param value * @param defaultValue
	 * * @return */
	public static int toInt(String value, int defaultValue) {
		try {
			if (isInteger(value)) {
				// Input that matches but does not parse ("", "-", or a value outside the int range
				// such as "3000000000") throws NumberFormatException, which ends in defaultValue.
				// Null reaches the generic catch and also returns defaultValue.
				return Integer.parseInt(value);
			} else
				return defaultValue;
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
		}
		return defaultValue;
	}

	/**
	 * 小于10在前面加0，大于等于10直接返回
	 * 
	 * @param num
	 * @return
	 */
	public static String intToStrByTen(int num) {
		return intToStrByLessAdd(num, 10, "0");
	}

	/**
	 * 小于lessNum在前面加前缀，大于等于lessNum直接返回
	 * 
	 * @param num
	 * @param lessNum 小于某数
	 * @param prefix 前缀
	 * @return
	 */
	public static String intToStrByLessAdd(int num, int lessNum, String prefix) {
		// The prefix is added only once. With lessNum 10, 7 gives "07" and 10 gives "10". With
		// lessNum 100, 7 gives "07", not "007".
		if (num < lessNum) {
			return prefix + num;
		} else {
			return num + "";
		}
	}

	/**
	 * 某一段字符串添加颜色
	 * 
	 * @param target
	 * @param startIndex
	 * @param endIndex
	 * @param color
	 * @return
	 */
	public static SpannableStringBuilder stringAddColor(String target, int startIndex, int endIndex, int color) {
		return stringAddColor(target, new int[] { startIndex }, new int[] { endIndex }, new int[] { color });
	}

	/**
	 * 字符串添加不同的颜色
	 * 
	 * @param target
	 * @param startIndexs
	 * @param endIndexs
	 * @param colors
	 * @return
	 */
	public static SpannableStringBuilder stringAddColor(String target, int[] startIndexs, int[] endIndexs, int[] colors) {
		// A blank target throws. The three arrays are paired by index, and endIndexs and colors
		// must be at least as long as startIndexs.
		if (isEmptyByTrim(target)) {
			throw new NullPointerException("");
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(target);
		for (int i = 0; i < startIndexs.length; i++) {
			ForegroundColorSpan fcs = new ForegroundColorSpan(colors[i]);
			// EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of a range is not
			// coloured.
			ssb.setSpan(fcs, startIndexs[i], endIndexs[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	/**
	 * 獲取隨機的文件名
	 * 
	 * @return
	 */
	public static String getRandomFileName(String suffix) {
		return getRandomFileName(6, suffix);
	}

	/**
	 * 獲取隨機的文件名
	 * 
	 * @return
	 */
	public static String getRandomFileName(int randomCount, String suffix) {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// name is a 17-digit local timestamp down to the millisecond, then "_", the random part
		// and suffix. suffix is appended as given, so it must include its own dot.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 產生隨機文件名
		String rorder = RandomUtils.getRandomBy(randomCount);
		return simpleDateFormat.format(new Date()) + "_" + rorder + suffix;
	}

	/**
	 * These overloads use the Context from AppManager.getApp().
	 */
	public static Resources getResources() {
		return getResources(AppManager.getApp());
	}

	public static String getString(int id) {
		return getString(AppManager.getApp(), id);
	}

	public static String getString(int id, Object... args) {
		return getString(AppManager.getApp(), id, args);
	}

	public static String[] getStringArray(int id) {
		return getStringArray(AppManager.getApp(), id);
	}

	public static Resources getResources(Context context) {
		return context.getResources();
	}

	public static String getString(Context context, int id) {
		return getResources(context).getString(id);
	}

	public static String getString(Context context, int id, Object... args) {
		return getResources(context).getString(id, args);
	}

	public static String[] getStringArray(Context context, int id) {
		return getResources(context).getStringArray(id);
	}

	public static Bundle getBundle(Intent intent) {
		if (intent != null)
			return intent.getExtras();
		else
			return null;
	}

	public static String getStringByBundle(Intent intent, String key, String defaultValue) {
		if (intent == null)
			return defaultValue;
		return getStringByBundle(intent.getExtras(), key, defaultValue);
	}

	public static String getStringByBundle(Bundle bundle, String key, String defaultValue) {
		if (bundle == null)
			return defaultValue;
		// Bundle.getString returns defaultValue both when the key is missing and when it maps to
		// null.
		return bundle.getString(key, defaultValue);
	}

	public static int getIntByBundle(Intent intent, String key, int defaultValue) {
		if (intent == null)
			return defaultValue;
		return getIntByBundle(intent.getExtras(), key, defaultValue);
	}

	public static int getIntByBundle(Bundle bundle, String key, int defaultValue) {
		if (bundle == null)
			return defaultValue;
		return bundle.getInt(key, defaultValue);
	}

	public static boolean getBooleanByBundle(Intent intent, String key, boolean defaultValue) {
		if (intent == null)
			return defaultValue;
		return getBooleanByBundle(intent.getExtras(), key, defaultValue);
	}

	public static boolean getBooleanByBundle(Bundle bundle, String key, boolean defaultValue) {
		if (bundle == null)
			return defaultValue;
		return bundle.getBoolean(key, defaultValue);
	}

	public static <T> T getParcelableByBundle(Intent intent, String key) {
		if (intent == null)
			return null;
		return getParcelableByBundle(intent.getExtras(), key);
	}

	/**
	 * T is chosen by the caller and is not checked. A stored value of another type fails with
	 * ClassCastException where the result is assigned.
	 */
	public static <T> T getParcelableByBundle(Bundle bundle, String key) {
		if (bundle == null)
			return null;
		return bundle.getParcelable(key);
	}

	public static <T extends Parcelable> ArrayList<T> getParcelableArrayListByBundle(Intent intent, String key) {
		if (intent == null)
			return null;
		return getParcelableArrayListByBundle(intent.getExtras(), key);
	}

	public static <T extends Parcelable> ArrayList<T> getParcelableArrayListByBundle(Bundle bundle, String key) {
		if (bundle == null)
			return null;
		return bundle.getParcelableArrayList(key);
	}

	/**
	 * The "bundleLog==" prefix is written even for a null bundle, and every entry ends with a
	 * comma. {a=1} gives "bundleLog==a:1,".
	 */
	public static StringBuilder bundleToLogStr(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		sb.append("bundleLog==");
		if (bundle == null)
			return sb;

		Set<String> keySet = bundle.keySet();
		Iterator<String> iterator = keySet.iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value = bundle.get(key);
			sb.append(key);
			sb.append(":");
			sb.append(value);
			sb.append(",");
		}
		return sb;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	/**
	 * 秒数转字符串格式 08:10
	 * 
	 * @param count
	 * @param dateformat
	 * @return
	 */
	public static String countToDateFormat(Integer count, String dateformat) {
		// count is in seconds. Only whether dateformat starts with "HH:" matters; the rest of it
		// is ignored. A null count or a null dateformat throws.
		String daytimeStr = null;
		if (dateformat.indexOf("HH:") == 0) {
			if (count < 10) { // 不足10秒，显示例如00:00:09
				daytimeStr = "00:00:0".toString() + count;
			} else if (count < 60) { // 不足1分钟，显示例如00:00:59
				daytimeStr = "00:00:".toString() + count;
			} else {
				// 3725 gives hour 1, minutes 2 and second 5, which formats as "01:02:05".
				int second = count % 60;
				int minutes = (count % (60 * 60)) / 60;
				int hour = count / (60 * 60);

				String hourStr = hour < 10 ? ("0" + hour) : (hour + "");
				String minutesStr = minutes < 10 ? ("0" + minutes) : (minutes + "");
				String secondStr = second < 10 ? ("0" + second) : (second + "");
				daytimeStr = hourStr + ":" + minutesStr + ":" + secondStr;
			}
		} else {
			if (count < 10) { // 不足10秒，显示例如00:09
				daytimeStr = "00:0".toString() + count;
			} else if (count < 60) { // 不足1分钟，显示例如00:59
				daytimeStr = "00:".toString() + count;
			} else {
				int second = count % 60;
				// Minutes are not wrapped at 60 in this form, so 3725 gives "62:05".
				int minutes = count / 60;

				String minutesStr = minutes < 10 ? ("0" + minutes) : (minutes + "");
				String secondStr = second < 10 ? ("0" + second) : (second + "");
				daytimeStr = minutesStr + ":" + secondStr;
			}
		}
		return daytimeStr;
	}
}
