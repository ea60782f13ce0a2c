/*
 * Declares chat settings as named properties, each built with a default value and a string key.
 * They cover the gift cooldown switch, special and normal message display times, the bubble
 * domain, and message folding: the fold count, the check time and window, the ring size, and the
 * fixed fold and scroll times. All fields are static final and shared by every reader of this
 * class.
 */
package chat.config;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.StringProperty;

public class ChatConfig {

    public static final IntegerProperty voiceChatNobelMsgShow = new IntegerProperty(0, "voiceChatNobelMsgShow");

    public static final BooleanProperty disableGiftCD = new BooleanProperty(false, "disableGiftCD");
    /**
     * 聊天室特殊提示消息显示时间
     */
    public static final IntegerProperty specialMsgTime = new IntegerProperty(500, "specialMsgTime");
    /**
     * 聊天室普通提示消息显示时间
     */
    public static final IntegerProperty normalMsgTime = new IntegerProperty(3000, "normalMsgTime");

    public static final StringProperty msgBubbleDomain = new StringProperty("", "msgBubbleDomain");

    /**
     * 聊天消息聚合个数 默认值为1
     */
    public static final IntegerProperty foldMessageThreshold = new IntegerProperty(1, "foldMessageThreshold");

    /**
     * 聊天消息聚合探测时间 默认为100
     */
    public static final LongProperty foldMessageCheckTime = new LongProperty(100L, "foldMessageCheckTime");

    /**
     * 聊天消息聚合探测时间窗口 默认3000
     */
    public static final LongProperty foldCheckTimeWindow = new LongProperty(3000L, "foldCheckTimeWindow");

    /**
     * 聊天消息聚合RingSize 默认32
     */
    public static final IntegerProperty foldMessageRingSize = new IntegerProperty(32, "foldMessageRingSize");

    /**
     * 固定时间聚合 默认3000
     */
    public static final LongProperty foldFixedTime = new LongProperty(3000L, "foldFixedTime");

    /**
     * 固定滚屏时间 默认300
     */
    public static final LongProperty foldFixedScrollTime = new LongProperty(300L, "foldFixedScrollTime");
}
