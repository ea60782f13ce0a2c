/*
 * Bottom area where the host picks a vote duration and starts the vote. Four time text views act
 * as one single-choice group: the shared click listener moves the selected state and parses the
 * clicked view's tag into selectedTime. The start button passes that time to OnVoteStartListener
 * only when it is above zero, and setStartEnabled lets the owner lock the button while a start is
 * pending. A private adapter can also build the same choices as a list of minute labels from
 * TIME_OPTIONS.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;

import parse.NumberParser;
import util.SafeArrays;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class VoteBottomStartContainer extends BaseViewContainer {

    /**
     * Durations in seconds; the adapter shows them as minutes, so 60, 180, 300 and 600 become 1,
     * 3, 5 and 10.
     */
    public static int[] TIME_OPTIONS = new int[]{
            60,
            180,
            300,
            600
    };

    /**
     * Seconds parsed from the selected view's tag; 0, the parse fallback, counts as no valid
     * choice.
     */
    public int selectedTime;
    /**
     * The view currently marked selected, so the next click can unmark it.
     */
    public View selectedView;
    public List<TimeOption> timeItems;
    public int selectedIndex = -1;
    public OnVoteStartListener listener;
    public View btnStartVote;
    public TextView tvTime1;
    public TextView tvTime3;
    public TextView tvTime5;
    public TextView tvTime10;

    public VoteBottomStartContainer(Context context) {
        super(context);
        initDefaultSelection();
    }

    public VoteBottomStartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSelection();
    }

    public VoteBottomStartContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSelection();
    }

    public void setStartEnabled(boolean enable){
        // Needs init to have run first, or btnStartVote is still null.
        btnStartVote.setEnabled(enable);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_bottom_start, this, true);
        btnStartVote = findViewById(R.id.tv_start_vote);
        btnStartVote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tag that is missing or not a number leaves selectedTime at 0, and the click is
                // ignored.
                if(selectedTime > 0) {//当前选择时间大于0
                    if(listener != null){//开始
                        listener.onVoteStart(selectedTime);
                    }
                }

            }
        });

        tvTime1 = (TextView) findViewById(R.id.tv_vote_time_1);
        tvTime3 = (TextView) findViewById(R.id.tv_vote_time_3);
        tvTime5 = (TextView) findViewById(R.id.tv_vote_time_5);
        tvTime10 = (TextView) findViewById(R.id.tv_vote_time_10);
    }

    /**
     * 初始化默认值
     */
    public final void initDefaultSelection() {
        // Runs from each constructor and needs tvTime1 to tvTime10 to be non-null by then; the
        // shared listener keeps a single selection.
        tvTime1.setOnClickListener(timeClickListener);
        tvTime3.setOnClickListener(timeClickListener);
        tvTime5.setOnClickListener(timeClickListener);
        tvTime10.setOnClickListener(timeClickListener);
        // tvTime5 is the default choice; its tag, for example "300", sets selectedTime to 300.
        tvTime5.setSelected(true);
        selectedView = tvTime5;
        // The cast throws ClassCastException if the tag is set but is not a String.
        selectedTime = NumberParser.parseInt((String) selectedView.getTag(), 0);
    }

    public View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unmark the old choice first, so that only one view stays selected.
            if(selectedView != null){
                selectedView.setSelected(false);
            }
            v.setSelected(true);
            selectedView = v;
            selectedTime = NumberParser.parseInt((String) selectedView.getTag(), 0);
        }
    };

    private TimeSelectAdapter getTimeSelectApdater(){
        // A new list replaces timeItems on each call.
        timeItems = new ArrayList<>();
        for (int i = 0; i < TIME_OPTIONS.length; i++) {
            TimeOption option = new TimeOption();
            option.seconds = SafeArrays.getInt(TIME_OPTIONS, i, 0);
            SafeLists.add(timeItems, option);

            // Marks index 2, the 300-second option; setting it after the add still shows in the
            // list because the list holds the same object.
            if (i == 2) {
                option.selected = true;
            }
        }
        return new TimeSelectAdapter(timeItems);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    public void setListener(OnVoteStartListener listener) {
        this.listener = listener;
    }

    public void setPresenter(IVotePresenter presenter) {
        // Throws ClassCastException if the presenter is not a SignalPresenter.
        mBasePresenter = (SignalPresenter) presenter;
    }

    public static class TimeOption {
        public boolean selected;
        public int seconds;
    }

    public interface OnVoteStartListener {
        void onVoteStart(int time);
    }

    public class TimeSelectAdapter extends BaseAdapter {

        public List<TimeOption> items;

        public TimeSelectAdapter(List<TimeOption> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items == null?0:items.size();
        }

        @Override
        public Object getItem(int position) {
            return SafeLists.get(items, position, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row gets a holder stored in its tag, and a recycled row reads
            // the holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_item_vote_time, parent, false);
                holder = new ViewHolder();
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_vote_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Integer division gives whole minutes, e.g. 180 / 60 shows "3分钟"; 90 seconds would
            // show 1. Positions come from getCount, so the null fallback is not reached for valid
            // rows.
            int seconds = SafeLists.get(items, position, null).seconds;
            holder.tvTime.setText(seconds / 60 + "分钟");
            holder.tvTime.setSelected(SafeLists.get(items, position, null).selected);

            return convertView;
        }

        public class ViewHolder {
            public TextView tvTime;
        }
    }

}
