/*
 * Holds observable settings for the video features as static properties with defaults. They cover
 * receiving shared videos, tag bounds, how many days videos are kept, where game recordings are
 * looked for and a maximum video count. Other code reads and sets them directly; the share switch
 * is the only one with a setter here, and that setter logs under the caller's tag.
 */
package app.video2;

import android.net.Uri;

import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.List;

public class VideoSettings {

    public static final Property<Boolean> enableLanleViaProperty = new Property<>(true, "enableLanleVia");
    public static final Property<Boolean> receiveShareVideoProperty = new Property<>(true, "onReceiveShareVideo");
    public static final IntegerProperty minVideoTagProperty = new IntegerProperty(0, "minVideoTag");
    public static final IntegerProperty maxVideoSaveDayProperty = new IntegerProperty(30, "maxVideoSaveDay");
    /**
     * The default holds two directories joined by a comma. gameVideoFilePathList is a separate
     * list and is not filled from this property here.
     */
    public static final StringProperty gameVideoFilePathsProperty = new StringProperty(
            "/tencent/shouyoubao/ScreenRecord/com.tencent.tmgp/pubgmhd,/tencent/shouyoubao/ScreenRecord/com.tencent.tmgp.sgame"
            , "gameVideoFilePaths");
    public static List<String> gameVideoFilePathList = new ArrayList<>();
    public static List<Uri> gameVideoUriList = new ArrayList<>();
    /**
     * Tips shown while a cut video converts; empty until configured, then the local tips are shown.
     */
    public static List<String> videoConvertTips = new ArrayList<>();

    public static void setEnableReceiveShareVideo(boolean enabled, String tag) {
        L.debug(tag, "setEnableReceiveShareVideo:%s", enabled);
        receiveShareVideoProperty.set(enabled);
    }

    /**
     * These three properties are created without a name, unlike the named properties above.
     */
    public static final Property<Integer> videoTagFlagProperty = new Property<>(0);
    public static final Property<Integer> videoTagStatusProperty = new Property<>(0);
    public static final Property<Integer> videoMaxCountProperty = new Property<>(4);

}
