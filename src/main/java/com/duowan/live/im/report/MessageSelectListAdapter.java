/*
 * Displays a chat session's messages in a RecyclerView where text and share messages each carry a
 * pick control, so the user can select messages. getItemViewType classifies each list element
 * through getItemType and returns the ItemType ordinal; onCreateViewHolder turns that ordinal back
 * into the enum, inflates its layout and builds the matching holder; onBindViewHolder decodes the
 * element's payload and hands it to a ViewHolderBinder method. Selection state is kept by the
 * OnMsgSelectedListener, not by the adapter: bindPickView asks it for each row's state and reports
 * taps keyed by the local message id. Whether a row is drawn as the user's own depends on
 * Properties.lastLoginUid, and own rows take their avatar from Properties.avatarUrl.
 */
package com.duowan.live.im.report;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgShareType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.ClickViewDelayHelper;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.ViewBind;
import com.duowan.live.im.message.ItemType;
import com.duowan.live.im.message.ViewHolderContainer;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.hy.component.im.api.IImModel.MsgItem;
import com.hy.component.im.api.IImModel.MsgSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Only MsgItem elements get message or tip rows; any other element, or null, is classified DEFAULT
 * and gets a tip holder that is never filled in.
 */
public class MessageSelectListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MessageSelectListAdapter";
    /**
     * Supplies the avatar URL for the other party's rows; it is passed to bindIMMessage and
     * bindIMShareMessage.
     */
    private MsgSession mMsgSession;
    /**
     * setData stores the caller's list itself, so the adapter and the caller share the same list
     * object after that call.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * May be null; bindPickView then shows every indicator unselected and ignores taps.
     */
    private OnMsgSelectedListener mListener;

    public MessageSelectListAdapter(MsgSession session, OnMsgSelectedListener listener) {
        mMsgSession = session;
        mListener = listener;
    }


    /**
     * Returns the live backing list, typed as List<?>, so callers can read it but not add typed
     * elements.
     */
    public List<?> getData() {
        return mData;
    }

    /**
     * A null list is tolerated by getItemCount and getItem, which report 0 items and null
     * respectively.
     */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Inserting at the front shifts every existing position by one, which is why the whole list is
     * notified instead of a single insertion.
     */
    public void addData(T data, boolean addFront) {
        if (addFront) {
            mData.add(0, data);
        } else {
            mData.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * addAll at index 0 keeps the given order in front of the old items: [c] plus [a, b] at the
     * front gives [a, b, c].
     */
    public void addData(List<T> data, boolean addFront) {
        if (addFront) {
            mData.addAll(0, data);
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Static so the same classification can be used outside the adapter. Example: a msgType 3 item
     * whose sender uid equals the logged-in uid gives SELF_SHARE_MSG_PICK, and a msgType 0 item
     * from any other uid gives OTHER_PEOPLE_MSG_PICK. Types other than -9999, 2 and 3 (such as 5)
     * still become pick rows, and the binders then show those rows in tip style.
     */
    public static ItemType getItemType(Object object) {
        if (object instanceof MsgItem) {
            MsgItem msgItem = (MsgItem) object;
            // -9999 and 2 are shown as tips, 3 is a share message, anything else a normal message
            if (msgItem.getMsgType() == -9999
                    || msgItem.getMsgType() == 2) {
                return ItemType.TIP_MSG;
            } else if (msgItem.getMsgType() == 3) {
                // Comparing the sender with the logged-in uid decides which side the row is drawn
                // on.
                if (msgItem.getSndrUid() == Properties.lastLoginUid.get()) {
                    return ItemType.SELF_SHARE_MSG_PICK;
                }
                return ItemType.OTHER_PEOPLE_SHARE_MSG_PICK;
            } else {
                if (msgItem.getSndrUid() == Properties.lastLoginUid.get()) {
                    return ItemType.SELF_MSG_PICK;
                }
                return ItemType.OTHER_PEOPLE_MSG_PICK;
            }
        }
        return ItemType.DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always an ordinal produced by getItemViewType, so indexing values() gives
        // back the same ItemType.
        ItemType itemType = ItemType.values()[viewType];
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = inflater.inflate(itemType.resId, parent, false);
        RecyclerView.ViewHolder holder;
        switch (itemType) {
            case TIP_MSG:
                holder = new ViewHolderContainer.IMTipMsgHolder(view);
                break;
            case TIP_MSG_WITH_LINE:
                holder = new ViewHolderContainer.IMTipWithLineHolder(view);
                break;
            case OTHER_PEOPLE_MSG_PICK:
                holder = new ViewHolderContainer.IMMessagePickHolder(view);
                break;
            case SELF_MSG_PICK:
                holder = new ViewHolderContainer.IMSelfMessagePickHolder(view);
                break;
            case OTHER_PEOPLE_SHARE_MSG_PICK:
                holder = new ViewHolderContainer.IMMessageSharePickHolder(view);
                break;
            case SELF_SHARE_MSG_PICK:
                holder = new ViewHolderContainer.IMSelfMessageSharePickHolder(view);
                break;
            // DEFAULT and any other unlisted type inflate their own layout but are wrapped in a
            // tip holder.
            default:
                holder = new ViewHolderContainer.IMTipMsgHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The position is classified again here, and it must yield the same type that created this
        // holder, or the casts below fail.
        Object info = mData.get(position);
        int iType = getItemViewType(position);
        ItemType itemType = ItemType.values()[iType];
        // DEFAULT has no case, so such rows keep their inflated layout with nothing bound.
        switch (itemType) {
            case TIP_MSG:
                MsgItem msgItem = (MsgItem) info;
                String tip = "";
                // Type 2 carries a JCE-encoded SessionNotifyType whose body is the tip, while
                // other tip types (-9999) carry raw bytes decoded with the platform default
                // charset.
                if (msgItem.getMsgType() == 2) {
                    SessionNotifyType commNotice = WupHelper.parseJce(msgItem.getDatas(), new SessionNotifyType());
                    // A payload that fails to parse yields null, and the tip becomes empty.
                    tip = commNotice != null ? commNotice.getSBody() : "";
                } else {
                    byte[] datas = msgItem.getDatas();
                    tip = datas != null ? new String(datas) : "";
                }
                // The tip passed in is never null, since both branches fall back to an empty
                // string.
                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) viewHolder, tip);
                break;
            case OTHER_PEOPLE_MSG_PICK:
                MsgItem msgItem1 = (MsgItem) info;
                ViewHolderContainer.IMMessagePickHolder holder1 = (ViewHolderContainer.IMMessagePickHolder) viewHolder;
                ViewHolderBinder.bindIMMessage(holder1, msgItem1, mListener, mMsgSession);
                break;
            case SELF_MSG_PICK:
                MsgItem msgItem2 = (MsgItem) info;
                ViewHolderContainer.IMSelfMessagePickHolder holder2 = (ViewHolderContainer.IMSelfMessagePickHolder) viewHolder;
                ViewHolderBinder.bindSelfMessage(holder2, msgItem2, mListener);
                break;
            case TIP_MSG_WITH_LINE:
                ViewHolderContainer.IMTipWithLineHolder holder4 = (ViewHolderContainer.IMTipWithLineHolder) viewHolder;
                ViewHolderBinder.bindIMTipWithLine(holder4);
                break;
            case OTHER_PEOPLE_SHARE_MSG_PICK:
                MsgItem msgItem3 = (MsgItem) info;
                ViewHolderContainer.IMMessageSharePickHolder holder3 = (ViewHolderContainer.IMMessageSharePickHolder) viewHolder;
                ViewHolderBinder.bindIMShareMessage(holder3, msgItem3, mListener, mMsgSession);
                break;
            case SELF_SHARE_MSG_PICK:
                MsgItem msgItem4 = (MsgItem) info;
                ViewHolderContainer.IMSelfMessageSharePickHolder holder5 = (ViewHolderContainer.IMSelfMessageSharePickHolder) viewHolder;
                ViewHolderBinder.bindSelfShareMessage(holder5, msgItem4, mListener);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through setData.
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned ordinal is what onCreateViewHolder later indexes into ItemType.values().
        Object info = getItem(position);
        ItemType itemType = getItemType(info);
        return itemType.ordinal();
    }

    /**
     * Static helpers that fill one holder from one MsgItem. Each message binder first resets its
     * views' visibility and then hides the parts that the message lacks.
     */
    public static class ViewHolderBinder {
        /**
         * 10dp is converted to pixels once, when the class loads, using the application context.
         */
        public static final int IM_MSG_CONTAINER_VERTICAL_PADDING = DensityUtil.dip2px(BaseApp.gContext, 10);

        public static void bindIMMessage(ViewHolderContainer.IMMessagePickHolder holder, MsgItem msg, final OnMsgSelectedListener listener, @NonNull MsgSession msgSession) {
            // An empty or missing payload is reported through crashIfDebug and the row is left
            // unbound.
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // The time label is shown only for messages flagged with isShowTime, formatted by
            // DigitUtil.
            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // Only msgType 0 gets full content and a pick control; any other type that reaches
            // this path is shown as a tip with the pick control hidden.
            if (msg.getMsgType() == 0) {
                // Every view is made visible before bindNormalIMMessage hides the parts that are
                // absent, because a recycled holder may have had them hidden by an earlier
                // binding.
                setViewsVisibility(holder, true);
                String msgText = bindNormalIMMessage(holder, msg, msgSession);
                // The pick key is the local message id, and the selection record holds the body
                // text (empty if the payload did not parse) plus the message time.
                bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(msgText, msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
            } else {
                holder.mPickLayout.setVisibility(View.GONE);
                setViewsVisibility(holder, false);
            }
        }

        public static void bindIMShareMessage(ViewHolderContainer.IMMessageSharePickHolder holder, MsgItem msg, final OnMsgSelectedListener listener, @NonNull MsgSession msgSession) {
            // The guard also rejects any msgType other than 3, since only share payloads decode as
            // MsgShareType.
            if (holder == null || msg == null ||
                    msg.getDatas() == null || msg.getDatas().length == 0 ||
                    msg.getMsgType() != 3) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // If the payload cannot be decoded, the method returns after the time label is set and
            // no pick control is bound.
            MsgShareType shareMsg = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (shareMsg == null) {
                L.error("bindIMShareMessage error: shareMsg is null");
                return;
            }

            //icon
            ImageBind.avatarAnchor(holder.mAvatar, msgSession.getMsgIcon());

            // A missing title becomes empty text, and the debug report records it.
            if (shareMsg.sTitle != null) {
                SpannableString smileString = new SpannableString(shareMsg.sTitle);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mTitleTv.setText(smileString);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }

            if (shareMsg.sBody != null) {
                SpannableString smileString = new SpannableString(shareMsg.sBody);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mContentTv.setText(smileString);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            // The share picture goes into the message icon view.
            ImageBind.shareIcon(holder.mMsgIcon, shareMsg.sPic);

            // The selected text is the share body, or an empty string when the body is absent.
            bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(shareMsg.sBody == null ? "" : shareMsg.sBody, msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
        }

        /**
         * Loads the message picture into mMsgImg through ViewBind.
         */
        private static void setIMMsgImg(@NonNull ViewHolderContainer.IMMessageHolder holder, MsgCommType commMsg) {
            ViewBind.sessionIcon(holder.mMsgImg, commMsg.getSPic());
        }

        /**
         * Returns the body text for the selection record; it returns an empty string when the
         * payload fails to parse or the body is empty. A part counts as present when FP.empty is
         * false for its field.
         */
        private static String bindNormalIMMessage(@NonNull ViewHolderContainer.IMMessageHolder holder, @NonNull MsgItem msgItem, @NonNull MsgSession msgSession) {
            MsgCommType commMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return "";
            }

            //icon
            ImageBind.avatarAnchor(holder.mAvatar, msgSession.getMsgIcon());
            boolean isTitleExist = !FP.empty(commMsg.sTitle);
            boolean isImageExist = !FP.empty(commMsg.sPic);
            boolean isContentExist = !FP.empty(commMsg.sBody);
            boolean isLinkExist = !FP.empty(commMsg.sJumpUrl);

            //title
            if (isTitleExist) {
                holder.mTitleTv.setText(commMsg.sTitle);
                // The spacer under the title is kept only if an image or body follows it. A title
                // with no image and no body hides the spacer.
                if (!isImageExist && !isContentExist) {
                    holder.mTitleBottomSpace.setVisibility(View.GONE);
                }
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
                holder.mTitleBottomSpace.setVisibility(View.GONE);
            }

            //image
            if (isImageExist) {
                // The spacer under the image is kept only when a body follows.
                if (!isContentExist) {
                    holder.mImgBottomSpace.setVisibility(View.GONE);
                }
                setIMMsgImg(holder, commMsg);
            } else {
                holder.mMsgImg.setVisibility(View.GONE);
                holder.mImgBottomSpace.setVisibility(View.GONE);
            }

            //content
            if (isContentExist) {
                // DefaultSmile.matchText runs on the spannable, so the body is displayed with
                // smile matching applied.
                SpannableString smileString = new SpannableString(commMsg.sBody);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mContentTv.setText(smileString);
            } else {
                holder.mContentTv.setVisibility(View.GONE);
            }

            // The link divider and link text are always hidden here; sJumpUrl only affects the
            // container width below.
            holder.mLinkDivider.setVisibility(View.GONE);
            holder.mLinkTv.setVisibility(View.GONE);

            holder.mImMsgContainer.setBackgroundResource(R.drawable.selector_message_bg);
            // Clears any click listener left on the container by an earlier binding of this
            // holder.
            holder.mImMsgContainer.setOnClickListener(null);
            // The container fills the row width when there is an image or a link; a message with
            // only a title or body wraps its content.
            setIMMsgContainerPadding(holder, isImageExist || isLinkExist);
            return isContentExist ? commMsg.sBody : "";
        }

        /**
         * Keeps the horizontal padding and sets the top and bottom padding to the 10dp constant.
         */
        private static void setIMMsgContainerPadding(@NonNull ViewHolderContainer.IMMessageHolder holder, boolean widthMatchParent) {
            holder.mImMsgContainer.setPadding(holder.mImMsgContainer.getPaddingLeft(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING,
                    holder.mImMsgContainer.getPaddingRight(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING);

            // The cast assumes the container sits in a LinearLayout; if no params exist yet,
            // wrap-content params are created and then given the chosen width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImMsgContainer.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.width = widthMatchParent ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.mImMsgContainer.setLayoutParams(params);
        }

        /**
         * With support true, every content view is shown and the tip is hidden, so callers must
         * hide the missing parts afterwards; with false, only the tip text remains.
         */
        private static void setViewsVisibility(@NonNull ViewHolderContainer.IMMessageHolder holder, boolean support) {
            if (support) {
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

        /**
         * Works like bindIMMessage for the user's own rows, but takes the avatar from
         * Properties.avatarUrl and shows a send-status icon.
         */
        public static void bindSelfMessage(ViewHolderContainer.IMSelfMessagePickHolder holder, MsgItem msg, final OnMsgSelectedListener listener) {
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // As for the other party's rows, only msgType 0 gets content and a pick control.
            if (msg.getMsgType() == 0) {
                setSelfMsgViewsVisibility(holder, true);
                String msgText = bindSelfNormalMessage(holder, Properties.avatarUrl.get(), msg);
                bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(msgText, msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
            } else {
                holder.mPickLayout.setVisibility(View.GONE);
                setSelfMsgViewsVisibility(holder, false);
            }
        }

        /**
         * Own-side counterpart of bindIMShareMessage; it adds the send-status icon and logs a bad
         * payload through L.error instead of crashIfDebug.
         */
        public static void bindSelfShareMessage(ViewHolderContainer.IMSelfMessageSharePickHolder holder, MsgItem msg, final OnMsgSelectedListener listener) {
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0 || msg.getMsgType() != 3) {
                L.error("MessageSelectListAdapter", "bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (msg.isShowTime()) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            MsgShareType shareMsg = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (shareMsg == null) {
                L.error("bindSelfShareMessage error: shareMsg is null");
                return;
            }

            //icon
            ImageBind.avatarAnchor(holder.mAvatar, Properties.avatarUrl.get());

            if (shareMsg.sTitle != null) {
                SpannableString smileString = new SpannableString(shareMsg.sTitle);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mTitleTv.setText(smileString);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }

            if (shareMsg.sBody != null) {
                SpannableString smileString = new SpannableString(shareMsg.sBody);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mContentTv.setText(smileString);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            ImageBind.shareIcon(holder.mMsgIcon, shareMsg.sPic);


            // Clears any listener on the status icon left from an earlier binding.
            holder.mMsgStatusImg.setOnClickListener(null);
            int msgStatus = msg.getMsgStatus();
            // The status is compared with MsgItem.Status ordinals. Success and unknown values make
            // the icon INVISIBLE, so it keeps its space; failure shows the resend icon; sending
            // shows a running animation.
            if (msgStatus == MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            } else if (msgStatus == MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mMsgStatusImg.setImageResource(R.drawable.icon_resend);
            } else if (msgStatus == MsgItem.Status.SENDING.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                // A drawable is fetched at each bind and started at once, so the sending frames
                // play.
                AnimationDrawable animation = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(R.drawable.animation_im_sending);
                holder.mMsgStatusImg.setImageDrawable(animation);
                animation.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }

            // The selection text is the share body, or an empty string when the body is absent.
            bindPickView(msg.getLocalMsgId(), listener, new ReportMsgItemDes(shareMsg.sBody == null ? "" : shareMsg.sBody, msg.getTime()), holder.mPickLayout, holder.mPickIndicator);
        }

        /**
         * Own rows have fewer parts, so only the tip, avatar, container and content views are
         * toggled.
         */
        private static void setSelfMsgViewsVisibility(@NonNull ViewHolderContainer.IMSelfMessageHolder holder, boolean support) {
            if (support) {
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
         * Binds the avatar, the body with smiles and the send status. It returns the body, or an
         * empty string when the payload fails to parse or the body is null.
         */
        private static String bindSelfNormalMessage(ViewHolderContainer.IMSelfMessagePickHolder holder, String selfAvatarUrl, MsgItem msgItem) {
            MsgCommType commMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return "";
            }
            //icon
            ImageBind.avatarAnchor(holder.mAvatar, selfAvatarUrl);
            if (commMsg.sBody != null) {
                SpannableString smileString = new SpannableString(commMsg.sBody);
                DefaultSmile.matchText(BaseApp.gContext, smileString);
                holder.mContentTv.setText(smileString);
            } else {
                holder.mContentTv.setText("");
                // A null body is shown as empty text and reported in debug builds.
                ArkUtils.crashIfDebug("commMsg.sBody is null");
            }

            holder.mMsgStatusImg.setOnClickListener(null);
            int msgStatus = msgItem.getMsgStatus();
            if (msgStatus == MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            } else if (msgStatus == MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mMsgStatusImg.setImageResource(R.drawable.icon_resend);
            } else if (msgStatus == MsgItem.Status.SENDING.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                AnimationDrawable animation = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(R.drawable.animation_im_sending);
                holder.mMsgStatusImg.setImageDrawable(animation);
                animation.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }
            return commMsg.sBody != null ? commMsg.sBody : "";
        }

        /**
         * Only makes the tip view visible; its text is whatever the layout or holder already
         * holds.
         */
        public static void bindIMTipWithLine(ViewHolderContainer.IMTipWithLineHolder holder) {
            holder.mTipTv.setVisibility(View.VISIBLE);
        }

        /**
         * Sets the tip text computed in onBindViewHolder.
         */
        public static void bindIMTipMessage(ViewHolderContainer.IMTipMsgHolder holder, @NonNull String tip) {
            holder.mTipTv.setText(tip);
        }

        /**
         * Shows the pick control and wires its tap to the listener. If either view is null, the
         * row gets no pick behaviour at all.
         */
        private static void bindPickView(final long key, final OnMsgSelectedListener listener, final ReportMsgItemDes itemDes, View pickLayout, final View pickIndicator) {
            if (pickLayout == null || pickIndicator == null) {
                return;
            }
            pickLayout.setVisibility(View.VISIBLE);
            // A recycled holder may show another message's state, so the indicator is set anew.
            pickIndicator.setSelected(listener != null && listener.isSelected(key));
            pickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickViewDelayHelper.enableClick returns false, the tap is dropped.
                    if (!ClickViewDelayHelper.enableClick()) {
                        return;
                    }

                    if (listener != null) {
                        // The listener decides the new state and the indicator follows its answer,
                        // so a refused selection leaves the indicator unselected. The key and
                        // record are captured at bind time.
                        boolean isSetSelected = listener.setSelected(key, itemDes);
                        pickIndicator.setSelected(isSetSelected);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the selection; the adapter keeps no selection state of
     * its own.
     */
    public interface OnMsgSelectedListener {

        /**
         * Called on each tap with the message id and its text and time record; it returns the
         * state the indicator should show afterwards.
         */
        boolean setSelected(long key, ReportMsgItemDes itemDes);

        /** Whether the message is selected now; a bound row's indicator shows it. */
        boolean isSelected(long key);

    }

}
