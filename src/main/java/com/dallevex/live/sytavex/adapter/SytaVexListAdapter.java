/*
 * Shows a list of user requests followed by one bottom tips row. Each request row has an index, an
 * avatar, a shortened nickname, a request-time label and accept/reject buttons. setDatas copies
 * the incoming list and appends an empty placeholder user, so the last position maps to the footer
 * layout that getItemViewType picks. During setData, each SytaVexHolder stores the row's user and
 * position as tags on its buttons. The adapter's onClick reads those tags back and forwards them
 * to a weakly held listener, so a row must be bound before its button clicks carry data.
 */
package com.dallevex.live.sytavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.MGGUUserInfo;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.adapter.SimpleViewHolder;
import com.dallevex.live.utils.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.SafeLists;
import util.SafeMaps;

import image.ImageLoader;

public class SytaVexListAdapter extends BaseRecyclerAdapter<MGGUUserInfo> {

    public interface OnSytaVexClick {
        void onAccept(MGGUUserInfo item, int pos);

        void onReject(MGGUUserInfo item, int pos);
    }

    /**
     * Held weakly, so the adapter does not keep the listener alive; once the listener is
     * collected, clicks are silently dropped. It stays null until setListener is called.
     */
    public WeakReference<OnSytaVexClick> listener;

    public int itemType = 0;
    public int footerType = 1;

    @Override
    public int getItemViewType(int position) {
        // The final position is always the footer, and setDatas puts a placeholder item there
        // whenever the list is non-empty. With three users four items are stored, so index 3 gets
        // footerType.
        if (position == getItemCount() - 1) {
            return footerType;
        }
        return itemType;
    }

    @Override
    public int getLayoutResource(int viewType) {
        if (viewType == itemType) {
            return R.layout.hyzs_team_audio_recycle_item_req_list;
        }
        // Any view type other than itemType, that is the footer, uses the bottom tips layout.
        return R.layout.hyzs_team_audio_recycle_item_tips_bottom;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        if (viewType == itemType){
            return new SytaVexHolder(view, viewType, this);
        }else {
            return new SimpleViewHolder(view, viewType, this);
        }
    }

    public void setListener(OnSytaVexClick listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_accept){
            // Item and position come from the tags written in SytaVexHolder.setData, because the
            // click only hands over the view. A null item skips the callback.
            MGGUUserInfo item = (MGGUUserInfo) v.getTag(R.id.tag_id);
            int position = (int) v.getTag(R.id.tag_id2);
            if (listener != null && listener.get() != null && (item != null)){
                listener.get().onAccept(item, position);
            }
        }else if (id == R.id.bt_reject){
            MGGUUserInfo item = (MGGUUserInfo) v.getTag(R.id.tag_id);
            int position = (int) v.getTag(R.id.tag_id2);
            if (listener != null && listener.get() != null && (item != null)){
                listener.get().onReject(item, position);
            }
        }
    }

    public class SytaVexHolder extends ItemViewHolder<MGGUUserInfo, SytaVexListAdapter> {
        private final String KEY_REQ_TIME_CONTEXT = "reqtime_context";
        private final String KEY_REQ_TIME = "reqtime";
        private final long MINUTE_TIME = 60;
        private final long HOUR_TIME = 3600;

        private final String JUST_TITLE = "刚刚";
        private final String MINUTE_TITLE = "%d分钟前";
        private final String HOUR_TITLE = "%d小时前";

        private TextView mTvNum;
        private ImageView mIvAvatar;
        private TextView mTvNickName;
        private TextView mTvTime;
        private Button mBtAccept;
        private Button mBtReject;

        public SytaVexHolder(View itemView, int position, SytaVexListAdapter adapter) {
            super(itemView, position, adapter);
        }

        /**
         * Converts a time in seconds to a relative label. Under 60 seconds gives the just-now
         * text; otherwise it gives whole minutes by integer division, so 150 seconds ago gives 150
         * / 60 = 2. A future timestamp gives a negative difference, which also yields the just-now
         * text.
         */
        public String getLastTime(long lastSecond){
            final long curSecond = System.currentTimeMillis() / 1000;
            long l = curSecond - lastSecond;
            if (l < MINUTE_TIME) {
                return JUST_TITLE;
            }
            return String.format(Locale.CHINA, MINUTE_TITLE, l / MINUTE_TIME);
        }

        @Override
        public void initView(View view) {
            mTvNum = view.findViewById(R.id.tv_num);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mTvNickName = view.findViewById(R.id.tv_nick_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mBtReject = view.findViewById(R.id.bt_reject);
            mBtAccept = view.findViewById(R.id.bt_accept);

            // Registers both buttons so their clicks reach the adapter's onClick.
            initOnClickListener(mBtReject, mBtAccept);
        }

        @Override
        public void setData(MGGUUserInfo item, int pos) {
            if (item != null){
                // Row numbers are one-based, so position 0 shows 1.
                mTvNum.setText(String.valueOf(pos + 1));
                ImageLoader.loadAvatar(mIvAvatar, item.sLogo);
                if (TextUtils.isEmpty(item.sNickName)) {
                    mTvNickName.setText("");
                } else {
                    mTvNickName.setText(StringUtils2.limitLength(item.sNickName, 10));
                }

                String timeStr = null;
                // A preformatted time string from the context map takes precedence. The heartbeat
                // timestamp is the fallback when the map is null or the entry is missing or empty.
                if (item.mapContext != null) {
                    timeStr = SafeMaps.get(item.mapContext, KEY_REQ_TIME_CONTEXT, "");
                }
                if (TextUtils.isEmpty(timeStr)) {
                    timeStr = getLastTime(item.lLastHeartbeat);
                }

                mTvTime.setText(timeStr);

                // Tags are rewritten on every bind, so a recycled row reports its current item and
                // position to onClick.
                mBtReject.setTag(R.id.tag_id, item);
                mBtReject.setTag(R.id.tag_id2, pos);
                mBtAccept.setTag(R.id.tag_id, item);
                mBtAccept.setTag(R.id.tag_id2, pos);
            }

        }

    }

    @Override
    public void setDatas(List<MGGUUserInfo> datas) {

        List<MGGUUserInfo> ret;
        // A null or empty list produces no rows at all, not even the footer.
        if (datas != null && datas.size() > 0) {
            ret = new ArrayList<>(datas);
            // empty trailing item backs the bottom tips row
            SafeLists.add(ret, new MGGUUserInfo());
        } else {
            ret = new ArrayList<>();
        }
        // The caller's list was copied above, so appending the placeholder never changes it.
        mDataSource = ret;
        notifyDataSetChanged();
    }
}
