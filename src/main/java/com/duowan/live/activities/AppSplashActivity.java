/*
 * Runs the launch-time automatic sign-in and update check, then hands over to MainGroupActivity.
 * After a 300 ms delay it reads the saved login type. It then either sends a login request through
 * the ILogin service or goes straight to the update check. Session events come back through
 * a(ProtoEvent) and are moved to the UI thread, where codes 1 (login result), 7 (cookie and
 * profile request) and 15 (profile fields, then an HTTP login post) follow one another. MyHandler
 * takes message 100 from UpdateCheck and message 200 from the HTTP post, and its branches open
 * MainGroupActivity directly or from the update dialog.
 */
package com.duowan.live.activities;

import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.LoginUserClientBean;
import com.duowan.live.update.AutoDownLoadInstall;
import com.duowan.live.update.UpdateCheck;
import com.duowan.live.utils.Des3;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JUI;
import com.duowan.mobile.uauth.UAuth;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IRow;
import com.yyproto.db.ProtoTable;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import java.util.Iterator;
import java.util.Map;

public class AppSplashActivity extends JUiActivity implements ISessWatcher {
    /**
     * Set in onCreate and then used by the delayed login task, the login-failure branch and
     * MyHandler. The handler also reads the patch note, MD5 and download URL from it after the
     * check reports back.
     */
    private UpdateCheck updateCheck = null;
    /**
     * Built when the activity object is constructed, so its messages are handled on that thread's
     * looper. Message 100 comes from updateCheck, because that code is passed to its constructor,
     * and message 200 comes from the JHttpPostThread in handleUserInfoKeyVal.
     */
    private MyHandler handler = new MyHandler();

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 100 given here is the message code MyHandler switches on to read the update result.
        updateCheck = new UpdateCheck("http://update.example/mobile/dragon_update_info/phonelive_android/updateinfo", handler, 100);
        super.onCreate(savedInstanceState);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top running task is looked at, and get(0) expects the list to hold at least one
        // entry. More than one activity in that task makes this splash call finish().
        ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
        if (taskInfo.numActivities > 1) {
            finish();
        }
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        registerSessWatcher();

        // The watcher is registered before this task is posted, so a login reply cannot come in
        // before the activity listens for it. The task runs 300 ms after content setup.
        JUI.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no network, no login or update check is tried and the else branch opens
                // MainGroupActivity at once.
                if (JHttpUtil.isNetworkAvailable(AppSplashActivity.this)) {
                    // A missing lastType counts as Exit, which falls to the final else and only
                    // runs the update check.
                    int lastType = LoginPreferences.getInt("lastType",
                            LoginPreferences.LoginTypeEnum.Exit.getCode());

                    // Account login: the stored password goes through Des3.decode and then
                    // getLoginService().a before it becomes a String. Any exception on the way
                    // skips the login and opens MainGroupActivity. The reply arrives later as
                    // event 1 in handleProtoEvent.
                    if (lastType == LoginPreferences.LoginTypeEnum.Login.getCode()) {
                        try {
                            LoginRequest.LoginReqLogin loginReqLogin = new LoginRequest.LoginReqLogin(
                                    LoginPreferences.getString("lastUserName", ""),
                                    new String(getLoginService().a(Des3.decode(LoginPreferences.getString("lastPassword", "")))));
                            getLoginService().a(loginReqLogin);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                        }
                    } else if (lastType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode()) {
                        try {
                            LoginRequest.LoginReqLogin loginReqLogin = new LoginRequest.LoginReqLogin(
                                    LoginPreferences.getString("lastUserName", ""),
                                    LoginPreferences.getString("lastPassword", ""));
                            // The third-party path reads the same stored keys without decoding and
                            // sets b(255) on the request; that is all that differs from the
                            // account path.
                            loginReqLogin.b(255);
                            getLoginService().a(loginReqLogin);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                        }
                    } else {
                        // No saved login (Exit or any other code) means only the update check
                        // runs, and its result reaches MyHandler as message 100.
                        updateCheck.start();
                    }
                } else {
                    JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                }
            }
        }, 300);
    }

    /**
     * Back does nothing, so the splash is left only through the startActivityThenFinish calls.
     */
    @Override
    public void onBackPressed() {

    }

    private void registerSessWatcher() {
        getLoginService().a(this);
    }

    private void unregisterSessWatcher() {
        getLoginService().b(this);
    }

    private ILogin getLoginService() {
        return IProtoMgr.a().b();
    }

    /**
     * The event is passed to runOnUiThread, so handleProtoEvent and all the work it starts run on
     * the UI thread, whatever thread delivered the event.
     */
    @Override
    public void a(final ProtoEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleProtoEvent(event);
            }
        });
    }

    private void handleProtoEvent(ProtoEvent event) {
        // Dispatches on the code from l(); codes other than 1, 7 and 15 are ignored. Code 1 is
        // cast to LoginResEvent and code 15 to ETIMUInfoKeyVal, so another event type arriving
        // under those codes would throw ClassCastException.
        switch (event.l()) {
            case 1:
                handleLoginResult((LoginEvent.LoginResEvent) event);
                JLog.info(Developer.App, "登录返回");
                break;
            case 7:
                // Reads row 1 of the login-user-info table from DCHelper.a(0) and stores its
                // cookie blob on the global user info before asking for profile data.
                IRow info = DCHelper.a(0).a(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).a(1);
                LiveApp.getInstance().getUserInfo().setCookie(info.c(ProtoTable.LOGINUINFO.blobCookie.ordinal()));
                LoginRequest.GetIMUInfoReq imuinfo = new LoginRequest.GetIMUInfoReq();
                // Exactly one uid is requested, taken from the same row. The six keys added below
                // are the ones handleUserInfoKeyVal copies into the global user info, and the
                // answer comes back as event 15.
                imuinfo.b = new int[1];
                imuinfo.b[0] = info.a(ProtoTable.LOGINUINFO.dwUid.ordinal());
                imuinfo.c.add("id".getBytes());
                imuinfo.c.add("yyno".getBytes());
                imuinfo.c.add("nick".getBytes());
                imuinfo.c.add("sign".getBytes());
                imuinfo.c.add("custom_logo".getBytes());
                imuinfo.c.add("hd_logo_144".getBytes());
                getLoginService().a(imuinfo);
                JLog.info(Developer.App, "请求数据");
                break;
            case 15:
                handleUserInfoKeyVal((LoginEvent.ETIMUInfoKeyVal) event);
                JLog.info(Developer.App, "获取信息");
                break;
        }
    }

    /**
     * Each key/value pair of each returned entry is turned into a String with the platform default
     * charset and stored by key. Unknown keys are skipped, and a key missing from the reply leaves
     * the earlier value in the user info.
     */
    private void handleUserInfoKeyVal(LoginEvent.ETIMUInfoKeyVal event) {
        LoginEvent.IMUInfo[] imuKeyVal = event.b;
        int imuLen = imuKeyVal.length;
        for (int i = 0; i < imuLen; i++) {
            Iterator<?> it = imuKeyVal[i].a.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                byte[] value = (byte[]) entry.getValue();
                String valueStr = new String(value);
                if (key.equals("id")) {
                    LiveApp.getInstance().getUserInfo().setUid(valueStr);
                } else if (key.equals("yyno")) {
                    LiveApp.getInstance().getUserInfo().setYyno(valueStr);
                } else if (key.equals("nick")) {
                    LiveApp.getInstance().getUserInfo().setNick(valueStr);
                } else if (key.equals("sign")) {
                    LiveApp.getInstance().getUserInfo().setSign(valueStr);
                } else if (key.equals("custom_logo")) {
                    LiveApp.getInstance().getUserInfo().setCustomLogo(valueStr);
                } else if (key.equals("hd_logo_144")) {
                    LiveApp.getInstance().getUserInfo().setHdLogo144(valueStr);
                }
            }
        }

        // The body for the HTTP login post is built from the web token and the uid just stored; if
        // the reply had no id key, getUid() returns whatever the user info held before.
        LoginUserClientBean user = new LoginUserClientBean();
        ObjectMapper mapper = new ObjectMapper();
        user.setToken(UAuth.getWebToken());
        user.setUid(LiveApp.getInstance().getUserInfo().getUid());
        try {
            // the request body carries the web token, so only the uid is logged
            JLog.info(Developer.App, "uid: " + LiveApp.getInstance().getUserInfo().getUid());
            // The post thread reports to MyHandler with message 200, and that case only starts the
            // update check, so the response content does not change the next step. If JSON
            // serialisation throws, the app opens MainGroupActivity with no update check.
            JHttpPostThread loginThread = new JHttpPostThread(handler, 200, mapper.writeValueAsString(user), "http://login.example:80/user/login");
            loginThread.start();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            JActivityUtils.startActivityThenFinish(this, MainGroupActivity.class, true);
        }

    }

    private void handleLoginResult(LoginEvent.LoginResEvent event) {
        // Code 200 only logs, and the flow goes on when event 7 arrives. Any other code clears the
        // saved user name, password and login type, so the next launch takes the Exit branch and
        // skips automatic login. It then runs the update check.
        switch (event.a) {
            case 200:
                JLog.info(Developer.App, "登录成功");
                break;
            default:
                JLog.info(Developer.App, "登录失败");
                LoginPreferences.removeKey("lastUserName");
                LoginPreferences.removeKey("lastPassword");
                LoginPreferences.putInt2("lastType",
                        LoginPreferences.LoginTypeEnum.Exit.getCode());
                // clear global user info
                LiveApp.getInstance().getUserInfo().clearValue();
                updateCheck.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSessWatcher in onCreateContentView, so session events stop reaching
        // this activity once it is destroyed.
        super.onDestroy();
        unregisterSessWatcher();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 carries an UpdateResult ordinal under the key "result". Error, Recent
            // and any other value go straight to MainGroupActivity, and only GotNewVersionNormal
            // shows the dialog.
            switch (msg.what) {
                case 100:
                    int errCode = msg.getData().getInt("result");
                    if (errCode == UpdateCheck.UpdateResult.Error.ordinal()) {
                        JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                    } else if (errCode == UpdateCheck.UpdateResult.Recent.ordinal()) {
                        JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                    } else if (errCode == UpdateCheck.UpdateResult.GotNewVersionNormal.ordinal()) {
                        JAlertDialog dialog = new JAlertDialog(AppSplashActivity.this);
                        dialog.initStyle();
                        dialog.setMessageColor(Color.BLACK);
                        dialog.setTitle(R.string.ver_update_dialog_title);
                        dialog.setContent(updateCheck.getPatchNote());
                        dialog.setPositiveButtonText(R.string.dialog_update);
                        // Not cancelable, so the dialog is left through its listener: onConfirm
                        // and onCancel both open MainGroupActivity, while onNeutral is empty.
                        dialog.setCancelable(false);
                        dialog.setOnDialogListener(new JAlertDialog.OnDialogListener() {
                            @Override
                            public void onConfirm(JAlertDialog dialog) {
                                // Starts the download into "update/" plus the file name that
                                // AutoDownLoadInstall derives from the download URL, passing the
                                // MD5 from the update info. MainGroupActivity opens right after,
                                // without waiting for the download.
                                AutoDownLoadInstall.start("update/" +
                                                AutoDownLoadInstall.getFileName(updateCheck.getDownloadUrl()),
                                        updateCheck.getMd5(), updateCheck.getDownloadUrl(), 100, R.drawable.icon_app_small, R.string.app_name, null);
                                JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                            }

                            @Override
                            public void onCancel(JAlertDialog dialog) {
                                JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                            }

                            @Override
                            public void onNeutral(JAlertDialog dialog) {
                            }
                        });
                        dialog.show();
                    } else {
                        JActivityUtils.startActivityThenFinish(AppSplashActivity.this, MainGroupActivity.class, true);
                    }
                    break;
                case 200:
                    updateCheck.start();
                    break;
            }
        }
    }
}
