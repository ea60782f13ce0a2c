/*
 * Shows and times out a host cover warning driven by CoverHostInfo notices. A zero status clears
 * the dialog and the watermark at once. Any other status shows a popup, adds an
 * orientation-specific watermark when warning tips are present and the warn type is not 1, and
 * schedules a release after iTime seconds. The release runs through a Handler message, so each new
 * notice restarts the timer and onDestroy cancels it.
 */
package com.duowan.live.live.living.ordercover;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.popup.PopupManager;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;

import java.lang.ref.WeakReference;

public class OrderCoverHelper {
    private static final int RELEASE_COVER = 1;

    /**
     * Created at field initialisation with the no-argument Handler constructor, so the helper must
     * be built on a thread with a Looper, and release messages run on that thread.
     */
    private Handler mCoverHandler = new CoverHandler(this);
    private Activity mActivity = null;
    private LiveAlert mLiveAlert = null;


    public OrderCoverHelper(Activity activity) {
        mActivity = activity;
    }

    private void releaseCover() {
        hideDialog();
        removeWaterMask();
    }

    private void removeWaterMask() {
        ArkUtils.send(new LiveEvent.RemoveWaterMask());
    }

    private void setWaterMask(int resId) {
        ArkUtils.send(new LiveEvent.SetWaterMask(resId));
    }

    private void showDialog(CoverHostInfo data) {
        mLiveAlert = PopupManager.showPopup(mActivity, data);
    }

    private void hideDialog() {
        if (mLiveAlert != null) {
            mLiveAlert.dismiss();
            mLiveAlert = null;
        }
    }


    public void showCoverView(CoverHostInfo coverHostInfo) {
        if (coverHostInfo.getIStatus() == 0) {
            // The pending release is cancelled because everything it would undo is cleared here.
            mCoverHandler.removeMessages(RELEASE_COVER);
            hideDialog();
            removeWaterMask();
        } else {
            if (coverHostInfo.iWarnType == 1) {
                showDialog(coverHostInfo);
            } else {
                if (!StringUtils.isNullOrEmpty(coverHostInfo.getSWarnTips())) {
                    showDialog(coverHostInfo);
                    if (Properties.isLandscape.get()) {
                        setWaterMask(R.drawable.land_order_cover_pic);
                    } else {
                        setWaterMask(R.drawable.port_order_cover_pic);
                    }
                }
            }
            mCoverHandler.removeMessages(RELEASE_COVER);
            // The delay converts seconds to milliseconds, e.g. iTime 30 gives 30000 ms before
            // releaseCover runs.
            mCoverHandler.sendEmptyMessageDelayed(RELEASE_COVER, coverHostInfo.getITime() * 1000);
        }

    }

    public void onDestroy() {
        mCoverHandler.removeMessages(RELEASE_COVER);
    }

    private static class CoverHandler extends Handler {
        private WeakReference<OrderCoverHelper> mHelper;

        CoverHandler(OrderCoverHelper helper) {
            mHelper = new WeakReference<OrderCoverHelper>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELEASE_COVER:
                    // The helper is held weakly; if it has been collected, the message is ignored.
                    if (mHelper.get() != null) {
                        mHelper.get().releaseCover();
                    }
                    break;
            }
        }
    }
}
