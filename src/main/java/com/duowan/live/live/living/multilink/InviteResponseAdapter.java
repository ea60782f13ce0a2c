/*
 * Renders a list of recent inviters in two kinds of row. Title rows have uid 0 and show only their
 * nick text. Content rows show an avatar, a shortened nick, a PC or phone icon, the room id and a
 * status label. The base adapter gets a type from getItemViewType, then uses that same value in
 * getLayoutId to inflate, in getViewHolder to look up child views and in bindView to fill them. A
 * click on a content row goes to the Listener given at construction.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;

public class InviteResponseAdapter extends LiveBaseAdapter<RecentInviterData> {

    private static final String TAG = "InviteResponseAdapter";
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private Listener mListener;

    public InviteResponseAdapter(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getLayoutId(int type) {
        // Any type other than the two known ones gets 0.
        int layoutId = 0;
        switch (type){
            case TYPE_TITLE:
                layoutId = R.layout.multi_link_recent_inviter_title;
                break;
            case TYPE_CONTENT:
                layoutId = R.layout.multi_link_recent_inviter_content;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches neither type, so getLayoutId gives 0, getViewHolder returns null and bindView
        // does nothing for it.
        if (FP.empty(mDataSource) || position >= mDataSource.size()){
            return -1;
        }
        RecentInviterData data = mDataSource.get(position);
        // title rows carry no uid
        return data.uid != 0 ? TYPE_CONTENT : TYPE_TITLE;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the title and content types; ListView keeps a separate recycle pool for each type
        // value below this count.
        return 2;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, final RecentInviterData  info, int position, int type) {
        switch (type){
            case TYPE_TITLE:
                TitleHolder titleHolder = (TitleHolder) viewHolder;
                titleHolder.tvTitle.setText(info.nick);
                break;
            case TYPE_CONTENT:
                ContentHolder contentHolder = (ContentHolder) viewHolder;
                ViewBind.mobileLiveUser(contentHolder.civAvatar, info.avatar);
                // The nick is shortened through EllipSize.ellipsize with a limit of 10.
                contentHolder.tvNick.setText(EllipSize.ellipsize(info.nick, 10));
                contentHolder.ivSourceType.setImageDrawable(BaseApp.gContext.getResources().getDrawable(info.isPc ?  R.drawable.anchor_link_pc_logo : R.drawable.anchor_link_phone_logo));
                contentHolder.tvRoomId.setText(BaseApp.gContext.getResources().getString(R.string.room_id_format, info.roomId));
                // Mapping: 0 accepted, 1 rejected, 3 cancelled; every other value, 2 included,
                // falls through to linked.
                if (info.status == 0){
                    contentHolder.tvStatus.setText(R.string.accepted);
                }else if (info.status == 1){
                    contentHolder.tvStatus.setText(R.string.rejected);
                }else if (info.status == 3){
                    contentHolder.tvStatus.setText(R.string.cancelled);
                }else {
                    contentHolder.tvStatus.setText(R.string.linked);
                }
                // A new listener is set on each bind, so a recycled row reports the item it shows
                // now and not the one it was first bound to.
                contentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onClick(info);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int type) {
        ViewHolder viewHolder = null;
        switch (type){
            case TYPE_TITLE:
                TitleHolder titleHolder = new TitleHolder();
                viewHolder = titleHolder;
                titleHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                break;
            case TYPE_CONTENT:
                ContentHolder contentHolder = new ContentHolder();
                viewHolder = contentHolder;
                // The whole row is kept so the click set in bindView covers all of it.
                contentHolder.rootView = convertView;
                contentHolder.civAvatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
                contentHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
                contentHolder.ivSourceType = (ImageView) convertView.findViewById(R.id.iv_source_type);
                contentHolder.tvRoomId = (TextView) convertView.findViewById(R.id.tv_room_id);
                contentHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                break;
        }
        return viewHolder;
    }

    private static class TitleHolder extends ViewHolder{
        TextView tvTitle;
    }

    private static class ContentHolder extends ViewHolder{
        View rootView;
        CircleImageView civAvatar;
        TextView tvNick;
        ImageView ivSourceType;
        TextView tvRoomId;
        TextView tvStatus;
    }

    /**
     * Receives the data of the tapped content row; title rows get no click handler.
     */
    public interface Listener{
        void onClick(RecentInviterData info);
    }
}
