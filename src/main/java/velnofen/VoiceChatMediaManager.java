/*
 * Extends the voice chat MediaManager with a VoiceChatPkManager built on the same client. The PK
 * manager starts and stops after the base manager, and it receives cloud stream task results. Face
 * gesture and sticker callbacks are ignored.
 */
package velnofen;

import android.content.Context;

import com.dallevex.voicechat.media.MediaManager;
import com.dallevex.voicechat.media.VoiceChatPkManager;

import java.util.Map;

import app.voicechat.VoiceChatClient;

public class VoiceChatMediaManager extends MediaManager<VoiceChatClient> {
    public final VoiceChatPkManager pkManager;

    public VoiceChatMediaManager(Context context) {
        super(context);
        // Uses mMediaClient, which the super constructor provides, so this must follow
        // super(context).
        pkManager = new VoiceChatPkManager(mMediaClient);
    }

    @Override
    public void onFaceGestureResult(boolean success, int face, int phase) {

    }

    @Override
    public void start() {
        super.start();
        pkManager.start();
    }

    @Override
    public void stop() {
        // The base manager stops before the PK manager, in the same order that start uses.
        super.stop();
        pkManager.stop();
    }

    @Override
    public void onCloudStreamTaskRes(String streamName, Map<String, String> taskRes) {
        super.onCloudStreamTaskRes(streamName, taskRes);
        // Results reach the PK manager only while the inherited audioLinkPlayer is set, and the
        // base handler always runs first.
        if (audioLinkPlayer != null) {
            pkManager.onCloudStreamTaskRes(streamName, taskRes);
        }
    }

    @Override
    public void onStickerEventCallback(String s, String s1, int i, Map<String, String> map) {

    }
}
