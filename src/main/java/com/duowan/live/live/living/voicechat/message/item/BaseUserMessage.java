/*
 * Base for list items that show a sender's avatar and nickname beside a message line, using
 * message_user_item. bindView fills in the avatar, the noble badge and the nickname from the
 * UserData given at construction, and wires avatar taps to the anchor info or user info events. It
 * then asks the subclass for the message text through getMessageCharSequence. The holder passed to
 * bindView must be the one created by createViewHolder on the same item type.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.voicechat.message.model.UserData;
import com.duowan.live.one.module.yysdk.Properties;

abstract class BaseUserMessage implements IMessageItem {
    private static final String TAG = "BaseUserMessage";

    private final UserData mUserData;

    BaseUserMessage(UserData userData) {
        mUserData = userData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_user_item;
    }

    @Override
    public int getViewType() {
        // View type 0, distinct from 1 for single-line items and 2 for dynamic emoticon items, one
        // type per layout.
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        ThisViewHolder viewHolder = new ThisViewHolder();
        viewHolder.mNavAvatar = (NobleAvatarView) root.findViewById(R.id.nav_avatar);
        viewHolder.mTvNick = (TextView) root.findViewById(R.id.tv_nick);
        viewHolder.mTvMessage = (TextView) root.findViewById(R.id.tv_message);
        return viewHolder;
    }

    @Override
    public void bindView(ViewHolder holder) {
        if (!(holder instanceof ThisViewHolder)) {
            L.error(TAG, "bindView, is not ThisViewHolder");
            return;
        }
        final ThisViewHolder viewHolder = (ThisViewHolder) holder;

        viewHolder.mNavAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sender whose uid matches the logged-in uid shows anchor info via send; other
                // positive uids open user info via call with nick, avatar and noble level; zero or
                // negative uids are ignored.
                if (mUserData.uid == Properties.uid.get()) {
                    ArkUtils.send(new LiveEvent.ShowAnchorInfo());
                } else if (mUserData.uid > 0) {
                    ArkUtils.call(new LiveEvent.ShowUserInfo(mUserData.uid, mUserData.nick,
                            mUserData.avatar, mUserData.nobelLevel));
                }
            }
        });
        viewHolder.mTvNick.setText(UiCommon.nickSpan(mUserData, viewHolder.mTvNick));
        viewHolder.mTvNick.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.mTvNick.setLongClickable(false);

        // A null or empty avatar URL shows the default presenter drawable rather than loading an
        // image.
        if (TextUtils.isEmpty(mUserData.avatar)) {
            viewHolder.mNavAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            ViewBind.mobileLiveUser(viewHolder.mNavAvatar.getAvatarImageView(), mUserData.avatar);
        }
        viewHolder.mNavAvatar.setNobleLevel(mUserData.nobelLevel);

        // The message text is rebuilt on each bind, so subclasses that build spans or load icons
        // repeat that work every time a row is bound.
        CharSequence spanMsg = getMessageCharSequence();
        viewHolder.mTvMessage.setText(spanMsg);
        viewHolder.mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.mTvMessage.setLongClickable(false);
    }

    protected abstract CharSequence getMessageCharSequence();

    private class ThisViewHolder extends ViewHolder {
        NobleAvatarView mNavAvatar;
        TextView mTvNick;
        TextView mTvMessage;
    }
}
