/*
 * Binds each GameLiveInfo row to a nickname and an invite button in a list with a single row type.
 * Tapping the invite button reads a JSON list stored in Config under "reject_face_pk". It refuses
 * to invite a user who has an entry recorded within the last three minutes. Otherwise it posts a
 * LiveEvent.InviteFacePk carrying that user's yy id, uid and nickname.
 */
package com.duowan.live.live.living.facepk.inviteelist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.facepk.FacePkModel;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class OnlineListAdapter extends LiveBaseAdapter<GameLiveInfo> {
    private final static int ITEM_TYPE_NORMAL = 0;

    public OnlineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.anchor_link_online_item;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * With isBusyLine true the label shows the busy text, loses its background, is not clickable
     * and gets no listener. bindView always passes false, so every row shows the invite button.
     */
    private void setStatus(final TextView linkStatus, final GameLiveInfo data, boolean isBusyLine) {
        if (linkStatus != null) {
            linkStatus.setText(isBusyLine ? R.string.in_busy_line : R.string.invite_face_pk);
            linkStatus.setBackgroundResource(isBusyLine ? 0 : R.drawable.selector_login_btn);
            linkStatus.setClickable(isBusyLine ? false : true);
            if(!isBusyLine) {
                linkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing setting yields the default empty string; the parsed list is
                        // checked with FP.empty before use, so an empty or unparsed list skips the
                        // check and goes straight to the invite.
                        String tips = Config.getInstance(BaseApp.gContext).getString("reject_face_pk", "");
                        ArrayList<RecentListContainer.RecentData> rejectLinkDatas = ArkUtils.parseJson(tips,
                                new TypeToken<ArrayList<RecentListContainer.RecentData>>() {
                                }.getType());

                        if (!FP.empty(rejectLinkDatas)) {
                            // Only entries with the tapped row's uid count; entries for other
                            // users never block this invite.
                            for (RecentListContainer.RecentData info : rejectLinkDatas) {
                                if (info != null && info.uid == data.getLUid()) {
                                    // 1000 * 60 * 3 is 180000 ms. Example: an entry stored 100000
                                    // ms ago gives 100000 < 180000, so a toast is shown and
                                    // nothing is sent. At 200000 ms the loop moves on, and with no
                                    // other recent entry for this uid the invite is posted.
                                    if (System.currentTimeMillis() - info.time < 1000 * 60 * 3) {
                                        ArkToast.show(R.string.no_invite_same_face_pk_in_time);//邀请过于频繁小于3分钟 不允许再次邀请
                                        return;
                                    }
                                }
                            }
                        }

                        FacePkModel.UserData other = new FacePkModel.UserData(data.getLYYId(), data.getLUid(), data.getSNick(), false);
                        ArkUtils.send(new LiveEvent.InviteFacePk(other));
                    }
                });
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, GameLiveInfo data, int position, int itemViewType) {
        OnlineHolder mHolder = (OnlineHolder)holder;
        mHolder.mNickname.setText(data.sNick);
        setStatus(mHolder.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        OnlineHolder holder = new OnlineHolder();
        holder.mNickname = (TextView)convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView)convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    private static class OnlineHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }
}
