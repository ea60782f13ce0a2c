/*
 * Groups the RecyclerView view holders used for chat rows. Each holder looks up its child views
 * once, in its constructor, and exposes them as public fields for an adapter to fill. Own messages
 * carry a status button. Others' plain messages carry title, image, link and spacing views. Share
 * messages carry an icon and a join label, and tip rows hold a single text. Each pick holder
 * extends the matching base holder and adds a pick layout and a pick indicator. All four pick
 * holders use the same two ids, so their layouts must all define those ids.
 */
package com.duowan.live.im.message;

import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

/**
 * 容器类,包含了各消息类型的ViewHolder Self 代表自己发言   OtherPeople相反
 */
public class ViewHolderContainer {
    /**
     * Own plain message row with a pick area. The base constructor runs first, so every base field
     * is looked up before the pick views are. findViewById returns null for an id the inflated
     * layout lacks, so these fields stay null on a layout without a pick area.
     */
    public static class IMSelfMessagePickHolder extends IMSelfMessageHolder {
        public View mPickLayout;

        public View mPickIndicator;

        public IMSelfMessagePickHolder(View itemView) {
            super(itemView);
            // All four pick holders use these two ids, so an adapter can handle the pick area the
            // same way whatever the base message kind is.
            mPickLayout = itemView.findViewById(R.id.fl_im_chat_item_pick);
            mPickIndicator = itemView.findViewById(R.id.im_chat_item_pick_indicator);
        }
    }

    /**
     * Others' plain message row with a pick area. It inherits title, image, link and spacer fields
     * from IMMessageHolder and adds the same two pick views.
     */
    public static class IMMessagePickHolder extends IMMessageHolder {
        public View mPickLayout;

        public View mPickIndicator;

        public IMMessagePickHolder(View itemView) {
            super(itemView);
            mPickLayout = itemView.findViewById(R.id.fl_im_chat_item_pick);
            mPickIndicator = itemView.findViewById(R.id.im_chat_item_pick_indicator);
        }
    }

    /**
     * Own share message row with a pick area. It keeps the status button of
     * IMSelfShareMessageHolder and adds the shared pick layout and indicator ids.
     */
    public static class IMSelfMessageSharePickHolder extends IMSelfShareMessageHolder {
        public View mPickLayout;

        public View mPickIndicator;

        public IMSelfMessageSharePickHolder(View itemView) {
            super(itemView);
            mPickLayout = itemView.findViewById(R.id.fl_im_chat_item_pick);
            mPickIndicator = itemView.findViewById(R.id.im_chat_item_pick_indicator);
        }
    }

    /**
     * Others' share message row with a pick area, built on IMShareMessageHolder with the same pick
     * lookups as the other three pick holders.
     */
    public static class IMMessageSharePickHolder extends IMShareMessageHolder {
        public View mPickLayout;

        public View mPickIndicator;

        public IMMessageSharePickHolder(View itemView) {
            super(itemView);
            mPickLayout = itemView.findViewById(R.id.fl_im_chat_item_pick);
            mPickIndicator = itemView.findViewById(R.id.im_chat_item_pick_indicator);
        }
    }

    /**
     * Own plain message row. Unlike the holder for others' messages, it has no title, image or
     * link views, and it adds a status button for the sent message.
     */
    public static class IMSelfMessageHolder extends RecyclerView.ViewHolder {
        public TextView mTipTv;
        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mContentTv;
        /**
         * The cast requires the view under msg_state_img to be an ImageButton; a layout that uses
         * another view type there throws ClassCastException when the holder is built.
         */
        public ImageButton mMsgStatusImg;

        public IMSelfMessageHolder(View itemView) {
            super(itemView);
            mTipTv = (TextView) itemView.findViewById(R.id.im_tip_text);
            mTimeTv = (TextView) itemView.findViewById(R.id.im_time_text);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar_img);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
            mContentTv = (TextView) itemView.findViewById(R.id.im_content_text);
            mMsgStatusImg = (ImageButton) itemView.findViewById(R.id.msg_state_img);
        }
    }

    /**
     * Others' plain message row. Besides the text, it holds an optional title, image and link,
     * with a divider before the link and Space views below the title and the image for spacing.
     */
    public static class IMMessageHolder extends RecyclerView.ViewHolder {
        public TextView mTipTv;
        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mTitleTv;
        public ImageView mMsgImg;
        public TextView mContentTv;
        public View mLinkDivider;
        public TextView mLinkTv;
        /**
         * These are android.support.v4 Space widgets, so the layout must use that class under
         * these ids for the casts to succeed.
         */
        public Space mTitleBottomSpace;
        public Space mImgBottomSpace;

        public IMMessageHolder(View itemView) {
            super(itemView);
            mTipTv = (TextView) itemView.findViewById(R.id.im_tip_text);
            mTimeTv = (TextView) itemView.findViewById(R.id.im_time_text);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar_img);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
            mTitleTv = (TextView) itemView.findViewById(R.id.im_title_text);
            mTitleBottomSpace = (Space) itemView.findViewById(R.id.space_title_bottom);
            mMsgImg = (ImageView) itemView.findViewById(R.id.im_img);
            mImgBottomSpace = (Space) itemView.findViewById(R.id.space_img_bottom);
            mContentTv = (TextView) itemView.findViewById(R.id.im_content_text);
            mLinkDivider = itemView.findViewById(R.id.im_link_divider);
            mLinkTv = (TextView) itemView.findViewById(R.id.im_link_text);
        }
    }

    /**
     * Own share message row: title, content, a round icon, a join label and a status button inside
     * the message container.
     */
    public static class IMSelfShareMessageHolder extends RecyclerView.ViewHolder {

        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mTitleTv;
        /**
         * The cast needs CircleImageView in the layout under msg_icon_img; a plain ImageView there
         * would fail the cast.
         */
        public CircleImageView mMsgIcon;
        public TextView mContentTv;
        public TextView mTvJoin;
        public ImageButton mMsgStatusImg;

        public IMSelfShareMessageHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.im_time_text);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar_img);
            mTitleTv = (TextView) itemView.findViewById(R.id.im_title_text);
            mContentTv = (TextView) itemView.findViewById(R.id.im_content_text);
            mMsgStatusImg = (ImageButton) itemView.findViewById(R.id.msg_state_img);
            mMsgIcon = (CircleImageView) itemView.findViewById(R.id.msg_icon_img);
            mTvJoin = (TextView) itemView.findViewById(R.id.tv_join);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
        }
    }

    /**
     * Others' share message row. It matches IMSelfShareMessageHolder except that it has no status
     * button.
     */
    public static class IMShareMessageHolder extends RecyclerView.ViewHolder {

        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mTitleTv;
        public CircleImageView mMsgIcon;
        public TextView mContentTv;
        public TextView mTvJoin;

        public IMShareMessageHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.im_time_text);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar_img);
            mTitleTv = (TextView) itemView.findViewById(R.id.im_title_text);
            mContentTv = (TextView) itemView.findViewById(R.id.im_content_text);
            mMsgIcon = (CircleImageView) itemView.findViewById(R.id.msg_icon_img);
            mTvJoin = (TextView) itemView.findViewById(R.id.tv_join);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
        }
    }

    /**
     * Holds one tip text. It looks up the same id as IMTipMsgHolder, so the two classes differ
     * only by type and by the layout they are built from.
     */
    public static class IMTipWithLineHolder extends RecyclerView.ViewHolder {

        public TextView mTipTv;

        public IMTipWithLineHolder(View itemView) {
            super(itemView);
            mTipTv = (TextView) itemView.findViewById(R.id.im_tip_msg_text);
        }
    }

    /**
     * Plain tip row. Its lookup is the same as IMTipWithLineHolder's.
     */
    public static class IMTipMsgHolder extends RecyclerView.ViewHolder{

        public TextView mTipTv;

        public IMTipMsgHolder(View itemView) {
            super(itemView);
            mTipTv = (TextView) itemView.findViewById(R.id.im_tip_msg_text);
        }
    }
}
