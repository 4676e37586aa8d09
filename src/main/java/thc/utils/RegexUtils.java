/*
 * Validates strings against fixed patterns; String.matches needs the whole string to match, and
 * every check except isLength throws on null input.
 */
package thc.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils
{
	public static boolean isEmail(String steEmail)
	{
	    String str="^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
	    return steEmail.matches(str);
	}
	
	public static boolean isMobileNumber(String steNumber)
	{
	    // Eleven digits: a 1, then 3 to 9, then nine more.
	    String str="[1][3456789]\\d{9}";
	    return  steNumber.matches(str);
	}
	
	public static boolean isNumberLetter(String steNumberLetter)
	{
	    String str="^[A-Za-z0-9]+$";
	    return steNumberLetter.matches(str);
	}

	public static boolean isNumber(String steNumber)
	{
	    String str="^[0-9]+$";
	    return  steNumber.matches(str);
	}
	
	public static boolean isLetter(String steLetter)
	{
	    String str="^[A-Za-z]+$";
	    return  steLetter.matches(str);

	}
	
	public static boolean isChinese(String steChinese)
	{	
	    // Re-encodes through the platform default charset before matching; the empty string fails
	    // because the pattern needs at least one character.
	    byte[] bytes = steChinese.getBytes();
	    steChinese = new String(bytes);							    
		// The range covers CJK unified ideographs from U+4E00 to U+9FA5.
		String str="[\u4e00-\u9fa5]+";
		Pattern p = Pattern.compile(str);
	    Matcher m = p.matcher(steChinese);								
	    return m.matches();
	}
	
	public static boolean isContainChinese(String steChinese)
	{
	    // One such character anywhere in the string is enough.
	    if (Pattern.compile("[\u4e00-\u9fa5]").matcher(steChinese).find()) 
	    {
	    	return true;
	    }else 
	    {
	    	return false;
	    }
	}
	
	public static boolean isCard(String steId)
	{
	    // Only shape is checked: 17 digits then a digit or x/X, 18 characters in all, with no
	    // checksum.
	    return steId.matches("^[0-9]{17}[0-9xX]$");
	}
	
	public static boolean isPostCode(String stePostcode)
	{
	    // Six to ten digits.
	    return stePostcode.matches("^[0-9]{6,10}");
	}
	
	public static boolean isLength(String s,int length){
		// Null counts as the wrong length rather than throwing.
		if(s==null)return false;
		if(s.length()!=length)return false;
		return true;
	}



}
