package com.duowan.live.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.service.ServiceManager;
import com.duowan.live.room.api.ILiveService;
import com.dallevex.live.common.api.BaseApi;

/**
 * The base of the one-key and SMS login screens: the layout of getLayoutId with its ArkView
 * fields bound, the login signals while the screen is in front, and the login progress dialog,
 * whose cancel logs out. A login that succeeds while the screen is in front opens the go-live
 * screen and closes this one. A pending login's dialog goes when the login is cancelled and when the
 * screen stops.
 */
public class BaseLoginActivity extends FragmentActivity {
    private static final String BASE_CLASS_NAME = BaseLoginActivity.class.getName();

    protected boolean mIsResume;

    private ProgressDialog mLogining;

    /**
     * The dialog can be cancelled, so the back key runs cancelListener.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** Drops the login in progress (a logout) and says so. */
    public static void cancelLogin() {
        ArkUtils.send(new LoginInterface.LogOut());
        ToastHelper.showResToastShort(R.string.hyzs_login_cancel);
    }

    /** The screen's layout; 0 when the screen sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getLayoutId();
        if (id != 0) {
            setContentView(id);
            IAHelper.init(this, BASE_CLASS_NAME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        BaseApi.getSignalCenterApi().register(this);
    }

    @Override
    protected void onPause() {
        mIsResume = false;
        BaseApi.getSignalCenterApi().unregister(this);
        super.onPause();
    }

    public void showLoginProgress() {
        if (isFinishing()) {
            return;
        }
        if (mLogining == null) {
            mLogining = createProgressDialog(this, getString(R.string.hyzs_logining), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelLogin();
                }
            });
        }
        mLogining.show();
    }

    /** A login request went out: the progress shows until its answer. */
    public void showLoading() {
        showLoginProgress();
    }

    /** The login's answer came (or it failed): the progress goes. */
    public void onLoginEnd() {
        cancelPendingLogin();
    }

    public void hideLoading() {
        cancelPendingLogin();
    }

    public void cancelPendingLogin() {
        if (mLogining != null && mLogining.isShowing()) {
            mLogining.dismiss();
        }
    }

    public void cancelPendingLoginOnStop() {
        cancelPendingLogin();
    }

    /** The login made on this screen went through: the go-live screen opens in its place. */
    @IASlot(executorID = 1)
    public void onLoginSuccess(LoginEvent.LoginSuccess loginSuccess) {
        onLoginEnd();
        setResult(RESULT_OK);
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.goLive(this);
        }
        finish();
    }

    @Override
    protected void onStop() {
        cancelPendingLoginOnStop();
        super.onStop();
    }
}
