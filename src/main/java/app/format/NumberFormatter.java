/*
 * Turns counts into short labels: plain digits below 1000, otherwise a scaled value of at most
 * four characters followed by K or M, and a fixed "999M" from one billion up.
 */
package app.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    public static String formatCount(long count) {
        if (count < 1000) {
            return String.format("%s", count);
        } else if (count < 1000000) {
            // For example, 999999 becomes 999.999, floors to "999.99", is cut to "999.", and loses
            // its trailing dot, giving "999K".
            return formatFloat((float) count / 1000) + "K";
        } else if (count < 1000000000) {
            return formatFloat((float) count / 1000000) + "M";
        } else {
            return "999M";
        }
    }

    public static String formatFloat(float count) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2); // 保留两位小数
        decimalFormat.setGroupingSize(0);
        // FLOOR keeps labels from rounding up into the next unit.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        String p = decimalFormat.format(count);
        // Caps the number at four characters. For example, 12.345 becomes "12.34" and then "12.3".
        if (p.length() >= 4) {
            p = p.substring(0, 4);
        }
        if(p.endsWith(".")){
            p = p.replace(".", "");
        }
        return p;
    }

}
