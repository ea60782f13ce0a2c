/*
 * Adapter for the recent-partners list. Each row shows a nickname, an avatar, a formatted room id
 * and a status control. getLinkStatus compares the row's uid with the link snapshot set by
 * setLinkInfo, and updateStatusView turns the result into one of four states: an invited label, a
 * linked label, a rejected label for uids in excludedUids, or an active invite button. The invite
 * click checks seat capacity against the snapshot, calls the OnInviteRecentListener and reports
 * the click. Status is recomputed only on bind, so setLinkInfo must be called whenever the
 * snapshot changes.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.live.live.living.multilink.RecentData;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.link.helper.PkInviteReporter;

import java.util.ArrayList;
import java.util.List;

import anchorlink.SytaToSnapshot;
import image.ImageLoader;
import app.link.LinkConfig;
import report.ReportUtils;
import util.SafeLists;

public class RecentListAdapter extends BaseListAdapter<RecentData> {

    public interface OnInviteRecentListener {
        void onInvite(RecentData RecentData);
    }

    /**
     * Uids shown as rejected; setLinkInfo refills this list in place.
     */
    public List<Long> excludedUids = new ArrayList<>();

    public SytaToSnapshot linkInfo;

    public OnInviteRecentListener mInviteRecentListener;

    public static class RecentViewHolder extends ViewHolder {

        public TextView nicknameView;
        public CircleImageView avatarView;
        public TextView roomIdView;
        public TextView linkStatusView;

    }

    public RecentListAdapter(Context context, OnInviteRecentListener listener) {
        super(context);
        mInviteRecentListener = listener;
    }

    @Override
    public int getItemLayout(int itemType) {
        return R.layout.hyzs_multi_link_recent_item;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int itemType) {
        RecentViewHolder holder = new RecentViewHolder();
        holder.nicknameView = convertView.findViewById(R.id.tv_nickname);
        holder.avatarView = convertView.findViewById(R.id.iv_avatar_anchor);
        holder.roomIdView = convertView.findViewById(R.id.tv_room_id);
        holder.linkStatusView = convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder vh, final RecentData presenterItem, int position, int itemType) {
        RecentViewHolder holder = (RecentViewHolder) vh;

        holder.nicknameView.setText(presenterItem.nick);
        ImageLoader.displayImage(holder.avatarView, presenterItem.avatar, R.drawable.hyzs_default_photo_circle);
        holder.roomIdView.setText(ArkValue.gContext.getString(R.string.hyzs_link_room_id_format, presenterItem.roomId));
        updateStatusView(holder.linkStatusView, presenterItem);
    }

    /**
     * Returns 2 when the uid is the owner or holds a joined seat, 1 when it holds an invited seat,
     * and 0 otherwise; without a snapshot or seat list every row gets 0. The scan returns on the
     * first seat for this uid that is joined or invited; a seat for the uid in neither state is
     * passed over and scanning continues.
     */
    public final int getLinkStatus(RecentData presenterItem) {
        if (linkInfo != null && linkInfo.seats != null) {
            if (presenterItem.uid == linkInfo.sytaToStat.lOwnerUid) {
                return 2;
            } else {
                for (MVideoMicSeatStat seatStat : linkInfo.seats) {
                    if (seatStat.lUid == presenterItem.uid) {
                        if (SytaToSnapshot.isJoined(seatStat)) {
                            return 2;
                        } else if (SytaToSnapshot.isInvited(seatStat)) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Refills the excluded list and swaps the snapshot, then notifies so every visible row reruns
     * updateStatusView.
     */
    public void setLinkInfo(final SytaToSnapshot linkInfo, ArrayList<Long> excludedUids) {
        SafeLists.clear(this.excludedUids);
        SafeLists.addAll(this.excludedUids, excludedUids, false);
        this.linkInfo = linkInfo;
        notifyDataSetChanged();
    }

    public final void updateStatusView(TextView linkStatusView, final RecentData item) {
        if (linkStatusView == null) {
            return;
        }
        // Color and drawable are reset first because row views are recycled; each branch below
        // adds only what it needs on top of this grey, undecorated state.
        linkStatusView.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_color_999999));
        linkStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int linkStatus = getLinkStatus(item);
        // The invited and linked states disable the view, and a disabled view does not fire its
        // click listener, so a listener left by an earlier binding of this recycled view does
        // nothing.
        if (linkStatus == 1) {
            //已邀请
            linkStatusView.setText(R.string.hyzs_starshow_has_invite);
            linkStatusView.setBackground(null);
            linkStatusView.setEnabled(false);
        } else if (linkStatus == 2) {
            //已连麦
            int resId = LinkConfig.linkGalveBex.get() ? R.string.hyzs_starshow_has_link_pk_melee : R.string.hyzs_starshow_has_linking;
            linkStatusView.setText(resId);
            linkStatusView.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_link_orange_text));
            linkStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyzs_icon_linking, 0, 0, 0);
            linkStatusView.setBackground(null);
            linkStatusView.setEnabled(false);
        } else {
            // Only rows with status 0 are checked against excludedUids, so an invited or linked
            // uid shows its live state even if it is also excluded.
            if (SafeLists.contains(excludedUids, item.uid)) {
                linkStatusView.setEnabled(false);
                linkStatusView.setBackground(null);
                linkStatusView.setText(R.string.hyzs_rejected);
                return;
            }
            //邀请按钮
            linkStatusView.setEnabled(true);
            linkStatusView.setText(R.string.hyzs_link_invite);
            linkStatusView.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_link_orange_text));
            linkStatusView.setBackgroundResource(R.drawable.hyzs_selector_link_send_invite_btn);
            linkStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With maxSeats 1 the limit is 3 occupied seats, otherwise 4. Example: with
                    // maxSeats 1 and 3 occupied seats, the toast shows and the method returns, so
                    // no invite is sent and nothing is reported. Without a snapshot the check is
                    // skipped.
                    if (getLinkInfo(RecentListAdapter.this) != null) {
                        if (getLinkInfo(RecentListAdapter.this).maxSeats == 1) {
                            if (getLinkInfo(RecentListAdapter.this).countOccupiedSeats() >= 3) {
                                ArkToast.show(getHostContext(RecentListAdapter.this).getResources().getString(R.string.hyzs_link_invite_over_than));
                                return;
                            }
                        } else {
                            if (getLinkInfo(RecentListAdapter.this).countOccupiedSeats() >= 4) {
                                ArkToast.show(getAdapterContext(RecentListAdapter.this).getResources().getString(R.string.hyzs_link_invite_over_than));
                                return;
                            }
                        }
                    }

                    if (getInviteListener(RecentListAdapter.this) != null) {
                        getInviteListener(RecentListAdapter.this).onInvite(item);
                    }

                    // The click event is reported after the listener call, whether or not a
                    // listener is set.
                    ReportUtils.reportEventWithValue("Click/Live2/VideoSpeech/Invite/Invite",
                            "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u9080\u8bf7");

                    // The extra invite report, with source "recent", is sent only when the config
                    // flag is on.
                    if (LinkConfig.linkGalveBex.get()) {
                        PkInviteReporter.reportInviteClick(String.valueOf(item.uid), "recent", "0");
                    }
                }
            });
        }
    }

    /**
     * These static accessors give the anonymous click listener this adapter's fields and context;
     * getHostContext and getAdapterContext both return getContext().
     */
    public static SytaToSnapshot getLinkInfo(RecentListAdapter adapter) {
        return adapter.linkInfo;
    }

    public static Context getHostContext(RecentListAdapter adapter) {
        return adapter.getContext();
    }

    public static OnInviteRecentListener getInviteListener(RecentListAdapter adapter) {
        return adapter.mInviteRecentListener;
    }

    public static Context getAdapterContext(RecentListAdapter adapter) {
        return adapter.getContext();
    }

}
