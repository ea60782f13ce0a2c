package com.duowan.live.thirdpush.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.thirdpush.ThirdPushConfig;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

/**
 * The preview of a galsafen VR push (opened by ThirdPushService.startGalsaFen from a scanned link): it plays the push
 * address of the link in the VR view, with the link's live flag as the VR mode, and remembers the beauty type and the
 * filter last picked in the galsafen beauty panel, which that panel reads back.
 */
@IAActivity(R.layout.hyzs_activity_thirdpush_vr_preview)
public class ThirdpushVRPreviewActivity extends BaseActivity {
    private static final String TAG = ThirdPushConfig.TAG;

    private VRPreviewController mController;
    private LiveBeautyKey mLastLiveBeautyKey;
    private String mLastFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pushRtmpUrl = intent.getStringExtra("extra_rtmp_addr");
        long userId = intent.getLongExtra("extra_user_id", 0L);
        int liveFlag = intent.getIntExtra("extra_live_flag", 0);
        L.info(TAG, "VR preview uid:" + userId + ",liveFlag:" + liveFlag);

        findViewById(R.id.btn_vr_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mController = new VRPreviewController(this, (VRLiveView) findViewById(R.id.vr_live_view));
        mController.start(userId, pushRtmpUrl, liveFlag);
    }

    @Override
    protected void onDestroy() {
        mController.release();
        super.onDestroy();
    }

    public LiveBeautyKey getLastLiveBeautyKey() {
        return mLastLiveBeautyKey;
    }

    public String getLastFilter() {
        return mLastFilter;
    }

    @IASlot(executorID = 1)
    public void onBeautyType(BeautyFaceEvent.BeautyTypeEvent event) {
        mLastLiveBeautyKey = event.beautyKey;
    }

    @IASlot(executorID = 1)
    public void onFilterType(BeautyFilterEvent.FilterTypeEvent event) {
        mLastFilter = event.filter != null ? event.filter.getId() : null;
    }
}
