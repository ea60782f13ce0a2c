/*
 * Static helpers that build the styled parts of a message line: colored bold text spans, image
 * spans for level and noble icons, and fan badge bitmaps. A fan badge starts from either a
 * built-in resource or a downloaded logo. The fan name is drawn on top and the result is cached in
 * IconBitmapCache. fansIcon picks the source; the download path returns the built-in badge until
 * the downloaded one reaches the cache. The string constants are read from resources when the
 * class loads, so BaseApp.gContext must already be set by then.
 */
package com.duowan.live.live.living.messageboard.newboard.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.LocalIconLoader;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.common.utils.IconBitmapCache;

import java.util.Map;

public class MessageBindHelper {
    // 弹幕字体颜色
    public static final int COLOR_TEXT = Color.WHITE;
    public static final int COLOR_VIP_ENTER_TEXT = 0xFFC3B5FF;
    private static final int DEFAULT_NICK_NAME_COUNT = 8;
    public static final String ICON_PLACE_HOLDER = "icon";
    public static final int MAX_FANS_LEVEL_RES_COUNT = 30;
    public static final String PROPOS_TO_PRESENTER = BaseApp.gContext.getString(R.string.props_to_presenter);
    public static final String SEND_GIFT = BaseApp.gContext.getString(R.string.send_gift);
    public static final String LOTTERY_GIFT_STR = BaseApp.gContext.getString(R.string.lottery_str);
    public static final String BATTER = BaseApp.gContext.getString(R.string.batter);

    public static final int COLOR_NAME = Color.argb(255, 255, 226, 93);//昵称颜色
    public static final int COLOR_OWN_NAME = Color.argb(255, 255, 157, 31);//我的昵称颜色

    public static final int COLOR_GIFT_TEXT = Color.argb(255, 255, 163, 166);
    public static final int COLOR_GIFT_BATTER = Color.argb(255, 255, 199, 201);
    public static final int COLOR_SYSTEM_TEXT = Color.argb(255, 128, 220, 255);
    public static final int COLOR_FANS_TEXT = Color.argb(255, 255, 152, 19);

    /**
     * 贵族等级图标
     */
    @Nullable
    public static Drawable getNobleIconDrawable(int nobleLevel) {
        // Returns null when NobleUtil gives no positive resource id. Otherwise the bounds are set
        // to the intrinsic size so the drawable can be placed in an ImageSpan.
        Drawable nobleIcon = null;
        int nobleIconResId = NobleUtil.nobleIconId(nobleLevel);
        if (nobleIconResId > 0) {
            nobleIcon = BaseApp.gContext.getResources().getDrawable(nobleIconResId);
            if (nobleIcon != null) {
                nobleIcon.setBounds(0, 0, nobleIcon.getIntrinsicWidth(), nobleIcon.getIntrinsicHeight());
            }
        }
        return nobleIcon;
    }

    public static String validNick(String nickName) {
        // Shortens the nick with EllipSize using a limit of 8.
        return EllipSize.ellipsize(nickName, DEFAULT_NICK_NAME_COUNT);
    }

    @Nullable
    public static Drawable getGoldHostIconDrawable(int goldHostLevel) {
        Drawable nobleIcon = null;
        int resId = ViewBind.getGuardResId(goldHostLevel);
        if (resId > 0) {
            nobleIcon = BaseApp.gContext.getResources().getDrawable(resId);
            if (nobleIcon != null) {
                nobleIcon.setBounds(0, 0, nobleIcon.getIntrinsicWidth(), nobleIcon.getIntrinsicHeight());
            }
        }
        return nobleIcon;
    }

    public static SpannableString getSpannableText(int color, String text) {
        // A null or empty text becomes "", which gives zero-length spans instead of a failure.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Nullable
    public static Drawable getGuardianIconDrawable(int goldHostLevel) {
        // Sets bounds directly on the drawable ViewBind returns; a null result is passed through.
        Drawable nobleIcon = ViewBind.getGuardIcon(goldHostLevel);
        if (nobleIcon != null) {
            nobleIcon.setBounds(0, 0, nobleIcon.getIntrinsicWidth(), nobleIcon.getIntrinsicHeight());
        }
        return nobleIcon;
    }

    public static void setImageSpannable(SpannableStringBuilder ss, String placeHolder, int imageRedId) {
        Bitmap bt = LocalIconLoader.instance().getIconBitmap(imageRedId);
        // The icon image covers the placeholder text, so the placeholder's length sets how many
        // characters the image span replaces.
        SpannableString icon = new SpannableString(placeHolder);
        setImageSpannable(icon, bt, 0, placeHolder.length());
        ss.append(icon);
    }

    public static void setImageSpannable(SpannableStringBuilder ss, String placeHolder, int imageRedId, int width, int height) {
        Bitmap bt = LocalIconLoader.instance().getIconBitmap(imageRedId, width, height);
        SpannableString icon = new SpannableString(placeHolder);
        setImageSpannable(icon, bt, 0, placeHolder.length());
        ss.append(icon);
    }

    public static void setImageSpannable(SpannableString spanText, Bitmap bitmap, int start, int end) {
        Drawable d = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
        // The bitmap drawable's intrinsic size sets the image size within the line.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new VerticalImageSpan(d, 0);
        // Inclusive-exclusive means text inserted at the span's start joins the span, while text
        // at its end does not.
        spanText.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    public static void setSpannableText(SpannableString sppanText, int color, int start, int end) {
        sppanText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sppanText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }


    public static String getBadgeLogoUrl(long uid, int fansLevel, Map<Long, String> pid2BadgeLogo) {
        String result = null;
        if (pid2BadgeLogo != null) {
            // The stored template for uid has "<ua>" replaced by 8 and "<level>" by the level, so
            // "x/<ua>/<level>" at level 5 becomes "x/8/5". With no map or no entry the result is
            // null.
            String tmp = pid2BadgeLogo.get(uid);
            if (tmp != null) {
                String url = tmp.replace("<ua>", String.valueOf(8));
                result = url.replace("<level>", String.valueOf(fansLevel));
            }
        }

        return result;
    }

    /**
     * 粉丝牌资源图标
     * <p/>
     *
     * @param fansName 粉丝牌名称
     */
    public static Bitmap fansIcon(long badgeId, int fansLevel, String fansName, Map<Long, String> pid2BadgeLogo) {
        Bitmap result = null;
        // Negative levels get no badge; levels above 30 use the level-30 resource.
        if (fansLevel < 0) {
            return result;
        }

        if (fansLevel > MAX_FANS_LEVEL_RES_COUNT) { //超过最大等级的，用最大值
            fansLevel = MAX_FANS_LEVEL_RES_COUNT;
        }

        String logoUrl = getBadgeLogoUrl(badgeId, fansLevel, pid2BadgeLogo);
        boolean showCustomIcon = !StringUtils.isNullOrEmpty(logoUrl);

        if (!showCustomIcon) {
            result = getDefaultFansIcon(fansLevel, fansName);
        } else {
            result = getCustomFansIcon(logoUrl, badgeId, fansLevel, fansName);
        }
        return result;
    }

    /**
     * 创建默认粉丝牌，（默认背景和文字颜色）
     */
    private static Bitmap getDefaultFansIcon(int fansLevel, String fansName) {
        Bitmap defaultIcon = null;
        if (fansLevel < 0) {
            return defaultIcon;
        }

        if (fansLevel > MAX_FANS_LEVEL_RES_COUNT) { //超过最大等级的，用最大值
            fansLevel = MAX_FANS_LEVEL_RES_COUNT;
        }

        // The key is name plus level, so "Abc" at level 12 gives "Abc12".
        String key = String.format("%s%d", fansName, fansLevel);
        defaultIcon = IconBitmapCache.getInstance().getBitmapFromMemCache(key);

        if (defaultIcon == null) {
            Bitmap logo = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), ViewBind.getFansIconId(fansLevel));
            Bitmap bitmap = createFansIcon(logo, fansName, fansLevel);
            defaultIcon = bitmap;
            IconBitmapCache.getInstance().addBitmapToMemory(key, bitmap);
            // The decoded resource can be recycled, because createFansIcon has already drawn its
            // pixels onto a separate bitmap.
            if (!logo.isRecycled()) {
                logo.recycle();
            }
        }
        return defaultIcon;
    }

    /**
     * 创建 粉丝牌  logo上面画粉丝名字
     */
    private static Bitmap createFansIcon(Bitmap logo, String fansName, int fansLevel) {
        int text_size = 10;
        // Names longer than three characters get 8dp text instead of 10dp so they fit the badge.
        if (fansName.length() > 3) {
            text_size = 8;
        }
        int width = logo.getWidth();
        int height = logo.getHeight();

        // ARGB_4444 keeps an alpha channel at two bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(logo, 0, 0, null);

        Paint textPaint = new Paint();
        textPaint.setTextSize(DensityUtil.dip2px(BaseApp.gContext, text_size));
        textPaint.setColor(ViewBind.getFansTextColor(fansLevel));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        Rect bound = new Rect();
        textPaint.getTextBounds(fansName, 0, fansName.length(), bound);

        //粉丝牌logo 尺寸为 32:20，字体名称为了美观效果，根据该ratio为标准计算距离左上角的偏移位置，使文字居中显示。
        int DefaultRatioWidth = DensityUtil.dip2px(BaseApp.gContext, 32);
        // Centers the text box vertically. With height 60, font top -30 and bottom 8, centerHeight
        // is (60 - 8 - 30) / 2 = 11 and the baseline y is 11 + 30 = 41.
        int centerHeight = (height - fontMetrics.bottom + fontMetrics.top) / 2;
        int y = centerHeight - fontMetrics.top;
        // Horizontal centering uses a 32dp-wide area, not the bitmap width; if 32dp is 64 px and
        // the text is 40 px wide, x is 12.
        int x = (DefaultRatioWidth - bound.width()) / 2;

        canvas.drawText(fansName, x, y, textPaint); //画粉丝名称

        return bitmap;
    }

    private static Bitmap getCustomFansIcon(final String logoUrl, final long badgeId, final int fansLevel, final String fansName) {
        // The badge id prefix keeps this key separate from the default badge's name-plus-level
        // key.
        final String key = String.format("%s%s%d", String.valueOf(badgeId), fansName, fansLevel);
        Bitmap bitmap = IconBitmapCache.getInstance().getBitmapFromMemCache(key);
        if (bitmap == null) {
            // On a cache miss the download is handed to BaseApp.runAsync, and this call returns
            // the built-in badge; a later call finds the downloaded badge in the cache.
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    Glide.with(BaseApp.gContext).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Nothing is cached on failure, so each later call starts another
                            // download and keeps returning the built-in badge.
                            L.info(this, "getCustomFansIcon loadurl error " + logoUrl);
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Bitmap logo, Transition<? super Bitmap> glideAnimation) {
                            if (logo != null) {
                                L.info(this, "getCustomFansIcon loadurl " + logoUrl);
                                int heightDefault = DensityUtil.dip2px(BaseApp.gContext, 20);
                                int height = logo.getHeight();
                                // Scales the logo to 20dp high while keeping its aspect ratio; a
                                // 90x45 logo with a 60 px target height becomes 120x60.
                                int widthDefault = logo.getWidth() * heightDefault / height;
                                logo = BitmapUtils.scale(logo, widthDefault, heightDefault);
                                logo = createFansIcon(logo, fansName, fansLevel);
                                IconBitmapCache.getInstance().addBitmapToMemory(key, logo);
                            }
                        }
                    });
                }
            });
            bitmap = getDefaultFansIcon(fansLevel, fansName);
        }

        return bitmap;
    }


}
