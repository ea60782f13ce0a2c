package com.dallevex.live.talnoto.module.wb;

/**
 * A white board request of an extension to the live room: eventId 1 adds a board (data is an
 * AddExtraWhiteBoard), 2 sends data to it (SendToExtraWhiteBoard), 3 removes it
 * (RemoveExtraWhiteBoard).
 */
public class RNWhiteBoardEvent {

    public final int eventId;
    public final Object data;

    public RNWhiteBoardEvent(int eventId, Object data) {
        this.eventId = eventId;
        this.data = data;
    }

    /** Told whether the board was added: its stream url (the board id), or why not. */
    public interface AddWhiteBoardCallback {
        void success(String wbId);

        void onError(String reason);
    }

    /** Another extension already holds the white board. */
    public static class UnSupportMultiWhiteBoard {
    }

    /** Leaves the white board edit mode. */
    public static class ExitWB {
    }

    public static class AddExtraWhiteBoard {
        public final String extUuid;
        public final String extImgUrl;
        /** The board's size on screen; 0 lets the room choose it. */
        public final int width;
        public final int height;
        public final int canvasWidth;
        public final int canvasHeight;
        public final int offsetX;
        public final int offsetY;
        public final String url;
        public final String wbName;
        public final AddWhiteBoardCallback callback;

        public AddExtraWhiteBoard(String extUuid, String extImgUrl, int width, int height, String url,
                                  AddWhiteBoardCallback callback) {
            this(extUuid, extImgUrl, width, height, 0, 0, 0, 0, url, "", callback);
        }

        public AddExtraWhiteBoard(String extUuid, String extImgUrl, int width, int height, int canvasWidth,
                                  int canvasHeight, int offsetX, int offsetY, String url, String wbName,
                                  AddWhiteBoardCallback callback) {
            this.extUuid = extUuid;
            this.extImgUrl = extImgUrl;
            this.width = width;
            this.height = height;
            this.canvasWidth = canvasWidth;
            this.canvasHeight = canvasHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.url = url;
            this.wbName = wbName;
            this.callback = callback;
        }
    }

    public static class SendToExtraWhiteBoard {
        public final String extUuid;
        public final String wbId;
        public final String data;

        public SendToExtraWhiteBoard(String extUuid, String wbId, String data) {
            this.extUuid = extUuid;
            this.wbId = wbId;
            this.data = data;
        }
    }

    public static class RemoveExtraWhiteBoard {
        public final String extUuid;
        public final String wbId;

        public RemoveExtraWhiteBoard(String extUuid, String wbId) {
            this.extUuid = extUuid;
            this.wbId = wbId;
        }
    }

    /** The extension moves or resizes the board's canvas; wbName keys the stored layout. */
    public static class UpdateWB {
        public final int canvasWidth;
        public final int canvasHeight;
        public final int offsetX;
        public final int offsetY;
        public final String wbName;

        public UpdateWB(int canvasWidth, int canvasHeight, int offsetX, int offsetY, String wbName) {
            this.canvasWidth = canvasWidth;
            this.canvasHeight = canvasHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.wbName = wbName;
        }
    }

    /** The board's canvas layout, as told to the extension's stream processor. */
    public static class NotifyRNWB {
        public final int offsetX;
        public final int offsetY;
        public final int canvasWidth;
        public final int canvasHeight;

        public NotifyRNWB(int offsetX, int offsetY, int canvasWidth, int canvasHeight) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.canvasWidth = canvasWidth;
            this.canvasHeight = canvasHeight;
        }
    }
}
