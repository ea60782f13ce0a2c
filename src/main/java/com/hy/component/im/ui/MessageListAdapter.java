/*
 * Backs a RecyclerView chat screen: getItemType sorts each list element into an ItemType, and
 * getItemViewType hands the adapter that enum's ordinal. onCreateViewHolder and onBindViewHolder
 * turn the ordinal back into an ItemType through ItemType.values() to pick a holder class and a
 * static ViewHolderBinder method. The binders decode the item's byte payload with
 * WupHelper.parseJce into MsgCommType or MsgShareType and fill the holder's views. Items sent by
 * the user also show a send status and offer a resend dialog. The adapter shares its fragment and
 * session with every binder, and each data setter ends with notifyDataSetChanged so all rows are
 * redrawn.
 */
package com.hy.component.im.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgShareType;
import com.duowan.HUYA.SessionNotifyType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;
import com.duowan.live.im.message.ItemType;
import com.hy.component.im.ui.message.ViewHolderContainer;
import com.hy.component.im.utils.IMUtils;
import com.hy.component.im.utils.MsgNavHelper;
import emoticon.DefaultSmileUtil;
import image.ImageLoader;
import avatar.AvatarConfig;
import com.duowan.kiwi.ui.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

import util.SafeArrays;
import util.SafeLists;

/**
 * T is the element type of the backing list; since getItemType takes any Object, elements that are
 * neither MsgItem nor TipWithLine fall to ItemType.DEFAULT and are drawn with the tip layout, with
 * no text set.
 */
public class MessageListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MessageListAdapter";
    private List<T> mData = new ArrayList<>();
    private IMMessageListFragment mFragment;
    private IImModel.MsgSession mMsgSession;

    /**
     * Classification rules for MsgItem: message type -9999 or 2 gives TIP_MSG, type 3 gives a
     * share row and any other type gives a plain message row. Share and plain rows split on
     * whether the sender uid equals LoginApi.getLastLoginUid(). For example, type 3 from the
     * logged-in uid gives SELF_SHARE_MSG, and type 0 from another uid gives OTHER_PEOPLE_MSG. A
     * null argument fails both instanceof tests and gives DEFAULT.
     */
    public static ItemType getItemType(Object msg) {
        if (msg instanceof IImModel.MsgItem) {
            IImModel.MsgItem msgItem = (IImModel.MsgItem) msg;
            if (msgItem.getMsgType() == -9999 || msgItem.getMsgType() == 2) {
                return ItemType.TIP_MSG;
            } else if (msgItem.getMsgType() == 3) {
                if (msgItem.getSndrUid() == LoginApi.getLastLoginUid()) {
                    return ItemType.SELF_SHARE_MSG;
                } else {
                    return ItemType.OTHER_PEOPLE_SHARE_MSG;
                }
            } else {
                if (msgItem.getSndrUid() == LoginApi.getLastLoginUid()) {
                    return ItemType.SELF_MSG;
                } else {
                    return ItemType.OTHER_PEOPLE_MSG;
                }
            }
        } else if (msg instanceof IMMessageListFragment.TipWithLine) {
            return ItemType.TIP_MSG_WITH_LINE;
        }

        return ItemType.DEFAULT;
    }

    /**
     * The fragment and session are handed unchanged to every binder call; mData starts as an empty
     * ArrayList until setData replaces it.
     */
    public MessageListAdapter(IMMessageListFragment fragment, IImModel.MsgSession msgSession) {
        mFragment = fragment;
        mMsgSession = msgSession;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the ItemType ordinal produced by getItemViewType, so each enum constant
        // supplies both the layout (resId) and, through the switch below, the holder class.
        ItemType itemType = SafeArrays.getObject(ItemType.values(), viewType, null);
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(itemType.resId, viewGroup, false);

        // Each holder class must match the layout inflated above. DEFAULT reuses the tip holder,
        // the same as TIP_MSG.
        switch (itemType) {
            case OTHER_PEOPLE_MSG:
                return new ViewHolderContainer.IMMessageHolder(view);

            case OTHER_PEOPLE_SHARE_MSG:
                return new ViewHolderContainer.IMShareMessageHolder(view);

            case SELF_MSG:
                return new ViewHolderContainer.IMSelfMessageHolder(view);

            case SELF_SHARE_MSG:
                return new ViewHolderContainer.IMSelfShareMessageHolder(view);

            case TIP_MSG:
                return new ViewHolderContainer.IMTipMsgHolder(view);
            case TIP_MSG_WITH_LINE:
                return new ViewHolderContainer.IMTipWithLineHolder(view);

            default:
                return new ViewHolderContainer.IMTipMsgHolder(view);
        }

    }


    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        Object item = SafeLists.get(mData, position, null);
        // The type is computed again from the current data rather than read from the holder. It
        // agrees with the holder created for this position as long as the list has not changed in
        // between.
        int viewType = getItemViewType(position);
        ItemType itemType = SafeArrays.getObject(ItemType.values(), viewType, null);

        // The casts below rely on getItemType: every case except TIP_MSG_WITH_LINE and DEFAULT was
        // reached only because the item is an IImModel.MsgItem.
        switch (itemType) {
            case OTHER_PEOPLE_MSG:
                IImModel.MsgItem imMsgItem = (IImModel.MsgItem) item;
                ViewHolderBinder.bindIMMessage(mFragment, (ViewHolderContainer.IMMessageHolder) holder, imMsgItem,
                        mMsgSession, mFragment.isShowTime(imMsgItem));
                break;

            case OTHER_PEOPLE_SHARE_MSG:
                IImModel.MsgItem imShareMsgItem = (IImModel.MsgItem) item;
                ViewHolderBinder.bindIMShareMessage(mFragment, (ViewHolderContainer.IMShareMessageHolder) holder, imShareMsgItem,
                        mMsgSession, mFragment.isShowTime(imShareMsgItem));
                break;

            case SELF_MSG:
                IImModel.MsgItem selfMsgItem = (IImModel.MsgItem) item;
                ViewHolderBinder.bindSelfMessage(mFragment, (ViewHolderContainer.IMSelfMessageHolder) holder, AvatarConfig.avatarUrl.get(),
                        selfMsgItem, mMsgSession, mFragment.isShowTime(selfMsgItem));
                break;

            case SELF_SHARE_MSG:
                IImModel.MsgItem selfShareMsgItem = (IImModel.MsgItem) item;
                ViewHolderBinder.bindSelfShareMessage(mFragment, (ViewHolderContainer.IMSelfShareMessageHolder) holder, AvatarConfig.avatarUrl.get(),
                        selfShareMsgItem, mMsgSession, mFragment.isShowTime(selfShareMsgItem));
                break;

            case TIP_MSG_WITH_LINE:
                // Binding this row also hides the fragment's new-message widget, so the widget
                // disappears as soon as the divider row is laid out.
                mFragment.hideNewMsgWidget();
                ViewHolderBinder.bindIMTipWithLine((ViewHolderContainer.IMTipWithLineHolder) holder);
                break;
            case TIP_MSG:
                IImModel.MsgItem tipMsgItem = (IImModel.MsgItem) item;
                String tipWord;
                // A type 2 tip carries a serialized SessionNotifyType whose sBody is the shown
                // text. Other tip types (-9999) carry raw bytes, decoded with the platform default
                // charset. A null payload or a failed parse shows an empty string.
                if (tipMsgItem.getMsgType() == 2) {
                    SessionNotifyType sessionNotifyType = WupHelper.parseJce(tipMsgItem.getDatas(), new SessionNotifyType());
                    tipWord = sessionNotifyType != null ? sessionNotifyType.sBody : "";
                } else {
                    tipWord = tipMsgItem.getDatas() != null ? new String(tipMsgItem.getDatas()) : "";
                }

                ViewHolderBinder.bindIMTipMessage((ViewHolderContainer.IMTipMsgHolder) holder, tipWord);

                break;
            default:
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Both directions use ItemType.values(), so reordering the enum constants keeps types
        // consistent. An out-of-range position yields a null item and therefore the DEFAULT
        // ordinal.
        return getItemType(getItem(position)).ordinal();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Guards against a null list, which setData can store.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so the addData methods later
     * change that same list.
     */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * With top set, the batch goes ahead of the existing rows at index 0; otherwise it is
     * appended. Either way the whole list is refreshed, not just the inserted range.
     */
    public void addData(List<T> data, boolean top) {
        if (top) {
            SafeLists.addAllAt(mData, 0, data, false);
        } else {
            SafeLists.addAll(mData, data, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Single-item form of the method above: index 0 when top is true, the end otherwise, followed
     * by a full refresh.
     */
    public void addData(T data, boolean top) {
        if (top) {
            SafeLists.addAt(mData, 0, data);
        } else {
            SafeLists.add(mData, data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it show on the next refresh.
     */
    public List<?> getData() {
        return mData;
    }

    /**
     * Returns null for a null list or a position outside the list, and getItemType turns that into
     * DEFAULT.
     */
    public Object getItem(int position) {
        return mData != null ? SafeLists.get(mData, position, null) : null;
    }

    /**
     * Stateless helpers; every method takes the fragment, holder and message explicitly, so these
     * can be called from outside the adapter as well.
     */
    public static class ViewHolderBinder {

        /**
         * Computed once when the class loads, converting 10 dp to pixels with the application
         * context; at a screen density of 3.0 that is 30 px.
         */
        public static final int IM_MSG_CONTAINER_VERTICAL_PADDING = DensityUtil.dpToPx(ArkValue.gContext, 10.0F);

        public static void bindIMTipMessage(ViewHolderContainer.IMTipMsgHolder holder, String tip) {
            holder.mTipTv.setText(tip);
        }

        public static void bindIMTipWithLine(ViewHolderContainer.IMTipWithLineHolder holder) {
            holder.mTipTv.setVisibility(View.VISIBLE);
        }

        /**
         * Runs the guards, then the time label, then the body. Only message type 0 gets the full
         * layout; any other type collapses the row to its tip view.
         */
        public static void bindIMMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMMessageHolder holder,
                                         IImModel.MsgItem msg, IImModel.MsgSession msgSession, boolean showTime) {
            // When the fragment is detached the holder is left as it was last bound, because
            // nothing below runs.
            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                // An empty or missing payload is reported through crashIfDebug, and the row keeps
                // whatever the recycled holder last showed.
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // send message time text view
            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                String time = IMUtils.getMessageTime(ArkValue.gContext, msg.getTime());
                holder.mTimeTv.setText(time);
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // The full set of views must be made visible before bindNormalIMMessage runs. That
            // method hides individual views per message, and a recycled holder would otherwise
            // keep views hidden by an earlier item.
            if (msg.getMsgType() == 0) {
                setViewsVisibility(holder, true);
                bindNormalIMMessage(fragment, holder, msg, msgSession);
            } else {
                setViewsVisibility(holder, false);
            }

        }

        /**
         * Shares the guard and time logic of bindIMMessage, but also requires message type 3, the
         * same value getItemType uses to choose a share row.
         */
        public static void bindIMShareMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMShareMessageHolder holder,
                                              IImModel.MsgItem msg, IImModel.MsgSession msgSession, boolean showTime) {
            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }
            // A type mismatch is treated like a missing payload: reported, and the holder is left
            // untouched.
            if (holder == null || msg == null || msg.getDatas() == null || msg.getDatas().length == 0 || msg.getMsgType() != 3) {
                ArkUtils.crashIfDebug("bindIMMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            // send message time text view
            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                String time = IMUtils.getMessageTime(ArkValue.gContext, msg.getTime());
                holder.mTimeTv.setText(time);
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            // A payload that does not parse as MsgShareType stops binding after the time label has
            // been set.
            MsgShareType msgShareType = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (msgShareType == null) {
                L.error("bindIMShareMessage error: shareMsg is null");
                return;
            }

            // For messages from others, the avatar comes from the session's icon rather than from
            // the sender.
            ImageLoader.load(holder.mAvatar, msgSession.getMsgIcon());

            // A null title or body is written as an empty string so a recycled holder never shows
            // the previous item's text. Emoticon codes in the text are replaced with images by
            // DefaultSmileUtil.addSmiles.
            if (msgShareType.sTitle != null) {
                //设置标题（支持表情）
                SpannableString msgShareTitle = new SpannableString(msgShareType.sTitle);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, msgShareTitle);
                holder.mTitleTv.setText(msgShareTitle);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }

            if (msgShareType.sBody != null) {
                //设置内容（支持表情）
                SpannableString msgShareBody = new SpannableString(msgShareType.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, msgShareBody);
                holder.mContentTv.setText(msgShareBody);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            // A missing share picture falls back to the built-in default share icon.
            ImageLoader.loadWithPlaceholder(holder.mMsgIcon, msgShareType.sPic, R.drawable.hyzs_default_share_icon);
            holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });
            // Tapping a share bubble shows a toast instead of opening the shared target.
            holder.mImMsgContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ArkToast.show(R.string.hyzs_join_tips);
                }
            });
        }

        /**
         * 普通消息消息体
         */
        private static void bindNormalIMMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMMessageHolder holder,
                                                IImModel.MsgItem msg, IImModel.MsgSession msgSession) {
            // If the payload cannot be parsed the method returns, leaving every view visible as
            // setViewsVisibility set it.
            final MsgCommType commMsg = WupHelper.parseJce(msg.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return;
            }
            // One fixed session id gets a bundled system icon instead of a loaded image.
            if (msgSession.getMsgSessionId() == 1749462776L) {
                holder.mAvatar.setImageResource(R.drawable.hyzs_icon_message_system);
            } else {
                ImageLoader.load(holder.mAvatar, msgSession.getMsgIcon());
            }
            // These four flags drive the layout below. For example, a message with only a title
            // hides the title spacer, the image and its spacer, the content, the divider and the
            // link, and its container stays WRAP_CONTENT wide.
            boolean hasTitle = !FP.empty(commMsg.sTitle);
            boolean hasImage = !FP.empty(commMsg.sPic);
            boolean hasContent = !FP.empty(commMsg.sBody);
            boolean hasLink = !FP.empty(commMsg.sJumpUrl);

            if (hasTitle) {
                holder.mTitleTv.setText(commMsg.sTitle);
                // 如果没有图片和正文，下边距高度设置 0
                if (!hasImage && !hasContent) {
                    holder.mTitleBottomSpace.setVisibility(View.GONE);
                }
                // With a title present the body uses the secondary text color; without one the
                // body becomes the main text and uses the darker gray.
                holder.mContentTv.setTextColor(holder.mContentTv.getContext().getResources().getColor(R.color.hyzs_color_aaaaaa));
            } else {
                // 如果没有标题，修改内容字体颜色, 隐藏下边距
                holder.mTitleTv.setVisibility(View.GONE);
                holder.mTitleBottomSpace.setVisibility(View.GONE);
                holder.mContentTv.setTextColor(holder.mContentTv.getContext().getResources().getColor(R.color.hyzs_gray22));
            }


            // When there is an image but no body, the spacer under the image is hidden so nothing
            // pads the bubble below it.
            if (hasImage) {
                // 如果没有正文，下边距高度设置 0
                if (!hasContent) {
                    holder.mImgBottomSpace.setVisibility(View.GONE);
                }
                setIMMsgImg(holder, commMsg);
            } else {
                // 没有图片
                holder.mMsgImg.setVisibility(View.GONE);
                holder.mImgBottomSpace.setVisibility(View.GONE);
            }


            if (hasContent) {
                SpannableString spannableString = new SpannableString(commMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, spannableString);
                holder.mContentTv.setText(spannableString);
            }
            else {
                holder.mContentTv.setVisibility(View.GONE);
            }

            // A link adds a "click to view" label and makes the whole container tappable. The
            // divider is hidden when the link is the bubble's only content.
            if (hasLink) {
                //无摘要的消息不显示分割线
                if (FP.empty(commMsg.sTitle) && FP.empty(commMsg.sBody) && FP.empty(commMsg.sPic))
                    holder.mLinkDivider.setVisibility(View.GONE);

                holder.mLinkTv.setText(R.string.hyzs_click_view);
                holder.mImMsgContainer.setBackgroundResource(R.drawable.hyzs_message_bg);
                holder.mImMsgContainer.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The activity and URL are checked again at tap time because the row can
                        // outlive the activity's foreground state before it is tapped.
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !TextUtils.isEmpty(commMsg.sJumpUrl)) {
                            MsgNavHelper.handleHyAction(fragment.getActivity(), commMsg.sJumpUrl, commMsg.sTitle);
                        }
                    }
                });
            } else {
                holder.mLinkDivider.setVisibility(View.GONE);
                holder.mLinkTv.setVisibility(View.GONE);
                holder.mImMsgContainer.setBackgroundResource(R.drawable.hyzs_message_bg);
                // Clearing the listener keeps a recycled holder from reusing the previous item's
                // link.
                holder.mImMsgContainer.setOnClickListener(null);
            }

            // add avatar click listener
            if (msgSession.getSessionType() != 1) {
                holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                    }
                });
            }

            // set container view padding
            setIMMsgContainerPadding(holder, hasImage || hasLink);

            // The bubble text joins title and body with one space only when both exist. For
            // example, title "Notice" and body "Hi" give "Notice Hi", a title alone gives
            // "Notice", and neither gives an empty string. Returning true consumes the press so no
            // click follows.
            holder.mImMsgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StringBuilder tvContent = new StringBuilder();
                    if (hasTitle) {
                        tvContent.append(commMsg.sTitle);
                    }
                    if (hasTitle && hasContent) {
                        tvContent.append(" ");
                    }
                    if (hasContent) {
                        tvContent.append(commMsg.sBody);
                    }
                    fragment.showBubble(fragment.getActivity(), holder.itemView, view, tvContent.toString());
                    return true;
                }
            });
        }

        /**
         * 设置消息体 padding
         */
        private static void setIMMsgContainerPadding(ViewHolderContainer.IMMessageHolder holder, boolean hasImgOrLink) {
            // Vertical padding is reset on every bind while the horizontal padding set by the
            // layout is kept, so earlier binds leave no trace.
            holder.mImMsgContainer.setPadding(holder.mImMsgContainer.getPaddingLeft(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING,
                    holder.mImMsgContainer.getPaddingRight(),
                    IM_MSG_CONTAINER_VERTICAL_PADDING);
            // The cast assumes the container sits in a RelativeLayout; missing params are replaced
            // with WRAP_CONTENT on both axes.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImMsgContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Bubbles with an image or a link span the full row width; text-only bubbles shrink to
            // their content.
            layoutParams.width = hasImgOrLink ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder.mImMsgContainer.setLayoutParams(layoutParams);


        }

        /**
         * 设置消息图片
         */
        private static void setIMMsgImg(ViewHolderContainer.IMMessageHolder holder, MsgCommType commMsg) {
            // Image loading is kept in one helper so the normal message binder does not depend on
            // how ImageLoader fetches message pictures.
            ImageLoader.loadMsgImage(holder.mMsgImg, commMsg.sPic);
        }

        /**
         * Follows the same guard, time and type-0 flow as bindIMMessage, but the avatar URL comes
         * from the caller (the adapter passes the user's own avatar).
         */
        public static void bindSelfMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMSelfMessageHolder holder,
                                           String avatarUrl, IImModel.MsgItem msg, IImModel.MsgSession msgSession, boolean showTime) {

            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0) {
                ArkUtils.crashIfDebug("bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                String time = IMUtils.getMessageTime(ArkValue.gContext, msg.getTime());
                holder.mTimeTv.setText(time);
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            if (msg.getMsgType() == 0) {
                setSelfMsgViewsVisibility(holder, true);
                bindSelfNormalMessage(fragment, holder, avatarUrl, msg, msgSession);
            } else {
                setSelfMsgViewsVisibility(holder, false);
            }
        }

        /**
         * Fills the user's own text bubble and its send-status icon. A payload that fails to parse
         * returns before the avatar is loaded.
         */
        private static void bindSelfNormalMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMSelfMessageHolder holder,
                                                  String avatarUrl, final IImModel.MsgItem msgItem, final IImModel.MsgSession msgSession) {
            final MsgCommType commMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgCommType());
            if (commMsg == null) {
                L.error("bindNormalIMMessage error: commMsg is null");
                return;
            }
            ImageLoader.load(holder.mAvatar, avatarUrl);

            if (commMsg.sBody != null) {
                SpannableString contentSpan = new SpannableString(commMsg.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, contentSpan);
                holder.mContentTv.setText(contentSpan);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("commMsg.sBody is null");
            }

            // The listener is cleared first so that only the failed state, set below, ends up
            // clickable on a recycled holder.
            holder.mMsgStatusImg.setOnClickListener(null);
            // The status int is compared with Status enum ordinals, so it must have been stored as
            // an ordinal. Success and unknown values use INVISIBLE rather than GONE, so the icon
            // keeps its space and the bubble does not shift.
            int msgStatus = msgItem.getMsgStatus();
            if (msgStatus == IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mMsgStatusImg.setImageResource(R.drawable.hyzs_icon_resend);
                holder.mMsgStatusImg.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        // The dialog cannot be cancelled by back or outside taps. Only the
                        // positive button resends, passing the item and the session id; both
                        // buttons dismiss the dialog.
                        new LiveAlert.Builder(fragment.getActivity())
                                .setMessage(R.string.hyzs_im_resend_msg_tip)
                                .setCancelable(false)
                                .setPositiveButton(R.string.hyzs_im_resend_msg_action)
                                .setNegativeButton(R.string.hyzs_cancel)
                                .setButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            IMService.getModule().resendMsg(msgItem, msgSession.getMsgSessionId());
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                // A new drawable is fetched on each bind and started right away; the cast requires
                // hyzs_animation_im_sending to be a frame animation resource.
                Drawable resource = ArkValue.gContext.getResources().getDrawable(R.drawable.hyzs_animation_im_sending);
                AnimationDrawable frameAnim = (AnimationDrawable) resource;
                holder.mMsgStatusImg.setImageDrawable(frameAnim);
                frameAnim.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }

            // add avatar click listener
            holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });

            // On the user's own messages the long-press bubble shows the body alone, and the press
            // is consumed.
            holder.mContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    fragment.showBubble(fragment.getActivity(), holder.itemView, view, commMsg.sBody);
                    return true;
                }
            });
        }

        /**
         * Mirrors bindIMShareMessage with the caller's avatar and adds the same send-status
         * handling as bindSelfNormalMessage.
         */
        public static void bindSelfShareMessage(IMMessageListFragment fragment, final ViewHolderContainer.IMSelfShareMessageHolder holder,
                                                String avatarUrl, final IImModel.MsgItem msg, final IImModel.MsgSession msgSession, boolean showTime) {

            if (fragment == null || !fragment.isAdded()) {
                L.debug("bindIMMessage error: activity is invalid");
                return;
            }
            // A bad item here is only logged under TAG, unlike the other binders, which call
            // crashIfDebug.
            if (msg == null || msg.getDatas() == null || msg.getDatas().length == 0 || msg.getMsgType() != 3) {
                L.error(TAG, "bindSelfMessage error: holder=%s, msg=%s", holder, msg);
                return;
            }

            if (showTime) {
                holder.mTimeTv.setVisibility(View.VISIBLE);
                String time = IMUtils.getMessageTime(ArkValue.gContext, msg.getTime());
                holder.mTimeTv.setText(time);
            } else {
                holder.mTimeTv.setVisibility(View.GONE);
            }

            MsgShareType msgShareType = WupHelper.parseJce(msg.getDatas(), new MsgShareType());
            if (msgShareType == null) {
                L.error("bindSelfShareMessage error: shareMsg is null");
                return;
            }

            ImageLoader.load(holder.mAvatar, avatarUrl);

            if (msgShareType.sTitle != null) {
                //设置标题（支持表情）
                SpannableString msgShareTitle = new SpannableString(msgShareType.sTitle);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, msgShareTitle);
                holder.mTitleTv.setText(msgShareTitle);
            } else {
                holder.mTitleTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sTitle is null");
            }

            if (msgShareType.sBody != null) {
                //设置内容（支持表情）
                SpannableString msgShareBody = new SpannableString(msgShareType.sBody);
                DefaultSmileUtil.addSmiles(ArkValue.gContext, msgShareBody);
                holder.mContentTv.setText(msgShareBody);
            } else {
                holder.mContentTv.setText("");
                ArkUtils.crashIfDebug("shareMsg.sBody is null");
            }

            ImageLoader.loadWithPlaceholder(holder.mMsgIcon, msgShareType.sPic, R.drawable.hyzs_default_share_icon);

            // Same status rules as bindSelfNormalMessage: the listener is cleared first, the
            // resend dialog appears only on failure, and the frame animation runs while sending.
            holder.mMsgStatusImg.setOnClickListener(null);
            int msgStatus = msg.getMsgStatus();
            if (msgStatus == IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                holder.mMsgStatusImg.setImageResource(R.drawable.hyzs_icon_resend);
                holder.mMsgStatusImg.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        new LiveAlert.Builder(fragment.getActivity())
                                .setMessage(R.string.hyzs_im_resend_msg_tip)
                                .setCancelable(false)
                                .setPositiveButton(R.string.hyzs_im_resend_msg_action)
                                .setNegativeButton(R.string.hyzs_cancel)
                                .setButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            IMService.getModule().resendMsg(msg, msgSession.getMsgSessionId());
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            } else if (msgStatus == IImModel.MsgItem.Status.SENDING.ordinal()) {
                holder.mMsgStatusImg.setVisibility(View.VISIBLE);
                Drawable resource = ArkValue.gContext.getResources().getDrawable(R.drawable.hyzs_animation_im_sending);
                AnimationDrawable frameAnim = (AnimationDrawable) resource;
                holder.mMsgStatusImg.setImageDrawable(frameAnim);
                frameAnim.start();
            } else {
                holder.mMsgStatusImg.setVisibility(View.INVISIBLE);
            }

            // add avatar click listener
            holder.mAvatar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });
            // As with incoming shares, tapping the bubble only shows the join toast.
            holder.mImMsgContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ArkToast.show(R.string.hyzs_join_tips);
                }
            });
        }

        /**
         * true restores every message subview and hides the tip text; false shows only the tip
         * text. Callers run this before any content-specific hiding so each bind starts from a
         * known state.
         */
        private static void setViewsVisibility(ViewHolderContainer.IMMessageHolder holder, boolean visiable) {
            if (visiable) {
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
         * Own-message holders have fewer subviews, so only the tip, avatar, container and content
         * visibility are toggled.
         */
        private static void setSelfMsgViewsVisibility(ViewHolderContainer.IMSelfMessageHolder holder, boolean visiable) {
            if (visiable) {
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
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvMessageTitle;

        /**
         * The title view is looked up once when the holder is built. Because this is an inner
         * class, each instance also keeps a reference to its enclosing adapter.
         */
        public ItemViewHolder(View v) {
            super(v);
            mTvMessageTitle = (TextView) v.findViewById(R.id.tv_message_title);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
