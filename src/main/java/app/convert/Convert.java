/*
 * Converts loosely typed values into double, int, long and String, returning a default instead of
 * throwing. The parse helpers trim the value's toString() text, and the int and long paths cut off
 * any fraction before parsing, so decimal input truncates toward zero.
 */
package app.convert;

import java.math.BigDecimal;

public class Convert {

    public static double toDouble(Object value){
        return toDoubleOrDefault(value, 0);
    }

    public static double toDoubleOrDefault(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        double dValue = defaultValue;
        try {
            dValue = Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            // 应当使用的默认值
        }
        return dValue;
    }
    
    
    public static int toInt(Object value){
        return toIntOrDefault(value, 0);
    }
    
    public static int toIntOrDefault(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        int iValue = defaultValue;
        try {
            String strValue = value.toString().trim();
            // For Double and Float, BigDecimal handles exponent text: 1.0E3 becomes "1000" and
            // 3.99 becomes "3". NaN and Infinity throw here and fall back to the default.
            if (value instanceof Double || value instanceof Float) {
                strValue = new BigDecimal(strValue).toBigInteger().toString();
            }
            // A string keeps only the text before its last dot: "12.7" gives 12, "-0.5" gives
            // "-0", which parses to 0, and "1.2.3" gives "1.2", which fails and returns the
            // default.
            if (strValue.contains(".")) {
                strValue = strValue.substring(0, strValue.lastIndexOf(".")); // 只取整数部分
            }
            // Values outside the int range, such as 1.0E20, throw NumberFormatException and return
            // the default.
            iValue = Integer.parseInt(strValue);
        } catch (Exception e) {
            // 应当使用的默认值
        }
        return iValue;
    }

    public static long toLong(Object value) {
        return toLongOrDefault(value, 0L);
    }

    public static long toLongOrDefault(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        long lValue = defaultValue;
        try {
            String strValue = value.toString().trim();
            if (value instanceof Double || value instanceof Float) {
                strValue = new BigDecimal(strValue).toBigInteger().toString();
            }
            if (strValue.contains(".")) {
                strValue = strValue.substring(0, strValue.lastIndexOf(".")); // 只取整数部分
            }
            lValue = Long.parseLong(strValue);
        } catch (Exception e) {
            // 应当使用的默认值
        }
        return lValue;
    }

    /**
     * A null value throws inside the try, so the result is the empty string.
     */
    public static String toSafeString(Object value) {
        String str = "";
        try {
            str = value.toString();
        } catch (Exception exception) {
            //ignore
        }
        return str;
    }
}
