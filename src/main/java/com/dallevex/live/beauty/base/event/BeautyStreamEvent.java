package com.dallevex.live.beauty.base.event;

import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events of the beauty stream, sent through ArkUtils.
 */
public class BeautyStreamEvent {

    /**
     * The AI models that a beauty switch waited for are all there now.
     */
    public static class SwitchQuateBexEvent {
    }

    /**
     * The camera was switched; the beauty panels reload their state.
     */
    public static class EmptyEvent {
    }

    /**
     * Turns the beauty on or off in the stream.
     */
    public static class SwitchBeautyEvent {
        public final boolean enabled;

        public SwitchBeautyEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Turns the filter on or off in the stream.
     */
    public static class SwitchFilterEvent {
        public final boolean enabled;

        public SwitchFilterEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The beauty version changed (HD or standard).
     */
    public static class SwitchBeautyVersionEvent {
        public final boolean isHDMode;

        public SwitchBeautyVersionEvent(boolean isHDMode) {
            this.isHDMode = isHDMode;
        }
    }

    /**
     * The contrast view (original picture) is on or off.
     */
    public static class BeautyContrastEvent {
        public final boolean enabled;

        public BeautyContrastEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The algorithm types that the next values are meant for.
     */
    public static class BeautyAlgorithmEvent {
        public final List<LiveBeautyKey> keys;

        public BeautyAlgorithmEvent(LiveBeautyKey key) {
            this.keys = new ArrayList<>();
            this.keys.add(key);
        }

        public BeautyAlgorithmEvent(List<LiveBeautyKey> keys) {
            this.keys = keys;
        }
    }

    /**
     * One beauty value for the stream.
     */
    public static class SingleBeautyValueEvent {
        public final LiveBeautyKey key;
        public final float value;

        public SingleBeautyValueEvent(LiveBeautyKey key, float value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * All beauty values for the stream at once.
     */
    public static class BeautyValueMapEvent {
        public final Map<LiveBeautyKey, Float> valueMap;

        public BeautyValueMapEvent(Map<LiveBeautyKey, Float> valueMap) {
            this.valueMap = valueMap;
        }
    }

    /**
     * The exposure compensation level.
     */
    public static class ExposureCompensationEvent {
        public final int value;

        public ExposureCompensationEvent(int value) {
            this.value = value;
        }
    }

    /**
     * A filter and its intensity.
     */
    public static class SingleFilterValueEvent {
        public final LiveBeautyFilterConfigBean filter;
        public final float value;

        public SingleFilterValueEvent(LiveBeautyFilterConfigBean filter, float value) {
            this.filter = filter;
            this.value = value;
        }
    }

    /**
     * Changes the makeup resource: the old and the new resource path, and the strength.
     */
    public static class BeautyMakeupEvent {
        public final String oldPath;
        public final String newPath;
        public final float value;

        public BeautyMakeupEvent(String oldPath, String newPath, float value) {
            this.oldPath = oldPath;
            this.newPath = newPath;
            this.value = value;
        }
    }

    /**
     * The strength of each makeup part.
     */
    public static class BeautyMakeupValueEvent {
        public final Map<Integer, Float> values;

        public BeautyMakeupValueEvent(Map<Integer, Float> values) {
            this.values = values;
        }
    }
}
