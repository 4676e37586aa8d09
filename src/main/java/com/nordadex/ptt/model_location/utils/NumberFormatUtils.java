package com.nordadex.ptt.model_location.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of coordinates, distances and bearings to a number of decimals, half up.
 */
public class NumberFormatUtils {

    /**
     * Rounds the decimal value as written, e.g. 22.5432105 with 6 digits gives 22.543211.
     */
    public static double numberFormat(Double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The same rounding done in double arithmetic, e.g. 12.34 with 1 digit gives 12.3.
     */
    public static double numberFormatEasy(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
