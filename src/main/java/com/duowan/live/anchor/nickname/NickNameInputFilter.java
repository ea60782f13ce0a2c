/*
 * Limits nickname input by a weighted length. Characters other than ASCII letters and digits, CJK
 * ideographs, '-', '丶', '【' and '】' are stripped. Each ASCII character counts one unit and each
 * other kept character counts two, and typed text is cut so the total stays within mMaxLength.
 */
package com.duowan.live.anchor.nickname;

import android.text.InputFilter;
import android.text.Spanned;

public class NickNameInputFilter implements InputFilter {
    private int mMaxLength = 20;
    String regEx = "[^a-zA-Z0-9\\u4e00-\\u9fa5\\-丶【】]";

    public NickNameInputFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest == null) return null;

        int destOffset = 0;
        String filtered = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).replaceAll(regEx, "");
        for (int i = 0; destOffset <= mMaxLength && i < filtered.length(); i++) {  //统计已输入的字符串中英文字符数量
            char ch = filtered.charAt(i);
            if (ch < 0x80) {
                destOffset++;
            } else {
                destOffset += 2;
            }
        }

        if (destOffset >= mMaxLength || source instanceof Spanned) {  //如果已输入字符串已经达到要求大小，此次不再追加
            return "";
        }

        int sourceOffset = 0;
        filtered = source.toString().replaceAll(regEx, "");
        for (int i = 0; destOffset <= mMaxLength && i < filtered.length(); i++) { //统计将要追加字符串中英文字数
            char ch = filtered.charAt(i);
            if (ch < 0x80) {
                destOffset++;
            } else {
                destOffset += 2;
            }
            sourceOffset++;
        }

        // The loops stop right after the count passes the limit, so at most the last counted
        // character overshoots, and it is dropped here. For example, with a limit of 20 and
        // existing text worth 19, typing "中" gives 21, so sourceOffset falls from 1 to 0 and
        // nothing is inserted.
        if (destOffset > mMaxLength) {
            sourceOffset--;
        }

        return filtered.subSequence(0,sourceOffset);
    }
}
