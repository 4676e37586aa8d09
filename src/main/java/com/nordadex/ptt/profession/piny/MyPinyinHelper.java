package com.nordadex.ptt.profession.piny;

import com.nordadex.ptt.poc_sdkoperation.profession.OptPinyinHelper;

public class MyPinyinHelper {

    public static String getPinyinFirstLetters(String hanzi) {
        return OptPinyinHelper.getPinyinFirstLetters(hanzi);
    }

    public static String getPinyin(String hanzi) {
        return OptPinyinHelper.getPinyin(hanzi);
    }
}
