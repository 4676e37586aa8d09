/*
 * Rounds doubles to a given number of decimal places, either by formatting with a NumberFormat and
 * parsing the text back or by scaling with Math.round.
 */
package thc.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class OtherUtils
{
    public static double numberFormat(double value, int number)
            throws NumberFormatException
    {
        return numberFormat(null, value, number);
    }
	public static double numberFormat(NumberFormat format,double value, int number)  {
		if(format==null)
		{
			// the result is parsed back with Double.valueOf, so no grouping or locale separators
			format=NumberFormat.getNumberInstance(Locale.US);
			format.setGroupingUsed(false);
		}
		// A supplied format is changed in place and must print text that Double.valueOf accepts.
		format.setMaximumFractionDigits(number);
		return Double.valueOf(format.format(value));
	}
	public static double numberFormatEasy(double value, int number)  {
		// Math.round rounds half up, so numberFormatEasy(2.5, 0) gives 3.0, while
		// numberFormat(2.5, 0) gives 2.0 under NumberFormat's default half-even rounding; any
		// number besides 0, 1 or 2 keeps three decimals.
		if(number==0)return Math.round(value);
		if(number==1)return Math.round(value * 10) / 10.0;
		if(number==2)return Math.round(value * 100) / 100.0;
		return Math.round(value * 1000) / 1000.0;
	}

}
