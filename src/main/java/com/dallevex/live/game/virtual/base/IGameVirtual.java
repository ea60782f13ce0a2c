/*
 * Declares the contract for a game virtual session: setup through initVirtualDataOrigin and
 * startVirtual, which takes a component name, origin, size and starting Rect, then data delivery
 * through onUploadVideo and sendPacket, a one-method Listener told when the session is ready, and
 * stop, release and destroy calls for teardown.
 */
package com.dallevex.live.game.virtual.base;

import android.graphics.Rect;

import com.dallevex.mint.client.screen.MediaProjectionClient;

public interface IGameVirtual {


    void initVirtualDataOrigin();

    void startVirtual(boolean hasDebugBar, String componentName, String originCenter, int width, int height, Rect staticStart);

    void onUploadVideo(long lastFps);

    void onDestroy();
    void onStopLive();

    void pushReady();
    void setListener(Listener listener);

    void sendPacket(final byte[] data, final int length);

    void setMediaProjectionClient(MediaProjectionClient client);

    interface Listener {
        void onReady();
    }


    void release();

    void stop();

    boolean shouldAutoStartVirtualOld();

    boolean hasConnectSucceeded();

    boolean isStartCloudGaming();

}
