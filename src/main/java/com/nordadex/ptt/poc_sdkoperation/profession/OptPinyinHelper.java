/*
 * Turns a string into pinyin: it trims the string, replaces each character in the range U+4E00 to
 * U+9FA5 with its first lowercase, toneless reading from pinyin4j, and copies every other
 * character unchanged. getPinyinFirstLetters runs that conversion and keeps only its first
 * character.
 */
package com.nordadex.ptt.poc_sdkoperation.profession;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class OptPinyinHelper {

    /**
     * 获取中文字符串的拼音首字母
     */
    public static String getPinyinFirstLetters(String chinese) {
        // Only the first character of the whole converted string is kept, not one letter per word.
        // A leading digit, letter or punctuation mark comes back as itself, and empty or null
        // input gives "".
        String pinyin = getPinyin(chinese);
        if (pinyin.length()<=0)
            return "";
        char ss = pinyin.toCharArray()[0];
        return String.valueOf(ss);
    }

    /**
     * 汉字转换为拼音，其他字符原样保留
     *
     * @param chineseEN 中文字符串"重要平台,重要全国"
     */
    public static String getPinyin(String chineseEN) {

        if (TextUtils.isEmpty(chineseEN))
            return "";

        char[] chineseENCharArr = chineseEN.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //小写
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //无音标
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (char c : chineseENCharArr) {
                String s = String.valueOf(c);
                if (s.matches("[\u4e00-\u9fa5]+")) { //汉字
                    String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    // For a character with several readings only the first one is used; if
                    // pinyin4j returns null or no readings, the character itself is kept.
                    stringBuffer.append(pinyinArr != null && pinyinArr.length > 0 ? pinyinArr[0] : s);
                } else if (s.matches("[0-9]+")) { //数字
                    stringBuffer.append(c);
                } else if (s.matches("[a-zA-Z]+")) { //英文
                    stringBuffer.append(c);
                } else { //其他的话原值返回,主要是标点符号
                    stringBuffer.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On this failure the loop stops and the partly built string is still returned below.
            System.out.println("Characters cannot be converted to Pinyin");
        }
        return stringBuffer.toString();
    }
}
