/*
 * Converts between packed ARGB ints, hex color strings and alpha percentages. Strings of nine or
 * more characters are read as "#AARRGGBB" and shorter ones as "#RRGGBB", and the string methods
 * choose their substring offsets from that length or from a fixed three-character prefix.
 */
package app.video.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    /**
     * 获取16进制颜色值，如 #FFFF0000
     *
     */
    public static String toHexColor(int color) {
        // Each channel goes through toHexByte, so the result is always nine characters and
        // lowercase: Color.RED gives "#ffff0000".
        String resultColor;
        int alpha = Color.alpha(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);

        String alphaHex = toHexByte(alpha);

        String blueHex = toHexByte(blue);
        String greenHex = toHexByte(green);
        String redHex = toHexByte(red);

        resultColor = "#" + alphaHex + redHex +   greenHex+ blueHex;
        return resultColor;
    }

    /**
     * 转换颜色值的十六进制值
     *
     * @param decColorValue 颜色值的十进制值
     */
    public static String toHexByte(int decColorValue) {
        // Pads with "00" and keeps the last two characters: 5 becomes "005" and then "05", and 255
        // becomes "ff". A value above 255 keeps only its low two hex digits, so 0x1AB gives "ab".
        String hexString = Integer.toHexString(decColorValue);
        hexString = "00" + hexString;
        return hexString.substring(hexString.length() - 2);
    }

    /**
     * 加上透明度
     */
    public static String withAlphaPrefix(float alpha, String color) {
        // The 0..1 fraction is truncated to a whole percent, so 0.5 becomes 50, which alphaToHex
        // turns into "80". A color that is already nine characters long comes back unchanged, and
        // alpha is ignored.
        String alphaString = "#" + alphaToHex((int) (alpha * 100));
        if (color.length() >= 9) {
            return color;
        }
        if (color.contains("#")) {
            return alphaString + color.substring(1);
        } else {
            return alphaString + color;
        }
    }

    /**
     * 百分比转为16进制
     */
    public static String alphaToHex(int alpha) {
        // A percent from 0 to 100 scales to 0..255 with rounding and is padded to two lowercase
        // digits: 50 gives 127.5, which rounds to 128, or "80"; 5 gives 13, or "0d".
        int hex = Math.round(alpha * 255 * 1.0f / 100);
        String hexStr = Integer.toHexString(hex);
        if (hexStr.length() < 2) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }

    /**
     * 忽略透明通道比较
     */
    public static boolean equalsIgnoreAlpha(String color1, String color2) {
        if (color1.equalsIgnoreCase(color2)) {
            return true;
        }
        if (!TextUtils.isEmpty(color1)) {
            // Skips "#" and the two alpha characters of both strings, so "#80FF0000" matches
            // "#ffff0000".
            return color1.substring(3).equalsIgnoreCase(color2.substring(3));
        }
        return false;
    }

    /**
     * 修改颜色透明度
     */
    public static String replaceAlpha(String alpha, String color) {
        // Nine or more characters drop "#AA", while shorter strings drop only "#":
        // replaceAlpha("80", "#FF0000") gives "#80FF0000".
        if (color.length() >= 9) {
            return "#" + alpha + color.substring(3);
        } else {
            return "#" + alpha + color.substring(1);
        }
    }
}
