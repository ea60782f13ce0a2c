/*
 * Per-stream playback state: format, a volatile playing flag, an optional local AudioTrackRender
 * and the key under which the stream's bytes are pushed to the shared stream. The mix flag decides
 * whether the key uses the "bgm_" or the "local_play_" prefix. writingStop marks that the local
 * renderer should stop on the next write, and startRender and stopRender both clear it.
 */
package quadenia;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

import app.audio.AudioTrackRender;
import log.MintLogFacade;

public class QuadeNiaInfo {
    public volatile boolean playing;
    public int channelCount;
    public int sampleRate;
    public int id;
    public AudioTrackRender trackRender;
    public int bufferSize;
    public volatile boolean writingStop;
    public String audioDataKey;

    public QuadeNiaInfo(int streamId,int sampleRate,int channelCount,boolean mix){

        MintLogFacade.info("QuadeNiaInfo", "new QuadeNiaManager:"+streamId);
        id = streamId;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        // Fixed at 16 and passed unchanged to AudioStream.pushBytes on each streamed write.
        this.bufferSize = 16;
        if (mix){
            audioDataKey = IAudioCapture.getAudioDataKey("bgm_", "BkAudioFlg_"+streamId);
        }else {
            audioDataKey = IAudioCapture.getAudioDataKey("local_play_", "BkAudioFlg_"+streamId);
        }
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
        MintLogFacade.info("QuadeNiaInfo", "setPlaying->"+playing);
    }

    public void setWritingStop(boolean isStop){
        writingStop = isStop;
        MintLogFacade.info("QuadeNiaInfo", "setWritingStop:"+isStop+",mId："+this.id);

    }

    /**
     * The renderer is created on first use and reused on later starts; clearing writingStop keeps
     * a pending stop from ending the render just started.
     */
    public void startRender(){
        MintLogFacade.info("QuadeNiaInfo", "startAudioTrackRender."+id);
        if (trackRender == null){
            trackRender = new AudioTrackRender();
        }
        writingStop = false;
        trackRender.start(id, sampleRate, channelCount,false);
    }

    public void stopRender(){
        if (trackRender != null) {
            MintLogFacade.info("QuadeNiaInfo", "stop AudioTrackRender."+id);

            writingStop = false;
            trackRender.stop(id);

        }
    }
}
