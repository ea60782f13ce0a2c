/*
 * Renders voice seats, each shown as locked, empty or occupied by a user, with avatar, nickname,
 * mute, closed-mic, delete and disconnected indicators. setData picks the seat state from the
 * item's flags and tags the clickable views with the item. onClick reads that tag back and calls
 * the OnItemClickListener for delete, avatar or nickname clicks. updateDataAt swaps the data
 * source and notifies one position with a payload, which onBindViewHolder turns into only
 * restarting that seat's ripple animation instead of a full rebind. onDestroy drops the listener
 * reference.
 */
package com.dallevex.live.sytavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.sytavex.widget.GangUpMicItemAnim;
import com.dallevex.live.utils.StringUtils2;

import java.util.List;

import app.mgg.data.SytaVexInfo;

import image.ImageLoader;

public class SytaVexViewAdapter extends BaseRecyclerAdapter<SytaVexInfo> {
    /**
     * Held as a plain reference until onDestroy clears it.
     */
    public OnItemClickListener listener;

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_team_audio_list_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new SytaVexHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // No payload means a normal bind through setData. Any payload, such as the one from
        // updateDataAt, only restarts the avatar ripple and leaves the rest of the row as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof SytaVexHolder) {
            GangUpMicItemAnim anim = ((SytaVexHolder)holder).mAvatarBgEffect;
            anim.startAnimation();
        }
    }

    public void updateDataAt(List<SytaVexInfo> dataList, int position) {
        // The given list replaces the data source as is, and only one position is notified, so the
        // other entries must still match what is displayed. The payload's value is never read; it
        // only marks the change as partial.
        mDataSource = dataList;
        notifyItemChanged(position, "weimin");
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every clickable view carries the bound item under tag_id. Without a listener or a tag,
        // nothing happens.
        SytaVexInfo item = (SytaVexInfo) v.getTag(R.id.tag_id);
        if (listener != null && item != null) {
            if (id == R.id.iv_delete) {
                listener.onDeleteClick(item);
            } else if (id == R.id.iv_avatar_bg_layout) {
                listener.onAvatarClick(item);
            }else if (id == R.id.tv_nickname){
                // A uid of 0 marks a seat with no user, so there is no profile to show.
                if (item.uid == 0L){
                    return;
                }
                listener.showUserInfo(item.uid, item.nick, item.avatar, item.nobleLevel);
            }
        }
    }

    public interface OnItemClickListener {
        void onAvatarClick(SytaVexInfo item);

        void onDeleteClick(SytaVexInfo item);

        void showUserInfo(long uid, String nick, String avatar, int nobleLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public static class SytaVexHolder extends ItemViewHolder<SytaVexInfo, SytaVexViewAdapter> {
        private GangUpMicItemAnim mAvatarBgEffect;
        private RelativeLayout mAvatarBgLayout;
        private ImageView mAvatarBg;
        private AsyncImageView mAvatar;
        private ImageView mAvatarMask;
        private ImageView mAvatarShutUp;
        private ImageView mAvatarMicClose;
        private ImageView mDelete;
        private TextView mTvNick;
        private TextView mTvDropLine;

        public SytaVexHolder(View itemView, int position) {
            super(itemView, position);
        }

        @Override
        public void initView(View itemView) {
            mAvatar = (AsyncImageView) this.itemView.findViewById(R.id.iv_avatar);
            mAvatarBgEffect = (GangUpMicItemAnim) this.itemView.findViewById(R.id.iv_avatar_bg_effect);
            mAvatarBgLayout = (RelativeLayout) this.itemView.findViewById(R.id.iv_avatar_bg_layout);
            mAvatarBg = (ImageView) this.itemView.findViewById(R.id.iv_avatar_bg);
            mAvatarShutUp = (ImageView) this.itemView.findViewById(R.id.iv_avatar_shut_up);
            mAvatarMicClose = (ImageView) this.itemView.findViewById(R.id.iv_avatar_mic_close);
            mAvatarMask = (ImageView) this.itemView.findViewById(R.id.iv_avatar_mask);
            mDelete = (ImageView) this.itemView.findViewById(R.id.iv_delete);
            mTvNick = this.itemView.findViewById(R.id.tv_nickname);
            mTvDropLine = this.itemView.findViewById(R.id.tv_drop_line);
            // The ripple around the avatar is 42 dp converted to pixels for the screen density.
            int rippleSize = DisplayUtil.dpToPx(42.0F);
            mAvatarBgEffect.setRippleSize(rippleSize);
            initOnClickListener(mDelete, mAvatarBgLayout, mTvNick);
        }

        @Override
        public boolean isOnItemClick() {
            return false;
        }

        @Override
        public void setData(SytaVexInfo item, int pos) {
            // An empty nickname is replaced inside the item itself with the seat label string. The
            // change therefore stays on the shared object, and later reads of item.nick see it.
            if (TextUtils.isEmpty(item.nick)) {
                item.nick = ArkValue.gContext.getString(R.string.hyzs_team_audio_mic_pos);
            }

            // A locked seat takes precedence over the uid check: a forbidden seat shows the lock
            // background even when a uid is set.
            if (item.forbidden) {
                mAvatarMask.setVisibility(View.GONE);
                mAvatarShutUp.setVisibility(View.INVISIBLE);
                mAvatarMicClose.setVisibility(View.INVISIBLE);
                mDelete.setVisibility(View.INVISIBLE);
                mAvatar.setVisibility(View.INVISIBLE);

                mAvatarBg.setVisibility(View.VISIBLE);
                mAvatarBg.setBackgroundResource(R.drawable.hyzs_team_audio_lock);
                mTvNick.setText(ArkValue.gContext.getString(R.string.hyzs_team_audio_mic_pos));
                mAvatarBgEffect.stopAnimation();

            } else if (item.uid == 0) {
                mAvatarMask.setVisibility(View.GONE);
                mAvatarShutUp.setVisibility(View.INVISIBLE);
                mAvatarMicClose.setVisibility(View.INVISIBLE);
                mDelete.setVisibility(View.INVISIBLE);
                mAvatar.setVisibility(View.INVISIBLE);

                mAvatarBg.setVisibility(View.VISIBLE);
                mAvatarBg.setBackgroundResource(R.drawable.hyzs_team_audio_speak_mic);
                mTvNick.setText(ArkValue.gContext.getString(R.string.hyzs_team_audio_mic_pos));
                mAvatarBgEffect.stopAnimation();

            } else {
                // For an occupied seat the avatar replaces the background image, and the mask
                // appears only while the user is shut up.
                mDelete.setVisibility(View.VISIBLE);
                mAvatar.setVisibility(View.VISIBLE);

                mAvatarBg.setVisibility(View.INVISIBLE);
                ImageLoader.loadAvatar(mAvatar, item.avatar);
                mTvNick.setText(StringUtils2.limitLength(item.nick, 10));
                if (item.shutUp) {
                    mAvatarShutUp.setVisibility(View.VISIBLE);
                    mAvatarMask.setVisibility(View.VISIBLE);
                    // A shut-up user's ripple is stopped. For other occupied seats the animation
                    // is left to the payload path in onBindViewHolder.
                    mAvatarBgEffect.stopAnimation();
                } else {
                    mAvatarMask.setVisibility(View.GONE);
                    mAvatarShutUp.setVisibility(View.INVISIBLE);
                }

                if (item.micClose) {
                    mAvatarMicClose.setVisibility(View.VISIBLE);
                } else {
                    mAvatarMicClose.setVisibility(View.INVISIBLE);
                }
            }

            // These checks run after the state branches so that they override them. Driving hides
            // delete in every state, and a lost connection shows the drop-line label and forces
            // the mask visible. When loseConnet is false, the mask keeps whatever the branch above
            // set.
            if (item.driving) {
                mDelete.setVisibility(View.INVISIBLE);
            }
            if (item.loseConnet){
                mTvDropLine.setVisibility(View.VISIBLE);
                mAvatarMask.setVisibility(View.VISIBLE);
            }else {
                mTvDropLine.setVisibility(View.INVISIBLE);
            }
            // Tags are set on every bind, so onClick on a recycled view gets the current item.
            mDelete.setTag(R.id.tag_id, item);
            mAvatarBgLayout.setTag(R.id.tag_id, item);
            mTvNick.setTag(R.id.tag_id, item);
        }
    }
}
