/*
 * Base for list items tied to a user, drawn either as an avatar row (avatar, nick view and message
 * view) or as one styled TextView. The EnterInfo constructor selects the avatar layout and type,
 * and the data constructor selects the plain ones. bindView branches on holder class and viewType
 * and calls buildNameText or buildContent, which subclasses implement. It also supplies the sizing
 * and color rules subclasses read: getTextSize, getIconSize and getColorFor.
 */
package app.chat.notice;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.messageboard.utils.MessageTextUtils;
import app.bean.EnterInfo;
import app.message.board.MessageSpanUtils;
import app.props.ActionCallback;
import app.props.SelfProfileClickEvent;
import image.ImageLoader;

/**
 * 用户消息项元类
 */
public abstract class UserMessageItem<T> extends MessageItem {

    /**
     * Set only by the EnterInfo constructor and null for data-based items; the avatar branch of
     * bindView reads it.
     */
    public final EnterInfo userInfo;
    /**
     * Payload for data-based items; null when the item is built from EnterInfo.
     */
    public T data;
    public int pendingPosition = -1;
    public boolean clickable = true;
    /**
     * When true, the plain path centers the text horizontally instead of left-aligning it.
     */
    public boolean avatarMode;

    public static EnterInfo getUserInfo(UserMessageItem userMessageItem) {
        return userMessageItem.userInfo;
    }

    public UserMessageItem(EnterInfo userInfo) {
        super(R.layout.hyzs_message_user_item);
        this.userInfo = userInfo;
        this.viewType = MessageViewType.AVATAR_MESSAGE;
    }

    public UserMessageItem(boolean avatarMode, T data) {
        super(R.layout.hyzs_pub_live_message_item);
        this.avatarMode = avatarMode;
        this.data = data;
        this.viewType = MessageViewType.NORMAL_MESSAGE;
        this.userInfo = null;
    }

    @Override
    public void bindView(MessageViewHolder holder, BindState state) {
        // Any holder that is not a UserViewHolder, or any type other than AVATAR_MESSAGE, takes
        // this path and is cast to AnimationTextViewHolder.
        if (!(holder instanceof UserViewHolder) || viewType != MessageViewType.AVATAR_MESSAGE) {
            AnimationTextViewHolder textHolder = (AnimationTextViewHolder) holder;
            TextView textView = textHolder.animationView;

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(state));

            int gravity = getAvatarMode() ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;

            // setTextSize(float) is also in sp, so small text ends at 12 whatever largeText says.
            if (state.smallText) {
                textView.setTextSize(12);
            }
            // Set before buildContent so subclasses can bind spans to this view.
            state.contentView = textView;
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(buildContent(state));
            textView.setClickable(isClickable());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLongClickable(false);
            // The base getClickListener returns null, so there is no listener unless a subclass
            // overrides it.
            textView.setOnClickListener(getClickListener());
            // 设置view的对齐
            textView.setGravity(gravity);
            return;
        }
        UserViewHolder userHolder = (UserViewHolder) holder;
        //点击头像
        userHolder.avatarView.setOnClickListener(view -> {
            // Own uid sends SelfProfileClickEvent; other positive uids call ActionCallback; uid 0
            // or below does nothing.
            if (getUserInfo(UserMessageItem.this).uid == LoginApi.getUid()) {
                ArkUtils.send(new SelfProfileClickEvent());
            } else if (getUserInfo(UserMessageItem.this).uid > 0){
                ArkUtils.call(new ActionCallback (getUserInfo(UserMessageItem.this).uid,
                        getUserInfo(UserMessageItem.this).nickName, getUserInfo(UserMessageItem.this).avatarUrl,
                        getUserInfo(UserMessageItem.this).nobleLevel));
            }
        });
        userHolder.nickView.setText(MessageTextUtils.buildNickText(userInfo,userHolder.nickView));
        userHolder.nickView.setMovementMethod(LinkMovementMethod.getInstance());
        userHolder.nickView.setLongClickable(false);
        if (TextUtils.isEmpty(userInfo.avatarUrl)) {
            // With no avatar URL, FeatureSwitch decides which default image is shown.
            if (FeatureSwitch.isVoiceChatSdkEnabled()) {
                userHolder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
            } else {
                userHolder.avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
            }
        } else {
            ImageLoader.loadAvatar(userHolder.avatarView.getAvatarImageView(), userInfo.avatarUrl);
        }
        userHolder.avatarView.setNobleLevel(userInfo.nobleLevel);

        userHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(state));
        if (state.smallText) {
            userHolder.messageView.setTextSize(12);
        }

        // Unlike the plain path, no state view is set before this call.
        CharSequence builtContent = buildNameText(state);
        userHolder.messageView.setText(builtContent);
        userHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        userHolder.messageView.setLongClickable(false);
    }

    public int getTextColor(boolean enabled) {
        // enabled picks the translucent rose and otherwise the plain rose.
        return enabled ? MessageSpanUtils.colorRoseTranslucent : MessageSpanUtils.colorRose;
    }

    public int getIconSize(BindState state) {
        // smallText alone gives iconSizeSmall, neither flag gives iconSizeMedium, and largeText
        // gives iconSizeLarge even when smallText is also set.
        int size = state.smallText ? iconSizeSmall : iconSizeMedium;
        return state.largeText ? iconSizeLarge : size;
    }

    public int getColorFor(boolean nobleUser, boolean selfMessage) {
        // Noble users get the yellow pair and others the sky-blue pair; selfMessage picks the
        // variant within each pair.
        return nobleUser
                ? (selfMessage ? MessageSpanUtils.colorYellowTranslucent : MessageSpanUtils.colorYellow)
                : (selfMessage ? MessageSpanUtils.colorSkyBlue : MessageSpanUtils.colorSkyBlueTranslucent);
    }

    public abstract CharSequence buildNameText(BindState state);

    public abstract CharSequence buildContent(BindState state);

    public View.OnClickListener getClickListener() {
        return null;
    }

    public float getTextSize(BindState state) {
        // Values are in sp, matching the COMPLEX_UNIT_SP calls in bindView.
        return state.largeText ? 17f : 14f;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean getAvatarMode() {
        return avatarMode;
    }

    @Override
    public MessageViewType getViewType() {
        return viewType;
    }

    @Override
    public void setViewType(MessageViewType viewType) {
        // Stores the type only and leaves layoutRes unchanged; ChatMessageItem adds its layout
        // choice on top of this.
        this.viewType = viewType;
    }

    public static class UserViewHolder extends MessageViewHolder {

        public NobleAvatarView avatarView;
        public TextView nickView;
        public TextView messageView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (NobleAvatarView) itemView.findViewById(R.id.nav_avatar);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }

    /**
     * Looks up the same view id as AnimationTextViewHolder, but bindView here casts only to
     * AnimationTextViewHolder.
     */
    public static class AnimationViewHolder extends MessageViewHolder {

        public TextView animationView;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            animationView = (TextView) itemView.findViewById(R.id.animation_message);
        }
    }

    public static class AnimationTextViewHolder extends MessageViewHolder {

        public TextView animationView;

        public AnimationTextViewHolder(View itemView) {
            super(itemView);
            animationView = (TextView) itemView.findViewById(R.id.animation_message);
        }
    }
}
