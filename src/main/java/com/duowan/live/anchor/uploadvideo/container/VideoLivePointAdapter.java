/*
 * Binds a list of PointData clips to grid cells that show a cover image and a formatted start
 * time. A tap on a cover reports the click, marks the clip as edited and opens the point video
 * screen. The edited flag is kept in ChannelConfig under each clip's videoUrl and sets the
 * start-time colour. A tapped cell is therefore recoloured at once and keeps that colour whenever
 * it is bound again. The whole list can be swapped with refresh.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback.GetLanleViaList.PointData;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.TimeUtils;

import java.util.List;

public class VideoLivePointAdapter extends BaseAdapter {
    private static final String TAG = "VideoLivePointAdapter";

    /**
     * May be null or empty; the count, item, id and view methods each check it with FP.empty and
     * fall back to 0 or null.
     */
    private List<PointData> mPointDatas;
    private Context mContext;

    public VideoLivePointAdapter(List<PointData> datas, Context conetxt) {
        mPointDatas = datas;
        mContext = conetxt;
    }

    /**
     * Replaces the list reference and asks attached views to redraw.
     */
    public void refresh(List<PointData> datas) {
        mPointDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !FP.empty(mPointDatas) ? mPointDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return !FP.empty(mPointDatas) ? mPointDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return !FP.empty(mPointDatas) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final PointData data;
        if (!FP.empty(mPointDatas)) {
            data = mPointDatas.get(position);
            ViewHolder viewHolder;
            // Only a fresh cell inflates the layout and looks up its child views; a recycled
            // convertView reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.video_live_point_item, null);
                viewHolder = new ViewHolder();
                viewHolder.aivVideoCover = (AsyncImageView) view.findViewById(R.id.aiv_video_cover);
                viewHolder.tvEdit = (TextView) view.findViewById(R.id.tv_edit);
                viewHolder.tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.aivVideoCover.setImageURI(data.clipCover);
            // clipStartTime is multiplied by 1000 before formatting, so a value of 90 reaches
            // parseTime as 90000.
            viewHolder.tvStartTime.setText(TimeUtils.parseTime(1000 * data.clipStartTime));
            // A new listener is set on every bind, so a tap acts on the clip this cell shows now,
            // not the one it showed before it was recycled.
            viewHolder.aivVideoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/liveExcerpt/edit", "点击/直播节选/编辑");
                    ChannelConfig.setLanleViaEdited(data.videoUrl, true);
                    // The context is cast to Activity, so a tap only works if the adapter was
                    // built with an Activity context.
                    StartActivity.pointVideo((Activity) mContext, data);
                    // v is the cover view, whose tag is set to this cell's holder just below, so
                    // the same cell's start time can be recoloured without a rebind.
                    ViewHolder vHolder = (ViewHolder) v.getTag();
                    if (vHolder != null) {
                        vHolder.tvStartTime.setTextColor(mContext.getResources().getColor(R.color.color_cccbcb));
                    }
                }
            });
            viewHolder.aivVideoCover.setTag(viewHolder);
            // The colour is set on every bind because a recycled cell may still carry the edited
            // colour of its previous clip.
            viewHolder.tvStartTime.setTextColor(ChannelConfig.isLanleViaEdited(data.videoUrl) ? mContext.getResources().getColor(R.color.color_cccbcb) : mContext.getResources().getColor(R.color.gray99));
        }
        return view;
    }

    private static class ViewHolder {
        AsyncImageView aivVideoCover;
        TextView tvStartTime;
        TextView tvEdit;
    }

}
