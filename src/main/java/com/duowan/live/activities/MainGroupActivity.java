/*
 * Hosts a three-tab main screen whose tabs are child activities, with three radio buttons acting
 * as the tab bar. Creation runs a staged startup check: device support, first-launch
 * floating-window guidance depending on the ROM, then a background su check. Content setup
 * registers a share-tip broadcast receiver and posts a background task that restores the last
 * login, checks for an app update and posts a notification when one is found. The currentTab
 * field, set on each tab switch, picks which options menu is inflated. The scan item launches a QR
 * scanner whose result is parsed into an ip and port and sent to the PC link binder.
 */
package com.duowan.live.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JUiTabActivity;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.DialogManager;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JToast;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.ViewRef;
import com.duowan.live.dialog.JCenterDialog;
import com.duowan.live.dialog.JDialog;
import com.duowan.live.module.LoginModule;
import com.duowan.live.module.UpdateInterface;
import com.duowan.live.module.UpdateModule;
import com.duowan.live.update.UpdateCheck;
import com.duowan.live.utils.Des3;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JDeviceUtil;
import com.duowan.live.utils.JUI;

import eu.chainfire.libsuperuser.Shell;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class MainGroupActivity extends JUiTabActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Each ViewRef pairs this activity with a view id and is read through get(); the three buttons
     * stand in for tab indicators, and shareNumTv is the share-tip badge.
     */
    private ViewRef<RadioButton> recordRb = new ViewRef<RadioButton>(this, R.id.mg_record_rb);
    private ViewRef<RadioButton> liveRb = new ViewRef<RadioButton>(this, R.id.mg_live_rb);
    private ViewRef<RadioButton> myInfoRb = new ViewRef<RadioButton>(this, R.id.mg_myInfo_rb);
    private ViewRef<TextView> shareNumTv = new ViewRef<TextView>(this, R.id.mg_share_num_tv);

    private TabHost tabHost;
    private NotificationManager notificationManager;

    /**
     * 1 is the record tab, 2 the live tab and 3 my info; it starts at 2 to match the live tab that
     * setupTabs selects by default, and onPrepareOptionsMenu reads it.
     */
    private int currentTab = 2;
    /**
     * The player and its asset descriptor for the scan-complete sound are kept as fields so the
     * next scan and onDestroy can release them.
     */
    private MediaPlayer mediaPlayer = null;
    private AssetFileDescriptor soundFd = null;
    private DialogManager dialogManager = new DialogManager(this);

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "pageThree" extra marks a launch from the splash screen, which skips the startup
        // check; other launches start at step 1, so the device-support step 0 is not run from
        // here.
        boolean fromSplash = getIntent().getBooleanExtra("pageThree", false);
        if (!fromSplash)
            handleStartupCheck(this, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerShareTipReceiver, called from onCreateContentView.
        unregisterReceiver(shareTipReceiver);
        // This removes the update notification (id 300) that checkAppUpdate may have posted.
        notificationManager.cancelAll();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (soundFd != null) {
            try {
                soundFd.close();
                soundFd = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The support check is given an empty first argument and the phone model.
     */
    public static boolean canRecordScreen(String phoneModel) {
        return ScreenRecorderManager.getInstance().isPhoneSupported("", phoneModel);
    }

    /**
     * Runs the startup steps from the given step onward through case fall-through: a supported
     * device falls from 0 into 1, and case 1 falls into 2 when neither ROM branch applies. It
     * returns false after navigating away or showing guidance, and true after posting the su check
     * or for an unknown step. Example: step 1 on a MIUI ROM with key.app.opened unset opens the
     * guide, sets the flag, finishes and returns false; on the next launch the flag is true, so
     * control reaches step 2.
     */
    public static boolean handleStartupCheck(final MainGroupActivity activity, int step) {
        switch (step) {
            case 0: //check supported device
                boolean isSupportedModel = canRecordScreen(Build.MODEL);
                if (!isSupportedModel) {
                    JActivityUtils.startActivity(activity, SupportedDeviceActivity.class);
                    return false;
                }
            case 1: //first launch: guide the user to allow the floating window
                // Both ROM branches set the same flag right after firing, so each fires only on a
                // launch where the flag is still unset. The MIUI branch finishes this activity;
                // the EMUI branch leaves it open.
                if (JDeviceUtil.isMiuiRom() && !AppPreferences.getBooleanOrDefault("key.app.opened", false)) {
                    JActivityUtils.startActivity(activity, OpenFloatingWindowGuideActivity.class);
                    AppPreferences.putBoolean3("key.app.opened", true);
                    activity.finish();
                    return false;
                } else if (JDeviceUtil.isEmuiRom() && !AppPreferences.getBooleanOrDefault("key.app.opened", false)) {
                    JToast.showResTextFor(R.string.live_addview_allow_toast, Toast.LENGTH_LONG);
                    AppPreferences.putBoolean3("key.app.opened", true);
                    // A failure to open the system manager is only logged; the method still
                    // returns false, so the su check is skipped on that launch.
                    try {
                        JActivityUtils.startLauncherComponent(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");
                    } catch (Exception e) {
                        JLog.error(Developer.Elileo, "setting float window fail:", e);
                    }
                    return false;
                }
            case 2: //check su
                // The progress dialog is shown on the calling thread before the task starts, and
                // both branches of the task dismiss it back on the UI thread.
                activity.dialogManager.showProgress(R.string.m_dialog_check_su);
                JLog.info(Developer.Jagle, "post check su");
                // Runs on the thread pool executor, so it does not wait behind other AsyncTasks on
                // the serial executor; the anonymous task holds the activity until it ends.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        JLog.info(Developer.Jagle, "begin check su");
                        // When Shell.SU.a() returns false, the root guide dialog follows the
                        // dismissal; both dialog calls are posted to the UI thread because this
                        // runs in the background.
                        if (!Shell.SU.a()) {
                            JUI.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dialogManager.dismissProgress();
                                    activity.showRootGuideDialog();
                                }
                            });
                        } else {
                            JUI.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dialogManager.dismissProgress();
                                }
                            });

                        }
                        JLog.info(Developer.Jagle, "end check su");
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Returns at once; the su result arrives later through the posted runnables.
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * The dialog is not cancelable, so it closes only through a button: either button starts its
     * activity, and the dialog is then dismissed.
     */
    public void showRootGuideDialog() {
        JCenterDialog dialog = JCenterDialog.create(this, R.layout.dialog_root_guide, R.style.JRootGuideDialog);
        dialog.bindButtons(R.id.drg_to_root, R.id.drg_to_authorize);
        dialog.setOnButtonClickListener(new JDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(JDialog dialog, int buttonId) {
                switch (buttonId) {
                    case R.id.drg_to_root:
                        JActivityUtils.startActivity(MainGroupActivity.this, ToRootActivity.class);
                        break;
                    case R.id.drg_to_authorize:
                        JActivityUtils.startActivity(MainGroupActivity.this, ToAuthorizeActivity.class);
                        break;
                }
                // Dismissal runs for any button id passed in, including one that matches neither
                // case.
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreateContentView() {
        // The receiver is registered before the tabs are built, and notificationManager is
        // assigned before the update task is posted, so it is set when the listener's
        // onNewVersionFound uses it.
        super.onCreateContentView();
        registerShareTipReceiver();
        tabHost = getTabHost();
        setupTabs();
        bindTabListeners();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A dedicated HandlerThread runs the login and update check off the UI thread.
        HandlerThread handlerThread = new HandlerThread("threadone");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(updateCheckTask);
    }

    private Runnable updateCheckTask = new Runnable() {
        @Override
        public void run() {
            checkAppUpdate();
        }
    };

    /**
     * Runs on the handler thread. It restores the previous session by lastType: Login uses the
     * stored user name and the stored password passed through Des3.decrypt, and ThirdLogin passes
     * the stored password unchanged plus the thirdToken bytes. Any exception resets lastType to
     * Exit, so the next start skips auto-login. The update check runs afterwards either way.
     */
    private void checkAppUpdate() {
        // With nothing stored, the default is Exit, which matches neither branch, so no login is
        // attempted.
        int lastType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
        if (lastType == LoginPreferences.LoginTypeEnum.Login.getCode()) {
            try {
                LoginModule.init(LoginPreferences.getString("lastUserName", ""), Des3.decrypt(LoginPreferences.getString("lastPassword", ""))).login();
            } catch (Exception e) {
                e.printStackTrace();
                LoginPreferences.putInt2("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
            }
        } else if (lastType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode()) {
            try {
                LoginModule.init(LoginPreferences.getString("lastUserName", ""), LoginPreferences.getString("lastPassword", ""))
                        .loginThirdParty(LoginPreferences.getString("thirdToken", "").getBytes(), true);
            } catch (Exception e) {
                e.printStackTrace();
                LoginPreferences.putInt2("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
            }
        }
        UpdateModule m = UpdateModule.getInstance();
        m.setListener(new UpdateInterface() {

            @Override
            public void onNewVersionFound(UpdateCheck checkResult) {
                // The action string names the activity to open; the update text, download URL and
                // MD5 ride along as extras inside an immutable PendingIntent with request code 0.
                Intent intent = new Intent("com.duowan.live.UpdateDialog");
                intent.putExtra("updateContent", checkResult.getPatchNote());
                intent.putExtra("downLoadUrl", checkResult.getDownloadUrl());
                intent.putExtra("downLoadApkMD5", checkResult.getMd5());
                PendingIntent paddingIntent = PendingIntent.getActivity(LiveApp.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                // Fields are set directly on the Notification: default sound and vibration, and
                // auto-cancel so a tap removes it.
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app_small;
                notification.tickerText = "手游直播更新啦";
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(LiveApp.getInstance().getApplicationContext(), "手游直播更新啦", "点击更新", paddingIntent);
                // The fixed id 300 means a later find replaces the earlier notification, and
                // cancelAll in onDestroy clears it.
                notificationManager.notify(300, notification);
            }

            // The no-update, up-to-date and error outcomes are ignored.
            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onAlreadyRecent() {
            }

            @Override
            public void onUpdateError() {
            }
        });
        m.checkUpdate(false);
    }

    /**
     * This activity is the single listener for all three buttons.
     */
    private void bindTabListeners() {
        recordRb.get().setOnCheckedChangeListener(this);
        liveRb.get().setOnCheckedChangeListener(this);
        myInfoRb.get().setOnCheckedChangeListener(this);
    }

    /**
     * The first two tabs host the same GameRecordActivity, told apart by the "type" extra: 1 for
     * the record tab and 2 for the live tab. Indicators are empty because the radio buttons act as
     * the tab bar.
     */
    private void setupTabs() {
        Intent gameRecordedIntent = new Intent(this, GameRecordActivity.class);
        gameRecordedIntent.putExtra("type", 1);

        Intent gameIntent = new Intent(this, GameRecordActivity.class);
        gameIntent.putExtra("type", 2);

        Intent myinfoIntent = new Intent(this, VideoManagerActivity.class);

        tabHost.addTab(tabHost.newTabSpec("record_tab")
                .setIndicator("")
                .setContent(gameRecordedIntent));

        tabHost.addTab(tabHost.newTabSpec("live_tab")
                .setIndicator("")
                .setContent(gameIntent));

        tabHost.addTab(tabHost.newTabSpec("myInfo_tab")
                .setIndicator("")
                .setContent(myinfoIntent));

        // Listeners are bound only after setupTabs returns, so setChecked below does not reach
        // onCheckedChanged; showMyInfoTab is called directly to switch the tab, set the title and
        // set currentTab.
        boolean fromSplash = getIntent().getBooleanExtra("pageThree", false);
        if (fromSplash) {
            LiveApp.getInstance().setShareTipCount(0);
            showMyInfoTab();
            myInfoRb.get().setChecked(true);
        } else {
            // currentTab is already 2 from its initializer, matching this tab.
            tabHost.setCurrentTabByTag("live_tab");
        }
    }


    /**
     * Only checks act. Each case unchecks the other two buttons by hand, and those calls re-enter
     * this listener with isChecked false, which does nothing. invalidatePanelMenu makes the system
     * rerun onPrepareOptionsMenu, so the menu follows the new currentTab.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.mg_record_rb: {
                    tabHost.setCurrentTabByTag("record_tab");
                    MainGroupActivity.this.setTitle("手游录播");
                    currentTab = 1;
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    liveRb.get().setChecked(false);
                    myInfoRb.get().setChecked(false);
                    break;
                }
                case R.id.mg_live_rb: {
                    tabHost.setCurrentTabByTag("live_tab");
                    MainGroupActivity.this.setTitle("手游直播");
                    currentTab = 2;
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    recordRb.get().setChecked(false);
                    myInfoRb.get().setChecked(false);
                    break;
                }
                // showMyInfoTab sets the tab, title and currentTab and unchecks the other buttons.
                case R.id.mg_myInfo_rb: {
                    showMyInfoTab();
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    break;
                }
            }
        }
    }

    private void showMyInfoTab() {
        tabHost.setCurrentTabByTag("myInfo_tab");
        MainGroupActivity.this.setTitle("我的记录");
        currentTab = 3;
        recordRb.get().setChecked(false);
        liveRb.get().setChecked(false);
    }

    /**
     * The menu is cleared on every call, so the record tab (currentTab 1) ends up with no items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if (currentTab == 2) {
            inflater.inflate(R.menu.main_group_menu_live, menu);
        } else if (currentTab == 3) {
            inflater.inflate(R.menu.main_group_menu_myinfo, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_setting_main_group:{
                JActivityUtils.startActivity(this, AppSettingActivity.class);
                break;
            }
            case R.id.action_scan_main_group: {
                // Request code 100 is the one onActivityResult handles; the scan runs in QR-only
                // mode.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN.INNER");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 100);
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starting at 0 makes the first back press always show the exit toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Handles request 100 only when the result is RESULT_OK. It plays the completion sound, then
     * reads the scanned text in one of two forms: "YYPCIP:ip:port", split on colons, or an http
     * URL with "ip" and "port" query parameters (names matched without case). Example:
     * "YYPCIP:pc:9000" splits into ["YYPCIP","pc","9000"], giving ip "pc" and port "9000". Any bad
     * form shows the bad-code toast and returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String ip = null;
        String port = null;
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK) {
                    try {
                        // The previous player and descriptor are released first, so repeated scans
                        // hold at most one of each.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (soundFd != null) {
                            soundFd.close();
                            soundFd = null;
                        }
                        soundFd = getAssets().openFd("qrcode_completed.mp3");
                        mediaPlayer = new MediaPlayer();
                        // Preparation is synchronous; any sound failure is caught and only logged,
                        // so parsing still proceeds.
                        mediaPlayer.setDataSource(soundFd.getFileDescriptor());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Relies on data and its SCAN_RESULT extra being present whenever the result
                    // is RESULT_OK.
                    String qrCodeStr = data.getStringExtra("SCAN_RESULT");
                    JLog.info(Developer.Jagle, "QRCode:" + qrCodeStr);
                    if (qrCodeStr.startsWith("YYPCIP:")) {
                        String[] dataArray = qrCodeStr.split(":");
                        // Parts past the third are ignored.
                        if (dataArray.length < 3 || !dataArray[0].equals("YYPCIP")) {
                            JLog.error(Developer.Jagle, "error qrcode format:" + qrCodeStr);
                            JToast.showResText(R.string.toast_bad_qcord);
                            return;
                        }
                        ip = dataArray[1];
                        port = dataArray[2];
                    } else if (qrCodeStr.startsWith("http:")) {
                        List<NameValuePair> params;
                        try {
                            // URI.create throws IllegalArgumentException on malformed text, which
                            // is caught here. Values are decoded as UTF-8, and a repeated name
                            // keeps its last value because the loop overwrites.
                            params = URLEncodedUtils.parse(URI.create(qrCodeStr), "UTF-8");
                        } catch (IllegalArgumentException e) {
                            JLog.error(Developer.Jagle, "error qrcode format:" + qrCodeStr);
                            JToast.showResText(R.string.toast_bad_qcord);
                            return;
                        }
                        for (NameValuePair p : params) {
                            if (p.getName().equalsIgnoreCase("ip")) {
                                ip = p.getValue();
                            } else if (p.getName().equalsIgnoreCase("port")) {
                                port = p.getValue();
                            }
                        }
                    } else {
                        JLog.error(Developer.Jagle, "error qrcode format:" + qrCodeStr);
                        JToast.showResText(R.string.toast_bad_qcord);
                        return;
                    }
                    // Either value missing, for example a URL without a port parameter, is treated
                    // as a bad code.
                    if (ip == null || port == null) {
                        JLog.error(Developer.Jagle, "error qrcode format:" + qrCodeStr);
                        JToast.showResText(R.string.toast_bad_qcord);
                        return;
                    }
                    // With no binder, a valid code is silently dropped. A non-numeric port throws
                    // NumberFormatException in Integer.valueOf and gets the same error toast as a
                    // RemoteException.
                    if (LiveApp.getPcLinkBinder() != null) {
                        try {
                            LiveApp.getPcLinkBinder().sendMessage(ip, Integer.valueOf(port));
                        } catch (NumberFormatException | RemoteException e) {
                            Toast.makeText(this, R.string.pl_toast_error_qrcord, Toast.LENGTH_LONG).show();
                            JLog.error(Developer.Jagle, "error qrcode format");
                        }
                    }
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Back is handled on ACTION_DOWN as a double press within 2000 ms. Example: a press at t shows
     * the toast; a press at t+1500 finishes, while one at t+2500 shows the toast again and resets
     * the timer. The event is always consumed, so default back handling never runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void registerShareTipReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.duowan.live.sharetip.receiver");
        registerReceiver(shareTipReceiver, intentFilter);
    }

    /**
     * Being a field initializer, the receiver exists before onCreateContentView registers it. The
     * badge update is posted to the UI thread and reads the count when it runs: for example, 3
     * shows "3", and 0 or below hides the badge.
     */
    private final BroadcastReceiver shareTipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            if (action.equals("com.duowan.live.sharetip.receiver")) {
                JUI.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveApp.getInstance().getShareTipCount() > 0) {
                            shareNumTv.get().setVisibility(View.VISIBLE);
                            shareNumTv.get().setText(LiveApp.getInstance().getShareTipCount() + "");
                        } else {
                            shareNumTv.get().setVisibility(View.GONE);
                        }
                    }
                });

            }
        }
    };
}
