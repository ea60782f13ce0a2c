/*
 * Runs the home screen: a grid of cached games to pick from, looping tips that show whether a PC
 * link is up, a QR scan that connects to a PC, and a button that launches the chosen game with a
 * floating window. onCreate hands startup to runStartupStep, which may redirect to a guide screen
 * or check for root access in the background. The PC link binder from LiveApp is asked for
 * connection state and given the host and port parsed from a scanned code. Broadcast receivers
 * refresh the tips or close the progress dialog when the link reports back. The chosen game
 * package is saved in preferences so the next launch preselects it.
 */
package com.duowan.live.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.DialogManager;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.dialog.JCenterDialog;
import com.duowan.live.dialog.JDialog;
import com.duowan.live.property.Binding;
import com.duowan.live.service.FloatingWindowService;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JDeviceUtil;
import com.duowan.live.utils.JUI;
import com.duowan.live.view.ImageListAdapter;

import eu.chainfire.libsuperuser.Shell;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class MainActivity extends JUiActivity {

    /**
     * Looked up through ViewRef by layout id, and every tip method calls get() again rather than
     * caching the view.
     */
    private ViewRef<GridView> gameGridRef = new ViewRef<>(this, R.id.m_game_list);
    private ViewRef<TextView> connectPcTipRef = new ViewRef<>(this, R.id.m_connect_pc_tip);
    private ViewRef<TextView> startGameTipRef = new ViewRef<>(this, R.id.m_start_game_tip);
    /**
     * Created in onCreateContentView; onShow and the selector listener read its selected package
     * and data list, so it must exist before any click arrives.
     */
    private GameListAdapter gameListAdapter;
    private NotificationManager notificationManager;
    private DialogManager dialogManager = new DialogManager(this);

    /**
     * The scan-complete sound's player and asset descriptor are fields so a later scan can release
     * the previous pair first and onDestroy can free the last one.
     */
    private MediaPlayer mediaPlayer = null;
    private AssetFileDescriptor assetFileDescriptor = null;


    /**
     * Registered in onResume and unregistered in onPause, so the tips only follow
     * connection-status broadcasts while the screen is in the foreground.
     */
    private BroadcastReceiver pcStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.duowan.live.broadcast.pc.connect.status".equals(intent.getAction())) {
                refreshConnectionTips();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Startup begins at step 1, so the device-support check in case 0 is not run from here;
        // step 1 may finish this activity on a first MIUI launch.
        runStartupStep(this, 1);
    }

    @Override
    public boolean isRootActivity() {
        return true;
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        gameListAdapter = new GameListAdapter(this);
        gameGridRef.get().setAdapter(gameListAdapter);

        // Restores the package last saved by onShow, so the grid preselects the game recorded last
        // time.
        String lastPackage = AppPreferences.getString2("key.last.record.game");
        gameListAdapter.setSelectedPackage(lastPackage);
        // The add tile opens the local app list; picking an item only moves the selection, which
        // is not saved until onShow launches the game.
        gameListAdapter.setSelectorListener(new ImageListAdapter.ImageSelecorListener<Tables.CacheGameApp>() {
            @Override
            public void onAddClicked(View addView) {
                JActivityUtils.startActivity(MainActivity.this, LocalAppListActivity.class);
            }

            @Override
            public void onItemSelected(int index, Tables.CacheGameApp item) {
                gameListAdapter.setSelectedPackage(item.packageName);
            }
        });
        // Ties the cached game key property to the adapter so changes, such as onShow removing a
        // missing package, reach the grid; undone in onDestroy.
        Binding.bind(Properties.cachedGameAppKeys, gameListAdapter);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding first stops the property from pushing updates into an adapter whose screen is
        // being torn down.
        Binding.unbind(Properties.cachedGameAppKeys, gameListAdapter);
        super.onDestroy();
        // Clears every notification this app has posted once the home screen is destroyed.
        notificationManager.cancelAll();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // If close throws, the field stays set and the stack trace is only printed.
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
                assetFileDescriptor = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating window shown when onShow launches a game is hidden once the user is back on
        // this screen.
        FloatingWindowService.hideWindow(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.duowan.live.broadcast.pc.connect.status");
        registerReceiver(pcStatusReceiver, intentFilter);

        // The first tip refresh runs after a 300 ms delay; later refreshes come from the
        // connection-status receiver.
        JUI.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshConnectionTips();
            }
        }, 300);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(pcStatusReceiver);
        // Stops both looping tip animations and hides both labels while the screen is not visible.
        hideTips();
    }

    /**
     * A missing binder or a failed remote call counts as not connected, because isPcConnected
     * returns false in both cases.
     */
    private void refreshConnectionTips() {
        if (!isPcConnected()) {
            showConnectPcTip();
        } else {
            showStartGameTip();
        }
    }

    private void hideTips() {
        hideStartGameTip();
        hideConnectPcTip();
    }

    /**
     * Only one tip is shown at a time: this hides the start-game tip, then plays the animation,
     * which restarts itself from onAnimationEnd and so loops until hideConnectPcTip removes the
     * listener.
     */
    private void showConnectPcTip() {
        hideStartGameTip();
        connectPcTipRef.get().clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.m_tips_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same animation at its end is what makes the tip loop.
                connectPcTipRef.get().startAnimation(animation);
            }
        });

        connectPcTipRef.get().setVisibility(View.VISIBLE);
        connectPcTipRef.get().startAnimation(animation);
    }

    private void hideStartGameTip() {
        // The listener is removed before clearAnimation so that ending the animation cannot start
        // it again.
        if (startGameTipRef.get().getAnimation() != null) {
            startGameTipRef.get().getAnimation().setAnimationListener(null);
            startGameTipRef.get().clearAnimation();
        }
        startGameTipRef.get().setVisibility(View.GONE);
    }

    /**
     * Mirror of showConnectPcTip for the start-game label: it hides the other tip and loops its
     * own animation until hideStartGameTip stops it.
     */
    private void showStartGameTip() {
        hideConnectPcTip();
        startGameTipRef.get().clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.m_tips_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startGameTipRef.get().startAnimation(animation);
            }
        });

        startGameTipRef.get().setVisibility(View.VISIBLE);
        startGameTipRef.get().startAnimation(animation);
    }

    private void hideConnectPcTip() {
        if (connectPcTipRef.get().getAnimation() != null) {
            connectPcTipRef.get().getAnimation().setAnimationListener(null);
            connectPcTipRef.get().clearAnimation();
        }
        connectPcTipRef.get().setVisibility(View.GONE);
    }

    /**
     * Asks the recorder manager whether the given model is supported, passing an empty string as
     * the first argument.
     */
    public static boolean isRecordingSupported(String androidModel) {
        return ScreenRecorderManager.getInstance().isPhoneSupported("", androidModel);
    }

    /**
     * Returns false when a step redirects and stops startup, true once step 2 or an unknown step
     * runs. Example: step 1 on a first MIUI launch opens the guide, sets the flag, finishes and
     * returns false; otherwise it falls into step 2 and returns true.
     */
    public static boolean runStartupStep(final MainActivity activity, int step) {
        boolean ret = false;
        // each step falls through to the next one unless it has to stop the startup
        switch (step) {
            case 0:
                // An unsupported model opens SupportedDeviceActivity and stops startup with false,
                // without finishing this activity.
                if (!isRecordingSupported(Build.MODEL)) {
                    JActivityUtils.startActivity(activity, SupportedDeviceActivity.class);
                    break;
                }
            case 1:
                // The opened flag is stored as true, so the floating-window guide appears only on
                // the first launch.
                if (JDeviceUtil.isMiuiRom() && !AppPreferences.getBooleanOrDefault("key.app.opened", false)) {
                    JActivityUtils.startActivity(activity, OpenFloatingWindowGuideActivity.class);
                    AppPreferences.putBoolean3("key.app.opened", true);
                    activity.finish();
                    break;
                }
            case 2:
                activity.dialogManager.showProgress(R.string.m_dialog_check_su);
                // Shell.SU.available() blocks while probing for su, so it runs on the thread pool
                // and posts the root guide dialog back through JUI.post.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        if (!Shell.SU.available()) {
                            JUI.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showRootGuideDialog();
                                }
                            });
                        }
                        // The progress dialog is dismissed whether su was found or not.
                        activity.dialogManager.dismissProgress();
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                ret = true;
                break;
            default:
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Not cancelable, so the user must pick one of the two bound buttons; each opens its guide
     * screen and then dismisses the dialog.
     */
    public void showRootGuideDialog() {
        JCenterDialog rootGuideDialog = JCenterDialog.createWithLayout(this, R.layout.dialog_root_guide, R.style.JRootGuideDialog);
        rootGuideDialog.bindButtons(R.id.drg_to_root, R.id.drg_to_authorize);
        rootGuideDialog.setOnButtonClickListener(new JDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(JDialog dialog, int viewId) {
                switch (viewId) {
                    case R.id.drg_to_root:
                        JActivityUtils.startActivity(MainActivity.this, ToRootActivity.class);
                        break;
                    case R.id.drg_to_authorize:
                        JActivityUtils.startActivity(MainActivity.this, ToAuthorizeActivity.class);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        rootGuideDialog.setCancelable(false);
        rootGuideDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 100 is the request code onScan passes to the scanner.
            case 100:
                if (resultCode == RESULT_OK) {
                    String ip = null;
                    String port = null;

                    try {
                        // Frees the previous player and descriptor so repeated scans do not leave
                        // them open; any failure here only skips the sound.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (assetFileDescriptor != null) {
                            assetFileDescriptor.close();
                            assetFileDescriptor = null;
                        }
                        assetFileDescriptor = getAssets().openFd("qrcode_completed.mp3");
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Two formats are accepted. "YYPCIP:H:9000" splits on ':' into three fields,
                    // giving ip H and port "9000"; an http URL has its query parsed for ip and
                    // port parameters.
                    String contents = data.getStringExtra("SCAN_RESULT");
                    JLog.info(Developer.Jagle, "QRCode:" + contents);
                    if (contents.startsWith("YYPCIP:")) {
                        String[] args = contents.split(":");
                        // A code with fewer than three fields is rejected; fields after the third
                        // are ignored.
                        if (args.length < 3 || !(args[0].equals("YYPCIP"))) {
                            JLog.error(Developer.Jagle, "error qrcode format" + ":" + contents);
                            JToast.showResText(R.string.toast_bad_qcord);
                            break;
                        }
                        ip = args[1];
                        port = args[2];
                    } else if(contents.startsWith("http:")) {
                        List<NameValuePair> params;
                        try {
                            // URI.create throws IllegalArgumentException for a malformed string,
                            // which is reported as a bad code.
                            params = URLEncodedUtils.parse(URI.create(contents), "UTF-8");
                        } catch (IllegalArgumentException e) {
                            JLog.error(Developer.Jagle, "error qrcode format" + ":" + contents);
                            JToast.showResText(R.string.toast_bad_qcord);
                            break;
                        }

                        // If a parameter repeats, the last value wins.
                        for(NameValuePair param : params) {
                            if(param.getName().equals("ip")) {
                                ip = param.getValue();
                            } else if(param.getName().equals("port")) {
                                port = param.getValue();
                            }
                        }
                    } else {
                        JLog.error(Developer.Jagle, "error qrcode format" + ":" + contents);
                        JToast.showResText(R.string.toast_bad_qcord);
                        break;
                    }
                    // Catches http codes missing either parameter, since only the YYPCIP branch is
                    // sure to set both.
                    if(ip == null || port == null) {
                        JLog.error(Developer.Jagle, "error qrcode format" + ":" + contents);
                        JToast.showResText(R.string.toast_bad_qcord);
                        break;
                    }
                    // With no link binder, a well-formed code plays the sound and nothing else
                    // happens.
                    if (LiveApp.getPcLinkBinder() != null) {
                        PCWifiLinkResultReceiver receiver = null;
                        try {
                            dialogManager.showProgress(R.string.dialog_connect_pc_message);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.duowan.live.broadcast.pc.wifi.connect");
                            // The receiver is registered before connect so the result broadcast
                            // cannot arrive unheard; it unregisters itself on receipt.
                            receiver = new PCWifiLinkResultReceiver();
                            registerReceiver(receiver, intentFilter);
                            // A non-numeric port such as "90a" makes Integer.valueOf throw
                            // NumberFormatException, handled below like a remote failure: the
                            // receiver is removed and the progress dialog closed.
                            LiveApp.getPcLinkBinder().connect(ip, Integer.valueOf(port));
                        } catch (NumberFormatException | RemoteException e) {
                            if (receiver != null) {
                                unregisterReceiver(receiver);
                            }
                            dialogManager.dismissProgress();
                            Toast.makeText(this, R.string.pl_toast_error_qrcord, Toast.LENGTH_LONG).show();
                            JLog.error(Developer.Jagle, "error qrcode format");
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the two handled items; other ids defer to the superclass result.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_refresh_main:
                refreshService();
                break;
            case R.id.action_setting_main:
                openSettings();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    private void openSettings() {
        JActivityUtils.startActivity(this, AppSettingActivity.class);
    }

    private void refreshService() {
        LiveApp.installCrashHandler().cacheInstalledGames();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Called from the layout with a view and from showLinkPcDialog with null; the view is not
     * used. Clearing the top returns to an existing scanner instance, and the result comes back to
     * onActivityResult under code 100.
     */
    public void onScan(View view) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN.INNER");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 100);
    }

    public void onView(View view) {
        JActivityUtils.startActivity(this, MyVideoActivity.class);
    }

    /**
     * False when there is no binder or the remote call throws.
     */
    private boolean isPcConnected() {
        boolean ret = false;
        if (LiveApp.getPcLinkBinder() != null) {
            try {
                ret = LiveApp.getPcLinkBinder().isConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * With no binder nothing happens; if the PC is not connected the link dialog offers a scan;
     * with no games or no selection the choose dialog shows; otherwise the selection is saved, the
     * game launched and the floating window shown.
     */
    public void onShow(View view) {
        if (LiveApp.getPcLinkBinder() != null) {
            boolean isPcConnected = false;
            try {
                isPcConnected = LiveApp.getPcLinkBinder().isConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (!isPcConnected) {
                showLinkPcDialog();
                return;
            }

            if (gameListAdapter.getDataList().size() <= 0 || gameListAdapter.getSelectedPackage() == null) {
                showChooseGameDialog();
            } else {
                // The selection is saved before launching, so it persists even if the package
                // proves unlaunchable.
                AppPreferences.putStringAsync("key.last.record.game", gameListAdapter.getSelectedPackage());
                String packageName = gameListAdapter.getSelectedPackage();
                if (gameListAdapter.getDataList().size() == 0 || TextUtils.isEmpty(packageName)) {
                    return;
                }
                // A null launch intent means the package has no launchable activity for this
                // package manager; removing it from the cached keys drops it from the grid through
                // the binding.
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    JToast.showResText(R.string.m_toast_game_not_exsit);
                    Properties.cachedGameAppKeys.remove(packageName);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // The floating window is shown over the game and reset; onResume hides it
                    // again when the user returns.
                    FloatingWindowService.showWindow(this);
                    FloatingWindowService.resetWindow(this);
                    JReport.reportEvent("Start Game");
                }
            }
        }
    }

    /**
     * Informational only, with a single button and no listener.
     */
    private void showChooseGameDialog() {
        final JAlertDialog dialog = new JAlertDialog(this);
        dialog.setTitle(R.string.m_dialog_choose_game_title);
        dialog.setContent(Html.fromHtml(getString(R.string.m_dialog_choose_game_content)));
        dialog.showSingleButton();
        dialog.show();
    }

    /**
     * Confirming starts a QR scan, the way to link a PC; cancel and close do nothing.
     */
    private void showLinkPcDialog() {
        final JAlertDialog dialog = new JAlertDialog(this);
        dialog.setTitle(R.string.m_dialog_link_pc_title);
        dialog.setContent(Html.fromHtml(getString(R.string.m_dialog_link_pc_content)));
        dialog.setConfirmText(R.string.m_dialog_link_pc_confirm);
        dialog.setOnDialogListener(new JAlertDialog.OnDialogListener() {
            @Override
            public void onConfirm(JAlertDialog dialog) {
                onScan(null);
            }

            @Override
            public void onCancel(JAlertDialog dialog) {
            }

            @Override
            public void onClose(JAlertDialog dialog) {
            }
        });

        dialog.show();
    }


    /**
     * One instance per connect attempt, created in onActivityResult; it handles one result
     * broadcast and then unregisters itself.
     */
    private class PCWifiLinkResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.duowan.live.broadcast.pc.wifi.connect".equals(intent.getAction())) {
                // Closes the connecting progress dialog whatever the outcome; the tips update
                // separately from the connection-status broadcast.
                dialogManager.dismissAll();
                unregisterReceiver(this);
            }
        }
    }

}
