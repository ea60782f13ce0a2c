/*
 * Builds the chat-board line for a TV barrage notice. getShowText puts together a
 * SpannableStringBuilder from an optional noble icon, an optional fan badge icon, the bold
 * coloured nickname and a picture of the barrage text. tvBarrage supplies that picture: it looks
 * it up in the shared IconBitmapCache by content and colour index, and otherwise has getTVBarrage
 * draw the text onto a nine-patch background. getBarrageColor and getBarrageBg map the same colour
 * index to a text colour and a background drawable, so the two stay paired for indices 0 to 8.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.HUYA.OnTVBarrageNotice;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.Map;

/**
 * 点播弹幕消息
 */
public class TVBarrageMessage extends BaseTextMessage<TVBarrageMessage.TVBarrageMessageData> {
    /**
     * Character limit given to EllipSize for the text drawn inside the barrage picture; the
     * nickname uses its own limit of 12.
     */
    private static final int MAX_CONTENT_COUNT = 10;

    /**
     * Wraps the notice and the badge-logo map into one data object, which the base class later
     * hands to getShowText.
     */
    public TVBarrageMessage(OnTVBarrageNotice message, Map<Long, String> pid2BadgeLogo) {
        super(false, new TVBarrageMessageData(pid2BadgeLogo, message));
    }

    @Override
    protected SpannableStringBuilder getShowText(TVBarrageMessageData data) {
        OnTVBarrageNotice message = data.message;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Set when a noble or badge icon is added, so that exactly one extra space is appended
        // before the nickname.
        boolean hasIcon = false;
        // 设置贵族徽章
        if (NobleUtil.isNoble(message.iNobleLevel)) {
            // Placeholder text for the noble icon, passed with the icon resource and a 26dp square
            // target size; the level is part of the key.
            String key = String.format("[noble%d] ", message.iNobleLevel );
            int resId = NobleUtil.nobleIconId(message.iNobleLevel);
            int targetHeight = DensityUtil.dip2px(BaseApp.gContext, 26);
            int targetWidth = DensityUtil.dip2px(BaseApp.gContext, 26);
            MessageBindHelper.setImageSpannable(builder, key, resId, targetWidth, targetHeight);
            hasIcon = true;
        }
        // 设置勋章
        if (message.iBadgeLevel > 0) {
            // The badge image is set over the whole key, from 0 to key.length(). If fansIcon
            // returns no bitmap, the badge text is never appended and hasIcon keeps its earlier
            // value.
            String key = String.format("[%s%d] ", message.sNickName, message.iBadgeLevel);
            SpannableString spannableString = new SpannableString(key);
            Bitmap bitmap = MessageBindHelper.fansIcon(message.lBadgeId, message.iBadgeLevel, message.sBadgeName, data.mPid2BadgeLogo);
            if (bitmap != null) {
                MessageBindHelper.setImageSpannable(spannableString, bitmap, 0, key.length());
                builder.append(spannableString);
                hasIcon = true;
            }
        }
        // 有图标，补一个空格
        if(hasIcon){
            builder.append(" ");
        }
        // 设置昵称
        String nick = EllipSize.ellipsize(message.sNickName,12);
        // The sender's name gets COLOR_OWN_NAME when the logged-in uid equals the sender's lUid,
        // and COLOR_NAME otherwise.
        int i = Properties.uid.get() == message.lUid ? MessageBindHelper.COLOR_OWN_NAME : MessageBindHelper.COLOR_NAME;
        SpannableString nickSp = new SpannableString(nick);
        nickSp.setSpan(new ForegroundColorSpan(i), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nickSp.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(nickSp);
        // Two spaces separate the nickname from the barrage picture.
        builder.append("  ");
        // 设置点播弹幕
        String key = String.format("[%s] ", message.tBarrage.sContent);
        SpannableString spannableString = new SpannableString(key);
        String content = EllipSize.ellipsize(message.tBarrage.sContent, MAX_CONTENT_COUNT); // 最多10个字
        Bitmap tvBitmap = tvBarrage(content, message.tBarrage.iTVColor);
        MessageBindHelper.setImageSpannable(spannableString, tvBitmap, 0, key.length());
        builder.append(spannableString);
        return builder;
    }


    /**
     * Maps colour index 0 to 8 to a fixed text colour; any other index keeps the Color.WHITE
     * default.
     */
    private static int getBarrageColor(int TVColor) {
        int color = Color.WHITE;
        switch (TVColor){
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
     * Maps index 0 to 8 to on_tv_01 through on_tv_09; any other index keeps on_tv_01, so an
     * unknown index gets the defaults from both methods.
     */
    private static int getBarrageBg(int TVColor) {
        int bg_rid = R.drawable.on_tv_01;
        switch (TVColor){
            case 0:
                bg_rid = R.drawable.on_tv_01;
                break;
            case 1:
                bg_rid = R.drawable.on_tv_02;
                break;
            case 2:
                bg_rid = R.drawable.on_tv_03;
                break;
            case 3:
                bg_rid = R.drawable.on_tv_04;
                break;
            case 4:
                bg_rid = R.drawable.on_tv_05;
                break;
            case 5:
                bg_rid = R.drawable.on_tv_06;
                break;
            case 6:
                bg_rid = R.drawable.on_tv_07;
                break;
            case 7:
                bg_rid = R.drawable.on_tv_08;
                break;
            case 8:
                bg_rid = R.drawable.on_tv_09;
                break;
        }
        return bg_rid;
    }

    /**
     * 获取点播弹幕bitmap
     */
    private static Bitmap tvBarrage(String content, int TVColor) {
        Bitmap bitmap = null;
        // Null or empty content returns null without touching the cache.
        if (TextUtils.isEmpty(content)) {
            return bitmap;
        }
        // 从缓存获取点播弹幕Bitmap
        String key = String.format("%s%d", content, TVColor);
        bitmap = IconBitmapCache.getInstance().getBitmapFromMemCache(key);
        if (bitmap == null) {
            // On a cache miss the bitmap is drawn once and stored, so later notices with the same
            // content and colour reuse it.
            bitmap = getTVBarrage(content, TVColor);
            // add to memory cache
            IconBitmapCache.getInstance().addBitmapToMemory(key, bitmap);
        }
        return bitmap;
    }

    /**
     * 创建点播弹幕bitmap
     */
    private static Bitmap getTVBarrage(String content, int TVColor) {
        int color =  getBarrageColor(TVColor);
        int bg_rid =  getBarrageBg(TVColor);
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(BaseApp.gContext, 14));
        paint.setColor(color);
        NinePatchDrawable bgDrawable = (NinePatchDrawable) BaseApp.gContext.getResources().getDrawable(bg_rid);
        // Width is the measured text plus 40dp. The text starts at 30dp, which leaves 30dp before
        // it and 10dp after it inside the background.
        int width = (int) (DensityUtil.dip2px(BaseApp.gContext, 40) + paint.measureText(content));
        // Height comes from the nine-patch's intrinsic height, so only the width changes with the
        // text length.
        int height = bgDrawable.getIntrinsicHeight();
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);
        Rect bounds = new Rect(0, 0, width, height);
        bgDrawable.setBounds(bounds);
        bgDrawable.draw(canvas);
        int xPos = DensityUtil.dip2px(BaseApp.gContext, 30);
        // Centres the text vertically: ascent is negative, so subtracting the mean of descent and
        // ascent puts the baseline below the middle. With height 60, ascent -20 and descent 6,
        // this gives 30 - (-14)/2 = 37.
        int yPos = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
        canvas.drawText(content, xPos, yPos, paint);
        return bm;
    }

    /**
     * Pairs the notice with the pid-to-logo map that fansIcon needs to draw the badge.
     */
    final static class TVBarrageMessageData {
        Map<Long, String> mPid2BadgeLogo;
        OnTVBarrageNotice message;

        public TVBarrageMessageData(Map<Long, String> pid2BadgeLogo, OnTVBarrageNotice message) {
            mPid2BadgeLogo = pid2BadgeLogo;
            this.message = message;
        }
    }

}
