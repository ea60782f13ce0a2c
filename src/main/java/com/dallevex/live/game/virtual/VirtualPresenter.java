/*
 * Owns a lazily created VirtualManager, held as IGameVirtual, and forwards streaming, frame,
 * upload, stop and release calls to it, skipping most of them while none exists.
 * startWithProjection and startStreaming both create or reuse that instance through startVirtual,
 * the first with a screen-projection client followed by the auto-start check, the second without
 * one before handing the stream parameters on. The manager reports readiness through onReady,
 * which reaches the Listener as the "gameVirtual" link type. register and onDestroy pair the
 * event-bus registration, and onDestroy also detaches and destroys the manager.
 */
package com.dallevex.live.game.virtual;

import android.graphics.Rect;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.game.virtual.base.IGameVirtual;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.client.screen.MediaProjectionClient;

import virtual2.VirtualManager;

public class VirtualPresenter implements IGameVirtual.Listener {

    public interface Listener {
        void onLinkStarted(String linkType);//linkType: 虚拟形象"gameVirtual"
    }

    public VirtualPresenter() {
    }

    public IGameVirtual gameVirtual;

    public Listener listener;

    @Override
    public void onReady() {
        if (listener != null) {
            listener.onLinkStarted("gameVirtual");
        }
    }

    public void register() {
        L.info("VirtualPresenter", "onCreate");
        ArkUtils.register(this);
    }

    /**
     * Detaching the listener first means the destroyed manager no longer calls back into this
     * presenter; nulling the field lets a later startVirtual build a fresh manager.
     */
    public void onDestroy() {
        L.info("VirtualPresenter", "onDestroy");
        ArkUtils.unregister(this);
        if (gameVirtual != null) {
            gameVirtual.setListener(null);
            gameVirtual.onDestroy();
            gameVirtual = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void startWithProjection(MediaProjectionClient mediaProjectionClient) {
        startVirtual(mediaProjectionClient);
        autoStartVirtual();
    }

    public void startStreaming(boolean bLandscape, String strServerURL, String strKey, int nScreenWidth, int nScreenHeight, Rect previewRect) {
        startVirtual(null);

        if (gameVirtual != null) {
            gameVirtual.startVirtual(bLandscape, strServerURL, strKey, nScreenWidth, nScreenHeight, previewRect);
        }
    }

    public void uploadVideo(long tId) {
        if (gameVirtual != null) {
            gameVirtual.onUploadVideo(tId);
        }
    }

    public void startVirtual(MediaProjectionClient mediaProjectionClient) {
        // Reusing an existing manager keeps its state; a null client leaves any earlier projection
        // client in place, and the listener is set in both branches.
        if (gameVirtual == null) {
            gameVirtual = new VirtualManager();
            if (mediaProjectionClient != null) {
                gameVirtual.setMediaProjectionClient(mediaProjectionClient);
            }
            gameVirtual.setListener(this);
        } else {
            if (mediaProjectionClient != null) {
                gameVirtual.setMediaProjectionClient(mediaProjectionClient);
            }
            gameVirtual.setListener(this);
        }
    }


    public void autoStartVirtual() {
        L.info("VirtualPresenter", "startGameVirtual");

        if (gameVirtual == null) {
            return;
        }
        gameVirtual.initVirtualDataOrigin();

        // Only when the manager asks for the old auto-start path and cloud gaming is not running
        // does it report the origin to the service and call release on the manager.
        if (gameVirtual.shouldAutoStartVirtualOld()) {
            if (!gameVirtual.isStartCloudGaming()) {
                L.info("VirtualPresenter", "自动启动虚拟形象");

                // The service lookup may return null; the report is then skipped, but release
                // still runs.
                ISolriDexService solriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
                if (solriDexService != null) {
                    solriDexService.reportVirtualPridaTorOrigin();
                }

                gameVirtual.release();

            }
        }
    }

    public void pauseVirtual() {
        if (gameVirtual != null) {
            gameVirtual.stop();
        }
    }


    public boolean isCloudGaming() {
        // False whenever no manager exists.
        return gameVirtual != null && gameVirtual.isStartCloudGaming();
    }

    public boolean isConnected() {
        return gameVirtual != null && gameVirtual.hasConnectSucceeded();
    }

    /**
     * Ends only the live session via onStopLive; the manager and its listener stay for reuse.
     */
    public final void release() {
        //需要释放掉
        if (gameVirtual != null) {
            gameVirtual.onStopLive();
        }
    }

    public void stopVirtual() {
        // Stops the 3D game through the service before the live session is ended; a missing
        // service skips only that step.
        ISolriDexService solriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (solriDexService != null) {
            solriDexService.stopVirtual3DGame();
        }
        release();
    }

    public void pushReady() {
        if (gameVirtual != null) {
            gameVirtual.pushReady();
        }
    }

    public void pushVideoFrame(byte[] data, int len) {
        if (gameVirtual != null) {
            // Frames arriving before a start, or after onDestroy, are dropped silently.
            gameVirtual.sendPacket(data, len);
        }
    }
}
