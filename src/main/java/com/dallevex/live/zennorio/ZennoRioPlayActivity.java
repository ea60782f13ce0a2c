/*
 * Runs a cloud game session screen. It starts a dedicated video render thread, builds a
 * RenderMediaClient on that thread's handler, and attaches it to the play view. It then passes the
 * client and view to ZennoRioManager and starts the manager with the leaf, game and model data
 * held by IZennoRioService. If a needed service or the model is missing, the activity finishes at
 * once. Once started, it reports the panel once and then sends a heartbeat on a timer. onDestroy
 * tears things down in the reverse order. Leaving goes through a confirm dialog or an
 * EndLiveEvent, and cover-host events update an order cover popup.
 */
package com.dallevex.live.zennorio;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.host.info.CoverHostHolder;
import app.core.LiveConfigManager;
import app.overlay.PopupHelper;
import app.render2.RenderMediaClient;
import app.render2.VideoRenderThread;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.CoverHostInfo;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.zennorio.render.LinkRenderView;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.link.multilink.ui.LinkConfirmDialog;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ZennoRioPlayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "ZennoRioPlayActivity";
    private LinkRenderView zennoRioPlayView;
    private View btnQuit;
    private VideoRenderThread videoRenderThread;
    private RenderMediaClient mediaClient;
    private ZennoRioManager zennoRioManager;
    /**
     * Created only after the service checks pass, so it stays null on the early-finish path.
     * heartBeatReport and onDestroy both check for null.
     */
    private Timer mReportTimer;

    /**
     * Assigned only after the manager has started. An activity that finished early in onCreate
     * never gets one.
     */
    OrderCoverHelper orderCoverHelper;


    public static final String ARGS_LEAF_PARAM = "leafParam";
    public static final String ARGS_GAME_PARAM = "gameParam";

    @Override
    public void onBackPressed() {
        // back key is ignored; quitting goes through the quit button
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this runs ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        videoRenderThread = new VideoRenderThread("ZennoRio-play");
        ShadowThread.setThreadName(videoRenderThread, "\u200bcom.huya.live.zennorio.ZennoRioPlayActivity").start();
        // Blocks until the render thread's handler exists. The next line and setDecodeOptions both
        // need that handler.
        videoRenderThread.waitForReady();
        mediaClient = new RenderMediaClient(videoRenderThread.getHandler());
        // The client must exist before initView, because initView attaches it to the play view as
        // the renderer.
        mediaClient.startStream();
        initView();
        zennoRioManager = new ZennoRioManager(this);
        zennoRioManager.setVideoSink(mediaClient);
        zennoRioManager.setDecodeOptions(videoRenderThread.getHandler());
        // If the layout has no play_view, the manager runs without a render view. initView has
        // already logged the error.
        if (zennoRioPlayView != null) {
            zennoRioManager.setRenderView(zennoRioPlayView);
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        IZennoRioService service = ServiceManager.getInstance().getService(IZennoRioService.class);
        // On this early exit, onDestroy still runs. It stops the manager and stream created above
        // and skips the timer, which is still null.
        if (reactService == null || service == null || service.getExtZennoRioModel() == null) {
            finish();
            return;
        }
        zennoRioManager.start(service.getLeafParam(), service.getGameParam(), service.getExtZennoRioModel());
        orderCoverHelper = new OrderCoverHelper(this);

        L.info(TAG, "reportExtTool");
        reactService.reportExtTool(service.getExtMain(), "zs_anchor_panel_h5");
        mReportTimer = new ShadowTimer("\u200bcom.huya.live.zennorio.ZennoRioPlayActivity");
        // The timestamp is captured once, so every heartbeat sends the same start time. The first
        // report fires 5 s after creation and then repeats every 5 s.
        heartBeatReport(service.getExtMain(), String.valueOf(System.currentTimeMillis()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.hyzs_zennorio_play_activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            StatusBarUtils.setActivityStatusBarMode(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.info(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.info(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown goes from producer to thread. The manager stops feeding the client, then the
        // stream stops. quitSafely lets messages already due finish before the looper exits, and
        // join waits for the thread to end. If join is interrupted, the trace is printed and
        // cleanup continues.
        zennoRioManager.stop();
        mediaClient.stopStream();
        videoRenderThread.getHandler().getLooper().quitSafely();
        try {
            videoRenderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer = null;
        }
    }

    private void initView() {
        zennoRioPlayView = findViewById(R.id.play_view);
        if (zennoRioPlayView != null) {
            zennoRioPlayView.attachRenderer(mediaClient, 1);
        } else {
            L.error(TAG, "zennoRioPlayView is null!");
        }

        btnQuit = findViewById(R.id.btn_quit);
        if (btnQuit != null) {
            // The quit button gets its own listener rather than the activity, but both routes open
            // the same dialog.
            btnQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitConfirmDialog();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        showExitConfirmDialog();
    }

    /**
     * Confirm finishes the activity. Cancel only re-applies the status bar mode that onStart sets,
     * using the window instead of the activity.
     */
    private void showExitConfirmDialog(){
        new LinkConfirmDialog.Builder(this)
                .setContent("退出，游戏将结束，确定要退出吗？")
                .setConfirmText("")
                .setCancelText("")
                .setConfirmCallback(new LinkConfirmDialog.OnClickCallback() {
                    @Override
                    public void onAction() {
                        finish();
                    }
                })
                .setCancelCallback(new LinkConfirmDialog.OnClickCallback() {
                    @Override
                    public void onAction() {
                        if (getWindow() != null) {
                            StatusBarUtils.setWindowStatusBarMode(getWindow(), false);
                        }
                    }
                })
                .show();
    }

    /**
     * Any EndLiveEvent ends the screen, whatever its contents.
     */
    @IASlot(executorID = 1)
    public void zennoRioCloseEvent(EndLiveEvent event){
        finish();
    }

    /**
     * A null holder or null cover info is ignored. The cover picture is chosen by orientation:
     * landscape uses the land drawable and anything else the port one. Only showing the popup does
     * work; dismiss and tip do nothing.
     */
    @IASlot(executorID = 1)
    public void onReceivedCover(CoverHostHolder coverHostHolder) {
        if (coverHostHolder != null && coverHostHolder.coverHostInfo != null) {
            CoverHostInfo coverHostInfo = coverHostHolder.coverHostInfo;
            int resourceId = LiveConfigManager.getInstance().isLandscape()
                    ? R.drawable.hyzs_land_order_cover_pic : R.drawable.hyzs_port_order_cover_pic;

            orderCoverHelper.update(coverHostInfo, resourceId, new OrderCoverHelper.OnPopupListener() {
                @Override
                public void onPopupShow(Activity activty, CoverHostInfo hostInfo) {
                    PopupHelper.showButtonPopup(activty, hostInfo.sTitle, hostInfo.sWarnTips,
                            hostInfo.vButtonInfo);
                }

                @Override
                public void onPopupDismiss() {

                }

                @Override
                public void onPopupTip() {

                }
            });
        }
    }


    /**
     * Timer.schedule with a delay and a period runs at a fixed delay, every 5000 ms after a first
     * 5000 ms wait. A null obj makes each tick return without reporting while the timer keeps
     * running. The service is looked up again on every tick.
     */
    private void heartBeatReport(final ExtMain obj, final String timestamp) {
        L.info(TAG, "heartBeatReport");
        if (mReportTimer == null) {
            return;
        }

        mReportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (obj == null) {
                    return;
                }
                IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                if (reactService != null) {
                    reactService.extToolHeartBeatReport(obj, "zs_anchor_panel_h5", timestamp);
                }
            }
        }, 5000L, 5000L);
    }

}
