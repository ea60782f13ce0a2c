/*
 * Feeds a list view with past live sessions, one row per `GameLiveInfo`. Each row shows the start
 * time, description, game name, duration in minutes and attendee count. A timeline connector is
 * shown on every row except the last. Views are recycled through a tagged holder. `refresh` swaps
 * in a new list only when it has entries.
 */
package com.duowan.live.anchor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<GameLiveInfo> mInfos;

    public LiveHistoryAdapter(List<GameLiveInfo> mInfos, Context mContext) {
        this.mInfos = mInfos;
        this.mContext = mContext;
    }


    /**
     * A null or empty list is ignored and the previous data is kept, so this method cannot clear
     * the list.
     */
    public void refresh(List<GameLiveInfo> infos) {
        if ((infos != null) && (infos.size() != 0)) {
            mInfos = infos;
        }
    }

    @Override
    public int getCount() {
        if (mInfos == null) {
            return 0;
        }
        return mInfos.size() > 0 ? mInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mInfos == null) {
            return null;
        }
        // `position` is not range-checked; the list view passes only positions below `getCount`.
        return mInfos.size() > 0 ? mInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (mInfos == null) {
            return 0;
        }
        return mInfos.size() > 0 ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data `getCount` is 0, so the list view does not normally reach this branch.
        if ((mInfos == null) || (mInfos.size() == 0)) {
            return null;
        }

        // A fresh holder is allocated on every call but is replaced by the tagged one when a view
        // is recycled.
        LiveHistoryViewHolder viewHolder = new LiveHistoryViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.anchor_history_live_item,null);
            viewHolder.mTimeLine = convertView.findViewById(R.id.live_history_item_time_line);
            viewHolder.mTvHisLivTime = (TextView)convertView.findViewById(R.id.tv_history_live_time);
            viewHolder.mTvHisLivTitle = (TextView)convertView.findViewById(R.id.tv_history_live_title);
            viewHolder.mTvHisLivDuration = (TextView)convertView.findViewById(R.id.tv_history_live_duration);
            viewHolder.mTvHisLivAudiNumber = (TextView)convertView.findViewById(R.id.tv_history_live_audience_number);
            viewHolder.mTvGameLabel = (TextView)convertView.findViewById(R.id.tv_history_live_label);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LiveHistoryViewHolder) convertView.getTag();
        }

        viewHolder.mTvHisLivTime.setText(progresstime(mInfos.get(position).getIStartTime()));
        viewHolder.mTvHisLivTitle.setText(mInfos.get(position).getSLiveDesc());
        // A null or empty game name shows the fallback label "其它".
        viewHolder.mTvGameLabel.setText(((mInfos.get(position).getSGameName() == null) || (mInfos.get(position).getSGameName().length() == 0)) ? "其它":mInfos.get(position).getSGameName());
        // Times are in seconds, and integer division truncates to whole minutes. For example,
        // start 1000 and end 4630 give 3630 / 60 = 60.
        viewHolder.mTvHisLivDuration.setText(String.valueOf((mInfos.get(position).getIEndTime()- mInfos.get(position).getIStartTime())/60));
        viewHolder.mTvHisLivAudiNumber.setText(String.valueOf(mInfos.get(position).getIAttendeeCount()));
        // The connector is hidden only on the last row. With 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        viewHolder.mTimeLine.setVisibility((position != getCount()-1) ? View.VISIBLE : View.GONE);
        return convertView;
    }
    /**
     * Converts a start time in seconds to "yyyy.MM.dd  HH:mm" in the device's default time zone.
     * The string round-trip yields a long, so the multiplication by 1000 happens in long
     * arithmetic and cannot overflow int.
     */
    private String progresstime(int progress) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  HH:mm"); // 要转换的时间格式
        Date date;
        String t1 = null;
        date = new Date(Long.parseLong(String.valueOf(progress))*1000);
        t1 = formatter.format(date);
        return t1;
    }

    /**
     * Caches row child views on the row's tag so recycled rows skip `findViewById`.
     */
    private static class LiveHistoryViewHolder{
        View mTimeLine;
        TextView mTvHisLivTime;
        TextView mTvHisLivTitle;
        TextView mTvHisLivDuration;
        TextView mTvHisLivAudiNumber;
        TextView mTvGameLabel;
    }
}
