/*
 * Renders one chat line as a SpannableStringBuilder. Optional badge images come first, in this
 * order: room manager, noble, gold host, cached prefix icons and fans badge. After them come the
 * clickable, coloured nick, the cached suffix icons, then the message body with line breaks
 * flattened and smileys matched. Each image is a placeholder string carrying an image span. The
 * iconAppended flag decides where separator spaces go. ChatMessageData packs the chat item and the
 * badge-logo map into the single argument that getShowText receives.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;

import java.util.Locale;
import java.util.Map;

public class ChatMessage extends BaseTextMessage<ChatMessage.ChatMessageData> {
    /**
     * Nicknames are cut to this many characters by EllipSize. The click event still gets the full
     * name.
     */
    private static final int NICK_NAME_COUNT = 12;

    public ChatMessage(YYServiceModule.ChatText message, Map<Long, String> pid2BadgeLogo) {
        super(false, new ChatMessageData(message, pid2BadgeLogo));
        // Stores false, which bindView later passes to the text view's setClickable. Taps on the
        // nick are handled by its ClickableSpan.
        setClickable(false);

    }

    @Override
    protected SpannableStringBuilder getShowText(ChatMessageData chatMessageData) {
        final YYServiceModule.ChatText message = chatMessageData.mMessage;
        // nick
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Set once any leading icon has been written. It decides whether a space goes before the
        // prefix icons and after the icon block.
        boolean iconAppended = false;

        if (message.isRoomManager()) {
            // Super manager is checked only inside the manager branch, so only one of the two room
            // icons is ever added.
            if (message.isRoomSuperManager()) { // 超级房管
                String iconTxt = "[room2]";
                MessageBindHelper.setImageSpannable(builder, iconTxt, R.drawable.super_room_manager);
            } else { //房管
                String iconTxt = "[room1]";
                MessageBindHelper.setImageSpannable(builder, iconTxt, R.drawable.normal_room_manager);
            }

            iconAppended = true;
        }

        if (NobleUtil.isNoble(message.nobleLevel)) {
            // The placeholder holds the level, so level 3 gives "[noble3] ". The icon is drawn at
            // 26×26 dp.
            String iconTxt = String.format("[noble%d] ", message.nobleLevel);
            int iconId = NobleUtil.nobleIconId(message.nobleLevel);
            int height = DensityUtil.dip2px(BaseApp.gContext, 26f);
            int width = DensityUtil.dip2px(BaseApp.gContext, 26f);
            MessageBindHelper.setImageSpannable(builder, iconTxt, iconId, width, height);

            iconAppended = true;
        }

        if (message.goldHostLevel > 0) {
            // This placeholder holds the drawable resource id, not the level. The level only
            // chooses that resource.
            String iconTxt = String.format("[goldhost%d] ", ViewBind.getGuardResId(message.goldHostLevel));
            int iconId = ViewBind.getGuardResId(message.goldHostLevel);
            MessageBindHelper.setImageSpannable(builder, iconTxt, iconId);
            iconAppended = true;
        }

        if (!FP.empty(message.prefixIons)) {
            if (iconAppended) {
                builder.append(" ");
            }

            int count = message.prefixIons.size();
            for (int i = 0; i < count; i++) {
                String key = message.prefixIons.get(i);
                // Prefix icons come only from the in-memory cache. A missing or recycled bitmap is
                // skipped, but its index still counts for the placeholder and the separator test.
                Bitmap bitmap = IconBitmapCache.getInstance().getBitmapFromMemCache(key);
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }

                int height = DensityUtil.dip2px(BaseApp.gContext,20);
                // The width keeps the aspect ratio at a 20 dp height. A 40×20 bitmap at a height
                // of 60 px becomes 120×60.
                int width = bitmap.getWidth() * height / bitmap.getHeight();
                bitmap = BitmapUtils.scale(bitmap, width, height);
                // Locale.US keeps the index digits ASCII whatever the device locale is.
                String placeHolder = String.format(Locale.US, "[prefixIcon%d]", i);
                SpannableString span = new SpannableString(placeHolder);
                MessageBindHelper.setImageSpannable(span, bitmap, 0, placeHolder.length());

                builder.append(span);

                // A space follows every icon except the one at the last index. With [a, b] where b
                // is not cached, the result is "a " and nothing after it.
                if (i != message.prefixIons.size() - 1) {
                    builder.append(" ");
                }
            }

            iconAppended = true;
        }

        if (message.fansLevel > 0) {
            // fansLevel fills both %s and %d, so level 5 gives the placeholder "[55] ".
            String iconTxt = String.format("[%s%d] ", message.fansLevel, message.fansLevel);
            SpannableString iconSpannSring = new SpannableString(iconTxt);
            // MessageBindHelper.fansIcon builds the badge bitmap from the badge id, level, fans
            // nick and the pid-to-logo map passed in.
            Bitmap bitmap = MessageBindHelper.fansIcon(message.badgeId, message.fansLevel, message.fansNick, chatMessageData.mPid2BadgeLogo);

            MessageBindHelper.setImageSpannable(iconSpannSring, bitmap, 0, iconTxt.length());
            builder.append(iconSpannSring);

            iconAppended = true;
        }

        if (iconAppended) {
            builder.append(" ");
        }

        String nick = EllipSize.ellipsize(message.nickname, NICK_NAME_COUNT);
        SpannableString nickSpannSring = new SpannableString(nick);
        // The current user's own messages get COLOR_OWN_NAME. Everyone else gets COLOR_NAME.
        int nickColor = Properties.uid.get() == message.uid ? MessageBindHelper.COLOR_OWN_NAME : MessageBindHelper.COLOR_NAME;

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
                // A tap posts ShowUserInfo through ArkUtils.call with the unshortened nickname,
                // avatar and noble level.
                ArkUtils.call(new LiveEvent.ShowUserInfo(message.uid, message.nickname, message.avaterUrl, message.nobleLevel));
            }
        };

        nickSpannSring.setSpan(clickableSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickSpannSring.setSpan(new ForegroundColorSpan(nickColor), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickSpannSring.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(nickSpannSring);
        builder.append(" ");

        // Suffix icons follow the same cache, scale and skip rules as the prefix icons, with no
        // leading separator.
        if(!FP.empty(message.suffixIons)){
            int count = message.suffixIons.size();
            for (int i = 0; i < count; i++) {
                String key = message.suffixIons.get(i);
                Bitmap bitmap = IconBitmapCache.getInstance().getBitmapFromMemCache(key);
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }

                int height = DensityUtil.dip2px(BaseApp.gContext,20);
                int width = bitmap.getWidth() * height / bitmap.getHeight();
                bitmap = BitmapUtils.scale(bitmap, width, height);
                String placeHolder = String.format(Locale.US, "[suffixIcon%d]", i);
                SpannableString span = new SpannableString(placeHolder);
                MessageBindHelper.setImageSpannable(span, bitmap, 0, placeHolder.length());

                builder.append(span);

                if (i != message.suffixIons.size() - 1) {
                    builder.append(new SpannableString(" "));
                }
            }
        }
        String str = " ";
        SpannableString spcSpannSring = new SpannableString(str);
        builder.append(spcSpannSring);

        // Paragraph separators (U+2029) and newlines become spaces, so "hi\nthere" renders as "hi
        // there".
        SpannableString span = new SpannableString(message.text.replaceAll("(\\u2029|\\n)", " "));
        MessageBindHelper.setSpannableText(span, Color.WHITE, 0, span.length());
        // Only the message body goes through DefaultSmile.matchText. Badges and nick do not.
        DefaultSmile.matchText(BaseApp.gContext, span);
        builder.append(span);
        return builder;
    }

    /**
     * Holds the two constructor inputs because super() forwards a single data object to
     * getShowText.
     */
    static final class ChatMessageData{
        YYServiceModule.ChatText mMessage;
        Map<Long, String> mPid2BadgeLogo;

        public ChatMessageData(YYServiceModule.ChatText message, Map<Long, String> pid2BadgeLogo) {
            mMessage = message;
            mPid2BadgeLogo = pid2BadgeLogo;
        }
    }
}
