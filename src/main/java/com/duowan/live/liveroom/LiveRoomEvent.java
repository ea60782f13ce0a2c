/*
 * Message types for the live room bus. Each class is a plain holder whose public fields are set by
 * its constructor, and some carry no data at all. LiveRoomActivity consumes EndLiving,
 * SetLivingBackground and CheckLivePermission, and answers the last by sending
 * CheckLivePermissionCallback.
 */
package com.duowan.live.liveroom;

import android.graphics.drawable.Drawable;

public class LiveRoomEvent {

    public static class SetCameraPreview {
    }

    public static class EndLiving {
        /**
         * Stays null when the event is built with the no-argument constructor.
         */
        public String failReason;

        public EndLiving() {
        }

        public EndLiving(String failReason) {
            this.failReason = failReason;
        }
    }

    /**
     * Tells where a permission check came from; only FROM_START_LIVE makes LiveRoomActivity check
     * the audio permission.
     */
    public static class CheckLivePermission {
        public static final int FROM_START_LIVE = 1;
        public static final int FROM_BEAUTIFY = 2;
        public static final int FROM_VIRTUAL_MODEL = 3;
        public static final int FROM_CAMERA_SWITCH = 4;
        /**
         * One of the FROM_ constants, echoed back unchanged in the callback.
         */
        public int from;

        public CheckLivePermission(int from) {
            this.from = from;
        }
    }

    public static class CheckLivePermissionCallback {
        public int from;
        public boolean cameraPermission;
        public boolean recordAudioPermission;

        /**
         * Only repeats the source; both permissions stay false.
         */
        public CheckLivePermissionCallback(int from) {
            this.from = from;
        }

        /**
         * LiveRoomActivity sends this with the camera result and the audio result; the audio
         * result is true for any source other than FROM_START_LIVE.
         */
        public CheckLivePermissionCallback(int from, boolean cameraPermission, boolean recordAudioPermission) {
            this.from = from;
            this.cameraPermission = cameraPermission;
            this.recordAudioPermission = recordAudioPermission;
        }
    }

    public static class SetLivingBackground {
        /**
         * Handed to the camera container as its living background.
         */
        public Drawable drawable;

        public SetLivingBackground(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public static class SetChannelData {

    }

    public static class JoinChannel {
        public String password;
        public long takeOverSessionId;

        public JoinChannel(String password, long takeOverSessionId) {
            this.password = password;
            this.takeOverSessionId = takeOverSessionId;
        }
    }

    public static class ChangeChannelType {
        public boolean changeLivePushLevel;
        public boolean needFixCamera;

        public ChangeChannelType(boolean changeLivePushLevel, boolean needFixCamera) {
            this.changeLivePushLevel = changeLivePushLevel;
            this.needFixCamera = needFixCamera;
        }
    }

    public static class ChangeScreenOrientation {
    }

    public static class ChangeCameraOrientation {
        public boolean isLandscape;

        public ChangeCameraOrientation(boolean isLandscape) {
            this.isLandscape = isLandscape;
        }
    }

    public static class CloseCamera {
    }

    public static class UpdateResolution {
    }

    public static class GameUpdateResolution {
        public int resolution;

        public GameUpdateResolution(int resolution) {
            this.resolution = resolution;
        }
    }

    public static class LivingEndDestroy {
    }

    public static class OnClearMode {
        public boolean on;

        public OnClearMode(boolean on) {
            this.on = on;
        }
    }

    public static class OnMoreTipsVisibleEvent {
    }

    public static class OnSelectChannel {
    }

    public static class PushStarted {
    }

    public static class SwitchToHuyaUpload {
    }
}
