/*
 * Feeds a RecyclerView with IM chat rows from a generic list, sorting each item into one of five
 * row kinds. getItemViewType classifies an item through getItemType and returns that ItemType's
 * ordinal. onCreateViewHolder turns the ordinal back into a layout to inflate, and
 * ViewHolderBuilder looks up its child views into a ViewHolderContainer holder. onBindViewHolder
 * then passes the item to ViewHolderBinder, which decodes the message's JCE bytes with
 * WupHelper.parseJce. Every bind shares the fragment and session given to the constructor, for
 * time display, activity checks, long-press bubbles and resending.
 */
package com.duowan.live.im;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.kiwi.ui.DebouncingOnClickListener;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.networkmars.wup.WupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * to show IM message list
 */
public class MessageListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MessageListAdapter";

    /**
     * Backing rows, in display order. setData replaces this reference with the caller's list
     * object, so later addData calls change that same list, and the list must be mutable.
     */
    private List<T> mData = new ArrayList<>();

    /**
     * Fragment used during binding to decide whether a row shows its time, to show long-press
     * bubbles, to hide the new-message widget and to reach the hosting activity.
     */
    private IMMessageListFragment mFragment;

    /**
     * Conversation the rows belong to. Received rows take their avatar from its icon, and resend
     * requests use its session id.
     */
    private IImModel.MsgSession mMsgSession;

    public MessageListAdapter(IMMessageListFragment fragment, IImModel.MsgSession msgSession) {
        this.mFragment = fragment;
        this.mMsgSession = msgSession;
    }

    /**
     * Returns the live backing list, not a copy, typed as List<?> so callers can read it but
     * cannot add to it through this reference.
     */
    public List<?> getData() {
        return mData;
    }

    /**
     * Swaps in a whole new list and redraws every row. Positions are recomputed from scratch, so
     * nothing about the old list is kept.
     */
    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Inserts one item at index 0 or at the end. Inserting at the front shifts every existing
     * position by one, which is why the whole set is refreshed rather than a single inserted
     * range.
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
     * Bulk form of the single-item insert: addAll(0, data) keeps the batch's own order ahead of
     * the existing rows. For example, old rows [c, d] plus batch [a, b] at the front give [a, b,
     * c, d].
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
     * Decides the row kind from the runtime class and the fields of the item; both getItemViewType
     * and other callers use it. A MsgItem whose message type is -9999 or 2 becomes a plain tip.
     * Any other MsgItem is SELF_MSG when its sender uid equals Properties.lastLoginUid, otherwise
     * OTHER_PEOPLE_MSG. A TipWithLine gives TIP_MSG_WITH_LINE, and anything else, null included,
     * gives DEFAULT.
     */
    public static ItemType getItemType(Object object) {
        ItemType type;
        if (object instanceof IImModel.MsgItem) {
            IImModel.MsgItem msgItem = (IImModel.MsgItem) object;
            if (msgItem.getMsgType() == -9999 || msgItem.getMsgType() == 2) {
                type = ItemType.TIP_MSG;
            } else {
                // The uid comparison unboxes lastLoginUid with longValue(). For example, a sender
                // uid of 42 while lastLoginUid holds 42 puts the row on the self side.
                if (msgItem.getSndrUid() == Properties.lastLoginUid.get().longValue()) {
                    type = ItemType.SELF_MSG;
                } else {
                    type = ItemType.OTHER_PEOPLE_MSG;
                }
            }
        } else if (object instanceof IMMessageListFragment.TipWithLine) {
            type = ItemType.TIP_MSG_WITH_LINE;
        } else {
            type = ItemType.DEFAULT;
        }
        return type;
    }

    /**
     * Builds an empty holder for one row kind. RecyclerView calls this only with values produced
     * by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;

        // viewType is an ItemType ordinal, so indexing values() recovers the same constant that
        // getItemViewType produced. For example, 3 maps back to TIP_MSG because both directions
        // use the same declaration order.
        ItemType type = ItemType.values()[viewType];

        // Inflates the layout tied to the row kind. attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(type.resId, parent, false);
        switch (type) {
            case OTHER_PEOPLE_MSG:
                result = ViewHolderBuilder.createIMMessageHolder(view);
                break;
            case SELF_MSG:
                result = ViewHolderBuilder.createIMSelfMessageHolder(view);
                break;
            case TIP_MSG_WITH_LINE:
                result = ViewHolderBuilder.createIMTipWithLineHolder(view);
                break;
            case TIP_MSG:
                result = ViewHolderBuilder.createIMTipMsgHolder(view);
                break;
            case DEFAULT:
                break;
        }
        return result;
    }

    /**
     * Fills a recycled or new holder with the item at the given position. The holder class matches
     * the row kind because both are derived from the same ordinal, which makes the casts below
     * hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        T info = mData.get(position);
        int iType = getItemViewType(position);

        ItemType type = ItemType.values()[iType];

        switch (type) {
            case OTHER_PEOPLE_MSG:
                IImModel.MsgItem msgItem = (IImModel.MsgItem) info;
                ViewHolderBinder.bindIMMessage(mFragment,
                        (ViewHolderContainer.IMMessageHolder) viewHolder,
                        msgItem, mMsgSession, mFragment.isShowTime(msgItem));
                break;
            case SELF_MSG:
                IImModel.MsgItem selfMsgItem = (IImModel.MsgItem) info;
                ViewHolderBinder.bindSelfMessage(mFragment,
                        (ViewHolderContainer.IMSelfMessageHolder) viewHolder,
                        Properties.avatarUrl.get(), selfMsgItem, mMsgSession, mFragment.isShowTime(selfMsgItem));
                break;
            case TIP_MSG_WITH_LINE:
                // Each time the divider row is bound, the fragment is asked to hide its
                // new-message widget.
                mFragment.hideNewMsgWidget();
                ViewHolderBinder.bindIMTipWithLine(
                        (ViewHolderContainer.IMTipWithLineHolder) viewHolder);
                break;
            case TIP_MSG:
                IImModel.MsgItem tipMsgItem = (IImModel.MsgItem) info;
                // A tip starts empty, so missing or unparseable data shows an empty label rather
                // than stale text from a recycled holder.
                String tip = "";
                // Type 2 payloads are a SessionNotifyType and only its body is shown. Other tip
                // types (here -9999) store the text directly as bytes, which are decoded with the
                // platform default charset.
                if (tipMsgItem.getMsgType() == 2) {
                    SessionNotifyType commMsg = WupHelper.parseJce(tipMsgItem.getDatas(), new SessionNotifyType());
                    tip = commMsg != null ? commMsg.getSBody() : "";
                } else {
                    byte[] data = tipMsgItem.getDatas();
                    if (data != null) {
                        tip = new String(data);
                    }
                }
                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) viewHolder,
                        tip);
                break;
            case DEFAULT:
                break;
        }
    }

    /**
     * Reports zero rows when the list reference is null, so an adapter that received setData(null)
     * still draws as empty.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    /**
     * Maps a position to an ItemType ordinal, the integer contract that onCreateViewHolder and
     * onBindViewHolder rely on.
     */
    @Override
    public int getItemViewType(int position) {
        Object info = getItem(position);
        ItemType type = getItemType(info);
        return type.ordinal();
    }

    /**
     * Row kinds, each paired with its layout resource. The ordinal doubles as the RecyclerView
     * view type, so reordering constants changes the numbers but stays consistent, because
     * encoding and decoding both use ordinal.
     */
    public enum ItemType {
        OTHER_PEOPLE_MSG(R.layout.item_im_message),
        SELF_MSG(R.layout.item_im_message_self),
        TIP_MSG_WITH_LINE(R.layout.item_im_tip_msg_with_line),
        TIP_MSG(R.layout.item_im_tip_msg),
        DEFAULT(R.layout.item_list_view_default_placeholder);

        public int resId;

        ItemType(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Holder that looks up a single title text view and has an empty click handler.
     * onCreateViewHolder creates only the ViewHolderContainer holders.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvMessageTitle;

        public ItemViewHolder(View v) {
            super(v);
            mTvMessageTitle = (TextView) v.findViewById(R.id.tv_message_title);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Creates each holder and resolves its child views once at creation time, so binding later
     * reads the fields instead of calling findViewById per bind.
     */
    private static class ViewHolderBuilder {
        public static ViewHolderContainer.IMMessageHolder createIMMessageHolder(View view) {
            ViewHolderContainer.IMMessageHolder holder = new ViewHolderContainer.IMMessageHolder(view);
            holder.mTipTv = (TextView) view.findViewById(R.id.im_tip_text);
            holder.mTimeTv = (TextView) view.findViewById(R.id.im_time_text);
            holder.mAvatar = (ImageView) view.findViewById(R.id.avatar_img);
            holder.mImMsgContainer = view.findViewById(R.id.im_msg_container);
            holder.mTitleTv = (TextView) view.findViewById(R.id.im_title_text);
            // The Space views sit under the title and under the image. The binder hides them to
            // remove gaps when the following block is absent.
            holder.mTitleBottomSpace = (Space) view.findViewById(R.id.space_title_bottom);
            holder.mMsgImg = (ImageView) view.findViewById(R.id.im_img);
            holder.mImgBottomSpace = (Space) view.findViewById(R.id.space_img_bottom);
            holder.mContentTv = (TextView) view.findViewById(R.id.im_content_text);
            holder.mLinkDivider = view.findViewById(R.id.im_link_divider);
            holder.mLinkTv = (TextView) view.findViewById(R.id.im_link_text);
            return holder;
        }

        public static ViewHolderContainer.IMSelfMessageHolder createIMSelfMessageHolder(View view) {
            ViewHolderContainer.IMSelfMessageHolder holder = new ViewHolderContainer.IMSelfMessageHolder(view);
            holder.mTipTv = (TextView) view.findViewById(R.id.im_tip_text);
            holder.mTimeTv = (TextView) view.findViewById(R.id.im_time_text);
            holder.mAvatar = (ImageView) view.findViewById(R.id.avatar_img);
            holder.mImMsgContainer = view.findViewById(R.id.im_msg_container);
            holder.mContentTv = (TextView) view.findViewById(R.id.im_content_text);
            // Status button for an outgoing message; bindSelfNormalMessage shows either a resend
            // icon or a sending animation on it.
            holder.mMsgStatusImg = (ImageButton) view.findViewById(R.id.msg_state_img);
            return holder;
        }

        public static RecyclerView.ViewHolder createIMTipWithLineHolder(View view) {
            ViewHolderContainer.IMTipWithLineHolder holder = new ViewHolderContainer.IMTipWithLineHolder(view);
            holder.mTipTv = (TextView) view.findViewById(R.id.im_tip_msg_text);
            return holder;
        }

        public static ViewHolderContainer.IMTipMsgHolder createIMTipMsgHolder(View view) {
            ViewHolderContainer.IMTipMsgHolder holder = new ViewHolderContainer.IMTipMsgHolder(view);
            holder.mTipTv = (TextView) view.findViewById(R.id.im_tip_msg_text);
            return holder;
        }
    }

    /**
     * Plain holders with public view fields that ViewHolderBuilder fills and ViewHolderBinder
     * reads and changes.
     */
    public static class ViewHolderContainer {
        public static class IMMessageHolder extends RecyclerView.ViewHolder {
            public TextView mTipTv;
            public TextView mTimeTv;
            public ImageView mAvatar;
            public View mImMsgContainer;
            public TextView mTitleTv;
            public Space mTitleBottomSpace;
            public ImageView mMsgImg;
            public Space mImgBottomSpace;
            public TextView mContentTv;
            public View mLinkDivider;
            public TextView mLinkTv;

            public IMMessageHolder(View itemView) {
                super(itemView);
            }
        }

        public static class IMSelfMessageHolder extends RecyclerView.ViewHolder {
            public TextView mTipTv;
            public TextView mTimeTv;
            public ImageView mAvatar;
            public View mImMsgContainer;
            public TextView mContentTv;
            public ImageButton mMsgStatusImg;

            public IMSelfMessageHolder(View itemView) {
                super(itemView);
            }
        }

        public static class IMTipWithLineHolder extends RecyclerView.ViewHolder {

            public TextView mTipTv;

            public IMTipWithLineHolder(View itemView) {
                super(itemView);
            }
        }

        public static class IMTipMsgHolder extends RecyclerView.ViewHolder {
            public TextView mTipTv;

            public IMTipMsgHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Static binding logic shared by the adapter's row kinds. Received and sent messages first
     * reset their views' visibility, then hide whatever the parsed message lacks.
     */
    public static class ViewHolderBinder {
        /**
         * Vertical padding for the received-message bubble: 10.0F passed through
         * DensityUtil.dip2px with the app context, computed once when the class loads.
         */
        public static final int IM_MSG_CONTAINER_VERTICAL_PADDING = DensityUtil.dip2px(BaseApp.gContext,
                10.0F);

        /**
         * bind views for im message(received message from other people)
         */
        public static void bindIMMessage(final IMMessageListFragment fragment,
                                         ViewHolderContainer.IMMessageHolder holder, IImModel.MsgItem msg,
                                         @NonNull IImModel.MsgSession msgSession, boolean showTime) {
            // Binding is skipped while the fragment is not added, since later steps reach its
            // activity and resources.
            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }

            // An empty or null payload cannot be parsed, so the row is left as it is and reported
            // through ArkUtils.crashIfDebug.
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // setup time tip text
            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // Only message type 0 is drawn as a bubble. For any other type the bubble views are
            // hidden and only the tip view is shown.
            if (msg.getMsgType() == 0) {
                // Everything is set visible first because bindNormalIMMessage only ever hides
                // views. Without this reset, a recycled holder would keep parts that an earlier
                // message had hidden.
                setViewsVisibility(holder, true);
                bindNormalIMMessage(fragment, holder, msg, msgSession);
            } else {
                setViewsVisibility(holder, false);
            }
        }

        /**
         * 设置消息中的图片
         */
        private static void setIMMsgImg(@NonNull ViewHolderContainer.IMMessageHolder holder, MsgCommType commMsg) {
            ViewBind.sessionIcon(holder.mMsgImg, commMsg.getSPic());
        }

        /**
         * Draws a received message from its MsgCommType payload. Title, image, body text and jump
         * link each appear only when their field is non-empty, and the spacers and divider between
         * blocks are hidden when nothing follows them.
         */
        private static void bindNormalIMMessage(@NonNull final IMMessageListFragment fragment,
                                                @NonNull final ViewHolderContainer.IMMessageHolder holder,
                                                @NonNull IImModel.MsgItem msgItem, @NonNull IImModel.MsgSession msgSession) {
            // Parsing fails when the bytes are not a MsgCommType. The row then keeps only the time
            // and visibility state set by the caller.
            final MsgCommType commMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return;
            }

            // set anchor avatar
            ImageBind.avatarAnchor(holder.mAvatar, msgSession.getMsgIcon());

            // FP.empty decides each block. The flags are computed once so the spacer rules below
            // and the long-press text use the same decision.
            boolean bindTitle = !FP.empty(commMsg.sTitle);
            boolean bindImg = !FP.empty(commMsg.sPic);
            boolean bindContent = !FP.empty(commMsg.sBody);
            boolean bindLink = !FP.empty(commMsg.sJumpUrl);

            // bind title
            if (bindTitle) {
                holder.mTitleTv.setText(commMsg.sTitle);
                // The gap under the title is kept only when an image or body follows. For example,
                // a message with a title and link only hides it.
                if (!bindImg && !bindContent) {
                    holder.mTitleBottomSpace.setVisibility(View.GONE);
                }
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
                holder.mTitleBottomSpace.setVisibility(View.GONE);
            }

            // bind img
            if (bindImg) {
                // The gap under the image is kept only when body text follows it.
                if (!bindContent) {
                    holder.mImgBottomSpace.setVisibility(View.GONE);
                }
                setIMMsgImg(holder, commMsg);
            } else {
                holder.mMsgImg.setVisibility(View.GONE);
                holder.mImgBottomSpace.setVisibility(View.GONE);
            }

            // bind text content
            if (bindContent) {
                SpannableString spannableString = new SpannableString(commMsg.sBody);
                // DefaultSmile.matchText is given the spannable before it is set on the view, so
                // emoticon matching applies to the text that is shown.
                DefaultSmile.matchText(BaseApp.gContext, spannableString);
                holder.mContentTv.setText(spannableString);
            } else {
                holder.mContentTv.setVisibility(View.GONE);
            }

            // bind jump url link
            if (bindLink) {
                // When the link is the only content (no title, body or image), the divider above
                // it is hidden so the bubble holds just the "click view" label.
                if (FP.empty(commMsg.sTitle) && FP.empty(commMsg.sBody) && FP.empty(commMsg.sPic)) {
                    holder.mLinkDivider.setVisibility(View.GONE);
                }
                holder.mLinkTv.setText(R.string.click_view);

                // The background is set in both branches so every bound bubble gets
                // selector_message_bg, whether it is clickable or not.
                holder.mImMsgContainer.setBackgroundResource(
                        R.drawable.selector_message_bg);
                holder.mImMsgContainer.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The click can come after the fragment has lost its activity, so it does
                        // nothing while the activity is missing or finishing.
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        //打开页面
                        StartActivity.openWebViewActivity(fragment.getActivity(), commMsg.sJumpUrl, commMsg.sTitle);
                    }
                });
            } else {
                holder.mLinkDivider.setVisibility(View.GONE);
                holder.mLinkTv.setVisibility(View.GONE);
                holder.mImMsgContainer.setBackgroundResource(R.drawable.selector_message_bg);
                // Clearing the listener stops a recycled holder from opening the previous
                // message's link.
                holder.mImMsgContainer.setOnClickListener(null);
            }

            if (msgSession.getSessionType() != 1) {
                holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                    }
                });
            }

            // set container padding
            boolean manyWidgets = bindImg || bindLink;
            setIMMsgContainerPadding(holder, manyWidgets);

            // Final copies of the flags so the long-press listener can capture them.
            final boolean fBindTitle = bindTitle;
            final boolean fBindContent = bindContent;
            holder.mImMsgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Builds the text for the bubble from the shown title and body, joined by one
                    // space only when both exist. For example, title "Hi" and body "there" give
                    // "Hi there", and a body alone gives just "there".
                    StringBuilder builder = new StringBuilder();
                    if (fBindTitle) {
                        builder.append(commMsg.getSTitle());
                    }
                    if (fBindTitle && fBindContent) {
                        builder.append(" ");
                    }
                    if (fBindContent) {
                        builder.append(commMsg.getSBody());
                    }

                    fragment.showBubble(fragment.getActivity(), holder.itemView, v, builder.toString());
                    // Returning true consumes the long press, so no click also fires on the
                    // container.
                    return true;
                }
            });
        }

        /**
         * Sets the fixed vertical padding and switches the width between MATCH_PARENT and
         * WRAP_CONTENT. Left and right padding are read back and kept, so only top and bottom
         * change.
         */
        private static void setIMMsgContainerPadding(@NonNull final ViewHolderContainer.IMMessageHolder holder,
                                                     boolean widthMatchParent) {
            holder.mImMsgContainer.setPadding(holder.mImMsgContainer.getPaddingLeft(), IM_MSG_CONTAINER_VERTICAL_PADDING,
                    holder.mImMsgContainer.getPaddingRight(), IM_MSG_CONTAINER_VERTICAL_PADDING);

            // Casting to RelativeLayout.LayoutParams relies on the container's parent in the
            // inflated layout being a RelativeLayout. When no params exist yet, a wrap-content
            // pair is created.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mImMsgContainer.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = widthMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT :
                    ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mImMsgContainer.setLayoutParams(lp);
        }

        /**
         * With support true, every bubble view is shown and the tip is hidden, ready for
         * bindNormalIMMessage to hide what the message lacks. With false, only the tip view
         * remains.
         */
        private static void setViewsVisibility(@NonNull final ViewHolderContainer.IMMessageHolder holder,
                                               boolean support) {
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
         * Binding entry for the signed-in user's own messages. It uses the same fragment, payload
         * and time checks as received messages, but shows the local avatar and the send status.
         */
        public static void bindSelfMessage(final IMMessageListFragment fragment,
                                           final ViewHolderContainer.IMSelfMessageHolder holder,
                                           String selfAvatar, final IImModel.MsgItem msg,
                                           @NonNull final IImModel.MsgSession msgSession, boolean showTime) {
            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }

            // Unlike the received-message path, a null holder is not checked here, so callers must
            // pass a real holder.
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // setup time tip text
            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                holder.mTimeTv.setText(DigitUtil.getMessageTime(BaseApp.gContext, msg.getTime()));
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // As with received rows, only type 0 is drawn as a bubble, and visibility is reset
            // before binding.
            if (msg.getMsgType() == 0) {
                setSelfMsgViewsVisibility(holder, true);
                bindSelfNormalMessage(fragment, holder, selfAvatar, msg, msgSession);
            } else {
                setSelfMsgViewsVisibility(holder, false);
            }
        }

        private static void setSelfMsgViewsVisibility(@NonNull final ViewHolderContainer.IMSelfMessageHolder holder,
                                                      boolean support) {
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
         * Draws an outgoing text message: own avatar, body text with emoticons, and a status
         * button that depends on the send state.
         */
        private static void bindSelfNormalMessage(final IMMessageListFragment fragment,
                                                  final ViewHolderContainer.IMSelfMessageHolder holder,
                                                  String selfAvatar, final IImModel.MsgItem msgItem,
                                                  @NonNull final IImModel.MsgSession msgSession) {
            final MsgCommType commMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return;
            }

            // set self avatar
            ImageBind.avatarAnchor(holder.mAvatar, selfAvatar);

            // bind text content
            if (commMsg.sBody != null) {
                SpannableString spannableString = new SpannableString(commMsg.sBody);
                DefaultSmile.matchText(BaseApp.gContext, spannableString);
                holder.mContentTv.setText(spannableString);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("commMsg.sBody is null");
            }

            // setup msg sending states
            holder.mMsgStatusImg.setOnClickListener(null);
            int msgStatus = msgItem.getMsgStatus();
            // The status is stored as an int and compared with Status ordinals. Success hides the
            // button with INVISIBLE, which keeps its space so the bubble does not shift.
            if (msgStatus == IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mMsgStatusImg.setImageResource(R.drawable.icon_resend);
                holder.mMsgStatusImg.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        // The dialog cannot be cancelled by touching outside it, so the user must
                        // pick resend or cancel; either choice dismisses it.
                        new LiveAlert.Builder(fragment.getActivity())
                                .message(R.string.im_resend_msg_tip)
                                .cancelable(false)
                                .positive(R.string.im_resend_msg_action)
                                .negative(R.string.cancel)
                                .onClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Resends the same MsgItem under the current session
                                            // id. The row refreshes only when the list data
                                            // changes and the adapter is notified.
                                            IMService.getModule().resendMsg(msgItem, msgSession.getMsgSessionId());
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                // A new AnimationDrawable is loaded and started for each bind of a sending
                // message, so the spinner runs on that holder.
                AnimationDrawable animationDrawable = (AnimationDrawable) BaseApp.gContext
                        .getResources()
                        .getDrawable(R.drawable.animation_im_sending);
                holder.mMsgStatusImg.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }

            holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });

            // A long press on the body shows the bubble with the raw, unparsed body text and
            // consumes the event.
            holder.mContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showBubble(fragment.getActivity(), holder.itemView, v, commMsg.getSBody());
                    return true;
                }
            });
        }

        /**
         * The divider row's only binding step is making its tip text visible; its text comes from
         * the layout.
         */
        public static void bindIMTipWithLine(ViewHolderContainer.IMTipWithLineHolder holder) {
            holder.mTipTv.setVisibility(View.VISIBLE);
        }

        /**
         * Sets the decoded tip text. The adapter passes an empty string rather than null when
         * decoding fails.
         */
        public static void bindIMTipMessage(ViewHolderContainer.IMTipMsgHolder imTipMsgHolder, @NonNull String tip) {
            imTipMsgHolder.mTipTv.setText(tip);
        }
    }
}
