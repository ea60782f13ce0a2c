/*
 * Holds 32 praise phrases with a uniform random picker. It also builds a styled CharSequence from
 * a phrase's first index characters, followed by a space and an inline image drawn at size by size
 * pixels.
 */
package praise;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import app.span.AlignedImageSpan;
import com.duowan.live.R;
import com.dallevex.gallery.base.logger.GalleryLogger;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * 点赞自定义文案管理类
 */
public class PraiseWordHelper {

    private static final String TAG = "PraiseWordHelper";

    public static final String[] PRAISE_WORDS = {
            "国色天香", "倾国倾城", "花容月貌", "出水芙蓉", "秀色可餐",
            "沉鱼落雁", "眉清目秀", "玉树临风","闭月羞花","冰清玉洁",
            "明眸皓齿","千娇百媚","唇红齿白","眉目如画","如花似玉",
            "落落大方","面如冠玉","一笑千金","风度翩翩","城北徐公",
            "冰肌玉骨","相貌堂堂","美若仙子","神采奕奕","容颜如玉",
            "倾世绝色","艳如夏花","娇艳欲滴","光华耀人","皎洁如玉",
            "美艳绝伦","艳压群芳"
    };

    public static CharSequence getPraiseSpan(Context context, int index, String word, int size) {

        if (context == null) {
            return "";
        }


        // An index equal to word.length() keeps the whole word; for "国色天香" with index 2, the text
        // part is "国色".
        if (index < 0 || index > word.length()) {
            return "";
        }

        GalleryLogger.d(TAG, "getPraiseSpan index = " + index + " praiseWord = " + word + " size = " + (size));

        SpannableStringBuilder builder = new SpannableStringBuilder();

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.hyps_action_success);
        // If the drawable is missing, the empty builder is returned, so not even the prefix text
        // appears.
        if (drawable == null) {
            return builder;
        }

        final int imageSize = size;
        drawable.setBounds(0, 0, imageSize, imageSize);

        AlignedImageSpan span = new AlignedImageSpan(drawable, 4);

        String before = word.substring(0, index);

        // The span covers all three placeholder characters, so they are drawn as the image instead
        // of as text.
        SpannableString tip = new SpannableString("key");
        tip.setSpan(span, 0, tip.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(before).append(" ").append(tip);

        return builder;
    }

    public static String randomPraiseWord() {
        Random random = new Random();
        // nextInt returns 0 to length minus 1, so every result is a valid index.
        int index = random.nextInt(PRAISE_WORDS.length);
        return PRAISE_WORDS[index];
    }
}
