/*
 * Shows one row per recently PK'd anchor, with the nickname and an invite button. Tapping the
 * button reads the stored reject list from Config under "reject_face_pk". If the same uid was
 * rejected less than three minutes ago, it shows a toast. Otherwise it posts a
 * LiveEvent.InviteFacePk through ArkUtils. There is one row type and one layout, and bindView
 * always passes false for the busy flag, so every row takes the invite branch.
 */
package com.duowan.live.live.living.facepk.inviteelist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
import java.util.Iterator;

/**
 * 最近使用
 *
 *
 */
public class RecentListAdapter extends LiveBaseAdapter<RecentListContainer.RecentData> {

    private static final int ITEM_TYPE_NORMAL = 0;

    public RecentListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.anchor_link_recent_item;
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
     * When busy, the row shows the busy text, its background resource is cleared with 0 and clicks
     * are off. Otherwise it shows the invite text and selector background, and a listener bound to
     * this row's data is attached.
     */
    private void setStatus(TextView linkStatus, final RecentListContainer.RecentData data, boolean isBusyLine) {
        if (linkStatus != null) {
            linkStatus.setText(isBusyLine ? R.string.in_busy_line : R.string.invite_face_pk);
            linkStatus.setBackgroundResource(isBusyLine ? 0 : R.drawable.selector_login_btn);

            linkStatus.setClickable(!isBusyLine);
            if (!isBusyLine) {
                linkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reject list is read and parsed again on each click, so entries
                        // stored after the row was bound still count. The empty-string default
                        // goes through parseJson, and the FP.empty check covers a null or empty
                        // result.
                        String tips = Config.getInstance(BaseApp.gContext).getString("reject_face_pk", "");

                        ArrayList<RecentListContainer.RecentData> rejectLinkDatas = (ArrayList<RecentListContainer.RecentData>)
                                ArkUtils.parseJson(tips, new TypeToken<ArrayList<RecentListContainer.RecentData>>() {
                                }.getType());

                        if (!FP.empty(rejectLinkDatas)) {
                            for (RecentListContainer.RecentData info : rejectLinkDatas) {
                                if (info != null) {
                                    // The window is 3*60*1000 = 180000 ms. For an entry stored at
                                    // time T, a click at T+120000 toasts and returns without
                                    // inviting, while a click at T+200000 goes on. Entries with
                                    // other uids are skipped.
                                    if (info.uid == data.uid && System.currentTimeMillis() - info.time < 3 * 60 * 1000) {
                                        ArkToast.show(R.string.no_invite_same_face_pk_in_time);
                                        return;
                                    }
                                }
                            }
                        }

                        // The invite data is built from the row's yyid, uid and nick, with the
                        // last argument false.
                        FacePkModel.UserData invitor = new FacePkModel.UserData(data.yyid, data.uid, data.nick, false);
                        ArkUtils.send(new LiveEvent.InviteFacePk(invitor));
                    }
                });
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, RecentListContainer.RecentData data, int pos, int itemType) {
        RecentHolder h = (RecentHolder) holder;
        h.mNickname.setText(data.nick);
        // The busy flag is always false here, so each bound row gets a fresh click listener.
        setStatus(h.mLinkStatus, data, false);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int type) {
        // Both TextViews are looked up once per inflated view, so bindView can cast the holder and
        // reuse them without further findViewById calls.
        RecentHolder holder = new RecentHolder();
        holder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mLinkStatus = (TextView) convertView.findViewById(R.id.tv_link_status);
        return holder;
    }

    private static class RecentHolder extends ViewHolder {
        public TextView mNickname;
        public TextView mLinkStatus;
    }
}
