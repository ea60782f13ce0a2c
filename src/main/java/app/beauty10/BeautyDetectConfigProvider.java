/*
 * Beauty stream that supplies its config from a shared factory and decides render levels per
 * render name, with a fallback level.
 */
package app.beauty10;

import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.filter.beauty.HBKEffectLevel;

import app.zenvibex.QuateBexConfigFactory;
import app.stream.bridge.VideoStreamCommander;
import beauty.render.RenderLevelHelper;
import beauty2.SimpleBeautyStream;

/**
 * 美艳检测配置
 */

public class BeautyDetectConfigProvider extends SimpleBeautyStream {
    public BeautyDetectConfigProvider(VideoStreamCommander videoStreamCommander) {
        super(videoStreamCommander);
    }

    @Override
    public QuateBexConfig getQuateBexConfig() {
        return QuateBexConfigFactory.getQuateBexConfig();
    }

    @Override
    public int getRenderLevel(String renderName, String key, boolean isCustom) {
        // The helper is looked up per call; the key argument is not used here.
        int ret = RenderLevelHelper.getInstance().getRenderLevel(renderName, isCustom);
        // Any negative level from the helper means no level is known, so the sticker level is used
        // instead; zero and positive levels pass through unchanged.
        return ret < 0 ? HBKEffectLevel.Sticker.getLevel() : ret;
    }
}
