/*
 * Binds InviteData rows into list items used to pick users to invite, with an invite button and a
 * multi-select checkbox on each row. getViewHolder looks up the row views. bindView fills the name
 * and enabled state and wires the invite button, checkbox and row click to the OnInviteListener.
 * Subclasses can call displayAvatar, displayGift and setHadInvite for the other row parts. refresh
 * re-filters the current list through needShow and passes it to setDataSource, which notifies the
 * list. The listener has to be set before rows are bound, because bindView asks it for each row's
 * check state.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.userlist.MobileUserListStore;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.props.PropsMgr;

import java.util.ArrayList;

public class InviteBaseAdapter extends LiveBaseAdapter<InviteData> {

    protected String mPackageName = "com.duowan.live";
    protected OnInviteListener mListener;

    public InviteBaseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int type) {
        return 0;
    }

    public void setOnInviteListener(OnInviteListener listener) {
        mListener = listener;
    }

    /**
     * Holds the row views. Any of them is null when the row layout lacks that id, which is why the
     * avatar, gift image and count are null-checked before use.
     */
    protected static class InviteViewHolder extends LiveBaseAdapter.ViewHolder {
        NobleAvatarView mAvatar;
        TextView mPresenter;
        TextView mCustom;
        TextView mCount;
        ImageView mImage;
        View mInviteBtn;
        View mHadInvited;
        View mMain;
        CheckBox mInviteChecked;
    }

    @Override
    protected void bindView(LiveBaseAdapter.ViewHolder viewHolder, final InviteData data, int position, int viewType) {
        final InviteViewHolder holder = (InviteViewHolder) viewHolder;
        if (mIsLandscape) {
        }
        holder.mPresenter.setText(data.getNickname());
        // A user counts as absent only when LiveHelper reports them offline and the noble viewer
        // store has no entry for them. Then the button is disabled and the avatar grayed;
        // otherwise both are reset, since a recycled row may still carry the previous state.
        if (!LiveHelper.isUserOnline(data.getUid()) && MobileUserListStore.getInstance().getNobleViewerById(data.getUid()) == null) {
            holder.mInviteBtn.setEnabled(false);
            if (holder.mAvatar != null) {
                LIVE.makeImageGray(holder.mAvatar.getAvatarImageView());
            }
        } else {
            holder.mInviteBtn.setEnabled(true);
            if (holder.mAvatar != null) {
                holder.mAvatar.getAvatarImageView().clearColorFilter();
            }
        }

        //邀请按钮
        holder.mInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInvite(data.getUid());
                }
            }
        });

        // The old listener is removed first, so setting this row's checked state does not report a
        // change for the uid the recycled row showed before.
        holder.mInviteChecked.setOnCheckedChangeListener(null);
        holder.mInviteChecked.setChecked(mListener.isChecked(data.getUid()));
        holder.mInviteChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onCheckedChange(isChecked, data.getUid());
            }
        });

        // Tapping anywhere on the row flips the checkbox, which in turn fires the listener above
        // with the new state.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mInviteChecked.setChecked(!holder.mInviteChecked.isChecked());
            }
        });
    }

    //头像
    protected void displayAvatar(InviteViewHolder holder, InviteData data) {
        // An empty avatar url falls back to the default drawable. The noble level is set in both
        // cases.
        if (holder.mAvatar != null) {
            if (FP.empty(data.getAvatar())) {
                holder.mAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            } else
                ViewBind.mobileLiveUser(holder.mAvatar.getAvatarImageView(), data.getAvatar());
            holder.mAvatar.setNobleLevel(data.getNobleLevel());
        }
    }

    //礼物
    protected void displayGift(InviteViewHolder holder, InviteData data) {
        if (holder.mImage != null && holder.mCount != null) {
            Resources resource = getContext().getResources();

            // A null bitmap from PropsMgr shows the lost-gift placeholder instead. The count is
            // formatted into live_gift_count either way.
            Bitmap bitmap = PropsMgr.instance().getPropIcon(data.getGiftId());

            if (null != bitmap) {
                holder.mImage.setImageBitmap(bitmap);
            } else {
                holder.mImage.setImageResource(R.drawable.gift_ranking_lost);
            }
            holder.mCount.setText(resource.getString(R.string.live_gift_count, data.getGiftCount()));
        }
    }

    //已邀请
    protected void setHadInvite(InviteViewHolder holder, boolean isHad) {
        // Exactly one of the invite button and the invited marker is visible.
        if (isHad) {
            holder.mInviteBtn.setVisibility(View.GONE);
            holder.mHadInvited.setVisibility(View.VISIBLE);
        } else {
            holder.mInviteBtn.setVisibility(View.VISIBLE);
            holder.mHadInvited.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // A null or empty source is left unchanged. Entries with uid 0 are always kept, and others
        // are dropped when needShow is false. For example, an already seated uid 42 is removed
        // while a uid 0 entry stays.
        if (mDataSource != null && mDataSource.size() > 0) {
            ArrayList<InviteData> list = new ArrayList<>();
            for (InviteData d : mDataSource) {
                if (d.getUid() != 0 && !needShow(d.getUid())) continue;
                list.add(d);
            }
            setDataSource(list);
        }
    }

    @Override
    public void setDataSource(ArrayList<InviteData> data) {
        // Null clears the data and invalidates the list. Otherwise the given list itself becomes
        // the source and observers are told it changed.
        if (data == null) {
            mDataSource = null;
            notifyDataSetInvalidated();
        } else {
            mDataSource = data;
            notifyDataSetChanged();
        }
    }

    @Override
    protected LiveBaseAdapter.ViewHolder getViewHolder(View convertView, int type) {
        // getHolder lets a subclass supply its own holder type, while this method fills the shared
        // fields.
        final InviteViewHolder holder = getHolder();
        holder.mMain = convertView.findViewById(R.id.main);
        holder.mAvatar = (NobleAvatarView) convertView.findViewById(R.id.avatar);
        holder.mPresenter = (TextView) convertView.findViewById(R.id.presenter);
        holder.mInviteBtn = convertView.findViewById(R.id.invite);
        holder.mHadInvited = convertView.findViewById(R.id.had_invite);
        holder.mCount = (TextView) convertView.findViewById(R.id.gift_count);
        holder.mImage = (ImageView) convertView.findViewById(R.id.gift_img);
        holder.mCustom = (TextView) convertView.findViewById(R.id.custom);
        holder.mInviteChecked = (CheckBox) convertView.findViewById(R.id.invite_checked);
        return holder;
    }

    protected InviteViewHolder getHolder() {
        return new InviteViewHolder();
    }

    /**
     * A user is shown only while LinkManager does not report them as seated.
     */
    protected boolean needShow(long uid) {
        return !LinkManager.getInstance().hadSeated(uid);
    }

    /**
     * Row callbacks: onInvite for a single direct invite, onCheckedChange when a row's checkbox
     * flips, and isChecked to restore a row's checkbox on bind.
     */
    public interface OnInviteListener {

        void onInvite(long uid);

        boolean onCheckedChange(boolean isChecked, long uid);

        boolean isChecked(long uid);
    }
}
