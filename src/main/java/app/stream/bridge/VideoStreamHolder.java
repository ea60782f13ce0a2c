/*
 * Creates a VideoStreamCore along with the holder, builds one VideoStreamCommander bound to it on
 * the first getCommander call and reuses that commander afterward.
 */
package app.stream.bridge;

import com.dallevex.mint.client.base.video.VideoStreamCore;

/**
 * 保存VideoStreamCore实例及其命令封装
 */
public class VideoStreamHolder {
    public VideoStreamCommander commander;
    public VideoStreamCore stream = new VideoStreamCore();
    public VideoStreamCore getStream() {
        return stream;
    }

    public VideoStreamCommander getCommander(){
        if(commander == null){
            commander = new VideoStreamCommander(stream);
        }
        return commander;
    }

}
