package com.duowan.live.im;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgMomNotifyType;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ImageBind;
import androidx.core.content.ContextCompat;
import com.duowan.live.one.util.Utils;
import com.duowan.networkmars.wup.WupHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the conversation list. It keeps its own copy of the list, so changes to the caller's
 * list reach the rows only on the next setDatas call.
 */
public class ConversationListAdapter extends BaseAdapter{

    private static final String TAG = "ConversationListAdapter";
    List<IImModel.MsgSession> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public ConversationListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<IImModel.MsgSession> datas){
        // The list is copied, so a null argument throws here instead of clearing the list.
        mDatas=new ArrayList<IImModel.MsgSession>(datas);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setDatas the list is null. The count is then 0, so getView is never
        // asked for a row.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when sessions reorder between refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder;
        if(convertView == null) {
            // Inflating with a null parent drops the layout attributes set on the item's root.
            convertView = LayoutInflater.from(BaseApp.gContext).inflate(R.layout.msg_session_item, null);
            viewHolder = new CustomViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (CustomViewHolder)convertView.getTag();
        }
        viewHolder.setData(mDatas.get(position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }


    /**
     * Rebinds a single row without notifying the whole list. The view must come from getView so
     * its tag is a holder, and position must be a valid index into mDatas.
     */
    public void updateView(View view, int position){
        if(view != null) {
            CustomViewHolder viewHolder = (CustomViewHolder) view.getTag();
            if(viewHolder != null) {
                viewHolder.setData(mDatas.get(position));
            }
        }
    }

    /**
     * Caches one row's child views and the session it currently shows. The click listeners are set
     * once but read mSessionData when clicked, so they always report the session bound last.
     */
    class CustomViewHolder {

        private IImModel.MsgSession mSessionData;
        private ImageView mIvSessionIcon;
        private TextView mTvRedNumber;
        private TextView mTvMessageTitle;
        private TextView mTvMessageTime;
        private TextView mTvMessageContent;
        private ImageView mIvMessageMute;
        private ImageView mIvSendFail;

        public CustomViewHolder(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSessionData != null && mOnItemClickListener!=null) {
                        mOnItemClickListener.OnItemClick(mSessionData);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mSessionData!=null && mOnItemClickListener!=null){
                        mOnItemClickListener.OnItemLongClick(mSessionData);
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
            mIvSessionIcon = (ImageView)itemView.findViewById(R.id.iv_session_icon);//ImageView
            mTvRedNumber = (TextView)itemView.findViewById(R.id.tv_red_number);//TextView
            mTvMessageTitle = (TextView)itemView.findViewById(R.id.tv_message_title);//TextView
            mTvMessageTime = (TextView)itemView.findViewById(R.id.tv_message_time);//TextView
            mTvMessageContent = (TextView)itemView.findViewById(R.id.tv_message_content);//TextView
            mIvMessageMute = (ImageView)itemView.findViewById(R.id.iv_message_mute);//ImageView
            mIvSendFail = (ImageView)itemView.findViewById(R.id.iv_send_fail);//ImageView
        }

        /**
         * Rows are recycled, so every branch below must set each view it owns. Otherwise the
         * previous session's values stay visible.
         */
        public void setData(IImModel.MsgSession data) {
            mSessionData = data;
            // -1: collapsed stranger session, -2: interaction notify session
            final boolean isStrangerSession = data.getMsgSessionId() == -1L;
            if(data.getMsgSessionId() == -2L) {
                bindMomNotifyConversation(data);
            }else if(isStrangerSession){
                bindIMStrangerConversation(data);
            } else {
                bindIMNormalConversation(data);
            }
            // A zero or negative count hides the badge.
            if (data.getNewMsgCount() > 0){
                mTvRedNumber.setText(Utils.getUnReadCount(data.getNewMsgCount()));
                mTvRedNumber.setVisibility(View.VISIBLE);
            } else {
                mTvRedNumber.setVisibility(View.GONE);
            }
            String sendTime = DigitUtil.getMessageTime(BaseApp.gContext, data.getRecentMsgTime());
            mTvMessageTime.setText(sendTime);
            // A notify switch of 0 hides the mute icon; any other value shows it.
            mIvMessageMute.setVisibility(data.getNotifySwitch() == 0 ? View.GONE : View.VISIBLE);
            // Only type 1003 shows the failure icon. The stranger binding groups this type with
            // 1001.
            if (data.getLatestMsgType() == 1003){
                mIvSendFail.setVisibility(View.VISIBLE);
            } else {
                mIvSendFail.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the first non-empty field in this order: title, body, picture, jump link. A picture
         * or link shows a fixed label, not its content. If all four are empty the result is "".
         */
        private String getConversationDesc(@NonNull final MsgCommType commMsg) {

            return !FP.empty(commMsg.sTitle) ? commMsg.sTitle :
                    (!FP.empty(commMsg.sBody) ? commMsg.sBody :
                            (!FP.empty(commMsg.sPic) ? BaseApp.gContext.getString(R.string.im_desc_image) :
                                    !FP.empty(commMsg.sJumpUrl) ? BaseApp.gContext.getString(R.string.im_desc_link) : ""));
        }

        private void bindMomNotifyConversation(IImModel.MsgSession msgSession) {
            mIvSessionIcon.setImageResource(R.drawable.icon_im_mom_notify);
            mTvMessageTitle.setText(R.string.im_mom_notify);
            if(msgSession.getLatestMsgDes() ==  null) {
                mTvMessageContent.setText(R.string.im_notify_empty);
            } else {
                MsgMomNotifyType notifyMsg = WupHelper.parseJce(msgSession.getLatestMsgDes(), new MsgMomNotifyType());
                if(notifyMsg != null) {
                    mTvMessageContent.setText(notifyMsg.getSNickName() + notifyMsg.getSAction() + notifyMsg.getSTargetName());
                }
            }

        }

        private void bindIMStrangerConversation(IImModel.MsgSession msgSession) {
            mIvSessionIcon.setImageResource(R.drawable.icon_im_stranger);
            mTvMessageTitle.setText(BaseApp.gContext.getResources().getString(R.string.stranger_msg));

            // Cleared first so that if combineSessionMsg cannot parse the payload, the row shows
            // nothing instead of the previous session's text.
            if(FP.empty(msgSession.getMsgDraft())){
                mTvMessageContent.setText("");//清空content之前残留数据。
            }
            // A draft takes precedence over the latest message.
            if(!FP.empty(msgSession.getMsgDraft())){
                combineDraftMsg(msgSession.getMsgDraft());
            }else if(msgSession.getLatestMsgType() == 1002 || msgSession.getLatestMsgType() == 0) {
                String sessionPrefix = msgSession.getMsgTitle();
                combineSessionMsg(msgSession, true, sessionPrefix);
            }else if(msgSession.getLatestMsgType() == 1001 || msgSession.getLatestMsgType() == 1003){
                String sessionPrefix =  "\u6211";
                combineSessionMsg(msgSession, true, sessionPrefix );
            }else {
                mTvMessageContent.setText(R.string.im_not_support_msg);
            }
        }

        private void combineDraftMsg(String draft){
            final String draftPrefix = BaseApp.gContext.getString(R.string.im_draft_prefix);
            final String msgWithDraft = draftPrefix + draft;
            SpannableString spannableString = new SpannableString(msgWithDraft);
            // Smiley matching runs over the whole text, prefix included, before colouring.
            DefaultSmile.matchText(BaseApp.gContext, spannableString);
            final int color = ContextCompat.getColor(BaseApp.gContext, R.color.color_ff9000);
            // The span always covers characters 0 to 3, whatever the prefix length. The combined
            // text must be at least four characters long.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMessageContent.setText(spannableString);
        }

        private void combineSessionMsg(IImModel.MsgSession msgSession, boolean isStrangerSession, String sessionPrefix){
            MsgCommType commMsg = null;
            // A parse failure is logged and reported but not rethrown. The content then keeps
            // whatever the caller set before.
            try {
                commMsg = WupHelper.parseJce(msgSession.getLatestMsgDes(), new com.duowan.HUYA.MsgCommType());
            } catch (Exception e) {
                L.error(TAG, "combineSessionMsg Exception data:"+msgSession);
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            if(commMsg != null) {
                String temp = getConversationDesc(commMsg);
                if (isStrangerSession){
                    // For example, prefix "abc" and description "hi" give "abc:hi".
                    temp = sessionPrefix + ":" + temp;
                }

                SpannableString msg = new SpannableString(temp);
                DefaultSmile.matchText(BaseApp.gContext, msg);
                mTvMessageContent.setText(msg);
            }
        }

        private void bindIMNormalConversation(IImModel.MsgSession msgSession) {
            ImageBind.avatarAnchor(mIvSessionIcon,mSessionData.getMsgIcon());
            mTvMessageTitle.setText(msgSession.getMsgTitle());
            if(FP.empty(msgSession.getMsgDraft())){
                mTvMessageContent.setText("");//清空content之前残留数据。
            }

            if(!FP.empty(msgSession.getMsgDraft())){
                combineDraftMsg(msgSession.getMsgDraft());
            }else {
            // This prefix is ignored because combineSessionMsg is called with isStrangerSession
            // false.
            String sessionPrefix = msgSession.getMsgTitle();
            combineSessionMsg(msgSession, false, sessionPrefix);
           }
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(IImModel.MsgSession itemData);
        void OnItemLongClick(IImModel.MsgSession itemData);
    }
}
