/*
 * Builds styled text for message rows: colored, bold and clickable ranges, plus inline images
 * drawn through DrawableSpan from URLs, cached bitmaps or noble-level icons. Bitmap spans go
 * through setDrawableBounds, which sizes a drawable to a target height while keeping its aspect
 * ratio. The color constants and localized strings are shared values; the strings are read from
 * ArkValue.gContext when the class first loads, so that context must exist by then.
 */
package app.message.board;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.live.utils.image.ImageLoaderListener;

import image.ImageLoader;
import app.props.ActionCallback;
import math.MathUtils2;
import common.util.BitmapCache;
import emoticon.DrawableSpan;

public class MessageSpanUtils {
    public static final int colorAmber = Color.argb(255, 240, 173, 96);
    public static final int colorDeepOrange = Color.argb(255, 255, 152, 19);
    public static final int colorLightYellow = Color.argb(255, 252, 232, 145);
    public static final int colorOrange = Color.argb(255, 255, 157, 31);
    /**
     * Translucent variants use alpha 204, about 80% opacity, with the same RGB as their opaque
     * pair.
     */
    public static final int colorOrangeTranslucent = Color.argb(204, 255, 157, 31);
    public static final int colorPeach = Color.argb(255, 255, 199, 136);
    public static final int colorPeachTranslucent = Color.argb(204, 255, 199, 136);
    public static final int colorPink = Color.argb(255, 255, 199, 201);
    public static final int colorPinkTranslucent = Color.argb(204, 255, 199, 201);
    public static final int colorRed = Color.argb(255, 255, 76, 102);
    public static final int colorRose = Color.argb(255, 238, 40, 115);
    public static final int colorRoseTranslucent = Color.argb(204, 238, 40, 115);
    public static final int colorSkyBlue = Color.argb(255, 135, 220, 255);
    public static final int colorSkyBlueAlt = Color.argb(255, 135, 220, 255);
    public static final int colorSkyBlueAltTranslucent = Color.argb(204, 135, 220, 255);
    public static final int colorSkyBlueTranslucent = Color.argb(204, 135, 220, 255);
    public static final int colorYellow = Color.argb(255, 252, 235, 161);
    public static final int colorYellowTranslucent = Color.argb(204, 252, 235, 161);
    public static final String textBatter = ArkValue.gContext.getString(R.string.hyzs_batter);
    public static final String textLottery = ArkValue.gContext.getString(R.string.hyzs_lottery_str);
    public static final String textPropsToPresenter = ArkValue.gContext.getString(R.string.hyzs_props_to_presenter);
    public static final String textSendGift = ArkValue.gContext.getString(R.string.hyzs_send_gift);

    /**
     * Runs asynchronously and changes the caller's builder in place: when the image arrives, or
     * fails and the default avatar is used, a dp2px by dp2px image covers start to end and the
     * whole builder is set on textView again.
     */
    public static void loadImageSpan(final TextView textView, String converClipCutUrl, final SpannableStringBuilder spannable, final int dp2px, final int start, final int end) {
        ImageLoader.loadBitmap(ArkValue.gContext, converClipCutUrl, new ImageLoaderListener<Bitmap>() {
            public void onLoadSuccess(Bitmap bitmap) {
                if (textView != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, dp2px, dp2px);
                    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new DrawableSpan(drawable), start, end, 17);
                    textView.setText(spannable);
                }
            }

            public void onFail() {
                if (textView != null) {
                    Drawable drawable = ArkValue.gContext.getDrawable(R.drawable.hyzs_default_avatar);
                    drawable.setBounds(0, 0, dp2px, dp2px);
                    spannable.setSpan(new DrawableSpan(drawable), start, end, 17);
                    textView.setText(spannable);
                    L.info("bindDrawSpannable", "load image fall url: " + converClipCutUrl);
                }
            }
        });
    }

    /**
     * Clicks reach callback through ArkUtils.call; as with any ClickableSpan, the TextView needs a
     * movement method such as LinkMovementMethod for clicks to register.
     */
    public static SpannableString clickableColorText(String str, int i, final int start, final int end, final ActionCallback callback) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            // Left empty so the default link underline and link color are not drawn; the
            // ForegroundColorSpan below supplies the color.
            public void updateDrawState(TextPaint textPaint) {
            }

            public void onClick(View view) {
                ArkUtils.call(callback);
            }
        }, start, end, 33);
        // Both spans use flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // covered.
        spannableString.setSpan(new ForegroundColorSpan(i), start, end, 33);
        return spannableString;
    }

    /**
     * Returns null when NobleResUtils gives no resource id above zero; otherwise bounds are set to
     * the intrinsic size so the drawable has a size before drawing.
     */
    public static Drawable getResDrawable(int nobleLevel) {
        Drawable drawable = null;
        int nobleIconRes = NobleResUtils.getNobleIconRes(nobleLevel);
        if (nobleIconRes > 0) {
            drawable = ArkValue.gContext.getResources().getDrawable(nobleIconRes);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        return drawable;
    }

    public static SpannableString colorTextBold(int i, String str) {
        // Null or empty input becomes an empty string, giving zero-length spans instead of failing
        // on str.length().
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and StyleSpan(1) is Typeface.BOLD.
        spannableString.setSpan(new ForegroundColorSpan(i), 0, str.length(), 18);
        spannableString.setSpan(new StyleSpan(1), 0, str.length(), 18);
        return spannableString;
    }

    /**
     * Only scales down: a drawable no taller than i2 keeps its intrinsic size.
     */
    public static void scaleDrawable(Drawable drawable, int i, int i2) {
        setDrawableBounds(drawable, i, i2, false);
    }

    /**
     * Width i only turns scaling off when zero; the resulting width comes from the aspect ratio,
     * not from i. z forces scaling even for drawables shorter than i2.
     */
    public static void setDrawableBounds(Drawable drawable, int i, int i2, boolean z) {
        int i3;
        int i4;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (i == 0 || i2 == 0 || (intrinsicHeight <= i2 && !z)) {
            i4 = intrinsicWidth;
            i3 = intrinsicHeight;
        } else {
            i3 = i2;
            // Example: intrinsic 100 by 50 with i2 20 gives 100 / 50 * 20 = 40, so bounds 40 by
            // 20; max(intrinsicHeight, 1) avoids dividing by zero.
            i4 = (int) ((((float) intrinsicWidth) * 1.0f / ((float) MathUtils2.max(intrinsicHeight, 1))) * ((float) i2));
        }
        drawable.setBounds(0, 0, i4, i3);
    }

    public static void setBitmapSpan(SpannableString spannableString, Bitmap bitmap, int i, int i2, int i3, int i4) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
        scaleDrawable(bitmapDrawable, i3, i4);
        spannableString.setSpan(new DrawableSpan(bitmapDrawable), i, i2, 17);
    }

    public static void appendIconText(SpannableStringBuilder spannableStringBuilder, String str, int i, int i2, int i3) {
        // The image covers every character of str, so str only reserves the span's place in the
        // text.
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(i);
        SpannableString spannableString = new SpannableString(str);
        setBitmapSpan(spannableString, bitmap, 0, str.length(), i2, i3);
        spannableStringBuilder.append((CharSequence) spannableString);
    }

    public static void setColorBoldSpan(SpannableString spannableString, int i, int i2, int i3) {
        // Unlike colorTextBold, this styles the range i2 to i3 of an existing string, with the
        // same flag 18 and bold style.
        spannableString.setSpan(new ForegroundColorSpan(i), i2, i3, 18);
        spannableString.setSpan(new StyleSpan(1), i2, i3, 18);
    }

    public static String abbreviate(String str) {
        return StringUtils2.truncate(str, 8);
    }
}
