/*
 * Input filter that caps text length where each character in the range U+4E00 to U+9FA5 counts as
 * 2 and every other character counts as 1. The weight of the existing text, minus the replaced
 * range, is added to the weight of the inserted text. On overflow, the inserted text is kept from
 * its start only while the remaining budget lasts.
 */
package com.dallevex.live.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputLengthFilter implements InputFilter {

    public String chinesePattern = "[\\u4e00-\\u9fa5]";
    public int maxLength;

    public InputLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public final int countChinese(String str) {
        Pattern p = Pattern.compile(chinesePattern);
        int count = 0;
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }

    public final boolean isChinese(String str) {
        return Pattern.matches(chinesePattern, str);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 目标字符串的长度
        int destCount = dest.length() - (dend - dstart) + countChinese(dest.toString())
                - countChinese(dest.subSequence(dstart, dend).toString());
        // 源字符串的长度
        int sourceCount = source.toString().length() + countChinese(source.toString());
        // Example with maxLength 10: existing text of six ASCII letters weighs 6, and three
        // inserted double-weight characters weigh 6, so the total of 12 exceeds 10. resetCount
        // starts at 4, the first character takes it to 2, the second takes it to 0, and only those
        // two are returned.
        if (destCount + sourceCount > maxLength) {
            int resetCount;
            resetCount = maxLength - destCount;

            // If the budget is already used up, the loop never runs and the empty string rejects
            // the insert.
            String sourceText = "";
            int i = 0;
            // 生成字串
            while (resetCount > 0) {
                char c = source.charAt(i);
                if (isChinese(c + "")) {
                    // A double-weight character is dropped when only 1 unit is left, but the count
                    // still drops by 2, which ends the loop.
                    if (resetCount >= 2) {
                        sourceText = sourceText + c;
                    }
                    // 中文占2个字节
                    resetCount = resetCount - 2;
                } else {
                    sourceText = sourceText + c;
                    resetCount = resetCount - 1;
                }
                i++;
            }
            return sourceText;
        } else {
            return source;
        }
    }
}
