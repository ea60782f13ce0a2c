/*
 * Shows a chat session's messages in a RecyclerView where the user can tick single messages, and
 * each tick passes that message's text and time to OnMsgSelectedListener as a ReportMsgItemDes.
 * getItemType sorts each item into an ItemType by its message type and by whether the last
 * logged-in user sent it. That type's ordinal is the view type, which onCreateViewHolder turns
 * back into a layout and holder, and onBindViewHolder turns into one ViewHolderBinder call. The
 * message binders decode the payload bytes, fill avatar, text and image, and show send status on
 * own messages; those that get that far end in bindPickView, which wires the tick box. mData is
 * the only list, and addData and setData each end with notifyDataSetChanged, so the whole list
 * rebinds.
 */
package com.hy.component.im.ui.report;

import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgShareType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.im.report.ReportMsgItemDes;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.InputGuard;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.hy.component.im.api.IImModel;
import com.duowan.live.im.message.ItemType;
import com.hy.component.im.ui.message.ViewHolderContainer;
import com.hy.component.im.utils.IMUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import avatar.AvatarConfig;
import emoticon.DefaultSmileUtil;
import util.SafeArrays;
import util.SafeLists;

/**
 * T has no bound. Only IImModel.MsgItem items get a message ItemType; any other object is classed
 * as DEFAULT, and the casts happen at bind time.
 */
public class MessageSelectListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MessageSelectListAdapter";
    /**
     * Starts empty. setData swaps in the caller's list reference itself, so later addData calls
     * insert into that same list; getItemCount and getItem still allow it to be null.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * Session being shown; its icon is used as the avatar for every message from the other party.
     */
    private IImModel.MsgSession mMsgSession;
    /**
     * Handed to every pick binder; bindPickView checks it for null before each use.
     */
    private OnMsgSelectedListener mListener;

    public MessageSelectListAdapter(IImModel.MsgSession msgSession,
                                    OnMsgSelectedListener listener) {
        mMsgSession = msgSession;
        mListener = listener;
    }

    /**
     * Static, so an item can be classed without an adapter. A message counts as "self" when its
     * sender uid equals LoginApi.getLastLoginUid(): type 3 from that uid gives
     * SELF_SHARE_MSG_PICK, and type 0 from anyone else gives OTHER_PEOPLE_MSG_PICK. Any other type
     * value also lands on a plain pick type, and the binders then draw content only for type 0.
     */
    public static ItemType getItemType(Object item) {
        ItemType type = ItemType.DEFAULT;
        if (item instanceof IImModel.MsgItem) {
            IImModel.MsgItem msg = (IImModel.MsgItem) item;
            // -9999 与 2 为提示类消息，3 为分享消息
            if (msg.getMsgType() == -9999 ||
                    msg.getMsgType() == 2) {
                type = ItemType.TIP_MSG;
            } else if (msg.getMsgType() == 3) {
                type = msg.getSndrUid() == LoginApi.getLastLoginUid() ?
                        ItemType.SELF_SHARE_MSG_PICK :ItemType.OTHER_PEOPLE_SHARE_MSG_PICK;

            } else {
                type = msg.getSndrUid() == LoginApi.getLastLoginUid() ?
                        ItemType.SELF_MSG_PICK : ItemType.OTHER_PEOPLE_MSG_PICK;
            }
        }
        return type;
    }

    /**
     * With isInsertAtPrevious set, the item goes in at index 0, so it shows at the top of the
     * list; otherwise it is appended to the end.
     */
    public void addData(T item, boolean isInsertAtPrevious) {
        if (isInsertAtPrevious) {
            SafeLists.addAt(mData, 0, item);
        } else {
            SafeLists.add(mData, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. If it is changed without a notify call, the rows no longer
     * match the list.
     */
    public List<?> getData() {
        return mData;
    }

    public Object getItem(int position) {
        return mData != null ? SafeLists.get(mData, position, null) : null;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * The ItemType ordinal is the view type, so RecyclerView reuses a holder only between items of
     * the same ItemType. onCreateViewHolder and onBindViewHolder map it back through
     * ItemType.values(), so both sides have to read the same enum order.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return getItemType(item).ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Each message case below casts the item to MsgItem; getItemType returns those cases only
        // for MsgItem items, so the cast fits.
        Object item = SafeLists.get(mData, position, null);
        int viewType = getItemViewType(position);
        ItemType type = SafeArrays.getObject(ItemType.values(), viewType, null);
        switch (type) {
            case TIP_MSG:
                IImModel.MsgItem tipMsg = (IImModel.MsgItem) item;
                String content;
                // Type 2 holds a SessionNotifyType struct whose sBody is the text. The other tip
                // type stores its text as raw bytes, decoded with the platform default charset. A
                // payload that is missing or fails to parse shows an empty tip.
                if (tipMsg.getMsgType() == 2) {
                    SessionNotifyType msg = WupHelper.parseJce(tipMsg
                            .getDatas(), new SessionNotifyType());
                    content = msg != null ? msg.sBody : "";
                } else {
                    byte[] datas = tipMsg.getDatas();
                    content = datas != null ? new String(datas) : "";
                }
                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) viewHolder, content);
                break;
            // Only makes the tip view visible; no text is set for this type.
            case TIP_MSG_WITH_LINE:
                ViewHolderBinder.bindIMTipWithLine((ViewHolderContainer.IMTipWithLineHolder) viewHolder);
                break;
            case SELF_SHARE_MSG_PICK:
                ViewHolderBinder.bindSelfShareMessage((ViewHolderContainer.IMSelfMessageSharePickHolder) viewHolder,
                        (IImModel.MsgItem) item,
                        mListener);
                break;
            case SELF_MSG_PICK:
                ViewHolderBinder.bindSelfMessage((ViewHolderContainer.IMSelfMessagePickHolder) viewHolder,
                        (IImModel.MsgItem) item,
                        mListener);

                break;
            case OTHER_PEOPLE_SHARE_MSG_PICK:
                // Rows from the other party also get the session, whose icon becomes the avatar.
                // Own rows take their avatar from AvatarConfig instead.
                ViewHolderBinder.bindIMShareMessage((ViewHolderContainer.IMMessageSharePickHolder) viewHolder,
                        (IImModel.MsgItem) item,
                        mListener, mMsgSession);
                break;
            case OTHER_PEOPLE_MSG_PICK:
                ViewHolderBinder.bindIMMessage((ViewHolderContainer.IMMessagePickHolder) viewHolder,
                        (IImModel.MsgItem) item,
                        mListener, mMsgSession);
                break;
            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemType type = SafeArrays.getObject(ItemType.values(), viewType, null);
        // The layout comes from the type's resId before a holder is picked, so each holder class
        // must match the views in that layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(type.resId, parent, false);
        switch (type) {
            case TIP_MSG:
                return new ViewHolderContainer.IMTipMsgHolder(view);
            case TIP_MSG_WITH_LINE:
                return new ViewHolderContainer.IMTipWithLineHolder(view);
            case SELF_SHARE_MSG_PICK:
                return new ViewHolderContainer.IMSelfMessageSharePickHolder(view);
            case SELF_MSG_PICK:
                return new ViewHolderContainer.IMSelfMessagePickHolder(view);
            case OTHER_PEOPLE_SHARE_MSG_PICK:
                return new ViewHolderContainer.IMMessageSharePickHolder(view);
            case OTHER_PEOPLE_MSG_PICK:
                return new ViewHolderContainer.IMMessagePickHolder(view);
        }

        // Used for types that have no case above, such as DEFAULT: the type's own layout is
        // wrapped in a tip holder.
        return new ViewHolderContainer.IMTipMsgHolder(view);
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Batch form of addData with the same rule for position, then one full refresh instead of one
     * per item.
     */
    public void addData(List<T> data, boolean isInsertAtPrevious) {
        if (isInsertAtPrevious) {
            SafeLists.addAllAt(mData, 0, data, false);
        } else {
            SafeLists.addAll(mData, data, false);
        }
        notifyDataSetChanged();
    }


    public interface OnMsgSelectedListener {
        /**
         * Gets the message id with its text and time, and returns the state the indicator must
         * show after the tap. Returning false leaves the box unticked.
         */
        boolean setSelected(long msgId, ReportMsgItemDes reportMsgItemDes);

        /** Whether the message is selected now; a bound row's indicator shows it. */
        boolean isSelected(long msgId);
    }

    /**
     * Static helpers with no state. Holders are recycled, so each binder sets visibility and text
     * explicitly instead of relying on layout defaults; a holder arrives still showing whatever
     * message it held before.
     */
    public static class ViewHolderBinder {
        /**
         * 10dp turned into pixels once, when the class loads, using the app context; it becomes
         * the top and bottom padding of the other party's message bubble.
         */
        public final static int IM_MSG_CONTAINER_VERTICAL_PADDING =
                DensityUtil.dip2px(ArkValue.gContext, 10f);

        public static void bindIMShareMessage(ViewHolderContainer.IMMessageSharePickHolder holder,
                                              IImModel.MsgItem msg,
                                              OnMsgSelectedListener listener,
                                              IImModel.MsgSession msgSession) {
            // Share rows must be type 3 with a non-empty payload. Anything else is reported
            // through crashIfDebug and the row is left unbound.
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0
                    || msg.getMsgType() != 3) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // The time header shows only on messages flagged isShowTime. Otherwise it is set GONE,
            // so a header from a recycled row does not stay on screen.
            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(IMUtils.getMessageTime(ArkValue.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // The payload bytes are parsed into a MsgShareType; a null result logs an error and
            // stops binding before any content is set.
            MsgShareType shareMsg = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (shareMsg == null) {
                L.error("bindIMShareMessage error: shareMsg is null");
                return;
            }
            ImageLoader.loadAvatar(holder.mAvatar, msgSession.getMsgIcon());

            // A null title or body still clears its text view, so a recycled holder does not keep
            // old text; crashIfDebug flags the bad payload.
            if (shareMsg.sTitle != null) {
                SpannableString title = new SpannableString(shareMsg.sTitle);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, title);
                holder.mTitleTv.setText(title);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }
            if (shareMsg.sBody != null) {
                SpannableString content = new SpannableString(shareMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, content);
                holder.mContentTv.setText(content);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            // If sPic gives no image, hyzs_default_share_icon is shown.
            ImageLoader.loadImageWithDefault(holder.mMsgIcon, shareMsg.sPic,
                    R.drawable.hyzs_default_share_icon);

            // The other party's share rows can always be picked; the report text is the share
            // body, or empty when it is absent.
            holder.mPickLayout.setVisibility(View.VISIBLE);
            bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(shareMsg.sBody != null ? shareMsg.sBody : "",
                            msg.getTime()), holder.mPickLayout, holder.mPickIndicator);

        }

        public static void bindIMMessage(ViewHolderContainer.IMMessagePickHolder holder,
                                         IImModel.MsgItem msg,
                                         OnMsgSelectedListener listener,
                                         IImModel.MsgSession msgSession) {
            // There is no type check here, unlike the share binder: types other than 0 are handled
            // below by collapsing the row.
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(IMUtils.getMessageTime(ArkValue.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }
            // Only type 0 is drawn and can be picked. setViewsVisibility(true) has to run before
            // bindNormalIMMessage: it turns every part on, then the content binder hides the parts
            // the payload lacks. In the reverse order every part would end up visible. Other types
            // collapse to the tip view with no pick box.
            if (msg.getMsgType() == 0) {
                setViewsVisibility(holder, true);

                String content = bindNormalIMMessage(holder, msg, msgSession);
                holder.mPickLayout.setVisibility(View.VISIBLE);
                bindPickView(msg.getLocalMsgId(), listener,
                        new ReportMsgItemDes(content, msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
            } else {
                holder.mPickLayout.setVisibility(View.GONE);
                setViewsVisibility(holder, false);
            }
        }

        public static void bindIMTipMessage(ViewHolderContainer.IMTipMsgHolder holder, String dataStr) {
            holder.mTipTv.setText(dataStr);
        }

        public static void bindIMTipWithLine(ViewHolderContainer.IMTipWithLineHolder holder) {
            holder.mTipTv.setVisibility(View.VISIBLE);
        }

        /**
         * Lays out title, image and body from a MsgCommType. A part is hidden when FP.isTextEmpty
         * says its string is empty, and the spacer below a part is hidden when nothing follows it.
         * Returns the body, or empty, as the text to report.
         */
        private static String bindNormalIMMessage(ViewHolderContainer.IMMessageHolder holder, IImModel.MsgItem msg,
                                                  IImModel.MsgSession msgSession) {
            MsgCommType commMsg = WupHelper.parseJce(msg.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return "";
            }
            ImageLoader.loadAvatar(holder.mAvatar, msgSession.getMsgIcon());

            boolean isTitleEmpty = FP.isTextEmpty(commMsg.sTitle);
            boolean isPicEmpty = FP.isTextEmpty(commMsg.sPic);
            boolean isBodyEmpty = FP.isTextEmpty(commMsg.sBody);
            boolean isJumpUrlEmpty = FP.isTextEmpty(commMsg.sJumpUrl);

            // Example: title "A", no picture, body "hi". The title shows and keeps its spacer
            // because the body follows; the image and its spacer go; the body is drawn in
            // hyzs_color_aaaaaa. With no title, the body takes hyzs_gray22 instead.
            if (!isTitleEmpty) {
                holder.mTitleTv.setText(commMsg.sTitle);
                if (isPicEmpty && isBodyEmpty) {
                    holder.mTitleBottomSpace.setVisibility(View.GONE);
                }
                holder.mContentTv.setTextColor(holder.mContentTv.getContext().getResources().getColor(R.color.hyzs_color_aaaaaa));
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
                holder.mTitleBottomSpace.setVisibility(View.GONE);
                holder.mContentTv.setTextColor(holder.mContentTv.getContext().getResources().getColor(R.color.hyzs_gray22));
            }
            // With a picture but no body, the image shows without the spacer below it.
            if (!isPicEmpty) {
                if (isBodyEmpty) {
                    holder.mImgBottomSpace.setVisibility(View.GONE);
                }
                setIMMsgImg(holder, commMsg);
            } else {
                holder.mMsgImg.setVisibility(View.GONE);
                holder.mImgBottomSpace.setVisibility(View.GONE);
            }
            if (!isBodyEmpty) {
                SpannableString content = new SpannableString(commMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, content);
                holder.mContentTv.setText(content);
            } else {
                holder.mContentTv.setVisibility(View.GONE);
            }

            // The link row and the container click are reset on every bind, so no row here opens a
            // link even when sJumpUrl is set. That field only affects the bubble width below.
            holder.mLinkDivider.setVisibility(View.GONE);
            holder.mLinkTv.setVisibility(View.GONE);
            holder.mImMsgContainer.setBackgroundResource(R.drawable.hyzs_message_bg);
            holder.mImMsgContainer.setOnClickListener(null);

            // Example: a text-only message keeps a WRAP_CONTENT bubble; a message with sPic or
            // sJumpUrl set gets MATCH_PARENT width.
            setIMMsgContainerPadding(holder, !isPicEmpty || !isJumpUrlEmpty);

            //返回内容给举报
            return isBodyEmpty ? "" : commMsg.sBody;
        }

        /**
         * Needs both views; if a layout lacks either one, the row gets no pick behavior and no
         * indicator update.
         */
        private static void bindPickView(long msgId, OnMsgSelectedListener listener,
                                         ReportMsgItemDes reportMsgItemDes, View pickLayout,
                                         View pickIndicator) {
            if (pickLayout == null || pickIndicator == null) {
                return;
            }

            // A recycled holder may show another message's state, so the indicator is set anew.
            pickIndicator.setSelected(listener != null && listener.isSelected(msgId));
            // A new listener is set on every bind, so the captured msgId and report text belong to
            // the message now shown. Taps are ignored while InputGuard.isAllowed() is false;
            // otherwise the indicator takes what setSelected returns.
            pickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!InputGuard.isAllowed()) {
                        return;
                    }

                    if (listener != null) {
                        boolean selected = listener.setSelected(msgId, reportMsgItemDes);
                        pickIndicator.setSelected(selected);
                    }
                }
            });
        }

        /**
         * Own plain messages use the avatar from AvatarConfig.avatarUrl instead of the session
         * icon. For type 0, whether the pick layout shows is decided inside bindSelfNormalMessage
         * from the send status, not here.
         */
        public static void bindSelfMessage(ViewHolderContainer.IMSelfMessagePickHolder holder,
                                           IImModel.MsgItem msg,
                                           OnMsgSelectedListener listener) {
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(IMUtils.getMessageTime(ArkValue.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // Same type-0 rule as bindIMMessage; the visibility reset must come before the content
            // is bound.
            if (msg.getMsgType() == 0) {
                setSelfMsgViewsVisibility(holder, true);
                String content = bindSelfNormalMessage(holder, AvatarConfig.avatarUrl.get(), msg);
                bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(content, msg.getTime()),
                        holder.mPickLayout, holder.mPickIndicator);
            } else {
                holder.mPickLayout.setVisibility(View.GONE);
                setSelfMsgViewsVisibility(holder, false);
            }
        }

        private static String bindSelfNormalMessage(ViewHolderContainer.IMSelfMessagePickHolder holder, String avatar,
                                                    IImModel.MsgItem msg) {
            MsgCommType commMsg = WupHelper.parseJce(msg.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return "";
            }
            ImageLoader.loadAvatar(holder.mAvatar, avatar);

            // A null body clears the text view and flags the payload; the returned report text is
            // then empty.
            if (commMsg.sBody != null) {
                SpannableString content = new SpannableString(commMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, content);
                holder.mContentTv.setText(content);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("commMsg.sBody is null");
            }

            //设置发送状态
            holder.mMsgStatusImg.setOnClickListener(null);
            // getMsgStatus returns an int, compared here against Status ordinals. A delivered
            // message, or any status not listed, can be picked. A failed message shows the resend
            // icon and a sending one shows the animation, and both hide the pick layout. INVISIBLE
            // keeps the status icon's space in the layout. The icon's click listener was just
            // cleared, so tapping resend does nothing in this list.
            int msgStatus = msg.getMsgStatus();
            if (msgStatus == IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
                holder.mPickLayout.setVisibility(View.VISIBLE);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mPickLayout.setVisibility(View.GONE);
                holder.mMsgStatusImg.setImageResource(R.drawable.hyzs_icon_resend);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING.ordinal()) {
                holder.mPickLayout.setVisibility(View.GONE);
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                // A fresh animation drawable is loaded and started each time a row that is still
                // sending gets bound.
                AnimationDrawable animation = (AnimationDrawable) ArkValue.gContext.getResources()
                        .getDrawable(R.drawable.hyzs_animation_im_sending);
                holder.mMsgStatusImg.setImageDrawable(animation);
                animation.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
                holder.mPickLayout.setVisibility(View.VISIBLE);
            }

            return commMsg.sBody != null ? commMsg.sBody : "";
        }

        public static void bindSelfShareMessage(ViewHolderContainer.IMSelfMessageSharePickHolder holder,
                                           IImModel.MsgItem msg,
                                           OnMsgSelectedListener listener) {
            // Same checks as the other-party share binder, but failures are logged through L.error
            // with TAG.
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0
                    || msg.getMsgType() != 3) {
                L.error(TAG, "bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(IMUtils.getMessageTime(ArkValue.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            MsgShareType shareMsg = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (shareMsg == null) {
                L.error("bindSelfShareMessage error: shareMsg is null");
                return;
            }

            // Own share rows show the user's avatar from AvatarConfig.
            ImageLoader.loadAvatar(holder.mAvatar, AvatarConfig.avatarUrl.get());
            if (shareMsg.sTitle != null) {
                SpannableString title = new SpannableString(shareMsg.sTitle);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, title);
                holder.mTitleTv.setText(title);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }
            if (shareMsg.sBody != null) {
                SpannableString content = new SpannableString(shareMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, content);
                holder.mContentTv.setText(content);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            ImageLoader.loadImageWithDefault(holder.mMsgIcon, shareMsg.sPic,
                    R.drawable.hyzs_default_share_icon);
            //设置发送状态
            holder.mMsgStatusImg.setOnClickListener(null);
            // Same status handling as bindSelfNormalMessage: a failed or sending share hides the
            // pick layout.
            int msgStatus = msg.getMsgStatus();
            if (msgStatus == IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
                holder.mPickLayout.setVisibility(View.VISIBLE);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mPickLayout.setVisibility(View.GONE);
                holder.mMsgStatusImg.setImageResource(R.drawable.hyzs_icon_resend);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING.ordinal()) {
                holder.mPickLayout.setVisibility(View.GONE);
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                AnimationDrawable animation = (AnimationDrawable) ArkValue.gContext.getResources()
                        .getDrawable(R.drawable.hyzs_animation_im_sending);
                holder.mMsgStatusImg.setImageDrawable(animation);
                animation.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }

            // Runs for every status. While sending or after a failure the pick layout is GONE, so
            // this click cannot fire until a later bind shows the layout again.
            bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(shareMsg.sBody != null ? shareMsg.sBody : "",
                            msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
        }

        /**
         * Keeps the left and right padding as they are and sets top and bottom to
         * IM_MSG_CONTAINER_VERTICAL_PADDING. The flag picks full width for rows with an image or
         * jump URL.
         */
        private static void setIMMsgContainerPadding(ViewHolderContainer.IMMessageHolder holder, boolean isPicOrJumpUrl) {
            holder.mImMsgContainer.setPadding(holder.mImMsgContainer.getPaddingLeft(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING,
                    holder.mImMsgContainer.getPaddingRight(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING);
            // The cast assumes LinearLayout params. If none are set yet, fresh WRAP_CONTENT params
            // are made, and they are attached by setLayoutParams below.
            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) holder.mImMsgContainer.getLayoutParams());
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = isPicOrJumpUrl ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mImMsgContainer.setLayoutParams(lp);
        }

        private static void setIMMsgImg(ViewHolderContainer.IMMessageHolder holder, MsgCommType commMsg) {
            ImageLoader.loadImage(holder.mMsgImg, commMsg.sPic);
        }

        /**
         * Resets own-message views: true shows avatar, bubble and text and hides the tip; false
         * does the reverse.
         */
        private static void setSelfMsgViewsVisibility(ViewHolderContainer.IMSelfMessageHolder holder, boolean isNormalMsg) {
            if (isNormalMsg) {
                holder.mTipTv.setVisibility(View.GONE);
                holder.mAvatar.setVisibility(View.VISIBLE);
                holder.mImMsgContainer.setVisibility(View.VISIBLE);
                holder.mContentTv.setVisibility(View.VISIBLE);

            } else {
                holder.mTipTv.setVisibility(View.VISIBLE);
                holder.mAvatar.setVisibility(View.GONE);
                holder.mImMsgContainer.setVisibility(View.GONE);
                holder.mContentTv.setVisibility(View.GONE);
            }
        }

        /**
         * Resets every part of an other-party row. The normal case turns on every part, link row
         * included, and bindNormalIMMessage then hides what the payload lacks.
         */
        private static void setViewsVisibility(ViewHolderContainer.IMMessageHolder holder, boolean isNormalMsg) {

            if (isNormalMsg) {
                holder.mTipTv.setVisibility(View.GONE);
                holder.mAvatar.setVisibility(View.VISIBLE);
                holder.mTitleTv.setVisibility(View.VISIBLE);
                holder.mTitleBottomSpace.setVisibility(View.VISIBLE);
                holder.mImMsgContainer.setVisibility(View.VISIBLE);
                holder.mMsgImg.setVisibility(View.VISIBLE);
                holder.mImgBottomSpace.setVisibility(View.VISIBLE);
                holder.mContentTv.setVisibility(View.VISIBLE);
                holder.mLinkDivider.setVisibility(View.VISIBLE);
                holder.mLinkTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTipTv.setVisibility(View.VISIBLE);
                holder.mAvatar.setVisibility(View.GONE);
                holder.mImMsgContainer.setVisibility(View.GONE);
                holder.mTitleTv.setVisibility(View.GONE);
                holder.mTitleBottomSpace.setVisibility(View.GONE);
                holder.mMsgImg.setVisibility(View.GONE);
                holder.mImgBottomSpace.setVisibility(View.GONE);
                holder.mContentTv.setVisibility(View.GONE);
                holder.mLinkDivider.setVisibility(View.GONE);
                holder.mLinkTv.setVisibility(View.GONE);
            }
        }
    }

}
