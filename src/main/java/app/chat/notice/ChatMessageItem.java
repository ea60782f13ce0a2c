/*
 * Renders an ordinary chat message in one of three list layouts: a plain line, an avatar row or a
 * bubble. Each is built as a SpannableStringBuilder of badges, icons, the clickable nick and the
 * message text. setViewType picks the layout, and bindView picks the builders by holder type:
 * buildNameLine plus buildNameText for avatar rows, buildMessage for the others. All builders read
 * BindState, and bindView stores the target TextView in state.contentView or state.bodyView before
 * building, because medal, icon and smiley spans are tied to that view. Taps on the nick, the name
 * line or another user's avatar send an ActionCallback through ArkUtils.call; a tap on one's own
 * avatar sends a SelfProfileClickEvent.
 */
package app.chat.notice;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.ContentBubbleInfo;
import com.duowan.HUYA.MessageContentInterConnect;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.kiwi.webp.WebpUtils;
import com.duowan.live.webp.bean.DrawableFrame;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.animator.AnimatorSpan;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.messageboard.pendant.IPendant;
import com.dallevex.messageboard.utils.MessageTextUtils;
import com.dallevex.messageboard.widget.BubbleTextView;
import com.dallevex.messageboard.widget.DrawableTextSpan;
import com.duowan.auk.util.BitmapUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.live.utils.StringUtils2;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.common.utils.NobleResUtils;
import app.bean.ChatMessage;
import app.message.board.FansIconHelper;
import app.message.board.MessageSpanUtils;
import app.message.board.TagBadgeHelper;
import app.messageboard.span.StyledTextPendant;
import app.props.ActionCallback;
import app.props.SelfProfileClickEvent;
import app.text.SpanApplier;
import emoticon.DefaultSmileUtil;
import frame.cache.FrameCache;
import image.ImageLoader;
import util.SafeLists;

import java.util.List;

/**
 * 消息item中view和data的挂钩
 */
public class ChatMessageItem extends UserMessageItem<ChatMessageItem.MessageWrapper> {

    public static final String TAG = "e";
    /**
     * The message drawn by this item; the same object also sits inside the MessageWrapper passed
     * to the superclass as data, but the build methods read this field.
     */
    public ChatMessage message;
    /**
     * Paint handed to TagBadgeHelper for the interconnect prefix tag; buildMessage resets its
     * color to the tag color on every call.
     */
    public Paint textPaint;

    public ChatMessageItem(ChatMessage message) {
        super(false, new MessageWrapper(message));
        textPaint = new Paint();
        textPaint.setTextSize(ArkValue.gContext.getResources()
                .getDimensionPixelSize(R.dimen.hyzs_dp11));
        textPaint.setAntiAlias(true);

        // isClickable() then returns false, and bindView passes that to the plain and bubble text
        // views.
        setClickable(false);
        this.message = message;
    }

    public static ChatMessage getChatMessage(ChatMessageItem item) {
        return item.message;
    }

    @Override
    public void setViewType(MessageViewType viewType) {
        super.setViewType(viewType);
        int layout = R.layout.hyzs_pub_live_message_item;
        // Any view type not listed here keeps the plain message layout chosen above.
        switch (viewType) {
            case NORMAL_MESSAGE:
                layout = R.layout.hyzs_pub_live_message_item;
                break;
            case AVATAR_MESSAGE:
                layout = R.layout.hyzs_message_user_item;
                break;

            case BUBBLE_MESSAGE:
                layout = R.layout.hyzs_message_bubble_item;
                break;
        }
        setLayoutRes(layout);
    }

    public ChatMessage getMessage() {
        return message;
    }

    @Override
    public SpannableStringBuilder buildNameText(BindState state) {
        // In avatar rows the name sits in its own view, so the name-text slot carries the message
        // body; other layouts get the full one-line message.
        if (viewType == MessageViewType.AVATAR_MESSAGE) {
            return buildAvatarText(state);
        } else {
            return buildMessage(message, state, null);
        }
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        // A null TextView makes appendPendants return early, so text built here has no pendants.
        return buildMessage(message, state, null);
    }

    /**
     * ORs in a full alpha byte, e.g. 0x3366CC becomes 0xFF3366CC, so colors sent without alpha are
     * not drawn transparent.
     */
    public final int withOpaqueAlpha(int colorFine) {
        return (colorFine | 0xff000000);
    }

    /**
     *普通聊天消息拼接
     */
    public final SpannableStringBuilder buildMessage(final ChatMessage msg, BindState state, TextView textView) {
        // Appends in a fixed order: room badge, noble icon, interconnect tag, prefix icons, fans
        // medal, nick, pendants, suffix icons, ": " and the message text; reordering these calls
        // reorders the rendered line.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //房管
        appendRoomBadge(msg, state, builder);
        //贵族等级
        if (NobleResUtils.isNobleLevel(msg.nobleLevel)) {
            // The tip text, e.g. "[noble3] " for level 3, is the text the icon covers; small text
            // shrinks the icon to avatarSizeSmall.
            String nobleIconTip = "[noble" + msg.nobleLevel + "] ";
            int nobleId = NobleResUtils.getNobleIconRes(msg.nobleLevel);
            int noble_size = state.smallText ? avatarSizeSmall : nobleSize;
            MessageSpanUtils.appendIconText(builder, nobleIconTip, nobleId, noble_size, noble_size);
            appendSpacer(builder);
        }
        MessageContentInterConnect interConnect = msg.connect;
        if (interConnect != null) {
            // A zero iFlag means no tag is drawn even when a connect object is present.
            if (interConnect.iFlag != 0) {
                int messageColor;
                // Only positive values are used; 0 or any negative value falls back to the default
                // tag color.
                if (interConnect.iColor > 0) {
                    messageColor = withOpaqueAlpha(interConnect.iColor);
                } else {
                    messageColor = 0xFF7A95C4;
                }
                textPaint.setColor(messageColor);
                if (msg.connect.sPrefix != null) {
                    DrawableTextSpan imageSpan = TagBadgeHelper.getTagDrawable(msg.connect.sPrefix, messageColor, textPaint);
                    SpannableString nickSpan = new SpannableString(msg.connect.sPrefix);
                    // The DrawableTextSpan covers the whole prefix string.
                    nickSpan.setSpan(imageSpan, 0, nickSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(nickSpan);
                    appendSpacer(builder);
                }
            }
        }
        //前缀图标
        appendIcons(msg.prefixIcons, state, builder, getIconSize(state), "[prefixIcon", "]");
        //粉丝勋章
        appendRalreTia(msg, state, builder, getIconSize(state));
        // 用户名
        String nick = StringUtils2.truncate(msg.nickName,8);
        SpannableString nickSpan = new SpannableString(nick);
        // textColor -1 means no explicit nick color, so getColorFor chooses one from noble status
        // and ownership.
        int nickColor = msg.textColor;
        if (msg.textColor == -1) {
            nickColor = getColorFor(NobleResUtils.isNobleLevel(msg.nobleLevel), state.selfMessage);
        }
        // Whenever fansType is positive the nick is red, even over an explicit textColor.
        if (msg.fansType > 0) {
            nickColor = MessageSpanUtils.colorRed;
        }
        // 设置点击span
        nickSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // msg is captured, so the tap reports the message this line was built from.
                ArkUtils.call(new ActionCallback (msg.userId, msg.nickName, msg.avatarUrl, msg.nobleLevel, msg.text));
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(nickColor);
        nickSpan.setSpan(colorSpan, 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        nickSpan.setSpan(boldSpan, 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(nickSpan);
        // Pendants are added only when a TextView was passed in.
        appendPendants(textView, builder);
        appendIcons(msg.suffixIcons, state, builder, getIconSize(state), "[suffixIcon", "]");

        // 用户名和消息内容之间的分割
        SpannableString contentTitleSpan = new SpannableString(": ");
        builder.append(contentTitleSpan);
        // 消息内容
        SpannableString messageSpan;
        // Paragraph separators and newlines become spaces so the message stays on one line, e.g.
        // "hi\nthere" shows as "hi there"; the contains check skips the regex when neither occurs.
        if (msg.text.contains("\u2029") || msg.text.contains("\n")) {
            messageSpan = new SpannableString(msg.text.replaceAll("(\\u2029|\\n)", " "));
        } else {
            messageSpan = new SpannableString(msg.text);
        }
        // Own messages use white with alpha 0xcc instead of fully opaque white.
        int color = state.selfMessage ? 0xccffffff : 0xffffffff;
        MessageSpanUtils.setColorBoldSpan(messageSpan, color, 0, messageSpan.length());
        // The SpanApplier is bound to state.contentView and this builder, which is why bindView
        // sets contentView before building.
        DefaultSmileUtil.addSmilesWithCallback(ArkValue.gContext, messageSpan, new SpanApplier(state.contentView, builder));
        builder.append(messageSpan);
        return builder;
    }

    /**
     * 聊天发用户名
     */
    public final SpannableStringBuilder buildNameLine(ChatMessage msg, BindState state, TextView textView) {
        // Builds the avatar row's name view: nick, a plain space, then pendants, room badge,
        // prefix icons, fans medal and suffix icons, so the badges follow the name here rather
        // than precede it as in buildMessage.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 用户名
        String nick = StringUtils2.truncate(msg.nickName,8);
        int textLen = nick.length();
        SpannableString nickSpan = new SpannableString(nick);
        ForegroundColorSpan colorSpan;
        // An explicit color is read from this item's own message; bindView passes that same object
        // as msg.
        if (msg.textColor != -1) {
            colorSpan = new ForegroundColorSpan(this.message.textColor);
        } else {
            colorSpan = new ForegroundColorSpan(-1513240);
        }
        nickSpan.setSpan(colorSpan, 0, textLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(nickSpan);
        //用户名和前缀的分割
        builder.append(" ");
        // Bitmap icons in this row use avatar sizes rather than getIconSize.
        int iconSize = state.smallText ? avatarSizeSmall : avatarSizeMedium;
        appendPendants(textView, builder);
        appendRoomBadge(msg, state, builder);
        //前缀图标
        appendIcons(msg.prefixIcons, state, builder, iconSize, "[prefixIcon", "]");
        //粉丝勋章
        appendRalreTia(msg, state, builder, iconSize);
        //后缀图标
        appendIcons(msg.suffixIcons, state, builder, iconSize, "[suffixIcon", "]");

        // The whole name view, not only the nick, opens the profile action; the listener is
        // skipped when no content view has been set.
        if (state.contentView != null) {
            state.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArkUtils.call(new ActionCallback(getChatMessage(ChatMessageItem.this).userId,
                            getChatMessage(ChatMessageItem.this).nickName,
                            getChatMessage(ChatMessageItem.this).avatarUrl,
                            getChatMessage(ChatMessageItem.this).nobleLevel,
                            getChatMessage(ChatMessageItem.this).text));
                }
            });
        }

        return builder;
    }

    /**
     * 把头像挂件加进来
     * @param textView 装饰span所属的textView
     * @param builder 当前拼接的富文本
     */
    public final void appendPendants(TextView textView, SpannableStringBuilder builder) {
        if (textView == null || builder == null) {
            return;
        }

        // Only StyledTextPendant entries produce text, each built against the given TextView;
        // other pendant kinds are ignored.
        for (IPendant pendant : message.pendants) {
            if (pendant instanceof StyledTextPendant) {
                StyledTextPendant textPendant = (StyledTextPendant) pendant;
                builder.append(textPendant.buildSpan(textView));
            }
        }
    }

    /**
     * 头像聊天文本拼接
     */
    public final SpannableStringBuilder buildAvatarText(BindState state) {
        // With no text, the cached avatar text is returned as is, without the smiley pass.
        if (TextUtils.isEmpty(message.text)) {
            return message.cachedAvatarText;
        }

        String text = message.text;
        // nameColor -1 means unset and falls back to opaque white.
        SpannableString textSpan = MessageTextUtils.buildColoredText(text, message.nameColor == -1 ? 0xffffffff : message.nameColor);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Uses state.bodyView, so bindView sets bodyView before calling buildNameText.
        DefaultSmileUtil.addSmilesWithCallback(ArkValue.gContext, textSpan, new SpanApplier(state.bodyView, builder));
        builder.append(textSpan);
        return builder;
    }

    public final void appendSpacer(SpannableStringBuilder builder) {
        // Appends the shared fixed-width spacer so gaps between badges do not depend on the font's
        // space width.
        builder.append(spacerSpan);
    }

    @Override
    public void bindView(MessageViewHolder holder, BindState state) {
        // The avatar layout needs both a UserViewHolder and the AVATAR_MESSAGE type; anything else
        // goes to the single-TextView path.
        if ((holder instanceof UserViewHolder && viewType == MessageViewType.AVATAR_MESSAGE)) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            //点击头像
            userHolder.avatarView.setOnClickListener(view -> {
                // Own avatar sends SelfProfileClickEvent; other positive uids open the profile
                // action; uid 0 or below does nothing.
                if (getMessage().userId == LoginApi.getUid()) {
                    ArkUtils.send(new SelfProfileClickEvent());
                } else if (getMessage().userId > 0) {
                    ArkUtils.call(new ActionCallback(getMessage().userId,
                            getMessage().nickName, getMessage().avatarUrl,
                            getMessage().nobleLevel, getMessage().text));
                }
            });
            // contentView must point at the nick view before buildNameLine, because medal and icon
            // spans and the click listener attach to it.
            state.contentView = userHolder.nickView;
            CharSequence builtName = buildNameLine(message, state, userHolder.nickView);
            userHolder.nickView.setText(builtName);
            userHolder.nickView.setMovementMethod(LinkMovementMethod.getInstance());
            userHolder.nickView.setLongClickable(false);
            if (TextUtils.isEmpty(message.avatarUrl)) {
                // With no avatar URL, the default image depends on whether the main module is
                // "VoiceChatSdk".
                if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    userHolder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    userHolder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
            } else {
                ImageLoader.loadAvatar(userHolder.avatarView.getAvatarImageView(), message.avatarUrl);
            }
            userHolder.avatarView.setNobleLevel(message.nobleLevel);
            // 14 or 17 sp by largeText; small text then overrides it with 12, since
            // setTextSize(float) is also in sp.
            userHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(state));
            if (state.smallText) {
                userHolder.messageView.setTextSize(12);
            }
            // bodyView must be set before buildNameText, which routes to buildAvatarText for this
            // view type.
            state.bodyView = userHolder.messageView;
            CharSequence builtContent = buildNameText(state);
            userHolder.messageView.setText(builtContent);
            userHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
            userHolder.messageView.setLongClickable(false);
        } else {
            TextView textView;
            if (holder instanceof BubbleViewHolder) {
                BubbleViewHolder bubbleHolder = (BubbleViewHolder) holder;
                BubbleTextView bubbleTextView = bubbleHolder.bubbleView;
                textView = bubbleTextView;
                // With bubble info, the middle bitmap and the four corner frame lists are read
                // from caches keyed by their URLs, and the background is cleared so only the
                // bubble images show.
                ContentBubbleInfo bubbleInfo = message.bubbleInfo;
                if (bubbleInfo != null) {
                    Bitmap avatarBox = IconBitmapCache.getInstance().get(bubbleInfo.sAdrBaseMiddleUrl);
                    List<DrawableFrame> leftTopDrawable = FrameCache.getInstance().getFrames(bubbleInfo.sAdrUpperLeftUrl);
                    List<DrawableFrame> leftBottomDrawable = FrameCache.getInstance().getFrames(bubbleInfo.sAdrLowerLeftUrl);
                    List<DrawableFrame> rightTopDrawable = FrameCache.getInstance().getFrames(bubbleInfo.sAdrUpperRightUrl);
                    List<DrawableFrame> rightBottomDrawable = FrameCache.getInstance().getFrames(bubbleInfo.sAdrLowerRightUrl);

                    bubbleTextView.setBubbleImages(avatarBox,
                            leftTopDrawable,
                            leftBottomDrawable,
                            rightTopDrawable,
                            rightBottomDrawable);

                    bubbleTextView.setBackground(null);
                } else {
                    // Without bubble info, the images are cleared and the plain background is
                    // restored, which undoes any bubble images set by an earlier bind on the same
                    // view.
                    bubbleTextView.setBubbleImages(null, null, null, null, null);
                    bubbleTextView.setBackgroundResource(R.drawable.hyzs_chat_list_item_bg);
                }
            } else {
                // Any holder other than the bubble kind is treated as AnimationTextViewHolder.
                AnimationTextViewHolder animationHolder = (AnimationTextViewHolder) holder;
                textView = animationHolder.animationView;

            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(state));
            if (state.smallText) {
                textView.setTextSize(12);
            }
            // Set before building because buildMessage's spans and SpanApplier are bound to this
            // view.
            state.contentView = textView;
            // The view is passed so pendants are included, unlike in buildContent.
            CharSequence builtContent = buildMessage(message, state, textView);
            textView.setText(builtContent);
            textView.setClickable(isClickable());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLongClickable(false);
        }
    }

    public final void appendRalreTia(ChatMessage msg, BindState state, SpannableStringBuilder builder, int iconSize) {
        // Nothing is added for level 0 or below.
        if (msg.fansLevel > 0) {
            String fansIconTip = "[fans" + msg.fansLevel + "] ";
            SpannableString fansSpan = new SpannableString(fansIconTip);
            int fansSize = state.smallText ? fansSizeSmall : fansSizeMedium;
            // largeText wins over smallText, so when both are set the medal uses fansSizeLarge.
            fansSize = state.largeText ? fansSizeLarge : fansSize;
            ImageSpan span = FansIconHelper.buildSpan(state.contentView, msg.fansUid, msg.fansType, msg.fansLevel, msg.fansRank, msg.fansStyle, msg.fansName, msg.isFansVisible(), fansSize, fansSize);
            // If FansIconHelper gives no span, neither the tip nor a spacer is appended.
            if (span != null) {
                fansSpan.setSpan(span, 0, fansIconTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(fansSpan);
                appendSpacer(builder);
            }
        }
    }

    /**
     * 拼接前缀或后缀图标，Webp图标以动图显示
     */
    public final void appendIcons(List<String> icons, BindState state, SpannableStringBuilder builder, int iconSize, String prefix, String suffix) {
        // Returns early for an empty list.
        if (FP.isCollectionEmpty(icons)) {
            return;
        }
        int size = icons.size();
        for (int i = 0; i < size; i++) {
            String iconUrl = SafeLists.get(icons, i, "");
            // Webp URLs become animated spans built from cached frames; other URLs use a cached
            // bitmap.
            if (WebpUtils.isWebpUrl(iconUrl)) {
                List<DrawableFrame> frames = FrameCache.getInstance().getFrames(iconUrl);
                // Animated frames are scaled to getIconSize, not to the iconSize argument.
                int sizeIcon = getIconSize(state);
                // Icons whose frames are not in FrameCache are skipped, with no spacer.
                if (frames != null) {
                    for (DrawableFrame drawableFrame : frames) {
                        MessageSpanUtils.scaleDrawable(drawableFrame.drawable, sizeIcon, sizeIcon);
                    }
                    AnimatorSpan span = new AnimatorSpan(state.contentView, frames, true);
                    // The placeholder, e.g. "[prefixIcon0]" for the first icon, is the text the
                    // span covers.
                    String iconTip = prefix + i + suffix;
                    SpannableString spannableString = new SpannableString(iconTip);
                    spannableString.setSpan(span, 0, iconTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    appendSpacer(builder);
                }
            } else {
                Bitmap icon = IconBitmapCache.getInstance().get(iconUrl);
                // A missing or recycled source bitmap skips the icon.
                if (icon != null && !icon.isRecycled()) {
                    int dimension;
                    dimension = DensityUtil.dip2px(ArkValue.gContext, 20);
                    // The width keeps the aspect ratio at a fixed height: with a height of 60 px,
                    // a 100x50 bitmap gives 60*100/50 = 120; the max with 1 avoids dividing by
                    // zero for a zero-height bitmap.
                    int iconWidth = dimension * icon.getWidth() / math.MathUtils2.max(icon.getHeight(), 1);
                    // The key holds both target sizes, e.g. url + "h=60w=120", so the scaled copy
                    // does not overwrite the source bitmap stored under the bare URL.
                    String iconKey = iconUrl + "h=" + dimension + "w=" + iconWidth;
                    Bitmap bmp = IconBitmapCache.getInstance().get(iconKey);
                    // Scaling runs only on a cache miss or when the cached copy has been recycled;
                    // the result is stored for later messages.
                    if (bmp == null || bmp.isRecycled()) {
                        L.debug(TAG, "showIcons: BitmapUtils.scale " + iconUrl);
                        bmp = BitmapUtils.scale(icon, iconWidth, dimension);
                        IconBitmapCache.getInstance().put(iconKey, bmp);
                    }
                    String iconTip = prefix + i + suffix;
                    SpannableString spannableString = new SpannableString(iconTip);
                    // iconSize is passed as both span dimensions.
                    MessageSpanUtils.setBitmapSpan(spannableString, bmp, 0, iconTip.length(), iconSize, iconSize);
                    builder.append(spannableString);
                    appendSpacer(builder);
                }
            }
        }
    }

    public final void appendRoomBadge(ChatMessage msg, BindState state, SpannableStringBuilder builder) {
        if (msg.hasRoomBadge()) {
            // Super room managers get "[room 2]" and the super badge; other managers get "[room
            // 1]" and the normal badge.
            String roomIconTip = "[room " + (msg.isSuperRoom() ? 2 : 1) + "]";
            int drawableId = msg.isSuperRoom() ? R.drawable.hyzs_super_room_manager : R.drawable.hyzs_normal_room_manager;
            int size = getIconSize(state);
            MessageSpanUtils.appendIconText(builder, roomIconTip, drawableId, size, size);
            appendSpacer(builder);
        }
    }

    /**
     * Wraps the message so it can serve as the superclass's data value.
     */
    public static final class MessageWrapper {

        public ChatMessage message;

        public MessageWrapper(final ChatMessage message) {
            this.message = message;
        }
    }

    /**
     * Holder for the bubble layout; its view is looked up under the same id, animation_message,
     * that the animation holders use, and is cast to BubbleTextView.
     */
    public static class BubbleViewHolder extends MessageViewHolder {

        public BubbleTextView bubbleView;

        public BubbleViewHolder(View itemView) {
            super(itemView);
            bubbleView = (BubbleTextView) itemView.findViewById(R.id.animation_message);
        }
    }
}
