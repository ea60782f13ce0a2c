/*
 * Routes per-stream audio either to the shared AudioStream or to each stream's own
 * AudioTrackRender. renderMap keys QuadeNiaInfo by stream id; start adds entries and stop removes
 * them. streamActive picks the path: write pushes bytes to the AudioStream when it is true and a
 * handler exists, otherwise to the local renderer. setStreamStatus switches paths, flagging local
 * renderers to stop on their next write or restarting them.
 */
package quadenia;

import android.annotation.SuppressLint;

import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.common.quadenia.IQuadeNia;

import java.util.HashMap;
import java.util.Map;

import log.MintLogFacade;

public class QuadeNiaWrapper implements IQuadeNia {

    public AudioStream audioHandler;

    public boolean streamActive = false;


    @SuppressLint("UseSparseArrays")
    public final Map<Integer, QuadeNiaInfo>renderMap = new HashMap<>();




    public QuadeNiaWrapper(AudioStream audioHandler) {
        this.audioHandler = audioHandler;
    }

    @Override
    public void start(int streamId, int sampleRate, int channelCount, boolean mix) {

        MintLogFacade.info("QuadeNiaWrapper", "start,sampleRate:" + sampleRate + ",channelCount:" + channelCount+",mix:"+mix);

        // An existing entry is reused as is, so a later start with another sample rate, channel
        // count or mix keeps the first values.
        QuadeNiaInfo renderInfo = renderMap.get(streamId);
        if(renderInfo == null){
            renderInfo  = new QuadeNiaInfo(streamId,sampleRate,channelCount,mix);
            renderMap.put(streamId,renderInfo);
        }
        // While streaming, only the shared stream's render is started and no local renderer is
        // created.
        if (streamActive){
            if (audioHandler != null){
                audioHandler.startRender();
            }
            MintLogFacade.info("QuadeNiaWrapper", "startRender.");
        }else {
            renderInfo.startRender();
        }

        renderInfo.setPlaying(true);
    }

    public void setStreamStatus(boolean isStream){


        MintLogFacade.info("QuadeNiaWrapper", "streamStatus "+isStream);

        // A repeated status is ignored, so the handler's render is not restarted.
        if (streamActive == isStream){
            return;
        }

        if (isStream){
            if (audioHandler != null){
                audioHandler.startRender();
            }
        }

        for (Map.Entry<Integer,QuadeNiaInfo> entry:renderMap.entrySet()){
            if (!entry.getValue().playing){
                MintLogFacade.info("QuadeNiaWrapper", entry.getValue().id + " is not Playing");
                continue;
            }


            // Instead of stopping local renderers here, each playing stream is flagged and write
            // stops its renderer after the next chunk goes to the stream. Only entries marked
            // playing are switched.
            if (isStream && audioHandler != null){
                entry.getValue().setWritingStop(true);
            }else {
                entry.getValue().startRender();
                MintLogFacade.info("QuadeNiaWrapper", "streamStatus false,startAudioTrackRender");
            }
        }

        streamActive = isStream;
    }

    @Override
    public void setVolume(int streamId, int volume) {
        QuadeNiaInfo renderInfo = renderMap.get(streamId);
        if (renderInfo == null){
            return;
        }
        if (audioHandler != null){
            audioHandler.setMusicVolume(renderInfo.audioDataKey,volume);
        }

        if (renderInfo.trackRender != null){
            renderInfo.trackRender.setVolume(streamId,volume);
        }
    }

    @Override
    public void stop(int streamId) {
        MintLogFacade.info("QuadeNiaWrapper", "stop");
        QuadeNiaInfo renderInfo = renderMap.get(streamId);
        // streamId is boxed to Integer, so remove(Object) removes by key, not by position.
        renderMap.remove(streamId);
        if (renderInfo == null){
            return;
        }

        renderInfo.setPlaying(false);
        // Clears the stream's queued data under its key before the local renderer stops.
        if (audioHandler != null){
            audioHandler.clearMusic(renderInfo.audioDataKey);
        }

        renderInfo.stopRender();
    }
    @Override
    public void write(int streamId, byte[] data, int offset,int length) {

        QuadeNiaInfo renderInfo = renderMap.get(streamId);
        if (renderInfo == null){
            return;
        }
        // With streaming on but no handler, data still falls back to the local renderer.
        if (streamActive && audioHandler != null) {
            audioHandler.pushBytes(renderInfo.audioDataKey, data, length, renderInfo.sampleRate, renderInfo.channelCount, renderInfo.bufferSize);
        } else {
            if (renderInfo.trackRender != null) {
                renderInfo.trackRender.write(streamId, data, offset, length);
            }else {
                MintLogFacade.logError("QuadeNiaWrapper", "mTrackRender is null!");
            }
        }

        // Checked after the data is handed on, so the chunk written when the flag is found still
        // reaches an output.
        if (renderInfo.writingStop){
            renderInfo.stopRender();
        }

    }


}
