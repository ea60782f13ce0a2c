/*
 * Shows the anchor's clip points in two grids, one for the anchor's own points and one for
 * automatic points, or a no-video panel when both lists are empty. Data arrives through
 * updateUI(GetLanleViaList), which stores both lists and redraws. View references are only found
 * in onAttachedToWindow, so updateUI does nothing before attachment, and the first draw on attach
 * uses whatever lists are stored. When nothing is found shortly after a long broadcast, it shows a
 * different tip and queues a delayed new request for the list.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.WrapGridView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorCallback.GetLanleViaList;
import com.duowan.live.one.module.anchor.AnchorCallback.GetLanleViaList.PointData;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class VideoLivePointContainer extends BaseViewContainer {
    private ScrollView mSvHasVideo;
    private LinearLayout mLlMyList;
    private LinearLayout mLlAutoList;
    private View mVListSpace;
    private WrapGridView mGvMyPointList;
    private WrapGridView mGvAutoPointList;
    private LinearLayout mLlNoVideo;
    private TextView mTvPointTime;
    private TextView mTvNoLanleViaTip1;
    private TextView mTvNoLanleViaTip2;
    private String mRecordDate;
    /**
     * Both start null; updateUI treats null and empty the same through FP.empty.
     */
    private ArrayList<PointData> mMyPointDatas = null;
    private ArrayList<PointData> mAutoPointDatas = null;

    public VideoLivePointContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_live_point, this, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers with ArkUtils here and again in onResume; onDestroy is the only place it
        // unregisters.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSvHasVideo = (ScrollView) findViewById(R.id.sv_has_video);
        mLlMyList = (LinearLayout) findViewById(R.id.ll_my_list);
        mLlAutoList = (LinearLayout) findViewById(R.id.ll_auto_list);
        mVListSpace = findViewById(R.id.v_list_space);
        mGvMyPointList = (WrapGridView) findViewById(R.id.gv_my_point_list);
        mGvAutoPointList = (WrapGridView) findViewById(R.id.gv_auto_point_list);
        mLlNoVideo = (LinearLayout) findViewById(R.id.ll_no_video);
        mTvPointTime = (TextView) findViewById(R.id.tv_point_time);
        mTvNoLanleViaTip1 = (TextView) findViewById(R.id.tv_no_video_point_tip1);
        mTvNoLanleViaTip2 = (TextView) findViewById(R.id.tv_no_video_point_tip2);

        updateUI();
    }

    public void updateUI() {
        // mLlNoVideo stays null until onAttachedToWindow finds the views, so earlier calls only
        // leave the stored lists for the attach-time redraw.
        if (mLlNoVideo == null) {
            return;
        }
        // The point-time label is hidden in both branches.
        mTvPointTime.setVisibility(View.GONE);
        if (FP.empty(mMyPointDatas) && FP.empty(mAutoPointDatas)) {
            mLlNoVideo.setVisibility(View.VISIBLE);
            mSvHasVideo.setVisibility(View.GONE);
            // Both times are in milliseconds: a 40-minute broadcast (2400000 >= 1800000) that
            // ended 20000 ms ago takes this branch, while one that ended 120000 ms ago shows the
            // normal tips.
            if (ChannelConfig.lastLiveTime() >= 1800000L && System.currentTimeMillis() - ChannelConfig.lastEndLiveTime() < 60000) {
                //这里做一下容错，假如开播时长在半小时以上，且刚结束直播后一分钟内
                mTvNoLanleViaTip1.setText(R.string.no_video_point_tip2);
                mTvNoLanleViaTip2.setText("");
                //10s 后拉取一次视频点
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new AnchorInterface.GetLanleViaList(1, 100));
                    }
                }, 10000);
            } else {
                mTvNoLanleViaTip1.setText(R.string.no_video_point_tip_1);
                mTvNoLanleViaTip2.setText(R.string.no_video_point_tip_2);
            }
        } else {
            mLlMyList.setVisibility(!FP.empty(mMyPointDatas) ? View.VISIBLE : View.GONE);
            // Each update builds new adapters over the stored lists, so both grids are rebound
            // from scratch; the adapter accepts a null or empty list.
            VideoLivePointAdapter adapter = new VideoLivePointAdapter(mMyPointDatas, getContext());
            mGvMyPointList.setAdapter(adapter);
            mLlAutoList.setVisibility(!FP.empty(mAutoPointDatas) ? View.VISIBLE : View.GONE);
            VideoLivePointAdapter adapter1 = new VideoLivePointAdapter(mAutoPointDatas, getContext());
            mGvAutoPointList.setAdapter(adapter1);
            mLlNoVideo.setVisibility(View.GONE);
            // The spacer between the two sections appears only when both lists have entries.
            mVListSpace.setVisibility((!FP.empty(mMyPointDatas) && !FP.empty(mAutoPointDatas)) ? View.VISIBLE : View.GONE);
            mSvHasVideo.setVisibility(View.VISIBLE);
        }
    }

    public void updateUI(GetLanleViaList event) {
        if (event != null) {
            // The event's lists are kept by reference, not copied.
            mMyPointDatas = event.mMyPointDatas;
            mAutoPointDatas = event.mAutoPointDatas;
            updateUI();
            // recordDate is stored after the redraw and cut to its last five characters:
            // "abcdefghij" becomes "fghij", and a value of five or fewer characters is kept whole.
            mRecordDate = event.recordDate;
            if (mRecordDate != null && mRecordDate.length() > 5) {
                mRecordDate = mRecordDate.substring(mRecordDate.length() - 5, mRecordDate.length());
            }
        }
    }
}
