/*
 * Converts beauty levels between the UI scale and the engine scale, shifting by 50 only for keys
 * the config manager reports as enabled by name; every other key passes through unchanged.
 */
package app.beauty6;

import com.duowan.live.beauty.config.BeautyConfigManager;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

/**
 * ui 等级和美颜引擎等级转换
 */
public class BeautyLevels {

    public static int toEngineLevelForKey(LiveBeautyKey key, int uiLevel) {
        if (key == null) {
            return toEngineLevel("", uiLevel);
        }
        return toEngineLevel(key.getRawValue(), uiLevel);
    }

    public static int toEngineLevel(String key, int uiLevel) {
        if (BeautyConfigManager.getInstance().isBeautyEnabledByName(key)) {
            // The multiply-then-divide by 100 leaves the value as it was, so UI 70 becomes engine
            // 20 and UI 30 becomes engine -20.
            uiLevel = uiLevel * 100 / 100 - 50;
        }
        return uiLevel;
    }

    public static int toUiLevelForKey(LiveBeautyKey key, int engineLevel) {
        if (key == null) {
            return toUiLevel("", engineLevel);
        }
        return toUiLevel(key.getRawValue(), engineLevel);
    }

    public static int toUiLevel(String key, int engineLevel) {
        if (BeautyConfigManager.getInstance().isBeautyEnabledByName(key)) {
            // This reverses toEngineLevel, so engine 20 becomes UI 70 again.
            engineLevel = engineLevel + 50;
            engineLevel = engineLevel * 100 / 100;
        }
        return engineLevel;
    }

}
