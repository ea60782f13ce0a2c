/*
 * Filters stream status messages posted to the main thread down to those for one stream id and
 * turns them into listener callbacks. The constructor registers mUIHandler with HYMedia, so
 * messages can arrive as soon as it returns. Release unregisters the handler and is needed to stop
 * the callbacks. Handling runs on the main looper, so listener methods run there too.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;

public class StreamManager {
    private StreamManagerListener mStreamManagerListener;
    private long mStreamId = 0;

    public interface StreamManagerListener {
        void videoStreamStart();

        void videoStreamStop();

        void videoStreamArrived(long streamId, long groupId);

        void audioStreamStart(long streamId, long groupId);

        void audioStreamStop(long streamId, long groupId);
    }

    public StreamManager(StreamManagerListener listener, long streamId) {
        mStreamManagerListener = listener;
        mStreamId = streamId;
        HYMedia.getInstance().addMainMsgHandler(mUIHandler);
    }

    /**
     * A message with what 706 carries a VodVideoStreamStatus in obj, and 707 carries a
     * VodAudioStreamStatus. Other codes are ignored.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 706:
                    YCMessage.VodVideoStreamStatus status = (YCMessage.VodVideoStreamStatus) msg.obj;
                    onVideoStreamInfoNotify(status);
                    break;
                case 707:
                    YCMessage.VodAudioStreamStatus audioStatus = (YCMessage.VodAudioStreamStatus) msg.obj;
                    onAudioStreamInfoNotify(audioStatus);
                    break;
                default:
                    break;
            }
        }
    };

    public void release(){
        HYMedia.getInstance().removeMainMsgHandler(mUIHandler);
    }

    private void onAudioStreamInfoNotify(YCMessage.VodAudioStreamStatus status) {
        // Status 0 calls audioStreamStart and 2 calls audioStreamStop, with the status uid passed
        // as the group id argument. Other stream ids and other status values are dropped.
        if (mStreamId == status.streamId) {
            switch (status.status) {
                case 0:
                    mStreamManagerListener.audioStreamStart(status.streamId, status.uid);
                    break;
                case 2:
                    mStreamManagerListener.audioStreamStop(status.streamId, status.uid);
                    break;
                default:
                    break;
            }
        }
    }

    private void onVideoStreamInfoNotify(YCMessage.VodVideoStreamStatus status) {
        // Only statuses 1 and 2 act here, and videoStreamStart is never called from this path.
        // Other statuses are dropped.
        if (mStreamId == status.streamId) {
            switch (status.status) {
                case 1:
                    //添加了视频流的group id
                    mStreamManagerListener.videoStreamArrived(status.streamId, status.groupId);
                    break;
                case 2:
                    mStreamManagerListener.videoStreamStop();
                    break;
                default:
                    break;
            }
        }
    }


}
