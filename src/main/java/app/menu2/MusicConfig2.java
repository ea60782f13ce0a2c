/*
 * Declares music-related config properties, each pairing a default value with the key it is read
 * under. Static initializers run in textual order, so the static block sets renderCaptureEnabled
 * before the later properties are built. Its default is true unless the device reports a
 * particular karaoke system feature. That block calls ArkValue.gContext, which must already be set
 * when this class first loads.
 */
package app.menu2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.live.utils.SystemInfoUtils;

import java.util.Map;

public class MusicConfig2 {
    /**
     * 音乐延迟消除
     */
    public static final IntegerProperty musicDelay = new IntegerProperty(Integer.valueOf(400), "musicDelayMs");
    /*  变声器切换策略  */
    public static final IntegerProperty voiceChangeStrategy = new IntegerProperty(Integer.valueOf(2), "voiceChangeStrategy");
    /*  是否可以使用采集混音  */
    public static final BooleanProperty renderCaptureEnabled;

    static {
        /*  是否可以使用采集混音  */
        renderCaptureEnabled = new BooleanProperty(Boolean.valueOf(!ArkValue.gContext.getPackageManager().hasSystemFeature("oppo.karaoke_v2.support")), "renderCaptureEnable");
    }

    /*  开启推荐伴奏  */
    public static final BooleanProperty openRecommendMusic = new BooleanProperty(Boolean.valueOf(false), "openRecommendMusic");
    /*  是否支持无残响算法  */
    public static final BooleanProperty enableDenoise = new BooleanProperty(Boolean.valueOf(false), "enableDenoiseSwitch");
    /*  屏蔽相应应用内播放音乐  */
    public static final BooleanProperty disableMusic = new BooleanProperty(Boolean.valueOf(false), "disableMusic") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> map, long stamp, boolean flag) {
            String s = map.get(this.mDynamicMark);
            String str = SystemInfoUtils.getBrand() + " " + SystemInfoUtils.getModel();
            if (s != null) {
                return Boolean.valueOf(s.contains(str));
            } else {
                return Boolean.FALSE;
            }
        }
    };
}
