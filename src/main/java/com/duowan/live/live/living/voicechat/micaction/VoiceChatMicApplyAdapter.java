/*
 * Recycler adapter for the list of users applying for a mic seat, showing at most 250 of them.
 * Each row shows a 1-based index, nickname, avatar with noble level and accept/reject buttons. The
 * buttons pass the row's ApplyUser to a listener that the adapter holds weakly.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceChatMicApplyAdapter extends BaseRecyclerAdapter<ApplyUser> {

    /**
     * Upper bound on rows shown. Entries past it are dropped by setDatas.
     */
    private static final int MAX_COUNT = 250;
    private WeakReference<MicApplyActionListener> mListener;

    public VoiceChatMicApplyAdapter(MicApplyActionListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void setDatas(List<ApplyUser> datas) {
        // Empty input clears the list instead of keeping the old rows.
        if (FP.empty(datas)) {
            mDataSource.clear();
            notifyDataSetChanged();
        } else {
            // With 300 applicants, subList keeps the first 250 in their given order. addAll then
            // copies them into mDataSource, so later changes to the caller's list do not touch the
            // adapter.
            List<ApplyUser> list = datas.size() > MAX_COUNT ? datas.subList(0, MAX_COUNT) : datas;
            mDataSource.clear();
            mDataSource.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_mic_apply_list_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View root, int viewType) {
        return new VoiceChatMicViewHolder(root, this);
    }

    private static class VoiceChatMicViewHolder extends ItemViewHolder<ApplyUser, VoiceChatMicApplyAdapter> {

        private TextView mTvIndex;
        private TextView mTvUserName;
        private TextView mTvAccept;
        private TextView mTvReject;
        private NobleAvatarView mUserAvatar;

        public VoiceChatMicViewHolder(View itemView, VoiceChatMicApplyAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View root) {
            mTvIndex = (TextView) findView(itemView, R.id.tv_index);
            mTvUserName = (TextView) findView(itemView, R.id.tv_user_name);
            mTvAccept = (TextView) findView(itemView, R.id.tv_accept);
            mTvReject = (TextView) findView(itemView, R.id.tv_reject);
            mUserAvatar = (NobleAvatarView) findView(itemView, R.id.user_avatar);
        }

        @Override
        protected void setData(final ApplyUser data, int position) {
            // Position is 0-based, so the first row reads "1".
            mTvIndex.setText(String.valueOf(position + 1));
            mTvUserName.setText(data.getSNick());
            // An empty avatar URL falls back to the default image rather than loading nothing into
            // a recycled view.
            if (FP.empty(data.getSAvatarUrl())) {
                mUserAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else {
                ViewBind.mobileLiveUser(mUserAvatar.getAvatarImageView(), data.getSAvatarUrl());
            }

            mUserAvatar.setNobleLevel(getNobleLevel(data));
            // Listeners are rebound on every bind so that a recycled holder acts on the user it
            // currently shows.
            mTvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter.get().mListener != null) {
                        mAdapter.get().mListener.get().acceptApply(data);
                    }
                }
            });
            mTvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter.get().mListener != null) {
                        mAdapter.get().mListener.get().rejectApply(data);
                    }
                }
            });
        }

        /**
         * Follows the same rule as the presenter: "noble_super_god" equal to 1 gives 7, while a
         * parse failure on that key gives 0. Otherwise the parsed "noble_level" is used, or 0 if
         * it does not parse.
         */
        private int getNobleLevel(ApplyUser info) {
            if (info == null) return 0;
            int nobleLevel = 0;
            if (info.mpContext.containsKey("noble_level")) {
                try {
                    nobleLevel = Integer.valueOf(info.mpContext.get("noble_level"));
                } catch (Exception e) {
                }
            }
            if (info.mpContext.containsKey("noble_super_god")) {
                try {
                    int nobleSuperGod = Integer.valueOf(info.mpContext.get("noble_super_god"));
                    nobleLevel = nobleSuperGod == 1 ? 7 : nobleLevel;
                } catch (Exception e) {
                    nobleLevel = 0;
                }
            }
            return nobleLevel;
        }
    }


    /**
     * Implemented by the screen that owns the list, which receives the tapped row's ApplyUser.
     */
    public interface MicApplyActionListener {
        void acceptApply(ApplyUser info);
        void rejectApply(ApplyUser info);
    }

}
