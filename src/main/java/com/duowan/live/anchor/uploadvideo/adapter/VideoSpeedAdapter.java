/*
 * Presents six playback speeds, from 0.5 to 2, as selectable labels. SpeedData carries each label
 * and multiplier, and parseChanges maps a raw float back to an option. setSelectedSpeed marks the
 * matching row and redraws all rows.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoSpeedAdapter.SpeedData> {

    public enum SpeedData {
        Speed_0_5("0.5", 0.5f),
        Speed_0_75("0.75", 0.75f),
        Speed_1("1", 1f),
        Speed1_25("1.25", 1.25f),
        Speed1_5("1.5", 1.5f),
        Speed2("2", 2f);

        public String text;
        public float speed;

        private SpeedData(String text, float speed) {
            this.text = text;
            this.speed = speed;
        }

        /**
         * Matches within 0.001 so float rounding still finds the option; for example, 1.2504 gives
         * Speed1_25. An unmatched value such as 3.0 falls back to Speed_1 rather than null.
         */
        public static SpeedData parseChanges(float speed) {
            for (SpeedData changes : SpeedData.values()) {
                if (Math.abs(changes.speed - speed) < 0.001) {
                    return changes;
                }
            }
            return SpeedData.Speed_1;
        }
    }

    /**
     * A fixed ascending list of all six options; getSpeedData indexes into it directly.
     */
    public static final List<SpeedData> speedOptions = new ArrayList<>();
    static {
        speedOptions.add(SpeedData.Speed_0_5);
        speedOptions.add(SpeedData.Speed_0_75);
        speedOptions.add(SpeedData.Speed_1);
        speedOptions.add(SpeedData.Speed1_25);
        speedOptions.add(SpeedData.Speed1_5);
        speedOptions.add(SpeedData.Speed2);
    }

    public SpeedData selectedSpeed;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new SpeedViewHolder(layoutInflater.inflate(R.layout.item_video_speed, parent, false));
    }

    /**
     * Reads the static list, not the adapter's data, and throws for positions outside 0 to 5.
     */
    public SpeedData getSpeedData(int position) {
        return speedOptions.get(position);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final SpeedData item) {
        SpeedViewHolder holder1 = (SpeedViewHolder) holder;
        if (null == item) {
            return;
        }
        holder1.speedText.setText(item.text);
        // Exact float comparison works here because both sides come from the enum constants. With
        // no selection, no row is marked.
        holder1.speedText.setSelected(null != selectedSpeed && selectedSpeed.speed == item.speed);
    }

    public void setSelectedSpeed(SpeedData changes) {
        selectedSpeed = changes;
        notifyDataSetChanged();
    }

    public static class SpeedViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public TextView speedText;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            speedText = (TextView) itemView.findViewById(R.id.tv_speed);
        }
    }
}
