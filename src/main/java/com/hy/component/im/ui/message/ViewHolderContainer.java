/*
 * Groups the RecyclerView holders used for message rows, each looking up its child views once, by
 * id, in its constructor. There are two families: rows from others (IMMessageHolder,
 * IMShareMessageHolder) and the user's own rows (IMSelfMessageHolder, IMSelfShareMessageHolder).
 * Each family has a pick subclass that adds a pick layout and an indicator. Two tip holders hold a
 * single text view. A view whose id is absent from the inflated layout leaves its field null.
 */
package com.hy.component.im.ui.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

public class ViewHolderContainer {

    /**
     * Holds the fullest set of views for a received message: tip, time, avatar and container, plus
     * title, image, content and link text. The two Space views and the divider let each part be
     * shown or collapsed separately.
     */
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
            mTipTv = itemView.findViewById(R.id.im_tip_text);
            mTimeTv = itemView.findViewById(R.id.im_time_text);
            mAvatar = itemView.findViewById(R.id.avatar_img);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);

            mTitleTv = itemView.findViewById(R.id.im_title_text);
            mTitleBottomSpace = itemView.findViewById(R.id.space_title_bottom);
            mMsgImg = itemView.findViewById(R.id.im_img);
            mImgBottomSpace = itemView.findViewById(R.id.space_img_bottom);
            mContentTv = itemView.findViewById(R.id.im_content_text);
            mLinkDivider = itemView.findViewById(R.id.im_link_divider);
            mLinkTv = itemView.findViewById(R.id.im_link_text);
        }
    }

    /**
     * Adds the pick frame and indicator to the plain received-message holder. It reuses every
     * lookup from IMMessageHolder, so its layout must also contain those ids for the inherited
     * fields to be non-null.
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
     * Extends the share holder rather than IMMessageHolder. It therefore has the share fields
     * (icon, join text) and no tip, image or link fields.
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
     * The user's own message row has no title, image or link views. It adds mMsgStatusImg, an
     * ImageButton found under msg_state_img.
     */
    public static class IMSelfMessageHolder extends RecyclerView.ViewHolder {

        public TextView mTipTv;
        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mContentTv;
        public ImageButton mMsgStatusImg;

        public IMSelfMessageHolder(View itemView) {
            super(itemView);
            mTipTv = itemView.findViewById(R.id.im_tip_text);
            mTimeTv = itemView.findViewById(R.id.im_time_text);
            mAvatar = itemView.findViewById(R.id.avatar_img);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
            mContentTv = itemView.findViewById(R.id.im_content_text);
            mMsgStatusImg = itemView.findViewById(R.id.msg_state_img);
        }
    }

    /**
     * Same pick additions as IMMessagePickHolder, layered on the self-message holder.
     */
    public static class IMSelfMessagePickHolder extends IMSelfMessageHolder {

        public View mPickLayout;
        public View mPickIndicator;

        public IMSelfMessagePickHolder(View itemView) {
            super(itemView);
            mPickLayout = itemView.findViewById(R.id.fl_im_chat_item_pick);
            mPickIndicator = itemView.findViewById(R.id.im_chat_item_pick_indicator);
        }
    }

    /**
     * Pick variant of the self share holder. It inherits the status button, icon and join text,
     * and adds the pick frame and indicator.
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
     * Unlike IMMessageHolder, this holder has no tip text field. Its title and content ids are the
     * same, while msg_icon_img and tv_join are specific to shares.
     */
    public static class IMShareMessageHolder extends RecyclerView.ViewHolder {

        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;

        public TextView mTitleTv;
        public TextView mContentTv;
        public CircleImageView mMsgIcon;
        public TextView mTvJoin;

        public IMShareMessageHolder(View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.im_time_text);
            mAvatar = itemView.findViewById(R.id.avatar_img);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
            mTitleTv = itemView.findViewById(R.id.im_title_text);
            mContentTv = itemView.findViewById(R.id.im_content_text);
            mMsgIcon = itemView.findViewById(R.id.msg_icon_img);
            mTvJoin = itemView.findViewById(R.id.tv_join);
        }
    }

    /**
     * Mirrors IMShareMessageHolder and adds the status button. The container is looked up last
     * here, but lookup order has no effect on the result.
     */
    public static class IMSelfShareMessageHolder extends RecyclerView.ViewHolder {

        public TextView mTimeTv;
        public ImageView mAvatar;
        public View mImMsgContainer;
        public TextView mTitleTv;
        public TextView mContentTv;
        public ImageButton mMsgStatusImg;
        public CircleImageView mMsgIcon;
        public TextView mTvJoin;

        public IMSelfShareMessageHolder(View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.im_time_text);
            mAvatar = itemView.findViewById(R.id.avatar_img);
            mTitleTv = itemView.findViewById(R.id.im_title_text);
            mContentTv = itemView.findViewById(R.id.im_content_text);
            mMsgStatusImg = itemView.findViewById(R.id.msg_state_img);
            mMsgIcon = itemView.findViewById(R.id.msg_icon_img);
            mTvJoin = itemView.findViewById(R.id.tv_join);
            mImMsgContainer = itemView.findViewById(R.id.im_msg_container);
        }
    }

    /**
     * Finds only the tip text under im_tip_msg_text.
     */
    public static class IMTipMsgHolder extends RecyclerView.ViewHolder {

        public TextView mTipTv;

        public IMTipMsgHolder(View itemView) {
            super(itemView);
            mTipTv = itemView.findViewById(R.id.im_tip_msg_text);
        }
    }

    /**
     * Its body is identical to IMTipMsgHolder, including the view id. Only the class type differs,
     * so code that checks the holder's type can still tell the two apart.
     */
    public static class IMTipWithLineHolder extends RecyclerView.ViewHolder {

        public TextView mTipTv;

        public IMTipWithLineHolder(View itemView) {
            super(itemView);
            mTipTv = itemView.findViewById(R.id.im_tip_msg_text);
        }
    }

}
