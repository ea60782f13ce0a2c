/*
 * Shows a live room's message feed as a ListView that holds ViewerMessage objects and renders each
 * one as a single styled TextView row. Callers add messages through the public insert methods, and
 * all of them end in insertMessage. That method drops a trailing enter notice before it appends,
 * so a run of enter notices collapses to the newest one. When the adapter binds a row, it picks a
 * nested static binder by the message's runtime type. Each binder builds a SpannableStringBuilder
 * from image spans for badges, a bold colored nickname that often opens user info through a
 * LiveEvent, and colored body text. The binders share this class's color constants, drawable
 * helpers and a static bitmap cache for TV barrage badges, and the adapter trims the oldest rows
 * once the list grows past a fixed size.
 */
package com.duowan.live.live.living.messageboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.widget.ArkAdapter;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.LUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The message list is owned by mAdapter. The adapter is attached later, through init's posted
 * runnable, so the constructors only create it and schedule that attach.
 */
public class ChatListBrowser extends ListView {
    /**
     * Both strings are read from BaseApp.gContext when the class loads, so the application context
     * must be set before ChatListBrowser is first touched.
     */
    private static final String PROPOS_TO_PRESENTER = BaseApp.gContext.getString(R.string.props_to_presenter);
    private static final String BATTER              = BaseApp.gContext.getString(R.string.batter);
    /**
     * Fully opaque ARGB colors shared by every row binder: names of others, the local user's own
     * name, gift text and its combo suffix, plain text, system text, and enter or notice text.
     */
    private static final int    COLOR_NAME          = Color.argb(255, 255, 226, 93);
    private static final int    COLOR_OWN_NAME      = Color.argb(255, 255, 157, 31);
    private static final int    COLOR_GIFT_TEXT     = Color.argb(255, 255, 163, 166);
    private static final int    COLOR_GIFT_BATTER   = Color.argb(255, 255, 199, 201);
    private static final int    COLOR_TEXT          = Color.WHITE;
    private static final int    COLOR_SYSTEM_TEXT   = Color.argb(255, 128, 220, 255);
    private static final int    COLOR_FANS_TEXT     = Color.argb(255, 255, 152, 19);
    private static final int    COLOR_VIP_ENTER_TEXT = Color.argb(255, 195, 181, 255);

    /**
     * Nickname cap passed to EllipSize for chat and TV barrage rows; enter, promotion, rank and
     * prize rows use validNick's smaller cap of 8 instead.
     */
    public static final int MAX_NICK_LENGTH = 12;

    /**
     * The adapter trims only when the count goes above MAX_MESSAGE_COUNT, and then removes
     * DELETE_MESSAGE_COUNT items from the front, so 201 messages become 151. The same limit also
     * caps the TV barrage bitmap cache.
     */
    private static final int MAX_MESSAGE_COUNT = 200, DELETE_MESSAGE_COUNT = 50;
    /**
     * Sizes in sp. Every bind picks one of them from ChannelConfig.getBigTextOn.
     */
    public static final int NORMAL_TEXT_SIZE = 14, BIG_TEXT_SIZE = 17;

    /**
     * Created in every constructor before init runs, so init's runnable can hand it to setAdapter.
     */
    private ChatMessageAdapter mAdapter;

    /**
     * The three constructors do the same work: create the adapter, then call init.
     */
    public ChatListBrowser(Context context) {
        super(context);
        mAdapter = new ChatMessageAdapter();
        init();
    }

    public ChatListBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ChatMessageAdapter();
        init();
    }

    public ChatListBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAdapter = new ChatMessageAdapter();
        init();
    }

    /**
     * Empties the adapter's message list. Any redraw depends on the adapter's own notify
     * behaviour.
     */
    public void clear() {
        mAdapter.clear();
    }

    /**
     * Wraps raw text in a SystemMessage. Unlike the typed inserts below, the text is not checked
     * for null here.
     */
    public void insertSystmeMessage(String message) {
        insertMessage(new ViewerMessage.SystemMessage(message));
    }

    /**
     * Null messages are ignored. Otherwise the message follows insertMessage's path, so a later
     * insert will remove this VIP enter notice if it is still the last row.
     */
    public void insertVipEnter(ViewerMessage.VipEnterMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }

    public void insertShareEnter(ViewerMessage.ShareEnterMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }

    /**
     * Normal enter notices are replaceable: insertMessage removes a trailing normal or VIP enter
     * row before adding, so two enters in a row leave only the second.
     */
    public void insertNormalEnter(ViewerMessage.NormalEnterMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }


    /**
     * Null-guarded insert of a promotion notice, which NoblePromotionMessage renders.
     */
    public void insertNoblePromotion(ViewerMessage.NoblePromotionMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }

    /**
     * Null-guarded insert of a rank change notice, which ContributionChangeMessage renders.
     */
    public void insertContributionRankChange(ViewerMessage.ContributeRankChangeMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }

    /**
     * Builds a ChatMessage for the current user. It is stamped with System.currentTimeMillis and
     * the uid from Properties, and the remaining constructor arguments are fixed literals.
     */
    public void insertOwnMessage(final String message, int color) {
        insertMessage(new ViewerMessage.ChatMessage(null, "", System.currentTimeMillis(), message, true, color, false, Properties.uid.get(), 4, 0, 0, 0, "", 0L, null, null));
    }

    /**
     * No null check here, unlike the other typed inserts.
     */
    public void  insertProps(ViewerMessage.PropMessage message) {
        insertMessage(message);
    }

    /**
     * Logs the nickname, text and cheat flag before inserting. cpt must be non-null, because the
     * log line reads its fields first.
     */
    public void insertOthersMessage(final ViewerMessage.ChatMessage cpt) {
        LUtil.info(String.format("ChatMessage bindView nick=%s, message=%s, isCheat=%s", cpt.mNickname, cpt.mMessage, cpt.mIsCheat ? "true" : "false"));
        insertMessage(cpt);
    }

    /**
     * Common path for every insert: collapse a trailing enter notice, append the new message,
     * invalidate the list, then post ShowMsgBg.
     */
    public void insertMessage(ViewerMessage.Message message) {
        // Only the last row is inspected. For example, [chat, vipEnter] plus a new chat gives
        // [chat, chat], and the enter notice is removed whatever type the new message has.
        if (mAdapter.getCount() > 0) {
            ViewerMessage.Message lastMessage = mAdapter.getItem(mAdapter.getCount() - 1);
            if (lastMessage instanceof ViewerMessage.NormalEnterMessage || lastMessage instanceof ViewerMessage.VipEnterMessage) {
                mAdapter.remove(lastMessage);
            }
        }
        mAdapter.add(message);
        // The invalidate runs after the add, so the list redraws with the new row included.
        mAdapter.notifyDataSetInvalidated();
        // The add has just run, so the count is at least one here and ShowMsgBg is posted on every
        // insert.
        if (mAdapter.getCount() > 0) {
            ArkUtils.send(new LiveInterface.ShowMsgBg());
        }
    }

    /**
     * Null-guarded insert of a prize notice, which CangbaotuMessage renders.
     */
    public void insertCangbaotuMessage(ViewerMessage.CangbaotuMessage msg) {
        if (msg != null) {
            insertMessage(msg);
        }
    }

    /**
     * Null-guarded insert of a TV barrage line, which TVBarrageMessage renders.
     */
    public void insertTVBarrageMessage(final ViewerMessage.TVBarrageMessage msg){
        if(msg!=null) {
            insertMessage(msg);
        }
    }

    /**
     * Returns early in a layout editor preview, so the adapter is never attached there. Otherwise
     * setAdapter is posted through BaseApp.runAsync instead of called inline; messages inserted
     * before it runs wait in mAdapter and appear once it is attached.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }
        BaseApp.runAsync(new Runnable() {

            @Override
            public void run() {
                setAdapter(mAdapter);
            }
        });
    }

    /**
     * Shortens a nickname to 8 units with EllipSize. Enter, promotion, rank and prize rows use it;
     * chat and barrage rows use MAX_NICK_LENGTH instead.
     */
    private static String validNick(String target) {
        return EllipSize.ellipsize(target, 8);
    }

    /**
     * Looks up the noble icon through NobleUtil. It returns null when the resource id is not
     * positive or the drawable cannot be loaded. The bounds are set to the intrinsic size because
     * an image span measures the drawable by its bounds.
     */
    @Nullable
    private static Drawable getNobleIconDrawable(int nobleLevel) {
        int nobleIconResId = NobleUtil.nobleIconId(nobleLevel);
        Drawable nobleIcon = null;
        if (nobleIconResId > 0) {
            nobleIcon = BaseApp.gContext.getResources().getDrawable(nobleIconResId);
            if (nobleIcon != null) {
                nobleIcon.setBounds(0, 0, nobleIcon.getIntrinsicWidth(), nobleIcon.getIntrinsicHeight());
            }
        }
        return nobleIcon;
    }

    /**
     * Same lookup as getNobleIconDrawable, but the resource id comes from ViewBind.getGuardResId
     * for the guard level, and null is returned when that id is not positive.
     */
    @Nullable
    private static Drawable getGoldHostIconDrawable(int goldHostLevel) {
        int resId = ViewBind.getGuardResId(goldHostLevel);
        Drawable nobleIcon = null;
        if (resId > 0) {
            nobleIcon = BaseApp.gContext.getResources().getDrawable(resId);
            if (nobleIcon != null) {
                nobleIcon.setBounds(0, 0, nobleIcon.getIntrinsicWidth(), nobleIcon.getIntrinsicHeight());
            }
        }
        return nobleIcon;
    }

    private static SpannableStringBuilder str2Html(int color1, String str1, int color2, String str2) {
        if (TextUtils.isEmpty(str1)) {
            str1 = "";
        }
        if(TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spanStr1 = getSpannaleText(color1, str1);
        SpannableString spanStr2 = getSpannaleText(color2, str2);
        ssb.append(spanStr1);
        ssb.append(" ");
        ssb.append(spanStr2);
        return ssb;
    }

    /**
     * Null or empty text becomes "", giving an empty span. The color and bold spans cover the
     * whole text with inclusive ends, so text inserted at either edge of this piece picks up the
     * same style.
     */
    private static SpannableString getSpannaleText(int color, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        SpannableString spanStr = new SpannableString(str);
        spanStr.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    /**
     * Applies the same color and bold pair as getSpannaleText, but to the range begin to end of an
     * existing SpannableString.
     */
    private static void setSpannaleText(SpannableString spanStr, int color, int begin, int end) {
        spanStr.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Returns null when message is null. The ClickableSpan captures the sender's uid, name, icon
     * and noble level when the row is built, so a tap opens user info with those values. The empty
     * updateDrawState keeps the default link color and underline off, so the ForegroundColorSpan
     * decides the look.
     */
    private static SpannableString getClickableNickSpanText(int color, final ViewerMessage.PropMessage message, String str) {
        if (message == null) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        final long uid = message.mSenderUid;
        final String nick = message.mSenderName;
        final String avator = message.mSenderIcon;
        final int nobleLevel = message.mNobleLevel;

        SpannableString spanNick = new SpannableString(str);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick, avator, nobleLevel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        // The click span uses exclusive ends, so text appended next to the nickname does not
        // become part of the link.
        spanNick.setSpan(clickableSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanNick.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanNick.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanNick;
    }

    /**
     * Range version of the clickable nickname for ChatMessage. It captures mUid, mNickname,
     * mAvatar and mNobleLevel for the ShowUserInfo event and styles the range bold with the given
     * color.
     */
    private static void setClickableNickSpanText(SpannableString spanNick, int color, final ViewerMessage.ChatMessage message, int begin, int end) {
        final long uid = message.mUid;
        final String nick = message.mNickname;
        final String avatar = message.mAvatar;
        final int nobleLevel = message.mNobleLevel;

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick, avatar, nobleLevel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        spanNick.setSpan(clickableSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanNick.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanNick.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setImageSpannele(SpannableString spanIcon, int resId, int begin, int end) {
        Drawable drawable = BaseApp.gContext.getResources().getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spanIcon.setSpan(imageSpan, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private static void setImageSpannele(SpannableString spanIcon, Bitmap bitmap, int begin, int end) {
        Drawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        spanIcon.setSpan(imageSpan, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private static SpannableString getPropString(int itemType) {
        int sz = DensityUtil.sp2px(BaseApp.gContext, 30);
        return PropsMgr.instance().getImageString(itemType, 1, true, sz, sz);
    }

    private static SpannableString getUrlSpan(final String url) {
        String html = String.format("<img src=\"%s\">", url);
        Spanned span = Html.fromHtml(html, new Html.ImageGetter() {
            @SuppressWarnings("deprecation")
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    InputStream is = new URL(url).openStream();
                    drawable = Drawable.createFromStream(is, "src");
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        }, null);
        return new SpannableString(span);
    }

    /**
     * Every binder below starts with MessageBinder.bindView for the layout rule. System text may
     * wrap to 100 lines with 1dp extra spacing. Only this binder sets max lines and spacing, so a
     * recycled row keeps those values when another type is bound into it.
     */
    public static class SystemMessage {
        public static void bindView(ViewerMessage.SystemMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            holder.messageTV.setMaxLines(100);
            holder.messageTV.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, BaseApp.gContext.getResources().getDisplayMetrics()), 1.0f);
            holder.messageTV.setText(getSpannaleText(COLOR_SYSTEM_TEXT, message.mMessage));
        }
    }

    /**
     * Renders a gift line: an optional noble icon, the clickable sender name, the gift phrase in
     * gift color, and an optional combo suffix.
     */
    public static class PropMessage {
        /**
         * Joins the presenter phrase, the prop name and the count with spaces. For example, a
         * count of 3 gives the phrase, a space, the prop name, a space, then "3".
         */
        private static final String NUMBER_FORMAT = "%s %s %d";

        public static void bindView(ViewerMessage.PropMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            // The "icon" placeholder text is covered by the noble image span, so the image shows
            // in its place.
            if (NobleUtil.isNoble(message.mNobleLevel)) {
                Drawable nobleIcon = getNobleIconDrawable(message.mNobleLevel);
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
            }
            messageBuilder.append(getClickableNickSpanText(COLOR_NAME, message, message.mSenderName));
            messageBuilder.append(" ");
            // Locale.US keeps %d in ASCII digits. The prop name comes from PropsMgr.getProp for
            // mItemType, and its result is dereferenced directly.
            String giftText = String.format(Locale.US, NUMBER_FORMAT, PROPOS_TO_PRESENTER, PropsMgr.instance().getProp(message.mItemType, true).getName(), message.mCount);
            SpannableString giftSpanStr = getSpannaleText(COLOR_GIFT_TEXT, giftText);
            messageBuilder.append(giftSpanStr);
            // A combo suffix appears only when mHasCd is set and mGroup is above 1. For example,
            // mGroup 5 gives "  5" followed by the BATTER string, while mGroup 1 appends an empty
            // span.
            if (message.mHasCd) {
                String batter;
                if (message.mGroup > 1) {
                    batter = String.format(Locale.US, "  %d%s", message.mGroup, BATTER);
                } else {
                    batter = "";
                }
                SpannableString batterSpanStr = getSpannaleText(COLOR_GIFT_BATTER, batter);
                messageBuilder.append(batterSpanStr);
            }
            holder.messageTV.setText(messageBuilder);
            // LinkMovementMethod is what delivers taps to the ClickableSpan on the name. Long
            // click is turned off for the row text.
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }
    }

    /**
     * Builds a chat row in this order: room manager badge, prefix bitmaps, noble badge, guard
     * badge, fans badge, one separator, the clickable nickname, suffix bitmaps, a space, and then
     * the message text.
     */
    public static class ChatMessage {

        public static void bindView(ViewerMessage.ChatMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

            // Set once any badge has been added, so exactly one space separates the badge group
            // from the nickname.
            boolean needSplit = false;

            if (message.isRoomManager()) {
                // Key text is "[room2]" for a super manager and "[room1]" otherwise. The image
                // span covers the whole key, so only the icon is drawn.
                String key = String.format("[room%d]", message.isRoomSuperManager() ? 2 : 1);
                int resId = message.isRoomSuperManager() ? R.drawable.super_room_manager : R.drawable.normal_room_manager;
                setImageSpannele(messageBuilder, key, resId);
                needSplit = true;
            }

            // A space goes before the prefix icons only if a manager badge is already there. Null
            // or recycled bitmaps are skipped.
            if(!FP.empty(message.prefixBitmaps)) {
                if(needSplit) {
                    messageBuilder.append(" ");
                }
                for(int i=0;i<message.prefixBitmaps.size();i++) {
                    Bitmap original = message.prefixBitmaps.get(i);
                    if(original == null || original.isRecycled()) {
                        continue;
                    }
                    // Each bitmap is scaled to 20dp tall with its aspect kept, using integer math.
                    // For example, a 60x30 bitmap with 20dp at 40px gives a width of 60*40/30 =
                    // 80.
                    int targetHeight = DensityUtil.dip2px(BaseApp.gContext, 20);
                    int targetWidth = original.getWidth() * targetHeight / original.getHeight();
                    Bitmap scaled = BitmapUtils.scale(original, targetWidth, targetHeight);
                    // The index in the key keeps each icon's placeholder text distinct, for
                    // example "[prefixIcon0]" and "[prefixIcon1]".
                    String key = String.format(Locale.US, "[prefixIcon%d]", i);
                    SpannableString imageSpanText = new SpannableString(key);
                    setImageSpannele(imageSpanText, scaled, 0, key.length());
                    messageBuilder.append(imageSpanText);
                    // Spaces go between icons but not after the last index. The shared separator
                    // added later supplies the gap before the nickname.
                    if (i != message.prefixBitmaps.size() - 1) {
                        messageBuilder.append(" ");
                    }
                }
                needSplit = true;
            }

            if (NobleUtil.isNoble(message.mNobleLevel)) {
                // The trailing space in the key lies inside the image span range, so it is covered
                // by the icon rather than shown as a gap.
                String key = String.format("[noble%d] ", message.mNobleLevel);
                int resId = NobleUtil.nobleIconId(message.mNobleLevel);
                setImageSpannele(messageBuilder, key, resId);
                needSplit = true;
            }

            if (message.mGoldHostLevel > 0) {
                // The guard key is built from the resource id that ViewBind returns, and the same
                // id selects the drawable.
                String key = String .format("[goldhost%d] ",  ViewBind.getGuardResId(message.mGoldHostLevel));
                int resId = ViewBind.getGuardResId(message.mGoldHostLevel);
                setImageSpannele(messageBuilder, key, resId);
                needSplit = true;
            }

            // The fans badge bitmap comes from FansIconHelper, built from the badge id, fans level
            // and fans nick. The key only holds the span's place.
            if (message.mFansLevel > 0) {
                String key = String.format("[%s%d] ", message.mFansNick, message.mFansLevel);
                SpannableString fansIcon = new SpannableString(key);
                Bitmap fansBitmap = FansIconHelper.fansIcon(message.mBadgeId, message.mFansLevel, message.mFansNick);
                setImageSpannele(fansIcon, fansBitmap, 0, key.length());
                messageBuilder.append(fansIcon);
                needSplit = true;
            }

            if(needSplit) {
                messageBuilder.append(" ");
            }

            // The nickname is capped at MAX_NICK_LENGTH. mIsOwn chooses COLOR_OWN_NAME for the
            // local user and COLOR_NAME for others; both are clickable.
            String nick = EllipSize.ellipsize(message.mNickname, MAX_NICK_LENGTH);
            SpannableString nickSpan = new SpannableString(nick);
            if(message.mIsOwn) {
                setClickableNickSpanText(nickSpan, COLOR_OWN_NAME, message, 0, nick.length());
            } else {
                setClickableNickSpanText(nickSpan, COLOR_NAME, message, 0, nick.length());
            }
            messageBuilder.append(nickSpan);
            messageBuilder.append(" ");

            // Suffix icons use the same 20dp scaling and null or recycled skip as the prefix
            // icons, but with no leading space, because one already follows the nickname.
            if(!FP.empty(message.suffixBitmaps)) {
                for(int i=0;i<message.suffixBitmaps.size();i++) {
                    Bitmap original = message.suffixBitmaps.get(i);
                    if(original == null || original.isRecycled()) {
                        continue;
                    }
                    int targetHeight = DensityUtil.dip2px(BaseApp.gContext, 20);
                    int targetWidth = original.getWidth() * targetHeight / original.getHeight();
                    Bitmap scaled = BitmapUtils.scale(original, targetWidth, targetHeight);
                    String key = String.format(Locale.US, "[suffixIcon%d]", i);
                    SpannableString imageSpanText = new SpannableString(key);
                    setImageSpannele(imageSpanText, scaled, 0, key.length());
                    messageBuilder.append(imageSpanText);
                    if (i != message.suffixBitmaps.size() - 1) {
                        messageBuilder.append(new SpannableString(" "));
                    }
                }
            }

            // Separates the last suffix icon, or the nickname's trailing space, from the message
            // body.
            SpannableString messageSpan = new SpannableString(" ");
            messageBuilder.append(messageSpan);

            SpannableString spannableMessage= new SpannableString(message.mMessage);

            // The body is styled white and bold first. DefaultSmile.matchText then processes the
            // same SpannableString in place before it is appended.
            setSpannaleText(spannableMessage, COLOR_TEXT, 0, spannableMessage.length());
            DefaultSmile.matchText(BaseApp.gContext, spannableMessage);
            messageBuilder.append(spannableMessage);

            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }

        /**
         * Decodes the resource into a fresh Bitmap on every bind and appends the key with an image
         * span over all of it.
         */
        private static void setImageSpannele(SpannableStringBuilder builder, String key, int resId) {
            SpannableString spanIcon = new SpannableString(key);
            Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), resId);
            setImageSpannele(spanIcon, bitmap, 0, key.length());
            builder.append(spanIcon);
        }

        /**
         * Wraps the bitmap in a BitmapDrawable sized to its intrinsic bounds. The span is bottom
         * aligned through VerticalImageSpan, and INCLUSIVE_EXCLUSIVE keeps text appended after it
         * out of the image range.
         */
        private static void setImageSpannele(SpannableString spanIcon, Bitmap bitmap, int begin, int end) {
            Drawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spanIcon.setSpan(imageSpan, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        private static int goldHostResId(int goldHostLevel) {
            int resId = 0;
            if(goldHostLevel>= 1314) {
                resId = R.drawable.ic_guard_level_1314_bigger;
            } else if(goldHostLevel >= 520) {
                resId = R.drawable.ic_guard_level_520_1313;
            } else if(goldHostLevel >= 12) {
                resId = R.drawable.ic_guard_level_12_519;
            } else if(goldHostLevel >= 1) {
                resId = R.drawable.ic_guard_levle_1_11;
            }
            return resId;
        }

        private static int goldHostKeyId(int goldHostLevel) {
            int resId = 0;
            if(goldHostLevel>= 1314) {
                resId = 1;
            } else if(goldHostLevel >= 520) {
                resId = 2;
            } else if(goldHostLevel >= 12) {
                resId = 3;
            } else if(goldHostLevel >= 1) {
                resId = 4;
            }
            return resId;
        }

        private static Bitmap roomManagerIcon(boolean isSuperManager, String managerNick) {
            Bitmap roomManagerBitmap = Bitmap.createBitmap(DensityUtil.dip2px(BaseApp.gContext, 32), DensityUtil.dip2px(BaseApp.gContext, 20), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(roomManagerBitmap);
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(BaseApp.gContext.getResources().getColor(isSuperManager? R.color.super_room_manager_bg: R.color.normal_room_manager_bg));
            RectF rect = new RectF(0f, 0f, roomManagerBitmap.getWidth(), roomManagerBitmap.getHeight());
            canvas.drawRoundRect(rect, DensityUtil.dip2px(BaseApp.gContext, 3), DensityUtil.dip2px(BaseApp.gContext, 3), paint);
            paint.setTextSize(DensityUtil.dip2px(BaseApp.gContext, 12));
            paint.setColor(BaseApp.gContext.getResources().getColor(isSuperManager? R.color.super_room_manager_fg: R.color.normal_room_manager_fg));
            int xPos = (canvas.getWidth()/2);
            int yPos = (int) (canvas.getHeight()/2 - (paint.descent() + paint.ascent())/2);
            canvas.drawText(managerNick, xPos, yPos, paint);
            return roomManagerBitmap;
        }

    }

    /**
     * Four-character text that the noble or guard image span covers; it is not drawn while the
     * image span lies over it.
     */
    public static final String ICON_PLACE_HOLDER = "icon";

    /**
     * Icon rule: a noble at level 2 or below who has a guard level gets the guard icon; other
     * nobles get the noble icon; non-nobles with a guard level get the guard icon; everyone else
     * gets none. For example, noble 2 with guard 15 shows the guard icon, while noble 3 with guard
     * 15 shows the noble icon.
     */
    public static class VipEnterMessage {
        public static void bindView(ViewerMessage.VipEnterMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            if (NobleUtil.isNoble(message.mNobleLevel)) {
                Drawable nobleIcon;
                if(message.mNobleLevel <=2 && message.mIGuardLevel > 0) {
                    nobleIcon = getGoldHostIconDrawable(message.mIGuardLevel);
                } else {
                    nobleIcon = getNobleIconDrawable(message.mNobleLevel);
                }
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
                messageBuilder.append(" ");
            } else if(message.mIGuardLevel > 0) {
                Drawable nobleIcon = getGoldHostIconDrawable(message.mIGuardLevel);
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
                messageBuilder.append(" ");
            }
            // For a nearby viewer with a known location, the nickname is wrapped by the
            // location_nick string together with the location.
            String nick = validNick(message.mNickName);
            if(message.mIsFromNearby && !TextUtils.isEmpty(message.mLocation)) {
                nick = BaseApp.gContext.getString(R.string.location_nick, message.mLocation, nick);
            }
            SpannableString nickSpan = new SpannableString(nick);

            // The event gets the full, unshortened nickname and an empty avatar, while the row
            // shows the shortened name.
            final long uid = message.mUid;
            final String nick2 = message.mNickName;
            final int nobleLevel = message.mNobleLevel;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick2, "", nobleLevel));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            };
            // The click, color and bold spans cover the whole displayed nick, including any
            // location prefix.
            nickSpan.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            messageBuilder.append(nickSpan);
            // The nearby phrase gets a distance only at 0.1 or more. For example, 0.05 shows just
            // the phrase, and 2.3 adds the distance_from_you text formatted with 2.3.
            if(message.mIsFromNearby) {
                String info = " " + BaseApp.gContext.getString(R.string.nearby_enter_live_room);
                if(message.mDistance >= 0.1) {
                    info += BaseApp.gContext.getString(R.string.distance_from_you, message.mDistance);
                }
                SpannableString messageSpan = new SpannableString(info);
                messageSpan.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                messageBuilder.append(messageSpan);
            } else {
                String info = " " + BaseApp.gContext.getString(R.string.enter_live_room);
                SpannableString messageSpan = new SpannableString(info);
                messageSpan.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                messageBuilder.append(messageSpan);
            }
            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }
    }

    /**
     * Same layout as VipEnterMessage but with no icon, and the user info event is sent with noble
     * level 0.
     */
    public static class NormalEnterMessage {

        public static void bindView(ViewerMessage.NormalEnterMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            String nick = validNick(message.mNickName);
            if(message.mIsFromNearby && !TextUtils.isEmpty(message.mLocation)) {
                nick = BaseApp.gContext.getString(R.string.location_nick, message.mLocation, nick);
            }
            SpannableString nickSpan = new SpannableString(nick);

            final long uid = message.mUid;
            final String nick2 = message.mNickName;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick2, "", 0));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            };
            nickSpan.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            messageBuilder.append(nickSpan);
            if(message.mIsFromNearby) {
                String info = " " + BaseApp.gContext.getString(R.string.nearby_enter_live_room);
                if(message.mDistance >= 0.1) {
                    info += BaseApp.gContext.getString(R.string.distance_from_you, message.mDistance);
                }
                SpannableString messageSpan = new SpannableString(info);
                messageSpan.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                messageBuilder.append(messageSpan);
            } else {
                String info = " " + BaseApp.gContext.getString(R.string.enter_live_room);
                SpannableString messageSpan = new SpannableString(info);
                messageSpan.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                messageBuilder.append(messageSpan);
            }
            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }
    }

    /**
     * Renders a noble icon, the nickname in name color (not clickable), and a tip chosen by
     * mOpenFlag. Flag 1 gives the become text with the noble name, flag 2 gives the renew text
     * with the name and month count, and any other value leaves the tip empty. No movement method
     * is set for this row.
     */
    public static class NoblePromotionMessage {

        public static void bindView(ViewerMessage.NoblePromotionMessage msg, ViewHolder holder) {
            MessageBinder.bindView(msg, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            if (NobleUtil.isNoble(msg.mNobleLevel)) {
                Drawable nobleIcon = getNobleIconDrawable(msg.mNobleLevel);
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
            }
            String nick = validNick(msg.mNickName);
            SpannableString nickSpan = new SpannableString(nick);
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageBuilder.append(nickSpan);

            messageBuilder.append(" ");
            String tips = "";
            if (msg.mOpenFlag == 1) {
                tips = BaseApp.gContext.getResources().getString(R.string.living_noble_become_level, msg.mNobleName);
            } else if (msg.mOpenFlag == 2) {
                tips = BaseApp.gContext.getResources().getString(R.string.living_noble_renew_level, msg.mNobleName, msg.mRenewMonth);
            }
            SpannableString info = new SpannableString(tips);
            info.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageBuilder.append(info);
            holder.messageTV.setText(messageBuilder);
        }
    }

    public static class ContributionChangeMessage {
        /**
         * Maps a rank to a label. Ranks 1 to 3 use the top label with a number word, and larger
         * ranks fall into buckets up to 10, 30 or 50. For example, 7 gives the 10 label and 25
         * gives the 30 label; above 50 the label is empty.
         */
        private static String rankLabel(int rank) {
            if (rank == 1) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.one));
            }
            if (rank == 2) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.two));
            }
            if (rank == 3) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.three));
            }
            if (rank <= 10) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 10);
            }
            if (rank <= 30) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 30);
            }
            if (rank <= 50) {
                return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 50);
            }
            return "";
        }

        /**
         * Type 1 shows the total rank text with mRank. Any other type shows weekly text only for
         * ranks up to 50, with top_become for ranks up to 3 and normal_become above that.
         */
        public static void bindView(ViewerMessage.ContributeRankChangeMessage msg, ViewHolder holder) {
            MessageBinder.bindView(msg, holder);
            String content = "";
            if (msg.mType == 1) {
                content = BaseApp.gContext.getResources().getString(R.string.living_total_rank_change, msg.mRank);
            } else {
                if (msg.mRank <= 50) {
                    String formatTip = "";
                    if (msg.mRank <= 3) {
                        formatTip = BaseApp.gContext.getResources().getString(R.string.top_become);
                    } else {
                        formatTip = BaseApp.gContext.getResources().getString(R.string.normal_become);
                    }
                    content = BaseApp.gContext.getResources().getString(R.string.living_week_rank_change, formatTip, rankLabel(msg.mRank));
                }
            }
            // When no text applies, for example a weekly rank of 60, the binder logs an error,
            // calls crashIfDebug, and returns before any spans are built.
            if(FP.empty(content)) {
                L.error("ContributionChangeMessage", "content is empty, msg:%s", msg);
                ArkUtils.crashIfDebug("content is empty, msg:%s", msg);
                return;
            }
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            if (NobleUtil.isNoble(msg.mNobleLevel)) {
                Drawable nobleIcon = getNobleIconDrawable(msg.mNobleLevel);
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
            }

            String nick = validNick(msg.mNickName);
            SpannableString nickSpan = new SpannableString(nick);
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageBuilder.append(nickSpan);

            // Unlike the nickname, the rank text uses the system color and no bold span.
            SpannableString info = new SpannableString(content);
            info.setSpan(new ForegroundColorSpan(COLOR_SYSTEM_TEXT), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageBuilder.append(info);
            holder.messageTV.setText(messageBuilder);
        }
    }

    /**
     * The nickname becomes clickable only when userUid is non-zero. Either way it is styled in
     * name color and bold.
     */
    private static class CangbaotuMessage{

        public static void bindView(ViewerMessage.CangbaotuMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

            String nick = validNick(message.userNick);
            SpannableString nickSpan = new SpannableString(nick);
            if(message.userUid != 0) {
                final long uid = message.userUid;
                final String nick2 = message.userNick;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick2, "", 0));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                };
                nickSpan.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            messageBuilder.append(nickSpan);
            // The got_gift phrase is white, and the prize name after it uses a fixed ARGB literal
            // color. Each piece starts with a space to separate it from the previous one.
            String info = " " + BaseApp.gContext.getString(R.string.got_gift);
            SpannableString messageSpan = new SpannableString(info);
            messageSpan.setSpan(new ForegroundColorSpan(COLOR_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.append(messageSpan);

            info = " " + message.prizeName;
            messageSpan = new SpannableString(info);
            messageSpan.setSpan(new ForegroundColorSpan(0xfffda127), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.append(messageSpan);
            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }
    }

    /**
     * Renders a noble icon, the clickable nickname, and the share text. The share text formats
     * format_living_share_msg with the platform, where null becomes "", and mExtraMsg.
     */
    public static class ShareEnterMessage {

        public static void bindView(ViewerMessage.ShareEnterMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

            if (NobleUtil.isNoble(message.mNobleLevel)) {
                Drawable nobleIcon = getNobleIconDrawable(message.mNobleLevel);
                SpannableString spanIcon = new SpannableString(ICON_PLACE_HOLDER);
                spanIcon.setSpan(new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM), 0, ICON_PLACE_HOLDER.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(spanIcon);
            }

            String nick = validNick(message.mNickName);
            SpannableString nickSpan = new SpannableString(nick);

            final long uid = message.mUid;
            final String nick2 = message.mNickName;
            final int nobleLevel = message.mNobleLevel;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nick2, "", nobleLevel));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            };
            nickSpan.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            messageBuilder.append(nickSpan);
            String info = " " + String.format(BaseApp.gContext.getString(R.string.format_living_share_msg), message.mSharePlatform == null ? "" : message.mSharePlatform, message.mExtraMsg);
            SpannableString messageSpan = new SpannableString(info);
            messageSpan.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageBuilder.append(messageSpan);
            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);
        }
    }

    public static class TVBarrageMessage {
        /**
         * Static, so it is shared by every row and every ChatListBrowser instance. Keys are
         * content plus color index, and the whole map is emptied when it fills.
         */
        private static Map<String, Bitmap> mTvBarrageMapCache = new HashMap<String, Bitmap>();
        /**
         * Renders an optional noble badge, an optional fans badge, one separator, the plain
         * nickname with no click or color span, two spaces, and then the content drawn as a badge
         * image.
         */
        public static void bindView(ViewerMessage.TVBarrageMessage message, ViewHolder holder) {
            MessageBinder.bindView(message, holder);
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

            boolean needSplit = false;

            if (NobleUtil.isNoble(message.mNobleLevel)) {
                String key = String.format("[noble%d] ", message.mNobleLevel);
                int resId = NobleUtil.nobleIconId(message.mNobleLevel);
                setImageSpannele(messageBuilder, key, resId);
                needSplit = true;
            }

            if (message.mFansLevel > 0) {
                // The placeholder key uses mNickName and the fans level. The bitmap itself is
                // built from nBadgeId, mFansLevel and mFansNick.
                String key = String.format("[%s%d] ", message.mNickName, message.mFansLevel);
                SpannableString fansIcon = new SpannableString(key);
                Bitmap fansBitmap = FansIconHelper.fansIcon(message.nBadgeId, message.mFansLevel, message.mFansNick);
                setImageSpannele(fansIcon, fansBitmap, 0, key.length());
                messageBuilder.append(fansIcon);
                needSplit = true;
            }

            if(needSplit) {
                messageBuilder.append(" ");
            }

            String nick = EllipSize.ellipsize(message.mNickName, MAX_NICK_LENGTH);
            SpannableString nickSpan = new SpannableString(nick);
            messageBuilder.append(nickSpan);

            messageBuilder.append("  ");
            // The span text "[content] " reserves room for the whole image. The image shows the
            // content shortened to 10 units and drawn over the background picked by mTVColor.
            String message2 = String.format("[%s] ", message.mContent);
            SpannableString messageSpan = new SpannableString(message2);
            String content = EllipSize.ellipsize(message.mContent, 10);
            Bitmap tvBitmap = tvBarrage(content, message.mTVColor);
            setImageSpannele(messageSpan, tvBitmap, 0, message2.length());
            messageBuilder.append(messageSpan);

            holder.messageTV.setText(messageBuilder);
            holder.messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            holder.messageTV.setLongClickable(false);

        }

        /**
         * Same decode-and-append helper as in ChatMessage: the resource is decoded on every bind.
         */
        private static void setImageSpannele(SpannableStringBuilder builder, String key, int resId) {
            SpannableString spanIcon = new SpannableString(key);
            Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), resId);
            setImageSpannele(spanIcon, bitmap, 0, key.length());
            builder.append(spanIcon);
        }

        /**
         * Wraps the bitmap in a drawable sized to its intrinsic bounds and covers begin to end
         * with a bottom aligned image span.
         */
        private static void setImageSpannele(SpannableString spanIcon, Bitmap bitmap, int begin, int end) {
            Drawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spanIcon.setSpan(imageSpan, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        /**
         * Color indexes 0 to 8 map to fixed text colors. Any other index keeps COLOR_TEXT.
         */
        private static int getBarrageColor(int TVColor) {
            int color = COLOR_TEXT;
            switch (TVColor) {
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
                default:
                    break;
            }
            return color;
        }

        /**
         * Indexes 0 to 8 map to on_tv_01 through on_tv_09. Any other index keeps on_tv_01, the
         * same as index 0.
         */
        private static int getBarrageBg(int TVColor) {
            int bg_rid = R.drawable.on_tv_01;
            switch (TVColor) {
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
                default:
                    break;
            }
            return bg_rid;
        }

        /**
         * Empty content returns null without touching the cache. On a miss, a full map is cleared
         * before the new bitmap is stored. For example, with 200 entries a new key leaves the map
         * holding just that one.
         */
        private static Bitmap tvBarrage(String content, int TVColor){

            if(TextUtils.isEmpty(content)){
                return null;
            }

            // The cache key is content followed by the color index. For example, "hi" with color 3
            // gives "hi3". The map is static and is emptied once it reaches MAX_MESSAGE_COUNT entries.
            String key = String.format("%s%d", content, TVColor);
            if(mTvBarrageMapCache.containsKey(key)) {
                return mTvBarrageMapCache.get(key);
            }

            if (mTvBarrageMapCache.size() >= MAX_MESSAGE_COUNT) {
                mTvBarrageMapCache.clear();
            }
            Bitmap tvBarrage =  getTVBarrage(content, TVColor);
            mTvBarrageMapCache.put(key, tvBarrage);
            return tvBarrage;
        }

        /**
         * Draws the badge at 14dp text size. Its width is 40dp plus the measured text width, and
         * its height is the nine-patch background's intrinsic height. The cast requires the
         * selected background resource to be a NinePatchDrawable.
         */
        private static Bitmap getTVBarrage(String content, int TVColor) {
            Bitmap bmp;

            int color = getBarrageColor(TVColor);
            int bg_rid = getBarrageBg(TVColor);

            Paint p = new Paint();
            p.setTextSize(DensityUtil.dip2px(BaseApp.gContext,14));
            p.setColor(color);

            NinePatchDrawable bgDrawable=(NinePatchDrawable)BaseApp.gContext.getResources().getDrawable(bg_rid);
            int width = (int)(DensityUtil.dip2px(BaseApp.gContext,40) + p.measureText(content));
            int height = bgDrawable.getIntrinsicHeight();

            bmp=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas=new Canvas(bmp);
            Rect bounds=new Rect(0,0,width,height);
            // The background is stretched over the full bitmap before the text is drawn, so the
            // text sits on top of it.
            bgDrawable.setBounds(bounds);
            bgDrawable.draw(canvas);
            // The text starts 30dp from the left, which leaves 10dp after it. The baseline is
            // height/2 - (descent + ascent)/2: with height 60, ascent -30 and descent 8, y = 30 +
            // 11 = 41, which centres the glyphs vertically.
            int xPos = DensityUtil.dip2px(BaseApp.gContext,30);
            int yPos = (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2)) ;
            canvas.drawText(content, xPos,yPos,p);
            return bmp;
        }
    }


    /**
     * Each type binder calls this first. System messages add the RIGHT_OF rule to the TextView's
     * RelativeLayout params, and all others add BELOW. The params object belongs to the row's
     * view, so the rule stays with that view.
     */
    public static class MessageBinder {
        public static void bindView(ViewerMessage.Message message, ViewHolder holder) {
            int align;
            if (message.mIsSystem) {
                align = RelativeLayout.RIGHT_OF;
            } else {
                align = RelativeLayout.BELOW;
            }
            RelativeLayout.LayoutParams messageLP = (RelativeLayout.LayoutParams) holder.messageTV.getLayoutParams();
            messageLP.addRule(align);
        }
    }

    /**
     * Holds the row's TextView, looked up once per view and stored in the view's tag for later
     * binds.
     */
    private static class ViewHolder {
        TextView messageTV;
    }


    /**
     * Every row uses the single pub_live_message_item layout. Binding goes through the type
     * dispatch in bindView.
     */
    private class ChatMessageAdapter extends ArkAdapter<ViewerMessage.Message> {

        public ChatMessageAdapter() {
            super(ChatListBrowser.this.getContext(), new int[]{R.layout.pub_live_message_item});
        }

        @Override
        protected void bindView(View view, ViewerMessage.Message cm, int position) {
            // Skips null views, null messages and positions at or past the current count, for
            // example one left stale after a trim.
            if (view == null || cm == null || position >= getCount()) {
                return;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.messageTV = (TextView) view.findViewById(R.id.animation_message);
                view.setTag(holder);
            }

            // The text size is set again on every bind, so changing the big text setting and
            // refreshing through bigText resizes rows that already exist.
            holder.messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChannelConfig.getBigTextOn() ? BIG_TEXT_SIZE : NORMAL_TEXT_SIZE);

            // The first instanceof that matches chooses the binder. A type matched by none gets
            // only MessageBinder's layout rule and no new text.
            if (cm instanceof ViewerMessage.SystemMessage) {
                SystemMessage.bindView((ViewerMessage.SystemMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.PropMessage) {
                PropMessage.bindView((ViewerMessage.PropMessage) cm, holder);
            }else if (cm instanceof ViewerMessage.VipEnterMessage) {
                VipEnterMessage.bindView((ViewerMessage.VipEnterMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.NormalEnterMessage) {
                NormalEnterMessage.bindView((ViewerMessage.NormalEnterMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.NoblePromotionMessage) {
                NoblePromotionMessage.bindView((ViewerMessage.NoblePromotionMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.ContributeRankChangeMessage) {
                ContributionChangeMessage.bindView((ViewerMessage.ContributeRankChangeMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.ChatMessage) {
                ChatMessage.bindView((ViewerMessage.ChatMessage) cm, holder);
                // setMovementMethod inside the chat binder can make the TextView clickable. For
                // chat rows it is reset to not clickable after binding.
                holder.messageTV.setClickable(false);
            } else if (cm instanceof ViewerMessage.CangbaotuMessage) {
                    CangbaotuMessage.bindView((ViewerMessage.CangbaotuMessage) cm, holder);
            } else if (cm instanceof ViewerMessage.ShareEnterMessage) {
                ShareEnterMessage.bindView((ViewerMessage.ShareEnterMessage) cm, holder);
            } else if(cm instanceof ViewerMessage.TVBarrageMessage){
                TVBarrageMessage.bindView((ViewerMessage.TVBarrageMessage) cm,holder);
            } else {
                MessageBinder.bindView(cm, holder);
            }
        }

        /**
         * Trimming happens here before the normal notify, so it runs only when this method is
         * called with more than MAX_MESSAGE_COUNT items.
         */
        @Override
        public void notifyDataSetChanged() {
            // drop the oldest messages once the list grows too long
            if (getCount() > MAX_MESSAGE_COUNT) {
                // Notify-on-change is off during the removals, so the 50 remove calls do not each
                // trigger a refresh. It is turned back on and a single notify follows.
                setNotifyOnChange(false);
                for (int i = 0; i < DELETE_MESSAGE_COUNT; i++) {
                    ViewerMessage.Message message = getItem(0);
                    remove(message);
                }
                setNotifyOnChange(true);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes every row so each one rebinds with the current text size. It also trims the list
     * if it is past the limit.
     */
    public void bigText() {
        mAdapter.notifyDataSetChanged();
    }

}
