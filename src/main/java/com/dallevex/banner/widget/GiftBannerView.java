/*
 * Renders a gift-sending banner: a background image plus one styled line of sender, receiver,
 * count and gift name. setup derives two flags from the GiftWordInfo and hands them to the image
 * lookup and to fillText. fillText joins several spans, and each span's color comes from one of
 * three resolvers that read the gift's GiftProp from PropsManager. A resolver chooses a theme
 * color when the prop's theme type is 1 and endAnim is set, the bold field when bold is set, and
 * white when data is missing.
 */
package com.dallevex.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.RouteRequest;

import com.dallevex.mtp.utils.DensityUtil;

import item.model.GiftWordInfo;

import app.props.PropsManager;

import gift.GiftProp;

/**
 * 带礼物赠送的横幅
 */
public class GiftBannerView extends FrameLayout {

    public GiftBannerView(Context context, GiftWordInfo giftWordInfo) {
        super(context);
        setup(context, giftWordInfo);
    }

    /**
     * Returns null when setup throws, for example on a null GiftWordInfo, after logging the
     * failure.
     */
    public static GiftBannerView create(Context context, GiftWordInfo giftWordInfo) {
        GiftBannerView view = null;
        try {
            view = new GiftBannerView(context, giftWordInfo);
        } catch (Exception e) {
            L.error("GiftBannerView", "banner constructor crash");
        }
        return view;
    }

    public SpannableString buildMultiplierText(final int multiplier, final int id, final GiftWordInfo giftWordInfo, final boolean endAnim, final boolean bold) {
        // With multiplier 3 and id 5 the text is 3*5; fillText passes itemCount and comboCount
        // here.
        final String str = multiplier + "*" + id;
        SpannableString ss = new SpannableString(str);
        // Both spans cover the whole string: the count color, and a size of 12.0 run through
        // DensityUtil.dip2px.
        ss.setSpan(new ForegroundColorSpan(getSecondaryColor(giftWordInfo, endAnim, bold)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getContext(), 12.0F)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString buildCountText(final int count, final GiftWordInfo giftWordInfo, final boolean endAnim, final boolean bold) {
        final String str = String.valueOf(count);
        SpannableString spannableString = new SpannableString(str);
        // Same count color and size as the multiplier text, used when there is no combo.
        spannableString.setSpan(new ForegroundColorSpan(getSecondaryColor(giftWordInfo, endAnim, bold)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getContext(), 12.0F)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString buildColoredText(final String text, final GiftWordInfo giftWordInfo, final boolean endAnim, final boolean bold) {
        final SpannableString ss = new SpannableString(text);
        // Nicknames get the prop's name color rather than its count or text color.
        ss.setSpan(new ForegroundColorSpan(getPrimaryColor(giftWordInfo, endAnim, bold)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Gives the color for the connecting words around the nicknames. Theme type 1 with endAnim
     * picks the theme text color, with bold choosing its bold field. A parse failure there is
     * logged and falls through to the plain colors, where bold parses textColorBold and otherwise
     * getTextColor is used.
     */
    public final int resolveColor(GiftProp prop, final boolean endAnim, final boolean bold) {
        if (prop == null) {
            return Color.WHITE;
        }

        try {
            if (prop.getThemeType() == 1 && endAnim) {
                return Color.parseColor(bold ? prop.themeTextColorBold : prop.themeTextColor);
            }
        } catch (Exception e) {
            L.error("GiftBannerView", e.getMessage());
        }

        return bold ? Color.parseColor(prop.textColorBold) : prop.getTextColor();
    }

    /**
     * Gives the name color, checked in the same order as resolveColor, with the prop looked up by
     * propsId. If the lookup yields null, the theme check throws, the exception is logged, and the
     * last line returns white.
     */
    public int getPrimaryColor(GiftWordInfo giftWordInfo, final boolean endAnim, final boolean bold) {
        if (giftWordInfo == null) {
            return Color.WHITE;
        }

        GiftProp giftProp = PropsManager.getInstance().getPropItem(giftWordInfo.propsId);

        try {
            if (giftProp.getThemeType() == 1 && endAnim) {
                return Color.parseColor(bold ? giftProp.themeNameColorBold : giftProp.themeNameColor);
            }
        } catch (Exception e) {
            L.error("GiftBannerView", e.getMessage());
        }

        return giftProp != null ? (bold ? Color.parseColor(giftProp.nameColorBold) : giftProp.getNameColor()) : Color.WHITE;
    }

    /**
     * Gives the count color, built like getPrimaryColor but from the count fields; for example,
     * theme type 1 with endAnim and bold returns the parsed themeCountColorBold.
     */
    public int getSecondaryColor(GiftWordInfo giftWordInfo, final boolean endAnim, final boolean bold) {
        if (giftWordInfo == null) {
            return Color.WHITE;
        }

        GiftProp giftProp = PropsManager.getInstance().getPropItem(giftWordInfo.propsId);

        try {
            if (giftProp.getThemeType() == 1 && endAnim) {
                return Color.parseColor(bold ? giftProp.themeCountColorBold : giftProp.themeCountColor);
            }
        } catch (Exception e) {
            L.error("GiftBannerView", e.getMessage());
        }

        return giftProp != null ? (bold ? Color.parseColor(giftProp.countColorBold) : giftProp.getCountColor()) : Color.WHITE;
    }

    public final void setup(Context context, GiftWordInfo gift) {
        UIUtils.inflate(context, R.layout.hyzs_gift_banner_view, this);
        ImageView imageView = (ImageView) findViewById(R.id.iv_background);

        // effectLevel 0 gives the plain colors and image; 1 or above selects every bold variant.
        final boolean bold = gift.effectLevel >= 1;

        // bannerLevel 7 or more passes true here, and the same value reaches fillText as endAnim,
        // enabling the theme colors.
        imageView.setImageDrawable(PropsManager.getInstance().getBroadcastBanner(gift.propsId, gift.bannerLevel >= 7, bold));
        TextView textView = (TextView) findViewById(R.id.tv_text);
        fillText(textView, gift, gift.bannerLevel >= 7, bold);
    }

    public final void fillText(TextView textView, GiftWordInfo gift, final boolean endAnim, final boolean bold) {
        // Each nickname goes through RouteRequest.limitLength with 8 before it is colored.
        final SpannableString userName = buildColoredText(RouteRequest.limitLength(gift.senderNick, 8), gift, endAnim, bold);

        final String sp1 = " " + getResources().getString(R.string.hyzs_send_to) + " ";
        final SpannableString sendTo = new SpannableString(sp1);

        GiftProp giftProp = PropsManager.getInstance().getPropItem(gift.propsId);

        // resolveColor is applied to both connecting pieces, so they share the prop's text color.
        sendTo.setSpan(new ForegroundColorSpan(resolveColor(giftProp, endAnim, bold)), 0, sendTo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        final SpannableString nickName = buildColoredText(RouteRequest.limitLength(gift.receiverNick, 8), gift, endAnim, bold);
        final String sp2 = getResources().getString(R.string.hyzs_props_units);
        // With no prop the gift name is empty, and the tail holds only the units and tone strings.
        final String props_units = giftProp == null ? "" : giftProp.getPropName();
        final String tone_1 = getResources().getString(R.string.hyzs_tone_1);
        final SpannableString end = new SpannableString(" " + sp2 + props_units + tone_1);
        end.setSpan(new ForegroundColorSpan(resolveColor(giftProp, endAnim, bold)), 0, end.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The order of appends fixes the line: sender, send-to, receiver, a space, the count, then
        // the tail.
        SpannableStringBuilder content = new SpannableStringBuilder(userName);
        content.append(sendTo);
        content.append(nickName);
        content.append(" ");

        // comboCount 大于1时显示为 itemCount*comboCount，否则只显示 count
        if (gift.comboCount > 1) {
            // For itemCount 2 and comboCount 10 this appends 2*10 in the count color.
            int num_ciShu = gift.itemCount;
            content.append(buildMultiplierText(num_ciShu, gift.comboCount, gift, endAnim, bold));
        } else {
            content.append(buildCountText(gift.count, gift, endAnim, bold));
        }
        content.append(end);
        textView.setText(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
