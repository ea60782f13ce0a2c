package virtual.config;

import com.dallevex.game.virtual.entity.VirtualPandantInfo;

/**
 * The video (pendant) info last laid out for the virtual game. The stream-state answers and the
 * theme start ask for it by the state or call extra they carry; one live has one video info, so
 * each asks for the latest.
 */
public class VirtualVideoInfoCache {
    private static final VirtualVideoInfoCache INSTANCE = new VirtualVideoInfoCache();

    private volatile VirtualPandantInfo videoInfo;

    public static VirtualVideoInfoCache getInstance() {
        return INSTANCE;
    }

    public void setVideoInfo(VirtualPandantInfo info) {
        videoInfo = info;
    }

    public VirtualPandantInfo getCurrentVideoInfo() {
        return videoInfo;
    }

    public VirtualPandantInfo getVideoInfo(String callExtra) {
        return videoInfo;
    }

    public VirtualPandantInfo getInfo(String state) {
        return videoInfo;
    }
}
