/*
 * A dialog fragment that lets the user pick a PK duration from a wheel of six values, 10 to 60 in
 * steps of 10. initViews fills the wheel and chooses the buttons and texts from isFirst and
 * isAddTime, so setFirst and setAddTime must be called before the views are built. Scrolling the
 * wheel updates time. The confirm button passes time to the OnTimeSelectedListener, and it reports
 * the value only when the dialog is not adding time. Cancel dismisses the dialog.
 */
package com.dallevex.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.live.common.ui.LiveWheelView;
import com.dallevex.live.ui.CommonDialogFragment;

import java.util.ArrayList;

import app.pk2.PkClickReporter;
import app.wheel.MinuteAdapter;
import wheel.OnItemSelectedListener;
import util.SafeLists;


public class PKTimePicker extends CommonDialogFragment {
    private static final String TAG = "PKTimePicker";
    LiveWheelView mWheelView;

    /**
     * The wheel's choices, where a wheel index is also the list index. With the loop below it
     * holds 10, 20, 30, 40, 50, 60.
     */
    ArrayList<Integer> mTimeList;
    TextView mTvCancel;
    TextView mTvConfirm;
    TextView mTvTitle;

    MinuteAdapter mAdapter;

    /**
     * The value confirm passes on. It starts at 10, the value of item 0, so confirming without
     * scrolling gives 10.
     */
    int time = 10;
    /**
     * When true, the dialog shows the add-time title and confirm label and skips the click report.
     * It is read in initViews and onClick.
     */
    private boolean isAddTime = false;
    /**
     * Chooses between the cancel text (true) and the back arrow (false). initViews reads it only
     * once.
     */
    private boolean isFirst = true;
    ImageView mIvBack;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        mWheelView = (LiveWheelView) findViewById(R.id.wheel_view);

        mTimeList = new ArrayList<>();
        // Stores 10 * (1 + i) for i = 0 to 5, giving 10 through 60.
        for (int i = 0; i < 6; i++) {
            SafeLists.add(mTimeList, 10 * (1 + i));
        }

        mAdapter = new MinuteAdapter(mTimeList);
        mWheelView.setAdapter(mAdapter);
        mWheelView.setTextSize(23F);
        mWheelView.setCyclic(false);
        mWheelView.setTextXOffset(0);
        // Starts on item 0 so the wheel matches the default time of 10.
        mWheelView.setCurrentItem(0);
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Maps the wheel index straight into the list, e.g. index 2 gives 30.
                if (mTimeList != null) {
                    time = SafeLists.get(mTimeList, index, null);
                }
            }
        });

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        if (isFirst){
            mTvCancel.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
        }

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Texts are only replaced in add-time mode; otherwise the layout's own title and label
        // stay.
        if (isAddTime) {
            mTvTitle.setText(R.string.hyzs_pk_add_time_title);
            mTvConfirm.setText(R.string.hyzs_pk_continue);
        }
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_pk_time_picker;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (timeSelectedListener != null) {
                // The listener receives the raw list value, not the wheel index.
                timeSelectedListener.onTimeSelect(time);
            }
            if (!isAddTime) {
                // Sends the value as a string, e.g. "30".
                PkClickReporter.reportPkTimeSelect("" + time);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }else if (id == R.id.tv_back) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_pk_time_picker;
    }

    /**
     * Takes effect only if called before initViews, because the title and label are set there.
     */
    public void setAddTime(boolean isAddTime) {
        this.isAddTime = isAddTime;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    OnTimeSelectedListener timeSelectedListener;

    public void setTimeSelectedListener(OnTimeSelectedListener timeSelectedListener) {
        this.timeSelectedListener = timeSelectedListener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelect(int time);
    }
}
