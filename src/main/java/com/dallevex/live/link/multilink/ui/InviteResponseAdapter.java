/*
 * Backs a ListView of recent inviters that mixes section title rows with inviter rows.
 * getItemViewType picks the row type from the item alone: a uid of 0 marks a title, any other uid
 * an inviter. createViewHolder and getItemLayout then choose the holder and layout for that type,
 * and bindViewHolder fills them. Clicking an inviter row passes that item to the Listener given to
 * the constructor. Title rows take no clicks.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.live.live.living.multilink.RecentInviterData;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.utils.FP;
import image.ImageLoader;
import util.SafeLists;

public class InviteResponseAdapter extends BaseListAdapter<RecentInviterData> {
    /**
     * Receives clicks on inviter rows. It may be null, in which case clicks are ignored.
     */
    public Listener listener;

    public InviteResponseAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0: {
                return R.layout.hyzs_multi_link_recent_inviter_title;
            }
            case 1: {
                return R.layout.hyzs_multi_link_recent_inviter_content;
            }
        }
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int viewType) {
        switch (viewType) {
            case 0: {
                TitleViewHolder holder = new TitleViewHolder();
                holder.title = convertView.findViewById(R.id.tv_title);
                return holder;
            }
            case 1: {
                InviterViewHolder holder = new InviterViewHolder();
                holder.itemView = convertView;
                holder.avatar = convertView.findViewById(R.id.civ_avatar);
                holder.nick = convertView.findViewById(R.id.tv_nick);
                holder.sourceType = convertView.findViewById(R.id.iv_source_type);
                holder.roomId = convertView.findViewById(R.id.tv_room_id);
                holder.status = convertView.findViewById(R.id.tv_status);
                return holder;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (FP.empty(mItems) || position >= mItems.size()) {
            return -1;
        }
        return SafeLists.get(mItems, position, null).uid == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, RecentInviterData item, int position, int viewType) {
        switch (viewType) {
            case 0: {
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                titleHolder.title.setText(item.nick);
                break;
            }
            case 1: {
                InviterViewHolder inviterHolder = (InviterViewHolder) holder;
                ImageLoader.loadCircleImage(inviterHolder.avatar, item.avatar, R.drawable.hyzs_default_photo_circle);
                // Nicknames are cut to 10 characters by StringUtils2.ellipsize so long names fit
                // the row.
                inviterHolder.nick.setText(StringUtils2.ellipsize(item.nick, 10));
                inviterHolder.sourceType.setImageDrawable(ArkValue.gContext.getResources().getDrawable(item.isPc ? R.drawable.hyzs_anchor_link_pc_logo : R.drawable.hyzs_anchor_link_phone_logo));
                inviterHolder.roomId.setText(ArkValue.gContext.getResources().getString(R.string.hyzs_link_room_id_format, item.roomId));

                // Status values 0, 1 and 3 each choose their own label (hyzs_accepted,
                // hyzs_rejected, hyzs_link_cancelled). Every other value falls through to
                // hyzs_linked.
                if (item.status == 0) {
                    inviterHolder.status.setText(R.string.hyzs_accepted);
                } else if (item.status == 1) {
                    inviterHolder.status.setText(R.string.hyzs_rejected);
                } else if (item.status == 3) {
                    inviterHolder.status.setText(R.string.hyzs_link_cancelled);
                } else {
                    inviterHolder.status.setText(R.string.hyzs_linked);
                }
                inviterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(item);
                        }
                    }
                });
                break;
            }
        }
    }


    public interface Listener {
        void onClick(RecentInviterData inviter);
    }

    public static class InviterViewHolder extends ViewHolder {
        /**
         * The row's root view. It holds the click listener, so the whole row can be tapped.
         */
        public View itemView;
        public CircleImageView avatar;
        public TextView nick;
        public ImageView sourceType;
        public TextView roomId;
        public TextView status;
    }

    public static class TitleViewHolder extends ViewHolder {
        public TextView title;
    }
}
