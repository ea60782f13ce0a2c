package common.util;

public class EmojiEscaper {

    /**
     * 替换特殊字符
     */
    public static String escapeSpecialChars(String src) {
        StringBuffer dstStr = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);
            if (isSpecialCodePoint(src.codePointAt(i))) {
                dstStr.append("");
                dstStr.append(Integer.toHexString((int) ch));
            } else {
                dstStr.append(ch);
            }
        }
        return dstStr.toString();
    }

    public static boolean isSpecialCodePoint(int codePoint) {

        return (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x303D
                || codePoint == 0x2049
                || codePoint == 0x203C
                || (codePoint >= 0x2000 && codePoint <= 0x200F)//various spaces
                || (codePoint >= 0x2028 && codePoint <= 0x202F)//line and paragraph sep
                || codePoint == 0x205F           //medium math space
                || (codePoint >= 0x2065 && codePoint <= 0x206F)//various invisible
                || (codePoint >= 0x2100 && codePoint <= 0x214F)//misc items
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)//misc technical
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)//misc symbols and arrows
                || (codePoint >= 0x2900 && codePoint <= 0x297F)//supp arrows a
                || (codePoint >= 0x3200 && codePoint <= 0x32FF)//enclosed CJK letters
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)//surrogates
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)//private use
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)//variation selectors
                || codePoint >= 0x10000; //everything above plane 0
    }
}
