/*
 * Binds the list of mic applicants to rows, each showing a 1-based index, the nickname, an avatar
 * with a noble badge, and accept and reject buttons. Button clicks go to a MicApplyActionListener
 * held through a weak reference. setDatas replaces the whole list and shows at most the first 250
 * applicants.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.util.FP;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.liveroom.R;
import com.dallevex.live.utils.image.AvatarImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceChatMicApplyAdapter extends BaseRecyclerAdapter<ApplyUser> {

    private WeakReference<MicApplyActionListener> listenerRef;

    public VoiceChatMicApplyAdapter(MicApplyActionListener actionListener) {
        listenerRef = new WeakReference<>(actionListener);
    }

    /**
     * A null or empty list clears the rows. Otherwise the adapter copies at most 250 entries; for
     * example, 300 applicants show positions 0–249, and addAll copies them out of the subList view
     * into mDataSource.
     */
    @Override
    public void setDatas(final List<ApplyUser> pDatas) {
        if (FP.empty(pDatas)) {
            mDataSource.clear();
            notifyDataSetChanged();
        } else {
            int maxSize = 250;
            List<ApplyUser> subList;
            if (pDatas.size() > maxSize) {
                subList = pDatas.subList(0, maxSize);
            } else {
                subList = pDatas;
            }
            mDataSource.clear();
            mDataSource.addAll(subList);
            notifyDataSetChanged();

        }
    }

    @Override
    protected int getLayoutResource(int i) {
        return R.layout.voice_chat_mic_apply_list_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int i) {
        // Each holder gets the adapter as its callback, which is how its click handlers reach
        // listenerRef.
        return new VoiceChatMicViewHolder(view, i, this);
    }

    private static class VoiceChatMicViewHolder extends ItemViewHolder<ApplyUser, VoiceChatMicApplyAdapter> {

        private TextView mTvIndex;
        private TextView mTvUserName;
        private NobleAvatarView mUserAvatar;
        private TextView mTvAccept;
        private TextView mTvReject;

        public VoiceChatMicViewHolder(View itemView, int viewType, VoiceChatMicApplyAdapter callback) {
            super(itemView, viewType, callback);
        }

        @Override
        protected void initView(View pItemView) {
            mTvIndex = (TextView) findItemView(itemView, R.id.tv_index);
            mTvUserName = (TextView) findItemView(itemView, R.id.tv_user_name);
            mTvAccept = (TextView) findItemView(itemView, R.id.tv_accept);
            mTvReject = (TextView) findItemView(itemView, R.id.tv_reject);
            mUserAvatar = (NobleAvatarView) findItemView(itemView, R.id.user_avatar);

        }

        @Override
        protected void setData(final ApplyUser data, final int i) {
            // The adapter position is shown 1-based: position 0 shows "1".
            mTvIndex.setText(String.valueOf(i + 1));
            mTvUserName.setText(data.getSNick());

            // A missing avatar URL uses a fixed default image; otherwise the image loads with a
            // circular placeholder.
            if (FP.empty(data.getSAvatarUrl())) {
                mUserAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else {
                AvatarImageLoader.load(mUserAvatar.getAvatarImageView(), data.getSAvatarUrl(), R.drawable.default_photo_circle);
            }
            mUserAvatar.setNobleLevel(getNobleLevel(data));

            // Listeners are set again on every bind so that a recycled row captures the ApplyUser
            // it now shows, not the one it showed before.
            mTvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallback().listenerRef != null) {
                        getCallback().listenerRef.get().acceptApply(data);
                    }
                }
            });

            mTvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallback().listenerRef != null) {
                        getCallback().listenerRef.get().rejectApply(data);
                    }
                }
            });

        }

        /**
         * Uses the same parsing rules as the presenter's seat version: the noble_level value,
         * overridden by 7 when noble_super_god is 1, and 0 when either value fails to parse.
         */
        private int getNobleLevel(ApplyUser data) {
            int nobleLevel = 0;
            if (data != null) {
                if (data.mpContext.containsKey("noble_level")) {
                    try {
                        nobleLevel = Integer.valueOf(data.mpContext.get("noble_level"));
                    } catch (Exception e) {
                        nobleLevel = 0;
                    }
                }

                if (data.mpContext.containsKey("noble_super_god")) {
                    try {
                        if (Integer.valueOf(data.mpContext.get("noble_super_god")) == 1) {
                            nobleLevel = 7;
                        }
                    } catch (Exception e) {
                        nobleLevel = 0;
                    }
                }
            }
            return nobleLevel;
        }
    }

    /**
     * The dialog fragment implements this and forwards both calls to its presenter together with
     * the current session id.
     */
    public interface MicApplyActionListener {
        void acceptApply(ApplyUser data);

        void rejectApply(ApplyUser data);
    }
}
