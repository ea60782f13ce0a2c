/*
 * Renders a TV-barrage notice as one line. It may open with a noble icon and a fan badge image,
 * then shows the bold, colored nickname. Last comes the barrage text, drawn into a bitmap over a
 * nine-patch background chosen by iTVColor. getBarrageBitmap caches rendered bitmaps in
 * IconBitmapCache, keyed by text plus type, so a repeated barrage reuses one bitmap. getTvDrawable
 * and getTvColor map types 0 to 8 onto backgrounds and text colors, and give the first background
 * and opaque white for any other type.
 */
package app.chat.notice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.duowan.HUYA.CustomBadgeDynamicExternal;
import com.duowan.HUYA.OnTVBarrageNotice;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.utils.DensityUtil;

import app.message.board.FansIconHelper;
import app.message.board.MessageSpanUtils;

public class TvBarrageMessage extends UserMessageItem<TvBarrageMessage.TvBarrageData> {
    public TvBarrageMessage(OnTVBarrageNotice data) {
        super(false, new TvBarrageData(data));
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return buildContent(state);
    }

    /**
     * Used only when the logged-in uid matches the sender, whatever the sender's noble status.
     */
    public final int getNicknameColor(boolean selfMessage) {
        return selfMessage ? MessageSpanUtils.colorOrangeTranslucent : MessageSpanUtils.colorOrange;
    }


    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        OnTVBarrageNotice msg = data.notice;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Sizes the noble icon and the barrage bitmap; the fan badge uses getIconSize instead.
        int iconSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
        boolean noble = NobleResUtils.isNobleLevel(msg.iNobleLevel);
        if (noble) {
            MessageSpanUtils.appendIconText(builder, String.format("[noble%d] ", msg.iNobleLevel), NobleResUtils.getNobleIconRes(msg.iNobleLevel), iconSize, iconSize);
        }
        if (msg.iBadgeLevel > 0) {
            // Placeholder text that exists only to carry the badge ImageSpan; the image covers all
            // of its characters.
            String text = String.format("[%s%d] ", msg.sNickName, msg.iBadgeLevel);
            SpannableString content = new SpannableString(text);
            int size = getIconSize(state);
            CustomBadgeDynamicExternal customBadgeEx = msg.tCustomBadgeEx;
            // Stays 0 when the notice has no custom badge extension.
            int iFansIdentity = 0;
            if (customBadgeEx != null) {
                iFansIdentity = customBadgeEx.iFansIdentity;
            }
            ImageSpan span = FansIconHelper.buildSpan(state.contentView, msg.lBadgeId, msg.iSFFlag, msg.iBadgeLevel,
                    iFansIdentity, msg.iExtinguished, msg.sBadgeName, msg.iCustomBadgeFlag == 1, size, size);
            // When buildSpan returns null the badge is left out, but the trailing space is still
            // appended.
            if (span != null) {
                content.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(content);
            }
            builder.append(" ");
        } else if (noble) {
            // separate the noble icon from the nickname
            builder.append(" ");
        }
        // The nickname is truncated to 12 before display, so long names never push the barrage off
        // the line.
        String name = StringUtils2.truncate(msg.sNickName, 12);
        String title = name;
        // The logged-in user's own barrage gets getNicknameColor; everyone else gets getColorFor
        // with the noble flag.
        int colorClick = LoginApi.getUid() == msg.lUid ? getNicknameColor(state.selfMessage) : getColorFor(noble, state.selfMessage);
        SpannableString content = new SpannableString(title);
        content.setSpan(new ForegroundColorSpan(colorClick), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(content);

        builder.append(" ");

        // The placeholder holds the full content, but the bitmap shows only the first 10
        // characters; the bitmap span covers the whole placeholder.
        String text = String.format("[%s] ", msg.tBarrage.sContent);
        SpannableString spannable = new SpannableString(text);
        Bitmap bitmap = getBarrageBitmap(StringUtils2.truncate(msg.tBarrage.sContent, 10), msg.tBarrage.iTVColor);
        MessageSpanUtils.setBitmapSpan(spannable, bitmap, 0, text.length(), iconSize, iconSize);
        builder.append(spannable);
        return builder;
    }


    public static Bitmap getBarrageBitmap(String text, int type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Text and type are joined with no separator: "hi" with type 1 gives the key "hi1".
        String key = String.format("%s%d", text, type);
        Bitmap bitmap = IconBitmapCache.getInstance().get(key);
        if (null != bitmap) {
            return bitmap;
        }

        // On a cache miss the new bitmap is stored before it is returned, so later calls with the
        // same text and type skip rendering.
        bitmap = renderBarrageBitmap(text, type);
        IconBitmapCache.getInstance().put(key, bitmap);
        return bitmap;
    }

    public static Bitmap renderBarrageBitmap(String text, int type) {
        int color = getTvColor(type);
        int background = getTvDrawable(type);

        Paint barragePaint = new Paint();
        // 14 dp converted to pixels, so the text scales with screen density.
        barragePaint.setTextSize(DensityUtil.dip2px(ArkValue.gContext, 14));
        barragePaint.setColor(color);

        Drawable bgDrawable = ArkValue.gContext.getResources().getDrawable(background);

        // Width is the measured text plus 40 dp; drawing starts at 30 dp, leaving 10 dp on the
        // right. Example at density 2 with 100 px of text: width 180, text starts at x 60.
        int width = (int) (barragePaint.measureText(text) + DensityUtil.dip2px(ArkValue.gContext, 40));
        // The height comes from the background's intrinsic height, and the casts require the
        // drawable to be a NinePatchDrawable.
        int height = ((NinePatchDrawable) bgDrawable).getIntrinsicHeight();
        // ARGB_4444 stores 2 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas1 = new Canvas(bitmap);
        ((NinePatchDrawable) bgDrawable).setBounds(new Rect(0, 0, width, height));
        ((NinePatchDrawable) bgDrawable).draw(canvas1);
        canvas1.drawText(text, DensityUtil.dip2px(ArkValue.gContext, 30),
                (int) ((canvas1.getHeight() / 2) - (barragePaint.descent() + barragePaint.ascent()) / 2), barragePaint);
        return bitmap;
    }

    public static int getTvDrawable(int type) {
        // Initial value, kept for any type outside 0 to 8.
        int background = R.drawable.hyzs_on_tv_01;
        switch (type) {
            case 0:
                background = R.drawable.hyzs_on_tv_01;
                break;
            case 1:
                background = R.drawable.hyzs_on_tv_02;
                break;
            case 2:
                background = R.drawable.hyzs_on_tv_03;
                break;
            case 3:
                background = R.drawable.hyzs_on_tv_04;
                break;
            case 4:
                background = R.drawable.hyzs_on_tv_05;
                break;
            case 5:
                background = R.drawable.hyzs_on_tv_06;
                break;
            case 6:
                background = R.drawable.hyzs_on_tv_07;
                break;
            case 7:
                background = R.drawable.hyzs_on_tv_08;
                break;
            case 8:
                background = R.drawable.hyzs_on_tv_09;
                break;
        }
        return background;
    }

    public static int getTvColor(int type) {
        // Opaque white, kept for any type outside 0 to 8.
        int color = 0xFFFFFFFF;
        switch (type) {
            case 0:
                color = Color.parseColor("#FFFFFF");
                break;
            case 1:
                color = Color.parseColor("#9FDE33");
                break;
            case 2:
                color = Color.parseColor("#33DE65");
                break;
            case 3:
                color = Color.parseColor("#50DBDB");
                break;
            case 4:
                color = Color.parseColor("#1ABBFF");
                break;
            case 5:
                color = Color.parseColor("#FF76B6");
                break;
            case 6:
                color = Color.parseColor("#FF5151");
                break;
            case 7:
                color = Color.parseColor("#FF8300");
                break;
            case 8:
                color = Color.parseColor("#FFDE00");
                break;
        }
        return color;
    }

    /**
     * Holds the notice that buildContent reads through data.notice.
     */
    public static final class TvBarrageData {
        public OnTVBarrageNotice notice;

        public TvBarrageData(OnTVBarrageNotice notice) {
            this.notice = notice;
        }

    }
}
