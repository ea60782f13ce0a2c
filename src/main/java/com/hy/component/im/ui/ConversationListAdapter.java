/*
 * Feeds the conversation ListView with two view types: a spacer row for sessions whose type is -3,
 * and a session row for everything else. Each session row is bound by a CustomViewHolder. It asks
 * MsgSessionDao which of three content layouts applies (interaction notifications, folded
 * strangers, ordinary chat), then sets the unread badge, time, mute icon and failure icon in
 * shared code. Clicks and long clicks reach the OnItemClickListener with the session last bound to
 * that row.
 */
package com.hy.component.im.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgMomNotifyType;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ImageBind;
import com.duowan.live.one.util.Utils;
import com.duowan.networkmars.wup.WupHelper;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.db.table.MsgSessionDao;
import com.hy.component.im.module.IMService;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * Rows of the conversation list: the interaction notifications (session -2), the folded stranger
 * sessions (-1), the other sessions, and the blank separator row (session type -3) that the list
 * puts between the pinned sessions and the others. It keeps its own copy of the list.
 */
public class ConversationListAdapter extends BaseAdapter {

    private static final String TAG = "ConversationListAdapter";
    private static final int TYPE_SESSION = 0;
    private static final int TYPE_SPACE = 1;
    /**
     * The session type that marks a spacer row; any other type gets the full session layout.
     */
    private static final int SESSION_TYPE_SPACE = -3;

    /**
     * Null until the first setDatas call; getCount and getItem treat null as an empty list.
     */
    List<IImModel.MsgSession> mDatas;
    private final OnItemClickListener mOnItemClickListener;

    public ConversationListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<IImModel.MsgSession> datas) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setDatas is called again. null becomes an empty list.
        mDatas = datas == null ? new ArrayList<IImModel.MsgSession>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not survive a new setDatas call.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns. ListView then keeps separate recycle
        // pools, and a spacer view is never handed to the session branch.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getSessionType() == SESSION_TYPE_SPACE ? TYPE_SPACE : TYPE_SESSION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Spacer rows need no binding, so a recycled spacer view is returned as it is.
        if (getItemViewType(position) == TYPE_SPACE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_msg_session_space_item, parent, false);
            }
            return convertView;
        }
        CustomViewHolder viewHolder;
        // A holder is created once per inflated view and stored as its tag. Recycled views come
        // only from the same view type, so the cast holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_msg_session_item, parent, false);
            viewHolder = new CustomViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomViewHolder) convertView.getTag();
        }
        viewHolder.setData(mDatas.get(position));
        return convertView;
    }

    /**
     * Holds one row's views and the session bound last; the click listeners report that session.
     */
    class CustomViewHolder {

        /**
         * setData replaces this on every recycle, so listeners created once in the constructor
         * always report the row's current session.
         */
        private IImModel.MsgSession mSessionData;
        private final ImageView mIvSessionIcon;
        private final TextView mTvRedNumber;
        private final View mVRedPoint;
        private final TextView mTvMessageTitle;
        private final TextView mTvMessageTime;
        private final TextView mTvMessageContent;
        private final ImageView mIvMessageMute;
        private final ImageView mIvSendFail;

        CustomViewHolder(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSessionData != null && mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(mSessionData);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mSessionData != null && mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemLongClick(mSessionData);
                    }
                    // The long click is consumed even when no listener is set, so no plain click
                    // follows it.
                    return true;
                }
            });
            mIvSessionIcon = itemView.findViewById(R.id.iv_session_icon);
            mTvRedNumber = itemView.findViewById(R.id.tv_red_number);
            mVRedPoint = itemView.findViewById(R.id.v_red_point);
            mTvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            mTvMessageTime = itemView.findViewById(R.id.tv_message_time);
            mTvMessageContent = itemView.findViewById(R.id.tv_message_content);
            mIvMessageMute = itemView.findViewById(R.id.iv_message_mute);
            mIvSendFail = itemView.findViewById(R.id.iv_send_fail);
        }

        /**
         * Rows are recycled, so every branch sets each view it owns.
         */
        void setData(IImModel.MsgSession data) {
            mSessionData = data;
            // Worked out once because it also decides the badge style below, not only which bind
            // method runs.
            boolean isStrangerSession = MsgSessionDao.isCollapseStrangersSession(data);
            if (MsgSessionDao.isCollapseMomNotifySession(data)) {
                bindMomNotifyConversation(data);
            } else if (isStrangerSession) {
                bindIMStrangerConversation(data);
            } else {
                bindIMNormalConversation(data);
            }
            // Unread strangers show only a red dot unless their count is asked for in the settings.
            boolean countUnread = !isStrangerSession
                    || IMService.getModule().getSettingModule().getUnSubscriberSetting().isUnSubscribeNumberRemind();
            // When countUnread is true, the number shows and the dot hides; when it is false, the
            // reverse. Zero unread hides both.
            if (data.getNewMsgCount() > 0 && countUnread) {
                mTvRedNumber.setText(Utils.getUnReadCount(data.getNewMsgCount()));
                mTvRedNumber.setVisibility(View.VISIBLE);
            } else {
                mTvRedNumber.setVisibility(View.GONE);
            }
            mVRedPoint.setVisibility(data.getNewMsgCount() > 0 && !countUnread ? View.VISIBLE : View.GONE);
            mTvMessageTime.setText(DigitUtil.getMessageTime(ArkValue.gContext, data.getRecentMsgTime()));
            // Any switch value other than NOTIFY_SWITCH_ENABLE shows the mute icon.
            mIvMessageMute.setVisibility(data.getNotifySwitch() == IImModel.MsgSession.NOTIFY_SWITCH_ENABLE ? View.GONE : View.VISIBLE);
            // Only the latest message's type decides the failure icon.
            mIvSendFail.setVisibility(data.getLatestMsgType() == IImModel.MsgSession.LATEST_MSG_TYPE_SELF_FAIL ? View.VISIBLE : View.GONE);
        }

        /**
         * The first non-empty of title, body, picture (a label) and link (a label), or "".
         */
        private String getConversationDesc(@NonNull MsgCommType commMsg) {
            // Fields are checked in this order. A message with a title and a picture shows the
            // title; one with an empty title and body but a picture shows the picture label.
            return !FP.empty(commMsg.sTitle) ? commMsg.sTitle :
                    (!FP.empty(commMsg.sBody) ? commMsg.sBody :
                            (!FP.empty(commMsg.sPic) ? ArkValue.gContext.getString(R.string.im_desc_image) :
                                    !FP.empty(commMsg.sJumpUrl) ? ArkValue.gContext.getString(R.string.im_desc_link) : ""));
        }

        private void bindMomNotifyConversation(IImModel.MsgSession msgSession) {
            mIvSessionIcon.setImageResource(R.drawable.icon_im_mom_notify);
            mTvMessageTitle.setText(R.string.im_mom_notify);
            // The latest notification is decoded from JCE bytes and shown as nickname, action and
            // target joined with no separator. A failed decode shows an empty string.
            if (msgSession.getLatestMsgDes() == null) {
                mTvMessageContent.setText(R.string.im_notify_empty);
            } else {
                MsgMomNotifyType notifyMsg = WupHelper.parseJce(msgSession.getLatestMsgDes(), new MsgMomNotifyType());
                mTvMessageContent.setText(notifyMsg == null ? "" : notifyMsg.sNickName + notifyMsg.sAction + notifyMsg.sTargetName);
            }
        }

        private void bindIMStrangerConversation(IImModel.MsgSession msgSession) {
            mIvSessionIcon.setImageResource(R.drawable.icon_im_stranger);
            mTvMessageTitle.setText(R.string.stranger_msg);
            // Cleared first because combineSessionMsg leaves the text untouched when decoding
            // fails, which would otherwise keep a recycled row's old text.
            mTvMessageContent.setText("");
            if (!FP.empty(msgSession.getMsgDraft())) {
                combineDraftMsg(msgSession.getMsgDraft());
            } else if (msgSession.getLatestMsgType() == IImModel.MsgSession.LATEST_MSG_TYPE_OTHER || msgSession.getLatestMsgType() == 0) {
                combineSessionMsg(msgSession, true, msgSession.getMsgTitle());
            } else if (msgSession.getLatestMsgType() == IImModel.MsgSession.LATEST_MSG_TYPE_SELF
                    || msgSession.getLatestMsgType() == IImModel.MsgSession.LATEST_MSG_TYPE_SELF_FAIL) {
                combineSessionMsg(msgSession, true, "\u6211");
            } else {
                mTvMessageContent.setText(R.string.im_not_support_msg);
            }
        }

        private void bindIMNormalConversation(IImModel.MsgSession msgSession) {
            ImageBind.avatarAnchor(mIvSessionIcon, msgSession.getMsgIcon());
            mTvMessageTitle.setText(msgSession.getMsgTitle());
            mTvMessageContent.setText("");
            if (!FP.empty(msgSession.getMsgDraft())) {
                combineDraftMsg(msgSession.getMsgDraft());
            } else {
                combineSessionMsg(msgSession, false, msgSession.getMsgTitle());
            }
        }

        private void combineDraftMsg(String draft) {
            String draftPrefix = ArkValue.gContext.getString(R.string.im_draft_prefix);
            SpannableString spannableString = new SpannableString(draftPrefix + draft);
            DefaultSmile.matchText(ArkValue.gContext, spannableString);
            int color = ContextCompat.getColor(ArkValue.gContext, R.color.color_ff9000);
            // The colour span covers only indices 0 up to the prefix length. Emoticon codes in the
            // whole string were already turned into images by DefaultSmile.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, draftPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMessageContent.setText(spannableString);
        }

        private void combineSessionMsg(IImModel.MsgSession msgSession, boolean withPrefix, String sessionPrefix) {
            MsgCommType commMsg = null;
            // Decoding errors are logged and leave commMsg null, in which case the content text is
            // not set here.
            try {
                commMsg = WupHelper.parseJce(msgSession.getLatestMsgDes(), new MsgCommType());
            } catch (Exception e) {
                L.error(TAG, "combineSessionMsg Exception data:" + msgSession);
            }
            if (commMsg != null) {
                String text = getConversationDesc(commMsg);
                if (withPrefix) {
                    // For example, title T and body hi give T:hi.
                    text = sessionPrefix + ":" + text;
                }
                SpannableString msg = new SpannableString(text);
                DefaultSmile.matchText(ArkValue.gContext, msg);
                mTvMessageContent.setText(msg);
            }
        }
    }

    /**
     * Both methods receive the session bound to the row; the adapter consumes the long click
     * whether or not the listener acts on it.
     */
    public interface OnItemClickListener {
        void OnItemClick(IImModel.MsgSession itemData);

        void OnItemLongClick(IImModel.MsgSession itemData);
    }
}
