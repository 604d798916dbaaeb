/*
 * Converts between strings in the "yyyy-MM-dd HH:mm:ss" pattern, Date objects and epoch
 * milliseconds. It also renders a count of minutes as hours-and-minutes text.
 */
package cn.md.bs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式换算
 */
public class DateUtil {

    /**
     * Both parsing methods use this pattern. Input must follow it or parsing fails.
     */
    public static final String formatType = "yyyy-MM-dd HH:mm:ss";

    /**
     *  string类型转换为date类型
     * strTime的时间格式必须要与formatType的时间格式相同
     */

    public static Date stringToDate(String strTime){

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType, Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned, which
            // stringToLong turns into 0.
            e.printStackTrace();
        }

        return date;
    }



    /**
     * date类型转换为long类型
     */

    public static long dateToLong(Date date){

        return date.getTime();

    }

    /**
     * string类型转换为long类型
     * strTime的时间格式和formatType的时间格式必须相同
     */
    public static long stringToLong(String strTime){

        Date date=stringToDate(strTime);
        return date==null?0:dateToLong(date);

    }
    
    
    /**转换时间 返回 **时**分钟*/
    public static String timeFormat(Object time) {
    	String str="";
    	if(time==null) {
    			str="00时00分钟";
    	}else {
    		// The text must be a whole number of minutes or parseInt throws. For example, 135
    		// gives hours 2 and mins 15, so the result is "02时15分钟".
    		int min = Integer.parseInt(time.toString());
    		
    		int hours = min / 60;
    		
    		int mins = min % 60;
    		
    	    // Values below 10 are zero-padded to two digits. Hours of 100 or more keep all their
    	    // digits.
    	    str = (hours < 10 ? "0" + hours : hours + "")
					+ "时"
					+ (mins < 10 ? "0" + mins
							: mins + "") + "分钟";
    	}
    	
    	return str;
    }
    
}
