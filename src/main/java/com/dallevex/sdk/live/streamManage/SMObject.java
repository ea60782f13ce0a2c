package com.dallevex.sdk.live.streamManage;

import com.dallevex.sdk.live.yyproto.Marshallable;

import java.util.List;

/**
 * The objects that the stream-management answers and notices carry, as the native side hands
 * them over: each reads its fields back in the order written.
 */
public class SMObject {

    /** A line to play a stream from. */
    public static class PlayBackInfo extends Marshallable {
        public long lineId;
        public String streamName;
        public String url;
        public List<String> IPList;

        @Override
        protected void popFields() {
            lineId = popInt64();
            streamName = popString16();
            url = popString16();
            IPList = popList(String.class);
        }

        @Override
        public String toString() {
            return "PlayBackInfo{lineId=" + lineId + ", streamName=" + streamName + ", url=" + url + ", IPList=" + IPList + "}";
        }
    }

    /** One live stream of a room. */
    public static class StreamInfo extends Marshallable {
        public String streamName;

        @Override
        protected void popFields() {
            streamName = popString16();
        }
    }

    /** The live streams of a room. */
    public static class StreamInfoList extends Marshallable {
        public String roomID;
        public List<StreamInfo> streamInfoList;

        @Override
        protected void popFields() {
            roomID = popString16();
            streamInfoList = popList(StreamInfo.class);
        }

        public String display() {
            StringBuilder sb = new StringBuilder("roomID:").append(roomID).append(" streams:");
            if (streamInfoList != null) {
                for (StreamInfo info : streamInfoList) {
                    sb.append(' ').append(info.streamName);
                }
            }
            return sb.toString();
        }
    }

    /** Where and how to push a stream. */
    public static class MediaPushConf extends Marshallable {
        public int streamType;
        public String upUrl;

        @Override
        protected void popFields() {
            streamType = popInt();
            upUrl = popString16();
        }
    }

    /** The answer of an up-confirm request. */
    public static class UpConfirm extends Marshallable {
        public int resCode;
        public int pushMethod;

        @Override
        protected void popFields() {
            resCode = popInt();
            pushMethod = popInt();
        }
    }

    /** A notice to push a stream elsewhere. */
    public static class StreamTypeInfo extends Marshallable {
        public int iStreamtype;
        public String sUpUrl;
        public List<String> vIps;

        @Override
        protected void popFields() {
            iStreamtype = popInt();
            sUpUrl = popString16();
            vIps = popList(String.class);
        }
    }

    /** A notice to stop a stream; iFlag tells whether the anchor stopped it. */
    public static class StopStreamInfo extends Marshallable {
        public String sStreamName;
        public int iFlag;

        @Override
        protected void popFields() {
            sStreamName = popString16();
            iFlag = popInt();
        }
    }

    /** The anti-theft code of a stream. */
    public static class AntiCode extends Marshallable {
        public String streamName;
        public String antiCode;

        @Override
        protected void popFields() {
            streamName = popString16();
            antiCode = popString16();
        }
    }

    /** The answer of a change-up-stream request. */
    public static class ChangeUpStreamInfo extends Marshallable {
        public int resCode;
        public int streamType;
        public String upUrl;
        public List<String> IPList;
        public int TLL;

        @Override
        protected void popFields() {
            resCode = popInt();
            streamType = popInt();
            upUrl = popString16();
            IPList = popList(String.class);
            TLL = popInt();
        }
    }

    /** When a pushed stream counts as blocked. */
    public static class BlockThresholdConf extends Marshallable {
        public int tcpCalcTime;
        public int tcpRatio;
        public int blockThreshold;
        public int udpCalcTime;
        public int udpRatio;
        public int lossThreshold;

        @Override
        protected void popFields() {
            tcpCalcTime = popInt();
            tcpRatio = popInt();
            blockThreshold = popInt();
            udpCalcTime = popInt();
            udpRatio = popInt();
            lossThreshold = popInt();
        }
    }

    /** The mixed-stream names of a room. */
    public static class McStreamName extends Marshallable {
        public String roomId;
        public List<String> streamNames;

        @Override
        protected void popFields() {
            roomId = popString16();
            streamNames = popList(String.class);
        }
    }

    /** A failed request. */
    public static class ReqException extends Marshallable {
        public int errorType;
        public String errMsg;

        @Override
        protected void popFields() {
            errorType = popInt();
            errMsg = popString16();
        }
    }

    /** The answer of joining or quitting a group. */
    public static class GroupChangeStatus extends Marshallable {
        public int action;
        public int resCode;
        public String msg;

        @Override
        protected void popFields() {
            action = popInt();
            resCode = popInt();
            msg = popString16();
        }
    }

    /** The answer of a media process job request (start, update, stop, heartbeat). */
    public static class MediaProcessJob extends Marshallable {
        public int resCode;
        public String jobKey;
        public int jobVersion;

        @Override
        protected void popFields() {
            resCode = popInt();
            jobKey = popString16();
            jobVersion = popInt();
        }
    }

    /** A notice that the streams of a room changed. */
    public static class RoomStreamInfo extends Marshallable {
        public String sRoomId;
        public String sSeq;
        public int iDelay;

        @Override
        protected void popFields() {
            sRoomId = popString16();
            sSeq = popString16();
            iDelay = popInt();
        }
    }
}
