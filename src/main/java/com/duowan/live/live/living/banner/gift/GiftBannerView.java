/*
 * Builds the view for a single gift notification: an animated frame background chosen by item
 * type, and one line of styled text. The text reads sender, the "send to" word, receiver, count,
 * then unit, prop name and tone word. Its colors come from the prop definition held by PropsMgr.
 * Instances come only from create, which logs any exception thrown during construction and returns
 * null.
 */
package com.duowan.live.live.living.banner.gift;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.util.TextHelper;

/**
 * 展示用的V
 */
public class GiftBannerView extends FrameLayout {

    /**
     * Single space placed between the text segments.
     */
    protected static final String KSpacing = " ";

    public static GiftBannerView create(@NonNull Context context, GamePacket.SendItemNotify data) {
        GiftBannerView view = null;
        try {
            view = new GiftBannerView(context, data);
        } catch (Exception e) {
            L.error("GiftBannerView", "banner constructor crash");
            view = null;
        }
        return view;
    }

    private GiftBannerView(@NonNull Context context, GamePacket.SendItemNotify data) {
        super(context);
        init(context, data);
    }

    private void init(Context context, GamePacket.SendItemNotify data) {

        UIUtils.inflate(context, R.layout.gift_banner_view, this);
        ImageView ivBackground = (ImageView) findViewById(R.id.iv_background);
        // The frame drawable is looked up by item type and started right away, so its frames play
        // while the banner is on screen.
        AnimationDrawable animationDrawable = PropsMgr.instance().getBannerFrameDrawable(data.mItemType);
        ivBackground.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();

        TextView tv = (TextView) findViewById(R.id.tv_text);
        setGiftBannerText(tv, data);
    }

    private void setGiftBannerText(TextView view, GamePacket.SendItemNotify props) {
        // Sender 12个字符
        String sender = TextHelper.subString(props.mSenderName, 12);
        SpannableString spSender = createSenderName(sender, props);

        // 送出道具
        String spaceSend = KSpacing + getResources().getString(R.string.send_to) + KSpacing;
        SpannableString spSendTo = new SpannableString(spaceSend);
        // The prop definition may be null. The colors then fall back to -1, which as an ARGB int
        // is opaque white, and the prop name becomes empty.
        PropItem propsDefinition = PropsMgr.instance().getProp(props.mItemType);
        // 全部染成同一个颜色
        int colorDef = getColorFromPropsType(propsDefinition);
        spSendTo.setSpan(new ForegroundColorSpan(colorDef), 0, spSendTo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Receiver
        String receiver = TextHelper.subString(props.mReciverName, 12);
        // The receiver goes through createSenderName too, so both names share the prop's nickname
        // color.
        SpannableString spReceiver = createSenderName(receiver, props);

        // * 38 组
        String unit = getResources().getString(R.string.props_units);
        String propsName = propsDefinition == null ? "" : propsDefinition.getName();
        String toneWord = getResources().getString(R.string.tone_1);
        // Unit, prop name and tone word are joined without spaces; only a leading space separates
        // this segment from the count.
        String tone = KSpacing + unit + propsName + toneWord;
        final SpannableString spTone = new SpannableString(tone);
        spTone.setSpan(new ForegroundColorSpan(colorDef), 0, spTone.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 开始组合
        SpannableStringBuilder builder = new SpannableStringBuilder(spSender);
        builder.append(spSendTo);
        builder.append(spReceiver);
        builder.append(KSpacing);

        // For grouped gifts, 38 items in each of 10 groups gives "38*10". Otherwise the plain
        // count is shown, such as "5".
        if (props.mItemGroup > 1) {
            // 38*10
            builder.append(createPropsCount(props.mItemCountByGroup, props.mItemGroup, props));
        } else {
            // *5
            builder.append(createPropsCount(props.mItemCount, props));
        }
        // xxx个组
        builder.append(spTone);
        view.setText(builder);
    }

    /**
     * Returns the prop's nickname color, or -1 (white) when the item or its definition is missing.
     */
    protected int getNameTextColor(GamePacket.SendItemNotify item) {
        int color = -1;
        if (item != null) {
            PropItem propsDef = PropsMgr.instance().getProp(item.mItemType);
            if (propsDef != null) {
                color = propsDef.getBannerNickColor();
            }
        }
        return color;
    }

    /**
     * Same lookup as getNameTextColor but reads the number color, which is used for the count
     * segment.
     */
    protected int getPropsCountTextColor(GamePacket.SendItemNotify item) {
        int color = -1;
        if (item != null) {
            PropItem propsDef = PropsMgr.instance().getProp(item.mItemType);
            if (propsDef != null) {
                color = propsDef.getBannerNumberColor();
            }
        }
        return color;
    }

    private int getColorFromPropsType(PropItem item) {
        if (item == null) {
            return -1;
        } else {
            return item.getBannerBasicColor();
        }
    }

    /**
     * Used for both sender and receiver despite its name.
     */
    protected SpannableString createSenderName(String name, GamePacket.SendItemNotify item) {
        SpannableString ss = new SpannableString(name);
        ss.setSpan(new ForegroundColorSpan(getNameTextColor(item)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The count is drawn at an absolute 12sp, converted to pixels for this context, so it can
     * differ in size from the surrounding text.
     */
    protected SpannableString createPropsCount(int count, GamePacket.SendItemNotify item) {
        SpannableString ss = new SpannableString(String.valueOf(count));
        ss.setSpan(new ForegroundColorSpan(getPropsCountTextColor(item)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 12)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Formats the count as "first*second". setGiftBannerText passes the per-group count first and
     * the group count second.
     */
    protected SpannableString createPropsCount(int first, int second, GamePacket.SendItemNotify item) {
        SpannableString ss = new SpannableString(String.valueOf(first) + "*" + String.valueOf(second));
        ss.setSpan(new ForegroundColorSpan(getPropsCountTextColor(item)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 12)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
