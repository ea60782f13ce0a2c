/*
 * Binds mic-apply entries to rows that show a 1-based index, the nick, an avatar with noble level,
 * and accept and reject buttons. Button taps go to a MicApplyActionListener held through a
 * WeakReference, so the adapter does not keep its owner alive. setDatas caps the list at 250
 * entries and copies them into the adapter's own data source.
 */
package com.duowan.live.voicechat.micaction;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import util.SafeLists;
import util.SafeMaps;

import parse.NumberParser;

import image.ImageLoader;

public class VoiceChatMicApplyAdapter extends BaseRecyclerAdapter<ApplyUser> {
    private WeakReference<MicApplyActionListener> listenerRef;

    public interface MicApplyActionListener {
        void acceptApply(ApplyUser applyUser);

        void rejectApply(ApplyUser applyUser);
    }

    public VoiceChatMicApplyAdapter(MicApplyActionListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_voice_chat_mic_apply_list_item;
    }

    public static class VoiceChatMicViewHolder extends ItemViewHolder<ApplyUser, VoiceChatMicApplyAdapter> {
        private TextView mTvAccept;
        private TextView mTvIndex;
        private TextView mTvReject;
        private TextView mTvUserName;
        private NobleAvatarView mUserAvatar;

        public VoiceChatMicViewHolder(View view, int viewType, VoiceChatMicApplyAdapter adapter) {
            super(view, viewType, adapter);
        }

        @Override
        public void initView(View itemView) {
            this.mTvIndex = (TextView) findItemView(this.itemView, R.id.tv_index);
            this.mTvUserName = (TextView) findItemView(this.itemView, R.id.tv_user_name);
            this.mTvAccept = (TextView) findItemView(this.itemView, R.id.tv_accept);
            this.mTvReject = (TextView) findItemView(this.itemView, R.id.tv_reject);
            this.mUserAvatar = (NobleAvatarView) findItemView(this.itemView, R.id.user_avatar);
        }

        @Override
        public void setData(ApplyUser data, int position) {
            // Positions are 0-based, so the first row reads 1.
            this.mTvIndex.setText(String.valueOf(position + 1));
            this.mTvUserName.setText(data.sNick);
            if (FP.isEmpty(data.sAvatarUrl)) {
                if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    this.mUserAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    this.mUserAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
            } else {
                ImageLoader.load(this.mUserAvatar.getAvatarImageView(), data.sAvatarUrl);
            }
            // Captured as final so each row's listeners act on the user bound at this position.
            // The listeners are replaced on every bind, so a recycled row acts on its current
            // user, not an earlier one.
            final ApplyUser applyUser = data;
            this.mUserAvatar.setNobleLevel(getNobleLevel(data));
            this.mTvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VoiceChatMicViewHolder.this.getCallback().listenerRef != null) {
                        VoiceChatMicViewHolder.this.getCallback().listenerRef.get().acceptApply(applyUser);
                    }
                }
            });
            this.mTvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VoiceChatMicViewHolder.this.getCallback().listenerRef != null) {
                        VoiceChatMicViewHolder.this.getCallback().listenerRef.get().rejectApply(applyUser);
                    }
                }
            });
        }

        /**
         * Reads the level from the context map, parsing with a default of 0. A noble_super_god
         * value of 1 overrides it with 7, and an exception while reading that key returns 0 even
         * if a level was found. Example: level "4" alone gives 4; with super god "1" it gives 7;
         * with super god "0" it gives 4.
         */
        private int getNobleLevel(ApplyUser applyUser) {
            if (applyUser == null) {
                return 0;
            }
            int nobleLevel = 0;
            if (SafeMaps.containsKey(applyUser.mpContext, "noble_level", false)) {
                try {
                    nobleLevel = NumberParser.parseInt(SafeMaps.get(applyUser.mpContext, "noble_level", ""), 0);
                } catch (Exception e) {
                }
            }
            if (SafeMaps.containsKey(applyUser.mpContext, "noble_super_god", false)) {
                try {
                    int nobleSuperGod = NumberParser.parseInt(SafeMaps.get(applyUser.mpContext, "noble_super_god", ""), 0);
                    if (nobleSuperGod == 1) {
                        return 7;
                    }
                    return nobleLevel;
                } catch (Exception e2) {
                    return 0;
                }
            }
            return nobleLevel;
        }
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new VoiceChatMicViewHolder(itemView, viewType, this);
    }

    @Override
    public void setDatas(List<ApplyUser> datas) {
        // A null or empty list clears the rows and refreshes.
        if (FP.isEmptyList(datas)) {
            SafeLists.clear(this.mDataSource);
            notifyDataSetChanged();
            return;
        }
        // Longer lists keep only the first 250 items; for example, 300 applicants show as 250
        // rows.
        if (datas.size() > 250) {
            datas = SafeLists.subList(datas, 0, 250, new ArrayList());
        }
        // The entries are added into mDataSource rather than the adapter keeping the caller's list
        // object.
        SafeLists.clear(this.mDataSource);
        SafeLists.addAll(this.mDataSource, datas, false);
        notifyDataSetChanged();
    }
}
