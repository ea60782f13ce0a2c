/*
 * Base fragment for the live-start screens, extending LiveRoomBaseFragment with a stop or restart
 * alert. showStopAlert shows at most one LiveAlert at a time, tracked in mStopLiveAlert. A button
 * press passes the user's choice to the subclass through onRestartConfirm and then clears the
 * field, so a later call can show the alert again. Subclasses that return true from isDirectorMode
 * get director-specific texts. The input hooks return false here, which leaves events to the
 * activity.
 */
package com.duowan.liveroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;

/**
 * 开播页面基类
 */
public abstract class BaseLiveFragment extends LiveRoomBaseFragment<BaseLiveRoomActivity> {

    /**
     * The alert currently on screen. While it is non-null, showStopAlert does nothing. It is reset
     * to null when the alert is cancelled or any button is clicked.
     */
    protected LiveAlert mStopLiveAlert;

    /**
     * Root view returned by the parent's onCreateView, kept for subclasses.
     */
    protected View mMainView;

    /**
     * Called with true when the positive button is clicked and false when the negative one is.
     */
    public abstract void onRestartConfirm(boolean isCancel);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = super.onCreateView(inflater, container, savedInstanceState);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Uses the return and start-again strings as the negative and positive button labels.
     */
    public void showStopAlert(final String direstrLostStr, final boolean isCountDown) {
        showStopAlert(R.string.hyzs_living_start_return, R.string.hyzs_living_start_again, direstrLostStr, isCountDown);
    }

    /**
     * Director mode replaces the message, title and both labels, and turns the countdown off so
     * the positive button is always added. A countdown alert has only the negative button. For
     * example, isCountDown true outside director mode gives a one-button dialog. If an alert
     * already exists, the call is ignored even when the texts differ.
     */
    public void showStopAlert(@StringRes int negative, @StringRes int positive, final String errMsg, final boolean isCountDown) {
        String message = errMsg;
        @StringRes int title = R.string.hyzs_living_start_alert_title;
        int negativeTextResID = negative;
        int positiveTextResID = positive;
        boolean isTimeCount = isCountDown; //倒计时
        if (isDirectorMode()) {
            message = getString(R.string.hyzs_living_director_fail_msg);
            title = R.string.hyzs_living_director_fail_title;
            negativeTextResID = R.string.hyzs_living_director_stop;
            positiveTextResID = R.string.hyzs_common_have_known;//知道了
            isTimeCount = false;
        }
        if (mStopLiveAlert == null) {
            // The dialog is not cancelable and is tied to this fragment's lifecycle. The cancel
            // listener is there so the field is cleared if the dialog is cancelled anyway.
            LiveAlert.Builder builder = new LiveAlert.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(negativeTextResID)
                    .setCancelable(false)
                    .setLifecycleOwner(this)//绑定生命周期
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mStopLiveAlert = null;
                        }
                    })
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Other button ids skip onRestartConfirm but still clear the field
                            // below.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                L.info("BaseLiveFragment", "showStopAlert->onRestartConfirm->false");
                                onRestartConfirm(true);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                L.info("BaseLiveFragment", "showStopAlert->onRestartConfirm->false");
                                onRestartConfirm(false);
                            }
                            mStopLiveAlert = null;
                        }
                    });
            if (!isTimeCount) {
                builder.setPositiveButton(positiveTextResID);
            }
            LiveAlert dialog = builder.create();
            dialog.show();
            // Stored only after show(), so a failure in create or show leaves the field null.
            mStopLiveAlert = dialog;
        }

    }

    /**
     * Returns false here. Subclasses return true to switch showStopAlert to the director texts.
     */
    public boolean isDirectorMode() {
        return false;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }
}
