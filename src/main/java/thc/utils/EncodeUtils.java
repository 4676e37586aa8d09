package thc.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;

/**
 * <pre>
 *     desc  : 编解码相关工具
 * </pre>
 */
public class EncodeUtils {

	///////////////////////////////////////////////////////////////////////////
	// 几种常用的编码解码
	///////////////////////////////////////////////////////////////////////////

	/**
	 * URL编码
	 *
	 * @param input 要编码的字符串
	 * @return URL编码后的字符串
	 */
	public static String urlEncode(final String input) {
		return urlEncode(input, "UTF-8");
	}

	/**
	 * URL编码
	 *
	 * @param input       要编码的字符串
	 * @param charsetName 字符集名称
	 * @return URL编码后的字符串
	 */
	public static String urlEncode(final String input, final String charsetName) {
		// Null and empty both give "". An unknown charset surfaces as an unchecked AssertionError.
		if (input == null || input.length() == 0) return "";
		try {
			return URLEncoder.encode(input, charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * URL解码
	 *
	 * @param input 要解码的字符串
	 * @return URL解码后的字符串
	 */
	public static String urlDecode(final String input) {
		return urlDecode(input, "UTF-8");
	}

	/**
	 * URL解码
	 *
	 * @param input       要解码的字符串
	 * @param charsetName 字符集名称
	 * @return URL解码后的字符串
	 */
	public static String urlDecode(final String input, final String charsetName) {
		if (input == null || input.length() == 0) return "";
		try {
			// URLDecoder turns '+' into a space, and a malformed % escape throws
			// IllegalArgumentException.
			return URLDecoder.decode(input, charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Base64编码
	 *
	 * @param input 要编码的字符串
	 * @return Base64编码后的字节数组
	 */
	public static byte[] base64Encode(final String input) {
		// getBytes uses the default charset, which is UTF-8 on Android. A null input throws
		// NullPointerException here.
		return base64Encode(input.getBytes());
	}

	/**
	 * Base64编码
	 *
	 * @param input 要编码的字节数组
	 * @return Base64编码后的字节数组
	 */
	public static byte[] base64Encode(final byte[] input) {
		// Null or empty input returns a new empty array without reaching the codec.
		if (input == null || input.length == 0) return new byte[0];
		return Base64.encodeBase64(input);
	}

	/**
	 * Base64编码
	 *
	 * @param input 要编码的字符串
	 * @return Base64编码后的字符串
	 */
	public static String base64Encode2String(final String input) {
		// Null and empty return "" before any bytes are taken.
		if (input == null || input.length() == 0) return "";
		return base64Encode2String(input.getBytes());
	}

	/**
	 * Base64编码
	 *
	 * @param input 要编码的字节数组
	 * @return Base64编码后的字符串
	 */
	public static String base64Encode2String(final byte[] input) {
		if (input == null || input.length == 0) return "";
		return Base64.encodeBase64String(input);
	}

	/**
	 * Base64解码
	 *
	 * @param input 要解码的字符串
	 * @return 解码后的字节数组
	 */
	public static byte[] base64Decode(final String input) {
		if (input == null || input.length() == 0) return new byte[0];
		return Base64.decodeBase64(input);
	}

	/**
	 * Base64解码
	 *
	 * @param input 要解码的字节数组
	 * @return 解码后的字节数组
	 */
	public static byte[] base64Decode(final byte[] input) {
		if (input == null || input.length == 0) return new byte[0];
		return Base64.decodeBase64(input);
	}

	/**
	 * 获取到Base64解码后的字符串
	 * @param bytes
	 * @return
	 */
	public static String base64Decode2String(final byte[] bytes) {
		if (bytes == null || bytes.length == 0) return "";
		byte[] b = Base64.decodeBase64(bytes);
		// new String(b, "UTF-8") never hits the catch, because every JVM supports UTF-8, so
		// non-empty input never yields null.
		String str=null;
		try {
			str = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 获取到Base64解码后的字符串
	 * @param input
	 * @return
	 */
	public static String base64Decode2String(final String input) {
		// Unlike the byte[] overload, a null input throws NullPointerException here.
		return base64Decode2String(input.getBytes());
	}

	/**
	 * 验证这个字符串是否为BASE64编码
	 * @param input
	 * @return
	 */
	public static boolean isBase64Encode(final String input){
		return Base64.isBase64(input);
	}



	/**
	 * 将字符串进行二进制编码
	 * @param content
	 * @return
	 */
	public static String binEncode(String content) {
		StringBuilder result = new StringBuilder();
		char[] chars = content.toCharArray();
		for (char aChar : chars) {
			// toBinaryString drops leading zeros, and every token is followed by a space. For
			// example, 'A' (65) becomes "1000001 ". Characters outside the BMP become two tokens.
			result.append(Integer.toBinaryString(aChar)).append(' ');
		}
		return result.toString();
	}

	/**
	 * 将二进制编码的字符串解码
	 * @param bString
	 * @return
	 */
	public static String binDecode(String bString) {
		// split drops trailing empty strings, so the final space from binEncode is harmless. An
		// empty input yields [""], and parseInt then throws NumberFormatException.
		String[] tokens = bString.split(" ");
		StringBuilder sb = new StringBuilder();
		for (String token : tokens) {
			int binary = Integer.parseInt(token.replace(" ", ""), 2);
			// Values above 0xFFFF keep only their low 16 bits after the char cast.
			sb.append((char) binary);
		}
		return sb.toString();
	}

}
