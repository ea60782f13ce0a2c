/*
 * An InputFilter that strips the characters matched by regexp from both the kept text and the
 * insertion. It then trims the insertion so that the weighted total stays within max_length.
 */
package text.limit;

import android.text.InputFilter;
import android.text.Spanned;

public class TextLengthFilter implements InputFilter {

    public String regexp="[^a-zA-Z0-9\\u4e00-\\u9fa5\\-丶【】]";

    public int max_length;

    public TextLengthFilter(int max_length){
        this.max_length = max_length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if(dest == null) { return null; }
        String temp = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).replaceAll(regexp , "");
        // ASCII characters count as 1, all others as 2
        int count = 0;
        int i=0;
        while (count <= max_length && i < temp.length() ) {
            char c = temp.charAt(i++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }

        }
        // If the kept text already reaches max_length, or the source is Spanned, the insertion is
        // rejected by returning an empty string.
        if ((count < max_length) && !(source instanceof Spanned)) {
            String temp2 = source.toString().replaceAll(regexp , "");
            int j = 0;

            while (count <= max_length && j < temp2.length()) {
                char c = temp2.charAt(j++);

                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }

            }
            // The loop stops one char past the limit, so that char is dropped. With max_length 4,
            // kept text "ab" and source "你好", count goes 2, 4, 6 and "你" is returned.
            if (count > max_length) {
                return temp2.subSequence(0, j - 1);
            }

            return temp2.subSequence(0, j);
        } else {
            return "";
        }
    }
}
