/*
 * Drops the fractional part of a decimal string when it equals zero: "12.00" becomes "12", while
 * "12.30" is returned unchanged.
 */
package com.evdanix.app.pthcore.activity.areaNew.util;

public class DecimalUtils {
    /**
     * 去除无效的小数点,如果小数点后是0,只取整数 如12.00->12;如果小数点后不是0,则保留小数点后的所有数字 12.30->12.30
     */
    public static String stripZeroDecimal(String oldStr){
        StringBuilder sb=new StringBuilder();
        try {
            String interger=oldStr.substring(0,oldStr.indexOf("."));
            String demical=oldStr.substring(oldStr.indexOf("."),oldStr.length());
            // The fraction, with its leading dot as in ".30", is parsed as a float only to compare
            // it against zero.
            Float ad=Float.valueOf(demical);
            if (ad>0){
                sb.append(interger).append(demical);
            }else {
                sb.append(interger);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return String.valueOf(sb);
    }
}
