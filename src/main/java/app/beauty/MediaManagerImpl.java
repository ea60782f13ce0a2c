/*
 * Serves the render engine's media requests by running one MediaPlayer per source. init creates a
 * player, registers its output texture with the engine under the requested input name, and stores
 * the player in players under the player's own id. Every later call uses that id to find it.
 * Player callbacks become small JSON result strings delivered to every registered HBKCallback2.
 * Missing-file, init-failure, prepared and VAP-config events are posted through handler, while
 * loop-end and decode-end events are invoked directly on the reporting thread. Each listener
 * receives every event and tells decoders apart by the id in the third argument.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.dallevex.torritix.HBKCallback2;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.torritix.IHBKMediaManager;
import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.decode.MediaPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import log.MintLogFacade;

public class MediaManagerImpl implements IHBKMediaManager, MediaPlayer.Callback {
    public final String tag = "HBKMediaManagerImpl";
    /**
     * Receives each player's output texture in init.
     */
    public final HBKOpenglesRenderEngine renderEngine;
    /**
     * Live players keyed by their own id; init adds entries and only uninit removes them.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, MediaPlayer> players = new HashMap<>();

    /**
     * Listeners keyed by the id given to addMediaListener, at most one per id; invokeCallbacks
     * calls all of them.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, HBKCallback2> callbacks = new HashMap<>();

    /**
     * Built without a Looper argument, so it posts to the thread that constructed this object, and
     * that thread must have a Looper.
     */
    public final Handler handler = new Handler();

    /**
     * Held weakly so this manager does not keep the object alive; init reads it once per call and
     * passes null if the referent was collected.
     */
    public WeakReference<IQuadeNia> quadeNiaRef;

    public MediaManagerImpl(HBKOpenglesRenderEngine renderEngine) {
        this.renderEngine = renderEngine;
    }

    /**
     * Builds the result payload; code 1 gives {"code" : 1, "message" : "..."}. Codes used here are
     * -1 for a missing file, -3 for init failure, 1 for prepared, 2 for one loop finished and 3
     * for all loops finished.
     */
    @SuppressLint("DefaultLocale")
    public static String buildResultJson(int code, String message) {
        return String.format("{\"code\" : %d, \"message\" : \"%s\"}", code, message);
    }

    public void setQuadeNia(IQuadeNia quadeNia) {
        MintLogFacade.info(tag, "setQuadeNia is null" + (quadeNia == null));
        quadeNiaRef = new WeakReference<>(quadeNia);
    }

    /**
     * Posted rather than invoked directly, so listeners run on the handler thread.
     */
    @Override
    public void onFileMissing(MediaPlayer player) {
        MintLogFacade.infoArgs(tag, "async callback onFileNotExist, decoderId=%d", player.getId());
        postCallback("decoder", buildResultJson(-1, "文件不存在"), player.getId());

    }

    @Override
    public void onInitFailed(MediaPlayer player) {
        MintLogFacade.infoArgs(tag, "async callback onCreateDecoderFail, decoderId=%d", player.getId());
        postCallback("decoder", buildResultJson(-3, "解码失败"), player.getId());
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        MintLogFacade.infoArgs(tag, "async callback onParseMediaComplete, decoderId=%d", player.getId());
        postCallback("decoder", buildResultJson(1, "解封装完成"), player.getId());
    }

    /**
     * The raw config string is forwarded as params under the key vapc, not wrapped in result JSON.
     */
    @Override
    public void onVapConfig(MediaPlayer player, String vapConfig) {
        MintLogFacade.infoArgs(tag, "async callback onVapBoxData, decoderId=%d, vapc=%s", player.getId(), vapConfig);
        postCallback("vapc", vapConfig, player.getId());
    }

    /**
     * Invoked synchronously on the calling thread, unlike the posted events above.
     */
    @Override
    public void onDecodeEnded(MediaPlayer player) {
        MintLogFacade.infoArgs(tag, "callback onPlayEnd, decoderId=%d", player.getId());
        invokeCallbacks("decoder", buildResultJson(3, "播放完成(所有loop)"), player.getId());
    }

    @Override
    public void onOneLoopEnded(MediaPlayer player) {
        MintLogFacade.infoArgs(tag, "callback onOneLoopEnd, decoderId=%d", player.getId());
        invokeCallbacks("decoder", buildResultJson(2, "播放完成(一次loop)"), player.getId());
    }

    /**
     * Defers delivery to the handler thread; the event values are captured as finals for the
     * Runnable.
     */
    public final void postCallback(final String key, final String params, final int decoderId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                postedCallback(MediaManagerImpl.this, key, params, decoderId);
            }
        });
    }

    /**
     * Calls every listener whatever decoderId is, so each listener must filter by the id itself.
     */
    public final void invokeCallbacks(String key, String params, int decoderId) {
        MintLogFacade.infoArgs(tag, "invokeBKCallback2, key=%s, params=%s, decoderId=%d", key, params, decoderId);
        for (Map.Entry<Integer, HBKCallback2> entry : callbacks.entrySet()) {
            entry.getValue().hbkcallback(key, params, decoderId);
        }
    }

    /**
     * Static entry point for the posted Runnable; it only forwards to invokeCallbacks.
     */
    public static void postedCallback(MediaManagerImpl mediaManagerImpl, String key, String params, int decoderId) {
        mediaManagerImpl.invokeCallbacks(key, params, decoderId);
    }

    // IHBKMediaManager
    @Override
    public int init(String source, String renderInputName, String extraParams) {
        MediaPlayer decoder = new MediaPlayer();
        decoder.setCallback(this);
        // Audio pushing defaults to true when extraParams is null or empty, but once JSON is given
        // a missing key means false. So "" gives true, "{}" gives false and
        // {"pushAudioStream":true} gives true. Malformed JSON is rethrown as an unchecked
        // exception.
        boolean pushAudioStream = true;
        if (!TextUtils.isEmpty(extraParams)) {
            try {
                JSONObject jsonObject = new JSONObject(extraParams);
                pushAudioStream = jsonObject.optBoolean("pushAudioStream", false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        MintLogFacade.infoArgs(tag, "init input, source=%s, textureName=%s, extraParams=%s. decoderId=%d,pushAudioStream=%s", source, renderInputName, extraParams, decoder.getId(), pushAudioStream);
        // The audio target is passed only when audio is pushed and setQuadeNia has run, and it can
        // still be null if its referent was collected.
        WeakReference<IQuadeNia> quadeNiaRef = this.quadeNiaRef;
        int outputTextureId = decoder.init(source, pushAudioStream, quadeNiaRef != null && pushAudioStream ? quadeNiaRef.get(): null);
        // The video size is read after decoder.init so the engine gets the dimensions of the
        // loaded source.
        int width = decoder.getVideoWidth();
        int height = decoder.getVideoHeight();
        renderEngine.putExternalTexture(outputTextureId, renderInputName, width, height, 2);
        int videoDecodeId = decoder.getId();
        // The returned id is the key for every later call and is also the decoderId reported in
        // callbacks.
        players.put(videoDecodeId, decoder);
        MintLogFacade.infoArgs(tag, "init output, return decoderId=%d", videoDecodeId);
        return videoDecodeId;
    }

    @Override
    public void play(int decoderId, int repeatCount) {
        // Each per-id operation below follows the same rule: an unknown id is logged and ignored,
        // and the getters return 0.
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "play, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "play, decoderId=%d, loopCount=%d", decoderId, repeatCount);
        videoDecodeRender.play(repeatCount);
    }

    @Override
    public void pause(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "pause, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "pause, decoderId=%d", decoderId);
        videoDecodeRender.pause();
    }

    @Override
    public void resume(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "resume, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "resume, decoderId=%d", decoderId);
        videoDecodeRender.resume();
    }

    @Override
    public void stop(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "stop, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "stop, decoderId=%d", decoderId);
        videoDecodeRender.stop();
    }

    @Override
    public void uninit(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "uninit, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "uninit, decoderId=%d", decoderId);
        // Removed from players before release, so later calls with this id find nothing instead of
        // reaching a released player.
        players.remove(decoderId);
        videoDecodeRender.release();
    }

    @Override
    public void seek(int decoderId, long valueMs) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "seek, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "seek, decoderId=%d, timestamp=%d", decoderId, valueMs);
        videoDecodeRender.seek(valueMs);
    }

    @Override
    public long getMediaDuration(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "getMediaDuration, videoDecodeRender is null.");
            return 0;
        }
        MintLogFacade.infoArgs(tag, "getMediaDuration, decoderId=%d, duration=%d", decoderId, videoDecodeRender.getVideoDuration());
        return videoDecodeRender.getVideoDuration();
    }

    @Override
    public int getVideoWidth(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "getVideoWidth, videoDecodeRender is null.");
            return 0;
        }
        MintLogFacade.infoArgs(tag, "getVideoWidth, decoderId=%d, videoWidth=%d", decoderId, videoDecodeRender.getVideoWidth());
        return videoDecodeRender.getVideoWidth();
    }

    @Override
    public int getVideoHeight(int decoderId) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "getVideoHeight, videoDecodeRender is null.");
            return 0;
        }
        MintLogFacade.infoArgs(tag, "getVideoHeight, decoderId=%d, videoHeight=%d", decoderId, videoDecodeRender.getVideoHeight());
        return videoDecodeRender.getVideoHeight();
    }

    @Override
    public void setVolume(int decoderId, int volume) {
        MediaPlayer videoDecodeRender = players.get(decoderId);
        if (videoDecodeRender == null) {
            MintLogFacade.logError(tag, "setVolume, videoDecodeRender is null.");
            return;
        }
        MintLogFacade.infoArgs(tag, "setVolume, decoderId=%d, value=%d", decoderId, volume);
        videoDecodeRender.setVolume(volume);
    }

    /**
     * A null callback acts as removal; a non-null one replaces any listener already stored for the
     * id.
     */
    @Override
    public void addMediaListener(int decoderId, HBKCallback2 callback) {
        MintLogFacade.infoArgs(tag, "addMediaListener, listenerId=%d", decoderId);
        if (callback == null) {
            removeMediaListener(decoderId);
            return;
        }

        callbacks.put(decoderId, callback);
    }

    @Override
    public void removeMediaListener(int decoderId) {
        MintLogFacade.infoArgs(tag, "removeMediaListener, listenerId=%d", decoderId);
        callbacks.remove(decoderId);
    }
}
