/*
 * Decodes the native stream-management answers and notices. SMEvent reads the int event type that
 * opens every payload. Each subclass calls super.popFields() first, then reads the single object
 * it carries from the rest of the same payload: an SMObject, or a string map for the local-info
 * answer. The carried objects are final and built with the event, so after decoding a caller reads
 * them straight from the event instance.
 */
package com.dallevex.sdk.live.streamManage;

import com.dallevex.sdk.live.yyproto.Marshallable;

import java.util.Map;

/**
 * The answers and notices of the native stream management, as streamManagement decodes them:
 * each payload starts with its event type, then holds the object it carries (SMObject).
 */
public class StreamManagementEvent {

    /** The event type that the payload starts with. */
    public static class SMEvent extends Marshallable {
        /**
         * Filled from the payload's first field for every subclass, because each one calls
         * super.popFields() before its own reads.
         */
        public int mEvtType;

        @Override
        protected void popFields() {
            mEvtType = popInt();
        }
    }

    public static class SMETStreamInfoList extends SMEvent {
        /**
         * Final and created up front, so popMarshallable can only fill this object in place, and a
         * caller holding it sees the decoded room and streams.
         */
        public final SMObject.StreamInfoList InfoList = new SMObject.StreamInfoList();

        @Override
        protected void popFields() {
            // Must come before the object read: the type opens the payload, and reading the room
            // id first would misalign every field after it.
            super.popFields();
            popMarshallable(InfoList);
        }
    }

    public static class SMETPlaybackInfo extends SMEvent {
        public final SMObject.PlayBackInfo info = new SMObject.PlayBackInfo();

        @Override
        protected void popFields() {
            super.popFields();
            // Fills the line id, stream name, url and IP list in that order from the bytes after
            // the type.
            popMarshallable(info);
        }
    }

    public static class SMETMediaPushConf extends SMEvent {
        public final SMObject.MediaPushConf confInfo = new SMObject.MediaPushConf();

        @Override
        protected void popFields() {
            super.popFields();
            // Gives the stream type and upload url to push with.
            popMarshallable(confInfo);
        }
    }

    public static class SMETGetUpConfirmRsp extends SMEvent {
        public final SMObject.UpConfirm upConfirm = new SMObject.UpConfirm();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(upConfirm);
        }
    }

    public static class SMETMediaChangeUpStreamNotic extends SMEvent {
        public final SMObject.StreamTypeInfo streamTypeInfo = new SMObject.StreamTypeInfo();

        @Override
        protected void popFields() {
            super.popFields();
            // Carries the new stream type, upload url and IP list for the push.
            popMarshallable(streamTypeInfo);
        }
    }

    public static class SMETMediaStopStreamNotify extends SMEvent {
        public final SMObject.StopStreamInfo stopInfo = new SMObject.StopStreamInfo();

        @Override
        protected void popFields() {
            super.popFields();
            // Gives the stopped stream's name and the flag that tells whether the anchor stopped
            // it.
            popMarshallable(stopInfo);
        }
    }

    public static class SMETGetAntiCodeRsp extends SMEvent {
        public final SMObject.AntiCode antiCode = new SMObject.AntiCode();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(antiCode);
        }
    }

    public static class SMETChangeUpStreamRsp extends SMEvent {
        public final SMObject.ChangeUpStreamInfo streamInfo = new SMObject.ChangeUpStreamInfo();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(streamInfo);
        }
    }

    public static class SMETGetBlockThresholdInfo extends SMEvent {
        public final SMObject.BlockThresholdConf confInfo = new SMObject.BlockThresholdConf();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(confInfo);
        }
    }

    public static class SMETGetMCStreamName extends SMEvent {
        public final SMObject.McStreamName info = new SMObject.McStreamName();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(info);
        }
    }

    /**
     * The answer to a failed request: the error type and message that replace the expected object.
     */
    public static class SMETMediaReqException extends SMEvent {
        public final SMObject.ReqException errInfo = new SMObject.ReqException();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(errInfo);
        }
    }

    public static class SMETMediaGroupChangeStatus extends SMEvent {
        public final SMObject.GroupChangeStatus status = new SMObject.GroupChangeStatus();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(status);
        }
    }

    /**
     * The start, update, stop and heartbeat answers share the MediaProcessJob layout (result code,
     * job key, job version), so only the event class tells which request an answer belongs to.
     */
    public static class SMETStartMediaProcessJob extends SMEvent {
        public final SMObject.MediaProcessJob info = new SMObject.MediaProcessJob();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(info);
        }
    }

    public static class SMETUpdateMediaProcessJob extends SMEvent {
        public final SMObject.MediaProcessJob info = new SMObject.MediaProcessJob();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(info);
        }
    }

    public static class SMETStopMediaProcessJob extends SMEvent {
        public final SMObject.MediaProcessJob info = new SMObject.MediaProcessJob();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(info);
        }
    }

    public static class SMETMediaProcessHeart extends SMEvent {
        /**
         * The heartbeat answer, read the same way as the three job answers above it.
         */
        public final SMObject.MediaProcessJob info = new SMObject.MediaProcessJob();

        @Override
        protected void popFields() {
            super.popFields();
            popMarshallable(info);
        }
    }

    public static class SMETRoomStreamChangeNotify extends SMEvent {
        public final SMObject.RoomStreamInfo roomStreamInfo = new SMObject.RoomStreamInfo();

        @Override
        protected void popFields() {
            super.popFields();
            // Reads the room id, sequence string and delay of a room's stream change.
            popMarshallable(roomStreamInfo);
        }
    }

    /** The local network information (name to value). */
    public static class SMETGetLocalInfoRsp extends SMEvent {
        /**
         * Null until popFields runs; then it holds whatever names and values the native side sent.
         */
        public Map<String, String> localInfo;

        @Override
        protected void popFields() {
            super.popFields();
            // super.popFields() has already consumed the event type, so the map is read from the
            // next field on.
            localInfo = popMap(String.class, String.class);
        }
    }
}
