package com.duowan.live.liveroom;

import android.graphics.drawable.Drawable;

public class LiveRoomEvent {

    public static class SetCameraPreview {
    }

    public static class EndLiving {
        public String failReason;

        /**
         * Leaves failReason null.
         */
        public EndLiving() {
        }

        public EndLiving(String failReason) {
            this.failReason = failReason;
        }
    }

    /**
     * Request sources. Only FROM_START_LIVE makes LiveRoomActivity check audio permission.
     */
    public static class CheckLivePermission {
        public static final int FROM_START_LIVE = 1;
        public static final int FROM_BEAUTIFY = 2;
        public static final int FROM_VIRTUAL_MODEL = 3;
        public static final int FROM_CAMERA_SWITCH = 4;
        public int from;

        public CheckLivePermission(int from) {
            this.from = from;
        }
    }

    /**
     * from repeats the request's source so the sender can tell its own reply apart.
     */
    public static class CheckLivePermissionCallback {
        public int from;
        public boolean cameraPermission;
        public boolean recordAudioPermission;

        public CheckLivePermissionCallback(int from, boolean cameraPermission, boolean recordAudioPermission) {
            this.from = from;
            this.cameraPermission = cameraPermission;
            this.recordAudioPermission = recordAudioPermission;
        }
    }

    public static class SetLivingBackground {
        public Drawable drawable;

        public SetLivingBackground(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public static class SetChannelData {

    }
}
