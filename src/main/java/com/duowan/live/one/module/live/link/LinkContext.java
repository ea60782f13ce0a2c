/*
 * Holds process-wide static link state: the presenter version, the mix-way setting and its
 * override switch, pending, ready and enabled flags, and the game-linking flag and peer id, which
 * log their changes.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;

import java.util.Map;

public class LinkContext {

    /**
     * 主播端版本号
     */
    public static final LongProperty presenterVersion = new LongProperty(2L, "persenter_ver");

    /**
     * 连麦混流的方式
     */
    public static IntegerProperty mixWayType = new IntegerProperty(0, "linkMixWayType") {
        @Override
        public Integer onConfigGetImpl(Map<String, String> configExtra, long uid, boolean needServer) {
            // While useDefaultMixWay is true, the configured value is bypassed and the constructor
            // default of 0 is returned; otherwise the base lookup decides.
            if(useDefaultMixWay){
                return mDefaultValue;
            }
            return super.onConfigGetImpl(configExtra, uid, needServer);
        }
    };
    /**
     * 是否使用默认的连麦混流方式
     */
    public static boolean useDefaultMixWay = false;

    public static boolean linkEnabled = false;


    public static BooleanProperty enableDecodedCallback = new BooleanProperty(false, "enableDecodedCallback");

    public final static Property<Boolean> gameLinking = new Property<Boolean>(false, "gameLinking") {
        @Override
        public boolean set(Boolean newValue) {
            // Logs when the incoming object is not the same one as the current value, then always
            // passes it to the base setter and returns its result.
            Boolean currValue = get();
            if (currValue != newValue) {
                L.info("LinkContext", "gameLinking set " + newValue);
            }
            return super.set(newValue);
        }
    };

    public static boolean linkPending = false;

    public static boolean linkReady = false;

    public static Property<Long> gameUpId = new Property<Long>(0L, "mGameUpId") {
        @Override
        public boolean set(Long newValue) {
            // Compares by equals, so setting the same id again skips the log line, but the base
            // setter still runs either way.
            if (!get().equals(newValue)) {
                L.info("anchor_link", "mGameUpId set " + newValue);
            }
            return super.set(newValue);
        }
    };

    public interface TagConst {

    }

}
