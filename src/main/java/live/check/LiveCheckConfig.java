/*
 * Holds named, shared settings for a live-presence check, each pairing a default with a string
 * key: two camera check timings, a volume threshold, the prompt title, the warning and
 * forced-close texts, and an on/off switch.
 */
package live.check;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

public class LiveCheckConfig {

    /**
     * The first constructor argument is the default and the second is the key; the units of both
     * timings are not fixed here.
     */
    public static IntegerProperty cameraBeginCheckTime = new IntegerProperty(300, "cameraBeginCheckTime");
    public static IntegerProperty cameraMaxCheckTime = new IntegerProperty(600, "cameraMaxCheckTime");
    public static IntegerProperty minCheckVolume = new IntegerProperty(15, "minCheckVolume");   // 音量检测阈值
    public static StringProperty liveCheckTipsTitle = new StringProperty("温馨提示", "liveCheckTipsTitle");
    public static StringProperty liveCheckWarnTips = new StringProperty("您已被系统检测不在镜头前，您将会被强制关播哦~", "liveCheckWarnTips");
    public static StringProperty liveCheckCloseTips = new StringProperty("您长时间不在镜头前，系统已为您自动关播，请规范直播行为",
            "liveCheckCloseTips");

    /**
     * The check is on unless this property is set otherwise.
     */
    public static BooleanProperty enableLiveCheck = new BooleanProperty(true, "enableLiveCheck");
}
