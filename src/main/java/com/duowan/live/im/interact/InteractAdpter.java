/*
 * Binds interaction messages to the rows of a list. The adapter supplies one layout for every view
 * type and wraps each inflated row in an InteractViewHolder. The holder looks up its child views
 * once in initView and fills them from an ImInteractObject in setData. Each bind resets the
 * visibility of every optional view, so a recycled row carries none of that over from the item it
 * showed before.
 */
package com.duowan.live.im.interact;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.widget.InteractTextView;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;

public class InteractAdpter extends BaseRecyclerAdapter<ImInteractObject> {

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.item_im_interact;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
        return new InteractViewHolder(view, this);
    }


    /**
     * Keeps references to the row's child views so that setData does not search the layout on
     * every bind.
     */
    private static class InteractViewHolder extends ItemViewHolder<ImInteractObject, InteractAdpter> {
        ImageView mHeadIcon;
        InteractTextView mTitleText;
        TextView mContentText;
        TextView mTimeText;
        TextView mRightText;
        ImageView mRightImage;
        ImageView mVideoIndicator;

        InteractViewHolder(View convertView, InteractAdpter mAdapter) {
            super(convertView, mAdapter);
        }

        @Override
        protected void initView(View convertView) {
            // Views are looked up under itemView, the row the holder was built with, not under the
            // convertView argument.
            mHeadIcon = findView(itemView, R.id.iv_im_interact_head);
            mTitleText = findView(itemView, R.id.tv_im_interact_title);
            mContentText = findView(itemView, R.id.tv_im_interact_content);
            mTimeText = findView(itemView, R.id.tv_im_interact_time);
            mRightText = findView(itemView, R.id.tv_im_interact_right);
            mRightImage = findView(itemView, R.id.iv_im_interact_right);
            mVideoIndicator = findView(itemView, R.id.iv_im_interact_video_indicator);
        }

        @Override
        protected void setData(ImInteractObject obj, int position) {
            InteractAdpter interactAdpter = getAdapter();
            // When the holder has no adapter, binding is skipped entirely and the row keeps its
            // previous contents.
            if (interactAdpter == null) {
                return;
            }
            ImageBind.avatarAnchor(mHeadIcon, obj.headUrl);
            mTitleText.setInteractText(obj.name, obj.actionString, obj.targetName);
            // Empty content collapses its line with GONE so the layout closes the gap. Otherwise
            // the text is wrapped in a SpannableString so that DefaultSmile.matchText can insert
            // emoticon spans before the text is shown.
            if (FP.empty(obj.contentString)) {
                mContentText.setVisibility(View.GONE);
            } else {
                mContentText.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(obj.contentString);
                DefaultSmile.matchText(BaseApp.gContext, ss);
                mContentText.setText(ss);
            }
            mTimeText.setText(obj.timeText);
            // The right side shows at most one thing: the image plus the video indicator when
            // rightImageUrl is set, otherwise the right text if it is non-empty, otherwise
            // nothing.
            if (FP.empty(obj.rightImageUrl)) {
                mRightImage.setVisibility(View.GONE);
                // Clearing the drawable stops a recycled row from showing the image of the item it
                // held before.
                mRightImage.setImageDrawable(null);
                mVideoIndicator.setVisibility(View.GONE);
                if (FP.empty(obj.rightTextString)) {
                    mRightText.setVisibility(View.GONE);
                } else {
                    mRightText.setVisibility(View.VISIBLE);
                    mRightText.setText(obj.rightTextString);
                }
            } else {
                mRightImage.setVisibility(View.VISIBLE);
                mVideoIndicator.setVisibility(View.VISIBLE);
                ImageBind.activeImage(mRightImage.getContext(), mRightImage, obj.rightImageUrl);
                mRightText.setVisibility(View.GONE);
            }
        }
    }
}
