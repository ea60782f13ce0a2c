/*
 * Shows one chat notice about an emoticon from a Record. It appears either as a row with the
 * sender's avatar, nickname and emoticon, or as one line of text with the nickname followed by the
 * emoticon image. The constructor and getViewType apply the same test, a count of 2 with visible
 * false, to pick the stem layout and the STEM_MESSAGE type, so the two must change together.
 * bindView then fills whichever holder the adapter created. For a count of 2 it draws the image
 * file named by the record as an inline bitmap span; otherwise it takes a view from
 * StemViewFactory and binds the record to it.
 */
package app.chat.notice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bean.EnterInfo;
import app.bean.Record;
import image.ImageLoader;
import app.message.board.MessageSpanUtils;
import app.props.ActionCallback;
import app.props.SelfProfileClickEvent;
import app.stem.StemViewFactory;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.messageboard.utils.MessageTextUtils;
import com.dallevex.mtp.utils.DensityUtil;

public class EmoticonMessageItem extends MessageItem {
    /**
     * Record being shown; bindView reads its count, its visible flag and its name, which is used
     * as the path of the image file to decode.
     */
    public Record info;
    /**
     * Taken from the record's owner at construction, so later changes to info do not change who is
     * shown or whom a click targets.
     */
    public final EnterInfo sender;

    public EmoticonMessageItem(Record record) {
        // Same condition as getViewType: a count of 2 with visible false selects the stem item
        // layout, and anything else selects the dynamic emoticon layout.
        super(record.count == 2 && !record.visible ? R.layout.hyzs_message_stem_item : R.layout.hyzs_list_item_dynamic_emoticon_message);

        info = record;
        sender = record.owner;
    }

    @Override
    public void bindView(final MessageViewHolder msgViewHolder, final BindState state) {
        // Only the two holder types of this class are handled; any other holder is logged and left
        // unbound.
        boolean isEmoticonMessage = msgViewHolder instanceof EmoticonViewHolder;
        if (!isEmoticonMessage && !(msgViewHolder instanceof TextMessageViewHolder)) {
            L.error("BaseDynamicEmoticonMess", "bindView, is not EmoticonViewHolder");
            return;
        }

        if (isEmoticonMessage) {
            EmoticonViewHolder holder = (EmoticonViewHolder) msgViewHolder;
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on one's own avatar sends a self-profile event, and another user's
                    // avatar with a positive uid opens the action callback with that user's
                    // details. A uid of zero or below that is not one's own does nothing.
                    if (sender.uid == LoginApi.getUid()) {
                        ArkUtils.send(new SelfProfileClickEvent());
                    } else if (sender.uid > 0) {
                        ArkUtils.call(new ActionCallback(sender.uid, sender.nickName, sender.avatarUrl, sender.nobleLevel));
                    }
                }
            });

            holder.nickView.setText(MessageTextUtils.buildNickText(sender, holder.nickView));
            // LinkMovementMethod lets clickable spans in the nickname text receive taps, and long
            // clicks are turned off on the same view.
            holder.nickView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.nickView.setLongClickable(false);

            if (TextUtils.isEmpty(sender.avatarUrl)) {
                // Without an avatar URL, the placeholder depends on the running main module name:
                // one drawable when it equals the checked string, another otherwise.
                if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    holder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    holder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
            } else {
                ImageLoader.loadImage(holder.avatarView.getAvatarImageView(), sender.avatarUrl);
            }

            holder.avatarView.setNobleLevel(sender.nobleLevel);
            if (info.count == 2) {
                holder.stemText.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // info.name is treated as a file path; decodeFile returns null when the file is
                // missing or cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(info.name);
                // If the file cannot be decoded, this returns with stemText visible and its text
                // cleared.
                if (null == bitmap) {
                    holder.stemText.setText("");
                    return;
                }

                // The six characters of "[stem]" form the span range 0 to 6 and are replaced on
                // screen by the bitmap, sized from its own width and 24 dp converted to pixels.
                SpannableString spannableString = new SpannableString("[stem]");
                int bitmapWidth = bitmap.getWidth();
                int bitmapSize = DensityUtil.dip2px(ArkValue.gContext, 24f);
                MessageSpanUtils.setBitmapSpan(spannableString, bitmap, 0, 6, bitmapWidth, bitmapSize);
                ssb.append(spannableString);

                // smallText is tested before largeText, so if both are set the 12 sp size wins;
                // with neither set the size is 14.
                if (state.smallText) {
                    holder.stemText.setTextSize(12);
                } else if (state.largeText) {
                    holder.stemText.setTextSize(17);
                } else {
                    holder.stemText.setTextSize(14);
                }
                holder.stemText.setText(ssb);
            } else {
                // A fresh view is obtained on every bind and the container is emptied first, so a
                // recycled holder never shows two stem views; the holder keeps the latest one.
                holder.stemView = StemViewFactory.getInstance().obtainView();
                holder.stemContainer.removeAllViews();
                holder.stemContainer.addView(holder.stemView);
                bindStemView(info, holder.stemView);
            }
        } else {
            TextMessageViewHolder holder = (TextMessageViewHolder) msgViewHolder;
            // If the image cannot be decoded this builder is empty, so the row shows no text at
            // all, not even the sender name.
            SpannableStringBuilder ssb = buildTextMessage(state, holder.textView);

            if (state.smallText) {
                holder.textView.setTextSize(12);
            } else if (state.largeText) {
                holder.textView.setTextSize(17);
            } else {
                holder.textView.setTextSize(14);
            }
            holder.textView.setText(ssb);
            holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.textView.setLongClickable(false);
        }
    }

    @Override
    public MessageViewType getViewType() {
        // Must stay in step with the constructor's layout choice, since the adapter pairs this
        // type with that layout.
        if (info.count == 2 && !info.visible) {
            return MessageViewType.STEM_MESSAGE;
        }
        return MessageViewType.DYNAMIC_MOTION_MESSAGE;
    }

    /**
     * Builds the nickname, a space and the emoticon span, so the line reads as the nickname
     * followed by the image drawn over "[stem]". Returns an empty builder when the file at
     * info.name cannot be decoded.
     */
    public SpannableStringBuilder buildTextMessage(BindState state, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        CharSequence senderName = MessageTextUtils.buildNickText(sender, textView);
        ssb.append(senderName);
        ssb.append(" ");

        Bitmap bitmap = BitmapFactory.decodeFile(info.name);
        if (null == bitmap) {
            return new SpannableStringBuilder("");
        }

        SpannableString spannableString = new SpannableString("[stem]");
        int bitmapWidth = bitmap.getWidth();
        int bitmapSize = DensityUtil.dip2px(ArkValue.gContext, 24f);
        MessageSpanUtils.setBitmapSpan(spannableString, bitmap, 0, 6, bitmapWidth, bitmapSize);
        ssb.append(spannableString);

        return ssb;
    }

    /**
     * Delegates to the shared StemViewFactory, which also supplied the view in bindView.
     */
    public void bindStemView(Record info, View view) {
        StemViewFactory.getInstance().bindView(info, view);
    }

    public static class EmoticonViewHolder extends MessageViewHolder {
        public LinearLayout stemContainer;
        /**
         * Not looked up in the constructor; bindView assigns it each time it adds a view to
         * stemContainer.
         */
        public View stemView;
        public NobleAvatarView avatarView;
        public TextView nickView;
        public TextView stemText;

        public EmoticonViewHolder(View itemView) {
            super(itemView);

            stemContainer = (LinearLayout) itemView.findViewById(R.id.ll_emoticon);
            avatarView = (NobleAvatarView) itemView.findViewById(R.id.nav_avatar);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            stemText = (TextView) itemView.findViewById(R.id.tv_stem);
        }
    }

    public static class TextMessageViewHolder extends MessageViewHolder {
        public TextView textView;

        public TextMessageViewHolder(View itemView) {
            super(itemView);

            // Uses the tv_nick id of the text layout for the whole message line.
            textView = (TextView) itemView.findViewById(R.id.tv_nick);
        }
    }
}
