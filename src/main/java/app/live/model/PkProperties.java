package app.live.model;

import android.util.Log;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;

/**
 * Process-wide static properties; the string passed to each constructor is its name.
 */
public class PkProperties {
    /**
     * pk 是否开始
     */
    public static final Property<Boolean> pkStart = new Property<>(false , "PkStart");

    /**
     * 开播中是否开启排行榜
     */
    public static final BooleanProperty enablePkBoardEntrance = new BooleanProperty(false, "enablePKBoardEntrance");
    /**
     * Starts as the empty string.
     */
    public static final StringProperty pkRankExtId = new StringProperty("","pkRankExtId");

    /**
     * 是否允许分身 Pk（是否可以显示分身 Pk 的按钮）
     */
    public static final BooleanProperty enablePetPk = new BooleanProperty(false, "enablePetPk");
    /**
     * 是否默认开启分身Pk 的开关
     */
    public static final BooleanProperty isDefaultOpenPetPk = new BooleanProperty(true, "isDefaultOpenPetPk");

    /**
     * 是否本方设置了开启 分身 Pk.用户的意愿
     */
    public static final Property<Boolean> isOpenPetPk = new Property<>(false, "isOpenPetPk");
    /**
     * 是否允许游戏分段
     */
    public static final BooleanProperty enablePetPkMode = new BooleanProperty(false , "enablePetPkMode");
    /**
     * 是否默认开启游戏分段的开关
     */
    public static final BooleanProperty isDefaultOpenPetPkMode = new BooleanProperty(false , "isDefaultOpenPetPkMode");

    /**
     * 是否本方设置了开启 游戏分段
     */
    public static final Property<Boolean> isOpenPetPkMode = new Property<>(false, "isOpenPetPkMode");


    /**
     * These two default to true, unlike the other open flags, which start false.
     */
    public static final Property<Boolean> isSelfOpenSegInPetPkMode = new Property<>(true, "isSelfOpenSegInPetPkMode");
    public static final Property<Boolean> isEnemyOpenSegInPetPkMode = new Property<>(true, "isEnemyOpenSegInPetPkMode");

    /**
     * Starts at 0.
     */
    public static final Property<Integer> pkDuration = new Property<>(0,"pk_duration");

    /**
     * pk分数发生变化时显示提示语
     */
    public static final StringProperty pkScoreUpdateToast = new StringProperty("", "PKScoreUpdateToast");

    /**
     * pk 模式类型，设置时记录调用栈
     */
    public static final Property<Integer> modeType = new Property<Integer>(-1,"modeType"){
        // Every set builds a Throwable and logs its full stack with the new value and the result
        // of super.set, so frequent calls are costly. The log tag is "IxleVikProperties".
        @Override
        public boolean set(Integer object) {
            boolean result = super.set(object);
            L.info("IxleVikProperties",mMark + "_set: " + object +" result "+result+" stack= "+Log.getStackTraceString(new Throwable()));
            return result;
        }

    };

}
