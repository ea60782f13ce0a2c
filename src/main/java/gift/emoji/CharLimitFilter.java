package gift.emoji;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the text to maxCount characters, counting each code point (an emoji too) as one.
 * Input beyond the limit is cut at a character boundary.
 */
public class CharLimitFilter implements InputFilter {

    public final int maxCount;

    public CharLimitFilter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = Character.codePointCount(dest, 0, dest.length()) - Character.codePointCount(dest, dstart, dend);
        int room = maxCount - kept;
        if (room <= 0) {
            return "";
        }
        int added = Character.codePointCount(source, start, end);
        if (added <= room) {
            return null;
        }
        int cut = Character.offsetByCodePoints(source, start, room);
        return source.subSequence(start, cut);
    }
}
