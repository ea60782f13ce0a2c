/*
 * Dialog that lets a live host send a start-live notice and then shows a cooldown until another
 * can be sent. The presenter, created in onCreate, fetches notice info once the activity exists
 * and answers through updateTime, which shows the send button, a per-second countdown, or a limit
 * message. A Timer ticks once a second off the main thread and posts each tick to the main
 * handler. When the countdown ends, and after every send result, the presenter is asked again so
 * updateTime picks the next state.
 */
package com.dallevex.live.pridator.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import pridator.PridaTorNoticePresenter;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.pridator.api.IPridaTorInterface;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.report4.ReportUtils2;

/**
 * 开播提醒 弹窗
 */
public class PridaTorNoticeDialog extends BaseSupportDialogFragment implements View.OnClickListener, IPridaTorInterface.IView {

    public static final String TAG = "PridaTorNoticeDialog";

    private Button mBtnSendPridaTorNotice;
    private Button mBtnTime;
    private ImageView mIvClose;
    private long mCoolTime = 0;
    private PridaTorNoticePresenter mPresenter;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Looks the dialog up by TAG and dismisses it only when visible; allowing state loss lets this
     * run after the host has saved its state.
     */
    public static void checkAndDismiss(FragmentManager fragmentManager) {
        PridaTorNoticeDialog fragment = (PridaTorNoticeDialog) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            L.info(TAG, "checkAndDismiss: fragment == null");
            return;
        }

        if (fragment.isVisible()) {
            fragment.dismissAllowingStateLoss();
            L.info(TAG,"checkAndDismiss: fragment.dismiss()");
        }
    }

    /**
     * Reuses a dialog already registered under TAG, so it finds one only if it was shown with TAG
     * as its tag.
     */
    public static PridaTorNoticeDialog getInstance(FragmentManager fragmentManager) {
        PridaTorNoticeDialog fragment = (PridaTorNoticeDialog) fragmentManager.findFragmentByTag(TAG);
        return (null == fragment) ? new PridaTorNoticeDialog() : fragment;
    }

    /**
     * Builds a new Timer and task each time, because a cancelled Timer or an already-scheduled
     * TimerTask cannot be scheduled again; updateTime calls this before every countdown.
     */
    private void initTimerTask() {
        mTimer = new ShadowTimer("\u200bcom.huya.live.pridator.widget.PridaTorNoticeDialog");
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread must not touch views, so each tick is handed to the main
                // thread.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks posted before detach can still run; without an activity getString
                        // would throw, so they are dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // The value is in seconds: 90 displays as "01:30".
                        String timeMS = DateUtils.formatElapsedTime(mCoolTime);
                        if (mBtnTime != null) {
                            mBtnTime.setText(getString(R.string.hyzs_begin_live_cool_time, timeMS));
                        }
                        // Decrementing after display shows the full value first: from 3 the ticks
                        // show 3, 2, 1 and the third tick reaches 0 and stops.
                        mCoolTime--;
                        if (mCoolTime <= 0) {
                            // cool down is end
                            cancel();
                            if (mPresenter != null) {
                                mPresenter.getPridaTorNoticeInfo();
                            }
                        }
                    }
                });
            }
        };

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply arrives through updateTime, which needs the views and timer created in
        // onCreateView.
        if (mPresenter != null) {
            mPresenter.getPridaTorNoticeInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Cancelling the timer first stops further countdown ticks once the dialog is gone.
        if (viewId == R.id.iv_close) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            dismiss();
        } else if (viewId == R.id.btn_send_begin_live_notice) {
            ReportUtils2.reportEventWithValue("Usr/Click/Sendnotice/Live", "用户/点击/发送开播提醒/开播中");
            if (mPresenter != null) {
                mPresenter.sendPridaTorNotice();
            }

            // Switches to the cooldown text at once, before the server replies; the real countdown
            // arrives later through updateTime.
            mBtnSendPridaTorNotice.setVisibility(View.GONE);
            mBtnTime.setVisibility(View.VISIBLE);
            mBtnTime.setText(R.string.hyzs_begin_live_notice_cool_down);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnBgDialog);
        setCancelable(true);
        // Created here so it exists before onCreateView and onActivityCreated, both of which rely
        // on it.
        mPresenter = new PridaTorNoticePresenter(this);
        mPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hyzs_dialog_begin_live_notice, container);
        mBtnSendPridaTorNotice = rootView.findViewById(R.id.btn_send_begin_live_notice);
        mBtnSendPridaTorNotice.setOnClickListener(this);
        mBtnTime = rootView.findViewById(R.id.btn_time);
        // The time button only displays text and never reacts to taps.
        mBtnTime.setClickable(false);
        mIvClose = rootView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        // Runs before any presenter reply, so updateTime's guard on mTimer and mTimerTask passes.
        initTimerTask();

        if (null != getDialog()) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Fixed 280 by 300 dp window with a transparent background, so only the layout's own
            // drawing shows.
            lp.width = DensityUtil.dpToPx(getActivity(), 280.0F);
            lp.height = DensityUtil.dpToPx(getActivity(), 300.0F);
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.hyzs_transparent);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops ticks after detach; runnables already posted are caught by the getActivity check.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    public void onSendError(int errCode) {
        // 不给用户toast提示
    }

    @Override
    public void onSendFailed() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // mTimer is non-null only after onCreateView, so the toast and refetch are skipped
                // before the view exists.
                if (mPresenter != null && mTimer != null) {
                    ArkToast.show(R.string.hyzs_begin_live_notice_toast_failed, 4000);
                    mPresenter.getPridaTorNoticeInfo();
                }
            }
        });
    }

    @Override
    public void onSendSuccess() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The success toast shows even when the view is not yet created; only the refetch
                // waits for mTimer.
                ArkToast.show(R.string.hyzs_begin_live_notice_toast, 4000);
                if (mPresenter != null && mTimer != null) {
                    mPresenter.getPridaTorNoticeInfo();
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void updateTime(long coolTime) {
        // Replies that arrive before onCreateView has built the views and timer are ignored.
        if (mBtnTime == null || mBtnSendPridaTorNotice == null || mTimer == null || mTimerTask == null) {
            return;
        }

        // Any running countdown is stopped first; only the positive branch rebuilds and restarts
        // it.
        mTimer.cancel();
        mTimerTask.cancel();

        // Zero means a notice can be sent now, a positive value is the remaining cooldown in
        // seconds (for example 90 counts down from 01:30), and a negative value shows the limit
        // message.
        if (coolTime == 0L) {
            mBtnTime.setVisibility(View.GONE);
            mBtnSendPridaTorNotice.setVisibility(View.VISIBLE);

        } else if (coolTime > 0L) {
            mCoolTime = coolTime;
            mBtnTime.setVisibility(View.VISIBLE);
            mBtnSendPridaTorNotice.setVisibility(View.GONE);
            initTimerTask();
            mTimer.schedule(mTimerTask, 0, 1000);
        } else {
            mBtnTime.setVisibility(View.VISIBLE);
            mBtnSendPridaTorNotice.setVisibility(View.GONE);
            mBtnTime.setText(R.string.hyzs_begin_live_limit);
        }
    }
}
