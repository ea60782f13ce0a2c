/*
 * Holds the app's named configuration values as shared static properties, each with a default and,
 * for most, the key it is read from in a string map. Most are plain declarations. A few override
 * reads or writes: one caches a value in local storage and loads it lazily, one is forced on for a
 * particular main module, one parses a list of ids, and one passes every fetched value on to the
 * crash settings.
 */
package app.config6;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.ListProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config2.CrashConfig;
import util.SafeLists;
import util.SafeMaps;

public class AppConfig {

    /**
     * Has no config key, so it keeps this constructor value unless set directly.
     */
    public static final Property<String> shareUrl = new Property<>("https://www.live.example/tg/ZSAPPEND_1?plt=m");

    public static final BooleanProperty enableFaceActivity = new BooleanProperty(false, "enableFaceActivity");
    public static final IntegerProperty locationPerDay = new IntegerProperty(1, "location_per_day");
    public static final StringProperty locationText = new StringProperty("", "location_text");
    public static final BooleanProperty enableFaceDetect = new BooleanProperty(true, "enableFaceDetect");
    /**
     * Backed by LiveSPConfig as well as the config map, so the value persists outside this
     * property's in-memory state.
     */
    public static final IntegerProperty frameCacheLimit = new IntegerProperty(2, "frameCacheLimit") {
        // Records whether the stored value has been pulled into mValue yet; set() also marks it
        // true so that a later get() does not overwrite the new value.
        public boolean frameCacheLoaded = false;
        @Override
        public synchronized Integer get() {
            // Loads from storage only on the first get(), and get() is synchronized so the flag
            // check and load happen together.
            if (!frameCacheLoaded) {
                frameCacheLoaded = true;
                mValue = LiveSPConfig.getFrameCacheLimit(true);
            }
            return super.get();
        }

        @Override
        public boolean set(Integer value) {
            // Writes to storage only when the stored value differs, which avoids a redundant write
            // when the same value is set again.
            int realValue = LiveSPConfig.getFrameCacheLimit(false);
            if (realValue != value) {
                LiveSPConfig.setFrameCacheLimit(value);
            }
            frameCacheLoaded = true;
            return super.set(value);
        }
    };
    public static final IntegerProperty maxWaitDetectResultTime = new IntegerProperty(15, "maxWaitDetectResultTime");
    public static final BooleanProperty enableHuyaEncode = new BooleanProperty(false, "enableHuyaEncode") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> config, long getTime, boolean set) {
            // When the main module name matches this literal, the result is always TRUE and the
            // map is not consulted.
            return "AudienceSdk".equals(LiveProperties.mainModuleName.get()) ? Boolean.TRUE :  super.onConfigGetImpl(config,getTime,set);
        }
    };

    public static final BooleanProperty isFullScreenPhone = new BooleanProperty(false, "isFullScreenPhone");

    /**
     * Reads the "pcLinkGameIds" key as '|'-separated integers; null means the key is absent or
     * yields no tokens.
     */
    public static final ListProperty<Integer> pcLinkGameIds = new ListProperty<Integer>() {

        @Override
        public List<Integer> onConfigGetImpl(Map<String, String> map, long getTime, boolean isForce) {
            String value = SafeMaps.get(map, "pcLinkGameIds", "");
            if (!TextUtils.isEmpty(value)) {
                // Trailing empty tokens are dropped by split, so a value of just "|" gives an
                // empty array and falls through to return null.
                String[] list = value.split("\\|");
                if (list.length > 0) {
                    List<Integer> result = new ArrayList<>();
                    for (int i = 0; i < list.length; i++) {
                        // Tokens that parse to 0, including those that fall back to the default 0,
                        // are skipped. For example, "3|x|0|7" yields [3, 7] if "x" fails to parse.
                        int id = IntegerProperty.parseInt(list[i], 0);
                        if (id != 0) {
                            SafeLists.add(result, id);
                        }
                    }
                    return result;
                }
            }
            return null;
        }

    };

    /**
     * Which of the two URLs is used is fixed when the class loads, based on whether the build is
     * debuggable; the %d is filled with a uid by whoever formats it.
     */
    public static final Property<String> liveDataUrl = new Property<>(ArkValue.debuggable() ? "http://test.hd.live.example/h5/latest_open_live_data/detail.html?uid=%d" : "https://hd.live.example/h5/latest_open_live_data/detail.html?uid=%d");
    public static final BooleanProperty enableX86Device = new BooleanProperty(false, "enableX86Device");

    public static final BooleanProperty enableUploadSpeed = new BooleanProperty(true, "enableUploadSpeed");

    public static final LongProperty defaultLiveTypeId = new LongProperty(2165L, "defaultLiveTypeId");

    public static final BooleanProperty enableCrashGet = new BooleanProperty(true, "enableCrashGet") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> config, long getTime, boolean set) {
            // Every time the config is read, the parsed value is pushed to CrashConfig, so the
            // crash setting follows the latest fetched config.
            Boolean result = super.onConfigGetImpl(config, getTime, set);
            CrashConfig.setCrashGetEnabled(result);
            return result;
        }
    };

    public static final BooleanProperty abtestPublicScreen = new BooleanProperty(false, "abtestPublicScreen");
    public static final StringProperty enablePreScreenOrientation = new StringProperty("", "enablePreScreenOrientatio");
    public static final Property<Boolean> abtestLoginGuideChannel = new Property<>(false, "abtestLoginGuideChannel");

}
